/*
 * Loads one project plus the profile-dependent state of a logged-in user, and returns a
 * ProjectSettingsLoadResult that records what changed. loadResult first snapshots the session
 * flags and the tracked ProjectData values. It then lets PoiService fill the result, optionally
 * reloads courses and membership, and diffs the flags and fields against the snapshot. It can also
 * load ads, and it finishes with persistSettings writing preferences. The result, editor and
 * isSingleGym fields carry state from loadResult into persistSettings, so persistSettings must
 * only run after result is set. Params come from newParams, with ids and flags set through chained
 * setters.
 */
package de.lorletec.core.jobs.project;

import android.content.SharedPreferences;

import ads.AdManager;
import androidx.collection.ArraySet;
import app.core.LocaleManager;
import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.AdResult;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.Profile;
import project.GetProjectDataEvent;
import app.feed2.ApiRequestUtils;
import projects.ApplicationSettings;
import project.ApiProject;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ReflectionUtils;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ProjectSettingsJob extends BaseJob<ProjectSettingsLoadResult> {

    @Inject
    UserSession settings;
    @Inject
    LocaleManager language;

    @Inject
    de.lorletec.core.api.service.PoiService poiService;
    @Inject
    ProjectApi projectApi;
    @Inject
    SportrickApi sportrickApi;
    @Inject
    HealthService healthService;
    @Inject
    ProfileService profileService;
    @Inject
    AdService adService;
    @Inject
    AdManager adUtils;

    /**
     * This is set once a membership profile has been loaded, and tells persistSettings to store
     * the MEMBERSHIP_LOADED timestamp.
     */
    private boolean isMembershipLoaded;
    private ProjectSettingsLoadResult result;
    /**
     * The editor is shared and created lazily, so all preference writes in persistSettings go out
     * in a single apply at its end.
     */
    private SharedPreferences.Editor editor;
    /**
     * This stays null unless the custom-app branch ran, and null means no POI count is written.
     */
    private Boolean isSingleGym;

    public ProjectSettingsJob(JobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<ProjectSettingsLoadResult> createResultHolder() {
        return new GetProjectDataEvent(eventId);
    }

    public static ProjectSettingsJobParams newParams(String eventId) {
        return new ProjectSettingsJobParams(eventId);
    }

    @Override
    protected ProjectSettingsLoadResult loadResult() {
        ProjectSettingsJobParams p = (ProjectSettingsJobParams) jobParams;
        // The project is fetched with the requested fields in the current or default language.
        ApiProject project = projectApi.getProjectData(p.projectId, p.fields, language.getLanguageOrDefault()).data;

        // Each of these flags is taken before any reload and compared with its fresh value further
        // down to set the matching change flag in the result.
        boolean memberGroupHasOnlineTraining = settings.hasMemberGroupAccess();

        // custom apps only count company fitness if it is enabled in their settings
        boolean hasCFIts = settings.hasCompanyFitness() || settings.hasFnCompanyFitness();
        // For custom apps, company fitness counts only when the app settings enable it. The
        // after-value below uses the project's content flag instead.
        if (AppConfig.CUSTOM_APP && !settings.context.settings.companyFitness) {
            hasCFIts = false;
        }
        boolean hasBC = settings.hasBodycheck();
        boolean hasES = settings.hasEsolution();
        boolean hasSt = settings.hasAnyContent();
        boolean hasShop = settings.hasOwnShop();
        boolean membershipEnabled = settings.getProjectData().enableMembershipManagement;

        // This is built only when a shop exists. A null value means that a shop appearing later
        // always counts as a change of shop projects, because equals against null is false.
        RequestParams rp = hasShop ? new RequestParams(4, settings) : null;

        // This is the before-snapshot of tracked ProjectData values that changedFields diffs
        // against.
        Map<String, Object> before = ReflectionUtils.getTrackedValues(ProjectData.class, settings.getProjectData());

        // The result is stored in a field so that persistSettings can read it after loadResult.
        result = new ProjectSettingsLoadResult();
        result.hCWGProject = p.projectId;
        result.project = project;

        // PoiService fills the result from the project settings, given both ids, the API clients,
        // the session and the preferences.
        poiService.loadProjectSettings(
                p.userId,
                p.projectId,
                projectApi,
                authDataStore,
                settings,
                sportrickApi,
                prefs.getAppPreferences(),
                result,
                p.loadLanguageCountry,
                null);
        // if is logged in
        if (!EmptyUtils.isEmpty(settings.profileKey) && !settings.getUserProfile().isEmpty()) {
            // load courses
            if (p.loadCourses && settings.getUserProfile().setHasCourses(healthService.coursesExist(settings.getSettings().studioId))) {
                // Courses are re-queried for the user's studio only when loadCourses is set. A
                // true return from setHasCourses marks both the project-change flag and the
                // profile for saving.
                result.hasHCChanges = true;
                result.pendingUpdateUserProfile = true;
            }
            // Membership is loaded only when requested and only in fitness app builds.
            if (p.loadMembership && BaseLorleTecApp.isFitnessApp()) {
                // Favorites are added for beta builds or where favorites are supported.
                boolean loadFavorites = BaseLorleTecApp.isBetaBuild() || BaseLorleTecApp.supportsFavorites();
                // This is the base list of profile fields. Favorites and member-group fields are
                // appended below, each after a comma.
                String fields = "membership_status,membership.status,membership.currency,membership.start_date,membership.expiration_date,membership.membership_periods.order,membership.membership_periods.payment_date,membership.pay_in_advance,membership.membership_case,membership.created,membership.validity_type,membership.total_periods,membership.temp_costs.fee,membership.temp_costs.original_fee,membership.membership_plan.title,membership.membership_plan.desc,membership.is_multimember,membership.profile,membership.multi_limit,membership.membership_plan.desc_crop,membership.membership_plan.cases.auto_renewal,membership.membership_plan.cases.id,is_approved,fitpoint_number";
                if (loadFavorites) {
                    fields = fields + ",favorites.pois";
                }
                String expand = "membership,membership.membership_plan";
                // Member-group fields and their expansion are requested only when the project
                // enables member groups.
                if (settings.getProjectData().enableMemeberGroup) {
                    fields = fields + ",member_groups.title,member_groups.is_active,member_groups.facilities.title,member_groups.facilities.facility_type,member_groups.facilities.is_active";
                    expand = expand + ",member_groups,member_groups.facilities";
                }
                // A null profile skips every membership update below, and isMembershipLoaded then
                // stays false.
                Profile pr = profileService.getProfile(settings.profileKey, fields, expand, null, true);
                // update in session
                if (pr != null) {
                    if (loadFavorites) {
                        // With favorites, the profile is merged once before loadMembershipData
                        // adds to it and once again after. Each merge that reports a change marks
                        // the profile for saving.
                        if (settings.getUserProfile().updateMembership(pr)) {
                            result.pendingUpdateUserProfile = true;
                        }
                    }

                    // This completes the profile with membership data through the profile API.
                    pr.loadMembershipData(profileService.profileApi, null);
                    isMembershipLoaded = true;
                    if (settings.getUserProfile().updateMembership(pr)) {
                        result.pendingUpdateUserProfile = true;
                    }
                    // References go into user settings, not the profile, so they mark the user
                    // data for saving.
                    if (settings.getSettings().applyReferences(pr.references)) {
                        result.pendingUpdateUserData = true;
                    }
                    // When the approval differs, the session copy is overwritten and flagged both
                    // as an approval change and as a pending profile save.
                    if (!EqualityUtils.sameTruth(pr.is_approved, settings.getUserProfile().approved)) {
                        settings.getUserProfile().approved = pr.is_approved;
                        result.hasIsApprovedChanges = true;
                        result.pendingUpdateUserProfile = true;
                    }
                    // Fitpoints are updated into the user settings and the result.
                    profileService.updateFitpoints(pr._id, pr.fitpoint_number, settings.getSettings(), result, false);
                    // total rating
                    if (settings.hasBodycheck() && settings.getSettings().updateRating(healthService.getBodycheckHealthPoints())) {
                        // The rating is refreshed only for bodycheck users and marks the user data
                        // when it changes.
                        result.pendingUpdateUserData = true;
                    }

                    // This uses the access token stored in preferences.
                    authService.loadMembershipData(settings, pr, p.userId, prefs.getAppPreferences().getAccessToken());
                    // These change markers are copied from the profile after authService has
                    // processed it.
                    result.changedMembershipFees = pr.changedMembershipFees;
                    result.changedShopOpenPayments = pr.changedShopOpenPayments;
                    result.changedTrialTrainings = pr.changedTrialTrainings;
                    if (pr.pendingUpdateUser) {
                        result.pendingUpdateUserProfile = true;
                    }

                    //load bodycheck data
                    authService.loadBodycheck(pr.getId(), true, true, null);

                    // change psTech codes
                    result.hasPsTechIntegrationChanges = authService.loadDoorQr(pr, false);
                }
            }
            // without a studio, take the flags from the project settings
            if (EmptyUtils.isEmpty(settings.getSettings().studioId)) {
                // Users without a studio take their flags from the project settings of the fetched
                // project.
                settings.getSettings().applyProjectSettings(result.project.settings, result);
            }

            if (result.pendingUpdateUserProfile) {
                // The profile is saved once, after every profile change above.
                settings.saveProfile();
            }
        }
        if (AppConfig.CUSTOM_APP) {
            // For custom apps, the count is the number of selected locations when that list is
            // non-empty, and otherwise the POI service count. Example: one selected location gives
            // singleGym true, while an empty list falls back to poiService.getCount().
            int count = 0;
            // if there are selected pois
            ApplicationSettings appSettings = result.project.application_settings;
            if (appSettings != null && !EmptyUtils.isEmpty(appSettings.selected_locations)) {
                count = result.project.application_settings.selected_locations.size();
            } else {
                count = poiService.getCount();
            }
            result.singleGym = count == 1;

            // Giving isSingleGym a non-null value here is what tells persistSettings to write
            // FLEX_POI_COUNT.
            isSingleGym = result.singleGym;
        }
        if (result.pendingUpdateUserData) {
            // User settings are saved once, after the profile block and after PoiService had its
            // chance to mark them.
            settings.saveSettings();
        }
        // if profile flags are changed
        if (settings.hasMemberGroupAccess() != memberGroupHasOnlineTraining) {
            // From here on, each session flag is compared with its snapshot, and any difference
            // sets a separate change flag in the result.
            result.hasOnlineTrainingVisibilityChanges = true;
        }
        // For custom apps, the project's content.company_fitness replaces the session flags when
        // present, matching the rule used for the snapshot.
        boolean cf = settings.hasCompanyFitness() || settings.hasFnCompanyFitness();
        if (AppConfig.CUSTOM_APP) {
            if (result.project.application_settings != null && result.project.application_settings.content != null) {
                cf = result.project.application_settings.content.company_fitness;
            }
        }

        if (settings.hasBodycheck() != hasBC) {
            result.changedHealthPoints = true;
        }

        if (cf != hasCFIts) {
            result.hasCompanyFitnessChanges = true;
        }
        if (settings.hasEsolution() != hasES) {
            result.changedEsolution = true;
        }
        if (settings.hasAnyContent() != hasSt) {
            result.changedLivestreams = true;
        }
        boolean ss = settings.hasOwnShop();
        if (ss != hasShop) {
            result.changedShopVisibility = true;
        }
        if (settings.getProjectData().enableMembershipManagement != membershipEnabled) {
            result.changedMembershipEnabled = true;
        }
        // The shop projects count as changed when the rebuilt request params differ from the ones
        // taken before the reload.
        if (ss && !new RequestParams(4, settings).equals(rp)) {
            result.changedShopProjects = true;
        }

        Map<String, Object> after = ReflectionUtils.getTrackedValues(ProjectData.class, settings.getProjectData());
        // This reports only the tracked fields whose values differ from the before-snapshot.
        result.changedFields = changedFields(after, before);
        // update ads with the new setting
        adUtils.applyProjectSettings(result.project.settings);

        if (p.loadAds) {
            result.adResult = new AdResult();
            // Popups are requested only when the project enables one-time offers.
            fillAds(adUtils, settings != null && result.project.settings.enableOneTimeOffer, adService, result.adResult);
        }

        // This runs last because it reads result and isSingleGym as set above.
        persistSettings(p);
        return result;
    }

    /**
     * A null after-map returns null, and a null before-map returns every key of after. Otherwise
     * it returns the keys whose values differ, and keys present only in before are not reported.
     * Example: before {a:1,b:2} and after {a:1,b:3} give {b}.
     */
    private Set<String> changedFields(Map<String, Object> after, Map<String, Object> before) {
        if (after == null) {
            return null;
        }
        if (before == null) {
            return after.keySet();
        }

        ArraySet<String> set = new ArraySet<>();
        for (Map.Entry<String, Object> entry : after.entrySet()) {
            if (!EqualityUtils.objectsEqual(before.get(entry.getKey()), entry.getValue())) {
                set.add(entry.getKey());
            }
        }
        return set;
    }

    /**
     * The ad list is always loaded. Popups are loaded only in fitness apps when fillPopup is set,
     * filtered by the current date against two bounds and by a fixed project id. Otherwise
     * result.popups keeps its previous value. Both lists are then handed to the ad manager.
     */
    static public void fillAds(AdManager adUtils, boolean fillPopup, AdService adService, AdResult result) {
        result.ads = adService.getAdList();
        if (BaseLorleTecApp.isFitnessApp() && fillPopup) {
            String now = ApiRequestUtils.currentFormattedDate();
            // Both filters use the same timestamp. One is prefixed "$lte:" and the other "$gte:",
            // so "X" becomes "$lte:X" and "$gte:X".
            result.popups = adService.getOneTimeOffers(String.format("$lte:%s", now), String.format("$gte:%s", now), "prj::a9776eb3-deb6-4081-a00d-164be8316f3c");
        }
        adUtils.setAds(result.ads, result.popups, null, null);
    }

    private void persistSettings(ProjectSettingsJobParams p) {
        // POI COUNT
        if (AppConfig.CUSTOM_APP && (isSingleGym != null || result.itunes_url != null || result.google_play_url != null)) {
            editor = prefs.getAppPreferences().edit();
            if (isSingleGym != null) {
                editor.putInt("FLEX_POI_COUNT", result.singleGym ? 1 : 0);
            }
            if (result.google_play_url != null) {
                editor.putString("SHARE_GPLAY", result.google_play_url);
            }
            if (result.itunes_url != null) {
                editor.putString("SHARE_ITUNES", result.itunes_url);
            }
        }
        if (BaseLorleTecApp.isBetaBuild()) {
            // On beta builds, applyProject receives the editor, which may be null, and its return
            // value becomes the shared editor.
            editor = prefs.applyProject(editor, result.project);
        }
        if (isMembershipLoaded) {
            // getEditor creates the editor only if none exists yet.
            getEditor().putLong("MEMBERSHIP_LOADED", DateTime.now().getMillis());
        }
        if (p.loadMembership) {
            // Loading membership drops the cached course categories.
            getEditor().remove("CATEGORIES_COURSES");
        }
        // Language and country support are compared with the stored flags. Only on a change are
        // the flags written right away, with their own apply, and the locale settings re-applied.
        if (p.loadLanguageCountry) {
            boolean wasLangOn = prefs.getAppPreferences().getBoolean("IS_LANGUAGE_ALLOWED");
            boolean wasCountryOn = prefs.getAppPreferences().getBoolean("IS_COUNTRY_ALLOWED");

            // A missing project counts as no support.
            boolean nowLangOn = result.project != null && result.project.hasLanguageSupport();
            boolean nowCountryOn = result.project != null && result.project.hasCountrySupport();
            // if something changed
            if (wasLangOn != nowLangOn || wasCountryOn != nowCountryOn) {
                // saved prefs now
                prefs.getAppPreferences().edit().putBoolean("IS_LANGUAGE_ALLOWED", nowLangOn).putBoolean("IS_COUNTRY_ALLOWED", nowCountryOn).apply();
                // apply settings to the locale
                language.applySettings(nowLangOn, nowCountryOn, null, null, prefs.getAppPreferences());
            }
        }

        // A single apply covers every write made through the shared editor.
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * This creates the app-preferences editor on first use and reuses it afterwards.
     */
    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = prefs.getAppPreferences().edit();
        }
        return editor;
    }


    /**
     * The ids and load flags default to null and false until the chained setters set them.
     */
    public static class ProjectSettingsJobParams extends JobParams {
        public String projectId;
        public String userId;
        public boolean loadMembership;
        public boolean loadLanguageCountry;
        public boolean loadCourses;
        public boolean loadAds;

        public ProjectSettingsJobParams(String eventId) {
            super(eventId);
        }

        @Override
        public ProjectSettingsJob build() {
            ProjectSettingsJob j = new ProjectSettingsJob(this);
            // async is inherited from JobParams and decides whether the built job is sticky.
            j.setSticky(async);
            return j;
        }

        public ProjectSettingsJobParams setLoadMembership(boolean flag) {
            this.loadMembership = flag;
            return this;
        }


        public ProjectSettingsJobParams setLoadLanguageCountry(boolean flag) {
            this.loadLanguageCountry = flag;
            return this;
        }

        /**
         * Both ids are passed on to the project fetch and to PoiService, and userId also goes to
         * the membership load.
         */
        public ProjectSettingsJobParams setProjectIds(String projectId, String userId) {
            this.projectId = projectId;
            this.userId = userId;
            return this;
        }

        public ProjectSettingsJobParams setLoadCourses(boolean flag) {
            this.loadCourses = flag;
            return this;
        }

        public ProjectSettingsJobParams setLoadAds(boolean flag) {
            this.loadAds = flag;
            return this;
        }
    }

}
