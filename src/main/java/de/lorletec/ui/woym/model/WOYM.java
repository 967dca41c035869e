package de.lorletec.ui.woym.model;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import activity.ActivityCategory;
import types.ActivityType2;

import de.lorletec.api.modelnoproguard.activity.ActivityItem;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcel;

import app.network.PermissionCheck;
import app.profile.model.BodyAnalysis;
import app.requests.UserActivityRequest;
import app.ui.EmptyUtils;
import core.requests.UserActivityActionRequest;
import jobqueue.JobQueue;

/**
 * "What's on your mind": a post the member writes in the compose screen (WOYMActivity) - a text
 * (type 0), a meal (type 1) or a workout (type 2), with images and tags - and the timelines it
 * goes to (0 global, 1 profile, 2 gym, 3 gym chain). In share mode it shares another object
 * (shareActivityType, activityId) instead; for imported activities it only sets where they show.
 * startCreating sends it (new, edited, shared or imported) and reports the created activity to
 * the listener once per chosen timeline.
 */
@Parcel
public class WOYM implements Cloneable {

    public static final int TIMELINE_GLOBAL = 0;
    public static final int TIMELINE_PROFILE = 1;
    public static final int TIMELINE_GYM = 2;
    public static final int TIMELINE_GYM_CHAIN = 3;

    /**
     * 0 text, 1 nutrition, 2 workout.
     */
    public int type;
    public String text;
    public transient CharSequence textSpanned;

    public ArrayList<Image> images;
    public ArrayList<AutoSuggest> tags;
    public boolean changeTags;
    public ArrayList<Integer> timelines;

    public String activityId;
    public String targetId;
    public String poiId;
    public String profileId;
    /**
     * Set when the post already exists and is being edited.
     */
    public boolean exists;

    public boolean shareMode;
    public ActivityType2 shareActivityType;
    /**
     * The object being shared (e.g. a body analysis or a poi), shown in the compose screen.
     */
    public Object shareSource;

    public boolean hasGlobal;
    public boolean hasProfile;
    public boolean hasGym;
    public boolean hasGymChain;
    public ShowTargetObject show_target;
    public int cachedImageWidth;

    /**
     * Imported activities whose timelines are set by this post, each "<activityId>,<epoch millis>".
     */
    public String[] importedActivities;

    public String nutritionCalories;
    public Float nutritionCaloriesNum;
    public String nutritionCategory;
    public long nutritionDuration;
    public String nutritionIngredients;
    public String nutritionRecipe;
    public String nutritionStyle;

    public String workoutCategory;
    public String workoutDescription;
    public long workoutDuration;
    public String workoutLevel;
    public String workoutMuscle;
    public String workoutType;
    public TrainingGoalEnum workoutTrainingType;

    private transient String eventId;
    private transient EventBus bus;
    private transient WoymActionListener listener;
    private transient LifecycleOwner owner;
    private transient Context context;
    private transient LifecycleEventObserver ownerObserver;

    public WOYM() {
    }

    /**
     * A post that shares a body check (type 3) on the global timeline.
     */
    public static WOYM shareBodycheck(BodyAnalysis ba) {
        WOYM woym = new WOYM();
        woym.type = 3;
        woym.timelines = new ArrayList<>();
        woym.timelines.add(TIMELINE_GLOBAL);
        woym.activityId = ba._id;
        woym.shareSource = ba;
        woym.shareActivityType = ActivityType2.BODYSCALE;
        woym.shareMode = true;
        return woym;
    }

    /**
     * Hears what became of a post sent with startCreating.
     */
    public interface WoymActionListener {
        /**
         * The activity created (or updated) for one of the post's targets: "TARGET_GLOBAL",
         * "TARGET_PROFILE", "TARGET_GYM" or "TARGET_GLOBAL_APP".
         */
        void onActionClicked(UserActivity activity, WOYM woym, String target);

        /**
         * The post is done: every target has been answered.
         */
        default void onWoymChanged(WOYM woym) {
        }
    }

    // --- content ---

    public ArrayList<AutoSuggest> getTags() {
        return tags;
    }

    /**
     * The ids of the tags, in their order.
     */
    public List<String> getAllTags() {
        List<String> ids = new ArrayList<>();
        if (tags != null) {
            for (AutoSuggest tag : tags) {
                ids.add(tag.id);
            }
        }
        return ids;
    }

    /**
     * A new workout is a workout (not a single exercise) with nothing filled in.
     */
    public void initWorkout() {
        clearWorkout();
        workoutTrainingType = TrainingGoalEnum.workout;
    }

