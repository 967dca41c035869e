/*
 * Signs users in, registers them and keeps the local session, prefs and request credentials in
 * step with the server. The login, registration and account-linking entry points fetch a
 * LoginResponse and pass it to storeData (register only once the user is confirmed). storeData
 * picks the project id, hands the token to the interceptor and push client, and saves the account.
 * When server settings are requested, it also patches the profile, loads project, membership, body
 * check, import and private data, then writes everything to prefs. Most secondary requests go
 * through safeApiCall, which turns exceptions into null and appends them to the shared errors list
 * that login resets and returns on the response.
 */
package de.lorletec.core.api.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.auth.LoginRequest;
import app.auth.RegistrationRequest;
import app.auth.UserAccount;
import app.core.FacebookLoginHelper;
import app.core.LocaleManager;
import app.core.ThemeColors;
import api.client.DeviceManager;
import app.feed2.ApiRequestUtils;
import app.feed2.AppUtils;
import app.feed2.DeviceUuidFactory;
import app.ui.CdnUrlBuilder;
import app.locale.LocaleUtils;
import app.api.AuthInterceptor;
import app.livestream2.PusherClient;
import app.api.response.ApiResponse;
import runtastic.SubscribeStatus;
import app.session.UserDataRepository;
import app.session.UserSession;
import store.AppPreferences;
import app.auth.AuthDataStore;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.FileUtils;
import app.workout.model.MetricFilter;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.LorleTecApp;
import de.lorletec.Navigator;
import de.lorletec.api.ApiException;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.References;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.RetrieveUsernameResponse;
import de.mcshape.R;

import app.profile.model.BankAccount;
import app.profile.model.BodyAnalysis;
import app.profile.model.IdentityInfo;
import app.profile.model.Measurement;

import requests.LuciLoginRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Calls the api for authentication related requests
 */
public class AuthService {
    private static final String TAG = "DBG.AuthService";
    private static final boolean DEBUG = false;

    /**
     * Chosen once when the class loads, from the build's premium flag; most login and registration
     * requests send this project id.
     */
    public static final String APP_PROJECT = AppConfig.isPremiumProject ? "prj::a9776eb3-deb6-4081-a00d-164be8316f3c" : "prj::01f61104-4bde-431a-9c59-3a7e592cef22";

    private ProfileApi profileApi;
    private ProjectApi projectApi;
    private ShopApi shopApi;
    private PusherClient pusherClient;
    private LocaleManager language;
    private AuthApi authApi;
    private HealthApi healthApi;
    private RefreshTokenApi refreshTokenApi;
    private AuthDataStore authDataStore;
    private DeviceManager deviceApi;
    private AuthInterceptor authInterceptor;
    private UserSession settings;
    private PoiService poiService;
    private Context context;
    private AppPreferences prefs;
    private ThemeColors configuration;
    private DeviceUuidFactory deviceUuidFactory;
    /**
     * Holds exceptions swallowed by safeApiCall and addError. It stays null until login or a
     * registration step creates a fresh list, and while it is null, addError drops everything.
     */
    public List<Throwable> errors;
    private SportrickApi sportrickApi;

    /**
     * Only stores the collaborators and makes no calls; the other methods use these fields without
     * null checks.
     */
    public AuthService(Context context, AuthApi authApi, ShopApi shopApi, ProjectApi projectApi,
                       RefreshTokenApi refreshTokenApi, ProfileApi profileApi, DeviceManager deviceApi, PusherClient pusherClient,
                       AuthDataStore dataStore, AuthInterceptor authInterceptor, AppPreferences prefs,
                       LocaleManager language, DeviceUuidFactory deviceUuidFactory, UserSession settings, ThemeColors configuration, PoiService poiService, SportrickApi sportrickApi, HealthApi healthApi) {
        this.context = context;
        this.authApi = authApi;
        this.shopApi = shopApi;
        this.projectApi = projectApi;
        this.refreshTokenApi = refreshTokenApi;
        this.profileApi = profileApi;
        this.deviceApi = deviceApi;
        this.pusherClient = pusherClient;
        this.authDataStore = dataStore;
        this.authInterceptor = authInterceptor;
        this.prefs = prefs;
        this.language = language;
        this.deviceUuidFactory = deviceUuidFactory;
        this.settings = settings;
        this.configuration = configuration;
        this.poiService = poiService;
        this.sportrickApi = sportrickApi;
        this.healthApi = healthApi;
    }

    /**
     * Returns the project id of the country if available ( user profile data has to be stored already)
     */
    public static String getAppProject(AppPreferences prefs) {
        // Same as passing no country project, so in legacy builds the result comes from prefs or
        // the fixed default id.
        return getAppProject(prefs, null);
    }

