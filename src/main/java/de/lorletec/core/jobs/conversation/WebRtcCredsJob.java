/*
 * Fetches WebRTC credentials from the conversation API and wraps them in a WebRtcCredsResult built
 * from eventId.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;
import webrtc.WebRtcCredentials;

/**
 * Load creds
 */
public class WebRtcCredsJob extends BaseJob<WebRtcCredentials> {

    ConversationApi api;

    public WebRtcCredsJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<WebRtcCredentials> createResultHolder() {
        return new WebRtcCredsResult(eventId);
    }

    @Override
    protected WebRtcCredentials loadResult() {
        // The response's data field is returned as it is, without a null check.
        return api.getWebRtcCreds().data;
    }

    public static class WebRtcCredsResult extends PermissionCheck<WebRtcCredentials> {

        public WebRtcCredsResult(String eventId) {super(eventId);
        }
    }
}
