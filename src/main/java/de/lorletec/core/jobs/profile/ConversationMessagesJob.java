/*
 * Loads one page of messages for a conversation through the conversation service and returns them
 * as a list of activities. Page and limit go to the base job, which exposes them as the page and
 * limit fields used in loadResult. The result holder is keyed by page and event id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import core.requests.UserActivityListRequest;

import java.util.List;

import javax.inject.Inject;

public class ConversationMessagesJob extends BaseJob<List<UserActivity>> {

    @Inject
    protected transient ConversationService conversationService;

    private final String conversationId;
    /**
     * Passed straight through to the service call, which decides its effect.
     */
    private final boolean simple;

    public ConversationMessagesJob(String conversationId, Integer page, Integer limit, boolean simple, String sourceId) {
        super(page, limit, sourceId);
        this.conversationId = conversationId;
        this.simple = simple;
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityListRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        return conversationService.getMessagesForConversation(conversationId, page, limit, simple);
    }
}
