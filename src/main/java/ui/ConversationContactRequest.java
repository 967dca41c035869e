/*
 * Request with a single Conversation result, identified by requestId, with a public contact field.
 */
package ui;

import app.network.PermissionCheck;

import de.lorletec.core.model.conversation.Conversation;

import webrtc.WebRtcCredentials;

public class ConversationContactRequest extends PermissionCheck<Conversation> {

    public WebRtcCredentials contact;

    public ConversationContactRequest(String requestId) {
        super(requestId);
    }
}
