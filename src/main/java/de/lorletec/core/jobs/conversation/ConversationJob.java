/*
 * Loads one conversation by id and, when loadCreds is set, also fetches WebRTC credentials in the
 * same run. The result goes into a ConversationArchiveRequest, whose archived flag carries
 * loadMessages and whose contact carries the credentials.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;

import ui.ConversationArchiveRequest;
import app.network.PermissionCheck;
import webrtc.WebRtcCredentials;

/**
 * Load Convo
 */
public class ConversationJob extends BaseJob<Conversation> {

    transient ConversationApi api;

    private final String conversationId;
    private final boolean loadMessages;
    private final boolean loadCreds;
    private WebRtcCredentials creds;


    public ConversationJob(String conversationId, boolean loadMessages, boolean loadCreds, String eventId) {
        super(eventId);
        this.conversationId = conversationId;
        this.loadMessages = loadMessages;
        this.loadCreds = loadCreds;
    }

    @Override
    protected PermissionCheck<Conversation> createResultHolder() {
        ConversationArchiveRequest request = new ConversationArchiveRequest(eventId);
        request.archived = loadMessages;
        // This reads creds as they are when the method runs; only loadResult sets them, and only
        // when loadCreds is true, so until then they are null.
        request.contact = creds;
        return request;
    }

    @Override
    protected Conversation loadResult() {
        Conversation conversation = api.getConversation(conversationId).response;
        if (loadCreds) {
            creds = api.getWebRtcCreds().data;
        }
        return conversation;
    }
}