    public void clearWorkout() {
        workoutCategory = null;
        workoutDescription = null;
        workoutDuration = 0;
        workoutLevel = null;
        workoutMuscle = null;
        workoutType = null;
        workoutTrainingType = null;
    }

    /**
     * Whether the workout is a whole workout rather than a single exercise.
     */
    public boolean workoutIsWorkout() {
        return workoutTrainingType != TrainingGoalEnum.exercise;
    }

    /**
     * Adds an image (or video) by its cloud id and name or by its url.
     */
    public void addImage(String cloudinaryId, String cloudinaryName, String url, boolean isVideo) {
        Image image = new Image(url);
        image.cloudinaryId = cloudinaryId;
        image.cloudinaryName = cloudinaryName;
        image.isVideo = isVideo;
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
    }

    /**
     * Whether there is nothing to post: no text and no image for a text post, no value for a meal
     * or a workout. A share always has its shared object.
     */
    public boolean isEmpty() {
        if (shareMode || importedActivities != null) {
            return false;
        }
        switch (type) {
            case 1:
                return EmptyUtils.isZero(nutritionCaloriesNum) && EmptyUtils.isEmpty(nutritionCalories)
                        && EmptyUtils.isEmpty(nutritionCategory) && EmptyUtils.isEmpty(nutritionIngredients)
                        && EmptyUtils.isEmpty(nutritionRecipe) && EmptyUtils.isEmpty(nutritionStyle)
                        && nutritionDuration <= 0 && !hasImages();
            case 2:
                return EmptyUtils.isEmpty(workoutDescription) && EmptyUtils.isEmpty(workoutMuscle)
                        && EmptyUtils.isEmpty(workoutLevel) && EmptyUtils.isEmpty(workoutType)
                        && workoutDuration <= 0 && !hasImages();
            default:
                return EmptyUtils.isEmpty(text) && EmptyUtils.isEmpty(textSpanned) && !hasImages();
        }
    }

