package de.lorletec.core.jobs.profile;

import app.feed2.ApiRequestUtils;
import app.network.PermissionCheck;
import app.profile.model.BodyAnalysis;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.db.model.UserProfileAppearanceData;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;

import java.util.Collections;
import java.util.List;

/**
 * Job to load bodycheck entries or to create new ones.
 */
public class BodycheckJob extends BaseJob<List<BodyAnalysis>> {

    HealthApi api;
    AuthService authService;
    UserSession settings;

    public BodycheckJob(BodycheckParams jobParams) {
        super(jobParams);
    }

    public static BodycheckParams newParams(String eventId) {
        return new BodycheckParams(eventId);
    }

    /**
     * After an manual change to the health information, we want to save it to the bodycheck data.
     * <p>This will make sure, that the BodyCheck data will be updated, when the user changes his health information.
     *
     * @param oldProfile the old {@linkplain UserProfile} fetched from the local database.
     * @param newProfile the new data {@linkplain UserProfile} with modifications.
     * @return The job for the API to add a new data point or {@code null} to do nothing.
     */
    public static BodycheckJob createDiffJob(UserProfile oldProfile, UserProfile newProfile, String eventId) {
        // Without an existing bodycheck id there is nothing to add a data point to, so no job is
        // created.
        if (EmptyUtils.isEmpty(oldProfile.appearanceData.bodycheckId)) {
            return null;
        }
        final UserProfileAppearanceData oldApp = oldProfile.appearanceData;
        final UserProfileAppearanceData newApp = newProfile.appearanceData;
        // Only water, fat mass, muscle mass and visceral fat are compared. A change to weight or
        // to the limb values alone creates no job.
        boolean equal = EqualityUtils.objectsEqual(oldApp.water, newApp.water);
        equal = equal && EqualityUtils.objectsEqual(oldApp.fat_mass, newApp.fat_mass);
        equal = equal && EqualityUtils.objectsEqual(oldApp.muscle_mass, newApp.muscle_mass);
        equal = equal && EqualityUtils.objectsEqual(oldApp.fat_visceral, newApp.fat_visceral);
        if (equal) {
            return null;
        }
        // Mode 2 makes loadResult copy the last bodycheck and overwrite it with newApp.
        return newParams(eventId).setMode(2).setAppearance(newApp).build();
    }

    @Override
    protected PermissionCheck<List<BodyAnalysis>> createResultHolder() {
        return new BodycheckResult(page, eventId);
    }

    /**
     * loads the results data to the result
     */
    @Override
    protected List<BodyAnalysis> loadResult() {
        final BodycheckParams params = (BodycheckParams) jobParams;
        // Mode 0 loads the list, mode 1 creates an entry from QR values and mode 2 one from manual
        // data. Any other mode returns null without a call.
        switch (BodycheckParams.getMode(params)) {
            case 0: {
                List<BodyAnalysis> list = api.getBodycheckList(null).data;
                if (EmptyUtils.isEmpty(list)) {
                    // The first entry, or null when the list is empty, is handed to loadBodycheck.
                    authService.loadBodycheck(settings.profileKey, false, true, null);
                } else {
                    authService.loadBodycheck(settings.profileKey, false, true, list.get(0));
                }
                return list;
            }
            case 1: {
                //create bodycheck from qr
                BodyAnalysis bm = api.createBodycheckFromQr(ApiRequestUtils.toJsonBody(BodycheckParams.getValues(params), false)).data;
                // The created entry goes to loadBodycheck and is returned as the only list
                // element.
                authService.loadBodycheck(settings.profileKey, false, false, bm);
                return Collections.singletonList(bm);
            }
            case 2: {
                //create bodycheck from manual data
                List<BodyAnalysis> list = api.getBodycheckLastItem(null).data;
                // The last stored check is the template. Without one no entry can be built, so
                // null is returned.
                BodyAnalysis lastCheck = null;
                if (!EmptyUtils.isEmpty(list)) {
                    lastCheck = list.get(0);
                }
                if (lastCheck == null) {
                    return null;
                }

                // reset id/creation date
                lastCheck._id = null;
                lastCheck.created = null;

                UserProfileAppearanceData app = params.appearance;
                // BMI is only recalculated when the weight changed. With weight 80 and height 180
                // it is 80 / 32400 * 10000 ≈ 24.7, so heights are in centimetres. The stored
                // user_height is the fallback, and when both heights are 0 the old BMI stays.
                if (lastCheck.weight != app.weight) {
                    lastCheck.weight = app.weight;
                    if (app.height != 0) {
                        lastCheck.body_mass_index = app.weight / (app.height * app.height) * 10000f;
                    } else if (lastCheck.user_height != 0) {
                        lastCheck.body_mass_index = app.weight / (lastCheck.user_height * lastCheck.user_height) * 10000f;
                    }
                }

                lastCheck.total_body_water = app.water;
                lastCheck.fm_fat_mass = app.fat_mass;
                lastCheck.skeletal_muscle_mass = app.muscle_mass;
                // The cast truncates, so 7.9 becomes 7.
                lastCheck.muscle_mass_assessment = (int) app.fat_visceral;

                lastCheck.left_arm_lean_mass = app.left_arm_muscles;
                lastCheck.right_arm_lean_mass = app.right_arm_muscles;
                lastCheck.left_leg_lean_mass = app.left_leg_muscles;
                lastCheck.right_leg_lean_mass = app.right_leg_muscles;
                lastCheck.trunk_lean_mass = app.torso_muscles;

                lastCheck.profile = settings.profileKey;

                // The created entry only goes to loadBodycheck. This mode still returns null.
                BodyAnalysis ll = api.createBodycheck(ApiRequestUtils.toJsonBody(lastCheck, false)).data;
                authService.loadBodycheck(settings.profileKey, false, false, ll);
            }
        }
        return null;
    }

    //extend the job with params
    public static class BodycheckParams extends JobParams {

        /**
         * Defaults to 0, which loads the list.
         */
        private int mode;
        public UserProfileAppearanceData appearance;
        private float[] values;

        public BodycheckParams(String eventId) {
            super(eventId);
        }

        public BodycheckParams setMode(int mode) {
            this.mode = mode;
            return this;
        }

        @Override
        public BodycheckJob build() {
            return new BodycheckJob(this);
        }

        public BodycheckParams setAppearance(UserProfileAppearanceData appearance) {
            this.appearance = appearance;
            return this;
        }

        public BodycheckParams setValues(float[] values) {
            this.values = values;
            return this;
        }

        static int getMode(BodycheckParams jobParams) {
            return jobParams.mode;
        }

        static float[] getValues(BodycheckParams jobParams) {
            return jobParams.values;
        }

    }

    public static class BodycheckResult extends PermissionCheck<List<BodyAnalysis>> {
        public BodycheckResult(int page, String eventId) {
            super(page, eventId);
        }
    }

}
