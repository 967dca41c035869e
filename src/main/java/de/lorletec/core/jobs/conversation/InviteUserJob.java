/*
 * Invites one profile into a conversation through the conversation service and returns nothing;
 * the constructor clears publishResult.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;

import ui.SendMessageRequest;
import app.network.PermissionCheck;

/**
 * Invite user
 */
public class InviteUserJob extends BaseJob<Void> {

    ConversationService conversationService;

    private String conversationId;
    private String profileId;

    public InviteUserJob(String conversationId, String profileId, String eventId) {
        super(eventId);
        publishResult = false;
        this.conversationId = conversationId;
        this.profileId = profileId;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        // The holder is a SendMessageRequest keyed by eventId and the invited profile's id.
        return new SendMessageRequest(eventId, profileId);
    }

    @Override
    protected Void loadResult() {
        conversationService.invite(conversationId, profileId);
        return null;
    }
}
