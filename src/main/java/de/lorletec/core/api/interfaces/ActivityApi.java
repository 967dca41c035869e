/*
 * Declares the Retrofit HTTP endpoints for reading, creating, updating, deleting, reporting,
 * saving and hiding activities and media, plus the settings, subscription and workout-list calls
 * of an external workout service, together with the nested classes that Gson turns into request
 * JSON. Every endpoint whose URL carries envelope=true is typed as DeprecatedApiResponse, the rest
 * as ApiResponse, except getRuntasticActivities, which returns a plain Call for the caller to
 * execute. Callers usually build an ActivityPostBody subclass, wrap it in ActivityRequest, and
 * pass its getters as the path segments and body of create or getList. ActivityPatchBody arrays
 * are the body for updateActivity.
 */
package de.lorletec.core.api.interfaces;

import activity.ActivityCategory;
import types.ActivityType2;
import com.google.gson.annotations.SerializedName;
import de.lorletec.api.modelnoproguard.activity.ActivitySource;
import de.lorletec.api.modelnoproguard.activity.Relations;
import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.api.modelnoproguard.activity.WorkoutMetrics;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.media.upload.MediaRequest;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.useractivity.MealData;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.useractivity.UserActivityGFitSimple;
import app.feed2.ApiRequestUtils;
import app.media.MediaType;
import app.media.UploadFolder;
import request.ReportBody;
import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;
import app.workout.model.ActivityListResponse;
import app.workout.model.MetricFilter;
import app.workout.model.UrlResponse;
import runtastic.SubscribeStatus;
import app.ui.EmptyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ActivityApi {
    /**
     * The same query fragment is hard-coded into the URLs of getLastPictures and getAttendedMedia;
     * %5E is the percent-encoded '^' character.
     */
    String REGEX_EVENT_TARGET = "target=%5Eevt";

    /**
     * The fixed select narrows each returned activity to its name, video flag and target media id;
     * Retrofit appends page and limit to the query string that is already there.
     */
    @GET("api/acts?type=upload&sub_type=member-stuff&select=name,has_video,media.target.cloudinary_id")
    ApiResponse<List<UserActivity>> getShoutOutsHomeScreen(@Query("page") int page, @Query("limit") int limit);

    /**
     * Identical to getBestMemberStuff except that no sort is given, so the order is whatever the
     * server returns by default.
     */
    @GET("api/acts?type=upload&include=target&targetModel=Media&detach=true&sub_type=member-stuff")
    ApiResponse<List<UserActivity>> getNewestMemberStuff(@Query("page") int page, @Query("limit") int limit);

    /**
     * sort=-act_lke_count asks for the most-liked uploads first.
     */
    @GET("api/acts?type=upload&include=target&targetModel=Media&detach=true&sub_type=member-stuff&sort=-act_lke_count")
    ApiResponse<List<UserActivity>> getBestMemberStuff(@Query("page") int page, @Query("limit") int limit);

    /**
     * Both type and id are path segments, so one call can fetch any object kind, e.g. type
     * "activity" and id "42" request api/activity/42 with owner and target included.
     */
    @GET("api/{type}/{id}?envelope=true&includeFlags=true&include=owner,target&detach=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<UserActivity> get(@Path("type") String type, @Path("id") String id);

    /**
     * Every query argument is boxed or a String, so passing null makes Retrofit leave that
     * parameter out of the URL and the server default applies.
     */
    @GET("api/activity/{id}")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<UserActivity> getById(@Path("id") String id, @Query("select") String fields, @Query("include") String include, @Query("detach") Boolean detach, @Query("includeFlags") Boolean includeFlags);

    /**
     * Overloads the method above with a fixed query in place of the caller-chosen select, include
     * and flags.
     */
    @GET("api/activity/{id}?envelope=true&includeFlags=true&include=owner&detach=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<UserActivity> getById(@Path("id") String id);

    @GET("api/{objectType}/{id}/{activityType}?envelope=true&count=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<Integer> getCount(@Path("objectType") String objectType, @Path("activityType") String activityType, @Path("id") String id);

    /**
     * A general sub-resource list such as api/{type}/{id}/{reference}; any null query argument is
     * dropped from the request.
     */
    @GET("api/{type}/{id}/{reference}")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<UserActivity>> getActivity(@Path("type") String type, @Path("id") String id, @Path("reference") String reference, @Query("status") String status, @Query("page") Integer page, @Query("limit") Integer limit, @Query("includeFlags") Boolean flags, @Query("sort") String sort, @Query("select") String select, @Query("owner") String owner);

    @GET("api/{type}/{id}/{reference}?envelope=true&select=body_str")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<UserActivity> getActivityComment(@Path("type") String type, @Path("id") String id, @Path("reference") String reference, @Query("owner") String owner);

    /**
     * This overload has no type segment, so the path starts directly with the id.
     */
    @GET("api/{id}/{reference}?envelope=true&include=owner&detach=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<UserActivity>> getList(@Path("id") String id, @Path("reference") String reference, @Query("status") String status, @Query("page") Integer page, @Query("limit") Integer limit, @Query("includeFlags") Boolean flags, @Query("sort") String sort, @Query("select") String select);

    /**
     * The widest list variant: include, detach, has_video and is_rating_overwritten are
     * caller-controlled here, and the other overloads fix them in the URL instead.
     */
    @GET("api/{type}/{id}/{reference}?envelope=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<UserActivity>> getList(@Path("type") String type, @Path("id") String id, @Path("reference") String reference, @Query("status") String status, @Query("page") Integer page, @Query("limit") Integer limit, @Query("includeFlags") Boolean flags, @Query("include") String include, @Query("detach") Boolean detach, @Query("sort") String sort, @Query("has_video") Boolean video, @Query("select") String select, @Query("is_rating_overwritten") String isRatingOverwritten);

    /**
     * The fixed is_rating_overwritten=-true and include=owner mean callers cannot override these
     * filters through this method.
     */
    @GET("api/{type}/{id}/{reference}?envelope=true&include=owner&detach=true&is_rating_overwritten=-true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<UserActivity>> getRatings(@Path("type") String type, @Path("id") String id, @Path("reference") String reference, @Query("status") String status, @Query("page") Integer page, @Query("limit") Integer limit, @Query("includeFlags") Boolean flags, @Query("sort") String sort, @Query("select") String select);

    /**
     * No id segment: filters such as activity_type, event_end and owner go in the query string.
     */
    @GET("api/{type}?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getListNoId(@Path("type") String type, @Query("activity_type") String activityType, @Query("event_end") String event_end, @Query("owner") String owner, @Query("status") String status, @Query("page") Integer page, @Query("limit") Integer limit, @Query("includeFlags") Boolean flags, @Query("include") String include, @Query("detach") Boolean detach, @Query("sort") String sort, @Query("has_video") Boolean video, @Query("select") String select);

    @GET("api/activity?envelope=true&include=owner,target&detach=true&includeFlags=true")
    DeprecatedApiResponse<List<UserActivity>> getActivitiesByType(@Query("type") String type, @Query("owner") String owner, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Addresses one nested item, e.g. api/{type}/{id}/{reference}/{reference_id}, and returns that
     * single activity.
     */
    @GET("api/{type}/{id}/{reference}/{reference_id}?envelope=true&includeFlags=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<UserActivity> getParticular(@Path("type") String type, @Path("id") String id, @Path("reference") String reference, @Path("reference_id") String referenceId);

    /**
     * Fetches activities pointing at one target, optionally limited to one owner; null owner is
     * omitted.
     */
    @GET("api/activity?envelope=true&includeFlags=true&include=owner,target&detach=true")
    DeprecatedApiResponse<List<UserActivity>> getForTarget(@Query("target") String target, @Query("owner") String owner);

    /**
     * The long select keeps only counts, body text, media ids and the owner's name and thumbnail,
     * so other fields of UserActivity come back unset.
     */
    @GET("api/activity?envelope=true&regexFind=true&target=%5Eevt&includeFlags=true&include=owner&detach=true&select=body_str,act_lke_count,act_share_count,act_cmn_count,act_rte_stat.count,media.video.cloudinary_id,media.photo.cloudinary_id,owner.username,owner.media.thumb.cloudinary_id,owner.media.thumb.imageUrl")
    DeprecatedApiResponse<List<UserActivity>> getLastPictures(@Query("type") String type, @Query("languages") String languages, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * targetModel=Media with includeMediaUrls=target asks for the target media objects and their
     * URLs alongside each activity.
     */
    @GET("api/activity?envelope=true&include=target,owner&targetModel=Media&includeMediaUrls=target&detach=true&regexFind=true&target=%5Eevt&includeFlags=true")
    DeprecatedApiResponse<List<UserActivity>> getAttendedMedia(@Query("type") String type, @Query("parent") String targetId, @Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/activity?envelope=true&include=target&targetModel=Media&includeMediaUrls=target&detach=true")
    DeprecatedApiResponse<List<UserActivity>> getUploadedMedia(@Query("type") String type, @Query("parent") String parent, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Same field selection as getLastPictures, but the language filter is passed as a caller-built
     * targetQuery to the byTarget route.
     */
    @GET("api/acts/byTarget?envelope=true&includeFlags=true&include=owner&detach=true&select=body_str,act_lke_count,act_share_count,act_cmn_count,act_rte_stat.count,media.video.cloudinary_id,media.photo.cloudinary_id,owner.username,owner.media.thumb.cloudinary_id,owner.media.thumb.imageUrl")
    DeprecatedApiResponse<List<UserActivity>> getLastPicturesByLang(@Query("type") String type, @Query("targetQuery") String regexLang, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * A fixed limit of 1000 and select of workout_import.id return only import ids, which suits
     * comparing already imported items against a given importId.
     */
    @GET("api/profile/{id}/workouts?envelope=true&select=workout_import.id&is_imported=true&workout_import.from=gfit&limit=1000")
    DeprecatedApiResponse<List<UserActivityGFitSimple>> getGoogleFitImportedActivities(@Path("id") String profileId, @Query("workout_import.id") String importId);

    /**
     * Queries the acts collection by target and body text; null arguments are left out.
     */
    @GET("api/acts?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getListTarget(@Query("target") String target, @Query("body_str") String body, @Query("type") String type, @Query("page") Integer page, @Query("limit") Integer limit, @Query("include") String include, @Query("detach") Boolean detach, @Query("sort") String sort, @Query("select") String select);

    /**
     * Returns a single media object with owner included; it is typed as ApiResponse because the
     * URL has no envelope flag.
     */
    @GET("api/media/{id}?includeFlags=true&include=owner&detach=true")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Media> getMedia(@Path("id") String id);

    /**
     * Overload on api/act filtering by activity type, import source, import flag and occurrence
     * time; returns ApiResponse because no envelope is requested.
     */
    @GET("api/act")
    ApiResponse<List<UserActivity>> getList(@Query("activity_type") String activityType, @Query("workout_import.from") String source, @Query("is_imported") Boolean isImported,
                                            @Query("occurred_at") String occurredAt, @Query("select") String select, @Query("target") String target,
                                            @Query("sort") String sort, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Returns an ArrayList rather than a List, and the select names every field the saved-posts
     * list needs, including nested relations, so fields not listed come back empty.
     */
    @GET("api/profile/{profileId}/saved-posts?includeFlags=true&include=owner,relations,target.parent,target.course,target.course.poi_id&detach=true&select=show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId")
    ApiResponse<ArrayList<UserActivity>> getSavedPosts(@Path("profileId") String profileId, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * The delete overloads come in pairs: with and without a leading type segment, and with or
     * without a reference id.
     */
    @DELETE("api/{id}/{reference}/{reference_id}")
    ApiResponse<Void> deleteParticular(@Path("id") String id, @Path("reference") String reference, @Path("reference_id") String referenceId);

    @DELETE("api/{type}/{id}/{reference}/{reference_id}")
    ApiResponse<Void> deleteParticular(@Path("type") String objectType, @Path("id") String id, @Path("reference") String reference, @Path("reference_id") String referenceId);

    @DELETE("api/{id}/{reference}")
    ApiResponse<Void> deleteByReference(@Path("id") String id, @Path("reference") String reference);

    @DELETE("api/{type}/{id}/{reference}")
    ApiResponse<Void> deleteByReference(@Path("type") String objectType, @Path("id") String id, @Path("reference") String reference);

    @DELETE("api/{id}")
    ApiResponse<Void> delete(@Path("id") String id);

    @DELETE("api/{type}/{id}")
    ApiResponse<Void> delete(@Path("type") String objectType, @Path("id") String id);

    /**
     * Creates a child item under {type}/{id}/{reference}; dailyGroup and related are optional and
     * omitted when null.
     */
    @POST("api/{type}/{id}/{reference}?envelope=true")
    DeprecatedApiResponse<UserActivity> create(@Body RequestBody body, @Path("type") String objectType, @Path("id") String id, @Path("reference") String reference, @Query("dailyGroup") Boolean dailyGroup, @Query("related") String related);

    /**
     * Differs from the create overload above only by the static KEEP_PROJECT header.
     */
    @Headers("KEEP_PROJECT: 1")
    @POST("api/{type}/{id}/{reference}?envelope=true")
    DeprecatedApiResponse<UserActivity> create_no_project(@Body RequestBody body, @Path("type") String objectType, @Path("id") String id, @Path("reference") String reference, @Query("dailyGroup") Boolean dailyGroup, @Query("related") String related);

    /**
     * The Java parameter named target fills the project query parameter.
     */
    @POST("api/act?envelope=true")
    DeprecatedApiResponse<UserActivity> create(@Body RequestBody body, @Query("dailyGroup") Boolean dailyGroup, @Query("project") String target);

    @POST("api/{id}?envelope=true")
    DeprecatedApiResponse<UserActivity> create(@Body RequestBody body, @Path("id") String id, @Query("related") String related);

    /**
     * Same path shape as the create overloads, but without envelope=true, so it returns
     * ApiResponse.
     */
    @POST("api/{id}/{reference}")
    ApiResponse<UserActivity> create(@Body RequestBody body, @Path("id") String id, @Path("reference") String reference, @Query("dailyGroup") Boolean dailyGroup, @Query("related") String related);

    /**
     * uses json patch
     */
    @PATCH("api/activity/{id}")
    ApiResponse<Void> updateActivity(@Path("id") String id, @Body ActivityPatchBody[] body);

    /**
     * Shares the PATCH path with update; this variant ignores the response body and returns Void.
     */
    @PATCH("api/activity/{id}")
    ApiResponse<Void> updateVoid(@Path("id") String id, @Body RequestBody body);

    /**
     * Same request as updateVoid, but the updated activity is read from the response.
     */
    @PATCH("api/activity/{id}")
    ApiResponse<UserActivity> update(@Path("id") String id, @Body RequestBody body);

    /**
     * Replaces a nested item with PUT, using the same four path segments as getParticular.
     */
    @PUT("api/{type}/{id}/{reference}/{reference_id}")
    ApiResponse<Void> updateParticular(@Body RequestBody body, @Path("type") String objectType, @Path("id") String id, @Path("reference") String reference, @Path("reference_id") String referenceId);

    /**
     * Stores the metric filter settings for the external workout service; runtasticGetSettings
     * reads them back.
     */
    @POST("api/runtastic/settings")
    ApiResponse<Void> runtasticSetSettings(@Body MetricFilter settings);

    @GET("api/runtastic/settings")
    ApiResponse<MetricFilter> runtasticGetSettings();

    /**
     * Returns a URL in UrlResponse; the link argument is passed through unchanged as a query
     * value.
     */
    @GET("api/runtastic-customer/link")
    ApiResponse<UrlResponse> runtasticGetAuth(@Query("link") String link);

    @POST("api/runtastic-customer/unsubscribe")
    ApiResponse<Void> runtasticUnsubscribe();

    @POST("api/runtastic-customer/subscribe")
    ApiResponse<Void> runtasticSubscribe();

    /**
     * Reports whether the current user is subscribed, complementing the subscribe and unsubscribe
     * calls above.
     */
    @GET("api/runtastic/check-subscribe")
    ApiResponse<SubscribeStatus> runtasticGetSubscribeStatus();

    @GET
    Call<ActivityListResponse> getRuntasticActivities(@Url String url, @Query("page[number]") int page, @Query("page[size]") int limit, @Header("Authorization") String authorization);

    /**
     * The three report endpoints share one shape: a ReportBody, a project id query and the
     * KEEP_PROJECT header, differing only in the object type segment.
     */
    @Headers("KEEP_PROJECT: 1")
    @POST("api/activity/{id}/report")
    ApiResponse<Void> reportActivity(@Path("id") String id, @Body ReportBody report, @Query("project") String projectId);

    @Headers("KEEP_PROJECT: 1")
    @POST("api/media/{id}/report")
    ApiResponse<Void> reportMedia(@Path("id") String id, @Body ReportBody report, @Query("project") String projectId);

    @Headers("KEEP_PROJECT: 1")
    @POST("api/profile/{id}/report")
    ApiResponse<Void> reportProfile(@Path("id") String id, @Body ReportBody report, @Query("project") String projectId);

    /**
     * Saving and unsaving use the same path with POST and DELETE, while hiding uses two separate
     * POST paths.
     */
    @POST("api/activity/{id}/save")
    ApiResponse<Void> savePost(@Path("id") String id);

    @DELETE("api/activity/{id}/save")
    ApiResponse<Void> unsavePost(@Path("id") String id);

    @POST("api/activity/{id}/hide")
    ApiResponse<Void> hidePost(@Path("id") String id);

    @POST("api/activity/{id}/unhide")
    ApiResponse<Void> unhidePost(@Path("id") String id);

    /**
     * Posts a rating body to a point of interest and returns the created rating activity.
     */
    @POST("api/poi/{poiId}/rate")
    ApiResponse<UserActivity> ratePoi(@Path("poiId") String poiId, @Body RatePostBody body);

    @DELETE("api/poi/{poiId}/rate")
    ApiResponse<Void> deleteRatePoi(@Path("poiId") String poiId);

    /**
     * Adds new photo.
     *
     * @param body contains media info and activity.
     */
    @POST("api/media/upload")
    ApiResponse<Void> addShoutoutsPhoto(@Body AddShoutoutsMediaBody body);

    /**
     * Adds the numeric rating and an optional detailed breakdown to the inherited ActivityPostBody
     * fields; the review text goes in the inherited body_str.
     */
    class RatePostBody extends ActivityPostBody {
        @SerializedName("body_num")
        private float body_num;
        @SerializedName("body_num_detailed")
        private RatingActivityDetailed body_num_detailed;

        public RatePostBody(float body_num) {
            this.body_num = body_num;
        }

        public RatePostBody(float body_num, String body_str) {
            this.body_num = body_num;
            this.body_str = body_str;
        }

        public RatePostBody(float body_num, String body_str, RatingActivityDetailed body_num_detailed) {
            this.body_num = body_num;
            this.body_str = body_str;
            this.body_num_detailed = body_num_detailed;
        }
    }

    /**
     * Serialized as a JSON object with two keys, media and activity, so the upload endpoint
     * receives the file description and the activity to create from it in one request.
     */
    class AddShoutoutsMediaBody {
        @SerializedName("media")
        MediaRequest media;
        @SerializedName("activity")
        UserActivity activity;

        /**
         * Takes the description from media for both the upload description and the activity body,
         * and the title as the activity name; media must be non-null because its getters are
         * called directly.
         */
        public AddShoutoutsMediaBody(Media media, MediaType mediaType, UploadFolder folder, String target) {
            this.media = new MediaRequest(media, mediaType, media.getDescription(), null, null, folder);

            activity = new UserActivity();
            activity.setBody(media.getDescription());
            activity.setName(media.getTitle());
            activity.subType = target;
        }

        /**
         * Builds the upload from raw values such as an already known url, file name and MIME type
         * instead of a Media object, filling the activity from title and description the same way.
         */
        public AddShoutoutsMediaBody(String title, String description, String url, String fileName, String mimeType,
                                     MediaType type, UploadFolder folder, String subType) {
            this.media = new MediaRequest(url, null, type, fileName, description, mimeType, null, folder);

            activity = new UserActivity();
            activity.setBody(description);
            activity.setName(title);
            activity.subType = subType;
        }
    }

    /**
     * Bundles the path parts (object type, target id, category, reference id), the body and the
     * optional status and owner for one activity call. Only status can change after construction.
     */
    class ActivityRequest {
        private final ActivityType2 objectType;
        private final String targetId;
        private final ActivityCategory activityApiType;
        private final String referenceId;
        private final ActivityPostBody body;
        private String status;
        private String owner;

        /**
         * Every shorter constructor chains down to the six-argument one; the String-first forms
         * pass through the four-argument String form, so objectType and owner stay null.
         */
        public ActivityRequest(String targetId) {
            this(targetId, null, null, new ActivityPostBody());
        }

        public ActivityRequest(ActivityType2 objectType, String targetId) {
            this(objectType, targetId, null, null, new ActivityPostBody(), null);
        }

        public ActivityRequest(String targetId, ActivityCategory activityApiType) {
            this(targetId, activityApiType, null, new ActivityPostBody());
        }

        public ActivityRequest(ActivityType2 objectType, String targetId, ActivityCategory activityApiType) {
            this(objectType, targetId, activityApiType, null, new ActivityPostBody(), null);
        }

        public ActivityRequest(String targetId, ActivityCategory activityApiType, ActivityPostBody body) {
            this(targetId, activityApiType, null, body);
        }

        public ActivityRequest(ActivityType2 objectType, String targetId, ActivityCategory activityApiType, ActivityPostBody body) {
            this(objectType, targetId, activityApiType, null, body, null);
        }

        /**
         * The reference-id constructors pass a null body, while the others without a body argument
         * create an empty ActivityPostBody.
         */
        public ActivityRequest(String targetId, ActivityCategory activityApiType, String referenceId) {
            this(targetId, activityApiType, referenceId, null);
        }

        public ActivityRequest(ActivityType2 objectType, String targetId, ActivityCategory activityApiType, String referenceId) {
            this(objectType, targetId, activityApiType, referenceId, null, null);
        }

        public ActivityRequest(String targetId, ActivityCategory activityApiType, String referenceId, ActivityPostBody body) {
            this(null, targetId, activityApiType, referenceId, body, null);
        }

        /**
         * owner is set only here, and no shorter constructor passes a value for it, so it is
         * non-null only when a caller uses this constructor directly.
         */
        public ActivityRequest(ActivityType2 objectType, String targetId, ActivityCategory activityApiType, String referenceId, ActivityPostBody body, String owner) {
            this.objectType = objectType;
            this.targetId = targetId;
            this.activityApiType = activityApiType;
            this.referenceId = referenceId;
            this.body = body;
            this.owner = owner;
        }

        public ActivityCategory getActivityApiType() {
            return activityApiType;
        }

        /**
         * Serializes the body anew on each call, so changes made to the body object after
         * construction are included in the JSON.
         */
        public RequestBody getBody() {
            return ApiRequestUtils.toJsonBody(body, false);
        }

        public ActivityType2 getObjectType() {
            return objectType;
        }

        public String getOwner() {
            return owner;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getStatus() {
            return status;
        }

        public String getTargetId() {
            return targetId;
        }

        /**
         * Returns this so the status can be chained onto a constructor call, e.g. new
         * ActivityRequest(id).setStatus(s).
         */
        public ActivityRequest setStatus(String status) {
            this.status = status;
            return this;
        }
    }

    /**
     * One JSON Patch operation; an array of these is the body of updateActivity.
     */
    class ActivityPatchBody {
        public final String op;
        public final String path;
        public final String value;

        public ActivityPatchBody(String op, String path, String value) {
            this.op = op;
            this.path = path;
            this.value = value;
        }

        /**
         * For example, patchComment("Nice") gives op "replace", path "/body_str" and value "Nice".
         */
        public static ActivityPatchBody patchComment(String text) {
            return new ActivityPatchBody("replace", "/body_str", text);
        }

        public static ActivityPatchBody patchStatus(String status) {
            return new ActivityPatchBody("replace", "/status", status);
        }
    }

    class ActivityPostBody {
        public String sub_type;
        public String sub_project; // project id
        public String body_str; // description
        public MediaUploadContainer media;
        public Relations relations;
        public String status;
        public ShowTargetObject show_target; // Visibility for the target
        private Date event_start;
        private Date event_end;

        public ActivityPostBody() {
        }

        // Used when body is string content
        public ActivityPostBody(String body_str) {
            this.body_str = body_str;
        }

        public ActivityPostBody(String status, Date event_start, Date event_end) {
            this.status = status;
            this.event_start = event_start;
            this.event_end = event_end;
        }

        /**
         * The chosen tags are turned into the relations object by AutoSuggest.toRelations, and the
         * visibility settings go into show_target.
         */
        public ActivityPostBody(String description, ArrayList<AutoSuggest> tags, MediaUploadContainer media, ShowTargetObject showTarget) {
            this.body_str = description;
            this.media = media;
            this.show_target = showTarget;
            this.relations = AutoSuggest.toRelations(tags);
        }

        /**
         * Picks the upload folder from the flag: true gives STATUS_VIDEOS and false gives
         * STATUS_IMAGE; the same flag also goes to MediaUploadContainer.
         */
        public ActivityPostBody(UploadServiceParams params, UploadResult uploadResult, boolean useVideoUrls) {
            this.body_str = params.description;
            this.relations = AutoSuggest.toRelations(params.tags);

            this.media = new MediaUploadContainer(uploadResult, params, useVideoUrls, useVideoUrls ? UploadFolder.STATUS_VIDEOS : UploadFolder.STATUS_IMAGE);
        }
    }

    /**
     * activity_type and target are not set by the constructor, so the caller assigns them after
     * construction.
     */
    class AttendPostBody extends ActivityPostBody {
        public String activity_type; // Target ActivityCategory
        public String target; // Target activity Id

        /**
         * Only one media slot is filled: VIDEO goes to media.video, and any other type, including
         * null, goes to media.photo.
         */
        public AttendPostBody(String description, MediaType type, UploadFolder upladFolder, UploadResult uploadResult, UploadServiceParams uploadServiceParams) {
            super(description);
            media = new MediaUploadContainer();

            MediaRequest mediaRequest = new MediaRequest(uploadResult, uploadServiceParams, type, upladFolder);
            if (type == MediaType.VIDEO) {
                media.video = mediaRequest;
            } else {
                media.photo = mediaRequest;
            }
        }
    }

    /**
     * workoutDate is sent under the key occurred_at.
     */
    class AddMealBody extends ActivityPostBody {
        public MealData meal_data;
        @SerializedName("occurred_at")
        public Date workoutDate;
        public String duration;

        /**
         * duration is sent as a decimal string, e.g. 1800 becomes "1800". meal_data is created
         * only when mealType or mealInfo is non-empty or mealNote is non-null, so calories alone
         * leave it null, and an empty mealNote still creates it.
         */
        public AddMealBody(String mealType, String body_str, String mealInfo, String category, String mealNote, long durationValue, Float calories) {
            this.body_str = body_str;
            this.duration = Long.toString(durationValue);
            this.sub_type = category;
            // meal data is only sent when at least one of its values is set
            if (!EmptyUtils.isEmpty(mealType) || !EmptyUtils.isEmpty(mealInfo) || mealNote != null) {
                this.meal_data = new MealData(mealType, mealInfo, mealNote, calories);
            }
        }

        /**
         * Converts the Joda DateTime with toDate(), so date must be non-null.
         */
        public AddMealBody(String description, MediaUploadContainer photo, DateTime date, String duration, String category) {
            this.body_str = description;
            this.media = photo;
            this.workoutDate = date.toDate();
            this.duration = duration;
            this.sub_type = category;
        }
    }

    class AddTrainingBody extends ActivityPostBody {
        public String duration; // workout length
        public WorkoutMetrics workout_data;
        public Date occurred_at;
        public String name;
        public ActivitySource workout_import;
        public Boolean is_imported;

        /**
         * is_imported becomes true only when workoutMetrics is non-null; otherwise it stays null
         * rather than false.
         */
        public AddTrainingBody(String title, String description, MediaUploadContainer photo, Date date, String duration, String category, WorkoutMetrics workoutMetrics, ActivitySource workout_import) {
            this.name = title;
            this.body_str = description;
            this.media = photo;
            this.occurred_at = date;
            this.duration = duration;
            this.sub_type = category;
            this.workout_data = workoutMetrics;
            this.workout_import = workout_import;

            if (workoutMetrics != null) {
                is_imported = true;
            }
        }

        /**
         * The enum constant's name becomes sub_type and is copied into workout_data.type; category
         * must be non-null, since name() is called on it.
         */
        public AddTrainingBody(TrainingGoalEnum category, String level, String muscle, String duration, String type, String body_str) {
            this.body_str = body_str;
            this.duration = duration;
            this.sub_type = category.name();
            this.workout_data = new WorkoutMetrics();
            this.workout_data.level = level;
            this.workout_data.muscle = muscle;
            this.workout_data.workout_type = type;
            this.workout_data.type = this.sub_type;
        }
    }
}
