/*
 * Declares a Retrofit service interface: each abstract method's annotations describe one HTTP call
 * (verb, relative path, path segments, query parameters, headers, body), and Retrofit generates
 * the implementation at runtime. The calls cover profiles and their social graph, trips, body
 * measurements, routines, workouts, meals, memberships, access ids, data exports, songs, events,
 * statuses and activity streams. Field lists such as stream_select are compile-time constants, so
 * they can be spliced into annotation paths. The nested classes are request bodies, one response
 * body and plain request holders; the ProfileRequest subclasses carry the same body types that
 * createAct, createUpdMess and createInvite send. Results are wrapped in ApiResponse, or in
 * DeprecatedApiResponse, and most of the latter put envelope=true in the query while no
 * ApiResponse call does.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineCarousel;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineReminder;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.LanguageModel;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.media.Avatar;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.media.upload.MediaRequest;
import de.lorletec.core.model.type.InviteType;
import de.lorletec.core.model.user.AccessId;
import de.lorletec.core.model.user.ArtistSong;
import de.lorletec.core.model.user.DataExportRequest;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.ProfileEvent;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;

import billing.PurchaseRequest;
import billing.PurchaseAckResponse;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import app.media.MediaType;
import app.media.UploadFolder;

import app.profile.model.IbanInfo;
import app.profile.model.FitpointStats;
import app.profile.model.IdentityInfo;
import app.profile.model.Measurement;
import app.profile.model.PartnerRequest;
import app.profile.model.StreamPath;

import app.progress.TrainingProgram;
import app.progress.ProgressResult;

import app.ui.EmptyUtils;

import model.membership.MultimemberProfile;
import model.membership.ProfileRef;

import requests.BacklinkRequest;
import requests.MemberRegistrationRequest;
import requests.UrlPayload;

import app.coupon.Coupon;
import orders.MembershipOrder;
import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are implicitly public static final and all nested classes implicitly public static,
 * so the request types can be built without an instance of this service. A path with a leading
 * slash, as in registerLucy, resolves against the host root, while the others resolve relative to
 * the base URL's path.
 */
public interface ProfileApi {

    /**
     * Path segment value for the current user; the body-photo endpoints below hard-code the same
     * literal in their paths instead of taking an id.
     */
    String ME = "me";

    /**
     * Comma-separated include value that expands the owner and each participant's profile; the
     * participants.profile.* paths in VACATION_SELECT reach into these same relations.
     */
    String VACATION_INCLUDE = "owner,participants.profile";
    /**
     * Comma-separated select value in dotted field paths: owner and participant usernames and
     * thumbnail ids, participant status, trip start and end, and destination, so a trip list can
     * be drawn without fetching whole profiles.
     */
    String VACATION_SELECT = "owner.username,owner.media.thumb.cloudinary_id,trip_end,trip_start,destination,participants.profile.username,participants.profile.media.thumb.cloudinary_id,participants.profile.media.defaultUrl,owner,participants.status";

    /**
     * Concatenated into the stream endpoints' paths; since both parts are constants the result is
     * a compile-time constant, which Java requires for annotation values. It covers body text,
     * duration, workout and meal data, media sizes, owner thumbnail, counters and tag, profile and
     * poi relations, so any field added here changes every stream request that appends it.
     */
    String stream_select = "show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId";

    /**
     * Smaller list with the same media and owner thumbnail fields as stream_select, but without
     * body text, duration, workout and meal data, timestamps, counters and relations.
     */
    String stream_select_base = "sub_type,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl";


    @Streaming
    @GET
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<ResponseBody> downloadRawFile(@Url String url);

    //---------------------- LUCY ----------------------

    /**
     * Fetch link for registration
     */
    @POST("api/poi/{poiId}/luci-auth-link")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<UrlPayload> getLucyAuthLink(@Path("poiId") String poiId, @Body BacklinkRequest backlinkRequest);


    /**
     * Finish registration
     */
    @POST("/auth/luci/register")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> registerLucy(@Body MemberRegistrationRequest memberRegistrationRequest);


    /**
     * Get User
     */
    @GET("api/profile/{id}")
    ApiResponse<Profile> getProfile(@Path("id") String id,
                                    @Query("select") String select,
                                    @Query("include") String include,
                                    @Query("exclude") String exclude,
                                    @Query("detach") Boolean detach);

    @GET("api/profile/{id}")
    ApiResponse<Profile> getProfileAuth(@Path("id") String id,
                                        @Header("x-access-token") String userToken,
                                        @Query("select") String select,
                                        @Query("include") String include,
                                        @Query("detach") Boolean detach);

    /**
     * Minimal variant with only the id and a select list; no include or detach parameter is sent.
     */
    @GET("api/profile/{id}")
    ApiResponse<Profile> getRaw(@Path("id") String id, @Query("select") String select);

    /**
     * The query string is fixed: it includes favorites.pois, detaches it and selects only
     * favorites, so nothing but the id can vary.
     */
    @GET("api/profile/{id}?include=favorites.pois&detach=true&envelope=true&select=favorites")
    DeprecatedApiResponse<Profile> getProfileWithFavorites(@Path("id") String id);

    /**
     * Partial update: the RequestBody is sent as given, so the caller builds the JSON and its
     * media type; a null lang means no x-lang header is sent.
     */
    @PATCH("api/profile/{id}")
    ApiResponse<Profile> update(@Path("id") String id, @Body RequestBody body, @Header("x-lang") String lang);

    /**
     * Same PATCH as update, authenticated by an explicit token in x-access-token and sent without
     * x-lang.
     */
    @PATCH("api/profile/{id}")
    ApiResponse<Profile> updateOnLogin(@Path("id") String id, @Body RequestBody body, @Header("x-access-token") String userToken);

    /**
     * Query Profiles
     */
    @GET("api/profile?envelope=true&sort=username")
    DeprecatedApiResponse<List<Profile>> query(@Query("q") String q,
                                               @Query("page") Integer page, @Query("limit") Integer limit);