    private boolean hasImages() {
        if (images == null) {
            return false;
        }
        for (Image image : images) {
            if (image != null && !image.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy whose lists can be changed without touching this post (the compose screen keeps the
     * original to find what was edited).
     */
    @Override
    public WOYM clone() {
        try {
            WOYM copy = (WOYM) super.clone();
            copy.images = images == null ? null : new ArrayList<>(images);
            copy.tags = tags == null ? null : new ArrayList<>(tags);
            copy.timelines = timelines == null ? null : new ArrayList<>(timelines);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // --- targets ---

    /**
     * Sets the has* flags from the chosen timelines.
     */
    public void initTargets() {
        hasGlobal = timelines != null && timelines.contains(TIMELINE_GLOBAL);
        hasProfile = timelines != null && timelines.contains(TIMELINE_PROFILE);
        hasGym = timelines != null && timelines.contains(TIMELINE_GYM);
        hasGymChain = timelines != null && timelines.contains(TIMELINE_GYM_CHAIN);
    }

    /**
     * Where the post is created: on the member's profile when it goes there, else on the gym;
     * null when neither is known.
     */
    public String createTargetId() {
        if (hasProfile && !EmptyUtils.isEmpty(profileId)) {
            return profileId;
        }
        if ((hasGym || hasGymChain) && !EmptyUtils.isEmpty(poiId)) {
            return poiId;
        }
        return EmptyUtils.isEmpty(profileId) ? poiId : profileId;
    }

    /**
     * The streams besides the profile the post shows in (global stream, the gym's stream, the
     * stream of the gym's chain, which the server finds from the gym); null for none.
     */
    public ShowTargetObject createShowTarget() {
        if (!hasGlobal && !hasGym && !hasGymChain) {
            return null;
        }
        ShowTargetObject target = new ShowTargetObject();
        if (hasGlobal) {
            target.global_stream = Boolean.TRUE;
        }
        if (hasGym) {
            target.poi_stream = poiId;
        }
        if (hasGymChain) {
            target.project_stream = poiId;
        }
        return target;
    }

    /**
     * Turns this post into the share of imported activities: they keep their own content and
     * only get the timelines chosen here.
     */
    public void createShareImportStart(String[] activities) {
        importedActivities = activities;
        initTargets();
    }

    private List<String> targetNames() {
        List<String> names = new ArrayList<>(4);
        if (hasGlobal) {
            names.add("TARGET_GLOBAL");
        }
        if (hasProfile) {
            names.add("TARGET_PROFILE");
        }
        if (hasGym) {
            names.add("TARGET_GYM");
        }
        if (hasGymChain) {
            names.add("TARGET_GLOBAL_APP");
        }
        if (names.isEmpty()) {
            names.add("TARGET_PROFILE");
        }
        return names;
    }

    // --- sending ---

    /**
     * Sends the post: images go through the upload service (which posts them for each target),
     * everything else as one activity job. The results come back on the bus (sticky, as the
     * upload service posts them) and go to the listener. The caller is the screen that sends it
     * (an activity or a fragment): its context starts the upload, and its going away (when it has
     * a lifecycle) stops listening.
     */
    public void startCreating(Object caller, JobQueue jobQueue, EventBus bus, WoymActionListener listener) {
        release();
        this.bus = bus;
        this.listener = listener;
        this.eventId = "woym-" + UUID.randomUUID();
        this.owner = caller instanceof LifecycleOwner ? (LifecycleOwner) caller : null;
        this.context = caller instanceof Fragment ? ((Fragment) caller).getContext()
                : caller instanceof Context ? (Context) caller : null;
        if (owner != null) {
            ownerObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release();
                }
            };
            owner.getLifecycle().addObserver(ownerObserver);
        }
        bus.register(this);

        initTargets();
        if (importedActivities != null) {
            Map<String, ActivityItem> updates = new HashMap<>();
            for (String id : importedActivities) {
                updates.put(id.split(",")[0], new ActivityItem(null, hasProfile, createShowTarget()));
            }
            jobQueue.addJob(SaveActivityJob.newParams(eventId).withUpdates(updates).build());
            return;
        }

        if (!exists && !shareMode && hasImages() && context != null) {
            UploadServiceParams.Builder builder = new UploadServiceParams.Builder(eventId)
                    .id(createTargetId())
                    .parentId(poiId)
                    .description(text)
                    .imageList(images);
            builder.isBuilderVideo = images.get(0).isVideo;
            UploadServiceParams params = builder.build();
            params.tags = tags;
            params.targets = targetNames();
            builder.start(context);
            return;
        }

        SaveActivityJob.SaveActivityParams p = SaveActivityJob.newParams(eventId);
        p.withRelations(tags).setShowTarget(createShowTarget());
        if (shareMode) {
            p.setCategory(ActivityCategory.SHARE).setType(shareActivityType == null ? ActivityType2.ACTIVITY : shareActivityType)
                    .withBody(text).setLocale(EmptyUtils.isEmpty(targetId) ? activityId : targetId);
        } else {
            if (type == 1) {
                p.setCategory(ActivityCategory.MEAL).withMealName(nutritionStyle).withMealBody(nutritionCalories)
                        .withMealNote(nutritionIngredients).withMealType(nutritionCategory)
                        .withMealPlace(nutritionRecipe).withDuration(nutritionDuration).withCalories(nutritionCaloriesNum);
            } else if (type == 2) {
                p.setCategory(ActivityCategory.WORKOUT).withGoal(workoutTrainingType).withLevel(workoutLevel)
                        .withMuscle(workoutMuscle).withDuration(workoutDuration).withWorkoutType(workoutType)
                        .withBody(workoutDescription);
            } else if (exists) {
                p.withBody(text);
            } else {
                p.setCategory(ActivityCategory.STATUS).withBody(text);
            }
            if (exists) {
                p.setRetry(true);
                p.setLocale(activityId);
            } else {
                p.setType(ActivityType2.PROFILE).setLocale(createTargetId());
            }
        }
        jobQueue.addJob(p.build());
    }

    /**
     * Stops listening for the post's results.
     */
    public void release() {
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        if (owner != null && ownerObserver != null) {
            owner.getLifecycle().removeObserver(ownerObserver);
        }
        owner = null;
        ownerObserver = null;
        context = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCreateActivityEvent(UserActivityRequest r) {
        onResult(r);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCreateProfileActivityEvent(UserActivityActionRequest r) {
        onResult(r);
    }

    /**
     * A result of this post's jobs: the created activity goes to the listener for each target,
     * then the post is done. A failed post is done as well, without an activity.
     */
    private void onResult(PermissionCheck<UserActivity> r) {
        if (eventId == null || !eventId.equals(r.key)) {
            return;
        }
        bus.removeStickyEvent(r);
        WoymActionListener actionListener = listener;
        release();
        if (actionListener == null) {
            return;
        }
        if (r.cause == null && r.value != null) {
            exists = true;
            activityId = r.value.getId();
            for (String target : targetNames()) {
                actionListener.onActionClicked(r.value, this, target);
            }
        }
        actionListener.onWoymChanged(this);
    }
}
