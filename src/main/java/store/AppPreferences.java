package store;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;

import app.core.LocaleManager;
import app.profile.fields.ProfileField;
import app.ui.EmptyUtils;
import app.workout.model.MetricFilter;

import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.model.user.Profile;

import project.ApiProject;

/**
 * The app's stored preferences (the "new_prefs" file that LocaleUtils and the beacon manager read
 * too): tokens of the login, the user, profile and selected project, the country project, the
 * language switches, and the times at which cached data was last loaded. Time keys hold the
 * millis of the last load; a missing key counts as never loaded.
 */
public class AppPreferences {
    public static final String FILE = "new_prefs";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * A flag is set while its key holds anything but false, e.g. "LOAD_COUNTRIES" or "USER_QR".
     */
    public boolean hasFlag(String key) {
        Object value = prefs.getAll().get(key);
        return value != null && !Boolean.FALSE.equals(value);
    }

    /**
     * The stored app version; -1 when none was stored yet.
     */
    public long getVersion() {
        return prefs.getLong("VERSION", -1L);
    }

    // --- login

    /**
     * Sessions of versions before the LOGGEDIN flag count by their stored token.
     */
    public boolean isLoggedIn() {
        return prefs.getBoolean("LOGGEDIN", false) || !EmptyUtils.isEmpty(getAccessToken());
    }

    public String getAccessToken() {
        return prefs.getString("AUTH_TOKEN", null);
    }

    public String getUserId() {
        return prefs.getString("USER_ID", null);
    }

    public String getSelectedProfileId() {
        return prefs.getString("PROFILE_ID", null);
    }

    /**
     * The project the session shows.
     */
    public String getSelectedProject() {
        return prefs.getString("SELECTED_PROJECT", null);
    }

    /**
     * The project of the user's country, sent with every request.
     */
    public String getProject() {
        return prefs.getString("COUNTRY_PROJECT", null);
    }

    public boolean hasProjectSelected() {
        return !EmptyUtils.isEmpty(getSelectedProject());
    }

    /**
     * True once the app settings job stored the project's settings (it marks the intro as shown).
     */
    public boolean hasSettings() {
        return prefs.getBoolean("INTRO_SHOWN", false);
    }

    /**
     * Marks the settings as there without loading them, as the intro does when it shows its layout anyway.
     */
    public void markSettingsLoaded() {
        putBoolean("INTRO_SHOWN", true);
    }

    public String getDeviceId() {
        return prefs.getString("API_DEVICE_ID", null);
    }

    public boolean isBodycheckSynced() {
        return prefs.getBoolean("BODYCHECK_SYNCED", false);
    }

    /**
     * Set at login while the user still has to pick a home studio.
     */
    public boolean needsHomeGymSelection() {
        return prefs.getBoolean("FORCE_SELECT_POI_AT_LOGIN", false);
    }

    /**
     * The app settings job stores how many studios the project's app shows; 1 means one studio.
     */
    public boolean isSingleGym() {
        return prefs.getInt("FLEX_POI_COUNT", 0) == 1;
    }

    public long getLastSyncTime() {
        return prefs.getLong("LAST_SYNC_TIME", 0L);
    }

    /**
     * Stores a login without the project settings: tokens, user, profile, country project,
     * language and, when given, the selected project and the import settings.
     */
    public void storeLogin(LoginResponse r, Profile profile, String token, String countryProject,
                           ApiProject project, LocaleManager language, MetricFilter importSettings) {
        SharedPreferences.Editor editor = loginEditor(r, profile, token, countryProject, project, language, importSettings);
        editor.apply();
    }

    /**
     * Like storeLogin; needsStudio (the profile was patched on login and has no studio yet) makes
     * the main screen ask for the home studio first.
     */
    public void storeLoginWithProfile(LoginResponse r, Profile profile, String token, boolean needsStudio, String countryProject,
                                      ApiProject project, LocaleManager language, MetricFilter importSettings) {
        SharedPreferences.Editor editor = loginEditor(r, profile, token, countryProject, project, language, importSettings);
        editor.putBoolean("FORCE_SELECT_POI_AT_LOGIN", needsStudio);
        editor.putLong("LAST_SYNC_TIME", DateTime.now().getMillis());
        editor.apply();
    }

