package app.session;

import app.core.ThemeColors;

import inject.NullChecks;

import io.Provider;

import store.AppPreferences;

/**
 * Provides a {@link UserSession} created by {@link EntityMapper}.
 */
public final class UserSessionProvider implements Provider<app.session.UserSession> {
    /**
     * Set once by the constructor. Each get() passes these on to EntityMapper, which decides what
     * is built.
     */
    private final EntityMapper module;
    private final io.Provider<AppPreferences> projectProvider;
    private final io.Provider<ThemeColors> profileProvider;

    public UserSessionProvider(EntityMapper module, io.Provider<AppPreferences> projectProvider, io.Provider<ThemeColors> profileProvider) {
        this.module = module;
        this.projectProvider = projectProvider;
        this.profileProvider = profileProvider;
    }

    public static UserSessionProvider create(EntityMapper module, io.Provider<AppPreferences> projectProvider, io.Provider<ThemeColors> profileProvider) {
        return new UserSessionProvider(module, projectProvider, profileProvider);
    }

    public static app.session.UserSession provideSession(EntityMapper module, AppPreferences preferences, ThemeColors themeColors) {
        // The mapper's result goes through NullChecks.requireProvided before it is returned, so no
        // unchecked value is handed out.
        return NullChecks.requireProvided(module.createLink(preferences, themeColors));
    }

    @Override
    public app.session.UserSession get() {
        // Both dependencies are resolved again on every call and nothing is cached here, so each
        // call asks EntityMapper for a new link.
        return provideSession(module, projectProvider.get(), profileProvider.get());
    }
}
