/*
 * Shows one training-partner profile at a time and lets the user either answer an invitation or
 * look up and change the train-together state with that person. The activity starts in one of two
 * modes: start() passes a single profile in invitation mode, while createLauncher() puts a
 * PagedResult of search results into a ResultStore under a key that onCreate reads back.
 * bindProfile() fills the views for the current profile and, outside invitation mode, fires a
 * status job whose reply arrives in onTrainTogetherEvent. Left and right arrows walk the pager,
 * and selectNext asks for the next page, which onGetProfilesEvent appends. On back or home the
 * pager is put back into the store for the caller.
 */
package de.lorletec.ui.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.binding.TrainingPartnerBinding;
import de.lorletec.core.jobs.profile.TrainTogetherJob;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.base.BindingActivity;
import de.lorletec.ui.search.SearchResultModel;
import de.mcshape.R;
import image.ImageSize;
import app.feed2.ImageUrls;
import launcher.ActivityLauncher;
import content.loader.PagedResult;
import content.loader.ResultStore;
import org.parceler.Parcels;
import core.requests.ProfileSearchRequest;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.Period;

public class TrainTogetherActivity extends BindingActivity<TrainingPartnerBinding> {

    /**
     * Invitation entry point: the profile travels wrapped with Parceler, sourceId is echoed back
     * in the result Intent by onTrainTogetherEvent, and no pager or thumbnail size is passed, so
     * the arrows stay hidden.
     */
    public static void start(Fragment fragment, String sourceId, Profile source) {
        Intent intent = new Intent(fragment.getContext(), TrainTogetherActivity.class);
        intent.putExtra("EXTRA_ITEM", Parcels.wrap(source));
        intent.putExtra("EXTRA_SOURCE_ID", sourceId);
        intent.putExtra("EXTRA_MODE_INVITATION", true);
        fragment.startActivityForResult(intent, 254);
    }

    /**
     * Search-results entry point: the pager is handed over through the shared ResultStore under
     * sharedStorageKey, not through the Intent. Returns null without touching the store when no
     * Intent can be built.
     */
    public static ActivityResultLauncher<Intent> createLauncher(ActivityResultCaller launcher, ImageSize thumbSize,
                                                                ResultStore pool, String sharedStorageKey,
                                                                PagedResult<SearchResultModel> pager,
                                                                ActivityResultCallback<ActivityResult> cb) {
        Intent intent = ActivityLauncher.createIntent(launcher, TrainTogetherActivity.class);
        if (intent == null) return null;
        intent.putExtra("EXTRA_SHARED_STORAGE_KEY", sharedStorageKey)
                .putExtra("EXTRA_THUMB_SIZE", thumbSize);
        pool.put(sharedStorageKey, pager);
        return ActivityLauncher.launchForResult(launcher, intent, 254, cb);
    }

    /**
     * Store that holds the pager between this activity and its caller, keyed by sharedStorageKey.
     */
    ResultStore sharedStorage;
    private boolean invitationMode;
    private String sourceId;

    private ImageSize thumbSize;
    private String sharedStorageKey;
    private PagedResult<SearchResultModel> pager;
    private Profile profile;

    /**
     * Button colours used for the accepted (green), declined or not accepted (red) and undecided
     * (grey) states.
     */
    private ColorStateList redTint, greenTint, greyTint;

    @Override
    protected TrainingPartnerBinding createBinding(LayoutInflater inflater) {
        binding = TrainingPartnerBinding.inflate(inflater);
        toolbar = binding.toolbar;
        binding.leftIcon.setOnClickListener(this::onPreviousClick);
        binding.rightIcon.setOnClickListener(this::onNextClick);
        binding.openProfileButton.setOnClickListener(this::onAcceptClick);
        // Wiring as coded: openProfileButton runs acceptOrOpenProfile and trainTogetherButton runs
        // declineInvitation, whatever text bindProfile gives them.
        binding.trainTogetherButton.setOnClickListener(this::onDeclineClick);
        return binding;
    }

    private void onPreviousClick(View view) {
        selectCurrent();
    }

    private void onNextClick(View view) {
        selectNext();
    }

    private void onAcceptClick(View view) {
        acceptOrOpenProfile();
    }

    private void onDeclineClick(View view) {
        declineInvitation();
    }

