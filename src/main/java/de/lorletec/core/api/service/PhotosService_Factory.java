/*
 * Builds PhotosService instances for javax.inject. The factory keeps a provider for the PhotosApi,
 * and each get() call takes a value from that provider and passes it to newInstance.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.PhotosApi;

import javax.inject.Provider;

public final class PhotosService_Factory implements Provider {
  private final Provider<PhotosApi> apiProvider;

  public PhotosService_Factory(Provider<PhotosApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static PhotosService_Factory create(Provider<PhotosApi> apiProvider) {
    return new PhotosService_Factory(apiProvider);
  }

  public static PhotosService newInstance(PhotosApi api) {
    return new PhotosService(api);
  }

  @Override
  public PhotosService get() {
    return newInstance(apiProvider.get());
  }
}
