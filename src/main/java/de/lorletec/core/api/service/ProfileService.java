/*
 * Wraps the profile REST client in one service: most methods forward their arguments to profileApi
 * and unwrap either the data or the response field of the reply, so null or empty results pass
 * straight to the caller. The larger flows are profile patching and the studio or poi switch.
 * updateProfile(update, session, patches) loads project settings or resets the sub-project,
 * patches the profile's studio settings through patchProfilePoiAndLoadSettings, reloads
 * member-group facilities and membership data, and re-derives the health-course flag. It also
 * copies the outcome into the returned Profile's pending-update flags and, in the project app,
 * into stored preferences. A ProjectSettingsLoadResult collects the change flags along that path.
 * The date-format field builds the "$gte:" and "$gt:" time filters for vacations and
 * notifications.
 */
package de.lorletec.core.api.service;

import app.json.adapters.DateFormatProvider;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import api.client.IbanInfoService;

import app.core.LocaleManager;
import app.session.UserSession;

import com.google.gson.Gson;

import de.lorletec.AppConfig;
import de.lorletec.api.ApiException;
import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.LanguageModel;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.profile.ProfileStreamJob;
import de.lorletec.core.jobs.profile.ProfileStudioUpdateJob;
import de.lorletec.core.jobs.profile.ProfilesSearchJob;
import de.lorletec.core.jobs.profile.StreamJob;
import de.lorletec.core.jobs.vacations.CreateVacationJob;
import de.lorletec.core.jobs.vacations.FutureVacationsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Avatar;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.media.upload.MediaRequest;
import de.lorletec.core.model.type.InviteType;
import de.lorletec.core.model.user.AccessId;
import de.lorletec.core.model.user.ArtistSong;
import de.lorletec.core.model.user.CountriesAndLanguages;
import de.lorletec.core.model.user.DataExportRequest;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.ProfileEvent;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;

import app.coupon.Coupon;
import sorting.SortOrder;

import app.api.JsonRequestBody;

import app.profile.LookingFor;

import app.api.response.ApiResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.profile.model.IbanInfo;
import app.profile.model.FitpointStats;
import app.profile.model.Gender;
import app.profile.model.IdentityInfo;
import app.profile.model.Measurement;
import app.profile.model.BodyMetrics;

import store.AppPreferences;
import app.auth.AuthDataStore;

import app.elletix.PickMode;

import project.ApiProject;

import app.feed2.ApiRequestUtils;
import app.feed2.DateFormatUtils;

import app.media.MediaType;
import app.media.UploadFolder;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;

