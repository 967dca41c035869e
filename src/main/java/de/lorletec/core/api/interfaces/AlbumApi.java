/*
 * Declares Retrofit endpoints for albums: one album by id, albums filtered by owner, the list at
 * api/albums/own, creating an album, liking one, and paging through an album's photos or its
 * photos and videos. Enveloped reads unwrap into DeprecatedApiResponse, while create and like
 * return ApiResponse.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.media.Album;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlbumApi {
    @GET("api/albums/{id}?includeFlags=true&include=relations,owner,target&detach=true&envelope=true")
    DeprecatedApiResponse<Album> getAlbum(@Path("id") String albumId);

    @GET("api/albums?envelope=true")
    DeprecatedApiResponse<List<Album>> getAlbums(@Query("owner") String profileId);

    @GET("api/albums/own?envelope=true")
    DeprecatedApiResponse<List<Album>> getOwnAlbums();

    @POST("api/albums")
    ApiResponse<Album> createAlbum(@Body Album album);

    @POST("api/albums/{id}/likes")
    ApiResponse<Void> like(@Path("id") String albumId);

    /**
     * page and limit are nullable Integers, and Retrofit leaves a null query argument out of the
     * URL, so passing null sends no paging. The photo-only and photos-videos calls differ only in
     * their path.
     */
    @GET("api/albums/{id}/photos?envelope=true&includeFlags=true&sort=-created")
    DeprecatedApiResponse<List<UserActivity>> getAlbumPhotos(
            @Path("id") String albumId,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    @GET("api/albums/{id}/photos-videos?envelope=true&includeFlags=true&sort=-created")
    DeprecatedApiResponse<List<UserActivity>> getAlbumPhotosVideos(
            @Path("id") String albumId,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );
}