    /**
     * Outside legacy builds this always returns APP_PROJECT. In legacy builds a non-empty
     * countryProject wins; otherwise a null prefs gives APP_PROJECT, and a non-null prefs gives
     * the stored project, or the fixed default id when that is empty. Example: legacy build,
     * countryProject null, prefs.getProject() returns "", so the default id is returned.
     */
    public static String getAppProject(AppPreferences prefs, String countryProject) {
        String prj = APP_PROJECT;
        if (!AppConfig.isLegacy) return prj;

        if (EmptyUtils.isEmpty(countryProject)) {
            if (prefs == null) return prj;
            prj = prefs.getProject();
            if (EmptyUtils.isEmpty(prj)) {
                prj = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            }
        } else {
            prj = countryProject;
        }
        return prj;
    }

    /**
     * Resolves the project for the profile's country. The selfie app always gets the default id,
     * and a country known to UserDataRepository uses its project. Otherwise, when checkCountries
     * is set, the first entry from the countries endpoint supplies country_project. Every other
     * case falls through to the premium or default id by build flag, so every return path yields a
     * non-empty id.
     */
    private String getCountryProject(@Nullable Profile userProfile, boolean checkCountries) {
        String countryProject = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        if (BaseLorleTecApp.isSelfieApp()) return countryProject;
        if (userProfile != null && !EmptyUtils.isEmpty(userProfile.country)) {
            countryProject = UserDataRepository.countryProjectOf(userProfile.country);
            if (EmptyUtils.isEmpty(countryProject)) {
                if (checkCountries) {
                    // A failed request gives null here, and the method falls through to the
                    // build-flag fallback below.
                    ArrayList<Country> countries = safeApiCall(() -> profileApi.getCountries(userProfile.country, "tnt::02d06611-f388-4c08-8d89-53727a3c9e3d").data);
                    if (!EmptyUtils.isEmpty(countries) && !EmptyUtils.isEmpty(countries.get(0).country_project))
                        return countries.get(0).country_project;
                }
            } else if (!EmptyUtils.isEmpty(countryProject))
                return countryProject;
        }

        if (AppConfig.isPremiumProject) {
            return "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
        }

        return "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
    }

    /**
     * Skipped when the session has no health score feature. Otherwise the latest body check's
     * health_score becomes the settings rating, and 0 is written when the list is empty or the
     * call failed.
     */
    private void loadHealthPoints() {
        if (!settings.hasHealthScore()) {
            return;
        }

        List<BodyAnalysis> list = safeApiCall(() -> healthApi.getBodycheckLastItem("health_score").data);
        float healthScore = 0;
        if (!EmptyUtils.isEmpty(list)) {
            healthScore = list.get(0).health_score;
        }
        settings.getSettings().updateRating(healthScore);
    }

    /**
     * Requests only bank accounts and passport number. A failed call passes null on, which clears
     * the stored bank account and sets the passport number to null without saving the profile.
     */
    private void loadPrivateData(String profileId) {
        if (EmptyUtils.isEmpty(profileId)) return;
        IdentityInfo pi = safeApiCall(() -> profileApi.getPrivateInfo(profileId, "bank_accounts,passport_number").data);
        storePrivateData(pi, false, true);
    }

    /**
     * Private data is loaded first, then the health rating; both swallow request failures into
     * errors.
     */
    private void loadProfileData(LoginResponse r) {
        loadPrivateData(r.profileId);
        loadHealthPoints();
    }

    /**
     * Runs before storeData on user logins that load server settings. It forces a fresh door QR
     * download, then requests the profile again with membership fields and embeds, and merges the
     * returned references into the login profile.
     */
    private void loadProfileDataOnLogin(LoginResponse r) {
        if (r == null) return;
        Profile profile = r.profile;
        loadDoorQr(profile, true);

        String fields = "membership_status,membership.status,membership.currency,membership.start_date,membership.expiration_date,membership.membership_periods.order,membership.membership_periods.payment_date,membership.pay_in_advance,membership.membership_case,membership.created,membership.validity_type,membership.total_periods,membership.temp_costs.fee,membership.temp_costs.original_fee,membership.membership_plan.title,membership.membership_plan.desc,membership.is_multimember,membership.profile,membership.multi_limit,membership.membership_plan.desc_crop,membership.membership_plan.cases.auto_renewal,membership.membership_plan.cases.id";
        String embed = "member_groups,member_groups.facilities,membership,membership.membership_plan";
        // Premium builds without a configured POI location also ask for the POI and its project
        // levels, so the poi reference gets filled.
        if (AppConfig.isPremiumProject && !configuration.hasPoiLocation()) {
            fields += ",poi.project,poi.sub_project,poi.sub_sub_project";
            embed += ",poi";
        }

        // Copied into fresh locals because fields and embed are reassigned above, and the lambda
        // below may only capture effectively final variables.
        String profileFields = fields;
        String profileEmbed = embed;
        Profile membershipProfile = safeApiCall(() -> profileApi.getProfileAuth(r.profileId, r.token, profileFields, profileEmbed, true).data);
        if (membershipProfile != null) {
            // When the login profile already has references, only poi, membership, membership plan
            // and member groups are overwritten; otherwise the fetched references are used whole.
            References references = profile.getReferences();
            if (references == null) {
                profile.setReferences(membershipProfile.references);
            } else {
                references.poi = membershipProfile.references.poi;
                references.membership = membershipProfile.references.membership;
                references.membership_membership_plan = membershipProfile.references.membership_membership_plan;
                references.member_groups = membershipProfile.references.member_groups;
            }
            // Called on the fetched profile, not on the login profile, using the login token.
            membershipProfile.loadMembershipData(profileApi, r.token);
        }
    }

