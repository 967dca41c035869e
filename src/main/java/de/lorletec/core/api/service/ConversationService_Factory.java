/*
 * Supplies ConversationService instances for javax.inject. On each call, get asks the held
 * ConversationApi provider for an api and wraps it in a new service. The static newInstance does
 * the same from an api passed in directly, and create only wraps a provider.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.ConversationApi;

import javax.inject.Provider;

public final class ConversationService_Factory implements Provider {
    private final Provider<ConversationApi> conversationApiProvider;

    public ConversationService_Factory(Provider<ConversationApi> conversationApiProvider) {
        this.conversationApiProvider = conversationApiProvider;
    }

    public static ConversationService_Factory create(Provider<ConversationApi> apiProvider) {
        return new ConversationService_Factory(apiProvider);
    }

    public static ConversationService newInstance(ConversationApi conversationApi) {
        return new ConversationService(conversationApi);
    }

    @Override
    public ConversationService get() {
        return newInstance(conversationApiProvider.get());
    }
}
