/*
 * Creates, updates or patches user activities through ActivityService and returns the resulting
 * UserActivity. Jobs come either from older constructors that wrap an ActivityApi.ActivityRequest
 * or from SaveActivityParams. For a new post, the params' build() chooses and fills a post body;
 * for an update, toPatchBody() turns the same fields into a JSON patch list. loadResultFor runs a
 * bulk update, a raw patch, an update, or a create, in that order of precedence. After an update
 * with an upload it attaches a locally built image to the returned activity and prefetches its
 * preview so it is in the image cache.
 */
package de.lorletec.core.jobs.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import activity.ActivityCategory;
import types.ActivityType2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import de.lorletec.api.modelnoproguard.activity.ActivityItem;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.api.modelnoproguard.activity.WorkoutMetrics;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.media.upload.MediaRequest;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.useractivity.MealData;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import app.feed2.ApiRequestUtils;
import app.ui.CdnUrlBuilder;
import app.feed2.ImageUtils;
import com.birbit.android.jobqueue.Job;
import app.media.MediaType;
import app.media.UploadFolder;
import app.network.PermissionCheck;
import app.notification.NotificationChannels;
import okhttp3.RequestBody;
import app.requests.UserActivityRequest;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Posts an activity or updates an existing one.
 */
public class SaveActivityJob extends BaseJob<UserActivity> {
    /**
     * Used by both loadResultFor and applyUpdates for every server call this job makes.
     */
    transient ActivityService activityService;

    /**
     * Used only by the constructors that take no SaveActivityParams, and sent in the final
     * fallback of loadResultFor.
     */
    private ActivityApi.ActivityRequest activityRequest;
    /**
     * An optional relation passed with the legacy create call; it is null when the two-argument
     * deprecated constructor is used.
     */
    private String related;

    /**
     * Set after a raw body patch, and from then on makes createResultHolder key its request by
     * this activity id.
     */
    private String resultId;

    @Deprecated
    public SaveActivityJob(ActivityApi.ActivityRequest ar, String eventId) {
        this(ar, null, eventId);
    }

    @Deprecated
    public SaveActivityJob(ActivityApi.ActivityRequest ar, String relation, String eventId) {
        super(eventId);
        this.activityRequest = ar;
        this.related = relation;
    }

    /**
     * Post an activity
     *
     * @param data         rating for {@link ActivityCategory#RATE}
     *                     comment for {@link ActivityCategory#COMMENT}
     *                     for all others, pass null
     */
    public SaveActivityJob(ActivityType2 kind, String targetId, ActivityCategory activityType, Object data, String eventId) {
        super(eventId);
        ActivityApi.ActivityPostBody post = null;
        // Only COMMENT and RATE carry a body. Data must be a String for COMMENT and a Float for
        // RATE, or the cast throws; for every other category post stays null.
        switch (activityType) {
            case COMMENT:
                post = new ActivityApi.ActivityPostBody((String) data);
                break;
            case RATE:
                post = new ActivityApi.RatePostBody((float) data);
                break;
        }
        this.activityRequest = new ActivityApi.ActivityRequest(kind, targetId, activityType, post);
    }

    public SaveActivityJob(ActivityType2 kind, String id, ActivityCategory activityType, ActivityApi.ActivityPostBody data, String eventId) {
        super(eventId);
        this.activityRequest = new ActivityApi.ActivityRequest(kind, id, activityType, data);
    }

    public SaveActivityJob(ActivityType2 kind, String targetId, ActivityCategory activityType, String eventId) {
        super(eventId);
        this.activityRequest = new ActivityApi.ActivityRequest(kind, targetId, activityType);
    }

    public SaveActivityJob(SaveActivityParams p) {
        super(p);
    }

    public static SaveActivityParams newParams(String eventId) {
        return new SaveActivityParams(eventId);
    }

    public static SaveActivityParams forUpload(UploadServiceParams p, UploadResult imageResult) {
        // Upload posts are ATTEND activities whose text is the upload description and whose locale
        // is the upload's id. setLocale is inherited rather than declared here, so its result is
        // cast back to SaveActivityParams.
        return (SaveActivityParams) newParams(p.eventId).setCategory(ActivityCategory.ATTEND).withRelations(p.tags).withBody(p.description).withUpload(p, imageResult).setLocale(p.id);
    }

