package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import app.biometric.EncryptedData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.callback.CardHandler;
import app.callback.ThemeProvider;

import app.core.ThemeColors;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.User;

import image.ImageSize;

import model.membership.CurrencySettings;

import app.profile.model.BodyMetrics;

import project.ApiProject;

import app.settings.AppSettings;

import store.AppPreferences;
import app.auth.AuthDataStore;
import app.auth.UserProvider;

import userprofile.UserProfile2;
import app.promo.Promotion;
import projects.ProjectSource;

/**
 * Session state for the selected project. Project data, profile and settings are loaded lazily on
 * first access and replaced with empty objects when nothing is stored.
 */
public class UserSession implements ThemeProvider, UserProvider, ProjectSource {
    /**
     * the signed-in member's profile id
     */
    public String profileKey;

    private UserProfile userProfile;
    private ProjectData projectData;
    /**
     * settings of the current user profile
     */
    private UserProfile2 settings;

    public ThemeColors context;

    /**
     * the stored app preferences that the preference calls below read and write
     */
    private final AppPreferences preferences;
    private AppSettings appSettings;

    /**
     * the app, for a session made from a context (services outside the object graph)
     */
    private Context appContext;

    public UserSession(AppPreferences preferences, ThemeColors context) {
        this.preferences = preferences;
        this.profileKey = preferences.getSelectedProfileId();
        this.context = context;
    }

    /**
     * A session over the app's stored preferences, for services that the graph doesn't inject;
     * its theme is read from the session as the app's is.
     */
    public UserSession(Context context) {
        this(new AppPreferences(context), null);
        this.appContext = context.getApplicationContext();
        this.context = new ThemeColors(appContext, this);
    }

    /**
     * Once loaded, the data is reused until clear() is called. A missing row becomes an empty
     * ProjectData, so the getters never return null.
     */
    private void ensureProjectData() {
        if (projectData != null) {
            // If there is data present, nothing needs to be done
            return;
        }
        projectData = UserDataRepository.queryProjectData();
        if (projectData == null) {
            projectData = new ProjectData();
        }
    }

    /**
     * Only the first stored profile is used. If no row exists, an empty UserProfile is created.
     */
    private void ensureUserProfile() {
        if (userProfile != null) {
            // If there is data present, nothing needs to be done
            return;
        }
        userProfile = UserDataRepository.queryFirstUserProfile();
        if (userProfile == null) {
            userProfile = new UserProfile();
        }
    }

    /**
     * Settings share the profile's profileRecord, so changing one changes what the other sees. An
     * empty profile gets fresh settings and returns before load() runs.
     */
    private void ensureSettings() {
        if (settings == null) {
            ensureUserProfile();

            if (userProfile.isEmpty()) {
                // empty profile => empty settings, nothing to load
                settings = new UserProfile2();
                return;
            } else {
                settings = userProfile.profileRecord;
            }
        }
        // This runs on every call until the record reports itself as loaded.
        if (!settings.loaded) {
            settings.load();
        }
    }

    public ProjectData getProjectData() {
        ensureProjectData();
        return projectData;
    }

    public UserProfile getUserProfile() {
        ensureUserProfile();
        return userProfile;
    }

    @Override
    public UserProfile2 getSettings() {
        ensureSettings();
        return settings;
    }

    @Override
    public CardHandler getCardHandler() {
        return context;
    }

    /**
     * Clears the session data
     */
    public void clear() {
        userProfile = null;
        projectData = null;
        settings = null;
        profileKey = null;
        appSettings = null;
    }

    /**
     * Saves {@link ProjectData} by using {@link ProjectData#asyncUpdate()}
     */
    public void saveProject() {
        // Uses the field directly, so getProjectData or an update must have loaded it first.
        projectData.asyncUpdate();
    }

    /**
     * Saves {@link UserProfile} by using {@link UserProfile#asyncUpdate()}
     */
    public void saveProfile() {
        // Uses the field directly, so getUserProfile or setUser must have filled it first.
        userProfile.asyncUpdate();
    }

    /**
     * Saves the settings by using {@link UserProfile2#asyncUpdate()}
     */
    public void saveSettings() {
        // Uses the field directly, so getSettings or setUser must have filled it first.
        settings.asyncUpdate();
    }

