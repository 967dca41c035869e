/*
 * User account endpoints: fetch, partial update, password request, reset and change, and deletion,
 * each addressed by an id path segment. Fetching uses POST with a credentials body rather than
 * GET, and the partial update takes a raw OkHttp RequestBody, so the caller builds that payload
 * and its media type.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.user.User;
import de.lorletec.core.model.user.UserIdResponse;

import okhttp3.RequestBody;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Body;
import retrofit2.http.Path;

/**
 * Api endpoints for users
 */
public interface UserApi {

    @POST("api/user/{id}?envelope=true")
    DeprecatedApiResponse<User> getUser(@Path("id") String id, @Body GetUserRequest body);

    @PATCH("api/user/{id}?envelope=true")
    DeprecatedApiResponse<UserIdResponse> update(@Path("id") String userId, @Body RequestBody body);

    @GET("api/user/{id}/password/request-forgotten")
    ApiResponse<Void> requestPassword(@Path("id") String id);

    @POST("api/user/{id}/password/reset")
    ApiResponse<Void> resetPassword(@Path("id") String id);

    @PUT("api/user/{id}/password")
    ApiResponse<Void> updatePassword(@Path("id") String id, @Body UpdateUserPasswordRequest body);

    /**
     * The x-lang header is omitted when locale is null.
     */
    @DELETE("api/user/{id}")
    ApiResponse<Void> deleteUser(@Path("id") String userId, @Header("x-lang") String locale);

    class GetUserRequest {

        private final String username;
        private final String password;
        private final String projectId;

        public GetUserRequest(String username, String password, String projectId) {
            this.username = username;
            this.password = password;
            this.projectId = projectId;
        }
    }

    /**
     * Old and new password for updatePassword; its keys follow the same field-name rule as
     * GetUserRequest.
     */
    class UpdateUserPasswordRequest {

        private final String oldPassword;
        private final String password;

        public UpdateUserPasswordRequest(String oldPassword, String password) {
            this.oldPassword = oldPassword;
            this.password = password;
        }
    }

}