    public static Job patchActivity(String id, String path, Object value, String eventId) {
        SaveActivityParams p = newParams(eventId).setType(ActivityType2.ACTIVITY);
        // Without an event id the job is made silent, since there is no listener to notify.
        if (EmptyUtils.isEmpty(eventId)) {
            p.makeSilent();
        }
        // The single-field update goes in the raw body, so loadResultFor takes the updateVoid path
        // and does not create a new activity.
        return p.setBody(PatchModel.update(path, value)).setLocale(id).build();
    }

    /**
     * Applies the patch built from the first entry of the map to every activity in the map.
     */
    private void applyUpdates(Map<String, ActivityItem> updates) {
        RequestBody request = null;

        for (Map.Entry<String, ActivityItem> entry : updates.entrySet()) {
            // build new one only if needed
            if (request == null) {
                ArrayList<PatchModel> list = new ArrayList<>();
                ActivityItem patch = entry.getValue();
                Boolean excludeFromTimeline = patch.exclude_from_timeline;
                if (excludeFromTimeline != null) {
                    list.add(PatchModel.change("exclude_from_timeline", excludeFromTimeline));
                }
                ShowTargetObject showTarget = patch.show_target;
                if (showTarget != null) {
                    list.add(PatchModel.change("show_target", showTarget));
                }
                Date created = patch.created;
                if (created != null) {
                    list.add(PatchModel.change("created", created));
                }

                request = ApiRequestUtils.toJsonBody(list, false);
            }

            // The same request body is sent once per key, so n entries make n update calls.
            activityService.updateVoid(entry.getKey(), request);
        }
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        // A job that patched by id reports under that id. Otherwise the holder is keyed by the
        // params' category, or, for legacy jobs, by the request's API type.
        if (!EmptyUtils.isEmpty(resultId)) {
            UserActivityRequest r = new UserActivityRequest(eventId);
            r.userId = resultId;
            return r;
        }
        if (jobParams != null) {
            return new UserActivityRequest(((SaveActivityParams) jobParams).activityType, eventId);
        }
        return new UserActivityRequest(activityRequest.getActivityApiType(), eventId);
    }

    @Override
    protected UserActivity loadResultFor(Context notificationContext) {
        if (jobParams != null) {
            SaveActivityParams p = (SaveActivityParams) jobParams;

            UserActivity ua;
            RequestBody body;
            // Bulk updates win over every other setting in the params, and no activity is returned
            // for them.
            if (p.getUpdates() != null) {
                applyUpdates(p.getUpdates());
                // nothing to return
                return null;
            }

            body = p.body;
            if (body != null) {
                // A preset body, such as the one from patchActivity, is sent as-is to the activity
                // at locale without building a post body.
                activityService.updateVoid(p.locale, body);
                resultId = p.locale;
                return null;
            } else if (p.retry) {
                // update
                ua = activityService.update(p.locale, p.toPatchBody());
                // The server response is given an image built from the upload so the caller can
                // show the new media at once. A photo is used if there is one; otherwise the
                // video's thumbnail is used.
                if (p.mediaUpload != null && (p.mediaUpload.photo != null || p.mediaUpload.video != null)) {
                    // prefer the photo, otherwise use the video
                    if (p.mediaUpload.photo != null) {
                        attachImage(ua, p.mediaUpload.photo, p.width, p.height, notificationContext);
                    } else {
                        attachImage(ua, p.mediaUpload.video, p.width, p.height, notificationContext);
                    }
                }
                return ua;
            } else {
                // A media upload is copied into the post body only if the body does not already
                // carry media, so media set on the body explicitly takes precedence.
                if (p.postBody != null && p.postBody.media == null && p.mediaUpload != null) {
                    p.postBody.media = p.mediaUpload;
                }

                ua = activityService.create(p);

                // When the post came from a notification, the new activity is opened in its detail
                // screen, that notification is cancelled, and the result is not published.
                if (p.getNotificationId() > 0) {
                    publishResult = false;
                    Context context = getApplicationContext();
                    ViewUtils.startWithParent(context, MainActivity.class, WOYMDetailActivity.class, 244,
                            "EXTRA_TARGET_ID", ua.getId());
                    NotificationChannels.cancelNotification(context, p.getNotificationId());
                    return null;
                }
                return ua;
            }
        }
        // The legacy path for jobs built from an ActivityRequest, which is always a create.
        return activityService.create(activityRequest, related);
    }

