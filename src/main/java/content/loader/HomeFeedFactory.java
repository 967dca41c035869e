package content.loader;

import android.content.res.Resources;

import ads.AdManager;

import io.a_2;

import queue.JobQueue;

import session.UserSession;

import user.UserProfile;

/**
 * Each get() reads every dependency from its provider and builds a new HomeFeedPresenter through
 * the module.
 */
public final class HomeFeedFactory implements a_2<HomeFeedPresenter> {
    private final HomeFeedModule module;
    /**
     * Going by the types, contextProvider supplies the JobQueue and profileProvider supplies the
     * UserSession.
     */
    private final a_2<JobQueue> contextProvider;
    private final a_2<UserProfile> settingsProvider;
    private final a_2<zp.c_2> busProvider;
    private final a_2<Resources> resourcesProvider;
    private final a_2<AdManager> adRepositoryProvider;
    private final a_2<UserSession> profileProvider;

    public HomeFeedFactory(HomeFeedModule module, a_2<JobQueue> contextProvider, a_2<UserProfile> settingsProvider, a_2<zp.c_2> busProvider, a_2<Resources> resourcesProvider, a_2<AdManager> adRepositoryProvider, a_2<UserSession> profileProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.busProvider = busProvider;
        this.resourcesProvider = resourcesProvider;
        this.adRepositoryProvider = adRepositoryProvider;
        this.profileProvider = profileProvider;
    }

    public static HomeFeedFactory create(HomeFeedModule module, a_2<JobQueue> contextProvider, a_2<UserProfile> settingsProvider, a_2<zp.c_2> busProvider, a_2<Resources> resourcesProvider, a_2<AdManager> adRepositoryProvider, a_2<UserSession> profileProvider) {
        return new HomeFeedFactory(module, contextProvider, settingsProvider, busProvider, resourcesProvider, adRepositoryProvider, profileProvider);
    }

    /**
     * Static entry point that builds the presenter from already resolved dependencies instead of
     * providers.
     */
    public static HomeFeedPresenter proxyProvideHomeFeed(HomeFeedModule instance, JobQueue jobQueue, UserProfile settings, zp.c_2 bus, Resources resources, AdManager adRepository, UserSession session) {
        return ue.c_2.e(instance.provideHomeFeed(jobQueue, settings, bus, resources, adRepository, session));
    }

    @Override
    public HomeFeedPresenter get() {
        // Providers are queried in constructor parameter order on each call.
        return proxyProvideHomeFeed(module, contextProvider.get(), settingsProvider.get(), busProvider.get(), resourcesProvider.get(), adRepositoryProvider.get(), profileProvider.get());
    }
}
