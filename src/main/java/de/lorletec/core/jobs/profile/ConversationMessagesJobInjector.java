/*
 * Sets the conversation service on a ConversationMessagesJob by writing its protected injected
 * field directly.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ConversationService;

public final class ConversationMessagesJobInjector {

    public static void inject(ConversationMessagesJob object, ConversationService value) {
        object.conversationService = value;
    }
}
