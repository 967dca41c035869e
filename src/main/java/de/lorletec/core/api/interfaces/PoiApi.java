/*
 * Declares the Retrofit endpoints for points of interest under api/poi, plus neighbouring
 * resources a place screen also reads: activities, profiles, check-in counts, app settings and
 * projects. Retrofit builds each request from the annotations. Query text fixed in the path
 * literal is always sent, and each @Query argument is appended after it; null arguments are left
 * out, so passing null is how a caller drops an optional filter. Every method returning
 * DeprecatedApiResponse puts envelope=true in its path, and none returning ApiResponse does, so
 * the wrapper type and the envelope flag must change together. KEEP_PROJECT is either fixed by
 * @Headers or passed as an argument that is omitted when null.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.PoiWithCat;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import projects.AppSettingsResponse;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.google.gson.annotations.SerializedName;
import project.ApiProject;

/**
 * Api endpoints for poi
 */
public interface PoiApi {

    String MANAGER_PROFILE_AND_CATEGORY = "include=manager_profile,category,services&detach=true";

    /**
     * The same fragment is written literally into the first get overload's path, so changing it
     * here does not affect that request.
     */
    String SEARCH_TERMS_TITLE = "searchTerms=title";

    /**
     * Paged list with manager profile, category and services embedded and title as the search
     * field; the Integer parameters accept null so page, limit and dist can be omitted.
     */
    @GET("api/poi?envelope=true&includeFlags=true&searchTerms=title&include=manager_profile,category,services&detach=true")
    DeprecatedApiResponse<List<Poi>> get(@Query("page") Integer page, @Query("limit") Integer limit,
                                         @Query("search") String search, @Query("loc") String loc,
                                         @Query("dist") Integer dist, @Query("category") String category, @Query("sort") String sort);

    /**
     * Lean list call with no envelope and no fixed includes, so the returned fields depend only on
     * select and exclude; projectId is sent as the plain project query value.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> get(
            @Query("select") String select,
            @Query("exclude") String exclude,
            @Query("sort") String sort,
            @Query("project") String projectId,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * page and limit are primitive int here, so they are always sent; only city and category can
     * be dropped with null.
     */
    @GET("api/poi?envelope=true")
    DeprecatedApiResponse<List<Poi>> getByCityAndCategory(@Query("city") String city, @Query("category") String category,
                                                          @Query("page") int page, @Query("limit") int limit);

    /**
     * The Poi body is serialized by the converter, and the created record comes back inside the
     * envelope.
     */
    @POST("api/poi?envelope=true")
    DeprecatedApiResponse<Poi> create(@Body Poi poi);

    /**
     * A null poiId makes Retrofit throw before any request, because path values must not be null.
     */
    @PUT("api/poi/{id}")
    ApiResponse<Void> update(@Body Poi poi, @Path("id") String poiId);

    @DELETE("api/poi/{id}")
    ApiResponse<Void> delete(@Path("id") String poiId);

