/*
 * Plays one video full screen and overlays like, rate, comment and report controls tied to a user
 * activity. onCreate picks the video URL from restored state or from intent extras and hands it to
 * a VideoPlayerController. It then either fetches the user activity through a GetActivityJob or
 * hides the overlay. Event-bus handlers accept results checked against this instance's requestId,
 * store the returned activity and redraw the counts. System UI visibility changes fade the overlay
 * in and out, and the lifecycle callbacks are forwarded to the controller, which is detached in
 * onDestroy.
 */
package de.lorletec.ui.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.player.AudioFocusManager;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import app.binding.FullscreenPlayerBinding;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.activity.GetActivityJob;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseActivity;
import de.lorletec.ui.view.exo.VideoPlayerController;
import de.mcshape.R;

import app.requests.EmptyRequest;
import app.requests.NamedRequest;
import app.requests.UserActivityItemRequest;
import app.requests.UserActivityRequest;
import app.requests.UserActivityUpdateRequest;

import app.feed2.ActivityActions;
import app.feed2.ImageUrls;
import app.ui.CdnUrlBuilder;
import app.feed2.ShareHelper;

import app.image.ImageLoader;

import java.util.UUID;

import javax.inject.Inject;

import jobqueue.JobQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import types.ActivityType2;

import app.session.UserSession;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;

public class FullScreenPlayerActivity extends BaseActivity<FullscreenPlayerBinding> {

    @Inject
    JobQueue jobManager;

    @Inject
    ActivityActions actionHelper;

    @Inject
    UserSession session;

    private String videoUrl;
    private String previewUrl;

    private Image videoImage;

    private AudioFocusManager audioFocus;
    private de.lorletec.ui.view.exo.VideoPlayerController playerHelper;
    private LinearLayout progressLayout;
    private DefaultTimeBar timeBar;

    private Media mediaItem;
    private UserActivity userActivity;
    private View socialsView;
    /**
     * True only after a fresh start, until the first system UI visibility callback clears it, so
     * only the first fade-out waits 1500 ms.
     */
    private boolean hideSocialsDelayed;

    /**
     * Loop the video when it finishes
     */
    private boolean loop;

    /**
     * Random per instance and not saved, so a recreated activity gets a new one; it tags every job
     * and action and is passed to validate in each subscriber.
     */
    private final String requestId = UUID.randomUUID().toString();

    /**
     * Without a user activity the overlay is removed from layout at once; otherwise it fades to
     * alpha 0 over 500 ms, after a 1500 ms delay while hideSocialsDelayed is still set.
     */
    private void hideSocials() {
        if (userActivity == null) {
            socialsView.setVisibility(View.GONE);
        } else {
            if (hideSocialsDelayed) {
                socialsView.animate().alpha(0f).setDuration(500).setStartDelay(1500).start();
            } else {
                socialsView.animate().alpha(0f).setDuration(500).setStartDelay(0).start();
            }
        }
    }

    private void onLikeClicked(View v) {
        likeActivity();
    }

    private void onRateClicked(View v) {
        rateActivity();
    }

    private void onCommentClicked(View v) {
        commentActivity();
    }

    private void onCommentsClicked(View v) {
        openComments();
    }

    private void onShareClicked(View v) {
        shareMedia();
    }