    private SharedPreferences.Editor loginEditor(LoginResponse r, Profile profile, String token, String countryProject,
                                                 ApiProject project, LocaleManager language, MetricFilter importSettings) {
        SharedPreferences.Editor editor = prefs.edit()
                .putBoolean("LOGGEDIN", true)
                .putString("AUTH_TOKEN", token);
        if (r != null) {
            if (!EmptyUtils.isEmpty(r.refreshToken)) editor.putString("AUTH_REFRESH_TOKEN", r.refreshToken);
            if (profile != null) editor.putString("USER_ID", profile.getId());
            editor.putString("PROFILE_ID", r.profileId);
        }
        if (!EmptyUtils.isEmpty(countryProject)) editor.putString("COUNTRY_PROJECT", countryProject);
        if (project != null && !EmptyUtils.isEmpty(project.id)) editor.putString("SELECTED_PROJECT", project.id);
        // The language chosen in the app wins over the profile's.
        String lang = language != null && !EmptyUtils.isEmpty(language.language) ? language.language : profile != null ? profile.language : null;
        String country = language != null && !EmptyUtils.isEmpty(language.country) ? language.country : profile != null ? profile.country : null;
        if (!EmptyUtils.isEmpty(lang)) editor.putString("LS_LANGUAGE", lang);
        if (!EmptyUtils.isEmpty(country)) editor.putString("LS_COUNTRY", country);
        if (importSettings != null) {
            String[] keys = ProfileField.runtasticSettingNames();
            editor.putBoolean(keys[0], importSettings.duration)
                    .putBoolean(keys[1], importSettings.distance)
                    .putBoolean(keys[2], importSettings.pace)
                    .putBoolean(keys[3], importSettings.calories);
        }
        return editor;
    }

    /**
     * Drops what the logout must not leave behind for the next screen: the user's QR code and
     * the cached category and tag lists. The tokens stay until the logout job has reached the
     * server.
     */
    public void prepareLogout() {
        prefs.edit()
                .remove("USER_QR")
                .remove("CATEGORIES_NEWS")
                .remove("CATEGORIES_EVENTS")
                .remove("CATEGORIES_POI")
                .remove("CATEGORIES_COURSES")
                .remove("CATEGORIES_PLAYLIST")
                .remove("CUSTOM_TAGS")
                .apply();
    }

    /**
     * Ends the stored session. clearAll drops every value (device id, language and timestamps
     * too), otherwise only the user's; the tokens go only with resetAuthorization.
     */
    public void clearAll(boolean clearAll, boolean resetAuthorization) {
        String token = getAccessToken();
        String refreshToken = prefs.getString("AUTH_REFRESH_TOKEN", null);
        SharedPreferences.Editor editor = prefs.edit();
        if (clearAll) {
            editor.clear();
            if (!resetAuthorization) {
                editor.putString("AUTH_TOKEN", token).putString("AUTH_REFRESH_TOKEN", refreshToken);
            }
        } else {
            editor.remove("LOGGEDIN").remove("USER_ID").remove("PROFILE_ID").remove("SELECTED_PROJECT")
                    .remove("FORCE_SELECT_POI_AT_LOGIN").remove("USER_QR").remove("LAST_SYNC_TIME")
                    .remove("LAST_GET_PRJ_DATA_TIME").remove("LAST_GET_AD_DATA_TIME")
                    .remove("MEMBERSHIP_LOADED").remove("MEMBERSHIP_MULTIMEMBER_LOADED").remove("OPENFEES_LOADED")
                    .remove("CATEGORIES_NEWS").remove("CATEGORIES_EVENTS").remove("CATEGORIES_POI")
                    .remove("CATEGORIES_COURSES").remove("CATEGORIES_PLAYLIST").remove("CUSTOM_TAGS");
            if (resetAuthorization) {
                editor.remove("AUTH_TOKEN").remove("AUTH_REFRESH_TOKEN");
            }
        }
        editor.apply();
    }

    // --- times of the last load

    /**
     * Stores now as the time of the last load of key.
     */
    public void markUpdated(String key) {
        prefs.edit().putLong(key, DateTime.now().getMillis()).apply();
    }

    /**
     * Records that the default services of the selected project were stored.
     */
    public void markServicesLoaded() {
        markUpdated("SERVICES_LOADED");
    }

    /**
     * True while key was never loaded, or was dropped (e.g. on a language change).
     */
    public boolean isUpdateNeeded(String key) {
        return !prefs.contains(key);
    }

    /**
     * True when key was never loaded or its last load is older than maxAgeMillis.
     */
    public boolean isStale(String key, long maxAgeMillis) {
        long last = prefs.getLong(key, 0L);
        return last <= 0L || DateTime.now().getMillis() - last > maxAgeMillis;
    }
}
