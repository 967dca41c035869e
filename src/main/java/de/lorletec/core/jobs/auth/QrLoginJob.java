/*
 * Sends a scanned login token, wrapped in a TokenRequest, to the API's homeLoginQr call. The
 * outcome is delivered through the nested QrLoginEvent, a PermissionCheck of String with no extra
 * fields.
 */
package de.lorletec.core.jobs.auth;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;

import app.deeplink.TokenRequest;
import app.network.PermissionCheck;

/**
 * Qr Login
 */
public class QrLoginJob extends BaseJob<String> {

    @Inject
    AuthApi api;

    private String token;

    public QrLoginJob(String token, String eventId) {
        super(eventId);
        this.token = token;
    }

    @Override
    @NonNull
    protected PermissionCheck<String> createResultHolder() {
        return new QrLoginEvent(eventId);
    }

    @Override
    protected String loadResult() {
        // The call's return value is ignored, and the job's result is always null.
        api.homeLoginQr(new TokenRequest(token));
        return null;
    }

    public static class QrLoginEvent extends PermissionCheck<String> {

        public QrLoginEvent(String eventId) {
            super(eventId);
        }
    }
}
