package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;

import app.ui.EmptyUtils;

import project.ApiProject;

/**
 * The app's settings, kept in the app's preferences ("new_prefs"): the project levels that
 * requests are limited to (main project, subproject, sub-subproject, course), the language, what
 * the user may do with listed content, and the switches of the workout import and sync.
 * The project levels are read once, when the settings are made, from the keys that
 * applyProject writes.
 */
public class AppSettings {
    public static final String MAIN_PROJECT = "MAIN_PROJECT";
    public static final String SUB_PROJECT = "SUB_PROJECT";
    public static final String SUB_SUB_PROJECT = "SUB_SUB_PROJECT";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String COURSE_PROJECT = "COURSE_PROJECT";
    public static final String COURSE_PROJECT_TYPE = "COURSE_PROJECT_TYPE";

    private final SharedPreferences prefs;

    public String mainProject;
    public String subProjectId;
    public String subSubProjectId;
    public String courseId;
    public String courseProject;
    /**
     * 1: the course project has subprojects only, 2: it has no sub levels, else: sub-subprojects
     * only.
     */
    public int courseProjectType;
    public String language;

    public AppSettings(Context context) {
        this(context.getApplicationContext().getSharedPreferences("new_prefs", Context.MODE_PRIVATE));
    }

    public AppSettings(SharedPreferences prefs) {
        this.prefs = prefs;
        mainProject = prefs.getString(MAIN_PROJECT, null);
        subProjectId = prefs.getString(SUB_PROJECT, null);
        subSubProjectId = prefs.getString(SUB_SUB_PROJECT, null);
        courseId = prefs.getString(COURSE_ID, null);
        courseProject = prefs.getString(COURSE_PROJECT, null);
        courseProjectType = prefs.getInt(COURSE_PROJECT_TYPE, 0);
        language = prefs.getString("LS_LANGUAGE", null);
    }

    /**
     * Writes the levels of project into editor: a project without parent is the main project, one
     * with a parent its subproject, one with a parent and a sub parent the sub-subproject. A null
     * project (or one without id) leaves them as they are.
     */
    public static SharedPreferences.Editor applyProject(SharedPreferences.Editor editor, ApiProject project) {
        if (project == null || EmptyUtils.isEmpty(project.id)) return editor;
        if (EmptyUtils.isEmpty(project.parent)) {
            editor.putString(MAIN_PROJECT, project.id).remove(SUB_PROJECT).remove(SUB_SUB_PROJECT);
        } else if (EmptyUtils.isEmpty(project.sub_parent)) {
            editor.putString(MAIN_PROJECT, project.parent).putString(SUB_PROJECT, project.id).remove(SUB_SUB_PROJECT);
        } else {
            editor.putString(MAIN_PROJECT, project.parent).putString(SUB_PROJECT, project.sub_parent)
                    .putString(SUB_SUB_PROJECT, project.id);
        }
        return editor;
    }

    /**
     * The exercises of a course come from the course's project, else from the most specific
     * project level.
     */
    public String getExerciseProject() {
        if (!EmptyUtils.isEmpty(courseProject)) return courseProject;
        return getDefaultProject();
    }

    /**
     * The subproject levels as one comma separated list, e.g. "prj::a,prj::b"; null when none.
     */
    public String getSubProjectList() {
        StringBuilder list = new StringBuilder();
        for (String id : new String[]{subProjectId, subSubProjectId}) {
            if (EmptyUtils.isEmpty(id)) continue;
            if (list.length() > 0) list.append(',');
            list.append(id);
        }
        return list.length() == 0 ? null : list.toString();
    }

    /**
     * The subproject, else the main project; null when neither is set.
     */
    public String getDefaultProject() {
        return !EmptyUtils.isEmpty(subProjectId) ? subProjectId : mainProject;
    }

    /**
     * The project lists are limited to: its id is the main project, the primary filter the
     * subproject and the secondary filter the sub-subproject.
     */
    public Project getProject() {
        return new Project(mainProject, subProjectId, subSubProjectId);
    }

    /**
     * Whether the user edits listed content; stored as "CAN_EDIT_CONTENT", on unless switched off.
     */
    public boolean canEdit() {
        return prefs.getBoolean("CAN_EDIT_CONTENT", true);
    }

    /**
     * Whether the user only shares listed content; stored as "CAN_SHARE_CONTENT".
     */
    public boolean canShare() {
        return prefs.getBoolean("CAN_SHARE_CONTENT", false);
    }

    /**
     * Whether the studio lists were opened from the profile; stored as "FROM_PROFILE".
     */
    public boolean isFromProfile() {
        return prefs.getBoolean("FROM_PROFILE", false);
    }

    /**
     * The preferences that hold the import and sync switches (see ProfileField's setting names).
     */
    public SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Whether a setting switch (e.g. AppSetting.app_settings_google_fit_enable) is on.
     */
    public boolean isSettingEnabled(String setting) {
        return prefs.getBoolean(setting, false);
    }

    public void setSyncEnabled(String source, boolean enabled) {
        prefs.edit().putBoolean(source, enabled).apply();
    }

    /**
     * Records the provider of the periodic import, e.g. "G_FIT".
     */
    public void setImportProvider(String provider) {
        prefs.edit().putString("IMPORT_PROVIDER", provider).apply();
    }

    public String getImportProvider() {
        return prefs.getString("IMPORT_PROVIDER", null);
    }

    /**
     * Remembers the running import's work id until onImportFinished.
     */
    public void setImportWorkId(String workId) {
        prefs.edit().putString("IMPORT_WORK_ID", workId).apply();
    }

    /**
     * The tag the running import's work is observed by: its work id.
     */
    public String getImportTag() {
        return prefs.getString("IMPORT_WORK_ID", null);
    }

    /**
     * Drops what the last import left: its work id.
     */
    public void clearImportResults() {
        prefs.edit().remove("IMPORT_WORK_ID").apply();
    }

    /**
     * True when source was never synced or its last sync (the time onImportFinished stores) is
     * older than maxAgeMillis.
     */
    public boolean isSyncDue(String source, long maxAgeMillis) {
        long last = prefs.getLong("LAST_SYNC_TIME", 0L);
        return last <= 0L || DateTime.now().getMillis() - last > maxAgeMillis;
    }

    /**
     * Drops the work id and records now as the time of the last sync.
     */
    public void onImportFinished() {
        prefs.edit().remove("IMPORT_WORK_ID").putLong("LAST_SYNC_TIME", DateTime.now().getMillis()).apply();
    }

    /**
     * A project and the two levels below it that lists filter by.
     */
    public static class Project {
        public final String id;
        public final String primaryFilter;
        public final String secondaryFilter;

        public Project(String id, String primaryFilter, String secondaryFilter) {
            this.id = id;
            this.primaryFilter = primaryFilter;
            this.secondaryFilter = secondaryFilter;
        }
    }
}
