/*
 * Shows one routine profile's category: header image, description, duration, progress, an active
 * toggle, a list of the user's profiles and the category's scheduled posts. Starting either from a
 * parceled profile or from a notification carrying a category id, onCreate runs
 * RoutineListAndProfilesJob, and the EventBus handlers below build both lists when its result
 * arrives on the main thread. The profile field is the state every binder reads; selecting another
 * profile, toggling status or finishing a post each run a job whose handler replaces that profile
 * or its progress and rebinds the views. Every handler returns early when checkPermission with
 * this activity's requestId reports true.
 */
package de.lorletec.ui.routine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationData;

import com.bumptech.glide.Glide;

import de.lorletec.api.modelnoproguard.routine.RoutineCategory;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.lorletec.core.jobs.routines.RoutineListAndProfilesJob;
import de.lorletec.core.jobs.routines.RoutineListJob;
import de.lorletec.core.jobs.routines.RoutineProfileListJob;
import de.lorletec.core.jobs.routines.UpdateRoutineProfileStatusJob;
import de.lorletec.ui.base.BindingActivity;
import de.lorletec.ui.routine.adapters.RoutinesCategoryAdapter;
import de.lorletec.ui.routine.adapters.RoutinesPostAdapter;
import de.mcshape.R;

import app.binding.RoutineCategoryDetailBinding;
import app.feed2.DateFormatUtils;
import app.feed2.LoadableListAdapter;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import recycler.RecyclerSelector;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import org.greenrobot.eventbus.Subscribe;

public class RoutineCategoryDetailActivity extends BindingActivity<RoutineCategoryDetailBinding> {

    /**
     * Profile whose category is on screen; replaced by list selection, by status results and, in
     * the notification path, by the profile matched in the first list result.
     */
    private RoutineProfile profile;
    private RoutineCategory category;
    private RoutinesCategoryAdapter categoryAdapter;
    private LoadableListAdapter<RoutineProfile, RoutinesCategoryAdapter.ViewHolder> profileList;
    private LoadableListAdapter<RoutineSchedule, RoutinesPostAdapter.ViewHolder> scheduleList;
    private RoutinesPostAdapter postAdapter;
    /**
     * Category id from a notification; set only in that start path and cleared once the first list
     * result has been searched for it.
     */
    private String targetCategoryId;

    @Override
    protected RoutineCategoryDetailBinding createBinding(LayoutInflater inflater) {
        // toolbar is a base-class field filled from the binding, and the active button is wired
        // before any profile is known, so a tap relies on profile having been set.
        binding = RoutineCategoryDetailBinding.inflate(inflater);
        toolbar = binding.toolbar;
        binding.activeButton.setOnClickListener(this::onToggleClick);
        return binding;
    }

    private void bindCategory() {
        // category is re-derived from profile on every call so the two never drift apart after a
        // selection or status change; profile must be non-null here.
        category = profile.getCategory();
        bindActiveState();
        bindStats();
        if (EmptyUtils.isEmpty(category.desc)) { binding.description.setVisibility(View.GONE); }
        else { binding.description.setText(category.desc); binding.description.setVisibility(View.VISIBLE); }
        binding.toolbarTitle.setText(category.title);
        binding.toolbarSubtitle.setText(category.sub_title);
        if (profile.created != null) {
            // Only the date sits inside b tags, so after HTML parsing it alone renders bold behind
            // the starts_at text.
            binding.startTitle.setText(Html.fromHtml(getString(R.string.starts_at) + " <b>" + DateFormatUtils.formatShortDate(profile.created) + "</b>"));
            binding.startTitle.setVisibility(View.VISIBLE);
        } else { binding.startTitle.setVisibility(View.GONE); }
        loadHeaderImage();
    }

    private void onToggleClick(View view) { toggleActive(); }

    private void openSchedule(RoutineSchedule schedule, int position, View view, RecyclerView.ViewHolder viewHolder) { RoutinePostDetailActivity.startFromSchedule(this, schedule); }

    /**
     * The comma-separated list names the profile fields and nested routine_category fields that
     * bindCategory and bindStats read, such as created, title, duration, status and progress.
     */
    private void loadRoutineCategory(String categoryId) { runJob(RoutineListAndProfilesJob.createParams(requestId).setSearchTerm(categoryId)
            .setPlaceId("created,routine_category.media,routine_category.title,routine_category.sub_title,routine_category.desc,routine_category.duration,schedule,status,progress")
            .setSearchAndPersist("routine_category", true).setLimit(0).build()); }

