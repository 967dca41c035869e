/*
 * Declares Retrofit endpoints for the api/event resource and its Mibenix model: a filtered, paged
 * listing, a lookup by id, a paged list of UserActivity entries under an item, an existence check,
 * a count, and create, update and delete. Most read calls hard-code the header KEEP_PROJECT: 1.
 * Nullable query parameters are dropped by Retrofit when null, so each filter is optional.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MibenixApi {

    /**
     * The select list fixes which fields come back, so a field the caller reads must be added here
     * or it is never requested. Every boxed parameter left null is left out of the URL.
     */
    @GET("api/event?select=sub_project,title,start,end,desc,prize,media.headers,media.thumb,is_video_allowed,is_image_allowed")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<Mibenix>> get(
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("searchTerms") String searchTerms,
            @Query("search") String search,
            @Query("isOpen") Boolean isOpen,
            @Query("sort") String order,
            @Query("project") String projectIds,
            @Query("sub_project") String subTopicIds,
            @Query("sub_sub_project") String subSubTopicIds,
            @Query("languages") String langIds
    );

    /**
     * The id is URL-encoded into the path. This lookup returns the older DeprecatedApiResponse
     * wrapper and sends no KEEP_PROJECT header.
     */
    @GET("api/event/{id}?envelope=true&includeFlags=true&full=true")
    DeprecatedApiResponse<Mibenix> get(@Path("id") String id);

    @GET("api/event/{id}/attends?includeFlags=true&include=owner&detach=true")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<UserActivity>> getPhotomissionsPhotos(@Path("id") String id,
                                                           @Query("sort") String sort,
                                                           @Query("targetGroup") Boolean showOnlyGroup,
                                                           @Query("select") String select,
                                                           @Query("page") Integer page,
                                                           @Query("limit") Integer size);


    /**
     * It requests at most one open entry and selects only _id. The Void element type carries no
     * data, so only the number of returned entries is usable.
     */
    @GET("api/event?select=_id&limit=1&isOpen=true")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<List<Void>> haveOpenPhotomissions(@Query("project") String project,
                                                  @Query("sub_project") String subProject,
                                                  @Query("sub_sub_project") String subSubProject,
                                                  @Query("languages") String languages);

    /**
     * With count=1 fixed in the URL, the body is read as a single Integer rather than a list.
     */
    @GET("api/event?count=1")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Integer> getCount(@Query("isOpen") Boolean onlyOpen,
                                  @Query("project") String project,
                                  @Query("sub_project") String subProject,
                                  @Query("sub_sub_project") String subSubProject,
                                  @Query("languages") String languages);

    @PUT("api/event/{id}")
    ApiResponse<Void> update(@Body Mibenix eventItem, @Path("id") String id);

    @DELETE("api/event/{id}")
    ApiResponse<Void> delete(@Path("id") String id);

    @POST("api/event?envelope=true")
    DeprecatedApiResponse<Mibenix> create(@Body Mibenix event);
}
