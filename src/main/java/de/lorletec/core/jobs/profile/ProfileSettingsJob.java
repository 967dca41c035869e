/*
 * Gathers profile-related data into one ProfileSettingsResult, with each step switched on by a
 * flag in ProfileSettingsParams. Media counts may update the session profile. A full load reads
 * project settings and the course and health flags and saves the session profile or settings only
 * when something changed. Otherwise, a single point of interest is fetched and checked for
 * appointments. A secondary point of interest and invites can be added on either path. All writes
 * to the session happen inside loadResult, so they occur whenever the job runs.
 */
package de.lorletec.core.jobs.profile;

import static app.ui.EmptyUtils.isEmpty;

import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import projects.SubProject;
import core.requests.ProfileJobRequest;
import app.session.UserSession;

import java.util.List;

/**
 * @see #createParams(String)
 */
public class ProfileSettingsJob extends BaseJob<ProfileSettingsJob.ProfileSettingsResult> {

    ProfileService profileService;
    HealthService healthService;

    PoiService poiService;
    ProjectApi projectApi;
    SportrickApi sportrickApi;
    UserSession settings;

    public ProfileSettingsJob(ProfileSettingsParams params) {
        super(params);
    }

    public static ProfileSettingsParams createParams(String eventId) {
        return new ProfileSettingsParams(eventId);
    }

    @Override
    protected PermissionCheck<ProfileSettingsResult> createResultHolder() {
        return new ProfileJobRequest(eventId, (ProfileSettingsParams) jobParams);
    }

    @Override
    protected ProfileSettingsResult loadResult() {
        ProfileSettingsParams p = (ProfileSettingsParams) jobParams;
        ProfileSettingsResult r = new ProfileSettingsResult();
        // Counting is enabled through withCourses, which sets countMedia.
        if (p.countMedia) {
            r.photoCount = profileService.countUserPhotos(p.locale);
            r.videoCount = profileService.countUserVideos(p.locale);
            // On a full load, the counts are also written into the session profile;
            // settingsChanged is set only when a stored value differs, so an unchanged count
            // causes no save.
            if (p.fullLoad) {
                if (settings.getUserProfile().photoCount != r.photoCount) {
                    settings.getUserProfile().photoCount = r.photoCount;
                    r.settingsChanged = true;
                }
                if (settings.getUserProfile().videoCount != r.videoCount) {
                    settings.getUserProfile().videoCount = r.videoCount;
                    r.settingsChanged = true;
                }
            }
        }

        // plr is filled by loadProjectSettings and its pending flags are read at the save step, so
        // this call must come before that step.
        ProjectSettingsLoadResult plr = new ProjectSettingsLoadResult();
        if (p.fullLoad) {
            // Only a full load reads project settings; the resulting poi is overwritten by nothing
            // else on this path, because the else branch below is skipped.
            r.poi = poiService.loadProjectSettings(p.poiId, p.projectKey, projectApi, authDataStore,
                    settings, sportrickApi, prefs.getAppPreferences(), plr, false, null);
        }

        if (p.fullLoad) {
            // With checkCourses off, the course flag counts as unchanged and coursesExist is not
            // called; otherwise, setActive's boolean result decides whether this flag forces a
            // profile save.
            boolean courseFlagChanged = p.checkCourses ? settings.getUserProfile().setActive(healthService.coursesExist(p.poiId)) : false;

            // The && binds tighter than the conditional, so the health points are fetched only
            // when checkHealth is set and the session has a bodycheck; otherwise, the flag is
            // false.
            boolean healthFlagChanged = p.checkHealth && settings.hasBodycheck() ?
                    settings.getSettings().updateRating(healthService.getBodycheckHealthPoints()) : false;

            // The profile is saved once at most, even when several sources changed it.
            if (r.settingsChanged || courseFlagChanged ||
                    plr.pendingUpdateUserProfile) {
                settings.saveProfile();
            }
            // Settings are saved separately from the profile, and only when the health rating or
            // the project settings asked for it.
            if (healthFlagChanged || plr.pendingUpdateUserData) {
                settings.saveSettings();
            }
        }
        else if (!isEmpty(p.poiId)) {
            // we need to load appointment settings
            GetPoiJob.GetPoiParams pOrigin = (GetPoiJob.GetPoiParams) new GetPoiJob.GetPoiParams("")
                    .setLocale(p.poiId);
            boolean loadAppointments = false;
            // Only a pro profile asks for the appointment flags of the sub project and sub-sub
            // project and has those relations searched and persisted; everyone else gets the plain
            // select.
            if (p.userProfile != null && p.userProfile.pro) {
                loadAppointments = true;
                pOrigin.setSelect(PoiService.buildPoiSelect(false) + ",sub_project.settings.enableAppointment,sub_sub_project.settings.enableAppointment")
                        .setSearchAndPersist("sub_project,sub_sub_project", true);
            }
            else {
                pOrigin.setSelect(PoiService.buildPoiSelect(false));
            }
            r.poi = poiService.getById(pOrigin);
            if (p.userProfile != null) {
                // The fetched poi is applied to the caller's profile record even when no
                // appointment check follows.
                p.userProfile.profileRecord.applyPoi(r.poi, false, null);
            }
            // loadAppointments is true only when userProfile is non-null, so the dereferences
            // below cannot hit a null profile.
            if (loadAppointments && r.poi!=null) {
                SubProject sp = r.poi.getDeepestSubProject();
                if (sp!=null && sp.settings!=null) {
                    // The deepest sub project's enableAppointment is stored as the record's dirty
                    // value, and appointmentEnabled follows what isDirty then reports.
                    p.userProfile.profileRecord.dirty = sp.settings.enableAppointment;
                    if (p.userProfile.profileRecord.isDirty()) {
                        r.appointmentEnabled = true;
                    }
                }

            }
        }

        // The secondary poi loads on either path, but only when the flag is set and an id is
        // present; it uses the plain select with no appointment fields.
        if (p.loadSecondaryPoi && !isEmpty(p.secondaryPoiId)) {
            GetPoiJob.GetPoiParams pSecondary = (GetPoiJob.GetPoiParams) new GetPoiJob.GetPoiParams("")
                    .setLocale(p.secondaryPoiId)
                    .setSelect(PoiService.buildPoiSelect(false));
            r.secondaryPoi = poiService.getById(pSecondary);
        }

        if (p.loadInvites) {
            r.invites = profileService.getInvites(p.locale);
        }

        return r;
    }

