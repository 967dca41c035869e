package ads;

import session.UserSession;

/**
 * Builds a new AdManager on every get(), fetching the session from apiProvider each time.
 */
public final class AdManagerProvider implements io.a_2<AdManager> {
    private final AdManagerFactory factory;

    private final io.a_2<UserSession> apiProvider;

    public AdManagerProvider(AdManagerFactory factory, io.a_2<UserSession> apiProvider) {
        this.factory = factory;
        this.apiProvider = apiProvider;
    }

   @Override
    public AdManager get() {
        // Nothing is cached here, so two calls return two separate managers.
        return provideAdManager(factory, apiProvider.get());
    }

    public static AdManagerProvider create(AdManagerFactory factory, io.a_2<UserSession> apiProvider) {
        return new AdManagerProvider(factory, apiProvider);
    }

    public static AdManager provideAdManager(AdManagerFactory instance, UserSession api) {
        return ue.c_2.e(instance.createAdManager(api));
    }
}
