/*
 * Static setters that assign the ProjectService, EventBus and AppPreferences fields of
 * SelfieWatermarkJob. All three must be set before onRun, which uses each of them.
 */
package de.lorletec.core.jobs.project;

import org.greenrobot.eventbus.EventBus;
import de.lorletec.core.api.service.ProjectService;
import store.AppPreferences;

public final class SelfieWatermarkJobInjector {
    public static void setApi(SelfieWatermarkJob selfieWatermarkJob, ProjectService projectService) {
        selfieWatermarkJob.api = projectService;
    }

    public static void setBus(SelfieWatermarkJob selfieWatermarkJob, EventBus messageBus) {
        selfieWatermarkJob.bus = messageBus;
    }

    public static void setPrefs(SelfieWatermarkJob selfieWatermarkJob, AppPreferences appPreferences) {
        selfieWatermarkJob.prefs = appPreferences;
    }
}