    /**
     * Plain container filled step by step; a field stays null or false when its step was not
     * requested.
     */
    public static class ProfileSettingsResult {

        public Poi poi;
        public Poi secondaryPoi;

        public boolean bodycheckChanged;

        public boolean appointmentEnabled;



        public boolean settingsChanged;
        /**
         * These stay null unless media counting was enabled.
         */
        public Integer photoCount;
        public Integer videoCount;
        public List<UserActivity> invites;
    }

    /**
     * Builder for the job. fullLoad picks between the project settings path and the single poi
     * path, and the other flags switch the optional steps on.
     */
    public static class ProfileSettingsParams extends JobParams<ProfileSettingsJob> {
        public String poiId;

        public boolean fullLoad;
        public boolean checkHealth;
        public boolean checkCourses;
        public String settingsKey;
        public String projectKey;
        public UserProfile userProfile;

        public String secondaryPoiId;

        public boolean loadSecondaryPoi;
        public boolean loadInvites;

        public boolean countMedia;

        /**
         * The string given here goes to the JobParams constructor, the slot that the other params
         * classes fill with an event id.
         */
        public ProfileSettingsParams(String settingsKey) {
            super(settingsKey);
        }

        @Override
        public ProfileSettingsJob build() {
            return new ProfileSettingsJob(this);
        }

        /**
         * This sets countMedia, which turns on the photo and video counts in loadResult.
         */
        public ProfileSettingsParams withCourses(boolean doLoad) {
            this.countMedia = doLoad;
            return this;
        }

        /**
         * Sets the full-load options together; userProfile is the record that the single poi path
         * updates and checks for pro status.
         */
        public ProfileSettingsParams withProfileSettings(boolean fullLoad,
                                                         UserProfile userProfile,
                                                         String settingsKey,
                                                         String projectKey,
                                                         boolean checkHealth,
                                                         boolean checkCourses) {
            this.userProfile = userProfile;
            this.fullLoad = fullLoad;
            this.settingsKey = settingsKey;
            this.projectKey = projectKey;
            this.checkHealth = checkHealth;
            this.checkCourses = checkCourses;
            return this;
        }

        public ProfileSettingsParams withPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }
    }
}
