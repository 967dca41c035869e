/*
 * Assigns the conversation service to a ConversationMessageJob's package-visible injected field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ConversationService;

public final class ConversationMessageJobInjector {

    public static void inject(ConversationMessageJob object, ConversationService value) {
        object.conversationService = value;
    }
}