    /**
     * Creates a new {@link UserProfile} from {@link Profile} and {@link User},
     * or clears the session if there is no profile
     *
     * @param user {@link User}
     */
    public void setUser(User user, String project, Profile profile) {
        if (profile == null) {
            clear();
        } else {
            // Stored user rows are removed before the new profile is built, so a later lazy query
            // cannot return the previous user.
            UserDataRepository.clearUserTables();
            this.profileKey = project;
            userProfile = new UserProfile(profile, user);
            settings = userProfile.profileRecord;
        }
    }

    /**
     * updates specified information about account and saves the profile if anything changed
     *
     * @param profile    {@link Profile}
     * @param withMember true to also update membership data
     * @param withPrivacy true to also update privacy settings
     */
    public void updateProfile(Profile profile, boolean withMember, boolean withPrivacy) {
        if (profile == null) {
            return;
        }

        // Requires userProfile to be set already. Settings are re-read from profileRecord
        // afterwards because the update may replace that record.
        boolean update = userProfile.updateFromProfile(profile, true, true, withMember, withPrivacy);
        if (update) {
            saveProfile();
        }
        settings = userProfile.profileRecord;
    }

    /**
     * updates specified information about account
     * @param poi {@link Poi}
     * @param imageSize image size
     */
    public void updatePoi(Poi poi, ImageSize imageSize) {
        // A null poi resets the settings fields instead of setting them. Either way, settings are
        // saved only when something changed. Requires settings to be set already.
        if (poi == null) {
            if (settings.resetFields()) {
                saveSettings();
            }
        } else {
            if (settings.applyPoi(poi, true, imageSize)) {
                saveSettings();
            }
        }
    }

    /**
     * Applies project data on {@link ProjectData} and saves it by using
     * {@link ProjectData#updateAsync(ApiProject, ProjectSettings, CurrencySettings)}
     *
     * @param project {@link ApiProject}
     * @param projectSettings {@link ProjectSettings}
     * @param currencySettings {@link CurrencySettings}
     * @return true if any change was made
     */
    public boolean updateProject(ApiProject project, ProjectSettings projectSettings, CurrencySettings currencySettings) {
        if (project == null) {
            return false;
        }
        ensureProjectData();
        return projectData.updateAsync(project, projectSettings, currencySettings);
    }

    /**
     * Applies intro data on {@link ProjectData} and saves it by using
     * {@link ProjectData#updateAsyncIntro(ApiProject)}
     *
     * @param project {@link ApiProject}
     */
    public void updateProjectIntro(ApiProject project) {
        if (project == null) {
            return;
        }
        ensureProjectData();
        projectData.updateAsyncIntro(project);
    }

    /**
     * Updates the texts in settings for fat and height
     * @param bodyMetrics {@link BodyMetrics}
     */
    public void updateTexts(BodyMetrics bodyMetrics) {
        // Calling getSettings() first ensures that settings is non-null for the direct field
        // access below.
        if (bodyMetrics == null || getSettings().isEmpty()) {
            return;
        }
        // Both fields are compared first so that at most one save is done.
        boolean update = false;
        if (!EqualityUtils.objectsEqual(bodyMetrics.getFat(), settings.bodyWater)) {
            settings.bodyWater = bodyMetrics.getFat();
            update = true;
        }
        if (!EqualityUtils.objectsEqual(bodyMetrics.getHeight(), settings.bodyFat)) {
            settings.bodyFat = bodyMetrics.getHeight();
            update = true;
        }
        if (update) {
            saveSettings();
        }
    }

    /**
     * Updates the body after/ body before url in the settings
     *
     * @param mc      MediaContainer
     * @param isAfter true for the body after image, false for the body before image
     */
    public void updateBodyImage(MediaContainer mc, boolean isAfter) {
        if (getSettings().isEmpty()) {
            return;
        }

        // A null container clears the chosen URL.
        String url = mc == null ? null : (isAfter ? mc.body_after.getNewImageUrl() : mc.body_before.getNewImageUrl());

        if (isAfter) {
            if (!EqualityUtils.stringsEqual(settings.bodyAfterUrl, url)) {
                settings.bodyAfterUrl = url;
                saveSettings();
            }
        } else {
            if (!EqualityUtils.stringsEqual(settings.bodyBeforeUrl, url)) {
                settings.bodyBeforeUrl = url;
                saveSettings();
            }
        }
    }

