package content.loader;

import c2.k_2;

import io.a_2;

import settings.UserSession;

/**
 * Reads each dependency from its provider on every get.
 */
public final class ContentLoaderFactory implements a_2 {
  private final ContentLoaderModule module;

  private final a_2<k_2> jobQueueProvider;

  private final a_2<UserSession> settingsProvider;

  private final a_2<zp.c_2> eventBusProvider;

  public ContentLoaderFactory(
      ContentLoaderModule module,
      a_2<k_2> jobQueueProvider,
      a_2<UserSession> settingsProvider,
      a_2<zp.c_2> eventBusProvider) {
    this.module = module;
    this.jobQueueProvider = jobQueueProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ContentLoaderFactory create(
      ContentLoaderModule module,
      a_2<k_2> jobQueueProvider,
      a_2<UserSession> settingsProvider,
      a_2<zp.c_2> eventBusProvider) {
    return new ContentLoaderFactory(
        module, jobQueueProvider, settingsProvider, eventBusProvider);
  }

  public static ContentLoader provideContentLoader(
      ContentLoaderModule module, k_2 jobQueue, UserSession settings, zp.c_2 eventBus) {
    return ue.c_2.e(module.createContentLoader(jobQueue, settings, eventBus));
  }

  @Override
  public ContentLoader get() {
    // Each get builds a new ContentLoader, and its constructor registers it with the event bus.
    return provideContentLoader(
        module, jobQueueProvider.get(), settingsProvider.get(), eventBusProvider.get());
  }
}