    @Override
    protected ViewGroup getSnackbarRoot() {
        return binding.rootView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Puts the pager back into the shared store so the caller sees the position reached here.
        persistResults();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String photoUrl = null;

        // opened either with a single profile or with a shared list of search results
        final Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ITEM")) {
            profile = Parcels.unwrap(intent.getParcelableExtra("EXTRA_ITEM"));
            // EXTRA_AVATAR is read only on this path; start() sets no EXTRA_AVATAR, so on that
            // path photoUrl stays null and bindProfile requests no thumbnail.
            photoUrl = intent.getStringExtra("EXTRA_AVATAR");
        } else if (intent.hasExtra("EXTRA_SHARED_STORAGE_KEY")) {
            sharedStorageKey = intent.getStringExtra("EXTRA_SHARED_STORAGE_KEY");
            // The pager is obtained with take, and persistResults puts the same object back under
            // the same key when leaving.
            pager = (PagedResult<SearchResultModel>) sharedStorage.take(sharedStorageKey);
            if (pager == null) {
                finish();
                return;
            }
            final SearchResultModel model = pager.current();
            // A pager with no current item leaves nothing to show, so the activity closes at once,
            // as it does for a missing pager.
            if (model == null) {
                finish();
                return;
            }
            photoUrl = model.imgSrc;
            profile = (Profile) model.source;
        }
        thumbSize = (ImageSize) intent.getSerializableExtra("EXTRA_THUMB_SIZE");
        if (profile == null) {
            finish();
            return;
        }

        // Missing extra means false, so launches through createLauncher are never in invitation
        // mode.
        invitationMode = intent.getBooleanExtra("EXTRA_MODE_INVITATION", Boolean.FALSE);
        sourceId = intent.getStringExtra("EXTRA_SOURCE_ID");

        redTint = ContextCompat.getColorStateList(this, R.color.red_notification);
        greenTint = ContextCompat.getColorStateList(this, R.color.green);
        greyTint = ContextCompat.getColorStateList(this, R.color.grey_700);

