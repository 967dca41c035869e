/*
 * Base for gallery page fragments that each show one Image. onCreate restores the image, its
 * position, the screen width and the ad flag from arguments or saved state. The tap handlers turn
 * likes, ratings, shares, reports, comments and profile opens into jobs on the shared JobQueue,
 * each tagged with this instance's requestId, and the event-bus handlers pass that id to
 * checkPermission. Local changes to the image reach the GalleryListener through onImageSelected or
 * onSelectionChanged. Dependencies are assigned from outside by FragmentInjector, and session must
 * be set before onCreate reads it.
 */
package app.ui.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.jobs.activity.ActivityDeleteJob;
import de.lorletec.core.jobs.activity.GetActivityJob;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.media.GetMediaJob;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.ActivityStats;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.base.SessionTrackedFragment;
import de.lorletec.ui.comments.CommentsActivity;
import de.lorletec.ui.image.GalleryListener;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import app.session.UserSession;

import app.dialog.RatingDialogFragment;

import activity.ActivityCategory;
import types.ActivityType2;

import app.feed2.ShareHelper;

import org.greenrobot.eventbus.Subscribe;

import org.parceler.Parcels;

import dagger.Lazy;
import jobqueue.JobQueue;
import app.livestream2.EventTracker;
import app.ui.EmptyUtils;
import app.requests.NamedRequest;

public class BaseImageFragment<B> extends SessionTrackedFragment<B> {
    /**
     * Filled by FragmentInjector rather than here; onCreate dereferences session, so injection has
     * to come before it.
     */
    protected UserSession session;
    protected JobQueue jobManager;
    protected Lazy<Gson> gsonProvider;
    protected Lazy<EventTracker> eventTracker;

    protected Image image;
    protected int position;
    protected int screenWidth;
    protected boolean isLoggedIn;
    protected boolean isAd = false;
    protected boolean isSelected = false;

    protected GalleryListener imageListener = null;

    /**
     * Random per instance and fixed for its life; every job queued here carries it, and the event
     * handlers hand it to checkPermission.
     */
    protected String requestId = UUID.randomUUID().toString();

    /**
     * Inside a BaseBindingActivity, that activity's requireAuthorized decides; in any other host,
     * the login flag cached in onCreate decides.
     */
    private boolean isInteractionAllowed() {
        if(getActivity() instanceof BaseBindingActivity) {
            return ((BaseBindingActivity)getActivity()).requireAuthorized();
        }

        return isLoggedIn;
    }

    public Image getImage() {
        return image;
    }

    public boolean isAdImage() {
        return isAd;
    }

    /**
     * MEDIA ids go to GetMediaJob; every other type goes to GetActivityJob with an ActivityRequest
     * of that type.
     */
    protected void enqueueFetchJob(ActivityType2 type, String activityId) {
        if(type == ActivityType2.MEDIA) {
            jobManager.addJob(new GetMediaJob(activityId, requestId));
        } else {
            jobManager.addJob(new GetActivityJob(new ActivityApi.ActivityRequest(type, activityId), requestId));
    }
    }

    public void openComments(Activity activity) {
        // Does nothing until an image has been set.
        if(image == null) {
            return;
        }

        CommentsActivity.start(activity, image.id, image.type);
    }

    public void onLikeClicked() {
        if(!isInteractionAllowed()) {
            return;
        }

        // Clears the listener's selection state before queuing; imageListener must already be set,
        // since this call comes before the image check.
        imageListener.onSelectionChanged(false, false);

        if(image != null) {

            // Passing the current liked flag makes the tap a toggle: a liked image gets a delete
            // job, any other image gets a save job.
            enqueueLikeJob(image.isLiked, image.type, image.id);

        }
    }