    public boolean hasBodycheckId() {
        return getProjectData().enableBodycheck
                && getUserProfile().appearanceData != null
                && !EmptyUtils.isEmpty(getUserProfile().appearanceData.bodycheckId);
    }

    public boolean canBringFriend() {
        return getProjectData().enableMembershipManagement
                && getProjectData().enable_bring_friend
                && !EmptyUtils.isEmpty(getSettings().studioId)
                && context.settings.bringFriendFeature
                && getUserProfile().approved
                && getUserProfile().hasActiveMembership();
    }

    /**
     * access to sportrick api is allowed
     * @param session {@link AppPreferences}
     * @param ref may be null
     * @return true if sportrick enabled
     */
    public boolean hasSportrick(AppPreferences session, AuthDataStore ref) {
        // If ref is null, the check stops before isLoggedIn is called.
        return AppConfig.SPORTRICK_AVAILABLE && getProjectData().enableSportrick
                && session.getBoolean("SPORTRICK_ENABLED")
                && ref != null && ref.isLoggedIn();
    }

    /**
     * true if esolution is enabled and the settings contain an esolution id
     * @return true if esolution account exists in profile and esolution is enabled
     */
    public boolean hasEsolution() {
        return getProjectData().enableEsolution && !EmptyUtils.isEmpty(getSettings().esolutionId);
    }

    /**
     * true if appointments is enabled (member)
     * @return true if appointments is enabled (member)
     */
    public boolean hasAppointments() {
        // One of two routes is enough: esolution with appointments, or generic appointments for a
        // studio the context allows.
        return (hasEsolution() && getProjectData().enableEsolutionAppt) || (getProjectData().enableAppointment && context.isPoiAllowed(getSettings().studioId));
    }

    /**
     * True if course and appointment booking is enabled (also for customer)
     * @param session {@link AppPreferences}
     * @param ref {@link AuthDataStore}
     * @return true if booking enabled
     */
    public boolean canBook(AppPreferences session, AuthDataStore ref) {
        return (hasEsolution() && getProjectData().enableEsolutionBooking)
                || getProjectData().isBookingAllowed
                || hasSportrick(session, ref);
    }

    /**
     * true if user has a subscription and the state is active
     * @return true if the subscription has a valid state
     */
    public boolean hasMembershipManagement() {
        return getProjectData().enableMembershipManagement && getUserProfile().hasActiveMembership();
    }

    /**
     * true if user has terminated subscription
     * @return true if the subscription is terminated
     */
    public boolean hasMembershipOnly() {
        return getProjectData().enableMembershipManagement && getUserProfile().isMembershipEnded();
    }

    /**
     * checks both active and ended membership
     * @return true if project and profile are enabled/ exists and membership is active or ended
     */
    public boolean hasAnyMembership() {
        return getProjectData().enableMembershipManagement
                && (getUserProfile().hasActiveMembership() || getUserProfile().isMembershipEnded());
    }

    /**
     * true if livestream is allowed in project and profile
     * @return true if can see livestream
     */
    public boolean hasLivestreamAccess() {
        return !EmptyUtils.isEmpty(getSettings().studioId)
                && getProjectData().enableMemeberGroup
                && (getProjectData().isFnLivestreamsAllowed || getProjectData().isLivestreamsAllowed);
    }

    /**
     * true if member groups are disabled or the settings grant member group access
     */
    public boolean hasMemberGroupAccess() {
        // When member groups are disabled, access is granted to everyone.
        if (!getProjectData().enableMemeberGroup) {
            return true;
        }
        return getSettings().onlineWorkout;
    }

    public boolean hasAnyContent() {
        return hasFnLivestreams() || hasLivestreamContent() || hasFnCompanyFitness() || hasLesMillsBase() || hasLesMillsCycle() || hasLesMillsGf() || hasLesMillsFull();
    }
    public boolean hasCompanyFitness() {
        return getProjectData().enableMemeberGroup && getProjectData().enableCompanyFitness && getSettings().companyFitness;
    }
    public boolean hasCoachingContent() {
        return getProjectData().enableMemeberGroup && getSettings().egymTrainingCircle;
    }

