/*
 * Static setters that each write one injected field of AppSettingsJob, reaching its
 * package-private fields from the same package. All five must run before loadResult, which reads
 * every one of them. ProfileService is handed over as a Lazy and is only resolved inside
 * loadCountries.
 */
package de.lorletec.core.jobs.project;

import app.core.LocaleManager;
import dagger.Lazy;
import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

public final class AppSettingsJobInjector {
    public static void setLanguage(AppSettingsJob appSettingsJob, LocaleManager localeManager) {
        appSettingsJob.language = localeManager;
    }

    public static void setPoiService(AppSettingsJob appSettingsJob, PoiService poiService) {
        appSettingsJob.poiService = poiService;
    }

    public static void setProfileService(AppSettingsJob appSettingsJob, Lazy<ProfileService> clientProvider) {
        appSettingsJob.profileService = clientProvider;
    }

    public static void setProjectApi(AppSettingsJob appSettingsJob, ProjectApi projectApi) {
        appSettingsJob.projectApi = projectApi;
    }

    public static void setSettings(AppSettingsJob appSettingsJob, UserSession userSession) {
        appSettingsJob.settings = userSession;
    }
}