    /**
     * Adds an image built from the cloudinary urls of the request to {@link UserActivity#images}
     * @param a UserActivity which should get the image attached
     * @param request Call parameters (used to get the urls)
     * @param width width of the image (may be set through {@link SaveActivityParams#withSize(int, int)})
     *              Used to generate the image url
     * @param height height of the image (may be set through {@link SaveActivityParams#withSize(int, int)})
     *               Used to generate the image url
     */
    private void attachImage(UserActivity a, MediaRequest request, int width, int height, Context context) {
        Image image = new Image();
        int w, h, rw, rh;

        // MIN_VALUE marks a dimension as unset for the preview URL. With width 300 and height 0,
        // rw becomes scaleDimension(300) and rh stays MIN_VALUE; with both 0, both stay unset.
        rw = Integer.MIN_VALUE;
        rh = Integer.MIN_VALUE;
        if (width > 0 && height > 0) {
            rw = width;
            rh = height;
        } else if (width > 0) {
            rw = ImageUtils.scaleDimension(width);
        }
        // The MP4 URL is sized with the raw requested values, while the thumbnail and image
        // previews use the rw/rh computed above.
        w = width;
        h = height;
        image.width = request.width;
        image.height = request.height;

        if (MediaType.VIDEO.mediaType.equals(request.mediaType)) {
            image.isVideo = true;
            image.url = CdnUrlBuilder.videoMp4UrlWithSize(request.cloudinaryName, request.cloudinaryId,
                    request.width, request.height, w, h);
            image.previewUrl = CdnUrlBuilder.videoThumbnailUrl(request.cloudinaryName, request.cloudinaryId, request.width, request.height, rw, rh, 0);
        } else {
            // The full image URL is unsized; only the preview URL carries the requested size.
            image.url = CdnUrlBuilder.imageUrl(request.cloudinaryName, request.cloudinaryId);
            image.previewUrl = CdnUrlBuilder.imageUrlWithSize(request.cloudinaryName, request.cloudinaryId, request.width, request.height, rw, rh);
        }


        if (!EmptyUtils.isEmpty(image.previewUrl)) {
            // also download the image so it's in the cache
            try {
                // Loading through Glide and waiting on get() blocks this job thread until the
                // preview is fetched, which leaves it in Glide's cache for the UI.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(image.previewUrl);

                if (width > 0 && height > 0) {
                    requestBuilder.optionalCenterInside();
                } else {
                    requestBuilder.optionalFitCenter();
                }

                // A zero dimension becomes Integer.MIN_VALUE, which Glide treats as the original
                // size. Load failures are only printed, and the image is attached anyway.
                requestBuilder.submit(width == 0 ? Integer.MIN_VALUE : width,
                        height == 0 ? Integer.MIN_VALUE : height).get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Any images the server response already had are replaced by this single image.
        a.images = new ArrayList<>(1);
        a.images.add(image);
    }

    public static class SaveActivityParams extends JobParams {
        public ActivityType2 targetKind;
        public ActivityCategory activityType;
        public Float rating;
        public String bodyText;
        public String workoutType;
        public String muscle;
        public String level;
        public TrainingGoalEnum goal;
        public Float calories;
        public String mealNote;
        public String mealBody;
        public String mealPlace;
        public String mealName;
        public String mealType;
        /**
         * When this is set before build(), build keeps it unchanged and does not apply showTarget
         * or relations to it.
         */
        public ActivityApi.ActivityPostBody postBody;
        public String status;
        public long duration;
        public int width;
        public int height;
        public boolean isVideo;
        /**
         * Read by toPatchBody only when there is no media upload; it then removes both the photo
         * and the video from the activity.
         */
        public boolean clearMedia;

        private ArrayList<AutoSuggest> relations;
        private Date startDate;
        private Date endDate;
        private UploadFolder shoutoutMode;
        private int notificationId;
        private Map<String, ActivityItem> updates;
        private UploadServiceParams uploadParams;
        private UploadResult image;
        private ShowTargetObject showTarget;

        public SaveActivityParams(String eventId) {
            super(eventId);
        }

        @Override
        public SaveActivityJob build() {
            // Post bodies are built only for creates, since updates are serialised by toPatchBody
            // instead.
            if (!retry) {
                if (postBody == null) {
                    // MEAL and WORKOUT each have a dedicated body and ignore image, rating and
                    // dates. Workout duration is sent as a decimal string.
                    if (activityType == ActivityCategory.MEAL) {
                        postBody = new ActivityApi.AddMealBody(mealName, mealBody, mealNote, mealType, mealPlace, duration, calories);
                    } else if (activityType == ActivityCategory.WORKOUT) {
                        postBody = new ActivityApi.AddTrainingBody(goal, level, muscle, Long.toString(duration), workoutType, bodyText);
                    } else {
                        // For the remaining categories the first match wins, in this order:
                        // upload, non-empty text, rating, start date, then a bare status. For
                        // example, text "hi" together with rating 4 yields a text post, and the
                        // rating is dropped.
                        if (image != null) {
                            MediaType m = isVideo ? MediaType.VIDEO : MediaType.IMAGE;
                            postBody = new ActivityApi.AttendPostBody(bodyText, m, shoutoutMode, image, uploadParams);
                            // An upload aimed at an ACT target is posted as a global status whose
                            // target is the id in locale.
                            if (targetKind == ActivityType2.ACT) {
                                ((ActivityApi.AttendPostBody) postBody).activity_type = ActivityType.GLOBAL_STATUS.getName();
                                ((ActivityApi.AttendPostBody) postBody).target = locale;
                            }
                        } else if (!EmptyUtils.isEmpty(bodyText)) {
                            postBody = new ActivityApi.ActivityPostBody(bodyText);
                        } else if (rating != null) {
                            postBody = new ActivityApi.RatePostBody(rating);
                        } else if (startDate != null) {
                            postBody = new ActivityApi.ActivityPostBody(status, startDate, endDate);
                        } else {
                            postBody = new ActivityApi.ActivityPostBody();
                            postBody.status = status;
                        }
                    }
                    // Show target and relations are applied to whichever body was built above.
                    postBody.show_target = showTarget;
                    postBody.relations = AutoSuggest.toRelations(relations);
                }
            }
            return new SaveActivityJob(this);
        }

        public SaveActivityParams withLevel(String level) {
            this.level = level;
            return this;
        }

        public SaveActivityParams withWorkoutType(String workoutType) {
            this.workoutType = workoutType;
            return this;
        }

        public SaveActivityParams withMuscle(String muscle) {
            this.muscle = muscle;
            return this;
        }

        public SaveActivityParams withGoal(TrainingGoalEnum goal) {
            this.goal = goal;
            return this;

        }

        public SaveActivityParams withSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public SaveActivityParams withMealType(String mealType) {
            this.mealType = mealType;
            return this;
        }

        public SaveActivityParams withStatus(String status) {
            this.status = status;
            return this;
        }

        public SaveActivityParams withMealName(String mealName) {
            this.mealName = mealName;
            return this;
        }

        public SaveActivityParams setCategory(ActivityCategory ac) {
            this.activityType = ac;
            return this;
        }

        public SaveActivityParams withUpload(UploadServiceParams p, UploadResult imageResult) {
            this.uploadParams = p;
            this.image = imageResult;
            return this;
        }

        public SaveActivityParams setVideo(boolean isVideo) {
            this.isVideo = isVideo;
            return this;
        }

        public SaveActivityParams withRelations(ArrayList<AutoSuggest> tags) {
            this.relations = tags;
            return this;
        }

        public SaveActivityParams setFolder(UploadFolder shoutoutMode) {
            this.shoutoutMode = shoutoutMode;
            return this;
        }

        public SaveActivityParams withBody(String body) {
            this.bodyText = body;
            return this;
        }

        public SaveActivityParams withMealBody(String mealBody) {
            this.mealBody = mealBody;
            return this;
        }

        public SaveActivityParams withMealNote(String mealNote) {
            this.mealNote = mealNote;
            return this;
        }

        public SaveActivityParams withMealPlace(String mealPlace) {
            this.mealPlace = mealPlace;
            return this;
        }

        public SaveActivityParams withCalories(Float calories) {
            this.calories = calories;
            return this;
        }

        public SaveActivityParams withDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public SaveActivityParams withDates(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public SaveActivityParams withNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        /**
         * Zero, the default, means the post did not come from a notification.
         */
        int getNotificationId() {
            return notificationId;
        }

        public SaveActivityParams setType(ActivityType2 kind) {
            this.targetKind = kind;
            return this;
        }

        public SaveActivityParams withUpdates(Map<String, ActivityItem> updates) {
            this.updates = updates;
            return this;
        }

        Map<String, ActivityItem> getUpdates() {
            return this.updates;
        }


        public SaveActivityParams withClearMedia(boolean b) {
            this.clearMedia = b;
            return this;
        }

        public SaveActivityParams setShowTarget(ShowTargetObject showTarget) {
            this.showTarget = showTarget;
            return this;
        }

        /**
         * Photo challenge entries are posted without a project (enabled), so they reach the
         * challenge whatever project the member is in.
         */
        public SaveActivityParams asMibeNix() {
            enable();
            return this;
        }

        /**
         * Creates a patch request for the changed fields of an update, otherwise the post body as JSON.
         */
        public RequestBody toPatchBody() {
            // For a create, the post body built in build() is sent as JSON instead of a patch.
            if (!retry) {
                return ApiRequestUtils.toJsonBody(postBody, false);
            }

            ArrayList<PatchModel> list = new ArrayList<>();
            // Setting a category rewrites the activity's type and clears the fields that belong to
            // other categories, so that switching a meal to a status also removes its duration,
            // sub_type and meal_data.
            if (activityType != null) {
                list.add(PatchModel.change("activity_type", activityType.getApiName()));
                list.add(PatchModel.change("target", sortOrder));

                if (showTarget != null) {
                    // A null showTarget leaves the field unchanged, while an empty one deletes it
                    // on the server.
                    if (showTarget.isEmpty()) {
                        list.add(PatchModel.remove("show_target"));
                    } else {
                        list.add(PatchModel.change("show_target", showTarget));
                    }
                }

                switch (activityType) {
                    case GLOBAL_STATUS:
                    case STATUS:
                    case COMMENT:
                        ApiRequestUtils.addStringPatch(list, "body_str", bodyText);

                        list.add(PatchModel.remove("duration"));
                        list.add(PatchModel.remove("sub_type"));
                        list.add(PatchModel.remove("meal_data"));
                        list.add(PatchModel.remove("workout_data"));
                        break;
                    case MEAL:
                        list.add(PatchModel.remove("workout_data"));
                        ApiRequestUtils.addStringPatch(list, "body_str", mealBody);
                        ApiRequestUtils.addLongPatch(list, "duration", duration);
                        ApiRequestUtils.addStringPatch(list, "sub_type", mealType);
                        // Meal data is removed when name, note and place are all empty, even if
                        // calories are set. For example, calories 500 with no name, note or place
                        // still sends remove("meal_data").
                        if (EmptyUtils.isEmpty(mealName) && EmptyUtils.isEmpty(mealNote) && EmptyUtils.isEmpty(mealPlace)) {
                            list.add(PatchModel.remove("meal_data"));
                        } else {
                            list.add(PatchModel.change("meal_data", new MealData(mealName, mealNote, mealPlace, calories)));
                        }
                        break;
                    case WORKOUT:
                        list.add(PatchModel.remove("meal_data"));
                        ApiRequestUtils.addStringPatch(list, "body_str", bodyText);
                        ApiRequestUtils.addLongPatch(list, "duration", duration);
                        // The goal's enum name is sent as sub_type and is also repeated as type in
                        // the workout data.
                        ApiRequestUtils.addStringPatch(list, "sub_type", goal != null ? goal.name() : null);
                        if (EmptyUtils.isEmpty(level) && EmptyUtils.isEmpty(muscle)
                                && EmptyUtils.isEmpty(workoutType) && goal == null) {
                            list.add(PatchModel.remove("workout_data"));
                        } else {
                            WorkoutMetrics wd = new WorkoutMetrics();
                            wd.level = level;
                            wd.muscle = muscle;
                            wd.workout_type = workoutType;
                            wd.type = goal != null ? goal.name() : null;
                            list.add(PatchModel.change("workout_data", wd));
                        }
                        break;
                }

            } else {
                // With no category only the text can change, and it is patched only when it is
                // non-empty.
                if (!EmptyUtils.isEmpty(bodyText)) {
                    ApiRequestUtils.addStringPatch(list, "body_str", bodyText);
                }
            }

            if (relations != null) {
                // Relations follow the same rule: null leaves them unchanged, an empty list
                // removes them, and a non-empty list replaces them.
                if (relations.isEmpty()) {
                    list.add(PatchModel.remove("relations"));
                } else {
                    list.add(PatchModel.change("relations", AutoSuggest.toRelations(relations)));
                }
            }

            if (mediaUpload != null) {
                // has_video tracks whether the new upload contains a video, and it is set before
                // the new media object is sent.
                if (mediaUpload.video != null) {
                    list.add(PatchModel.change("has_video", Boolean.TRUE));
                } else {
                    list.add(PatchModel.change("has_video", Boolean.FALSE));
                }
                // manually set the upload
                list.add(PatchModel.change("media", mediaUpload));

            } else if (clearMedia) {
                list.add(PatchModel.change("has_video", Boolean.FALSE));
                // remove media
                list.add(PatchModel.remove("media/photo"));
                list.add(PatchModel.remove("media/video"));
            }
            return ApiRequestUtils.toJsonBody(list, false);
        }
    }
}
