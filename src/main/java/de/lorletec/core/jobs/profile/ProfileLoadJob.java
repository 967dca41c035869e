/*
 * Loads the user's profile from the server in one of three modes chosen by ProfileLoadJobParams: a
 * plain profile fetch, a trial-training data load, or a full load. The full load can also read
 * approved-professional status, load membership data and the avatar, and, for the
 * SERVER_PROFILE_UPDATE event, compare session capabilities before and after the fetch. Each
 * changed capability sets a flag on the sticky PrivacySettingsRequest taken from the bus, which is
 * then published. createResultHolder wraps the verification flag that the approved-only path
 * records.
 */
package de.lorletec.core.jobs.profile;

import app.core.LocaleManager;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EqualityUtils;
import core.requests.PrivacySettingsRequest;
import core.requests.ProfileFlagRequest;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.Profile;

public class ProfileLoadJob extends BaseJob<Profile> {
    /**
     * Snapshot of a session value taken before the fetch for SERVER_PROFILE_UPDATE and compared
     * with the same value afterwards; the prev fields below play the same role.
     */
    private boolean prevIsApproved;
    private String prevPoi;
    private boolean prevIsFnCompanyFitnessEnabled;
    private boolean prevIsGymLivestreamsEnabled;
    private boolean prevIsFnLivestreamsEnabled;
    private boolean prevIsLesMillsBaseEnabled;
    private boolean prevIsLesMillsCycleEnabled;
    private boolean prevIsLesMillsGfEnabled;
    private boolean prevIsLesMillsFullEnabled;
    private boolean prevIsOnlineWorkoutEnabled;
    private boolean prevIsCompanyFitnessEnabled;
    private boolean prevIsVirtualCoachEnabled;
    private boolean prevIsTTC;

    UserSession settings;
    ProfileService profileService;
    LocaleManager language;
    PoiService poiService;

    /**
     * Null until an approved-only load returns a profile; createResultHolder passes it on as the
     * request flag.
     */
    private Boolean isVerified;

    public static class ProfileLoadJobParams extends JobParams<ProfileLoadJob> {
        private boolean approvedOnly;

        private boolean trialTrainingOnly;

        private boolean profileOnly;

        public boolean loadMembership;
        public boolean loadAvatar;

        public ProfileLoadJobParams(String customEventId) {
            super(customEventId);
        }

        /**
         * Static accessors that read the private mode flags for loadResult.
         */
        static boolean isApprovedOnly(ProfileLoadJobParams jobParams) {
            return jobParams.approvedOnly;
        }

        static boolean isTrialLoad(ProfileLoadJobParams jobParams) {
            return jobParams.trialTrainingOnly;
        }

        static boolean isProfileLoad(ProfileLoadJobParams jobParams) {
            return jobParams.profileOnly;
        }

        @Override
        public ProfileLoadJob build() {
            return new ProfileLoadJob(this);
        }

        /**
         * Replaces any placeId with "is_approved_professional" and makes loadResult return right
         * after reading that flag, skipping membership, avatar and change checks.
         */
        public ProfileLoadJobParams withApprovedProfessional() {
            approvedOnly = true;
            placeId = "is_approved_professional";
            return this;
        }

        public ProfileLoadJobParams trialLoad() {
            trialTrainingOnly = true;
            return this;
        }

        public ProfileLoadJobParams profileLoad() {
            profileOnly = true;
            return this;
        }

        /**
         * Asks for the named channel field (pusher_channels) with the profile by taking it out of
         * the fields createParams excludes (orderBy); null leaves the exclude as it is.
         */
        public ProfileLoadJobParams withChannel(String channel) {
            if (channel != null && orderBy != null) {
                // Example: with the default "profession_hours_schedule,pusher_channels" and
                // channel "pusher_channels" the result is "profession_hours_schedule"; a name not
                // in the list leaves orderBy as it was, and only the first matching entry is
                // removed.
                java.util.List<String> excluded = new java.util.ArrayList<>(java.util.Arrays.asList(orderBy.split(",")));
                excluded.remove(channel);
                orderBy = android.text.TextUtils.join(",", excluded);
            }
            return this;
        }

        /**
         * Turns on the membership, profile update and bodycheck loads in the full path.
         */
        public ProfileLoadJobParams setMembershipLoad(boolean loadMembership) {
            this.loadMembership = loadMembership;
            return this;
        }
    }

    public ProfileLoadJob(ProfileLoadJobParams jobParams) {
        super(jobParams);
    }

    /**
     * Erstellt die {@link ProfileLoadJobParams} Instance an Hand des uebergebenen
     * {@code customEventId}.
     */
    public static ProfileLoadJobParams createParams(String customEventId) {
        // These two fields form the default exclude list; withChannel can take one of them back
        // out.
        ProfileLoadJobParams p = new ProfileLoadJobParams(customEventId);
        p.setOrderBy("profession_hours_schedule,pusher_channels");
        return p;
    }

    @Override
    protected PermissionCheck<Profile> createResultHolder() {
        ProfileFlagRequest request = new ProfileFlagRequest(eventId);
        request.flag = this.isVerified;
        return request;
    }