    /**
     * Fills result.project and records the id in hCWGProject. PoiService then loads the studio's
     * project settings into the same result and receives the errors list so its failures collect
     * there. Finally the session is flagged with whether the studio has any courses.
     */
    private void loadProjectData(String projectId, ProjectSettingsLoadResult result, String studioId) {
        result.project = safeApiCall(() -> projectApi.getProjectData(projectId, PoiService.getProjectFields(), language.getLanguageOrDefault()).data);
        result.hCWGProject = projectId;
        poiService.loadProjectSettings(studioId, projectId, projectApi, authDataStore, settings, sportrickApi, prefs, result, true, errors);
        settings.getUserProfile().hasCourses = coursesExist(studioId);
    }

    /**
     * Returns if the user still has to select a studio
     */
    private boolean patchProfileOnLogin(@Nullable Profile profile, LoginResponse r) {
        // Builds a list of patches (country when it is empty, studio when the configuration pins
        // exactly one POI) and sends them in one request. The local profile only takes the
        // server's values when that request returns data; otherwise it is left as it was, and the
        // selection flag is still returned.
        if (profile == null) return false;
        ArrayList<PatchModel> updates = null;
        String country = null;

        // A profile without a country is patched to "de".
        if (EmptyUtils.isEmpty(profile.country)) {
            country = "de";
            if (!EmptyUtils.isEmpty(country)) {
                updates = new ArrayList<>();
                updates.add(PatchModel.change("country", country));
            } else country = null;
        }

        boolean needToReloadSettings = false;
        boolean hasToSelectPoi = false;

        // Studio selection is only checked in premium builds; all other builds return false here.
        if (AppConfig.isPremiumProject) {
            if (!EmptyUtils.isEmpty(profile.poi)) {
                boolean isStudioSelected = false;
                // With configured POI locations, the profile's poi counts as selected only if it
                // equals one of those ids that start with "poi:".
                if (configuration.hasPoiLocation()) {
                    Set<String> locations = configuration.selectedPoiIds;
                    for (String id : locations) {
                        if (EmptyUtils.isEmpty(id)) continue; //just in case
                        if (!id.startsWith("poi:")) continue; //just in case
                        if (EqualityUtils.nonEmptyEquals(profile.poi, id)) {
                            isStudioSelected = true;
                            break;
                        }
                    }
                    // With exactly one configured location and a different profile POI, the studio
                    // is patched instead of asking the user, so hasToSelectPoi stays false.
                    // Example: selectedPoiIds {poi:X} and profile.poi poi:Y produce a studio patch
                    // to poi:X with needToReloadSettings set to true.
                    if (!isStudioSelected && locations.size() == 1) {
                        String id = locations.iterator().next();
                        if (!EmptyUtils.isEmpty(id) && id.startsWith("poi:") && !EqualityUtils.stringsEqual(profile.poi, id)) {
                            if (updates == null) updates = new ArrayList<>();
                            needToReloadSettings = true;
                            ApiRequestUtils.addStudioSettingsById(updates, id, true);
                        }
                    }

                    if (!isStudioSelected && !needToReloadSettings) {
                        hasToSelectPoi = true;
                    }
                } else {
                    // Without configured locations, the user must still pick a studio unless the
                    // profile's POI sub project equals the premium project id.
                    hasToSelectPoi = !"prj::a9776eb3-deb6-4081-a00d-164be8316f3c".equals(profile.getPoiSubProject());
                }
            } else {
                // A premium profile with no POI always has to select one.
                hasToSelectPoi = true;
            }
        }

        if (!EmptyUtils.isEmpty(updates)) {
            RequestBody body = ApiRequestUtils.toJsonBody(updates, false);
            // Sent with the login token passed in; a failure yields null, and the profile keeps
            // its old studio and country.
            ApiResponse result = safeApiCall(() -> profileApi.updateOnLogin(profile.getId(), body, r.token));
            if (result != null && result.data != null) {
                if (needToReloadSettings) {
                    // The response data is cast to Profile, and only studio, poi and
                    // share_data_to_gym are copied back onto the local profile.
                    Profile updatedProfile = (Profile) result.data;
                    profile.getSafeSettings().studio = updatedProfile.getSafeSettings().studio;
                    profile.poi = updatedProfile.poi;
                    profile.share_data_to_gym = updatedProfile.share_data_to_gym;
                }
                // The country patch is applied locally only after the server accepted the update.
                if (!EmptyUtils.isEmpty(country)) {
                    profile.country = country;
                }
            }
        }

        return hasToSelectPoi;
    }

