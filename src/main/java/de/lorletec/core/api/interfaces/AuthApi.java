/*
 * Declares Retrofit endpoints for signing in and managing accounts, together with the request
 * bodies that Gson writes as their JSON. The endpoints cover password, admin, QR, Facebook and
 * luci login, registration, Facebook registration and linking, password change and reset, and
 * username retrieval. Most calls take one of the nested request objects as @Body, while the
 * Facebook registration and link calls take a prebuilt okhttp RequestBody instead. Login,
 * registration and link calls return a LoginResponse, username retrieval returns its own response
 * type, and the remaining calls return ApiResponse<Void>.
 */
package de.lorletec.core.api.interfaces;

import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.model.user.RetrieveUsernameResponse;

import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import app.deeplink.TokenRequest;

import requests.LuciLoginRequest;

import app.api.response.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {
    @POST("api/profile/qr-login")
    ApiResponse<Void> homeLoginQr(@Body TokenRequest t);

    @POST("auth/facebook/link")
    ApiResponse<LoginResponse> linkFacebookAccount(@Body RequestBody requestBody);

    @Headers("KEEP_PROJECT: 1")
    @POST("auth/register")
    ApiResponse<LoginResponse> register(
            @Header("x-lang") String language,
            @Body RegisterRequest body,
            @Query("project") String projectSlug
    );

    @POST("auth/password/change")
    ApiResponse<Void> changePassword(@Body ChangePasswordRequest body);

    @POST("auth/get-username")
    ApiResponse<RetrieveUsernameResponse> retrieveUsername(
            @Header("x-lang") String language,
            @Body RetrieveUsernameRequest body
    );

    @Headers("KEEP_PROJECT: 1")
    @POST("auth/facebook")
    ApiResponse<LoginResponse> loginWithFacebook(
            @Header("x-lang") String language,
            @Body FacebookRequest params,
            @Query("project") String projectSlug
    );

    @Headers("KEEP_PROJECT: 1")
    @POST("auth/facebook/register")
    ApiResponse<LoginResponse> registerWithFacebook(
            @Header("x-lang") String language,
            @Body RequestBody requestBody,
            @Query("project") String projectSlug
    );

    @POST("auth/admin/login")
    ApiResponse<LoginResponse> loginAdmin(
            @Header("x-lang") String language,
            @Body LoginRequest body
    );

    @Headers("KEEP_PROJECT: 1")
    @POST("auth/login")
    ApiResponse<LoginResponse> login(
            @Header("x-lang") String language,
            @Body LoginRequest body,
            @Query("project") String projectSlug
    );

    @Headers("KEEP_PROJECT: 1")
    @POST("auth/password/request-forgotten")
    ApiResponse<Void> resetPassword(
            @Header("x-lang") String language,
            @Body ForgottenPasswordRequest body,
            @Query("project") String projectSlug
    );

    /**
     * Unlike the other paths this one starts with a slash, so Retrofit resolves it against the
     * host root of the base URL instead of appending it to the base URL's path.
     */
    @Headers("KEEP_PROJECT: 1")
    @POST("/auth/luci")
    ApiResponse<LoginResponse> loginLucy(
            @Header("x-lang") String language,
            @Body LuciLoginRequest body,
            @Query("project") String projectSlug
    );

    //<editor-fold desc="Requests">
    class LoginRequest {
        @SerializedName("username")
        private final String username;
        @SerializedName("password")
        private final String password;
        @SerializedName("projectId")
        private final String projectId;
        @SerializedName("start_code")
        private final String start_code;

        /**
         * Unlike the other fields this one is public and mutable, so a caller can set the tenant
         * after construction and before the request is sent.
         */
        @SerializedName("tenantId")
        public String tenantId;

        /**
         * Delegates with a null tenantId, giving the same four credential fields and no tenant.
         */
        public LoginRequest(String username, String password, String startCode, String projectId) {
            this(username, password, startCode, projectId, null);
        }

        public LoginRequest(String username, String password, String startCode, String projectId, String tenantId) {
            this.username = username;
            this.password = password;
            this.projectId = projectId;
            start_code = startCode;
            this.tenantId = tenantId;
        }
    }

    class RegisterRequest {
        private final String username;
        private final String password;
        private final String email;
        @SerializedName("first_name")
        private final String firstName;
        @SerializedName("last_name")
        private final String lastName;
        private final String salutation;
        private final Profile profile;
        private final String projectId;

        /**
         * Minimal registration: names, salutation and profile are passed as null. Under Gson's
         * defaults they do not appear in the body.
         */
        public RegisterRequest(String username, String password, String email, String projectId) {
            this(username, password, email, null, null, null, null, projectId);
        }

        public RegisterRequest(String username, String password, String email,
                               String firstName, String lastName, String salutation,
                               Profile profile, String projectId) {
            this.username = username;
            this.password = password;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.salutation = salutation;
            this.profile = profile;
            this.projectId = projectId;
        }

        /**
         * Written as a nested object under the profile key, holding studioId, studio and
         * cloudinaryId.
         */
        public class Profile {
            private final Integer studioId;
            private final String studio;
            private final String cloudinaryId;

            public Profile(Integer studioId, String studio, String cloudinaryId) {
                this.studioId = studioId;
                this.studio = studio;
                this.cloudinaryId = cloudinaryId;
            }
        }
    }

    /**
     * dontSend is a nullable Boolean. A null value leaves the key out of the body under Gson's
     * defaults, instead of sending false.
     */
    class RetrieveUsernameRequest {
        private final String email;
        private final String projectId;
        private final Boolean dontSend;

        public RetrieveUsernameRequest(String email, String projectId, Boolean dontSend) {
            this.email = email;
            this.projectId = projectId;
            this.dontSend = dontSend;
        }
    }

    class ForgottenPasswordRequest {
        private final String username;
        private final String projectId;

        public ForgottenPasswordRequest(String username, String projectId) {
            this.username = username;
            this.projectId = projectId;
        }
    }

    class ChangePasswordRequest {
        private final String username;
        private final String projectId;
        private final String oldPassword;
        private final String newPassword;

        /**
         * Sends only the new password. username, projectId and oldPassword are null and, under
         * Gson's defaults, omitted.
         */
        public ChangePasswordRequest(String newPassword) {
            this(null, null, null, newPassword);
        }

        public ChangePasswordRequest(String username, String projectId, String oldPassword, String newPassword) {
            this.username = username;
            this.projectId = projectId;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }

    /**
     * Base body for the Facebook variants. The token is written as access_token, and the
     * constructor always sets is_confirm to true, so callers cannot send it as false.
     */
    class FacebookRequest {
        @SerializedName("access_token")
        private final String accessToken;
        private final String projectId;
        private final Boolean is_confirm;

        public FacebookRequest(String accessToken, String projectId) {
            this.accessToken = accessToken;
            this.projectId = projectId;

            this.is_confirm = Boolean.TRUE;
        }
    }

    /**
     * Gson also serializes inherited fields, so this body carries access_token, projectId and
     * is_confirm, plus email.
     */
    class FacebookRegisterRequest extends FacebookRequest {
        private final String email;

        public FacebookRegisterRequest(String accessToken, String projectId, String email) {
            super(accessToken, projectId);

            this.email = email;
        }
    }

    /**
     * Adds the existing account's username and password to the inherited Facebook fields, so one
     * JSON body holds both the token and the password credentials.
     */
    class LinkAccountsRequest extends FacebookRequest {
        private final String username;
        private final String password;

        public LinkAccountsRequest(String accessToken, String projectId, String username, String password) {
            super(accessToken, projectId);

            this.username = username;
            this.password = password;
        }
    }
    //</editor-fold>
}
