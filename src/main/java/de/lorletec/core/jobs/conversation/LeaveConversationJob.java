/*
 * Leaves a conversation through the conversation service and returns its id. The holder's title is
 * set to the conversation's default pusher channel. When delete is false and eventId is empty, as
 * with the one-argument constructor, the job clears publishResult and returns null instead.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;

import ui.ConversationTitleRequest;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Leave conversation
 */
public class LeaveConversationJob extends BaseJob<String> {


    ConversationService conversationService;

    private String conversationId;

    /**
     * Only the constructor that takes a Conversation sets this; the other constructors leave it
     * null.
     */
    private String pusherChannel;
    private boolean delete;

    public LeaveConversationJob(Conversation conversation, boolean delete, String eventId) {
        super(eventId);
        this.delete = delete;
        this.conversationId = conversation.getId();
        this.pusherChannel = conversation.getDefaultPusherChannel();
    }

    /**
     * Here delete stays false and eventId is empty, so the job leaves the conversation and returns
     * null with publishing cleared.
     */
    public LeaveConversationJob(String conversationId) {
		super("");
		this.conversationId = conversationId;
	}

    public LeaveConversationJob(String conversationId, boolean delete, String eventId) {
		super(eventId);
        this.delete = delete;
		this.conversationId = conversationId;
	}

    @Override
    protected PermissionCheck<String> createResultHolder() {
        // The title field carries the pusher channel, which is null unless the job was built from
        // a Conversation.
        ConversationTitleRequest input = new ConversationTitleRequest(eventId);
        input.title = pusherChannel;
        return input;
    }

    @Override
    protected String loadResult() {
        // Both branches make the same leave call; they differ only in whether an empty eventId
        // stops the result.
        if (delete) {
            conversationService.leave(conversationId);
        } else {
            conversationService.leave(conversationId);
            if (EmptyUtils.isEmpty(eventId)) {
                publishResult = false;
                return null;
            }
        }
        return conversationId;
    }
}