    @Override
    protected Profile loadResult() {
        ProfileLoadJobParams params = (ProfileLoadJobParams) jobParams;
        // Profile-only is checked first, so it wins over trialLoad if both are set; it returns the
        // raw fetch without membership, avatar or change handling.
        if (ProfileLoadJobParams.isProfileLoad(params)) {
            return profileService.getProfile(params.locale, params.placeId, params.search, params.orderBy, params.persist);
        } else if (ProfileLoadJobParams.isTrialLoad(params)) {
            Profile profile = new Profile();
            // Loads trial data into a blank Profile; only when the trial trainings changed is the
            // profile saved to settings and returned, otherwise nothing is published.
            authService.loadTrialTrainingData(settings, profile, settings.getSettings().studioId, prefs.getLanguage());
            if (profile.changedTrialTrainings) {
                settings.saveProfile();
                return profile;
            }
            publishResult = false;
            return null;
        }

        // Must run before getProfile so the snapshot holds the state from before the server
        // update.
        if ("SERVER_PROFILE_UPDATE".equals(eventId)) {
            prevIsApproved = settings.getUserProfile().approved;
            prevPoi = settings.getSettings().studioId;
            prevIsFnCompanyFitnessEnabled = settings.hasFnCompanyFitness();
            prevIsGymLivestreamsEnabled = settings.hasLivestreamContent();
            prevIsFnLivestreamsEnabled = settings.hasFnLivestreams();
            prevIsLesMillsBaseEnabled = settings.hasLesMillsBase();
            prevIsLesMillsCycleEnabled = settings.hasLesMillsCycle();
            prevIsLesMillsGfEnabled = settings.hasLesMillsGf();
            prevIsLesMillsFullEnabled = settings.hasLesMillsFull();
            prevIsOnlineWorkoutEnabled = settings.hasMemberGroupAccess();
            prevIsCompanyFitnessEnabled = settings.hasCompanyFitness();
            prevIsVirtualCoachEnabled = settings.hasVirtualCoach();
            prevIsTTC = settings.getUserProfile().trialTrainingCompleted;
        }

        // Example: placeId "x" on a beta or trial build becomes "x,favorites.pois"; approved-only
        // loads and a null placeId are left as they are.
        if (!ProfileLoadJobParams.isApprovedOnly(params) && (BaseLorleTecApp.isBetaBuild() || BaseLorleTecApp.isTrialBuild()) && params.placeId != null) {
            params.placeId += ",favorites.pois";
        }

        final Profile profile = profileService.getProfile(params.locale, params.placeId, params.search, params.orderBy, params.persist);
        if (profile != null) {
            // Approved-only loads stop here, recording the flag for the result holder.
            if (ProfileLoadJobParams.isApprovedOnly(params)) {
                isVerified = profile.is_approved_professional;
                return profile;
            }
            if (params.loadMembership) {
                // Membership data is loaded for the profile's own poi before the profile update
                // and the bodycheck load.
                authService.loadMembershipData(settings, profile, profile.poi, prefs.getLanguage());
                authService.updateProfile(profile, true, false);
                authService.loadBodycheck(profile.getId(), true, true, null);
            }
            if (params.loadAvatar) {
                profile.setAvatar();
            }

            if ("SERVER_PROFILE_UPDATE".equals(eventId)) {
                // Reuses the sticky request if one is on the bus, so flags set by an earlier
                // update stay set; otherwise a new one is created.
                PrivacySettingsRequest privacySettingsRequest = bus.getStickyEvent(PrivacySettingsRequest.class);
                if (privacySettingsRequest == null) {
                    privacySettingsRequest = new PrivacySettingsRequest();
                }

                // Compares the fetched profile's is_approved with the session's approved value
                // captured before the fetch.
                if (profile.is_approved != prevIsApproved) {
                    privacySettingsRequest.allowTagging = true;
                }

                // A studio id different from the snapshot also reloads the project settings for
                // the new studio, using a fresh ProjectSettingsLoadResult.
                if (!EqualityUtils.stringsEqual(settings.getSettings().studioId, prevPoi)) {
                    // poi changed -> reload the project settings
                    privacySettingsRequest.allowLikes = true;

                    poiService.loadProjectSettings(settings.getSettings().studioId,
                            AuthService.getAppProject(prefs.getAppPreferences()),
                            authService.getProjectApi(),
                            authService.getAuthDataStore(),
                            settings,
                            authService.getSportrickApi(),
                            prefs.getAppPreferences(),
                            new ProjectSettingsLoadResult(),
                            false,
                            null
                    );
                }

                // A change in any of these seven content flags sets one shared flag; the checks
                // below each map a single capability to its own flag.
                if (prevIsFnCompanyFitnessEnabled != settings.hasFnCompanyFitness()
                        || prevIsGymLivestreamsEnabled != settings.hasLivestreamContent()
                        || prevIsFnLivestreamsEnabled != settings.hasFnLivestreams()
                        || prevIsLesMillsBaseEnabled != settings.hasLesMillsBase()
                        || prevIsLesMillsCycleEnabled != settings.hasLesMillsCycle()
                        || prevIsLesMillsGfEnabled != settings.hasLesMillsGf()
                        || prevIsLesMillsFullEnabled != settings.hasLesMillsFull()) {
                    privacySettingsRequest.allowMessages = true;
                }

                if (settings.hasMemberGroupAccess() != prevIsOnlineWorkoutEnabled) {
                    privacySettingsRequest.allowComments = true;
                }

                if (settings.hasCompanyFitness() != prevIsCompanyFitnessEnabled) {
                    privacySettingsRequest.showOnline = true;
                }

                if (settings.hasFnCompanyFitness() != prevIsFnCompanyFitnessEnabled) {
                    privacySettingsRequest.showAge = true;
                }

                if (settings.hasVirtualCoach() != prevIsVirtualCoachEnabled) {
                    privacySettingsRequest.showLocation = true;
                }

                if (settings.getUserProfile().trialTrainingCompleted != prevIsTTC) {
                    privacySettingsRequest.showEmail = true;
                }

                // The privacy request is published first, then publishResult is cleared, as the
                // trial branch does when nothing changed.
                publishEvent(privacySettingsRequest);

                publishResult = false;
            }
        }
        // Null when getProfile returned null, in which case all post-processing above is skipped.
        return profile;
    }
}