    /**
     * Single-poi detail with every include fixed in the path; the static KEEP_PROJECT header goes
     * out on each call.
     */
    @GET("api/poi/{id}?envelope=true&includeFlags=true&full=true&include=manager_profile,category,services&detach=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<Poi> get(@Path("id") String id);

    /**
     * Same resource as get(String), but includes, detach, includeFlags and select are chosen by
     * the caller and the result parses as PoiWithCat instead of Poi.
     */
    @GET("api/poi/{id}?envelope=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<PoiWithCat> getByIdCat(
            @Path("id") String id,
            @Query("include") String includes,
            @Query("detach") Boolean detach,
            @Query("includeFlags") Boolean includeFlags,
            @Query("select") String select);

    /**
     * Non-enveloped counterpart of getByIdCat with extra exclude and project parameters; any
     * optional argument may be null to leave it out.
     */
    @GET("api/poi/{id}")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Poi> getById(
            @Path("id") String id,
            @Query("include") String include,
            @Query("exclude") String exclude,
            @Query("detach") Boolean detach,
            @Query("includeFlags") Boolean includeFlags,
            @Query("select") String select,
            @Query("project") String project);

    /**
     * Searches api/poi with a category filter. Java tells this overload from the next one by
     * parameter types: here the fourth argument is the Integer dist, there it is the String loc.
     */
    @GET("api/poi?envelope=true&include=manager_profile,category,services&detach=true")
    DeprecatedApiResponse<List<Poi>> searchPois(
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("loc") String loc,
            @Query("dist") Integer dist,
            @Query("services") String services,
            @Query("category") String category,
            @Query("limit") int limit,
            @Query("page") int page);

    /**
     * Searches api/poi/at-location with an area filter; limit and page are primitives and always
     * sent.
     */
    @GET("api/poi/at-location?envelope=true&include=manager_profile,category,services&detach=true")
    DeprecatedApiResponse<List<Poi>> searchPois(
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("area") String area,
            @Query("loc") String loc,
            @Query("dist") Integer dist,
            @Query("services") String services,
            @Query("limit") int limit,
            @Query("page") int page);

    /**
     * Fetches only the title field of one poi.
     */
    @GET("api/poi/{id}?envelope=true&select=title")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<Poi> getPoiTitle(@Path("id") String id);

    /**
     * Title-only search; a null q omits the q parameter and leaves only the fixed select.
     */
    @GET("api/poi?envelope=true&select=title")
    DeprecatedApiResponse<List<Poi>> searchPoiTitles(@Query("q") String q);

    /**
     * The type path segment picks which sub-list of the poi is fetched, and the response parses as
     * UserActivity; getProfiles uses the same template but parses Profile, so the type passed must
     * match the element type expected.
     */
    @GET("api/poi/{id}/{type}?envelope=true&includeFlags=true&full=true&include=owner,target&detach=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<UserActivity>> getActivities(@Path("id") String id, @Path("type") String type);

    /**
     * Same template as getActivities with paging added; missionProfiles fills the type segment.
     */
    @GET("api/poi/{id}/{type}?envelope=true&includeFlags=true&full=true&include=owner,target&detach=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<Profile>> getProfiles(@Path("id") String id,
                                                     @Path("type") String missionProfiles,
                                                     @Query("page") Integer page,
                                                     @Query("limit") Integer limit);

    /**
     * Photos of one poi; includeFlags, include, detach, page, limit and select are left to the
     * caller, and null omits each.
     */
    @GET("api/poi/{id}/photos?envelope=true")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<List<UserActivity>> getPhotos(
            @Path("id") String poiId,
            @Query("includeFlags") Boolean includeFlags,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("select") String select);

    /**
     * Posts a PostPhotoBody to the sub-resource named by type; for example poiId p1 with type
     * photos gives api/poi/p1/photos, the path getPhotos reads.
     */
    @POST("api/poi/{id}/{type}")
    ApiResponse<Void> addPhoto(@Path("id") String poiId, @Path("type") String type, @Body PostPhotoBody postPhotoBody);

    /**
     * Check-in is a POST to the member sub-resource with no body.
     */
    @POST("api/poi/{id}/member")
    ApiResponse<Void> checkIn(@Path("id") String poiId);

    /**
     * Favoriting and unfavoriting share one path and differ only in verb, POST here and DELETE
     * below.
     */
    @POST("api/poi/{id}/favorite")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> putPoiToFavorites(@Path("id") String poiId);

    @DELETE("api/poi/{id}/favorite")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> removePoiFromFavorites(@Path("id") String poiId);

    /**
     * The result parses as Integer because count=1 is fixed in the path; dist is a String here,
     * while some other searches send it as Integer.
     */
    @GET("api/poi?count=1")
    ApiResponse<Integer> getCount(
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("activity_tags") String tagId,
            @Query("loc") String loc,
            @Query("is_favorited") Boolean isFavorited,
            @Query("dist") String dist,
            @Query("project") String projectId);

    @GET("api/poi")
    ApiResponse<List<Poi>> getRaw(
            @Query("activity_tags") String tagId,
            @Query("select") String select,
            @Query("sort") String sort,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Sort, select, project and paging are all optional and dropped when null.
     */
    @GET("api/poi/not-approved")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<Poi>> getNotApprovedPois(
            @Query("sort") String sort,
            @Query("select") String select,
            @Query("project") String projectId,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    @GET("api/poi/approved")
    ApiResponse<List<Poi>> getApprovedPois(
            @Query("searchTerms") String searchTerms,
            @Query("search") String search,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("select") String select,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("project") String projectId,
            @Header("KEEP_PROJECT") String keepProjectHeader,
            @Query("sort") String sort);

    /**
     * Broad search where each unused filter is passed as null and omitted. isFavorited and
     * isFavorite fill two distinct query names, isFavorited and is_favorited, and dotted names
     * such as act_rte_stat.avg go out exactly as written.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> searchPoi(
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("sort") String sort,
            @Query("limit") Integer limit,
            @Query("page") Integer page,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("loc") String loc,
            @Query("act_rte_stat.avg") String avg,
            @Query("settings.pro") Boolean pro,
            @Query("category") String category,
            @Query("city") String city,
            @Query("country") String country,
            @Query("orCity") String orCity,
            @Query("orCountry") String orCountry,
            @Query("isFavorited") Boolean isFavorited,
            @Query("is_favorited") Boolean isFavorite,
            @Query("dist") String dist,
            @Query("services") String serviceId,
            @Query("project") String projectId,
            @Header("KEEP_PROJECT") String keepProjectHeader,
            @Query("select") String select);

    /**
     * Same path as searchPoi, with an argument list matching getApprovedPois; it shares its name
     * with the title-only search and is picked by argument count.
     */
    @GET("api/poi")
    ApiResponse<List<Poi>> searchPoiTitles(
            @Query("searchTerms") String searchTerms,
            @Query("search") String search,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("select") String select,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("project") String projectId,
            @Header("KEEP_PROJECT") String keepProjectHeader,
            @Query("sort") String sort);

    /**
     * Enveloped variant of searchPoi without detach, parsed as PoiWithCat.
     */
    @GET("api/poi?envelope=true")
    DeprecatedApiResponse<List<PoiWithCat>> searchPoiWithCat(
            @Query("q") String q,
            @Query("searchTerms") String searchTerms,
            @Query("sort") String sort,
            @Query("limit") Integer limit,
            @Query("page") Integer page,
            @Query("include") String include,
            @Query("loc") String loc,
            @Query("act_rte_stat.avg") String avg,
            @Query("settings.pro") Boolean pro,
            @Query("category") String category,
            @Query("city") String city,
            @Query("country") String country,
            @Query("orCity") String orCity,
            @Query("orCountry") String orCountry,
            @Query("isFavorited") Boolean isFavorited,
            @Query("is_favorited") Boolean isFavorite,
            @Query("dist") String dist,
            @Query("services") String serviceId,
            @Query("project") String projectId,
            @Header("KEEP_PROJECT") String keepProjectHeader,
            @Query("select") String select);

    /**
     * Fetches one poi by id into PoiWithCat with limit=1 fixed; it shares its name with the list
     * search above, and Java separates the two by argument count.
     */
    @GET("api/poi/{id}?envelope=true&limit=1")
    @Headers("KEEP_PROJECT: 1")
    DeprecatedApiResponse<PoiWithCat> searchPoiWithCat(
            @Path("id") String id,
            @Query("include") String include,
            @Query("select") String select);

    /**
     * Counts check-ins on the beaconcheckin resource, filtered by the poi query value.
     */
    @GET("api/beaconcheckin?count=1")
    ApiResponse<Integer> getCheckedInMembersCount(@Query("poi") String id);

    /**
     * Profiles endpoint rather than api/poi: the fixed filters and the select list are in the path
     * literal, and q, country, page and limit are appended after them.
     */
    @GET("api/profiles?is_professional=$true&profession_project=-$null&select=act_rte_stat,username,first_name,last_name,media.thumb.cloudinary_name,media.thumb.cloudinary_id,media.thumb.width,media.thumb.height,profession_data.loc,profession_data.address")
    ApiResponse<List<Profile>> getProfessionals(
            @Query("q") String q,
            @Query("country") String country,
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Activities linked to a poi through the relations.pois query.
     */
    @GET("api/acts")
    ApiResponse<List<UserActivity>> getActivitiesWithTag(
            @Query("relations.pois") String poiId,
            @Query("activity_type") String activityType,
            @Query("includeFlags") Boolean includeFlags,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("select") String select);

    /**
     * Tag search on api/activity with an x-lang header; page and limit are primitive and always
     * sent, and searchByTagsCount takes the same filters with count=1 for the total.
     */
    @GET("api/activity")
    ApiResponse<List<UserActivity>> searchByTags(
            @Header("x-lang") String language,
            @Query("relations.activity_tags") String tagId,
            @Query("activity_type") String activityType,
            @Query("select") String select,
            @Query("include") String include,
            @Query("detach") Boolean detach,
            @Query("includeFlags") Boolean includeFlags,
            @Query("page") int page,
            @Query("limit") int limit);

    @GET("api/activity?count=1")
    ApiResponse<Integer> searchByTagsCount(
            @Header("x-lang") String language,
            @Query("relations.activity_tags") String tagId,
            @Query("activity_type") String activityType);

    /**
     * Reads a profile with its favorite pois included and detached; select narrows the returned
     * fields.
     */
    @GET("api/profile/{id}?include=favorites.pois&detach=true")
    ApiResponse<Profile> getFavoritePois(
            @Path("id") String profileId,
            @Query("select") String select);

    @GET("api/global-app-settings?select=is_video_muted")
    ApiResponse<AppSettingsResponse> getAppSettings();

    /**
     * The parameter is named project_data_shop but is sent as the select query.
     */
    @GET("api/projects/{id}")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<ApiProject> getProjectById(
            @Path("id") String id,
            @Query("select") String project_data_shop);

    class PostPhotoBody {

        @SerializedName("media")
        private final MediaUploadContainer media;
        @SerializedName("body_str")
        private final String bodyStr;

        public PostPhotoBody(MediaUploadContainer media, String bodyStr) {
            this.media = media;
            this.bodyStr = bodyStr;
        }
    }

    /**
     * Immutable holder for a target id with paging; page is also a public field, readable both
     * directly and through getPage.
     */
    class ProfilesRequest {

        private final String targetId;
        public final Integer page;
        private final Integer limit;

        public ProfilesRequest(String targetId, Integer page, Integer limit) {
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

}
