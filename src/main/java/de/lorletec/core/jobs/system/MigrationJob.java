/*
 * Runs version-gated migration steps in a fixed order, each skipped once migratedVersion reaches
 * its threshold, then stores a new VERSION value in the app preferences. The steps share one
 * SharedPreferences.Editor and the result field. The subproject step updates UserSession settings,
 * the fetch-time step removes a stored key, and the runtastic step stages preference writes and
 * creates the result. saveMigrationVersion applies pending editor writes and enables publishing
 * only if a result exists; otherwise loadResult returns null and publishResult stays false. Failed
 * remote calls are caught, so later steps still run.
 */
package de.lorletec.core.jobs.system;

import android.content.SharedPreferences;

import de.lorletec.api.ApiException;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.Poi;

import app.core.LocaleManager;

import app.profile.fields.ProfileField;

import app.workout.model.MetricFilter;

import app.session.UserSession;

import app.network.PermissionCheck;

import app.ui.EqualityUtils;
import app.ui.EmptyUtils;

/**
 * Migrates stored settings from older app versions
 */
public class MigrationJob extends BaseJob<MigrationJob.MigrationResult> {

    public static class MigrationTaskResult extends PermissionCheck<MigrationResult> {
        public MigrationTaskResult() {
            super("");
        }
    }

    public static class MigrationResult {
        public boolean migrated;
    }

    PoiApi poiApi;
    ProfileApi profileApi;
    UserSession setting;
    ProjectApi projectApi;
    AuthService authService;
    LocaleManager language;

    /**
     * The version recorded by an earlier run; each step compares it against its own threshold.
     */
    private long migratedVersion;
    /**
     * Shared across steps and created lazily; values put on it are persisted only when apply is
     * called.
     */
    private SharedPreferences.Editor editor;

    /**
     * Stays null unless migrateRuntasticSettings runs, and whether it is set decides if the job
     * publishes.
     */
    private MigrationResult result;

    public MigrationJob(long migratedVersion) {
        super();
        // Publishing is off by default; saveMigrationVersion turns it back on only when a result
        // was produced.
        publishResult = false;
        this.migratedVersion = migratedVersion;
    }

    private void saveMigrationVersion() {
        if (editor == null) {
            editor = prefs.getAppPreferences().edit();
        }
        // This apply also persists the puts staged by migrateRuntasticSettings, which is why this
        // method runs last.
        editor.putLong("VERSION", 312232801).apply();
        // A null result means the runtastic step was skipped, so nothing is published and the job
        // stays non-sticky.
        if (result != null) {
            publishResult = true;
            isSticky = true;
        }
    }

    private void migrateSubprojects() {
        // For example, a migratedVersion of 292200101 or higher skips this step, while lower
        // values re-read the studio's POI.
        if (migratedVersion >= 292200101) {
            return;
        }
        // Without a stored studio id there is nothing to compare, so the step does nothing.
        if (!EmptyUtils.isEmpty(setting.getSettings().studioId)) {
            try {
                // An ApiException from this fetch is swallowed, so the migration continues with
                // the stored ids untouched.
                Poi poi = poiApi.getById(setting.getSettings().studioId, null, null, null,
                    null, "sub_project,sub_sub_project", null).data;

                // Tracks whether either id differs, so settings are saved once and only when
                // something changed.
                boolean changed = false;
                if (!EqualityUtils.stringsEqual(setting.getSettings().subprojectId,
                    poi.getRealSubprojectId())) {
                    setting.getSettings().subprojectId = poi.getRealSubprojectId();
                    changed = true;
                }
                if (!EqualityUtils.stringsEqual(setting.getSettings().subSubprojectId,
                    poi.getRealSubSubProjectId())) {
                    setting.getSettings().subSubprojectId = poi.getRealSubSubProjectId();
                    changed = true;
                }

                if (changed) {
                    setting.saveSettings();
                }
            } catch (ApiException ignored) {
                // don't fail the whole migration because of some network issue
            }
        }
    }

    private void clearLastProjectFetchTime() {
        if (migratedVersion >= 302213200) {
            return;
        }
        // Replaces the shared editor with a fresh one and applies the removal at once; later steps
        // reuse this editor because it is no longer null.
        editor = prefs.getAppPreferences().edit().remove("LAST_GET_PRJ_DATA_TIME");
        editor.apply();
    }

    private void migrateRuntasticSettings() {
        // For example, a migratedVersion of 292200101 runs both this step and the fetch-time step,
        // since it is below 302213200 and 302221500.
        if (migratedVersion >= 302221500) {
            return;
        }
        MetricFilter old = null;
        // Any exception from this call is swallowed; old stays null and the default MetricFilter
        // is used.
        try {
            old = projectApi.runtasticGetSettings().data;
        } catch (Exception e) {
            // don't fail the whole migration because one call failed
        }
        if (old == null) {
            old = new MetricFilter();
        }
        // The stored enable flag comes from the current subscription check, not from the fetched
        // settings.
        old.changed = authService.runtasticIsSubscribed();
        if (editor == null) {
            editor = prefs.getAppPreferences().edit();
        }
        // These puts are only staged here; they are persisted by the apply in
        // saveMigrationVersion.
        editor.putBoolean(ProfileField.settings_runtastics_duration.name(), old.duration)
            .putBoolean(ProfileField.settings_runtastics_distance.name(), old.distance)
            .putBoolean(ProfileField.settings_runtastics_pace.name(), old.pace)
            .putBoolean(ProfileField.settings_runtastics_calories.name(), old.calories)
            .putBoolean(ProfileField.app_settings_runtastics_enable.name(), old.changed);
        // This step alone creates the result and sets migrated to true.
        if (result == null) {
            result = new MigrationResult();
        }
        result.migrated = true;
    }

    @Override
    protected PermissionCheck<MigrationResult> createResultHolder() {
        return new MigrationTaskResult();
    }

    @Override
    protected MigrationResult loadResult() {
        // Order matters: saveMigrationVersion must come after the steps, so that its apply commits
        // their staged writes and it can see whether a result was created.
        migrateSubprojects();
        clearLastProjectFetchTime();
        migrateRuntasticSettings();
        saveMigrationVersion();
        return result;
    }
}
