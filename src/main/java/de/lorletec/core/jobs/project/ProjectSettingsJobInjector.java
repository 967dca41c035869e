/*
 * Static setters that each assign one injected dependency of ProjectSettingsJob, reaching its
 * package-private fields from the same package. The job declares nine injected fields and there is
 * one setter for each. All of them must run before loadResult, which uses every one, directly or
 * by passing it on to PoiService and the ad helpers. The preferences, auth store and auth service
 * the job also uses are not declared in it and are not set here.
 */
package de.lorletec.core.jobs.project;

import app.core.LocaleManager;
import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

import ads.AdManager;

public final class ProjectSettingsJobInjector {
    public static void setAdService(ProjectSettingsJob projectSettingsJob, AdService adService) {
        projectSettingsJob.adService = adService;
    }

    /**
     * The AdManager is stored in the field named adUtils, which loadResult uses for project ad
     * settings and fillAds.
     */
    public static void setAdUtils(ProjectSettingsJob projectSettingsJob, AdManager adManager) {
        projectSettingsJob.adUtils = adManager;
    }

    public static void setHealthService(ProjectSettingsJob projectSettingsJob, HealthService healthService) {
        projectSettingsJob.healthService = healthService;
    }

    public static void setLanguage(ProjectSettingsJob projectSettingsJob, LocaleManager localeManager) {
        projectSettingsJob.language = localeManager;
    }

    public static void setPoiService(ProjectSettingsJob projectSettingsJob, PoiService poiService) {
        projectSettingsJob.poiService = poiService;
    }

    public static void setProfileService(ProjectSettingsJob projectSettingsJob, ProfileService profileService) {
        // This ProfileService instance is used directly, not through a Lazy as in AppSettingsJob.
        projectSettingsJob.profileService = profileService;
    }

    public static void setProjectApi(ProjectSettingsJob projectSettingsJob, ProjectApi projectApi) {
        projectSettingsJob.projectApi = projectApi;
    }

    public static void setSettings(ProjectSettingsJob projectSettingsJob, UserSession userSession) {
        projectSettingsJob.settings = userSession;
    }

    /**
     * This API client is never called by the job itself and is only passed on to
     * PoiService.loadProjectSettings.
     */
    public static void setSportrickApi(ProjectSettingsJob projectSettingsJob, SportrickApi sportrickApi) {
        projectSettingsJob.sportrickApi = sportrickApi;
    }
}
