/*
 * Runs one account action chosen by the integer action in its params: sign in, register, fetch a
 * token or request a password reset. The first three store the token from the response in
 * authDataStore, while the reset only makes the call. Each call uses the user id of the current
 * session profile. The job returns no value, and getApiErrorMessage maps two error codes to one
 * wrong-credentials text.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.sportrick.SportrickLoginRequest;
import de.lorletec.core.model.sportrick.SportrickLoginResponse;
import de.mcshape.R;
import app.network.PermissionCheck;
import app.api.response.ApiResponse;
import app.session.UserSession;

import javax.inject.Inject;

public class SportrickLoginJob extends BaseJob<Void> {

    @Inject
    SportrickApi api;

    @Inject
    UserSession settings;

    public SportrickLoginJob(SportrickLoginJobParams jobParams) {
        super(jobParams);
    }

    public static SportrickLoginJobParams newParams(String sourceId) {
        return new SportrickLoginJobParams(sourceId);
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new SportrickLoginTask(eventId);
    }

    @Override
    protected Void loadResult() {

        // The cast holds because the only constructor takes SportrickLoginJobParams.
        final SportrickLoginJobParams p = (SportrickLoginJobParams) jobParams;
        ApiResponse<SportrickLoginResponse> response;
        // Action values other than 0 to 3 match no case, so no call is made and the stored token
        // stays as it is.
        switch (p.action) {
            case 0: //login
                // sign in an existing user
                response = api.sportrickLogin(settings.getUserProfile().userId, new SportrickLoginRequest(p.username, p.password));
                // A missing response or data sets the stored token to null rather than keeping the
                // previous one; the register and token cases below follow the same rule.
                authDataStore.setSportrickToken(response != null && response.data != null ? response.data.token : null);
                break;
            case 1: //register
                // register a new user
                response = api.sportrickRegister(settings.getUserProfile().userId, new SportrickLoginRequest(p.username, p.password));
                authDataStore.setSportrickToken(response != null && response.data != null ? response.data.token : null);
                break;
            case 2: //getToken
                // get current Sportrick token for user
                response = api.sportrickGetToken(settings.getUserProfile().userId);
                authDataStore.setSportrickToken(response != null && response.data != null ? response.data.token : null);
                break;

            case 3: //forgotPassword
                api.sportrickForgotPassword(settings.getUserProfile().userId);
                break;
        }

        return null;
    }

    @Override
    protected String getApiErrorMessage(ApiException e) {
        // Codes 4001 and 4858 fall through to the same message, and any other code gets the base
        // class text.
        switch (e.error.code) {
            case 4001:
            case 4858: return getApplicationContext().getString(R.string.wrong_user_or_password);
        }
        return super.getApiErrorMessage(e);
    }

    /**
     * Chainable builder in which each setter returns this and build() creates the job. Because
     * action is an int field it defaults to 0, so params without setAction run the login case.
     */
    public static class SportrickLoginJobParams extends JobParams {
        public String username;
        public String password;
        public int action;

        public SportrickLoginJobParams(String sourceId) {
            super(sourceId);
        }

        @Override
        public SportrickLoginJob build() {
            return new SportrickLoginJob(this);
        }

        public SportrickLoginJobParams setPassword(String password) {
            this.password = password;
            return this;
        }

        public SportrickLoginJobParams setAction(int action) {
            this.action = action;
            return this;
        }

        public SportrickLoginJobParams setUsername(String username) {
            this.username = username;
            return this;
        }
    }

    public static class SportrickLoginTask extends PermissionCheck<Void> {

        public SportrickLoginTask(String eventId) {
            super(eventId);
        }
    }
}