    /**
     * Precondition: videoImage must be set when userActivity is null, because its id is used as
     * the activity id. The result comes back as a UserActivityItemRequest handled by
     * onGetActivityEvent.
     */
    private void loadActivity() {
        if (userActivity == null) {
            jobManager.addJob(new GetActivityJob(new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY, videoImage.id), requestId));
        } else {
            jobManager.addJob(new GetActivityJob(new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY,
                ImageUrls.getActivityId(userActivity)), requestId));
        }
    }

    private void openComments() {
        actionHelper.openComments(this, ImageUrls.getActivityId(userActivity));
    }

    /**
     * Gated by requireAuthorized; the callback re-shows the overlay, which also redraws the counts
     * from userActivity.
     */
    private void likeActivity() {
        if (!requireAuthorized()) {
            return;
        }
        actionHelper.toggleLike(ImageUrls.getActivityId(userActivity), userActivity, requestId, new ActivityActions.ActionCallback() {
            @Override
            public void onDone() {
                showSocials();
            }
        });
    }

    /**
     * After the rate action completes, the callback shows the overlay again and makes the rate
     * button clickable.
     */
    private void rateActivity() {
        if (!requireAuthorized()) {
            return;
        }
        actionHelper.rate(getSupportFragmentManager(), binding.fullscreenRate, ImageUrls.getActivityId(userActivity),
            userActivity, requestId, new ActivityActions.ActionCallback() {
                @Override
                public void onDone() {
                    showSocials();
                    binding.fullscreenRate.setClickable(true);
                }
            });
    }

    /**
     * Opens the report dialog for the user activity with flag 0, or else for the media item with
     * flag 1; with neither set nothing happens, which matches updateShareVisibility hiding the
     * report button in that case.
     */
    private void shareMedia() {
        if (userActivity != null) {
            ReportJob.showReportDialog(this, userActivity.getId(), 0, jobManager, requestId);
        } else if (mediaItem != null) {
            ReportJob.showReportDialog(this, mediaItem.getId(), 1, jobManager, requestId);
        }
    }

    /**
     * Passes the project data and the registration state to actionHelper.share, only for
     * authorized users.
     */
    private void commentActivity() {
        if (!requireAuthorized()) {
            return;
        }
        actionHelper.share(this, session.getProjectData(), userActivity, isRegistered());
    }

    /**
     * Order of sources: the video image's preview URL wins, even if it is empty. Next, when
     * previewUrl is still empty, a 960x540 scaled image URL is built from the media item. Last,
     * the first image of the activity's media is used, but only if its URL ends in ".jpg".
     * Example: started through start() with a media item and no video image, so the built 960x540
     * URL is used.
     */
    private void resolvePreviewUrl() {
        if (videoImage != null) {
            previewUrl = videoImage.previewUrl;
        } else if (EmptyUtils.isEmpty(previewUrl) && mediaItem != null) {
            previewUrl = CdnUrlBuilder.imageUrlScaled(mediaItem.getCloudinaryName(), mediaItem.getCloudinaryId(), 960, 540);
        } else if (userActivity != null && userActivity.getMedia() != null && userActivity.getMedia().getImages().size() > 0) {
            Media image = userActivity.getMedia().getImages().get(0);
            if (image.getImageUrl().endsWith(".jpg")) {
                previewUrl = image.getImageUrl();
            }
        }
    }

    /**
     * When the overlay was GONE, alpha is set to 0 before making it visible so the fade-in starts
     * from transparent. The start delay is reset to 0 because a delayed fade-out may have set 1500
     * ms on the same view animator.
     */
    private void showSocials() {
        if (userActivity == null) {
            socialsView.setVisibility(View.GONE);
            return;
        } else if (socialsView.getVisibility() == View.GONE) {
            socialsView.setAlpha(0f);
            socialsView.setVisibility(View.VISIBLE);
        }
        socialsView.animate().alpha(1f).setDuration(500).setStartDelay(0).start();
        updateSocialCounts();
    }

    /**
     * Passes the media and user activity as extras under the same keys onCreate and
     * onSaveInstanceState use, and starts for result with code 211.
     */
    public static void start(Activity activity, UserActivity userActivity, Media media) {
        Intent intent = new Intent(activity, FullScreenPlayerActivity.class);

        intent.putExtra("key_media", media);
        intent.putExtra("key_useractivity", userActivity);

        activity.startActivityForResult(intent, 211);
    }

    /**
     * Started without a result; onCreate takes the video from the plain URL extra.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, FullScreenPlayerActivity.class);
        intent.putExtra("KEY_URL", url);
        context.startActivity(intent);
    }

    /**
     * The owner must be a Fragment or an AppCompatActivity, otherwise the cast fails. When it is a
     * fragment, the result goes to that fragment's onActivityResult.
     */
    public static void startWithVideo(androidx.lifecycle.LifecycleOwner context, Image video, boolean loop) {
        Intent intent;

        boolean isFragment = context instanceof Fragment;
        if (isFragment) {
            intent = new Intent(((Fragment) context).getContext(), FullScreenPlayerActivity.class);
        } else {
            intent = new Intent((AppCompatActivity) context, FullScreenPlayerActivity.class);
        }

        intent.putExtra("KEY_VIDEO", Parcels.wrap(video));
        intent.putExtra("KEY_LOOP", loop);

        if (isFragment) {
            ((Fragment) context).startActivityForResult(intent, 211);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, 211);
        }
    }

    /**
     * The report button is shown whenever shareMedia has an activity or a media item to report.
     */
    private void updateShareVisibility() {
        if (userActivity == null && mediaItem == null) {
            binding.report.setVisibility(View.GONE);
        } else {
            binding.report.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a non-null userActivity.
     */
    private void updateShareCount() {
        binding.sharesIcon.setText(SpanUtils.formatCount(userActivity.getShareCount()));
    }

    /**
     * Requires a non-null userActivity. The average rating is truncated by the int cast, so 4.7
     * shows as 4. Filled or outline icons are resolved from theme attributes and placed in the
     * right-hand drawable slot.
     */
    private void updateSocialCounts() {
        int likes = userActivity.getLikeCount();
        boolean isLiked = userActivity.isLiked();

        int rate = (int) userActivity.getSafeRating().getAverage();
        boolean isRated = userActivity.isRated();

        int commentCount = userActivity.getCommentCount();

        binding.likesIcon.setText(SpanUtils.formatCount(likes));
        binding.likesIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLiked ?
            ViewUtils.resolveAttrResource(this, R.attr.favorite, R.style.TransparentToolbarDarkActivityTheme) :
            ViewUtils.resolveAttrResource(this, R.attr.favorite_outline, R.style.TransparentToolbarDarkActivityTheme), 0);

        binding.ratesIcon.setText(SpanUtils.formatCount(rate));
        binding.ratesIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, isRated ?
            ViewUtils.resolveAttrResource(this, R.attr.rate, R.style.TransparentToolbarDarkActivityTheme) :
            ViewUtils.resolveAttrResource(this, R.attr.rate_outline, R.style.TransparentToolbarDarkActivityTheme), 0);

        binding.commentsIcon.setText(SpanUtils.formatCount(commentCount));

        updateShareCount();
    }

    @Override
    protected ViewGroup getSnackbarRoot() {
        return binding.container;
    }

    @Override
    protected FullscreenPlayerBinding createBinding(LayoutInflater layoutInflater) {
        // The binding field is assigned here before the child views are looked up inside the
        // container.
        binding = FullscreenPlayerBinding.inflate(layoutInflater);
        progressLayout = binding.container.findViewById(R.id.progress);
        timeBar = binding.container.findViewById(R.id.exo_progress);

        socialsView = binding.container.findViewById(R.id.socials);

        // Wiring as coded: the share button runs commentActivity (actionHelper.share), the comment
        // button opens the comments list, and the report button runs shareMedia (the report
        // dialog).
        binding.fullscreenLike.setOnClickListener(v -> onLikeClicked(v));
        binding.fullscreenRate.setOnClickListener(v -> onRateClicked(v));
        binding.fullscreenShare.setOnClickListener(v -> onCommentClicked(v));
        binding.fullscreenComment.setOnClickListener(v -> onCommentsClicked(v));
        binding.report.setOnClickListener(v -> onShareClicked(v));
        return binding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 213, a ShareHelper result of 1 or 2 marks the activity shared and bumps
        // the local count, for example from 5 to 6, without a refetch. This branch needs a
        // non-null userActivity.
        if (requestCode == 213) {
            if (!isRegistered()) {
                return;
            }
            // Handle result
            int r = ShareHelper.onShareResult(this, sessionManager.getEventBus(), requestCode, data, ActivityType2.ACTIVITY,
                userActivity.getId(), requestId, jobManager
            );

            if (r == 1 || r == 2) {
                userActivity.setShared(true);
                userActivity.setShareCount(userActivity.getShareCount() + 1);
                updateShareCount();
            }
        } else if (requestCode == 225
            && resultCode == Activity.RESULT_OK) {
            loadActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.setFullscreen(getWindow());
        super.onCreate(savedInstanceState);

        // Audio focus is taken when the screen is created and released in onDestroy.
        audioFocus = new AudioFocusManager(this, 2);
        audioFocus.requestFocus();

        playerHelper = new VideoPlayerController(this, session.context.settings.showPrivacy, savedInstanceState, new View
            .OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The overlay follows the system bars: it hides when the low-profile flag is set
                // and shows otherwise. The delay flag is cleared afterwards so later hides are
                // immediate.
                if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
                    hideSocials();
                } else {
                    showSocials();
                }
                hideSocialsDelayed = false;
            }
        });

        // The same showPrivacy setting also goes into the controller's constructor; here it hides
        // the volume control.
        if (session.context.settings.showPrivacy) {
            binding.volumeFrame.setVisibility(View.GONE);
        }

        playerHelper.bindViews(binding.video, binding.thumb, binding.play, binding.volumeFrame, binding.volume,
            progressLayout, timeBar
        );

        // On restore, state comes back from the keys written in onSaveInstanceState. loop defaults
        // to true, and the thumbnail is hidden with no preview reloaded.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString("KEY_URL");
            mediaItem = savedInstanceState.getParcelable("key_media");
            videoImage = Parcels.unwrap(savedInstanceState.getParcelable("KEY_VIDEO"));
            userActivity = savedInstanceState.getParcelable("key_useractivity");
            loop = savedInstanceState.getBoolean("KEY_LOOP", true);

            binding.thumb.setVisibility(View.GONE);
        } else {
            hideSocialsDelayed = true;
            Bundle bundle = getIntent().getExtras();
            // With no extras there is no video to play, so the screen closes.
            if (bundle == null) {
                finish();
                return;
            }

            loop = bundle.getBoolean("KEY_LOOP", true);

            // On the KEY_VIDEO path the URL comes from the image and is not checked for emptiness,
            // and the user activity extra is optional.
            if (bundle.containsKey("KEY_VIDEO")) {
                videoImage = Parcels.unwrap(bundle.getParcelable("KEY_VIDEO"));
                videoUrl = videoImage.getUrl();

                if (bundle.containsKey("key_useractivity")) {
                    userActivity = bundle.getParcelable("key_useractivity");
                }
            } else {
                if (bundle.containsKey("KEY_URL")) {
                    videoUrl = bundle.getString("KEY_URL", "");
                } else {
                    // On the media path KEY_URL is absent, so videoUrl becomes "" and the next
                    // check builds an MP4 URL from the media item.
                    mediaItem = bundle.getParcelable("key_media");
                    userActivity = bundle.getParcelable("key_useractivity");
                    videoUrl = bundle.getString("KEY_URL", "");
                }

                if (EmptyUtils.isEmpty(videoUrl) && mediaItem != null) {
                    videoUrl = CdnUrlBuilder.videoMp4Url(mediaItem.getCloudinaryName(), mediaItem.getCloudinaryId());
                }

                // Both the plain URL path and the media path end here with a toast and finish when
                // no URL could be found.
                if (EmptyUtils.isEmpty(videoUrl)) {
                    Toast.makeText(this, "Error fetching video url", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            resolvePreviewUrl();

            if (!EmptyUtils.isEmpty(previewUrl)) {
                ImageLoader.loadImage(this, previewUrl, binding.thumb, true);
            } else {
                binding.thumb.setVisibility(View.GONE);
            }
        }

        // With looping the controller gets scaling mode 2 and nothing closes the screen. Without
        // looping it gets mode 0 and a listener.
        if (loop) {
            playerHelper.setScalingMode(2);
        } else {
            playerHelper.setScalingMode(0);
            // Close the player with RESULT_OK once playback has ended
            playerHelper.setEventListener(new VideoPlayerController.PlayerEventAdapter() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Both playWhenReady and playback state 4 must hold for the screen to finish.
                    if (playWhenReady && playbackState == 4) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }

        playerHelper.setMediaUrl(videoUrl);

        // Without a user activity, the activity is fetched only for a video image of type ACTIVITY
        // whose social data is loaded; otherwise hideSocials removes the overlay.
        if (userActivity == null) {
            if (videoImage == null || videoImage.type != ActivityType2.ACTIVITY
                || !videoImage.socialDataLoaded) {
                hideSocials();
            } else {
                loadActivity();
            }
        } else {
            loadActivity();
        }
        updateShareVisibility();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest r) {
        // A true result from validate for this requestId ends handling; otherwise the activity is
        // refetched.
        if (validate(r, requestId)) {
            return;
        }
        loadActivity();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActivityEvent(UserActivityUpdateRequest r) {
        if (validate(r, requestId)) {
            return;
        }
        loadActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Audio focus is released only inside this block, so both are torn down together. Nulling
        // playerHelper makes the other lifecycle callbacks skip it.
        if (playerHelper != null) {
            playerHelper.detach();
            playerHelper = null;

            if (audioFocus != null) {
                audioFocus.release();
                audioFocus = null;
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivityEvent(UserActivityItemRequest r) {
        if (validate(r, requestId)) {
            return;
        }

        // Replaces the held activity with the server copy and redraws counts and the report
        // button. r.value must be non-null. Overlay visibility is not changed here.
        userActivity = r.value;
        updateSocialCounts();
        updateShareVisibility();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stops the current playback and stores the new intent, so getIntent returns it; the
        // extras are not re-read and no new video is started here.
        if (playerHelper != null) {
            playerHelper.stopPlayback();
        }

        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerHelper != null) {
            playerHelper.onPause();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportMediaEvent(EmptyRequest r) {
        if (validate(r, requestId)) {
            return;
        }
        Toast.makeText(this, getString(R.string.post_report), Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest r) {
        if (validate(r, requestId)) {
            return;
        }

        Toast.makeText(this, getString(R.string.report_send), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerHelper != null) {
            playerHelper.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Player state is saved alongside the fields, under the same keys onCreate restores from.
        // The video image is wrapped with Parcels to match the unwrap there.
        if (playerHelper != null) {
            playerHelper.saveInstanceState(outState);
        }
        outState.putString("KEY_URL", videoUrl);
        outState.putParcelable("KEY_VIDEO", Parcels.wrap(videoImage));
        outState.putParcelable("key_media", mediaItem);
        outState.putParcelable("key_useractivity", userActivity);
        outState.putBoolean("KEY_LOOP", loop);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (playerHelper != null) {
            playerHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerHelper != null) {
            playerHelper.onStop();
        }
    }
}
