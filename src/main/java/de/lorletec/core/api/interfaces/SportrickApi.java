/*
 * Endpoints of an external login service, scoped by a project id in the path: fetch a token, log
 * in, register and start a forgotten-password flow, each sending the fixed KEEP_PROJECT header.
 * Login and register post the same request type and return the same response type, so they differ
 * only by path.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.sportrick.SportrickLoginRequest;
import de.lorletec.core.model.sportrick.SportrickLoginResponse;

import app.api.response.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Path;

public interface SportrickApi {

    @GET("api/sportrick/{projectId}/get-token")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<SportrickLoginResponse> sportrickGetToken(@Path("projectId") String id);

    @POST("api/sportrick/{projectId}/login")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<SportrickLoginResponse> sportrickLogin(
            @Path("projectId") String id,
            @Body SportrickLoginRequest request);

    @POST("api/sportrick/{projectId}/register")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<SportrickLoginResponse> sportrickRegister(
            @Path("projectId") String id,
            @Body SportrickLoginRequest request);

    /**
     * GET without a body; a null id makes Retrofit throw before sending.
     */
    @GET("api/sportrick/{projectId}/forgot-password")
    @Headers("KEEP_PROJECT: 1")
    ApiResponse<Void> sportrickForgotPassword(@Path("projectId") String id);

}