        setupOutlines();
        bindProfile(photoUrl);
    }

    /**
     * Steps the pager back one item and rebinds; bindProfile also refreshes the arrows. A null
     * result leaves the screen unchanged.
     */
    private void selectCurrent() {
        SearchResultModel resultModel = pager.previous();
        if (resultModel != null) {
            profile = (Profile) resultModel.source;
            bindProfile(resultModel.imgSrc);
        }
    }

    /**
     * After moving forward, it asks for the following page once no further items are held, the
     * pager reports more and no page is already loading.
     * pager.total is incremented and then used as the page number, so a total of 1 requests page
     * 2.
     */
    private void selectNext() {
        SearchResultModel resultModel = pager.next();
        if (resultModel != null) {
            profile = (Profile) resultModel.source;
            bindProfile(resultModel.imgSrc);
            if (!pager.hasNext() && pager.hasMore && !pager.loading) {
                pager.loading = true;
                runJob(pager.job.setPage(++pager.total).build());
            }
        }
        // Runs even when next() returned null, so the right arrow can still be hidden then.
        updateNavigationVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            persistResults();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Page replies are delivered on the posting thread, so the list is built there and only the
     * pager update is moved to the UI thread.
     */
    @Subscribe
    public void onGetProfilesEvent(ProfileSearchRequest response) {
        // Returns early when checkPermission reports true for this activity and sharedStorageKey.
        if (response.checkPermission(this, sharedStorageKey)) return;
        final List<SearchResultModel> results = SearchResultModel.buildListProfile(response.value, thumbSize);
        runOnUiThread(() -> appendResults(results));
    }

    /**
     * Clears the loading flag so selectNext may ask again. A page shorter than pageSize marks the
     * end: with pageSize 20, a reply of 12 items is appended and hasMore becomes false, and an
     * empty reply only sets hasMore to false.
     */
    private void appendResults(List<SearchResultModel> result) {
        // Skips the update once the activity is closing.
        if (isFinishing()) return;
        pager.loading = false;
        if (EmptyUtils.isEmpty(result)) {
            pager.hasMore = false;
        } else {
            if (result.size() < pager.pageSize) pager.hasMore = false;
            pager.items.addAll(result);
        }
    }

    /**
     * Outlines exist only from API 21, so older devices keep the default shape. Both buttons get
     * the same shape: with dY of 2 dp at density 2 (4 px), a 300 by 100 px button gets the
     * rectangle (-4, 0, 304, 92) with a 24 px corner radius and a shadow at 0.6 alpha.
     */
    private void setupOutlines() {
        if (Build.VERSION.SDK_INT >= 21) {
            final int dY = ViewUtils.dpToPx(this, 2);
            final int bottomR = dY * 2;
            final int cornerRadius = dY * 6;
            binding.openProfileButton.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(-dY, 0, view.getWidth() + dY, view.getHeight() - bottomR, cornerRadius);
                    outline.setAlpha(0.6f);
                }
            });
            binding.trainTogetherButton.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(-dY, 0, view.getWidth() + dY, view.getHeight() - bottomR, cornerRadius);
                    outline.setAlpha(0.6f);
                }
            });
        }
    }

    /**
     * Disables trainTogetherButton until onTrainTogetherEvent handles the operation 3 reply and
     * picks its colour and enabled state.
     */
    private void sendTrainRequest() {
        binding.trainTogetherButton.setEnabled(false);
        runEventJob(requestId);
        runJob(TrainTogetherJob.createParams(requestId).setOperation(3)
                .setLocale(profile.getId()).build());
    }

    /**
     * In invitation mode the button sends operation 2 with "accept"; the reply closes the
     * activity. Otherwise it opens the full profile of the shown user.
     */
    private void acceptOrOpenProfile() {
        if (invitationMode) {
            binding.openProfileButton.setEnabled(false);
            enqueueJob(TrainTogetherJob.createParams(requestId)
                    .setOperation(2)
                    .setDateFrom("accept")
                    .setLocale(profile.getId()).build());
        } else {
            BaseProfileFragment.startProfile(this, profile, settings().getUserId());
        }
    }

    /**
     * Shows the button as disabled and red straight away. In invitation mode it sends operation 2
     * with "decline", whose reply closes the activity; otherwise it runs operation 1 for the shown
     * profile.
     */
    private void declineInvitation() {
        binding.trainTogetherButton.setEnabled(false);
        binding.trainTogetherButton.setTextColor(redTint);
        binding.trainTogetherButton.setIconTint(redTint);
        if (invitationMode) {
            enqueueJob(TrainTogetherJob.createParams(requestId)
                    .setOperation(2)
                    .setDateFrom("decline")
                    .setLocale(profile.getId()).build());
        } else {
            runJob(TrainTogetherJob.createParams(requestId)
                    .setOperation(1)
                    .setLocale(profile.getId()).build());
        }
    }

    /**
     * Does nothing in invitation mode, without a key, or without a pager.
     */
    private void persistResults() {
        if (invitationMode) return;
        if (EmptyUtils.isEmpty(sharedStorageKey)) return;
        if (pager == null) return;
        sharedStorage.put(sharedStorageKey, pager);
    }

    /**
     * Called from onCreate and on each arrow step. It refreshes arrows, name, photo, place,
     * description, tags and buttons. Outside invitation mode it also sends a new status request
     * for each profile shown.
     */
    private void bindProfile(String photoUrl) {
        updateNavigationVisibility();

        String title = profile.getUsername();
        if (profile.getBirthdate() != null) {
            // Whole years between birthdate and now: someone born 30 years and 5 months ago is
            // shown as "name, 30".
            final Period period = new Period(profile.getBirthdate().getTime(), new Date().getTime());
            title += ", " + period.getYears();
        }
        binding.username.setText(title);

        // The avatar URL is sized to the screen width less 32 dp.
        final int screenW = ViewUtils.getScreenWidth(this) - ViewUtils.dpToPx(this, 32);
        final String url = ImageUrls.getAvatarUrl(profile.getMedia(), profile.getId(), screenW);
        final RequestBuilder<Drawable> req = Glide.with(this).load(url);
        // The small search-result image is loaded first as a thumbnail at thumbSize while the full
        // avatar loads. It is used only when both a URL and a size were given.
        if (!EmptyUtils.isEmpty(photoUrl) && thumbSize != null) {
            RequestBuilder<Drawable> thumb = Glide.with(this).load(photoUrl).centerInside();
            thumb = thumb.override(thumbSize.width, thumbSize.height);
            req.thumbnail(thumb);
        }
        req.into(binding.photo);

        final BaseTitleMediaModel poi = profile.getPoi();
        if (poi == null) {
            binding.poiText.setVisibility(View.GONE);
        } else {
            binding.poiText.setVisibility(View.VISIBLE);
            binding.poiText.setText(poi.getTitle());
        }
        if (profile.train2gether == null) {
            binding.tags.setVisibility(View.GONE);
            binding.description.setVisibility(View.GONE);
        } else {
            if (EmptyUtils.isEmpty(profile.train2gether.short_text)) {
                binding.description.setVisibility(View.GONE);
            } else {
                binding.description.setVisibility(View.VISIBLE);
                binding.description.setText(profile.train2gether.short_text);
            }
            if (EmptyUtils.isEmpty(profile.train2gether.favorite_sports) && EmptyUtils.isEmpty(profile.train2gether.preferences)) {
                binding.tags.setVisibility(View.GONE);
            } else {
                binding.tags.setVisibility(View.VISIBLE);
                // sports and preferences shown as tags, each item prefixed with #
                String data = "";
                if (!EmptyUtils.isEmpty(profile.train2gether.favorite_sports)) {
                    // With sports Running and Yoga and preference Morning, this and the next step
                    // give "#Running #Yoga #Morning", assuming join puts its separator between
                    // items.
                    data = "#" + SpanUtils.join(" #", profile.train2gether.favorite_sports);
                }
                if (!EmptyUtils.isEmpty(profile.train2gether.preferences)) {
                    String prefix = EmptyUtils.isEmpty(data) ? "" : " #";
                    data = data + prefix + SpanUtils.join(" #", profile.train2gether.preferences);
                }
                binding.tags.setText(data);
            }
        }
        // Invitation mode turns the buttons into accept (green check) and decline (red cross).
        // Decline is enabled again because declineInvitation may have disabled it.
        if (invitationMode) {
            binding.openProfileButton.setText(R.string.accept);
            binding.openProfileButton.setIconResource(R.drawable.exo_ic_check);
            binding.openProfileButton.setIconTint(greenTint);

            binding.trainTogetherButton.setText(R.string.decline);
            binding.trainTogetherButton.setIconResource(R.drawable.ic_close);
            binding.trainTogetherButton.setEnabled(true);
            binding.trainTogetherButton.setBackgroundColor(Color.WHITE);
            binding.trainTogetherButton.setIconTint(redTint);
        } else {
            sendTrainRequest();
        }
    }

    /**
     * Arrows show only with a pager: left when an earlier item exists, right when shouldLoadMore
     * says so.
     */
    private void updateNavigationVisibility() {
        if (pager == null) {
            binding.leftIcon.setVisibility(View.GONE);
            binding.rightIcon.setVisibility(View.GONE);
        } else {
            if (pager.hasPrevious()) {
                binding.leftIcon.setVisibility(View.VISIBLE);
            } else {
                binding.leftIcon.setVisibility(View.GONE);
            }
            if (pager.shouldLoadMore()) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                binding.rightIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread because it changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainTogetherEvent(TrainTogetherJob.TrainTogetherRequest response) {
        if (response.checkPermission(this, requestId)) return;
        boolean disable = false;
        boolean accept = false;
        // Operation 2 replies, for accept or decline, end the activity. When a status is present,
        // the result Intent uses that status string as its action and carries sourceId back to the
        // caller.
        if (response.operation == 2) {
            if (response.value != null && response.value.singleStatus != null) {
                final Intent data = new Intent(response.value.singleStatus.status);
                data.putExtra("EXTRA_SOURCE_ID", sourceId);
                setResult(RESULT_OK, data);
            }
            finish();
        } else if (response.operation == 3) {
            // For operation 3, an accepted status gives green and a status that is not accepted
            // gives red, both disabled. With no status the button is grey and enabled.
            if (response.value != null && response.value.singleStatus != null) {
                accept = response.value.singleStatus.isAccepted();
                disable = !accept;
            }

            if (accept) {
                binding.trainTogetherButton.setTextColor(greenTint);
                binding.trainTogetherButton.setIconTint(greenTint);
                binding.trainTogetherButton.setEnabled(false);
            } else if (disable) {
                binding.trainTogetherButton.setTextColor(redTint);
                binding.trainTogetherButton.setIconTint(redTint);
                binding.trainTogetherButton.setEnabled(false);
            } else {
                binding.trainTogetherButton.setTextColor(greyTint);
                binding.trainTogetherButton.setIconTint(greyTint);
                binding.trainTogetherButton.setEnabled(true);
            }
        }
    }
}