    /**
     * Any Exception from the call becomes null and is recorded through addError, so callers must
     * read null as "no data". Throwables that are not Exceptions still propagate.
     */
    private <T> T safeApiCall(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Exception ex) {
            addError(ex);
            return null;
        }
    }

    /**
     * Does nothing for a null response. Project, credentials and saved account are always set
     * first, so the requests made later in this method run only after the token and project are in
     * place.
     */
    private void storeData(@Nullable LoginResponse r, @Nullable LoginRequest requestValues, boolean loadSettingsFromServer, boolean isRegistrationStep) {
        if (r == null) return;

        // Registration steps start a fresh error list here; logins have already reset it in login.
        if (isRegistrationStep) errors = new ArrayList<>();

        Profile profile = r.profile;

        // The network lookup is allowed here, so a country missing from UserDataRepository can
        // still resolve its project.
        String hCWGProject = getCountryProject(profile, true);
        authInterceptor.setCredentials(r.token, hCWGProject);
        authDataStore.saveUserAccount(requestValues);
        pusherClient.setAccessToken(r.token);
        // Without server settings, only the login is written to prefs and no further requests are
        // made.
        if (!loadSettingsFromServer) {
            prefs.storeLogin(r, profile, r.token, hCWGProject, null, language, null);
            return;
        }

        // Patching runs before setUser so the session receives the profile with any server-applied
        // studio, poi and country.
        boolean patchProfileResult = patchProfileOnLogin(profile, r);
        settings.setUser(r.user, r.profileId, profile);
        ProjectSettingsLoadResult psResult = new ProjectSettingsLoadResult();
        // The selfie app skips project, membership and body check loading.
        if (!BaseLorleTecApp.isSelfieApp()) {
            // project data is only loaded when no studio has to be selected
            if (!patchProfileResult) {
                // The studio id for membership comes from the session just filled by setUser.
                loadProjectData(getAppProject(prefs, hCWGProject), psResult, profile.poi);
                loadMembershipData(settings, profile, settings.getSettings().studioId, r.token);
            }

            loadBodycheck(profile.getId(), true, true, null);
        }

        MetricFilter m = loadImportSettings();

        loadProfileData(r);
        settings.getUserProfile().save();
        settings.getSettings().save();
        // psResult.project stays null when project loading was skipped. The pending-studio flag
        // and import settings are stored with the login.
        prefs.storeLoginWithProfile(r, profile, r.token, patchProfileResult, hCWGProject, psResult.project, language, m);
    }

    /**
     * Ignores a null throwable and does nothing while no error list exists.
     */
    public void addError(Throwable t) {
        if (errors != null && t != null) {
            errors.add(t);
        }
    }

    /**
     * The request uses the stored username and current password. The new password is saved
     * locally, together with the stored start code, only after the call returns, so an exception
     * leaves the old password stored. Returns the server's message.
     */
    public String changePassword(String password) {
        ApiResponse ret = authApi.changePassword(new AuthApi.ChangePasswordRequest(authDataStore.getUsername(), "prj::01f61104-4bde-431a-9c59-3a7e592cef22", authDataStore.getPassword(), password));
        authDataStore.saveUserAccount(new LoginRequest(authDataStore.getUsername(), password, null, authDataStore.getStartCode()));
        return ret.message;
    }

    /**
     * Returns false for an empty studio id, a failed request or a count of 0. The external
     * parameter is true with company fitness and null otherwise.
     */
    public boolean coursesExist(String studioId) {
        if (EmptyUtils.isEmpty(studioId)) return false;
        Boolean external = settings.hasFnCompanyFitness() ? true : null;
        Integer num = safeApiCall(() -> healthApi.getCourses(studioId, external).data);
        return num != null && num > 0;
    }

    public AuthDataStore getAuthDataStore() {
        return authDataStore;
    }

    public ProjectApi getProjectApi() {
        return projectApi;
    }

    public SportrickApi getSportrickApi() {
        return sportrickApi;
    }

    /**
     * Connects the normal account and the facebook account
     */
    public LoginResponse linkAccounts(String username, String password, String facebookToken) {
        // Not wrapped in safeApiCall, so a failed link throws before anything is stored. On
        // success the response takes the full server-settings path as a registration step, which
        // resets errors.
        AuthApi.LinkAccountsRequest request = new AuthApi.LinkAccountsRequest(username, "prj::01f61104-4bde-431a-9c59-3a7e592cef22", password, facebookToken);
        LoginResponse r = authApi.linkFacebookAccount(ApiRequestUtils.toJsonBody(request, false)).data;
        storeData(r, new LoginRequest(password, facebookToken, null, username), true, true);
        return r;
    }

    /**
     * The measurement is the latest weight entry, loaded only when loadMeasurement is set. When
     * the project disables body checks, any passed-in analysis is discarded and null goes to
     * updateAppearance. When body checks are enabled but loadBodycheckData is false, or the
     * fetched list is empty, the caller's analysis is used.
     */
    public void loadBodycheck(String profileId, boolean loadBodycheckData, boolean loadMeasurement, @Nullable BodyAnalysis bodyAnalysis) {
        Measurement measurement = null;
        if (loadMeasurement) {
            List<Measurement> measurements = safeApiCall(() -> profileApi.getBodyMeasurement(profileId, "weight", 1, 1).data);
            if (!EmptyUtils.isEmpty(measurements)) {
                measurement = measurements.get(0);
            }
        }

        if (settings.getProjectData().enableBodycheck) {
            if (loadBodycheckData) {
                List<BodyAnalysis> bodychecks = safeApiCall(() -> healthApi.getBodycheckLastItem(null).data);
                if (!EmptyUtils.isEmpty(bodychecks)) {
                    bodyAnalysis = bodychecks.get(0);
                }
            }
        } else {
            bodyAnalysis = null;
        }

        settings.getUserProfile().updateAppearance(bodyAnalysis, measurement);
    }

    /**
     * Returns true only when the stored QR state changed, either because a new image was
     * downloaded or a saved URL was removed. Without forceDownload, the download is skipped if the
     * URL equals the one saved under USER_QR.
     */
    public boolean loadDoorQr(@Nullable Profile userProfile, boolean forceDownload) {
        String url = null;
        MediaSimple media = null;
        if (userProfile != null && userProfile.private_qr_code != null && !EmptyUtils.isEmpty(userProfile.private_qr_code.cloudinary_id)) {
            media = userProfile.private_qr_code;
            url = CdnUrlBuilder.imageUrl(media.cloudinary_name, media.cloudinary_id);
            if (!EmptyUtils.isEmpty(url)) {
                if (!forceDownload) {
                    if (EqualityUtils.stringsEqual(url, prefs.getString("USER_QR"))) {
                        return false;
                    }
                }

                // Not wrapped, so a download exception reaches the caller. A null response leaves
                // prefs untouched and ends with false.
                ApiResponse ret = profileApi.downloadRawFile(url);
                if (ret != null && ret.data != null) {
                    File f = FileUtils.getFile(context, "user_qr.jpg");
                    AppUtils.writeResponseToFile((ResponseBody) ret.data, f);
                    prefs.putString("USER_QR", url);
                    return true;
                }
            }
        }

        // With no QR on the profile, a non-forced check returns true only when it actually removed
        // a saved URL; a forced check removes it and returns false.
        if (EmptyUtils.isEmpty(url)) {
            if (!forceDownload) {
                if (prefs.contains("USER_QR")) {
                    prefs.remove("USER_QR");
                    return true;
                }
            } else {
                prefs.remove("USER_QR");
            }
        }

        return false;
    }

    /**
     * Falls back to a default MetricFilter when the settings call fails. The changed flag is then
     * set to the import subscription status, which is false if that call also fails.
     */
    public MetricFilter loadImportSettings() {
        MetricFilter m = safeApiCall(() -> projectApi.runtasticGetSettings().data);
        if (m == null) m = new MetricFilter();
        m.changed = runtasticIsSubscribed();
        return m;
    }

    /**
     * Loads open fees, shop payments and trial training in that order, each request using the
     * token passed in.
     */
    public void loadMembershipData(UserSession settings, Profile profile, String studioId, String token) {
        loadOpenFees(settings, profile, token);
        loadShopOpenPayments(settings, profile, token);
        loadTrialTrainingData(settings, profile, studioId, token);
    }

    /**
     * A failed count is read as no open fees. Returns true only when the session flag flips, and
     * in that case also marks the profile's fee-change and pending-update flags.
     */
    public boolean loadOpenFees(UserSession settings, Profile profile, String token) {
        Integer num = safeApiCall(() -> shopApi.getOpenFeesCount(token).data);
        boolean hasOpenFees = num != null && num > 0;
        if (settings.getUserProfile().hasOpenFees != hasOpenFees) {
            settings.getUserProfile().hasOpenFees = hasOpenFees;
            if (profile != null) {
                profile.changedMembershipFees = true;
                profile.pendingUpdateUser = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Without an own shop, the flag is false with no request. The profile is marked only when the
     * session flag changes.
     */
    public void loadShopOpenPayments(UserSession settings, Profile profile, String token) {
        boolean hasShopOpenPayments = false;
        if (settings.hasOwnShop()) {
            List mBillingItems = safeApiCall(() -> shopApi.getShopOpenPayments(token).data);
            hasShopOpenPayments = !EmptyUtils.isEmpty(mBillingItems);
        }

        if (settings.getUserProfile().hasShopOpenPayments != hasShopOpenPayments) {
            settings.getUserProfile().hasShopOpenPayments = hasShopOpenPayments;
            if (profile != null) {
                profile.changedShopOpenPayments = true;
                profile.pendingUpdateUser = true;
            }
        }
    }

    /**
     * Premium builds only. The request runs when a studio is set and either trial training is not
     * completed, or membership management is on and there is no active membership. Since && binds
     * tighter than ||, the condition reads !completed || (management && !active); in all other
     * cases the flag becomes false.
     */
    public void loadTrialTrainingData(UserSession settings, Profile profile, String studioId, String token) {
        if (!AppConfig.isPremiumProject) {
            return;
        }
        boolean hasTrialTraining = false;
        if (!EmptyUtils.isEmpty(studioId)) {
            if (!settings.getUserProfile().trialTrainingCompleted || settings.getProjectData().enableMembershipManagement && !settings.getUserProfile().hasActiveMembership()) {
                Integer num = safeApiCall(() -> profileApi.trialTrainingCompleted(studioId, token).data);
                hasTrialTraining = num != null && num > 0;
            }
        }
        if (settings.getUserProfile().hasTrialTraining != hasTrialTraining) {
            settings.getUserProfile().hasTrialTraining = hasTrialTraining;
            profile.changedTrialTrainings = true;
            profile.pendingUpdateUser = true;
        }
    }

    /**
     * Logs in.
     *
     * @param toLogin - login parameter
     * @return the login response
     */
    public LoginResponse login(LoginRequest toLogin, boolean loadSettingsFromServer) {
        // Returns null for a null request. Premium builds log in through the admin endpoint with
        // the tenant id and are not treated as user logins, so they skip the profile reload and
        // device registration.
        if (toLogin == null) return null;
        // A fresh error list for each login; it is attached to the response at the end.
        errors = new ArrayList<>();

        LoginResponse r;
        boolean isUserLogin;

        if (BaseLorleTecApp.isPremiumBuild()) {
            r = authApi.loginAdmin(LocaleUtils.getDefaultLanguage(), new AuthApi.LoginRequest(toLogin.username, toLogin.password, null, null, "tnt::02d06611-f388-4c08-8d89-53727a3c9e3d")).data;
            isUserLogin = false;
        } else {
            String appProject = APP_PROJECT;
            // Lucy login
            if (toLogin.loginType == 2) {
                LuciLoginRequest request = new LuciLoginRequest(toLogin.username, toLogin.password, toLogin.is_confirm);
                r = authApi.loginLucy(LocaleUtils.getDefaultLanguage(), request, appProject).data;
            } else if (!EmptyUtils.isEmpty(toLogin.facebookAccessToken)) {
                AuthApi.FacebookRequest request = new AuthApi.FacebookRequest(toLogin.facebookAccessToken, appProject);
                r = authApi.loginWithFacebook(LocaleUtils.getDefaultLanguage(), request, appProject).data;
            } else {
                AuthApi.LoginRequest request = new AuthApi.LoginRequest(toLogin.username, toLogin.password, toLogin.start_code, appProject);
                r = authApi.login(LocaleUtils.getDefaultLanguage(), request, appProject).data;
            }
            isUserLogin = true;
        }

        // User logins that load server settings reload the membership profile first, so storeData
        // patches and stores the profile with the merged references.
        if (isUserLogin && loadSettingsFromServer) {
            loadProfileDataOnLogin(r);
            storeData(r, toLogin, true, false);
        } else {
            storeData(r, toLogin, loadSettingsFromServer, false);
        }

        if (isUserLogin) {
            LoginResponse loginResponse = r;
            // Registers this device for the profile after the data is stored; a failure only adds
            // to errors.
            safeApiCall(() -> deviceApi.getOrCreateDevice(context, loginResponse.profileId, deviceUuidFactory.getUuid(), true));
        }

        // Carries every swallowed error from the reload, storeData and device registration back to
        // the caller.
        r.errors = errors;
        return r;
    }

    /**
     * Try to login silently - either with login credentials saved or if not, with facebooktoken
     */
    public void loginSilently(boolean hard) {
        // A saved username and password take priority over a saved Facebook token, and both paths
        // log in without loading server settings. If neither is usable, the method always ends by
        // throwing an ApiException with code 4403.
        final LoginRequest dataStoreToken = authDataStore.getSavedLogin();
        if (dataStoreToken != null) {
            if (!EmptyUtils.isEmpty(dataStoreToken.username) && !EmptyUtils.isEmpty(dataStoreToken.password)) {
                // username and password saved
                login(dataStoreToken, false);
                return;
            } else if (!EmptyUtils.isEmpty(dataStoreToken.facebookAccessToken)) {
                // facebook token is saved
                login(new LoginRequest(dataStoreToken.facebookAccessToken), false);
                return;
            }
        }

        if (hard) {
            // The device id is read before logout runs, because logout with endSession clears
            // prefs.
            String deviceId = prefs.getDeviceId();
            logout(null, false, true, true, true);
            safeApiCall(() -> deviceApi.logoffAllDevices(deviceUuidFactory.getUuid(), deviceId));
        }

        ApiResponse ret = new ApiResponse();
        ret.code = 4403;
        throw new ApiException(ret);
    }

    /**
     * Resets the push connection, stored auth data, language, session, cached user data and
     * Facebook login every time. The interceptor is reset only with resetCredentials, prefs are
     * cleared only with endSession, and dependencies are rebuilt only when a context is given.
     */
    public void logout(Context context, boolean clearAll, boolean resetAuthorization, boolean resetCredentials, boolean endSession) {
        pusherClient.resetConnection();
        authDataStore.clear();
        language.clear();
        if (resetCredentials) authInterceptor.reset();
        settings.clear();
        UserDataRepository.clearAllData();
        FacebookLoginHelper.logOut();
        Navigator.initSdk();
        if (endSession) {
            prefs.clearAll(clearAll, resetAuthorization);
        }
        if (context != null) LorleTecApp.initDependencies(context);
    }

    public void logoutInterceptor() {
        authInterceptor.reset();
    }

    /**
     * Not wrapped, so a failed refresh throws and nothing changes. The new tokens are saved to
     * prefs before they are applied to the interceptor and push client.
     */
    public void refreshToken() {
        LoginResponse newData = refreshTokenApi.refreshToken().data;
        prefs.edit()
                .putString("AUTH_TOKEN", newData.authentication)
                .putString("AUTH_REFRESH_TOKEN", newData.refreshToken).apply();
        authInterceptor.setToken(newData.authentication);
        pusherClient.setAccessToken(newData.authentication);
    }

    /**
     * Register the user.
     *
     * @param user - values to register with
     */
    @Nullable
    public LoginResponse register(RegistrationRequest user) {
       // Uses getAppProject(prefs) rather than APP_PROJECT. The session is stored only when the
       // server reports the user as confirmed; an unconfirmed registration returns the response
       // with no local session.
       String appProject = getAppProject(prefs);
        AuthApi.RegisterRequest request = new AuthApi.RegisterRequest(user.username, user.password, user.getEmail(), appProject);
        ApiResponse<LoginResponse> result = authApi.register(LocaleUtils.getDefaultLanguage(), request, appProject);

        if (result.data != null && result.data.isUserConfirmed()) {
            storeData(result.data, user, true, true);
        }

        return result.data;
    }

    /**
     * Stores the response unconditionally as a registration step, with the Facebook token as the
     * saved login.
     */
    public LoginResponse registerWithFacebook(String facebookAccessToken, UserAccount fbInfo) {
        String appProject = APP_PROJECT;
        AuthApi.FacebookRegisterRequest request = new AuthApi.FacebookRegisterRequest(facebookAccessToken, appProject, fbInfo.getEmail());
        LoginResponse r = authApi.registerWithFacebook(LocaleUtils.getDefaultLanguage(), ApiRequestUtils.toJsonBody(request, false), appProject).data;

        storeData(r, new LoginRequest(facebookAccessToken), true, true);
        return r;
    }

    /**
     * Stored auth data is cleared once the call returns. Falls back to the local password_reset
     * string when the server sends no message.
     */
    public String resetPassword(String username) {
        String appProject = getAppProject(prefs);
        ApiResponse result = authApi.resetPassword(LocaleUtils.getDefaultLanguage(), new AuthApi.ForgottenPasswordRequest(username, appProject), appProject);
        authDataStore.clear();
        return result != null && result.message != null ? result.message : context.getString(R.string.password_reset);
    }

    /**
     * Returns the localised username_forgotten string when the server returns a username,
     * otherwise null; stored auth data is cleared once the call returns.
     */
    @Nullable
    public String retrieveUsername(String email) {
        RetrieveUsernameResponse result = authApi.retrieveUsername(LocaleUtils.getDefaultLanguage(), new AuthApi.RetrieveUsernameRequest(email, "prj::01f61104-4bde-431a-9c59-3a7e592cef22", null)).data;
        authDataStore.clear();
        return (result != null && result.username != null) ? context.getString(R.string.username_forgotten) : null;
    }

    /**
     * A failed status request counts as not subscribed.
     */
    public boolean runtasticIsSubscribed() {
        SubscribeStatus status = safeApiCall(() -> projectApi.runtasticGetSubscribeStatus().data);
        return status != null && status.status;
    }

    /**
     * Picks the first account flagged as default, otherwise the first account; with no accounts,
     * or null info, the stored bank account is cleared. The passport number is only touched with
     * updatePassport, and the profile is saved only when the number changed and updateIdentity is
     * set.
     */
    public void storePrivateData(IdentityInfo pi, boolean updateIdentity, boolean updatePassport) {
        String passport = null;
        BankAccount defaultAccount = null;
        if (pi != null && !EmptyUtils.isEmpty(pi.bankAccounts)) {
            for (BankAccount account : pi.bankAccounts) {
                if (account.isDefault) {
                    defaultAccount = account;
                    break;
                }
            }
            if (defaultAccount == null) defaultAccount = pi.bankAccounts.get(0);
        }

        if (defaultAccount == null) {
            authDataStore.clearBankAccount();
        } else {
            authDataStore.saveBankAccount(defaultAccount);
        }

        if (updatePassport) {
            passport = pi != null ? pi.passport_number : null;
            if (!EqualityUtils.stringsEqual(settings.getUserProfile().passportNumber, passport)) {
                settings.getUserProfile().passportNumber = passport;
                if (updateIdentity) settings.saveProfile();
            }
        }
    }

    /**
     * Resolves the project from the country alone, with no network lookup, then stores it as
     * COUNTRY_PROJECT and applies it to the interceptor.
     */
    public void updateCountry(String country) {
        Profile p = new Profile();
        p.country = country;
        String project = getCountryProject(p, false);
        if (project == null) return;

        prefs.edit().putString("COUNTRY_PROJECT", project).apply();
        authInterceptor.setProject(project);
    }

    /**
     * All pref edits share one editor, created only when needed and applied once at the end. A
     * language change drops the cached news, event, POI and tag categories.
     */
    public void updateProfile(Profile p, boolean renewMembership, boolean forceChangeStudio) {
        SharedPreferences.Editor editor = null;
        if (!EqualityUtils.stringsEqual(settings.getUserProfile().language, p.language)) {
            editor = prefs.edit()
                    .remove("CATEGORIES_NEWS")
                    .remove("CATEGORIES_EVENTS")
                    .remove("CATEGORIES_POI")
                    .remove("CUSTOM_TAGS");
        }

        // A studio change drops only the cached course categories.
        if (!EqualityUtils.stringsEqual(settings.getSettings().studioId, p.getSafeSettings().getStudioId())) {
            if (editor == null) editor = prefs.edit();
            editor.remove("CATEGORIES_COURSES");
        }

        // In legacy builds, a country change whose project differs from the interceptor's logs off
        // all devices and re-subscribes this one. The first returned device id is saved, and
        // TOPICS_SUBSCRIPTION_TIME is set to 1 only when the push subscription succeeds.
        if (AppConfig.isLegacy) {
            if (!EqualityUtils.stringsEqual(settings.getUserProfile().country, p.country)) {
                String project = getCountryProject(p, false);
                if (!EqualityUtils.stringsEqual(authInterceptor.project, project)) {
                    //force logoff the other devices and register this one ...
                    List<BaseIdModel> devices = deviceApi.logoffAllDevices(deviceUuidFactory.getUuid(), p.getId());

                    if (editor == null) editor = prefs.edit();
                    editor.remove("TOPICS_SUBSCRIPTION_TIME");
                    if (!EmptyUtils.isEmpty(devices)) {
                        String deviceId = devices.get(0)._id;
                        editor.putString("API_DEVICE_ID", deviceId);
                        if (deviceApi.subscribeToPNs(deviceId)) {
                            editor.putLong("TOPICS_SUBSCRIPTION_TIME", 1L);
                        }
                    }
                }

                // The project is stored and applied on every country change, even when it matches
                // the interceptor's current project.
                if (project != null) {
                    if (editor == null) editor = prefs.edit();
                    editor.putString("COUNTRY_PROJECT", project);
                    authInterceptor.setProject(project);
                }
            }
        }

        // The session and language are updated before the pref edits are applied.
        settings.updateProfile(p, renewMembership, forceChangeStudio);
        language.updateSettings(prefs, p.language, p.country);

        // The fitness app also mirrors language and country into the LS_ keys.
        if (BaseLorleTecApp.isFitnessApp()) {
            if (editor == null) editor = prefs.edit();
            editor.putString("LS_LANGUAGE", p.language).putString("LS_COUNTRY", p.country);
        }

        if (editor != null) {
            editor.apply();
        }
    }



}
