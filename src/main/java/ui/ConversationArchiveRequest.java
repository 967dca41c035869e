/*
 * Request with a single Conversation result, identified by requestId, with public fields for a
 * contact and an archived flag.
 */
package ui;

import app.network.PermissionCheck;

import de.lorletec.core.model.conversation.Conversation;

import webrtc.WebRtcCredentials;

public class ConversationArchiveRequest extends PermissionCheck<Conversation> {

    public WebRtcCredentials contact;
    public boolean archived;
    public ConversationArchiveRequest(String requestId) {
        super(requestId);
    }
}