    public boolean hasFnCompanyFitness() {
        return getProjectData().enableMemeberGroup && getProjectData().enableFnCompanyFitness && getSettings().fnCompanyFitness;
    }

    /**
     * checks if user has access to the FN livestream
     * @return true if has FN livestream entry
     */
    public boolean hasFnLivestreams() {
        return getProjectData().isFnLivestreamsAllowed && !EmptyUtils.isEmpty("poi::64df97ad-a7b1-4c67-84f6-b66fddc8187d")
                && ((hasLivestreamAccess() && getSettings().fnLivestream) || !hasLivestreamAccess());
    }

    /**
     * checks if user has access to a regular livestream
     * @return true if has livestream entry
     */
    public boolean hasLivestreamContent() {
        return getProjectData().isLivestreamsAllowed
                && ((hasLivestreamAccess() && getSettings().gymLivestream) || !hasLivestreamAccess());
    }

    public boolean hasLesMillsBase() {
        return getProjectData().enableMemeberGroup && getProjectData().enableLesMillsBaseContent && getSettings().lesMillsBase;
    }

    public boolean hasLesMillsCycle() {
        return getProjectData().enableMemeberGroup && getProjectData().enableLesMillsCycleContent && getSettings().lesMillsCycle;
    }

    public boolean hasLesMillsFull() {
        return getProjectData().enableMemeberGroup && getProjectData().enableLesMillsFullContent && getSettings().lesMillsFull;
    }

    public boolean hasLesMillsGf() {
        return getProjectData().enableMemeberGroup && getProjectData().enableLesMillsGfContent && getSettings().lesMillsGf;
    }

    /**
     * User has own shop
     * @return true if has own shop
     */
    public boolean hasOwnShop() {
        // Every branch loads project data lazily through getProjectData().
        if (AppConfig.THEME_RESTRICTED) {
            return getProjectData().hasOwnShop && context.isNotHidden();
        } else if (BaseLorleTecApp.isBetaBuild()) {
            return (getProjectData().hasOwnShop && context.isNotHidden()) || getProjectData().hasOwnShopFn;
        } else {
            return getProjectData().hasOwnShop;
        }
    }

    /**
     * true if studio id is present and virtual coach is enabled
     * @return true if profile contains studio id and virtual coach is enabled
     */
    public boolean hasVirtualCoach() {
        return getProjectData().enableVirtualCoach && !EmptyUtils.isEmpty(getSettings().studioId)
                && (getProjectData().enableMemeberGroup ? getSettings().virtualCoach : true);
    }

    /**
     * Indicates if user has access to the bodycheck feature
     *
     * @return true if bodycheck is enabled
     */
    public boolean hasBodycheck() {
        return AppConfig.THEME_RESTRICTED ? getProjectData().enableBodycheck && context.isHealthScoreShown()
                : getProjectData().enableBodycheck;
    }

    /**
     * The placeholder profile and its settings are saved asynchronously and become the current
     * session state without clearing the user tables first.
     */
    public void setUnauthorizedProfile() {
        userProfile = new UserProfile();
        userProfile.userId = "Unauthorized";
        userProfile.project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        userProfile.username = "Unauthorized";
        userProfile.profileRecord = new UserProfile2();
        //set same "userid" as profile for settings
        userProfile.profileRecord.userId = userProfile.userId;
        userProfile.profileRecord.async().save();
        userProfile.async().save();
        settings = userProfile.profileRecord;
    }

    // --- the signed-in user's ids

    @Override
    public String getUserId() {
        return getUserProfile().userId;
    }

    /**
     * The key the session shows: its selected project.
     */
    @Override
    public String getUserKey() {
        return profileKey;
    }

    /**
     * The project the user belongs to.
     */
    @Override
    public String getProjectKey() {
        return getUserProfile().project;
    }

    // --- the stored app preferences, for the users that read them through the session

    public AppPreferences getAppPreferences() {
        return preferences;
    }

    /**
     * The app settings in the preferences; read once, until clear() is called.
     */
    public AppSettings getAppSettings() {
        if (appSettings == null) {
            appSettings = new AppSettings(preferences.getPreferences());
        }
        return appSettings;
    }