import userprofile.UserProfile2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ProfileService implements IbanInfoService {

    private final Gson gson;
    /**
     * Public, unlike the other collaborators, so callers can reach endpoints this service does not
     * wrap.
     */
    public final ProfileApi profileApi;
    private final SportrickApi sportrickApi;
    private final ProjectApi projectApi;
    private final HealthService healthService;
    private final PoiService poiService;
    private final AuthService authService;
    private final AuthDataStore authDataStore;
    /**
     * Application-wide preferences, used for the user id, the access token and the share and
     * locale keys. Methods that also take a UserSession parameter named prefs must use this.prefs
     * to reach this field.
     */
    private final AppPreferences prefs;
    private final LocaleManager language;
    /**
     * Formats the timestamps inside the "$gte:" and "$gt:" query filters; created once and shared
     * by every call on this instance.
     */
    final private SimpleDateFormat df;

    public ProfileService(ProfileApi profileApi, Gson gson, SportrickApi sportrickApi,
                          HealthService healthService, PoiService poiService, ProjectApi projectApi,
                          AuthDataStore authDataStore, AppPreferences prefs, LocaleManager language,
                          AuthService authService) {
        this.profileApi = profileApi;
        this.gson = gson;
        this.sportrickApi = sportrickApi;
        this.healthService = healthService;
        this.poiService = poiService;
        this.projectApi = projectApi;
        this.authDataStore = authDataStore;
        this.prefs = prefs;
        this.authService = authService;
        this.language = language;
        this.df = DateFormatProvider.create();
    }

    private String getLanguagesProject() {
        return EmptyUtils.isEmpty("") ? "prj::01f61104-4bde-431a-9c59-3a7e592cef22" : "";
    }

    /**
     * Sends the patch body to the server in the current language and returns the updated Profile.
     * A null body returns null and sends nothing. With updateAuthData false the stored auth copy
     * of the profile is left untouched, which is how patchProfilePoiAndLoadSettings calls it.
     */
    public Profile updateProfile(String userId, RequestBody body, boolean updateAuthData) {
        if (body == null) {
            return null;
        }
        Profile user = this.profileApi.update(userId, body, language.language).data;
        if (updateAuthData) {
            // A toast is shown for any body that is not a JsonRequestBody, and for a
            // JsonRequestBody only when its pretty flag is set; a JsonRequestBody with pretty
            // false suppresses it.
            boolean showToast = !(body instanceof JsonRequestBody) || ((JsonRequestBody) body).pretty;
            authService.updateProfile(user, showToast, true);
        }
        return user;
    }

    /**
     * Reloads the user's member groups and their facilities only when the project enables member
     * groups. Otherwise null references are handed to applyReferences, so the settings still get a
     * chance to drop what they held.
     */
    private void loadFacilities(UserSession prefs, ProjectSettingsLoadResult response) {
        References refs = null;
        // The field list limits the reply to group titles and active flags plus facility titles,
        // types and active flags, and the embedded list expands both levels.
        if (prefs.getProjectData().enableMemeberGroup) {
            Profile pr = getProfile(prefs.profileKey,
                    "member_groups.title,member_groups.is_active,member_groups.facilities.title,member_groups.facilities.facility_type,member_groups.facilities.is_active",
                    "member_groups,member_groups.facilities", null, Boolean.TRUE);
            refs = pr.references;
        }
        // Only a reported change marks user data for an update; an unchanged result leaves the
        // response flag as it was.
        if (prefs.getSettings().applyReferences(refs)) {
            response.pendingUpdateUserData = true;
        }
    }

    /**
     * This does something only when params.clearUser is set. Otherwise it returns an empty Profile
     * and makes no request. With clear set, settings/studio is removed. Without it, the studio
     * settings for the poi id in params.poiId are added. A non-null patches list is modified in
     * place. Here prefs is the session parameter.
     */
    private Profile patchProfilePoiAndLoadSettings(boolean clear, ProfileStudioUpdateJob.ProfileUpdateParams params, List<PatchModel> patches, UserSession prefs, ProjectSettingsLoadResult response) {

        if (params.clearUser) {
            if (clear) {
                if (patches == null) {
                    // singletonList is fixed-size, which is enough here because the list is only
                    // serialized. Later code that wanted to add a patch would throw
                    // UnsupportedOperationException.
                    patches = Collections.singletonList(PatchModel.remove("settings/studio"));
                } else {
                    patches.add(PatchModel.remove("settings/studio"));
                }
            } else {
                if (patches == null) {
                    // Capacity 2 is just an initial size; addStudioSettingsById appends the studio
                    // patches to this list.
                    patches = new ArrayList<>(2);
                }
                // params.poiId is used as the poi id, the same value that updateProfile passes
                // on as poiId.
                ApiRequestUtils.addStudioSettingsById(patches, params.poiId, true);
            }
            // Both branches end up here, so the remove patch and the studio patches go through the
            // same serialization and the same single request.
            RequestBody body = ApiRequestUtils.toGsonBodyFlagged(gson, patches, true);
            // The user id comes from the session, not from this.prefs, and auth data is not
            // refreshed at this point.
            Profile profile = updateProfile(prefs.getUserId(), body, false);

            // Facilities are loaded after the patch so the member-group query sees the profile
            // with its new studio.
            loadFacilities(prefs, response);

            // Membership data is derived from the profile the server has just returned, together
            // with the requested poi id and the stored access token.
            this.authService.loadMembershipData(prefs, profile, params.poiId, this.prefs.getAccessToken());

            return profile;
        }

        // When clearUser is not set the caller still gets a non-null Profile, so it can set
        // pending flags on it without a null check.
        return new Profile();
    }

    /**
     * Sets the user profile's active state from the studio change and returns what setActive
     * returns. Example: poiBefore "a", poiNow "a" keeps activeBefore; poiNow "b" asks
     * healthService whether "b" has courses; a null poiNow always means inactive.
     */
    private boolean updateHCWG(UserProfile dbUp, String poiBefore, String poiNow, boolean activeBefore) {
        if (poiNow == null) {
            // no poi -> inactive
            return dbUp.setActive(false);
        }
        if (EqualityUtils.stringsEqual(poiNow, poiBefore)) {
            // poi did not change -> keep the state
            return dbUp.setActive(activeBefore);
        }
        // new poi -> active only if it has health courses
        return dbUp.setActive(this.healthService.coursesExist(poiNow));
    }

    /**
     * Uploads media that already exists as a Media object; no file url is passed, so the request
     * carries only the metadata.
     */
    public Media uploadUserMedia(MediaType type, Media media, UploadFolder folder) {
        return this.profileApi.uploadUserPhoto(new ProfileApi.UploadMediaActivityRequest(media, type, folder), null).data;
    }

    /**
     * Builds the upload request from separate fields and sends fileUrl as the file to upload.
     */
    public Media uploadUserMedia(String title, String fileUrl, String locale, MediaType photo, String description,
                                 String taggedProfiles, UploadFolder activityPhotosFolder) {
        return this.profileApi.uploadUserPhoto(new ProfileApi.UploadMediaActivityRequest(title, locale, photo,
                description, taggedProfiles, activityPhotosFolder), fileUrl).data;
    }

    /**
     * The path segment comes from the request's profileApiType, so one call serves every list
     * kind. Only the activity type name filters the results; paging uses offset and limit.
     */
    public List<UserActivity> getList(ProfileApi.ProfileRequest request, ActivityType activityType,
                                      int offset, int limit) {
        return this.profileApi.getList(request.profileId, request.profileApiType.getPath(), activityType.getName(),
                offset, limit).response;

    }

    /**
     * sortOrder must be non-null because its value is read directly, and the activity-type filter
     * is sent as null here.
     */
    public List<UserActivity> getList(ProfileApi.ProfileRequest request, String locale, Boolean sportrick,
                                      SortOrder sortOrder, int offset, Integer limit) {
        return this.profileApi.getList(request.profileId, request.profileApiType.getPath(), null,
                sortOrder.getValue(), locale, sportrick, offset, limit).response;

    }

    public List<ProfileEvent> getProfileEvents(String profileId, Integer offset, Integer limit) {
        return this.profileApi.getProfileEvents(profileId, offset, limit).response;
    }

    public void deleteProfileEvent(String profileId, String entryId) {
        profileApi.deleteProfileEvent(profileId, entryId);
    }

    public void createProfileEvent(String profileId, ProfileEvent entry) {
        this.profileApi.createProfileEvent(profileId, entry);
    }

    public void updateProfileEvent(String profileId, String entryId, RequestBody body) {
        this.profileApi.updateProfileEvent(profileId, entryId, body);
    }

    public List<Measurement> getBodyMeasurement(String profileId, String promoCode, Integer limit, Integer offset) {
        return profileApi.getBodyMeasurement(profileId, promoCode, limit, offset).data;
    }

    public Measurement createBodyMeasurement(String profileId, Measurement entry) {
        return this.profileApi.createBodyMeasurement(profileId, entry).data;
    }

    public Measurement updateBodyMeasurement(String entryId, RequestBody body) {
        return this.profileApi.updateBodyMeasurement(entryId, body).data;
    }

    public void deleteBodyMeasurement(String entryId) {
        this.profileApi.deleteBodyMeasurement(entryId);
    }

    public IdentityInfo getPrivateInfo(String profileId, String infoId) {
        return this.profileApi.getPrivateInfo(profileId, infoId).data;
    }

    public IdentityInfo createPrivateInfo(RequestBody body) {
        return this.profileApi.createPrivateInfo(body, language.language).data;
    }

    public IdentityInfo updatePrivateInfo(String infoId, RequestBody body) {
        return this.profileApi.updatePrivateInfo(infoId, body, language.language).data;
    }

    public BodyMetrics getBodyMeasurementSummary(String profileId) {
        return this.profileApi.getBodyMeasurementSummary(profileId).response.body_measurement;
    }

    public List<Profile> query(String query, int limit, int offset) {
        return this.profileApi.query(query, limit, offset).response;
    }

    /**
     * Returns the suggestions with null entries removed and profile entries retitled with their
     * username. A 400 from the server becomes a null result, while any other ApiException is
     * rethrown to the caller.
     */
    public List<AutoSuggest> queryAutosuggest(String what, String scope, int limit) {
        try {
            List<AutoSuggest> list = this.profileApi.queryAutosuggest(what, scope, limit).response;
            if (!EmptyUtils.isEmpty(list)) {
                final Iterator<AutoSuggest> it = list.iterator();
                // An explicit Iterator is used because removing items from a list inside a
                // for-each loop throws ConcurrentModificationException.
                while (it.hasNext()) {
                    AutoSuggest n = it.next();
                    if (n == null) {
                        // drop empty items
                        it.remove();
                    } else if (AutoSuggestType.profile.equals(n.type)) {
                        // profiles use the username as title
                        n.title = n.username;
                    }
                }
            }
            return list;
        } catch (ApiException e) {
            // A 400 status is taken to mean the query itself was rejected, so the caller gets null
            // instead of an exception.
            if (e.error.status == 400) {
                return null;
            }
            throw e;
        }
    }

    public Profile getProfile(String userId, String fields, String embedded, String locale, Boolean withRelations) {
        return this.profileApi.getProfile(userId, fields, embedded, locale, withRelations).data;
    }

    /**
     * DefaultLocale is suppressed because String.format formats the ages with the device locale.
     */
    @SuppressLint("DefaultLocale")
    public List<Profile> filteredUsers(String name, String surname, Integer minAge, Integer maxAge, Gender gender,
                                       LookingFor lookingFor, String city, String country, Date createdMinDate,
                                       Date createdMaxDate, Boolean isActive, int page, int limit) {

        String ageFilter = null;
        // minAge and maxAge are unboxed here, so both must be non-null. If either is positive both
        // bounds are sent; for example minAge 18 and maxAge 0 gives "$gte:18+$lte:0".
        if (minAge > 0 || maxAge > 0) {
            ageFilter = String.format("$gte:%d+$lte:%d", minAge, maxAge);
        }

        // The lower creation bound goes through the shared greater-or-equal helper, while the
        // upper bound is built right here as "$lte:" plus an ISO date.
        String createMinFilter = null;
        if (createdMinDate != null) {
            createMinFilter = ApiRequestUtils.greaterThanOrEqualDate(createdMinDate);
        }
        String createMaxFilter = null;
        if (createdMaxDate != null) {
            createMaxFilter = String.format("$lte:%s", DateFormatUtils.formatIsoDate(createdMaxDate));
        }

        // A null gender or lookingFor leaves that filter out of the request.
        String genderFilter = gender == null ? null : gender.getSettingsValue();
        String lookingForFilter = lookingFor == null ? null : lookingFor.toString();

        // Results are always sorted by "-created", the newest first by the usual minus-prefix
        // convention; the nulls are filters this search does not use.
        return this.profileApi.filteredUsers(null, name, surname, ageFilter, city, country, null, genderFilter,
                null, null, lookingForFilter, createMinFilter, createMaxFilter, isActive,
                null, null, null, null, null, null, "-created", page, limit).data;
    }

    /**
     * Removes the profile's thumbnail by sending a JSON patch with a remove operation, then
     * refreshes the stored auth data with the result.
     */
    public void deleteAvatar() {
        ArrayList<PatchModel> photoPatch = new ArrayList<>();
        photoPatch.add(PatchModel.remove("media/thumb"));
        RequestBody body = ApiRequestUtils.toJsonBody(photoPatch, false);
        // A null body means serialization produced nothing, so no request is sent.
        if (body != null) {
            updateProfile(prefs.getUserId(), body, true);
        }
    }

    /**
     * Sends the crop offsets x and y with the image id, kind, uri and pattern for the signed-in
     * user. The folder goes as a separate argument.
     */
    public Avatar updateAvatar(String id, int x, int y, String folder, String kind, String uri, String pattern) {

        ProfileApi.UpdateAvatarRequest request = new ProfileApi.UpdateAvatarRequest(id, x, y, kind, uri, pattern);
        return this.profileApi.updateAvatar(prefs.getUserId(), request, folder).data;
    }

    public MediaContainer updatePhotoBodyBefore(Media image) {
        return this.profileApi.updatePhotoBodyBefore(image).data;
    }

    public MediaContainer updatePhotoBodyAfter(Media image) {
        return this.profileApi.updatePhotoBodyAfter(image).data;
    }

    public MediaContainer uploadAdvertImage(String imageId, MediaRequest request) {
        return this.profileApi.uploadAdvertImage(imageId, request).data;
    }

    public MediaContainer updateAdvertImage(String imageId, MediaRequest request) {
        return this.profileApi.updateAdvertImage(imageId, request).data;
    }

    public UserActivity invite(String profileId, InviteType inviteType) {
        return profileApi.invite(profileId, new ProfileApi.InviteBody(inviteType)).response;
    }

    /**
     * Without arguments this uses no text query and a fixed project id.
     */
    public ArrayList<Country> getCountries() {
        return getCountries(null, "tnt::02d06611-f388-4c08-8d89-53727a3c9e3d");
    }

    public ArrayList<Country> getCountries(String q, String projectId) {
        return this.profileApi.getCountries(q, projectId).data;
    }

    /**
     * Returns null only when both countries and languages are empty. If just one of them is empty
     * a container is still built and the other list is kept.
     */
    public CountriesAndLanguages getCountriesAndLanguages() {
        ArrayList<Country> countries = getCountries();
        ArrayList<LanguageModel> languages = this.profileApi.getLanguages(getLanguagesProject()).data;
        if (EmptyUtils.isEmpty(countries) && EmptyUtils.isEmpty(languages)) {
            return null;
        }
        return new CountriesAndLanguages(countries, languages);
    }

    public List<CustomTag> getCustomTags() {
        return this.profileApi.getCustomTags(language.getLanguageOrDefault()).data;
    }

    /**
     * Fulfils IbanInfoService by returning the raw ApiResponse, so callers can inspect the whole
     * reply rather than just its data.
     */
    @Override
    public ApiResponse<IbanInfo> getIbanInfo(String iban) {
        return this.profileApi.getIbanInfo(iban);
    }

    public List<AccessId> getMyWorkoutId() {
        return profileApi.getMyWorkoutId().data;
    }

    public AccessId createAccessId(AccessId id) {
        return profileApi.createAccessId(id).data;
    }

    public void updateAccessId(String id, RequestBody body) {
        profileApi.updateAccessId(id, body);
    }

    public void deleteAccessId(String body) {
        profileApi.deleteAccessId(body);
    }

    public FitpointStats getFitpoints(String profileId) {
        return this.profileApi.getFitpoints(profileId).data;
    }

    /**
     * Brings the account's fitpoint number and three counters in line with either the server stats
     * or the fitpoints argument. Each field that differs is overwritten and raises both
     * changedFitPoints and pendingUpdateUserData on the response.
     */
    public void updateFitpoints(String userId, int fitpoints, UserProfile2 acct, ProjectSettingsLoadResult response,
                                boolean shouldLoadUserData) {

        final int result;
        final int stepCount;
        final int calorieCount;
        final int durationMinutes;

        // When loading, the stats are mapped onto the account as they stand: shop_discount_level
        // to stepCount, fitpoint_global_position to calorieCount, fitpoint_gym_position to
        // durationMinutes and fitpoint_number to the result.
        if (shouldLoadUserData) {
            FitpointStats stats = getFitpoints(userId);
            if (stats != null) {
                stepCount = stats.shop_discount_level;
                calorieCount = stats.fitpoint_global_position;
                durationMinutes = stats.fitpoint_gym_position;
                result = stats.fitpoint_number;;
            } else {
                // A null stats reply zeroes everything, so every non-zero field on the account
                // counts as a change.
                stepCount = durationMinutes = calorieCount = result = 0;
            }
        } else {
            // Without loading only the number comes from the argument. Example: fitpoints 120 with
            // acct.fitpointNumber 100 and acct.stepCount 50 sets the number to 120 and the step
            // count to 0, raising the flags in both checks.
            stepCount = durationMinutes = calorieCount = 0;
            result = fitpoints;
        }
        // The flags are only ever set to true, never cleared, so one response can gather changes
        // from earlier steps.
        if (result != acct.fitpointNumber) {
            acct.fitpointNumber = result;
            response.changedFitPoints = true;
            response.pendingUpdateUserData = true;
        }
        if (stepCount != acct.stepCount) {
            acct.stepCount = stepCount;
            response.changedFitPoints = true;
            response.pendingUpdateUserData = true;
        }
        if (calorieCount != acct.calorieCount) {
            acct.calorieCount = calorieCount;
            response.changedFitPoints = true;
            response.pendingUpdateUserData = true;
        }
        if (durationMinutes != acct.durationMinutes) {
            acct.durationMinutes = durationMinutes;
            response.changedFitPoints = true;
            response.pendingUpdateUserData = true;
        }
    }

    public UserActivity getStatus(String profileId, String entryId) {
        return this.profileApi.getStatus(profileId, entryId).response;
    }

    public UserActivity updateStatus(ActivityApi.ActivityPostBody entry, String entryId) {
        return this.profileApi.updateStatus(ApiRequestUtils.toJsonBody(entry, false), entryId).data;
    }

    public void deleteStatus(String profileId, String entryId) {
        this.profileApi.deleteStatus(profileId, entryId);
    }

    public UserActivity createStatus(ActivityApi.ActivityPostBody entry, String locale, Boolean fcmNotification) {
        return this.profileApi.createStatus(ApiRequestUtils.toJsonBody(entry, false), locale, fcmNotification).response;
    }

    public UserActivity createUpdMess(ProfileApi.ProfileRequestUpdateMess requestUpdateMess) {
        return this.profileApi.createUpdMess(requestUpdateMess.body, requestUpdateMess.profileId,
                requestUpdateMess.profileApiType.getPath()).response;
    }

    public List<Coupon> getCoupons(Integer limit, Integer offset) {
        return this.profileApi.getCoupons(limit, offset).data;
    }

    public List<Poi> getFavoritedPois(String profileId) {
        Profile profile = this.profileApi.getProfileWithFavorites(profileId).response;
        return profile != null ? profile.getFavoritePois() : null;
    }

    public List<ArtistSong> getArtistSongs(String artistUId, Integer limit, Integer offset) {
        return this.profileApi.getArtistSongs(artistUId, limit, offset).response;
    }

    public void createArtistSong(String artistUId, ArtistSong song) {
        this.profileApi.createArtistSong(artistUId, song);
    }

    public void updateArtistSong(String artistUId, String songId, RequestBody body) {
        this.profileApi.updateArtistSong(artistUId, songId, body);
    }

    public void deleteArtistSong(String artistUId, String songId) {
        this.profileApi.deleteArtistSong(artistUId, songId);
    }

    public int countUserFollowers(String profileId) {
        return this.profileApi.countFollowers(profileId).data;
    }

    public int countUserVideos(String profileId) {
        return this.profileApi.countVideos(profileId).data;
    }

    public int countUserPhotos(String profileId) {
        return this.profileApi.countPhotos(profileId).data;
    }

    public ResponseBody downloadExportUserData(String url) {
        return this.profileApi.downloadExportUserData(url).data;
    }

    public DataExportRequest requestExportUserData() {
        return this.profileApi.requestExportUserData().response;
    }

    public List<DataExportRequest> getRequestsExportUserData() {
        return this.profileApi.getRequestsExportUserData().response;
    }

    /**
     * Returns the freshly created vacation.
     */
    public Vacation createVacation(CreateVacationJob.CreateVacationParams r) {
        // A non-null post takes the newer endpoint and the data field; otherwise r.vacation is
        // sent and the response field is returned.
        VacationPost post = r.post;
        if (post != null) {
            return this.profileApi.createVacationNew(post).data;
        }
        return this.profileApi.createVacation(r.vacation).response;
    }

    public List<UserActivity> getInvites(String query) {
        return this.profileApi.getInvites(query).response;
    }

    /**
     * Null fields or embedded fall back to a default projection with owner and participant
     * usernames, thumbnails, the trip dates, the destination and participant statuses. An empty
     * string is passed through as it is.
     */
    public VacationPost getVacation(String id, String fields, String embedded) {
        if (fields == null) {
            fields = "owner.username,owner.media.thumb.cloudinary_id,trip_end,trip_start,destination,participants.profile.username,participants.profile.media.thumb.cloudinary_id,participants.profile.media.defaultUrl,owner,participants.status";
        }
        if (embedded == null) {
            embedded = "owner,participants.profile";
        }

        return this.profileApi.getVacation(id, fields, embedded).data;
    }

    public Vacation updateVacation(String entryId, RequestBody body) {
        return this.profileApi.updateVacation(entryId, body).response;
    }

    public void deleteVacation(String entryId) {
        this.profileApi.deleteVacation(entryId);
    }

    public void deleteWorkout(String userId, String workoutId) {
        this.profileApi.deleteWorkout(userId, workoutId);
    }

    public void deleteMeal(String userId, String mealPlanId) {
        this.profileApi.deleteMeal(userId, mealPlanId);
    }

    public List<VacationPost> getFutureVacationsByProfile(FutureVacationsJob.FutureVacationsParams params) {
        // The "$gte:" filter uses the current time when the call runs, so only vacations from now
        // on match.
        return this.profileApi.getFutureVacationsByProfile(params.profileId,
                "$gte:" + df.format(new Date()), params.placeId, params.search, params.persist).response;
    }

    public List<Profile> getCommunityHomeScreen(int page, int limit, SortOrder sortOrder) {
        return this.profileApi.getCommunityListHomeScreen(page, limit, sortOrder.getValue()).response;
    }

    public List<Profile> getGymMembers(JobParams params) {
        return this.profileApi.getGymMembers(params.locale, params.placeId, params.offset).response;
    }

    public List<Profile> getIncomingPoiMembers(String poiId) {
        return this.profileApi.getIncomingPoiMembers(poiId).response;
    }

    public List<Profile> getPresentPoiMembers(JobParams params) {
        return this.profileApi.getPresentPoiMembers(params.locale, params.placeId).response;
    }

    /**
     * Uses the same from-now filter as the method above but calls the simpler endpoint without
     * search or persist and unwraps the data field.
     */
    public List<Vacation> getFutureVacationsByProfileSimple(FutureVacationsJob.FutureVacationsParams params) {
        return this.profileApi.getFutureVacationsByProfileSimple(params.profileId,
                "$gte:" + df.format(new Date()), params.placeId).data;
    }

    /**
     * Returns the freshly created invite.
     */
    public UserActivity createInvite(ProfileApi.ProfileRequestInvite params) {
        return this.profileApi.createInvite(params.body, params.profileId, params.profileApiType.getPath()).response;
    }

    //==============================================================================================
    // Blocks
    //==============================================================================================

    public List<String> blockUser(String userId) {
        // The signed-in user from this.prefs is always the blocker. The call returns that user's
        // updated blocking list, or null when the reply carries no blocker.
        ProfileApi.BlockingResponse response = profileApi.blockUser(prefs.getUserId(), userId).data;
        return response.blocker != null ? response.blocker.getBlocking() : null;
    }

    public List<String> unblockUser(String userId) {
        ProfileApi.BlockingResponse response = profileApi.unblockUser(prefs.getUserId(), userId).data;
        return response.blocker != null ? response.blocker.getBlocking() : null;
    }

    public List<Profile> blockedUsers(ProfileApi.ProfilesRequest profilesRequest) {
        return profileApi.blockedUsers(profilesRequest.getTargetId(), profilesRequest.getPage(), profilesRequest.getLimit()).data;
    }

    public List<UserActivity> getMeals(String requesterId, int page, int limit) {
        return this.profileApi.getMeals(requesterId, page, limit).response;
    }

    //==============================================================================================
    // FEED activities
    //==============================================================================================

    public List<UserActivity> getUserMedias(String userId, String type, Boolean isSportrick, String search, int page, int limit) {
        return this.profileApi.getUserMedias(userId, type, isSportrick, search, page, limit).response;
    }

    public List<UserActivity> getUserPhotos(String userId, String type, Boolean isSportrick, Boolean random, String profileId, int page, int limit) {
        return this.profileApi.getUserPhotos(userId, type, isSportrick, random, profileId, page, limit).response;
    }

    public List<UserActivity> getUserVideos(String userId, int page) {
        return this.profileApi.getUserVideos(userId, page).response;
    }

    /**
     * A project stream is chosen when asked for, with the project id picked by
     * AppConfig.isProjectApp; otherwise the global stream is read. Both are requested in the
     * current language.
     */
    public List<UserActivity> getStream(String query, Boolean isSportrick, boolean projectStream, String profileId, Integer page, Integer limit) {
        if (projectStream) {
            final String projectId = AppConfig.isProjectApp ?
                    "prj::a9776eb3-deb6-4081-a00d-164be8316f3c" :
                    "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            return this.profileApi.getProjectStream(language.language, projectId, query, isSportrick, profileId, page, limit).response;
        }
        return this.profileApi.getGlobalStream(language.language, query, isSportrick, profileId, page, limit).response;
    }

    public List<UserActivity> getGymStream(String type, Boolean isSportrick, String profileId, Integer page, Integer limit) {
        return this.profileApi.getGymStream(language.language, type, isSportrick, profileId, page, limit).response;
    }


    /**
     * DateFormat.format accepts a Number as epoch milliseconds, so time is formatted directly.
     * "$gt:" then keeps only notifications strictly after that instant.
     */
    public List<UserActivity> getNotificationsAfterTime(String entityId, long time, Integer page, Integer limit, SortOrder desc) {
        return this.profileApi.getNotifications(entityId, "$gt:" + df.format(time),page, limit, desc.getValue()).response;
    }

    /**
     * Counts with the same strictly-after filter as getNotificationsAfterTime, so both agree for
     * the same time value.
     */
    public int getNotificationsCount(String entityId, long time) {
        return this.profileApi.getNotificationsCount(entityId, "$gt:" + df.format(time)).data;
    }

    public void markNotificationAsRead(String entityId) {
        this.profileApi.markNotificationAsRead(entityId);
    }

    public List<Profile> getScores(String entityId, String type, Integer limit) {
        return this.profileApi.getScores(entityId, type, limit).data;
    }

    public UserActivity getUserStatus(String profileId, boolean isSportrick) {
        return this.profileApi.getUserStatus(profileId, isSportrick).data;
    }

    //==============================================================================================
    // Loaders
    //==============================================================================================

    public List<Profile> getOnlineProfiles(String type, int skip, int limit) {
        return this.profileApi.getOnlineProfiles(skip, limit, type).response;
    }

    /**
     * The personal stream is keyed by offset here, while the ProfileStreamJob overload below sends
     * its mode in that position.
     */
    public List<UserActivity> getPersonalStream(StreamJob.StreamParams params) {

        return this.profileApi.getPersonalStream(language.language,
                params.locale,
                params.offset,
                params.random,
                params.search,
                params.persist,
                params.complete,
                params.ownerId,
                params.country,
                params.orderBy,
                params.page,
                params.limit).response;
    }

    /**
     * Only activity types, country, order, random and paging narrow the profile stream; the other
     * params fields are not sent.
     */
    public List<UserActivity> getProfileStream(StreamJob.StreamParams params) {
        return this.profileApi.getProfileStream(language.language,
                params.locale,
                params.activityTypes,
                params.country,
                params.orderBy,
                params.random,
                params.page,
                params.limit).response;
    }

    public List<UserActivity> getPersonalStream(ProfileStreamJob.ProfileStreamJobParams params) {
        return this.profileApi.getPersonalStream(language.language,
                params.locale,
                params.mode,
                params.random,
                params.search,
                params.persist,
                params.complete,
                params.ownerId,
                params.country,
                params.orderBy,
                params.page,
                params.limit).response;
    }

    public List<UserActivity> getProfileStream(ProfileStreamJob.ProfileStreamJobParams params) {
        return this.profileApi.getProfileStream(language.language,
                params.locale,
                params.activityTypes,
                params.country,
                params.orderBy,
                params.random,
                params.page,
                params.limit).response;
    }

    /**
     * Counts matches for the same search filters that filteredUsers(p) sends, minus the project,
     * avatar, order, place and paging arguments.
     */
    public int getCount(ProfilesSearchJob.ProfilesSearchParams params) {
        return this.profileApi.getCount(params.origin,
                params.searchTerms, params.ageRange, params.poi, params.city, params.countryFilter,
                params.gender, params.atPoi, params.lookingFor, params.vacationStart, params.vacationEnd,
                params.seekingPartner, params.profession, params.subProfession).data;
    }

    /**
     * An empty origin clears both origin and searchTerms on the passed params object itself, so the
     * caller sees the change.
     */
    public List<Profile> filteredUsers(ProfilesSearchJob.ProfilesSearchParams p) {
        if (EmptyUtils.isEmpty(p.origin)) {
            p.origin = null;
            p.searchTerms = null;
        }
        // Every other field of p is passed through as it is, including the project filter and the
        // avatar filter.
        return this.profileApi.filteredUsers(p.filterProject, p.origin,
                p.searchTerms, p.ageRange, p.poi, p.city, p.countryFilter,
                p.gender, p.avatarFilter, p.atPoi, p.lookingFor, p.vacationStart, p.vacationEnd,
                p.seekingPartner, p.profession, p.subProfession,
                p.orderBy, p.search, p.persist, p.placeId, p.country, p.page, p.limit).data;
    }

    public List<Profile> getProfilesList(String profession, String country, String select, String sort, int page, int limit) {
        return this.profileApi.getProfilesList(profession, country, select, sort, page, limit).response;
    }


    /**
     * The activity ids are joined with commas so all comments come back in one request.
     */
    public List<UserActivity> getActivityComments(ArrayList<String> activities) {
        String ids = SpanUtils.join(",", activities);
        return this.profileApi.getActivityComments(ids).response;
    }

    public List<Profile> followers(ProfileApi.ProfilesRequest profilesRequest) {

        return this.profileApi.followers(profilesRequest.getTargetId(), profilesRequest.getPage(), profilesRequest.getLimit()).response;
    }

    public List<Profile> following(ProfileApi.ProfilesRequest profilesRequest) {

        return this.profileApi.following(profilesRequest.getTargetId(), profilesRequest.getPage(), profilesRequest.getLimit()).response;
    }

    public UserActivity createAct(ProfileApi.ProfileRequestActivity req) {
        return this.profileApi.createAct(req.body, req.profileId, req.profileApiType.getPath()).response;
    }

    public UserActivity changeStatus(RequestBody requestBody, String profileId, String locale) {
        return this.profileApi.changeStatus(requestBody, profileId, locale).response;
    }

    /**
     * Picks the narrowest delete the request allows: a list of reference ids wins, then a single
     * reference id, and only if both are null the whole path for the profile is deleted.
     */
    public void delete(ProfileApi.ProfileRequest request) {
        if (request.referenceIds != null) {
            this.profileApi.deleteParticularList(request.profileId,
                    request.profileApiType.getPath(),
                    request.referenceIds);
        } else if (request.referenceId != null) {
            this.profileApi.deleteParticular(request.profileId,
                    request.profileApiType.getPath(),
                    request.referenceId);
        } else {
            this.profileApi.delete(request.profileId, request.profileApiType.getPath());
        }
    }

    /**
     * The session parameter shadows the prefs field, so this.prefs is the application preferences
     * and prefs is the session. The result collects change flags from settings loading, the
     * profile patch and the facility reload, then copies them onto the returned Profile.
     */
    public Profile updateProfile(ProfileStudioUpdateJob.ProfileUpdateParams update, UserSession prefs, ArrayList<PatchModel> patches) {
        final ProjectSettingsLoadResult result = new ProjectSettingsLoadResult();

        // remember the previous poi and health state to compare after the update
        final String previousProject = prefs.getSettings().studioId;
        // previousActive is only read when replace is set, so it is just captured then; otherwise
        // false is kept as a placeholder.
        final boolean previousActive = update.replace ? prefs.getUserProfile().active : false;
        final String poiId;

        Profile user;
        // Clearing removes the studio from the profile and keeps poiId null, so updateHCWG later
        // marks the health-course state inactive.
        if (update.clearUserData) {
            user = patchProfilePoiAndLoadSettings(true, update, patches, prefs, result);
            // A dirty settings object left by the clear is reported as pending user data on the
            // returned profile.
            if (prefs.getSettings().dirty) {
                user.pendingUpdateUserData = true;
            }

            poiId = null;
            // A user inside a sub-project is moved back to the app project: its data is reloaded,
            // stored in the session, applied to the settings, and then the sub-project id is
            // cleared.
            if (!EmptyUtils.isEmpty(prefs.getUserProfile().subProjectId)) {
                final ApiProject data = projectApi.getProjectData(
                        AuthService.getAppProject(this.prefs),
                        PoiService.getProjectFields(),
                        language.getLanguageOrDefault()).data;
                // In restricted builds the reloaded settings are forced to disable that feature
                // before they reach the session.
                if (AppConfig.sportrickRestricted) {
                    final SubProjectSettings _sps = data.settings;
                    if (_sps != null) {
                        _sps.enableSportrick = false;
                    }
                }
                // Updating the project comes before applying its settings, and subProjectId is
                // cleared only after both, so a failing request leaves the session still in the
                // sub-project.
                prefs.updateProject(data, data.settings, null);

                prefs.getSettings().applyProjectSettings(data.settings, result);
                prefs.getUserProfile().subProjectId = null;
                user.pendingUpdateUser = true;
            }
            // Restricted builds also clear the stored sub-project, even when the user had none.
            if (AppConfig.sportrickRestricted) {
                authDataStore.setSubProject(null);
            }
        } else {
            poiId = update.poiId;
            // The pick-at-login mode is passed to loadProjectSettings and is checked again below
            // for the locale flags.
            final boolean pickAndSend = PickMode.pick_and_save_at_login.equals(update.pickMode);
            poiService.loadProjectSettings(update.poiId, AuthService.getAppProject(this.prefs), projectApi,
                    authDataStore, prefs, this.sportrickApi, this.prefs, result, pickAndSend, null);
            // Project settings for the new poi are loaded before the patch, so the facility and
            // membership reloads inside the patch see the new project.
            user = patchProfilePoiAndLoadSettings(false, update, patches, prefs, result);
        }

        // The health-course state is only re-derived when both replace and clearUser are set; a
        // change there marks the user for an update.
        if (update.replace && update.clearUser && updateHCWG(prefs.getUserProfile(), previousProject, poiId, previousActive)) {
            user.pendingUpdateUser = true;
        }
        // Flags are copied onto the profile that is returned, which may be the blank Profile from
        // patchProfilePoiAndLoadSettings when clearUser was not set.
        if (result.pendingUpdateUserData) {
            user.pendingUpdateUserData = true;
        }
        if (result.pendingUpdateUserProfile) {
            user.pendingUpdateUser = true;
        }

        // The editor exists only in the project app, and all of its writes are applied in one step
        // at the end.
        SharedPreferences.Editor edit = null;

        if (AppConfig.isProjectApp) {
            edit = this.prefs.edit();
            // An empty share url removes the stored key instead of saving an empty value.
            if (EmptyUtils.isEmpty(result.itunes_url)) {
                edit.remove("SHARE_ITUNES");
            } else {
                edit.putString("SHARE_ITUNES", result.itunes_url);
            }
            if (EmptyUtils.isEmpty(result.google_play_url)) {
                edit.remove("SHARE_GPLAY");
            } else {
                edit.putString("SHARE_GPLAY", result.google_play_url);
            }

            // After a pick at login the force-select flag is removed, and the allowed-language and
            // allowed-country flags are compared with what the loaded project supports.
            if (PickMode.pick_and_save_at_login.equals(update.pickMode)) {

                edit.remove("FORCE_SELECT_POI_AT_LOGIN");
                final boolean prevLanguageAllowed = this.prefs.getBoolean("IS_LANGUAGE_ALLOWED");
                final boolean prevCountryAllowed = this.prefs.getBoolean("IS_COUNTRY_ALLOWED");

                // A missing project counts as supporting neither language nor country.
                boolean languageAllowed = result.project != null && result.project.hasLanguageSupport();
                boolean countryAllowed = result.project != null && result.project.hasCountrySupport();
                // Locale settings are applied only on a change. Example: stored language true and
                // country true with a project that supports only countries writes false and true
                // and calls applySettings once.
                if (prevLanguageAllowed != languageAllowed || prevCountryAllowed != countryAllowed) {
                    edit.putBoolean("IS_LANGUAGE_ALLOWED", languageAllowed)
                            .putBoolean("IS_COUNTRY_ALLOWED", countryAllowed);

                    language.applySettings(languageAllowed, countryAllowed, null, null, this.prefs);
                }
            }
        }

        if (edit != null) {
            edit.apply();
        }

        return user;
    }
}