    /**
     * Requests the opposite of the current state; the button changes only when
     * onEditRoutinesJobEvent receives the updated profile, not on the tap itself.
     */
    private void toggleActive() { runJob(UpdateRoutineProfileStatusJob.createParams(requestId).setActive(!profile.isActive()).setLocale(profile.id).build()); }

    private void setupCategoryList(RoutineListAndProfilesJob.ListAndProfilesResult catDetailResult, RoutineProfile routineProfile, int profileIndex) {
        profile = routineProfile;
        category = routineProfile.getCategory();
        // profileIndex marks which entry of the full profile list is the one being shown.
        categoryAdapter = new RoutinesCategoryAdapter(catDetailResult.profiles, profileIndex);
        profileList = new LoadableListAdapter<>(binding.categoriesList, categoryAdapter, false, false);
        profileList.init();
        profileList.setOnItemClickListener(new RecyclerSelector.ItemBinder<RoutineProfile>() {
            @Override
            public void onItemClick(RoutineProfile profile, int position, View view, RecyclerView.ViewHolder viewHolder) {
                // Tapping the profile already shown does nothing, so no reload is started.
                if (RoutineCategoryDetailActivity.this.profile.id.equals(profile.id)) { return; }
                RoutineCategoryDetailActivity.this.profile = profile;
                bindCategory();
                // The header switches at once while the posts wait for RoutineListJob; the
                // progress frame covers them until onGetRoutinesJobEvent hides it.
                binding.progressFrame.setVisibility(View.VISIBLE);
                runJob(RoutineListJob.createParams(requestId).setLocale(RoutineCategoryDetailActivity.this.profile.getCategory().id).build());
            }
        });
        // Scrolls to the entry before the current one, so for index 3 position 2 is brought into
        // view; at index 0 the list stays where it is.
        if (profileIndex > 0) { binding.categoriesList.scrollToPosition(profileIndex - 1); }
    }
    
    private void bindStats() {
        // Locale.ROOT keeps digits unlocalized; a duration of 4 gives "4 " followed by the plural
        // string chosen for a quantity of 4.
        binding.duration.setText(String.format(Locale.ROOT, "%d %s", category.duration, getResources().getQuantityString(R.plurals.weeks_plurals, category.duration)));
        // A progress of 37.56 shows as "37.6%", while the bar below truncates the same value to
        // 37.
        binding.progressValue.setText(String.format(Locale.ROOT, "%.1f%%", profile.progress));
        binding.progress.setProgress((int)profile.progress);
    }

    public static void start(Fragment fragment, RoutineProfile profile) {
        Intent i = new Intent(fragment.getContext(), RoutineCategoryDetailActivity.class);
        i.putExtra("EXTRA_ROUTINE_PROFILE", Parcels.wrap(profile));
        // Request code 250 lets the calling fragment recognise this activity's result.
        fragment.startActivityForResult(i, 250);
    }