    /**
     * Adds the levels of project to editor (a new one when null), as the app settings read them;
     * the session's app settings are read anew afterwards.
     */
    public SharedPreferences.Editor applyProject(SharedPreferences.Editor editor, ApiProject project) {
        appSettings = null;
        return AppSettings.applyProject(editor != null ? editor : preferences.edit(), project);
    }

    /**
     * Removes every stored preference, the login too.
     */
    public void clearAll() {
        preferences.clearAll(true, true);
        appSettings = null;
    }

    /** the countries of the European Economic Area, where the GDPR applies */
    private static final List<String> GDPR_COUNTRIES = java.util.Arrays.asList("at", "be", "bg", "cy", "cz", "de", "dk",
            "ee", "es", "fi", "fr", "gr", "hr", "hu", "ie", "is", "it", "li", "lt", "lu", "lv", "mt", "nl", "no", "pl",
            "pt", "ro", "se", "si", "sk");

    /**
     * Whether the GDPR applies to the member (the profile's country lies in the EEA), so the
     * privacy settings ask for the consents it requires.
     */
    public boolean isGdprEnabled() {
        String country = getUserProfile().country;
        return country != null && GDPR_COUNTRIES.contains(country.toLowerCase(java.util.Locale.ROOT));
    }

    // --- the sign-in screen's steps, kept in the preferences
    /** whether the project lets members sign in with a login code (the app settings job stores it) */
    public boolean isLoginCodeEnabled() {
        return preferences.getBoolean("LOGIN_CODES_ENABLED");
    }

    /**
     * True when more than millis passed since key's time (or it has none); key's time is then now,
     * so a repeated call within millis answers false.
     */
    public boolean isTimeElapsed(String key, long millis) {
        if (!preferences.isStale(key, millis)) {
            return false;
        }
        preferences.markUpdated(key);
        return true;
    }


    /**
     * True while a login holds the tokens but the sign-in screen has not completed it yet, so the
     * screen shows the login again instead of leaving.
     */
    public boolean isLoginFlowEnabled() {
        return preferences.isLoggedIn() && !preferences.getBoolean("AUTHENTICATED");
    }

    /**
     * The sign-in screen completed the login; requireTerms marks a provider login, whose account
     * still has to set its password and accept the terms.
     */
    public void setAuthenticated(boolean requireTerms) {
        preferences.putBoolean("AUTHENTICATED", true);
        preferences.putBoolean("REQUIRE_TERMS", requireTerms);
    }

    public boolean requiresPasswordSetup() {
        return preferences.getBoolean("REQUIRE_TERMS");
    }

    /**
     * The app's language: the stored choice, else the profile's.
     */
    public String getLanguage() {
        String language = preferences.getString("LS_LANGUAGE");
        return EmptyUtils.isEmpty(language) ? getUserProfile().language : language;
    }

    // --- fingerprint sign-in and studio check-in switches, kept in the preferences

    /** true while the fingerprint sign-in's encrypted credentials are stored */
    public boolean isBiometryEnabled() {
        return !EmptyUtils.isEmpty(preferences.getString("BIOMETRY_SECURE_DATA"));
    }

    /** the fingerprint sign-in's encrypted credentials; null while none are stored */
    public EncryptedData getSecureData() {
        String json = preferences.getString("BIOMETRY_SECURE_DATA");
        return EmptyUtils.isEmpty(json) ? null : new Gson().fromJson(json, EncryptedData.class);
    }

    /** stores the fingerprint sign-in's encrypted credentials as JSON; null switches it off */
    public void setSecureData(EncryptedData data) {
        if (data == null) preferences.remove("BIOMETRY_SECURE_DATA");
        else preferences.putString("BIOMETRY_SECURE_DATA", new Gson().toJson(data));
    }

    /** beacon check-in at the studio: the choice the beacon manager and the main screen read at start */
    public boolean isStudioCheckinEnabled() {
        return preferences.getBoolean("BLUETOOTH_ENABLED");
    }

    public void setStudioCheckin(boolean enabled) {
        preferences.putBoolean("BLUETOOTH_ENABLED", enabled);
    }

    /** the cookie choice ProfileUpdateJob stores once the server took it */
    public boolean areCookiesEnabled() {
        return preferences.getBoolean("COOKIES_ENABLED");
    }

