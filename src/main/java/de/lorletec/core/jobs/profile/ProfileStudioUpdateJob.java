/*
 * Updates the user profile in one of two ways. With params set, it sends them together with the
 * session through ProfileService and then saves the session's settings or profile as flags on the
 * returned profile ask. Without params, it sends a studio-replace patch built from the stored user
 * settings for the stored profile id. ProfileUpdateParams collects the flags and ids and builds a
 * job whose sticky state follows the params' async flag.
 */
package de.lorletec.core.jobs.profile;

import app.elletix.PickMode;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;
import com.google.gson.Gson;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.UserSettings;
import core.requests.ProfileRequest;
import okhttp3.RequestBody;

public class ProfileStudioUpdateJob extends BaseJob<Profile> {

    ProfileService profileService;
    UserSession settings;
    Gson gson;

    private String profileId;
    private UserSettings userSettings;
    private RequestBody settingsPatch;

    public ProfileStudioUpdateJob(ProfileUpdateParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<Profile> createResultHolder() {
        return new ProfileRequest(eventId);
    }

    @Override
    protected Profile loadResult() {
        if (jobParams != null) {
            ProfileUpdateParams profile = ((ProfileUpdateParams) this.jobParams);
            // pendingUpdateUserData saves the session settings and pendingUpdateUser saves the
            // profile; both checks run, so both saves can happen.
            Profile p = profileService.updateProfile(profile, settings, null);
            if (p.pendingUpdateUserData) {
                settings.saveSettings();
            }
            if (p.pendingUpdateUser) {
                settings.saveProfile();
            }
            return p;
        } else {
            // The patch is built once and kept in the field, so a later run of the same job reuses
            // it.
            if (settingsPatch == null) {
                settingsPatch = UserSettings.patchStudioReplace(gson, userSettings);
            }
            return profileService.updateProfile(profileId, settingsPatch, true);
        }
    }

    public static ProfileUpdateParams createParams(String eventId) {
        return new ProfileUpdateParams(eventId);
    }

    public static class ProfileUpdateParams extends JobParams {
        public PickMode pickMode;
        public boolean clearUser;
        public boolean clearUserData;
        public boolean replace;
        public String poiId;

        public ProfileUpdateParams(String event) {
            super(event);
        }

        @Override
        public ProfileStudioUpdateJob build() {
            ProfileStudioUpdateJob j = new ProfileStudioUpdateJob(this);
            // Sticky follows the async flag inherited from JobParams.
            j.setSticky(async);
            return j;
        }

        /**
         * Nothing in these params sets clearUserData back to false.
         */
        public ProfileUpdateParams markClearUserData() {
            this.clearUserData = true;
            return this;
        }

        public ProfileUpdateParams markClearUser() {
            this.clearUser = true;
            return this;
        }

        /**
         * A null Boolean counts as false, so only Boolean.TRUE sets the flag.
         */
        public ProfileUpdateParams setClearUser(Boolean clearUser) {
            this.clearUser = Boolean.TRUE.equals(clearUser);
            return this;
        }

        public ProfileUpdateParams setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        /**
         * An empty id leaves poiId untouched, including any earlier value, and marks user data
         * to be cleared instead.
         */
        public ProfileUpdateParams setPoiId(String poiId) {
            if (EmptyUtils.isEmpty(poiId)) {
                markClearUserData();
            } else {
                this.poiId = poiId;
            }
            return this;
        }

        public ProfileUpdateParams setReplace(boolean replace) {
            this.replace = replace;
            return this;
        }
    }
}
