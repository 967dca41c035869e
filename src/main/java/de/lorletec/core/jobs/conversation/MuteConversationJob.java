/*
 * Patches the muted field of a conversation-info record to newValue and returns that value. The
 * holder also carries the conversation id, so receivers can tell which conversation changed.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.PatchModel;

import app.network.PermissionCheck;

/**
 *  Mutes or unmutes the conversation
 */
public class MuteConversationJob extends BaseJob<Boolean> {

	ConversationApi api;

    private String conversationId;
    /**
     * The PATCH is addressed by this conversation-info id, while conversationId only goes into the
     * result.
     */
    private String convInfoId;
    private boolean newValue;

    public MuteConversationJob(String conversationId, String convInfoId, boolean newValue, String eventId) {
        // Using ConversationListJob's group queues this mute in order with the list loads.
        super(eventId, ConversationListJob.GROUP);
        this.conversationId = conversationId;
        this.convInfoId = convInfoId;
        this.newValue = newValue;
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        MuteConversationResult result = new MuteConversationResult(eventId);
        result.conversationId = conversationId;
        return result;
    }

	@Override
	protected Boolean loadResult() {
		api.mute(convInfoId, PatchModel.update("muted", newValue));
        // The job returns the requested value, not a value read back from the server.
        return newValue;
	}

    public static class MuteConversationResult extends PermissionCheck<Boolean> {
        public String conversationId;

        public MuteConversationResult(String eventId) {
            super(eventId);
        }
    }
}
