/*
 * Two authentication POSTs, a body-less token refresh and a login whose query asks for short-lived
 * tokens, both parsed into LoginResponse.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.LoginResponse;

import app.api.response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RefreshTokenApi {

    @POST("auth/refresh-token")
    ApiResponse<LoginResponse> refreshToken();

    @POST("auth/login?shortLifeTokens=true")
    ApiResponse<LoginResponse> login(@Body AuthApi.LoginRequest login);

}
