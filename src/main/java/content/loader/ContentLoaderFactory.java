/*
 * Builds a ContentLoader for dependency injection. It holds the module and one provider for each
 * constructor argument. Each get() call pulls the job manager, preferences and event bus from
 * those providers and passes them through provideContentLoader to the module.
 */
package content.loader;

import com.birbit.android.jobqueue.JobManager;

import javax.inject.Provider;

import store.AppPreferences;

public final class ContentLoaderFactory implements Provider {
  private final ContentLoaderModule module;

  private final Provider<JobManager> jobQueueProvider;

  private final Provider<AppPreferences> settingsProvider;

  private final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public ContentLoaderFactory(
      ContentLoaderModule module,
      Provider<JobManager> jobQueueProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    this.module = module;
    this.jobQueueProvider = jobQueueProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static ContentLoaderFactory create(
      ContentLoaderModule module,
      Provider<JobManager> jobQueueProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new ContentLoaderFactory(
        module, jobQueueProvider, settingsProvider, eventBusProvider);
  }

  public static ContentLoader provideContentLoader(
      ContentLoaderModule module, JobManager jobQueue, AppPreferences settings, org.greenrobot.eventbus.EventBus eventBus) {
    // checkNotNullFromProvides throws if the module's factory method returns null, so callers
    // never receive a null loader.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createContentLoader(jobQueue, settings, eventBus));
  }

  @Override
  public ContentLoader get() {
    // Each call builds a new loader through the module, and that loader's constructor registers it
    // on the event bus if it is not registered already.
    return provideContentLoader(
        module, jobQueueProvider.get(), settingsProvider.get(), eventBusProvider.get());
  }
}
