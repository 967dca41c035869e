/*
 * Background job that loads the app's own project from the API and saves it into preferences and
 * the session, returning a Boolean. Callers get an AppSettingsJobParams from newParams, chain
 * flags and fields onto it, then call build to get the job. loadResult reads those params and
 * takes one of three paths: a reset of the login logo, a fetch of only the login-code flag, or a
 * full load. The full load refreshes countries, applies remote config for custom apps and saves
 * the project. prefs, authService, eventId and jobParams are not declared here and come from
 * BaseJob.
 */
package de.lorletec.core.jobs.project;

import android.content.SharedPreferences;

import app.core.LocaleManager;
import app.core.ThemeColors;
import dagger.Lazy;
import project.ApiProject;
import app.network.PermissionCheck;
import app.session.UserDataRepository;
import app.session.UserSession;
import app.ui.EmptyUtils;

import de.lorletec.AppConfig;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;

import javax.inject.Inject;

public class AppSettingsJob extends BaseJob<Boolean> {
    @Inject
    UserSession settings;
    @Inject
    LocaleManager language;

    @Inject
    ProjectApi projectApi;
    @Inject
    Lazy<ProfileService> profileService;
    @Inject
    PoiService poiService;

    public AppSettingsJob(JobParams jobParams) {
        super(jobParams);
    }

    public static AppSettingsJobParams newParams(String eventId) {
        return new AppSettingsJobParams(eventId);
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        // The holder is keyed by the same eventId that the params were created with.
        return new AppSettingsResult(eventId);
    }

    @Override
    protected Boolean loadResult() {
        // The cast assumes the job was built by AppSettingsJobParams.build, and any other
        // JobParams type throws ClassCastException here.
        final AppSettingsJobParams appSettingsParams = (AppSettingsJobParams) jobParams;
        // Reset takes priority over every other flag: it calls loadLoginLogo with a null argument
        // and returns null without any API call.
        if (appSettingsParams.resetSettings) {
            settings.context.loadLoginLogo(getApplicationContext(), null);
            return null;
        }
        // The login-code path requests only the single login-code setting field, then returns that
        // flag. It skips the country refresh and the custom-app config.
        if (appSettingsParams.loadLoginCodes) {
            ApiProject pd = projectApi.getProjectData(AuthService.APP_PROJECT, "settings.enableBarmerLoginCodes", language.getLanguageOrDefault()).data;
            // applyProject gets a null editor here, so the editor it returns is the one that
            // receives the flag and the optional intro marker.
            SharedPreferences.Editor editor = prefs.applyProject(null, pd);
            editor.putBoolean("LOGIN_CODES_ENABLED", pd.getEnableLoginCodes());
            if (appSettingsParams.showIntro) {
                editor.putBoolean("INTRO_SHOWN", true);
            }
            // The project values, the flag and the optional intro marker are written in one apply.
            editor.apply();
            return pd.getEnableLoginCodes();
        }
        // This runs before the project fetch and does nothing unless the LOAD_COUNTRIES flag is
        // set.
        loadCountries();

        // The full path uses the comma list built up by withFields, withLogo and withSettings.
        ApiProject pd = projectApi.getProjectData(AuthService.APP_PROJECT, appSettingsParams.fields, language.getLanguageOrDefault()).data;

        // The full path always marks the intro as shown, but the editor is applied only at the
        // very end, together with the project values.
        SharedPreferences.Editor editor = prefs.getAppPreferences().edit().putBoolean("INTRO_SHOWN", true);
        if (AppConfig.CUSTOM_APP) {
            PoiService.copyCustomAppSettings(pd);
            // Once the logo has loaded, a missing logo with non-empty contact settings clears all
            // prefs. Any other outcome publishes a null result.
            settings.context.applyRemoteConfig(pd.application_settings, getApplicationContext(), new ThemeColors.ThemeListener() {
                @Override
                public void onLoginLogoLoaded() {
                    // if no logo was loaded, remove all the prefs
                    ThemeColors context = settings.context;
                    if (context.loginLogo == null && !EmptyUtils.isEmpty(context.settings.contact)) {
                        prefs.clearAll();
                    } else {
                        publishData(null);
                    }
                }
            });
            // remember flex project count
            editor.putInt("FLEX_POI_COUNT", poiService.isSingleGym(pd.application_settings) ? 1 : 0);
        }
        settings.updateProjectIntro(pd);
        // The editor, already holding INTRO_SHOWN and, for custom apps, FLEX_POI_COUNT, goes
        // through applyProject, so every write lands in one apply.
        prefs.applyProject(editor, pd).apply();
        return null;
    }

    /**
     * One-shot country refresh gated by the LOAD_COUNTRIES flag. If getCountries or updateCountry
     * throws, the flag is not removed and the refresh runs again next time.
     */
    private void loadCountries() {
        if (!prefs.getAppPreferences().hasFlag("LOAD_COUNTRIES")) {
            return;
        }
        // ProfileService is lazy and is resolved only here, when a refresh is actually due.
        UserDataRepository.replaceCountries(profileService.get().getCountries());
        authService.updateCountry(settings.getUserProfile().country);
        // The flag is removed only after both updates succeed.
        prefs.getAppPreferences().remove("LOAD_COUNTRIES");
    }

    /**
     * Flags are set through chained setters, and fields is inherited from JobParams. resetSettings
     * wins over loadLoginCodes, which in turn wins over the full load.
     */
    public static class AppSettingsJobParams extends JobParams {
        public boolean loadLoginCodes;
        public boolean resetSettings;
        public boolean showIntro;

        public AppSettingsJobParams(String eventId) {
            super(eventId);
        }

        public AppSettingsJobParams setLoadLoginCodes() {
            this.loadLoginCodes = true;
            return this;
        }

        public AppSettingsJobParams setResetSettings() {
            this.resetSettings = true;
            return this;
        }

        public AppSettingsJobParams setShowIntro() {
            this.showIntro = true;
            return this;
        }

        /**
         * Adds to the comma-separated fields the project is fetched with.
         */
        public AppSettingsJobParams withFields(String fields) {
            // Example: with fields empty, withLogo gives "application_settings", and a following
            // withSettings gives "application_settings,settings". Duplicates are not filtered, so
            // calling withLogo twice repeats the name.
            this.fields = EmptyUtils.isEmpty(this.fields) ? fields : this.fields + "," + fields;
            return this;
        }

        /**
         * The login logo comes with the application settings.
         */
        public AppSettingsJobParams withLogo() {
            return withFields("application_settings");
        }

        public AppSettingsJobParams withSettings() {
            return withFields("settings");
        }


        @Override
        public AppSettingsJob build() {
            AppSettingsJob j = new AppSettingsJob(this);
            // async is inherited from JobParams and decides whether the built job is sticky.
            j.setSticky(async);
            return j;
        }
    }

    /**
     * The Boolean result holder adds nothing beyond the eventId passed to PermissionCheck.
     */
    public static class AppSettingsResult extends PermissionCheck<Boolean> {

        public AppSettingsResult(String eventId) {
            super(eventId);
        }
    }
}