    /** whether the member made a cookie choice on this device */
    public boolean hasCookieDecision() {
        return preferences.contains("COOKIES_ENABLED");
    }

    /** stores the member's cookie choice; the server has not taken it yet */
    public void setCookiesAllowed(boolean allowed) {
        preferences.edit().putBoolean("COOKIES_ENABLED", allowed).putBoolean("COOKIES_ENABLED_SEND", false).apply();
    }

    /** whether the server took the stored cookie choice (ProfileUpdateJob marks it) */
    public boolean isCookieDecisionSynced() {
        return preferences.getBoolean("COOKIES_ENABLED_SEND");
    }

    /** the Facebook connect switch the privacy settings store */
    public boolean isFacebookConnectEnabled() {
        return preferences.getBoolean("FACEBOOK_CONNECT_ENABLED");
    }

    // --- workout import and sync switches, kept in the app settings

    public boolean isEnabled(String source) {
        return getAppSettings().isSettingEnabled(source);
    }

    public void setSyncEnabled(String source, boolean enabled) {
        getAppSettings().setSyncEnabled(source, enabled);
    }

    public void setImportProvider(String provider) {
        getAppSettings().setImportProvider(provider);
    }

    public void setImportWorkId(String workId) {
        getAppSettings().setImportWorkId(workId);
    }

    public void onImportFinished() {
        getAppSettings().onImportFinished();
    }

    // --- the selected project, for the request params of a custom project app

    @Override
    public String getProject() {
        return profileKey;
    }

    /**
     * Whether the user lets the app show notifications (the system's switch for this app); a
     * session not made from a context has none to ask and answers false.
     */
    public boolean isPushEnabled() {
        return appContext != null && NotificationManagerCompat.from(appContext).areNotificationsEnabled();
    }

    /**
     * Whether this device is registered with the API (DevicesService stored its id).
     */
    public boolean isRegistered() {
        return !EmptyUtils.isEmpty(preferences.getDeviceId());
    }

    /**
     * Whether the health score is shown: bodycheck access and the studio shows it on the home screen.
     */
    public boolean hasHealthScore() {
        return hasBodycheck() && context != null && context.isHealthScoreShown();
    }

    /**
     * Ends the session after all devices were logged off: the stored login and data and the
     * loaded profile, project and settings.
     */
    public void clearSession() {
        clearAll();
        clear();
    }

    /**
     * After a logout: the stored preferences (all of them, or only the login's when fullLogout is
     * false) and the loaded profile, project and settings.
     */
    public void onLogout(boolean fullLogout, boolean resetAuthorization) {
        preferences.clearAll(fullLogout, resetAuthorization);
        clear();
    }

    /**
     * A favorite was added or removed on the server; the next refresh() loads the course
     * categories anew.
     */
    public void markFavoritesChanged() {
        preferences.putBoolean("FAVORITES_CHANGED", true);
    }

    /**
     * After favorites changed, drops the time the course categories were loaded, so they load again.
     */
    public void refresh() {
        if (preferences.hasFlag("FAVORITES_CHANGED")) {
            preferences.remove("CATEGORIES_COURSES");
            preferences.remove("FAVORITES_CHANGED");
        }
    }

    /**
     * The eGym account was linked: the bodycheck it creates is not synced yet.
     */
    public void onEgymLogin() {
        preferences.putBoolean("BODYCHECK_SYNCED", false);
    }

    /**
     * The link of the price calculator; "" clears it.
     */
    public void setCalculateLink(String link) {
        preferences.putString("CALCULATE_LINK", link);
    }

    /**
     * A calculator link waiting to be opened; "" clears it.
     */
    public void setPendingCalculateLink(String link) {
        preferences.putString("PENDING_CALCULATE_LINK", link);
    }

    /**
     * The promotions last loaded, as AdManager saved them; null when none are stored.
     */
    public List<Promotion> getAds() {
        String json = preferences.getString("ADS");
        if (EmptyUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<Promotion>>() {}.getType());
    }

    /**
     * Stores the promotions; null removes them.
     */
    public void saveAds(List<Promotion> ads) {
        if (ads == null) {
            preferences.remove("ADS");
        } else {
            preferences.putString("ADS", new Gson().toJson(ads));
        }
    }
}