    /**
     * Filters and paging are all optional; each null argument drops its query parameter, leaving
     * only envelope=true fixed.
     */
    @GET("api/profile?envelope=true")
    DeprecatedApiResponse<List<Profile>> getProfilesList(
                                                         @Query("profession") String profession,
                                                         @Query("country") String country,
                                                         @Query("select") String select,
                                                         @Query("sort") String sort,
                                                         @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * limit=0 and a select of username and thumbnail fields are fixed in the path; q and
     * searchTerms narrow the list and are omitted when null.
     */
    @GET("api/conversation/friends?limit=0&select=username,media.thumb.cloudinary_id,media.thumb.cloudinary_name,media.thumb.width,media.thumb.height")
    ApiResponse<List<Profile>> queryFriends(@Query("q") String q, @Query("searchTerms") String searchTerms);

    /**
     * Immutable holder of a target id with paging values: fields are set once in the constructor
     * and only read back through getters.
     */
    class ProfilesRequest {

        private final String targetId;
        private final Integer page;
        private final Integer limit;

        /**
         * Stores the arguments without checks or defaults; page and limit are boxed, so null is
         * kept as null.
         */
        public ProfilesRequest(String targetId,
                               Integer page,
                               Integer limit) {
            this.targetId = targetId;
            this.page = page;
            this.limit = limit;
        }

        public Integer getLimit() {
            return limit;
        }

        public Integer getPage() {
            return page;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /**
     * Section: Followers
     */
    @GET("api/profile/{id}/followers?envelope=true")
    DeprecatedApiResponse<List<Profile>> queryFollowers(@Path("id") String id, @Query("q") String q,
                                                        @Query("page") int page, @Query("limit") int limit);

    /**
     * Integer page and limit may be null and are then omitted, unlike queryFollowers above, whose
     * int arguments are always sent.
     */
    @GET("api/profile/{id}/followers?envelope=true&sort=username")
    DeprecatedApiResponse<List<Profile>> followers(@Path("id") String userId, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * With count=1 in the query the response is read as a single Integer instead of a profile
     * list.
     */
    @GET("api/profile/{id}/followers?count=1")
    ApiResponse<Integer> countFollowers(@Path("id") String userId);

    /**
     * Section: Following
     */
    @GET("api/profile/{id}/following?envelope=true")
    DeprecatedApiResponse<List<Profile>> queryFollowing(@Path("id") String id, @Query("q") String q,
                                                        @Query("page") int page, @Query("limit") int limit);

    /**
     * Sorted by username like followers; a null page or limit is left out.
     */
    @GET("api/profile/{id}/following?envelope=true&sort=username")
    DeprecatedApiResponse<List<Profile>> following(@Path("id") String userId, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * POSTs an InviteBody, which serializes to a JSON object holding only sub_type, and reads the
     * created activity from the envelope.
     */
    @POST("api/profile/{id}/invites?envelope=true")
    DeprecatedApiResponse<UserActivity> invite(@Path("id") String id, @Body InviteBody body);

    /**
     * Lists the invites of the given profile; there is no paging parameter.
     */
    @GET("api/profile/{id}/invites?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getInvites(@Path("id") String id);

    /**
     * SECTION: BLOCKED
     */
    @GET("api/profile/{id}/blocking?sort=username")
    ApiResponse<List<Profile>> blockedUsers(@Path("id") String id, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * PUT and DELETE on the same blocking/{blockedId} path form a pair: PUT blocks and DELETE
     * below unblocks; both return a BlockingResponse read from the key blocker.
     */
    @PUT("api/profile/{id}/blocking/{blockedId}")
    ApiResponse<BlockingResponse> blockUser(@Path("id") String id, @Path("blockedId") String blockedId);

    @DELETE("api/profile/{id}/blocking/{blockedId}")
    ApiResponse<BlockingResponse> unblockUser(@Path("id") String id, @Path("blockedId") String blockedId);

    /**
     * Generic read of a profile sub-resource: reference fills one path segment and selects what is
     * read, and the result is one enveloped activity.
     */
    @GET("api/profile/{id}/{reference}?envelope=true")
    DeprecatedApiResponse<UserActivity> get(@Path("id") String id, @Path("reference") String reference);

    /**
     * Generic removal on the same id/reference route that get reads; no body in either direction.
     */
    @DELETE("api/profile/{id}/{reference}")
    ApiResponse<Void> delete(@Path("id") String id, @Path("reference") String reference);

    /**
     * Generic PUT on the same route, sent without a body.
     */
    @PUT("api/profile/{id}/{reference}")
    ApiResponse<Void> put(@Path("id") String id, @Path("reference") String reference);

    /**
     * These three create calls share one POST route and differ only in body type: InviteBody,
     * UpdateMessageBody or ActivityPostBody; eventPath fills the reference segment.
     */
    @POST("api/profile/{id}/{reference}?envelope=true")
    DeprecatedApiResponse<UserActivity> createInvite(@Body InviteBody inviteBody, @Path("id") String id, @Path("reference") String eventPath);

    /**
     * Sends an UpdateMessageBody, whose single field wraps a whole UserActivity.
     */
    @POST("api/profile/{id}/{reference}?envelope=true")
    DeprecatedApiResponse<UserActivity> createUpdMess(@Body UpdateMessageBody body, @Path("id") String id, @Path("reference") String eventPath);

    /**
     * Sends the activity body defined in ActivityApi; ProfileRequestActivity below holds the same
     * type.
     */
    @POST("api/profile/{id}/{reference}?envelope=true")
    DeprecatedApiResponse<UserActivity> createAct(@Body ActivityApi.ActivityPostBody body, @Path("id") String id, @Path("reference") String eventPath);

    /**
     * SECTION: profile statistics
     */
    @GET("api/profile/{id}/photos?count=1")
    ApiResponse<Integer> countPhotos(@Path("id") String profileId);

    /**
     * Video count with count=1, mirroring countPhotos.
     */
    @GET("api/profile/{id}/videos?count=1")
    ApiResponse<Integer> countVideos(@Path("id") String profileId);

    /**
     * SECTION: profile media
     */
    @GET("api/profile/{id}/medias?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getUserMedias(@Path("id") String id, @Query("include") String include, @Query("detach") Boolean detach, @Query("select") String select, @Query("page") int page, @Query("limit") int limit);

    /**
     * Like getUserMedias but for photos, with an extra optional includeFlags switch; page and
     * limit are int, so they are always sent.
     */
    @GET("api/profile/{id}/photos?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getUserPhotos(@Path("id") String id, @Query("include") String include, @Query("detach") Boolean detach, @Query("includeFlags") Boolean includeFlags, @Query("select") String select, @Query("page") int page, @Query("limit") int limit);

    /**
     * Only page is sent; there is no limit or select parameter.
     */
    @GET("api/profile/{id}/videos?envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getUserVideos(@Path("id") String id, @Query("page") int page);

    /**
     * Sets the avatar from an UpdateAvatarRequest, whose constructor derives title, source and
     * tags; related is optional.
     */
    @POST("api/profile/{id}/media/thumb")
    ApiResponse<Avatar> updateAvatar(@Path("id") String id, @Body UpdateAvatarRequest request, @Query("related") String related);

    /**
     * Removes the avatar on the same media/thumb path that updateAvatar POSTs to.
     */
    @DELETE("api/profile/{id}/media/thumb")
    ApiResponse<Void> deleteAvatar(@Path("id") String id);

    /**
     * Acts only on the current user's profile: the me segment is fixed in the path, so no id is
     * taken.
     */
    @PUT("api/profile/me/media/body_after")
    ApiResponse<MediaContainer> updatePhotoBodyAfter(@Body Media media);

    /**
     * Same as the body_after call but for the before photo.
     */
    @PUT("api/profile/me/media/body_before")
    ApiResponse<MediaContainer> updatePhotoBodyBefore(@Body Media media);

    /**
     * Sends the same POST as uploadAdvertImage below: profile id in the path, MediaRequest as
     * body, MediaContainer as result.
     */
    @POST("api/profile/{profileId}/media/advertisement")
    ApiResponse<MediaContainer> updateAdvertImage(@Path("profileId") String profileId, @Body MediaRequest mediaRequest);

    @POST("api/profile/{profileId}/media/advertisement")
    ApiResponse<MediaContainer> uploadAdvertImage(@Path("profileId") String profileId, @Body MediaRequest mediaRequest);

    /**
     * Uploads media outside any profile path; UploadMediaActivityRequest wraps it under the key
     * media with a text under desc.
     */
    @POST("api/media/upload")
    ApiResponse<Media> uploadUserPhoto(@Body UploadMediaActivityRequest request, @Query("related") String related);

    /**
     * Fetch all trips created by/is part of USER, that will start in the future
     */
    @GET("api/profile/{profileId}/trip?envelope=true&sort=trip_start")
    DeprecatedApiResponse<List<VacationPost>> getFutureVacationsByProfile(@Path("profileId") String profileId, @Query("trip_end") String fromDate, @Query("select") String selection, @Query("include") String include, @Query("detach") Boolean detachedRelation);

    /**
     * Lighter version of the trip query: no envelope, include or detach, and the list is read as
     * plain Vacation objects. The date argument is bound to the trip_end parameter, not
     * trip_start.
     */
    @GET("api/profile/{profileId}/trip?sort=trip_start")
    ApiResponse<List<Vacation>> getFutureVacationsByProfileSimple(@Path("profileId") String profileId, @Query("trip_end") String fromDate, @Query("select") String selection);

    /**
     * detach=true is fixed; select and include are optional, for example VACATION_SELECT and
     * VACATION_INCLUDE.
     */
    @GET("api/trip/{id}?detach=true")
    ApiResponse<VacationPost> getVacation(@Path("id") String vacationId, @Query("select") String select, @Query("include") String include);

    /**
     * Posts a Vacation and reads the enveloped result; createVacationNew below posts a
     * VacationPost instead and reads a plain Vacation.
     */
    @POST("api/trip?envelope=true")
    DeprecatedApiResponse<Vacation> createVacation(@Body Vacation vacation);

    @POST("api/trip")
    ApiResponse<Vacation> createVacationNew(@Body VacationPost vacation);

    /**
     * Invite and kick take the trip id and the participant's profile id; accept, decline, delete
     * and leave below take only the trip id.
     */
    @POST("api/trip/{id}/invite/{profileId}")
    ApiResponse<Void> inviteToVacation(@Path("id") String vacationId, @Path("profileId") String participantId);

    @POST("api/trip/{id}/kick/{profileId}")
    ApiResponse<Void> kickFromVacation(@Path("id") String vacationId, @Path("profileId") String participantId);

    @POST("api/trip/{id}/accept")
    ApiResponse<Void> acceptToVacation(@Path("id") String vacationId);

    @POST("api/trip/{id}/decline")
    ApiResponse<Void> declineToVacation(@Path("id") String vacationId);

    @DELETE("api/trip/{id}")
    ApiResponse<Void> deleteVacation(@Path("id") String vacationId);

    @POST("api/trip/{id}/leave")
    ApiResponse<Void> leaveFromVacation(@Path("id") String vacationId);

    /**
     * Partial update with a caller-built JSON body; the answer comes back enveloped.
     */
    @PATCH("api/trip/{id}?envelope=true")
    DeprecatedApiResponse<Vacation> updateVacation(@Path("id") String vacationId, @Body RequestBody data);

    /**
     * limit=0 and a select of code, name and country_project are fixed; both arguments are
     * optional, and the second is sent under the key teenant as written.
     */
    @Headers("KEEP_PROJECT: 1")
    @GET("api/country?select=code,name,country_project&limit=0")
    ApiResponse<ArrayList<Country>> getCountries(@Query("code") String country, @Query("teenant") String teenantId);

    /**
     * SECTION: Languages
     */

    @Headers("KEEP_PROJECT: 1")
    @GET("api/language?select=code,name&limit=0")
    ApiResponse<ArrayList<LanguageModel>> getLanguages(@Query("project") String project);

    /**
     * SECTION: BODY MEASUREMENT-API
     */

    @GET("api/bodymeasurement?select=date,value,measurement_type,id&sort=-date")
    ApiResponse<List<Measurement>> getBodyMeasurement(@Query("owner") String owner, @Query("measurement_type") String type, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * The owner goes in the query string while the measurement itself is the JSON body.
     */
    @POST("api/bodymeasurement")
    ApiResponse<Measurement> createBodyMeasurement(@Query("owner") String owner, @Body Measurement measurement);

    /**
     * Partial update by measurement id; unlike create, no owner is sent.
     */
    @PATCH("api/bodymeasurement/{id}")
    ApiResponse<Measurement> updateBodyMeasurement(@Path("id") String id, @Body RequestBody body);

    @DELETE("api/bodymeasurement/{id}")
    ApiResponse<Void> deleteBodyMeasurement(@Path("id") String bmId);

    /**
     * Reads only the body_measurement field of a profile rather than the measurement list.
     */
    @GET("api/profile/{id}?envelope=true&select=body_measurement")
    DeprecatedApiResponse<Profile> getBodyMeasurementSummary(@Path("id") String id);

    /**
     * Each filter is a separate optional query parameter named after the dotted profile field it
     * matches; a null argument is dropped, so callers pass null for unused filters.
     * isSeekingPartner is a Boolean and appears as true or false only when non-null.
     */
    @GET("api/profiles")
    ApiResponse<List<Profile>> filteredUsers(@Query("filterProject") String filterProject, @Query("q") String q, @Query("searchTerms") String searchTerms,
                                             @Query("age") String age, @Query("poi") String poi, @Query("address.city") String city, @Query("country") String country,
                                             @Query("gender") String gender, @Query("media.thumb.cloudinary_id") String avatar, @Query("settings.at_poi") String atPoi,
                                             @Query("settings.looking_for") String lookingFor, @Query("settings.vacation_start") String vacationStart, @Query("settings.vacation_end") String vacationEnd,
                                             @Query("settings.workout.is_seeking_partner") Boolean isSeekingPartner, @Query("profession") String profession, @Query("sub_profession") String subProfession,
                                             @Query("exclude") String exclude, @Query("include") String include, @Query("detach") Boolean detach, @Query("select") String select,
                                             @Query("sort") String sort, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Same endpoint with only project filter, text search, select and paging.
     */
    @GET("api/profiles")
    ApiResponse<List<Profile>> filteredUsersSimple(@Query("filterProject") String filterProject, @Query("q") String q, @Query("searchTerms") String searchTerms,
                                                   @Query("select") String select, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Takes the filters of filteredUsers minus filterProject, avatar and the shaping and paging
     * parameters, and with count=1 returns one Integer.
     */
    @GET("api/profiles?count=1")
    ApiResponse<Integer> getCount(@Query("q") String q, @Query("searchTerms") String searchTerms,
                                  @Query("age") String age, @Query("poi") String poi,
                                  @Query("address.city") String city, @Query("country") String country,
                                  @Query("gender") String gender, @Query("settings.at_poi") String atPoi,
                                  @Query("settings.looking_for") String lookingFor, @Query("settings.vacation_start") String vacationStart,
                                  @Query("settings.vacation_end") String vacationEnd, @Query("settings.workout.is_seeking_partner") Boolean isSeekingPartner,
                                  @Query("profession") String profession, @Query("sub_profession") String subProfession
    );


    /**
     * Reads under api/profiles with the profile id, while create and update below use
     * api/profile-info and the info record's own id.
     */
    @GET("api/profiles/{profileId}/private-info")
    ApiResponse<IdentityInfo> getPrivateInfo(@Path("profileId") String id, @Query("select") String select);

    /**
     * Create and update both send a caller-built RequestBody with an optional x-lang; in
     * updatePrivateInfo the argument named profileId fills the profileInfoId segment.
     */
    @POST("api/profile-info")
    ApiResponse<IdentityInfo> createPrivateInfo(@Body RequestBody patchRequest, @Header("x-lang") String usedLang);

    @PATCH("api/profile-info/{profileInfoId}")
    ApiResponse<IdentityInfo> updatePrivateInfo(@Path("profileInfoId") String profileId, @Body RequestBody patchRequest, @Header("x-lang") String usedLang);

    @GET("api/finapi/get-bank-info")
    ApiResponse<IbanInfo> getIbanInfo(@Query("iban") String iban);

    /**
     * Paging plus a search term sent under the key search, where most other profile queries use q.
     */
    @GET("api/profile/online?envelope=true&sort=username")
    DeprecatedApiResponse<List<Profile>> getOnlineProfiles(@Query("page") Integer page, @Query("limit") Integer limit, @Query("search") String query);

    /**
     * Select is fixed to username, thumbnail and status; only paging and sort vary.
     */
    @GET("api/profile?envelope=true&select=username,media.thumb.cloudinary_id,media.thumb.imageUrl,settings.status")
    DeprecatedApiResponse<List<Profile>> getCommunityListHomeScreen(@Query("page") Integer page, @Query("limit") Integer limit, @Query("sort") String sort);

    /**
     * A fixed limit=1000 and no page parameter; gymId filters on settings.at_poi.
     */
    @GET("api/profiles?envelope=true&limit=1000")
    DeprecatedApiResponse<List<Profile>> getPresentPoiMembers(@Query("settings.at_poi") String gymId, @Query("select") String select);

    /**
     * Same fixed limit, filtering on settings.will_be_at_poi and with no select.
     */
    @GET("api/profiles?envelope=true&limit=1000")
    DeprecatedApiResponse<List<Profile>> getIncomingPoiMembers(@Query("settings.will_be_at_poi") String gymId);

    /**
     * Creates a train-together request for the given profile.
     */
    @POST("api/profile/{profileId}/train2gether")
    ApiResponse<Void> createTrainTogether(@Path("profileId") String user);

    /**
     * Accept / manage training
     *
     * @param user sender id
     * @param patchRequest partner request object
     */
    @POST("api/profile/{profileId}/train2getherStatus")
    ApiResponse<Void> changeTrainTogetherStatus(@Path("profileId") String user, @Body PartnerRequest patchRequest);

    /**
     * Every filter is optional; target, owner and status narrow the train-together requests
     * returned.
     */
    @GET("api/profile/train2gether")
    ApiResponse<List<PartnerRequest>> getTrainTogetherList(@Query("target") String user, @Query("status") String status, @Query("owner") String owner, @Query("select") String select, @Query("include") String include, @Query("detach") Boolean detach, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Loads tag, category, sub_category and refId of the tags in one call with limit=0, localized
     * through x-lang.
     */
    @GET("api/activitytag?select=tag,category,sub_category,refId&limit=0")
    ApiResponse<List<CustomTag>> getCustomTags(@Header("x-lang") String currentLocale);
    /**
     * =========== ROUTINE ===========
     */
    @GET("api/routine/all")
    ApiResponse<List<Routine>> getRoutines(@Query("routine_category") String routineCategory, @Query("page") Integer page, @Query("limit") Integer limit, @Header("x-lang") String lang);

    /**
     * updates a routine profile
     *
     * @param id routine profile
     * @return updated routine profile
     */
    @PATCH("api/routineprofile/{id}")
    ApiResponse<RoutineProfile> updateRoutineProfile(@Path("id") String id, @Body RequestBody body);

    /**
     * get user routine
     *
     * @return user  routine profiles
     */
    @GET("api/routineprofile")
    ApiResponse<List<RoutineProfile>> getRoutineProfiles(@Query("routine_category") String routineCategory, @Query("status") String status, @Query("include") String include, @Query("detach") Boolean detach, @Query("select") String select, @Query("page") Integer page, @Query("limit") Integer limit, @Header("x-lang") String lang);

    /**
     * get user routine
     *
     * @param id RoutineProfile.id
     * @return user  routine profile
     */
    @GET("api/routineprofile/{id}")
    ApiResponse<RoutineProfile> getRoutineProfile(@Path("id") String id, @Query("select") String routine);


    /**
     * Paged and localized through x-lang, with no other filter.
     */
    @GET("api/routine/diary")
    ApiResponse<List<RoutineCarousel>> getCarousel(@Query("page") Integer page, @Query("limit") Integer limit, @Header("x-lang") String lang);

    /**
     * Every filter is optional; day is an Integer and the dates are plain strings, so formatting
     * them is the caller's job.
     */
    @GET("api/routinereminds")
    ApiResponse<List<RoutineReminder>> getReminders(@Query("routine") String routine, @Query("day") Integer day, @Query("start_date") String startDate, @Query("end_date") String endDate, @Query("select") String select, @Query("sort") String sort, @Query("include") String include, @Query("detach") Boolean detach, @Query("page") Integer page, @Query("limit") Integer limit, @Header("x-lang") String lang);

    @DELETE("api/routinereminds/{id}")
    ApiResponse<Void> deleteReminder(@Path("id") String id);

    /**
     * Fetches one reminder with its routine expanded and detached.
     */
    @GET("api/routinereminds/{id}?include=routine&detach=true")
    ApiResponse<RoutineReminder> getReminder(@Path("id") String id, @Header("x-lang") String lang);

    /**
     * This and doneRoutine are GET calls with Void results, so only success or failure reaches the
     * caller.
     */
    @GET("api/routine/{id}/remind-later")
    ApiResponse<Void> addReminders(@Path("id") String id);

    /**
     * day is optional; a null day is left out of the URL.
     */
    @GET("api/routine/{id}/done")
    ApiResponse<Void> doneRoutine(@Path("id") String id, @Query("day") Integer day);

    /**
     * SECTION: WORKOUTS
     */
    @GET("api/workout?sort=-created")
    ApiResponse<List<TrainingProgram>> getWorkouts(@Query("profile") String profile, @Query("select") String select, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Fixed query parameters limit the result to one workout with a small select; the response is
     * still typed as a list.
     */
    @GET("api/workout?sort=-created&limit=1&progress.status=-completed&select=progress.completed,weeks,days,title")
    ApiResponse<List<TrainingProgram>> getLastWorkout(@Query("includeFNCF") Boolean includeFncf);

    /**
     * Everything but profile, paging and x-lang is fixed: it expands each completed exercise,
     * selects weight, exercise title and date, and filters on progress.status and on
     * set_data.weight with the value $exists.
     */
    @GET("api/workout?detach=true&sort=-created&include=progress.completedExercises.exercise&select=progress.completedExercises.set_data.weight,progress.completedExercises.exercise.title,progress.completedExercises.date&progress.status=completed,inProgress&progress.completedExercises.set_data.weight=$exists")
    ApiResponse<List<ProgressResult>> getCompletedExercises(@Query("profile") String profile, @Header("x-lang") String lang, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Workout and meal updates share the profile/{profileId}/kind/{id} shape and return the
     * changed activity.
     */
    @PATCH("api/profile/{profileId}/workout/{id}")
    ApiResponse<UserActivity> updateWorkouts(@Path("profileId") String profileId, @Path("id") String id, @Body RequestBody body);

    @DELETE("api/profile/{profileId}/workout/{id}")
    ApiResponse<Void> deleteWorkout(@Path("profileId") String profileId, @Path("id") String id);

    /**
     * SECTION: MEALS
     */
    @GET("api/profile/{id}/meals?include=owner,target&detach=true&envelope=true")
    DeprecatedApiResponse<List<UserActivity>> getMeals(@Path("id") String id, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Same shape as updateWorkouts, on the meal path.
     */
    @PATCH("api/profile/{profileId}/meal/{id}")
    ApiResponse<UserActivity> updateMeals(@Path("profileId") String profileId, @Path("id") String id, @Body RequestBody body);

    @DELETE("api/profile/{profileId}/meal/{id}")
    ApiResponse<Void> deleteMeal(@Path("profileId") String profileId, @Path("id") String id);

    /**
     * limit is an int and always sent; the fixed part limits target_type to poi and profile and
     * sets onlyFriends=1.
     */
    @GET("api/text-search?envelope=true&select=title,username,type,refId&target_type=poi,profile&onlyFriends=1")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<AutoSuggest>> queryAutosuggest(@Query("autosuggest") String query, @Query("project") String project, @Query("limit") int limit);


    /**
     * SECTION: COUPONS
     */

    /**
     * GET /api/coupon
     * => List coupons
     */
    @GET("api/coupon")
    ApiResponse<List<Coupon>> getCoupons(@Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * SECTION: CALCULATE
     */
    @Headers("KEEP_PROJECT: 1")
    @POST("api/calculate/subscription")
    ApiResponse<PurchaseAckResponse> calculateVerify(@Body PurchaseRequest request, @Query("project") String project, @Header("x-lang") String lang);

    /**
     * GET counterpart to calculateVerify without a body; both send the project as a query
     * parameter and carry KEEP_PROJECT.
     */
    @GET("api/calculate/link")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<PurchaseAckResponse> getCalculateLink(@Query("project") String project, @Header("x-lang") String lang);

    /**
     * SECTION: MEMBERSHIP
     */
    @GET("api/membership/{membershipId}/members?select=profile,username,email,first_name,last_name")
    ApiResponse<List<MultimemberProfile>> getMembershipMembers(@Path("membershipId") String membershipId);

    /**
     * Adds a member from a ProfileRef body; the delete below removes one by profile id in the
     * path.
     */
    @POST("api/membership/{membershipId}/members")
    ApiResponse<MultimemberProfile> addMembershipMember(@Path("membershipId") String membershipId, @Body ProfileRef request, @Header("x-lang") String lang);

    @DELETE("api/membership/{membershipId}/members/{profileId}")
    ApiResponse<Void> deleteMembershipMember(@Path("membershipId") String membershipId, @Path("profileId") String profileId, @Header("x-lang") String lang);

    /**
     * Authenticated by the passed token; typed as a list although limit=1 and select=created are
     * fixed.
     */
    @GET("api/shop/orders?sort=-created&select=created&limit=1")
    ApiResponse<List<MembershipOrder>> getMembershipOrder(@Query("membership") String membership, @Header("x-access-token") String userToken);

    /**
     * Returns a count (count=1) of tickets matching the fixed filters presence_confirmed=true and
     * guest_client=-$null plus the given guest_poi.
     */
    @GET("api/tickets?presence_confirmed=true&guest_client=-$null&count=1")
    ApiResponse<Integer> trialTrainingCompleted(@Query("guest_poi") String guestPoi, @Header("x-access-token") String userToken);

    /**
     * SECTION: ACCESS ID
     */
    @GET("api/accessid/own")
    DeprecatedApiResponse<AccessId> getMyAccessId();

    /**
     * Typed as a list although limit=1 is fixed; select keeps only access_code.
     */
    @GET("api/accessid/own?access_type=workout&select=access_code&sort=-updated&limit=1")
    ApiResponse<List<AccessId>> getMyWorkoutId();

    @POST("api/accessid")
    ApiResponse<AccessId> createAccessId(@Body AccessId accessId);

    /**
     * Update and delete address an access id by its model id, not by profile.
     */
    @PATCH("api/accessid/{modelId}")
    ApiResponse<Void> updateAccessId(@Path("modelId") String modelId, @Body RequestBody body);

    @DELETE("api/accessid/{modelId}")
    ApiResponse<Void> deleteAccessId(@Path("modelId") String modelId);

    /**
     * SECTION: DATA EXPORT
     */
    @GET("api/profile/data-export?envelope=true&select=id,created,status")
    DeprecatedApiResponse<List<DataExportRequest>> getRequestsExportUserData();

    /**
     * POST without a body; the created request comes back enveloped.
     */
    @POST("api/profile/data-export?envelope=true")
    DeprecatedApiResponse<DataExportRequest> requestExportUserData();

    /**
     * Streams the export file like downloadRawFile, so the caller must read and close the
     * ResponseBody.
     */
    @GET("api/profile/data-export/{requestId}")
    @Streaming
    ApiResponse<ResponseBody> downloadExportUserData(@Path("requestId") String requestId);

    /**
     * SECTION: ARTIST SONGS
     */
    @GET("api/profile/{profileId}/songs?envelope=true&select=name,urls")
    DeprecatedApiResponse<List<ArtistSong>> getArtistSongs(@Path("profileId") String profileId, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Song writes return DeprecatedApiResponse of Void without envelope=true in the path, unlike
     * the song list above.
     */
    @POST("api/profile/{profileId}/song")
    DeprecatedApiResponse<Void> createArtistSong(@Path("profileId") String profileId, @Body ArtistSong song);

    @PATCH("api/profile/{profileId}/song/{id}")
    DeprecatedApiResponse<Void> updateArtistSong(@Path("profileId") String profileId, @Path("id") String id, @Body RequestBody body);

    @DELETE("api/profile/{profileId}/song/{id}")
    DeprecatedApiResponse<Void> deleteArtistSong(@Path("profileId") String profileId, @Path("id") String id);

    /**
     * SECTION: PROFILE EVENTS
     */
    @GET("api/profile/{profileId}/events?envelope=true")
    DeprecatedApiResponse<List<ProfileEvent>> getProfileEvents(@Path("profileId") String profileId, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Event create, update and delete mirror the song calls: profile id plus event id (actId) in
     * the path and a caller-built body for PATCH.
     */
    @POST("api/profile/{profileId}/event")
    DeprecatedApiResponse<Void> createProfileEvent(@Path("profileId") String profileId, @Body ProfileEvent event);

    @PATCH("api/profile/{profileId}/event/{actId}")
    DeprecatedApiResponse<Void> updateProfileEvent(@Path("profileId") String profileId, @Path("actId") String actId, @Body RequestBody body);

    @DELETE("api/profile/{profileId}/event/{actId}")
    DeprecatedApiResponse<Void> deleteProfileEvent(@Path("profileId") String profileId, @Path("actId") String actId);

    /**
     * SECTION: STATUS
     */
    @GET("api/{id}/status")
    ApiResponse<UserActivity> getUserStatus(@Path("id") String id, @Query("includeEmpty") boolean includeEmpty);

    /**
     * Status reads, changes and deletes address one status by actId under global-status.
     */
    @GET("api/profile/{profileId}/global-status/{actId}?envelope=true")
    DeprecatedApiResponse<UserActivity> getStatus(@Path("profileId") String profileId, @Path("actId") String actId);

    /**
     * dailyGroup is optional and omitted when null; the body is a caller-built RequestBody.
     */
    @POST("api/profile/{profileId}/global-status?envelope=true")
    DeprecatedApiResponse<UserActivity> createStatus(@Body RequestBody body, @Path("profileId") String profileId, @Query("dailyGroup") Boolean dailyGroup);

    @PATCH("api/profile/{profileId}/global-status/{actId}?envelope=true")
    DeprecatedApiResponse<UserActivity> changeStatus(@Body RequestBody body, @Path("profileId") String profileId, @Path("actId") String actId);

    /**
     * PATCH on the collection path with no actId and no envelope, unlike changeStatus above.
     */
    @PATCH("api/profile/{profileId}/global-status")
    ApiResponse<UserActivity> updateStatus(@Body RequestBody body, @Path("profileId") String profileId);

    @DELETE("api/profile/{profileId}/global-status/{actId}?envelope=true")
    DeprecatedApiResponse<UserActivity> deleteStatus(@Path("profileId") String profileId, @Path("actId") String actId);

    /**
     * ACTIVITIES
     */
    @PATCH("api/profile/{id}/{reference}/{reference_id}")
    ApiResponse<Void> patchParticular(@Path("id") String id, @Path("reference") String eventPath, @Path("reference_id") String mess);

    /**
     * Same DELETE route as deleteParticularList below; this one takes a single id.
     */
    @DELETE("api/profile/{id}/{reference}/{reference_id}")
    ApiResponse<Void> deleteParticular(@Path("id") String id, @Path("reference") String eventPath, @Path("reference_id") String mess);

    /**
     * The list fills one path segment, turned into text by the converter Retrofit uses for this
     * type, so one request covers the whole list.
     */
    @DELETE("api/profile/{id}/{reference}/{reference_id}")
    ApiResponse<Void> deleteParticularList(@Path("id") String id, @Path("reference") String eventPath, @Path("reference_id") List<String> mess);


    /**
     * Overloaded getList: this one filters by type and includes owner and target, while the
     * overload below adds relations and flags and takes activity type, sort, exclude and
     * has_video; Java picks by argument count and types.
     */
    @GET("api/profile/{id}/{reference}?envelope=true&include=owner,target&detach=true")
    DeprecatedApiResponse<List<UserActivity>> getList(@Path("id") String profileId, @Path("reference") String eventPath, @Query("type") String ownerOrTarget, @Query("page") Integer page, @Query("limit") Integer limit);

    @GET("api/profile/{id}/{reference}?envelope=true&include=relations,owner,target&detach=true&includeFlags=true&includeFlagsOn=target")
    DeprecatedApiResponse<List<UserActivity>> getList(@Path("id") String profileId, @Path("reference") String eventPath, @Query("activity_type") String activityType, @Query("sort") String sort, @Query("exclude") String type, @Query("has_video") Boolean hasVideo, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Fixes exclude=own in the query, which the second getList takes as an argument.
     */
    @GET("api/profile/{id}/{reference}?envelope=true&include=relations,owner,target&detach=true&includeFlags=true&includeFlagsOn=target&exclude=own")
    DeprecatedApiResponse<List<UserActivity>> getListExcludeOwn(@Path("id") String profileId, @Path("reference") String eventPath, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Reads one item by reference and reference id, enveloped.
     */
    @GET("api/profile/{id}/{reference}/{reference_id}?envelope=true")
    DeprecatedApiResponse<UserActivity> getParticular(@Path("id") String id, @Path("reference") String eventPath, @Path("reference_id") String message);

    /**
     * Everything but the target id is fixed, including limit=50 and sort=created, so one call asks
     * for at most 50 comments.
     */
    @GET("api/acts?envelope=true&includeFlags=true&include=owner&detach=true&limit=50&activity_type=comment&select=body_str,updated,owner.username,owner.media.thumb.cloudinary_id,owner.media.thumb.imageUrl,target,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,has_video,act_cmn_count,act_lke_count&sort=created")
    DeprecatedApiResponse<List<UserActivity>> getActivityComments(@Query("target") String target);

    /**
     * A GET with a Void result; success alone tells the caller the call went through.
     */
    @GET("api/activity/{activityId}/read-notification")
    ApiResponse<Void> markNotificationAsRead(@Path("activityId") String activityId);

    /**
     * SECTION: NOTIFICATIONS
     */
    @GET("api/{id}/personal-stream?envelope=true&include=relations,owner,target&detach=true&exclude=own&notifications=true&select=activity_type,references,created,target,status,media.photo,media.image,media.video,name,body_str,body_num,settings,sub_type,relations,owner")
    DeprecatedApiResponse<List<UserActivity>> getNotifications(@Path("id") String id, @Query("created") String created, @Query("page") Integer page, @Query("limit") Integer limit, @Query("sort") String sort);

    /**
     * Count counterpart of getNotifications with the same exclude and notifications filters and
     * created bound; it uses count=true where other counts use count=1.
     */
    @GET("api/{id}/personal-stream?count=true&exclude=own&notifications=true")
    ApiResponse<Integer> getNotificationsCount(@Path("id") String id, @Query("created") String created);

    /**
     * SECTION: PERSONAL STREAM
     */
    @GET("api/profile/{id}/personal-stream?envelope=true&dailyGroup=1")
    DeprecatedApiResponse<List<UserActivity>> getPersonalStream(@Header("x-lang") String currentLocale, @Path("id") String id, @Query("includeRoutine") Integer includeRoutine, @Query("has_video") Boolean hasVideo, @Query("include") String include, @Query("detach") Boolean detach, @Query("includeFlags") Boolean includeFlags, @Query("includeFlagsOn") String includeFlagsOn, @Query("sort") String sort, @Query("exclude") String exclude, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Includes and flags are fixed; locale goes in x-lang while activity type, sort, exclude and
     * has_video are optional.
     */
    @GET("api/profile/{id}/stream?envelope=true&include=relations,owner,target&detach=true&includeFlags=true&includeFlagsOn=target&dailyGroup=1")
    DeprecatedApiResponse<List<UserActivity>> getProfileStream(@Header("x-lang") String currentLocale, @Path("id") String profileId, @Query("activity_type") String activityType, @Query("sort") String sort, @Query("exclude") String type, @Query("has_video") Boolean hasVideo, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * SECTION: SOCIAL STREAM
     */
    @GET("api/poi/{poiId}/stream?envelope=true&includeFlags=true&include=owner,relations,target.parent,target.course,target.course.poi_id&detach=true&select=" + stream_select)
    DeprecatedApiResponse<List<UserActivity>> getGymStream(@Header("x-lang") String currentLocale, @Path("poiId") String poiId, @Query("has_video") Boolean hasVideo, @Query("sort") String createdSort, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * projectId fills the path and project is also sent as a separate query parameter; the two
     * arguments are independent.
     */
    @GET("api/project/{projectId}/stream?envelope=true&includeFlags=true&include=owner,relations,target.parent,target.course,target.course.poi_id&detach=true&select=" + stream_select)
    DeprecatedApiResponse<List<UserActivity>> getProjectStream(@Header("x-lang") String currentLocale, @Path("projectId") String projectId, @Query("project") String project, @Query("has_video") Boolean hasVideo, @Query("sort") String createdSort, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Same includes and select as the gym and project streams, plus dailyGroup=1 and no id in the
     * path.
     */
    @GET("api/profile/global-stream?envelope=true&includeFlags=true&dailyGroup=1&include=owner,relations,target.parent,target.course,target.course.poi_id&detach=true&select=" + stream_select)
    DeprecatedApiResponse<List<UserActivity>> getGlobalStream(@Header("x-lang") String currentLocale, @Query("project") String project, @Query("has_video") Boolean hasVideo, @Query("sort") String createdSort, @Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * No page parameter; limit bounds the list and select picks the fields.
     */
    @GET("api/profiles?envelope=true")
    DeprecatedApiResponse<List<Profile>> getGymMembers(@Query("poi") String poiId, @Query("select") String select, @Query("limit") Integer limit);

    /**
     * sort and skipAgeCheck are fixed; poi, select and limit vary.
     */
    @GET("api/profile?sort=-fitpoint_number,fitpoint_number_updated&skipAgeCheck=true")
    ApiResponse<List<Profile>> getScores(@Query("poi") String poiId, @Query("select") String select , @Query("limit") Integer limit);

    /**
     * GET /api/profiles/get-rank/:id
     * => get current fitpoints / rank of profile
     */
    @GET("api/profiles/get-rank/{id}")
    ApiResponse<FitpointStats> getFitpoints(@Path("id") String userId);


    /**
     * Plain holder pairing a profile id with a StreamPath; every field is public and final.
     */
    class ProfileRequest {
        public final String profileId;
        public final StreamPath profileApiType;
        public final String referenceId;
        public final List<String> referenceIds;

        public ProfileRequest(String profileId, StreamPath profileApiType) {
            this.profileId = profileId;
            this.profileApiType = profileApiType;
            // The only constructor leaves both reference fields null, and being final they stay
            // null for every instance built through it.
            this.referenceId = null;
            this.referenceIds = null;
        }
    }

    /**
     * Adds an activity body of the same type createAct sends.
     */
    class ProfileRequestActivity extends ProfileRequest {
        public ActivityApi.ActivityPostBody body;

        public ProfileRequestActivity(String profileId, StreamPath profileApiType) {
            super(profileId, profileApiType);
            // A fresh empty body, so body is non-null after this constructor and can be filled in
            // place; the field is public and not final, so it can also be replaced.
            this.body = new ActivityApi.ActivityPostBody();
        }

        public ProfileRequestActivity(String profileId, StreamPath profileApiType, ActivityApi.ActivityPostBody body) {
            super(profileId, profileApiType);
            // Stores the given body as is; a null here stays null.
            this.body = body;
        }
    }

    /**
     * Carries the UpdateMessageBody type that createUpdMess sends.
     */
    class ProfileRequestUpdateMess extends ProfileRequest {
        public UpdateMessageBody body;

        public ProfileRequestUpdateMess(String profileId, StreamPath profileApiType, UpdateMessageBody body) {
            super(profileId, profileApiType);
            this.body = body;
        }
    }

    /**
     * Carries the InviteBody type that invite and createInvite send.
     */
    class ProfileRequestInvite extends ProfileRequest {
        public InviteBody body;

        public ProfileRequestInvite(String profileId, StreamPath profileApiType, InviteBody body) {
            super(profileId, profileApiType);
            this.body = body;
        }
    }

    class InviteBody {
        /**
         * Serializes as a JSON object with the single key sub_type.
         */
        @SerializedName("sub_type")
        private String subType;

        public InviteBody(InviteType subType) {
            // Keeps only the name string of the InviteType; a null subType throws
            // NullPointerException here.
            this.subType = subType.getName();
        }
    }

    class UpdateMessageBody {
        private UserActivity userActivity;

        public UpdateMessageBody(UserActivity userActivity) {
            this.userActivity = userActivity;
        }
    }

    class BlockingResponse {
        /**
         * Only the blocker profile is mapped from the blocking endpoints' JSON.
         */
        @SerializedName("blocker")
        public final Profile blocker;

        public BlockingResponse(Profile blocker) {
            this.blocker = blocker;
        }
    }

    /**
     * Body for uploadUserPhoto: the nested MediaRequest goes under media and a text under desc.
     */
    class UploadMediaActivityRequest {
        @SerializedName("media")
        private MediaRequest media;
        @SerializedName("desc")
        private String comment;

        public UploadMediaActivityRequest(String fileId, String filename, MediaType type, String format, String title, UploadFolder folder) {
            // Passes null in the second and seventh MediaRequest positions and fills the rest from
            // the arguments.
            this.media = new MediaRequest(fileId, null, type, format, filename, title, null, folder);
            // desc repeats the file name.
            this.comment = filename;
        }

        public UploadMediaActivityRequest(Media media, MediaType type, UploadFolder folder) {
            // Reuses the media's own description inside MediaRequest; comment stays null, and with
            // Gson's default of skipping nulls no desc key is written. A null media throws
            // NullPointerException on getDescription.
            this.media = new MediaRequest(media, type, media.getDescription(), null, null, folder);
        }
    }

    /**
     * Body for updateAvatar; the constructor turns a file path into a title and tags the request
     * as an avatar image.
     */
    class UpdateAvatarRequest {

        @SerializedName("cloudinary_id")
        private String cloudinaryId;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("desc")
        private String comment;
        @SerializedName("title")
        private String title;
        @SerializedName("source")
        private String source;
        private String[] tags;

        public UpdateAvatarRequest(String imageId, int width, int height, String format, String filename, String path) {
            this.cloudinaryId = imageId;
            this.width = width;
            this.height = height;
            // desc carries the file name, while title comes from path below.
            this.comment = filename;
            // the title is the last path segment of the given path
            if (!EmptyUtils.isEmpty(path)) {
                try {
                    // lastIndexOf returns -1 when there is no slash, so the +1 gives 0 and the
                    // whole path becomes the title; "uploads/me/pic.jpg" has its last slash at
                    // index 10 and yields "pic.jpg", and a path ending in a slash yields an empty
                    // title.
                    this.title = path.substring(path.lastIndexOf("/") + 1);
                } catch (Exception e) {
                    this.title = "";
                }
            } else {
                // Empty input falls back to an empty title rather than null, so title is a string
                // on every branch.
                this.title = "";
            }
            // The format argument is sent under the key source.
            this.source = format;
            // tags holds exactly one entry, the AVATAR_IMAGE folder type.
            this.tags = new String[] { UploadFolder.AVATAR_IMAGE.type };
        }
    }
}