    public void requestPoiDetails(String activityId) {
        // Only ids whose prefix maps to the POI kind queue a fetch; any other id is ignored.
        if (ActivityStats.ActivityKind.fromPrefix(activityId) == ActivityStats.ActivityKind.POI) {
            jobManager.addJob(new GetPoiJob(activityId, requestId));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results are handled only for logged-in users.
        if (isLoggedIn) {
            final int result = ShareHelper.onShareResult(getActivity(), sessionManager.getEventBus(), requestCode, data, image.type, image.id,
                    requestId, jobManager);
            // 2: the content was shared
            if (result == 2) {
                if(image != null) {
                    // Counts the share locally and republishes the image, so the listener shows
                    // the new count without a refetch.
                    image.shareCount++;
                imageListener.onImageSelected(image, position);
                }
            }
        }

        // Request code 225 with result data triggers a refetch of the image by its type and id.
        if(requestCode == 225 && data != null) {
            if(image != null) {
                enqueueFetchJob(image.type, image.id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, so a later login or logout is not seen until the fragment is created again.
        isLoggedIn = session.getAppPreferences().isLoggedIn();

        Bundle args = savedInstanceState;
        // Arguments take precedence; saved state is used only when no arguments were set.
        if(getArguments() != null) {
            args = getArguments();
        }

        if (args != null) {
            image = Parcels.unwrap(args.getParcelable("IMAGE"));
            // Missing int keys read as 0, so ad instances, which write no SCREEN_WIDTH, get a
            // screenWidth of 0.
            position = args.getInt("position");
            screenWidth = args.getInt("SCREEN_WIDTH");
            isAd = args.getBoolean("IS_AD", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest r) {
        // When checkPermission returns true the event is dropped; otherwise a report-sent toast is
        // shown.
        if (r.checkPermission(getContext(), requestId)) {
            return;
        }

        Toast.makeText(getContext(), getString(R.string.report_send), Toast.LENGTH_SHORT).show();
    }

    public void onRateClicked(FragmentManager fragmentManager) {
        if(!isInteractionAllowed()) {
            return;
        }

        imageListener.onSelectionChanged(false, false);

        if(image != null) {
            // A rating can't be changed, so the selection is restored and a toast explains why.
            // Like stays enabled unless disableLike is set.
            if (image.isRated) {
                imageListener.onSelectionChanged(true, !image.disableLike);
                Toast.makeText(getContext(), R.string.cant_change_rate, Toast.LENGTH_SHORT).show();
                return;
            }

            RatingDialogFragment.show(fragmentManager, new RatingDialogFragment.RatingCallback() {
                @Override
                public void onRate(float rating) {
                    // A positive rating is saved as a RATE activity; a rating of 0 or below only
                    // restores the selection state.
                    if (rating > 0) {
                        jobManager.addJob(new SaveActivityJob(new ActivityApi.ActivityRequest(image.type, image.id, ActivityCategory.RATE,
                                new ActivityApi.RatePostBody(rating)), requestId));

                    } else {
                        imageListener.onSelectionChanged(true, !image.disableLike);
                    }
                }
            });
        }
    }

    public void onMoreClicked() {
        if (isLoggedIn) {
            // The quizme app type reports by email with the image as JSON; other app types open
            // the in-app report dialog.
            if(BaseLorleTecApp.getAppType() == BaseLorleTecApp.AppType.quizme) {
                if(image != null) {
                    sendReportEmail(image);
                }
            } else {
                if(image != null) {
                    // The dialog takes an int: 1 for MEDIA, 0 for any other type.
                    int imageType = ActivityType2.MEDIA == image.type ? 1 : 0;
                    ReportJob.showReportDialog(getActivity(), image.id, imageType, jobManager, requestId);
                }
            }

        } else {
            Toast.makeText(getContext(), R.string.this_feature_is_available_for_registered_users, Toast.LENGTH_SHORT).show();
        }
    }

    public void onShareClicked(ProjectData project) {
        if (!isInteractionAllowed()) {
            return;
        }

        if(image != null) {
            // The link is built from the project plus the image id and targetId. It is then shared
            // together with the image's description, url, owner name and avatar.
            final String link = ShareHelper.buildAttendEventUrl(project, image.id, image.targetId, getResources());
            ShareHelper.shareContent(null, this, isLoggedIn, null, image.description, link, image.url, null,
                    image.id, null, image.type, image.ownerName, image.ownerAvatar);
        }
    }

    public void openOwnerProfile() {
        if(image != null) {
            openUserProfile(image.ownerId);
        }
    }

    public void updateSocialData() {
        // Skipped while no listener or no image is set; otherwise the listener gets the image with
        // its pager position.
        if(imageListener != null && image != null) {
            imageListener.onImageSelected(image, position);
        }
    }

    public void setImage(Object source) {
        // Media and UserActivity sources are wrapped in ImageCompat; any other type leaves the
        // current image unchanged.
        if (source instanceof Image) {
            image = (Image) source;
        } else if (source instanceof UserActivity) {
            image = new ImageCompat((UserActivity) source);
        } else if (source instanceof Media) {
            image = new ImageCompat((Media) source);
        }

        // Marking social data as loaded stops ImageDetailFragment.loadImage from queuing another
        // fetch for this image.
        image.socialDataLoaded = true;

        updateSocialData();
    }

    protected void sendReportEmail(Object item) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_post));
        // The mail body is the item serialized to JSON with the injected Gson.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, gsonProvider.get().toJson(item));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.report_post)));
    }

    protected void enqueueLikeJob(boolean isLiked, ActivityType2 type, String activityId) {
        jobManager.addJob(isLiked ?
                new ActivityDeleteJob(new ActivityApi.ActivityRequest(type, activityId, ActivityCategory.LIKE), requestId) :
                new SaveActivityJob(new ActivityApi.ActivityRequest(type, activityId, ActivityCategory.LIKE), requestId)
        );
    }

    protected void openUserProfile(String userId) {
        // Null or empty ids queue no profile load.
        if(!EmptyUtils.isEmpty(userId)) {
            jobManager.addJob(ProfileLoadJob.createParams(requestId).profileLoad().setLocale(userId).build());
        }
    }

    public void setSelected(boolean selected) {
        // Only stores the flag.
        isSelected = selected;
    }

    public void setImageListener(GalleryListener itemListener) {
        this.imageListener = itemListener;
    }
}
