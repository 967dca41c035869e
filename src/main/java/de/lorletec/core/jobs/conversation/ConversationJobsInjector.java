package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.service.ConversationService;

/**
 * Sets the API and service fields that the conversation jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class ConversationJobsInjector {

    public static void setApi(ConversationMembersJob instance, ConversationApi api) {
        instance.api = api;
    }

    public static void setConversationService(LeaveConversationJob instance, ConversationService conversationService) {
        instance.conversationService = conversationService;
    }

    public static void setConversationService(UserStatusJob instance, ConversationService conversationService) {
        instance.conversationService = conversationService;
    }
}
