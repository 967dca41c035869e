/*
 * Wraps UserApi calls for the signed-in user and reads the access token from the session
 * preferences on each call. updatePassword also writes the new password back into the auth data
 * store once the server reports no error message, so the stored login matches the server.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.model.user.User;

import app.api.response.ApiResponse;

import app.auth.LoginRequest;

import app.ui.EmptyUtils;

import okhttp3.RequestBody;

import app.auth.AuthDataStore;
import app.session.UserSession;

public class UserService {

    private final UserApi userApi;
    private final UserSession prefs;
    private final AuthDataStore authDataStore;

    public UserService(UserApi userApi, UserSession prefs, AuthDataStore authDataStore) {
        this.userApi = userApi;
        this.prefs = prefs;
        this.authDataStore = authDataStore;
    }

    public User getUser() {
        return (User) userApi.getUser(prefs.getAppPreferences().getAccessToken(), new UserApi.GetUserRequest(authDataStore.getUsername(), authDataStore.getPassword(), "prj::PROJECT_ID")).response;
    }

    public boolean resetPassword() {
        // Only a status of exactly 200 counts as success; any other code, other 2xx codes
        // included, gives false.
        return userApi.resetPassword(prefs.getAppPreferences().getAccessToken()).status == 200;
    }

    public String updatePassword(String originalPw, String newPw) {
        ApiResponse r = userApi.updatePassword(prefs.getAppPreferences().getAccessToken(), new UserApi.UpdateUserPasswordRequest(originalPw, newPw));

        // A non-empty message is treated as an error and returned without touching the stored
        // credentials; a null response falls through to the save below.
        if (r!=null && !EmptyUtils.isEmpty(r.message)) {
            return r.message;
        }

        // keep the stored credentials in sync with the new password
        LoginRequest login = new LoginRequest(authDataStore.getUsername(), newPw, null);
        login.loginType = authDataStore.getLoginType();
        authDataStore.saveUserAccount(login);
        return "";
    }

    public String updateUser(String token, RequestBody jsonEditUser) {
        return userApi.update(token, jsonEditUser).message;
    }
}
