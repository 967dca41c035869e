/*
 * Declares one Retrofit call that pages through UserActivity entries at api/{id}/photos, with the
 * id inserted as a path segment and a null page or pageSize left out of the query.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.api.response.DeprecatedApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhotosApi {

    @GET("api/{id}/photos?envelope=true&includeFlags=true&include=owner&detach=true")
    DeprecatedApiResponse<List<UserActivity>> getPhotos(@Path("id") String newsId,
                                                        @Query("page") Integer page,
                                                        @Query("limit") Integer pageSize);
}
