/*
 * Declares Retrofit endpoints, mostly for api/news, plus lookups for exercises, livestreams and
 * playlists, covering list, count, single-item, create, update, patch and delete calls. Shared
 * query fragments are string constants concatenated into annotation paths. Every URL that embeds
 * PUBLISH_MOBILE_CHANNEL therefore also sends is_published=true and the mobile channel parameter.
 * Retrofit omits nullable query and header arguments when they are null, which lets one broad
 * method serve many filter combinations. Most envelope=true URLs return DeprecatedApiResponse,
 * while update and delete return ApiResponse.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.news.PhotoStream;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import exercises.Exercise;

import app.media.UploadFolder;

import de.lorletec.core.image.UploadResult;

import com.google.gson.annotations.SerializedName;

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

public interface NewsApi {

    /**
     * Every parameter is boxed, so any left null is left out of the request.
     */
    @GET("api/exercises")
    ApiResponse<List<Exercise>> getExercises(
            @Query("category") String category,
            @Query("select") String select,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Looks up one exercise by id. The select, include and two flag options are each dropped when
     * null.
     */
    @GET("api/exercises/{id}")
    ApiResponse<Exercise> getExercise(
            @Path("id") String exerciseId,
            @Query("select") String select,
            @Query("includeFlags") Boolean includeFlags,
            @Query("include") String include,
            @Query("detach") Boolean detach);

    /**
     * Interface fields are implicitly public static final compile-time constants, which is what
     * lets them be concatenated inside annotation values. This fragment opens with ? and ends with
     * &, so whatever follows it must start directly with a parameter name.
     */
    String SECTION_PHOTO_STREAM = "?sections=post-photo-stream&include=parent&";

    /**
     * Same as SECTION_PHOTO_STREAM without include=parent. getHomepageGalleries appends
     * include=parent further along its own URL instead.
     */
    String SECTION_PHOTO_STREAM_HOME = "?sections=post-photo-stream&";

    /**
     * Starts with &, so it must follow a complete parameter, as it does after envelope=true in
     * getPhotosStream.
     */
    String EXCLUDE_UNNECESSARY = "&exclude=hours_schedule,digital_signage,publishing";

    /**
     * Expands to
     * api/news?sections=post-photo-stream&include=parent&envelope=true&exclude=hours_schedule,digital_signage,publishing&sort=-created.
     * Because page and limit are primitive ints, they are always sent, including 0.
     */
    @GET("api/news" + SECTION_PHOTO_STREAM + "envelope=true" + EXCLUDE_UNNECESSARY + "&sort=-created")
    DeprecatedApiResponse<List<PhotoStream>> getPhotosStream(
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("page") int page,
            @Query("limit") int limit);

    /**
     * The gallery fields and images_limit=6 are fixed in the URL. Only paging is left to the
     * caller, and each Integer is dropped when null.
     */
    @GET("api/news" + SECTION_PHOTO_STREAM_HOME + "envelope=true&sort=-created&images_limit=6&include=parent&select=title,parent.id,desc_html,updated,media.images.id,media.images.cloudinary_id,media.thumb.cloudinary_id,media.thumb.imageUrl")
    DeprecatedApiResponse<List<PhotoStream>> getHomepageGalleries(
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    /**
     * The publishing window goes out as publish_settings.begin and publish_settings.end. Unlike
     * getEvents, this URL does not append PUBLISH_MOBILE_CHANNEL.
     */
    @GET("api/news?include=poi&detach=true&category.hide=-$true&sections=offer")
    ApiResponse<List<News>> getOffers(
            @Query("publish_settings.begin") String begin,
            @Query("publish_settings.end") String end,
            @Query("select") String select,
            @Query("exclude") String exclude,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * PUBLISH_MOBILE_CHANNEL is referenced here before its declaration further down, which is
     * legal because annotation values are not field initializers. Id lists such as artistIds and
     * poiIds are plain strings, so the caller must format them; nothing here joins them.
     */
    @GET("api/news?detach=true&category.hide=-$true&sections=post-event&" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<News>> getEvents(
            @Query("category") String category,
            @Query("event_address.city") String city,
            @Query("artists") String artistIds,
            @Query("select") String select,
            @Query("interval_date_start") String start,
            @Query("interval_date_end") String end,
            @Query("interval_date_max") String intervalDateMax,
            @Query("interval_date_min") String intervalDateMin,
            @Query("poi") String poiIds,
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("includeFlags") Boolean includeFlags,
            @Query("include") String include,
            @Query("exclude") String exclude,
            @Query("sort") String sort,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Overload picked by its five-parameter signature. Envelope and includeFlags are fixed, so a
     * section, category or subProject left null is simply not sent.
     */
    @GET("api/news?envelope=true&includeFlags=true&category.hide=-$true&" + PUBLISH_MOBILE_CHANNEL)
    DeprecatedApiResponse<List<News>> get(
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("sections") String section,
            @Query("category") String category,
            @Query("sub_project") String subProject
    );

    /**
     * The search counterpart of the get above: the text goes as q and searchTerms.
     */
    @GET("api/news?envelope=true&includeFlags=true&category.hide=-$true&" + PUBLISH_MOBILE_CHANNEL)
    DeprecatedApiResponse<List<News>> search(
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("sections") String section,
            @Query("q") String q,
            @Query("searchTerms") String searchTerms
    );

    /**
     * The widest listing overload. Every filter, including the count switch, is nullable, and
     * x-lang and KEEP_PROJECT are sent only when non-null, unlike the methods that hard-code
     * KEEP_PROJECT: 1. Long runs of same-typed Boolean and String parameters mean that a
     * reordering would still compile but send values under the wrong names.
     */
    @GET("api/news?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<List<News>> get(
            @Query("onlyVT") Boolean onlyVT,
            @Query("excludeVT") Boolean excludeVT,
            @Query("includeFNVT") Boolean includeFNVT,
            @Query("onlyCF") Boolean onlyCF,
            @Query("onlyFNCF") Boolean onlyFNCF,
            @Query("onlyFNVT") Boolean onlyFNVT,
            @Query("excludeCF") Boolean excludeCF,
            @Query("includeFNCF") Boolean includeFNCF,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("includeFlags") Boolean includeFlags,
            @Query("tags") String tags,
            @Query("select") String select,
            @Query("sections") String sections,
            @Query("category") String category,
            @Query("category.hide") String categoryHide,
            @Query("includeDepartment") Integer includeDepartment,
            @Query("sort") String sort,
            @Query("event_date") String eventDate,
            @Query("interval_date_max") String intervalDateMax,
            @Query("interval_date_min") String intervalDateMin,
            @Query("poi") String poi,
            @Query("profile") String profile,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProject,
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("artists") String artistsIds,
            @Query("project") String project,
            @Query("count") Boolean isCount,
            @Query("languages") String languages,
            @Header("x-lang") String headerXLang,
            @Header("KEEP_PROJECT") String keepProject);

    /**
     * Looks up one item by id. The four options map to includeFlags, include, detach and select,
     * and each is omitted when null.
     */
    @GET("api/news/{id}?envelope=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<News> get(
            @Path("id") String id,
            @Query("includeFlags") Boolean getExtraData,
            @Query("include") String populateFields,
            @Query("detach") Boolean isDetach,
            @Query("select") String selectFields);

    /**
     * Ends without a trailing &, so URLs that continue after it add their own separator, as
     * getNewsCitiesList does with &sections.
     */
    String PUBLISH_MOBILE_CHANNEL = "publishing.channel_mobile=$true&is_published=true";

    /**
     * Both id and type are path segments. For example, newsId n1 with type t gives
     * api/news/n1/t?envelope=true&includeFlags=true&… ending in the mobile channel parameters.
     */
    @GET("api/news/{id}/{type}?envelope=true&includeFlags=true&full=true&include=owner,target&detach=true&" + PUBLISH_MOBILE_CHANNEL)
    DeprecatedApiResponse<List<UserActivity>> getActivities(@Path("id") String newsId, @Path("type") String type);


    /**
     * Posts to the same id/type path shape as getActivities, with a PostPhotoBody as the request
     * body.
     */
    @POST("api/news/{id}/{type}?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> addPhoto(@Path("id") String newsId, @Path("type") String type, @Body PostPhotoBody body);

    /**
     * Request body for addPhoto. Both final fields are set once in either constructor and
     * serialized under the keys media and body_str.
     */
    class PostPhotoBody {
        @SerializedName("media")
        private final MediaUploadContainer media;

        @SerializedName("body_str")
        private final String bodyStr;

        public PostPhotoBody(MediaUploadContainer media, String body) {
            this.media = media;
            bodyStr = body;
        }

        /**
         * Builds the media container from the upload result, params and folder, with the third
         * argument fixed to false. It reuses the upload's description as the post text.
         */
        public PostPhotoBody(UploadResult uploadResult, UploadServiceParams uploadParams, UploadFolder uploadFolder) {
            media = new MediaUploadContainer(uploadResult, uploadParams, false, uploadFolder);
            bodyStr = uploadParams.description;
        }
    }

    /**
     * Partial update that reuses ActivityApi.ActivityPatchBody as its body, with newsId filling
     * {id}.
     */
    @PATCH("api/news/{id}?" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> patch(@Path("id") String newsId, @Body ActivityApi.ActivityPatchBody body);

    /**
     * The body comes before the path id here, the reverse of patch. Retrofit binds by annotation,
     * so only callers must match this order.
     */
    @PUT("api/news/{id}?envelope=true&" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> update(@Body News news, @Path("id") String id);

    @DELETE("api/news/{id}?envelope=true&" + PUBLISH_MOBILE_CHANNEL)
    ApiResponse<Void> delete(@Path("id") String id);

    /**
     * Posts to the collection URL and returns the created item in the older response wrapper.
     */
    @POST("api/news?envelope=true&includeFlags=true&" + PUBLISH_MOBILE_CHANNEL)
    DeprecatedApiResponse<News> create(@Body News news);

    /**
     * Requests only event_address.city from post-event entries, with limit=0 fixed in the URL.
     * Project and subProject are the only caller filters.
     */
    @GET("api/news?envelope=true&" + PUBLISH_MOBILE_CHANNEL + "&sections=post-event&event_address.city=-$null&category.hide=-$true&select=event_address.city&limit=0")
    DeprecatedApiResponse<List<News>> getNewsCitiesList(@Query("project") String project, @Query("sub_project") String subProject);

    /**
     * Spells out is_published and the mobile channel inline, in the opposite order to
     * PUBLISH_MOBILE_CHANNEL, and selects only category. KEEP_PROJECT is sent only when
     * keepProject is non-null.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=$true&select=category")
    ApiResponse<List<News>> getNewsInCategory(@Query("excludeCF") Boolean excludeEntriesInFutureCategory,
                                              @Query("sections") String subCategory,
                                              @Query("category") String category,
                                              @Query("sub_project") String subProject,
                                              @Query("project") String project,
                                              @Query("languages") String langs,
                                              @Query("page") Integer page,
                                              @Query("limit") Integer pageSize,
                                              @Header("KEEP_PROJECT") String keepProject
    );

    /**
     * The category and sections arguments come in the opposite order to getNewsInCategory, so
     * copying a call from that method without reordering would swap the two filters.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=$true&count=1")
    ApiResponse<Integer> getNewsCountInCategory(
            @Query("excludeCF") Boolean excludeEntriesInFutureCategory,
            @Query("category") String category,
            @Query("sections") String subCategory,
            @Query("languages") String langs,
            @Header("KEEP_PROJECT") String keepProject
            );

    /**
     * Takes a subset of the wide get overload's filters, in the same relative order from sections
     * onward. category.hide and count=1 are fixed here, and the Integer is the result.
     */
    @GET("api/news?is_published=true&publishing.channel_mobile=$true&category.hide=-$true&count=1")
    ApiResponse<Integer> getCount(
            @Query("excludeCF") Boolean excludeCF,
            @Query("sections") String sections,
            @Query("category") String category,
            @Query("event_date") String eventDate,
            @Query("interval_date_max") String intervalDateMax,
            @Query("interval_date_min") String intervalDateMin,
            @Query("poi") String poi,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProject,
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("artists") String artistIds,
            @Query("project") String project,
            @Query("languages") String languages,
            @Header("KEEP_PROJECT") String keepProject
    );

    /**
     * Requests only refId, project and sub_project of the livestream.
     */
    @GET("api/livestream/{livestreamId}?select=refId,project,sub_project")
    ApiResponse<Livestream> getLivestreamById(@Path("livestreamId") String livestreamId);


    /**
     * The fixed select covers class item videos, the presentation video and audio. Any other field
     * the caller reads must be added to this list, or it will not be requested.
     */
    @GET("api/playlists/{id}?envelope=true&select=enable_livestream,class_livestream,desc_str,class_timer,class_items.title,class_items.videos.deviceId,class_items.videos.cloudinary_name,class_items.videos.title,class_items.videos.cloudinary_id,class_items.videos.width,class_items.videos.height,class_items.videos.duration,class_items.videos.training_tips,class_items.videos.attention,class_presentation_video.cloudinary_name,class_presentation_video.cloudinary_id,class_presentation_video.duration,media.audio.cloudinary_name,media.audio.cloudinary_id,media.audio.source")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<Playlist> getPlaylistById(@Path("id") String playlistId);

    /**
     * playlist_type=class and is_wod=1 are fixed. Page and limit are primitive ints and so always
     * sent, while the other filters and x-lang drop out when null.
     */
    @GET("api/playlists?envelope=true&playlist_type=class&is_wod=1")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<Playlist>> getPlaylists(
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("sub_sub_project") String subSubProject,
            @Query("q") String q,
            @Query("categories") String categoryIds,
            @Query("select") String select,
            @Query("sort") String sort,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("x-lang") String headerXLang
    );

    /**
     * Uses the same fixed playlist_type and is_wod as getPlaylists but takes only project,
     * subProject and q. sub_sub_project, categories and x-lang are never sent.
     */
    @GET("api/playlists?playlist_type=class&is_wod=1&count=1")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Integer> getPlaylistsCount(
            @Query("project") String project,
            @Query("sub_project") String subProject,
            @Query("q") String q
            );
}
