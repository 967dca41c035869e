/*
 * Provider that builds a new AdManager on every get() call: it pulls a UserSession from the
 * injected provider, hands it to the factory, and provideAdManager passes the result through
 * Dagger's null check for provided values.
 */
package ads;

import app.session.UserSession;

public final class AdManagerProvider implements javax.inject.Provider<AdManager> {
    private final AdManagerFactory factory;

    private final javax.inject.Provider<UserSession> apiProvider;

    public AdManagerProvider(AdManagerFactory factory, javax.inject.Provider<UserSession> apiProvider) {
        this.factory = factory;
        this.apiProvider = apiProvider;
    }

   @Override
    public AdManager get() {
        return provideAdManager(factory, apiProvider.get());
    }

    public static AdManagerProvider create(AdManagerFactory factory, javax.inject.Provider<UserSession> apiProvider) {
        return new AdManagerProvider(factory, apiProvider);
    }

    public static AdManager provideAdManager(AdManagerFactory instance, UserSession api) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAdManager(api));
    }
}
