/*
 * Writes the conversation API into a StartConversationJob's injected api field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ConversationApi;

public final class StartConversationJobInjector {

    public static void inject(StartConversationJob object, ConversationApi value) {
        object.api = value;
    }
}
