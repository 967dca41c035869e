/*
 * Supplies a ThemeProvider for injection by asking EntityMapper to wrap a UserSession. get() pulls
 * a session from sessionProvider on every call and hands it to the static provideFeatureAccess,
 * which callers can also use directly with a session they already hold.
 */
package app.session;

import app.callback.ThemeProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides a {@link ThemeProvider} created by {@link EntityMapper} from a {@link UserSession}.
 */
public final class SessionFeatureProvider implements Provider<ThemeProvider> {
    private final EntityMapper module;
    private final javax.inject.Provider<app.session.UserSession> sessionProvider;

    public SessionFeatureProvider(EntityMapper module, javax.inject.Provider<app.session.UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static SessionFeatureProvider create(EntityMapper module, javax.inject.Provider<app.session.UserSession> sessionProvider) {
        return new SessionFeatureProvider(module, sessionProvider);
    }

    /**
     * Preconditions.checkNotNullFromProvides throws a NullPointerException when asThemeProvider
     * returns null, so this method never returns null.
     */
    public static ThemeProvider provideFeatureAccess(EntityMapper module, app.session.UserSession userSession) {
        // The mapper's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.asThemeProvider(userSession));
    }

    @Override
    public ThemeProvider get() {
        return provideFeatureAccess(module, sessionProvider.get());
    }
}
