/*
 * Supplies HomeFeedPresenter instances through the javax.inject Provider interface. It stores one
 * provider for each of six dependencies and reads them only when get() runs, so nothing is
 * resolved until a presenter is requested. get() takes one value from each provider and hands
 * them, with the module, to HomeFeedModule.provideHomeFeed. The static proxy lets a caller that
 * already holds the six values reach the module directly, with the same null check.
 */
package content.loader;

import android.content.res.Resources;

import ads.AdManager;

import javax.inject.Provider;

import com.birbit.android.jobqueue.JobManager;

import app.session.UserSession;

import store.AppPreferences;

public final class HomeFeedFactory implements Provider<HomeFeedPresenter> {
    private final HomeFeedModule module;
    private final Provider<JobManager> contextProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<org.greenrobot.eventbus.EventBus> busProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<AdManager> adRepositoryProvider;
    private final Provider<UserSession> profileProvider;

    public HomeFeedFactory(HomeFeedModule module, Provider<JobManager> contextProvider, Provider<AppPreferences> settingsProvider, Provider<org.greenrobot.eventbus.EventBus> busProvider, Provider<Resources> resourcesProvider, Provider<AdManager> adRepositoryProvider, Provider<UserSession> profileProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.busProvider = busProvider;
        this.resourcesProvider = resourcesProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Does no work beyond the constructor; no provider is queried here.
     */
    public static HomeFeedFactory create(HomeFeedModule module, Provider<JobManager> contextProvider, Provider<AppPreferences> settingsProvider, Provider<org.greenrobot.eventbus.EventBus> busProvider, Provider<Resources> resourcesProvider, Provider<AdManager> adRepositoryProvider, Provider<UserSession> profileProvider) {
        return new HomeFeedFactory(module, contextProvider, settingsProvider, busProvider, resourcesProvider, adRepositoryProvider, profileProvider);
    }

    public static HomeFeedPresenter proxyProvideHomeFeed(HomeFeedModule instance, JobManager jobQueue, AppPreferences settings, org.greenrobot.eventbus.EventBus bus, Resources resources, AdManager adRepository, UserSession session) {
        // Dagger's checkNotNullFromProvides throws if provideHomeFeed returns null, so a null
        // presenter never reaches a caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHomeFeed(jobQueue, settings, bus, resources, adRepository, session));
    }

    @Override
    public HomeFeedPresenter get() {
        // Each call queries every provider again. With the module shown, it builds a new presenter
        // each time, so two get() calls give two presenters that share whatever instances the
        // providers return.
        return proxyProvideHomeFeed(module, contextProvider.get(), settingsProvider.get(), busProvider.get(), resourcesProvider.get(), adRepositoryProvider.get(), profileProvider.get());
    }
}
