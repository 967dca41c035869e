/*
 * Runs one of two account actions chosen by the params' action number: action 1 fetches an
 * authorization link, and action 2 registers a member with name, birth date and flag. loadResult
 * dispatches to a private helper for each action. createResultHolder wraps the outcome in a
 * LucyAuthResult.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.ui.deeplink.DeepLinkActivity;
import de.mcshape.R;
import logging.Logger;
import app.network.PermissionCheck;
import requests.BacklinkRequest;
import requests.MemberRegistrationRequest;
import requests.UrlPayload;
import app.api.response.ApiResponse;
import app.ui.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fetches the auth url or registers the member, depending on the action
 */
public class LucyAuthJob extends BaseJob<String> {

    ProfileApi api;

    public LucyAuthJob(LucyAuthParams params) {
        super(params);
    }


    public static LucyAuthParams createParams(String eventId) {
        return new LucyAuthParams(eventId);
    }



    /**
     * The request carries the locale and a backlink built from DeepLinkActivity's base URL. It
     * returns null when the response has no payload or when an ApiException is caught and logged,
     * so callers cannot tell these two cases apart.
     */
    private String fetchAuthLink(LucyAuthParams p) {
        try {
            UrlPayload data = (UrlPayload) api.getLucyAuthLink(p.locale, new BacklinkRequest(DeepLinkActivity.getBaseUrl())).data;
            if (data != null) {
                return data.url;
            }
        } catch (ApiException ex) {
            Logger.logError(ex);
        }
        return null;
    }

    private String registerLucy(LucyAuthParams p) {
        try {
            // The birth date is sent as year-month-day; for example, 3 March 1990 becomes
            // "1990-03-03".
            String dateOfBirth = DateTimeUtils.formatDateWith(p.birthDate, new SimpleDateFormat("yyyy-MM-dd"));
            MemberRegistrationRequest r = new MemberRegistrationRequest(p.locale, p.firstName, p.lastName, dateOfBirth, p.flag);
            api.registerLucy(r);
            // Success is reported as the string "1", because the job's result type is String and
            // registerLucy returns no payload.
            return "1";
        }
        catch (ApiException e) {
            ApiResponse error = e.error;
            // For code 400 or code 0, the server message is replaced with a localized generic
            // error before the exception is rethrown. Other codes keep their own message.
            if (error.code == 400 || error.code == 0) {
                error.message = getApplicationContext().getString(R.string.unexpected_error);
            }
            // registerLucy declares no throws clause, so this rethrow compiles only because
            // ApiException is unchecked; it propagates out of loadResult.
            throw e;
        }
    }


    @Override
    protected PermissionCheck<String> createResultHolder() {
        // The action number is passed as the holder's retryCount value.
        return new LucyAuthResult(((LucyAuthParams) jobParams).action, eventId);
    }

    @Override
    protected String loadResult() {
        LucyAuthParams p = (LucyAuthParams) jobParams;
        switch (p.action) {
            case 1:
                return fetchAuthLink(p);
            case 2:
                return registerLucy(p);
            // Any action other than 1 or 2 yields a null result without calling the API.
            default:
                return null;
        }
    }





    /**
     * This is an inner, non-static class, so each instance holds a reference to the job that
     * created it.
     */
    public class LucyAuthResult extends PermissionCheck<String> {
        public int retryCount;

        public LucyAuthResult(int retryCount, String eventId) {
            super(eventId);
            this.retryCount = retryCount;
        }
    }

    /**
     * Builder for the job; action selects the branch in loadResult, and only action 2 reads the
     * name, birth date and flag fields.
     */
    public static class LucyAuthParams extends JobParams<LucyAuthJob> {

        public String firstName;
        public Date birthDate;
        public String lastName;
        public boolean flag;
        public int action;

        public LucyAuthParams(String eventId) {
            super(eventId);
        }

        public LucyAuthParams withBirthDate(Date date) {
            this.birthDate = date;
            return this;
        }

        @Override
        public LucyAuthJob build() {
            return new LucyAuthJob(this);
        }

        public LucyAuthParams withFirstName(String s) {
            this.firstName = s;
            return this;
        }

        public LucyAuthParams withLastName(String s) {
            this.lastName = s;
            return this;
        }

        public LucyAuthParams withAction(int action) {
            this.action = action;
            return this;
        }

        public LucyAuthParams withFlag(boolean b) {
            this.flag = b;
            return this;
        }
    }
}
