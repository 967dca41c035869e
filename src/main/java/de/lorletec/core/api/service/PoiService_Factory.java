/*
 * Builds PoiService instances through javax.inject. The PoiApi and LocaleManager providers are
 * stored at construction, and each get() call asks both providers for a value, in that order, and
 * hands the results to newInstance.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.PoiApi;

import app.core.LocaleManager;

import javax.inject.Provider;

public final class PoiService_Factory implements Provider {
  private final Provider<PoiApi> poiApiProvider;

  private final Provider<LocaleManager> languageProvider;

  public PoiService_Factory(Provider<PoiApi> poiApiProvider,
      Provider<LocaleManager> languageProvider) {
    this.poiApiProvider = poiApiProvider;
    this.languageProvider = languageProvider;
  }

  public static PoiService_Factory create(Provider<PoiApi> poiApiProvider,
      Provider<LocaleManager> languageProvider) {
    return new PoiService_Factory(poiApiProvider, languageProvider);
  }

  public static PoiService newInstance(PoiApi poiApi, LocaleManager language) {
    return new PoiService(poiApi, language);
  }

  @Override
  public PoiService get() {
    // Whether the two get() calls return shared or new objects depends on the providers supplied,
    // not on this factory.
    return newInstance(poiApiProvider.get(), languageProvider.get());
  }
}
