/*
 * Static setters that fill the package-private collaborator fields of a MigrationJob, one field
 * per setter. They must be called before the job runs, because its steps dereference these fields.
 */
package de.lorletec.core.jobs.system;

import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;

import app.core.LocaleManager;

import app.session.UserSession;

public final class MigrationJobInjector {
    /**
     * The runtastic step reads this service for the subscription flag that it stores as the enable
     * setting.
     */
    public static void setAuthService(MigrationJob target, AuthService val) {
        target.authService = val;
    }

    public static void setLanguage(MigrationJob target, LocaleManager val) {
        target.language = val;
    }

    public static void setPoiApi(MigrationJob target, PoiApi val) {
        target.poiApi = val;
    }

    public static void setProfileApi(MigrationJob target, ProfileApi val) {
        target.profileApi = val;
    }

    public static void setProjectApi(MigrationJob target, ProjectApi val) {
        target.projectApi = val;
    }

    /**
     * Writes the field named setting, which migrateSubprojects reads from and saves through.
     */
    public static void setSettings(MigrationJob target, UserSession val) {
        target.setting = val;
    }
}
