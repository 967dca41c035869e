/*
 * Supplies ConversationApi by resolving the ApiFactory and handing it to
 * ApiModule.provideConversationApi. Every get() repeats both steps, because nothing is cached in
 * this class.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ConversationApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideConversationApiFactory implements Provider<ConversationApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideConversationApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public ConversationApi get() {
    return provideConversationApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideConversationApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideConversationApiFactory(module, apiFactoryProvider);
  }

  /**
   * Called by get() and also usable on its own. A null from the module method makes
   * checkNotNullFromProvides throw a NullPointerException.
   */
  public static ConversationApi provideConversationApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideConversationApi(factory));
  }
}