    private void bindActiveState() {
        if (profile.isActive()) { binding.activeButton.setText(R.string.active); binding.activeButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.green)); }
        else { binding.activeButton.setText(R.string.inactive); binding.activeButton.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY)); }
    }

    protected void loadHeaderImage() {
        String headerUrl = category.getHeaderUrl();
        // Without a header URL a local placeholder is shown and Glide is not called.
        if (EmptyUtils.isEmpty(headerUrl)) { binding.header.setImageResource(R.drawable.ic_photo_empty); }
        else {
            Glide.with(this).load(headerUrl).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST).into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(binding.header) {
                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    // Darken the loaded header with a translucent overlay
                    Drawable[] layers = {resource, ContextCompat.getDrawable(RoutineCategoryDetailActivity.this, R.color.transparent_black_20)};
                    // The translucent layer is listed last, so it is drawn over the loaded image.
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    binding.header.setImageDrawable(layerDrawable);
                }
                @Override
                protected void onResourceCleared(Drawable errorDrawable) { binding.header.setImageDrawable(errorDrawable); }
                @Override
                public void onLoadFailed(Drawable placeholder) { }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 251 and RESULT_OK that carry the done flag are handled;
        // anything else is ignored.
        if (requestCode != 251 || resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("EXTRA_ROUTINE_IS_DONE")) { return; }
        String routineId = data.getStringExtra("EXTRA_ROUTINE");
        if (EmptyUtils.isEmpty(routineId)) { return; }
        boolean isDone = data.getBooleanExtra("EXTRA_ROUTINE_IS_DONE", false);
        postAdapter.markDone(routineId, isDone);
        // Progress is re-fetched only when a post becomes done: one profile, page 1, with just its
        // progress and schedule done flags; onGetRoutineProfilesJobEvent applies it.
        if (isDone) { runJob(RoutineProfileListJob.createParams(requestId).setLocale(profile.id).setPlaceId("progress,schedule.is_done").setPage(1).setLimit(1).build()); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        // A notification start has no profile yet; the header is bound only after the list result
        // finds the profile for the target category.
        if (startIntent.hasExtra("EXTRA_TARGET_ID")) {
            NotificationData notificationData = startIntent.getParcelableExtra("EXTRA_TARGET_ID");
            if (notificationData == null || EmptyUtils.isEmpty(notificationData.targetId)) { finish(); return; }
            else { targetCategoryId = notificationData.targetId; }
            loadRoutineCategory(targetCategoryId);
        } else {
            profile = Parcels.unwrap(startIntent.getParcelableExtra("EXTRA_ROUTINE_PROFILE"));
            if (profile == null) { finish(); return; }
            bindCategory();
            // category.id is available here because bindCategory has just set category from
            // profile.
            loadRoutineCategory(category.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRoutinesJobEvent(UpdateRoutineProfileStatusJob.StatusResult statusRes) {
        if (statusRes.checkPermission(this, requestId)) { return; }
        if (statusRes.value != null) {
            profile = statusRes.value;
            // categoryAdapter exists only after the first list result, so a toggle before then
            // just rebinds the button.
            if (categoryAdapter != null) { categoryAdapter.updateStatus(statusRes.value); }
            bindActiveState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutineCatDetailJobEvent(RoutineListAndProfilesJob.ListAndProfilesTaskResult result) {
        if (result.checkPermission(this, requestId)) {
            binding.progressFrame.setVisibility(View.GONE);
            return;
        }
        // Without any profile there is nothing to show, so the activity closes.
        if (result.value == null || EmptyUtils.isEmpty(result.value.profiles)) { finish(); return; }
        if (targetCategoryId != null) {
            for (int i = 0; i < result.value.profiles.size(); i++) {
                RoutineProfile profile = result.value.profiles.get(i);
                // Matches by the profile's routine_category field against the notification's
                // category id; the first match wins.
                if (profile.routine_category.equals(targetCategoryId)) {
                    setupCategoryList(result.value, profile, i);
                    bindCategory();
                    break;
                }
            }
            targetCategoryId = null;
            // In this path profile started null, so it is still null only when no profile belonged
            // to the target category.
            if (profile == null) { finish(); return; }
        }
        // Finds the current profile in the fresh result by id, so the lists and header use the
        // server's copy; without a match the previously held profile is kept.
        for (int i = 0; i < result.value.profiles.size(); i++) {
            RoutineProfile profile = result.value.profiles.get(i);
            if (EqualityUtils.stringsEqual(profile.id, this.profile.id)) {
                setupCategoryList(result.value, profile, i);
                break;
            }
        }
        bindActiveState();
        bindStats();
        binding.progressFrame.setVisibility(View.GONE);
        // The posts adapter is rebuilt from each list result with the profile field, since the
        // loop's local profile is out of scope here.
        postAdapter = new RoutinesPostAdapter(this, profile, result.value.routines);
        scheduleList = new LoadableListAdapter<>(binding.postsList, postAdapter);
        scheduleList.init();
        scheduleList.setOnItemClickListener(this::openSchedule);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutineProfilesJobEvent(RoutineProfileListJob.ProfileListResult result) {
        if (result.checkPermission(this, requestId)) { return; }
        if (EmptyUtils.isEmpty(result.value)) { return; }
        RoutineProfile updatedProfile = result.value.get(0);
        // Only progress is copied from the first result; the rest of the held profile is kept.
        profile.progress = updatedProfile.progress;
        bindStats();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutinesJobEvent(RoutineListJob.RoutineListResult result) {
        if (result.checkPermission(this, requestId)) { binding.progressFrame.setVisibility(View.GONE); return; }
        binding.progressFrame.setVisibility(View.GONE);
        // An empty schedule list clears the posts rather than keeping those of the previously
        // shown category.
        if (EmptyUtils.isEmpty(result.value)) { postAdapter.clear(); }
        else { postAdapter.reloadSchedules(profile, result.value, true); }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // The accent tint is applied only once the configuration reports ready; otherwise the bar
        // keeps its default colour.
        if (getConfiguration().isReady()) {
            getConfiguration().applyAccentTint(this, binding.progress);
        }
    }
}
