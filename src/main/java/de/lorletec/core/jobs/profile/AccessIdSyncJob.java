/*
 * Keeps the user's workout access code in step with the server and mirrors it into local settings.
 * fromProfiles compares a current and an edited profile and picks a mode: 1 create, 2 update, 3
 * delete, or no job at all. Mode 0, a plain load, is reachable only through the constructor.
 * loadResult runs the matching ProfileService call and then saveAccess, which writes the code and
 * its server id into the session settings. createResultHolder passes the same mode on to the
 * AccessIdRequest.
 */
package de.lorletec.core.jobs.profile;

import core.requests.AccessIdRequest;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.user.AccessId;
import app.network.PermissionCheck;
import okhttp3.RequestBody;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import java.util.List;

public class AccessIdSyncJob extends BaseJob<AccessId> {
    /**
     * Selects the branch in loadResult; a value outside 0 to 3 makes loadResult do nothing and
     * return null.
     */
    private int mode;

    protected UserSession settings;
    protected ProfileService profileService;

    private String access_code;
    /**
     * Server id of the existing access entry, used by update and delete; null for create.
     */
    private String modelId;

    public AccessIdSyncJob(String access_code, String modelId, int mode, String customEventId) {
        super(customEventId);
        this.access_code = access_code;
        this.modelId = modelId;
        this.mode = mode;
    }

    /**
     * Decision table, with myProfile as the current state: both codes empty gives null; only the
     * new code set gives create with that code; only the old code set gives delete with the old
     * id; both set and different gives update, e.g. "abc" to "xyz" keeps the old id and sends
     * "xyz"; equal codes give null.
     */
    public static AccessIdSyncJob fromProfiles(UserProfile myProfile, UserProfile profile, String customEventId) {
        if (EmptyUtils.isEmpty(myProfile.profileRecord.workoutAccessCode) && EmptyUtils.isEmpty(profile.profileRecord.workoutAccessCode)) {
            return null;
        }
        if (EmptyUtils.isEmpty(myProfile.profileRecord.workoutAccessCode) && !EmptyUtils.isEmpty(profile.profileRecord.workoutAccessCode)) {
            // create
            return new AccessIdSyncJob(profile.profileRecord.workoutAccessCode, null, 1, customEventId);
        }
        if (!EmptyUtils.isEmpty(myProfile.profileRecord.workoutAccessCode) && EmptyUtils.isEmpty(profile.profileRecord.workoutAccessCode)) {
            // delete
            return new AccessIdSyncJob(null, myProfile.profileRecord.workoutAccessId, 3, customEventId);
        }
        if (!EqualityUtils.stringsEqual(myProfile.profileRecord.workoutAccessCode, profile.profileRecord.workoutAccessCode)) {
            // update
            return new AccessIdSyncJob(profile.profileRecord.workoutAccessCode, myProfile.profileRecord.workoutAccessId, 2, customEventId);
        }
        return null;
    }

    /**
     * Writes each value only when it differs from settings, and calls saveSettings once and only
     * if something changed, so a repeated sync with the same code and id saves nothing.
     */
    private void saveAccess(String access_code, String modelId) {
        boolean changes = false;
        if (!EqualityUtils.stringsEqual(settings.getSettings().workoutAccessCode, access_code)) {
            changes = true;
            settings.getSettings().workoutAccessCode = access_code;
        }
        if (!EqualityUtils.stringsEqual(settings.getSettings().workoutAccessId, modelId)) {
            changes = true;
            settings.getSettings().workoutAccessId = modelId;
        }
        if (changes) {
            settings.saveSettings();
        }
    }

    @Override
    protected PermissionCheck<AccessId> createResultHolder() {
        // The cast is needed because mode is a field of AccessIdRequest, not of PermissionCheck.
        PermissionCheck<AccessId> rez = new AccessIdRequest(eventId);
        ((AccessIdRequest) rez).mode = mode;
        return rez;
    }

    @Override
    protected AccessId loadResult() {
        AccessId rez = null;
        switch (mode) {
            // Only the load mode returns an entity; the first list item wins, and an empty or null
            // list clears the stored code to "" and the id to null.
            case 0: // load
                List<AccessId> list = profileService.getMyWorkoutId();
                if (EmptyUtils.isEmpty(list)) {
                    // no access id
                    saveAccess("", null);
                } else {
                    rez = list.get(0);
                    saveAccess(rez.access_code, rez._id);
                }
                break;
            case 1: // create
                AccessId created = profileService.createAccessId(new AccessId(access_code, "workout"));
                saveAccess(access_code, created._id);
                break;
            case 2: // update
                RequestBody body = PatchModel.update("access_code", access_code);
                // A null patch body ends the job before the server call, leaving settings
                // untouched.
                if (body == null) return null;
                profileService.updateAccessId(modelId, body);
                saveAccess(access_code, modelId);
                break;
            case 3: // delete
                // After deletion the stored values are reset the same way as when a load finds no
                // entry.
                profileService.deleteAccessId(modelId);
                saveAccess("", null);
                break;
        }

        return rez;
    }
}
