/*
 * Supplies a UserSession for injection by asking EntityMapper.createLink to build it from the app
 * preferences and theme colors. get() pulls fresh values from both providers on each call and
 * passes them to the static provideSession, which can also be called with values already at hand.
 */
package app.session;

import app.core.ThemeColors;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.AppPreferences;

/**
 * Provides a {@link UserSession} created by {@link EntityMapper}.
 */
public final class UserSessionProvider implements Provider<app.session.UserSession> {
    private final EntityMapper module;
    /**
     * Supplies the AppPreferences that createLink receives as its first argument.
     */
    private final javax.inject.Provider<AppPreferences> projectProvider;
    /**
     * Supplies the ThemeColors that createLink receives as its second argument.
     */
    private final javax.inject.Provider<ThemeColors> profileProvider;

    public UserSessionProvider(EntityMapper module, javax.inject.Provider<AppPreferences> projectProvider, javax.inject.Provider<ThemeColors> profileProvider) {
        this.module = module;
        this.projectProvider = projectProvider;
        this.profileProvider = profileProvider;
    }

    public static UserSessionProvider create(EntityMapper module, javax.inject.Provider<AppPreferences> projectProvider, javax.inject.Provider<ThemeColors> profileProvider) {
        return new UserSessionProvider(module, projectProvider, profileProvider);
    }

    public static app.session.UserSession provideSession(EntityMapper module, AppPreferences preferences, ThemeColors themeColors) {
        // The mapper's result goes through Preconditions.checkNotNullFromProvides before it is returned, so no
        // unchecked value is handed out.
        return Preconditions.checkNotNullFromProvides(module.createLink(preferences, themeColors));
    }

    @Override
    public app.session.UserSession get() {
        return provideSession(module, projectProvider.get(), profileProvider.get());
    }
}
