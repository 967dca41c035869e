/*
 * Sets the ConversationService that ConversationPostJob.loadResult uses to post its message.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ConversationService;

public final class ConversationPostInjector {
    public static void setConversationService(ConversationPostJob target, ConversationService conversationService) {
        target.conversationService = conversationService;
    }
}
