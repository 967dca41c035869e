/*
 * Wraps PoiApi calls that fetch, search, count and favorite points of interest, and builds the
 * select strings those calls send. The static select builders lazily fill static caches shared by
 * all instances, and getSubSubprojectFields depends on getSubprojectFields having run first.
 * loadProjectSettings is the main flow. It loads a poi by place id or a project by hCWGProject,
 * then pushes sub-project, livestream, customization and membership data into the UserSession and
 * the ProjectSettingsLoadResult, and ends with session.updateProject. Inside that flow, API
 * failures are either thrown or gathered in an optional error list, depending on whether the
 * caller passes one.
 */
package de.lorletec.core.api.service;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.ApiException;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.base.BaseTitleDescIdItem;
import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.core.jobs.poi.PoiTitleSearchJob;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.AdvancedGymSearchModel;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.PoiWithCat;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.core.model.sportrick.SportrickLoginResponse;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import activity.ActivityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.core.LocaleManager;

import logging.Logger;

import app.media.MediaType;
import app.media.UploadFolder;

import model.membership.CurrencySettings;

import projects.AppSettingsResponse;
import projects.ApplicationSettings;
import project.ApiProject;
import projects.SubProject;

import app.api.response.ApiResponse;
import app.api.response.DeprecatedApiResponse;

import app.session.UserSession;

import sorting.SortOrder;

import store.AppPreferences;
import app.auth.AuthDataStore;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ReflectionUtils;
import app.ui.SpanUtils;

public class PoiService {

    /**
     * Lazily built select-string caches. They are static, so every PoiService instance shares
     * them, and once set they are not rebuilt.
     */
    private static String PROJECT_FIELDS, SUBPROJECT_FIELDS, APP_SETTINGS_FIELDS;
    /**
     * Page size used by the title searches when the caller gives no limit.
     */
    private static final Integer DEFAULT_SEARCH_LIMIT = 10;

    private final PoiApi poiApi;

    /**
     * Supplies the language, or its default, sent with the hCWGProject project-data request in
     * loadProjectSettings.
     */
    private final LocaleManager language;

    public PoiService(PoiApi poiApi, LocaleManager language) {
        this.poiApi = poiApi;
        this.language = language;
    }

    /**
     * Only an explicit Boolean.TRUE for is_video_muted gives true. Missing data, a null flag or an
     * ApiException all give false, so a failed request counts as not muted.
     */
    private boolean appSettingsIsVideoMuted() {
        try {
            AppSettingsResponse asObj = poiApi.getAppSettings().data;
            if (asObj == null)
                return false;
            return Boolean.TRUE.equals(asObj.is_video_muted);
        } catch (ApiException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Cached on first call. Beta builds get the shop fields of both the project and sub-project
     * application settings, and other builds an empty suffix. The leading comma lets
     * loadProjectSettings append it directly to buildPoiSelect(true).
     */
    private static String buildApplicationSettingsSelect() {
        if (APP_SETTINGS_FIELDS == null) {
            if (BaseLorleTecApp.isBetaBuild()) {
                APP_SETTINGS_FIELDS = ",project.application_settings.shop_from,project.application_settings.hide_shop_section,sub_project.application_settings.shop_from,sub_project.application_settings.hide_shop_section";
            } else {
                APP_SETTINGS_FIELDS = "";
            }
        }
        return APP_SETTINGS_FIELDS;
    }

    /**
     * Beta builds add the project to the include list sent with the poi, next to sub_project and
     * sub_sub_project. The leading comma lets it be appended to that list.
     */
    private String buildPoiProjectInclude() {
        if (BaseLorleTecApp.isBetaBuild()) {
            return ",project";
        } else
            return "";
    }

    /**
     * Without extraFields only the base poi fields and the media thumb and header selects are
     * returned. With extraFields the order is project fields, sub-project fields, sub-sub-project
     * fields, store and id fields, checkin counts and livestream projects, then the base fields.
     * Java evaluates the concatenation left to right, so getProjectFields, which calls
     * getSubprojectFields, fills SUBPROJECT_FIELDS before getSubSubprojectFields reads it.
     */
    public static String buildPoiSelect(boolean extraFields) {
        // get the thumbnails of a poi
        String media = Cloudinary.toSelect("media.thumb", "media.headers");
        String poiFields = "project,sub_project,sub_sub_project,title,city,street,zip,settings.pro," + media;

        if (!extraFields) {
            return poiFields;
        }

        // all fields
        return getProjectFields() + "," +  getSubprojectFields() +  getSubSubprojectFields() + getAdditionalPoiFields() + ",checkins_number,maximum_checkins_number,sub_project.livestream_project,sub_sub_project.livestream_project," + poiFields;
    }

    /**
     * Acts only with AppConfig.customAppSettings and with both application_settings and settings
     * present. It then copies enableLuci from the project settings into its application settings;
     * otherwise the project is left as is. loadProjectSettings calls it on the incoming project
     * and again after reloading one.
     */
    public static void copyCustomAppSettings(ApiProject data) {
        if (AppConfig.customAppSettings && data != null && data.application_settings != null) {
            if (data.settings != null) {
                data.application_settings.enableLuci = data.settings.enableLuci;
            }
        }
    }

    /**
     * sportrick_id is only requested when Sportrick is enabled; loadProjectSettings hands
     * poi.sportrick_id to applySubProject.
     */
    private static String getAdditionalPoiFields() {
        if (AppConfig.enableSportrick) {
            return ",google_play_url,itunes_url,esolution_id" + ",sportrick_id";
        }
        return ",google_play_url,itunes_url,esolution_id";
    }

    /**
     * Only the first returned entry is used. A null default_ is replaced by params built from the
     * session with 11. An empty list or a null first entry yields new CurrencySettings(true)
     * instead of null.
     */
    public static CurrencySettings getMembershipSettings(String selectMembershipSettings, ProjectApi projectApi, UserSession session, RequestParams default_) {
        if (default_ == null) {
            default_ = new RequestParams(11, session);
        }
        List<CurrencySettings> settings = projectApi.getMembershipSettings(selectMembershipSettings, default_.project, default_.subProject, default_.subSubProject).data;
        if (EmptyUtils.isEmpty(settings) || settings.get(0) == null) {
            return new CurrencySettings(true);
        } else {
            CurrencySettings ret = settings.get(0);
            // bank data is mandatory if nothing is set
            if (ret.bank_data_mandatory == null) {
                settings.get(0).bank_data_mandatory = Boolean.TRUE;
            }
            return ret;
        }
    }

    /**
     * Requests only parent and sub_parent, which setLivestreamsSettings uses to derive the nesting
     * level. An ApiException is printed and gives null.
     */
    private ApiProject getProjectById(String livestreamProject) {
        try {
            return poiApi.getProjectById(livestreamProject, "parent,sub_parent").data;
        } catch (ApiException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Built once and cached, so later changes to the AppConfig flags are not picked up. Example:
     * "sub_project.settings" becomes "settings", then a comma, then the annotated ApiProject
     * names, plus ",application_settings" when custom app settings are on.
     */
    public static String getProjectFields() {
        if (PROJECT_FIELDS == null) {
            PROJECT_FIELDS = getSubprojectFields().replace("sub_project.settings", "settings") +
                    "," +
                    ReflectionUtils.joinAnnotatedNames(ApiProject.class, "")
                    +
                    (AppConfig.customAppSettings ? ",application_settings" : "")
            ;

            // Legacy builds also request the guest pass location checkbox and the trial training
            // flag of the application settings.
            if (BaseLorleTecApp.isLegacyBuild()) {
                PROJECT_FIELDS += ",application_settings.checkbox_guestpass_location,application_settings.enable_trial_training";
            }
        }
        return PROJECT_FIELDS;
    }

    /**
     * Reuses the sub-project select with each "sub_project." prefix renamed, so
     * "sub_project.settings" becomes ",sub_sub_project.settings". It reads SUBPROJECT_FIELDS
     * directly, so getSubprojectFields must have run first.
     */
    public static String getSubSubprojectFields() {
        return "," + SUBPROJECT_FIELDS.replace("sub_project.", "sub_sub_project.");
    }

    /**
     * Fixed to the sub-project settings and cached like the other selects.
     */
    public static String getSubprojectFields() {
        if (SUBPROJECT_FIELDS == null) {
            SUBPROJECT_FIELDS = "sub_project.settings";
        }
        return SUBPROJECT_FIELDS;
    }

    /**
     * The level is 2 when the livestream project has a sub_parent and 1 when it has only a parent.
     * It is 0 when it has neither, when the poi has no livestream project, or when the lookup
     * fails. For example, a project with parent set and sub_parent empty gives 1. Session values
     * and pendingUpdateUserData change only when the project id or the level differs from what the
     * session holds.
     */
    private void setLivestreamsSettings(ProjectSettingsLoadResult result, Poi poi, UserSession session) {
        // check if the livestream project has changed
        String livestreamProject = poi.getLivestreamProject();
        int livestreamLevel = 0;
        if (!EmptyUtils.isEmpty(livestreamProject)) {
            ApiProject p = getProjectById(livestreamProject);
            if (p != null) {
                if (!EmptyUtils.isEmpty(p.sub_parent)) {
                    livestreamLevel = 2;
                } else if (!EmptyUtils.isEmpty(p.parent)) {
                    livestreamLevel = 1;
                }
            }
        }

        if (!EqualityUtils.stringsEqual(
                session.getSettings().livestreamProject,
                livestreamProject
                )
        ) {
            session.getSettings().livestreamProject = livestreamProject;
            result.pendingUpdateUserData = true;
        }
        if (session.getSettings().livestreamLevel != livestreamLevel) {
            session.getSettings().livestreamLevel = livestreamLevel;
            result.pendingUpdateUserData = true;
        }
    }

    /**
     * Beta builds only. Returns early for one fixed project id when the poi has no real
     * sub-project. Two fixed project ids take application settings from the referenced project,
     * and every other project from the referenced sub-project. With no references, or no matching
     * reference, nothing is synced.
     */
    private void updateAppSettings(Poi poi, ProjectSettingsLoadResult result, UserSession session) {
        if (!BaseLorleTecApp.isBetaBuild()) {
            return;
        }
        String projectId = poi.getProject();
        String subprojectId = poi.getRealSubprojectId();
        if ("prj::01f61104-4bde-431a-9c59-3a7e592cef22".equals(projectId) && EmptyUtils.isEmpty(subprojectId)) {
            return;
        }

        ApplicationSettings appConfig = null;
        References refs = poi.getReferences();
        if (refs != null) {
            if ("prj::a239afc4-136d-48ee-9515-ba20e297a15c".equals(projectId)
                    || "prj::52c84255-897b-462b-a4af-e3781ffa77e7".equals(projectId)) {
                if (refs.project != null) {
                    appConfig = refs.project.application_settings;
                }
            } else {
                if (refs.subProject != null) {
                    appConfig = refs.subProject.application_settings;
                }
            }
        }
        if (appConfig != null) {
            session.context.settings.syncFrom(appConfig);

            // Assigned rather than combined, so after this line the flag is true only when this
            // config has custom or shop settings.
            result.pendingUpdateCustomization = appConfig.hasCustomSettings || appConfig.hasShopSettings;
        }
    }

    /**
     * Posts the url as an image in the studio image folder; text is used both as the media text
     * and as the post body text.
     */
    public void addPhoto(String projectId, ActivityCategory category, String url, String text, String title) {
        try {
            poiApi.addPhoto(projectId, category.getValue(), new PoiApi.PostPhotoBody(
                    MediaUploadContainer.createPhoto(
                            url,
                            null,
                            MediaType.IMAGE,
                            null,
                            text,
                            title,
                            null,
                            UploadFolder.STUDIO_IMAGE),
                    text
            ));
        } catch (Exception ex) {
            // the selfie app retries once on error 4301; if the retry fails, the original error is thrown
            if (BaseLorleTecApp.isSelfieApp() && ex instanceof ApiException) {
                // Errors with a code other than 4301 reach the final throw unchanged. So does any
                // exception thrown outside the selfie app, or any that is not an ApiException.
                try {
                    ApiException ape = (ApiException) ex;
                    if (ape.error.code == 4301) {
                        poiApi.addPhoto(projectId, category.getValue(), new PoiApi.PostPhotoBody(
                                MediaUploadContainer.createPhoto(
                                        url,
                                        null,
                                        MediaType.IMAGE,
                                        null,
                                        text,
                                        title,
                                        null,
                                        UploadFolder.STUDIO_IMAGE),
                                text
                        ));
                        // A successful retry swallows the first error.
                        return;
                    }
                } catch (Exception retryEx) {
                    throw ex;
                }
            }
            throw ex;
        }
    }

    public void favoritePoi(String poiId) {
        poiApi.putPoiToFavorites(poiId);
    }

    /**
     * Gets poi
     */
    public Poi get(String poiId) {
        // A null or empty id returns null without a request.
        if (EmptyUtils.isEmpty(poiId)) {
            return null;
        }
        return poiApi.get(poiId).response;
    }

    /**
     * Gets activities of gym
     */
    public List<UserActivity> getActivities(String gymId, ActivityCategory category) {
        return poiApi.getActivities(gymId, category.getValue()).response;
    }

    public List<UserActivity> getActivitiesWithTaggedPoi(GetPoiPhotosAndTagsJob.GetPoiPhotosAndTagsParams params) {
        return poiApi.getActivitiesWithTag(params.locale, params.activityFilter,
                params.complete,
                params.search,
                params.persist,
                params.page,
                params.limit,
                params.placeId).data;
    }

    public List<Poi> getBy(String city, String category, int offset, int count) {
        return poiApi.getByCityAndCategory(city, category, offset, count).response;
    }

    /**
     * A non-empty locale, with a search containing "category" and no persist flag, goes through
     * the category endpoint and is converted by PoiWithCat.toPoi. Every other case, including an
     * empty locale, calls the plain getById, which also sends orderBy and location.
     */
    public Poi getById(GetPoiJob.GetPoiParams params) {
        if (!EmptyUtils.isEmpty(params.locale)) {
            if (params.search != null && params.persist == null && params.search.contains("category")) {
                return PoiWithCat.toPoi(poiApi.getByIdCat(params.locale,
                        params.search, params.persist, params.complete, params.placeId).response);
            } else {
                return poiApi.getById(params.locale,
                        params.search, params.orderBy, params.persist, params.complete, params.placeId, params.location).data;
            }
        } else {
            return poiApi.getById(params.locale,
                    params.search, params.orderBy, params.persist, params.complete, params.placeId, params.location).data;
        }
    }

    /**
     * Logs the error and returns -1 instead of throwing, so a negative value means the count is
     * unknown.
     */
    public int getCheckedInMembersCount(String projectId) {
        try {
            return poiApi.getCheckedInMembersCount(projectId).data;
        } catch (ApiException ex) {
            Logger.error(ex);
            return -1;
        }
    }

    /**
     * Counts the pois of one fixed project id, leaving every other filter null.
     */
    public int getCount() {
        return poiApi.getCount(null, null, null, null, null, null, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c").data;
    }

    /**
     * Same paging and place filters as getActivitiesWithTaggedPoi but without an activity filter.
     */
    public List<UserActivity> getPhotos(JobParams params) {
        return poiApi.getPhotos(params.locale,
                params.complete,
                params.search,
                params.persist,
                params.page,
                params.limit,
                params.placeId).response;
    }

    public Poi getPoiTitle(String placeId) {
        return poiApi.getPoiTitle(placeId).response;
    }

    public List<Profile> getProfessionals(String search, String placeId, Integer offset, Integer count) {
        return poiApi.getProfessionals(search, placeId, offset, count).data;
    }

    /**
     * Fetches the profiles of the request's target under the PROFILES activity category, with the
     * request's page and limit.
     */
    public List<Profile> getProfiles(PoiApi.ProfilesRequest request) {
        return poiApi.getProfiles(request.getTargetId(), ActivityCategory.PROFILES.getValue(), request.getPage(), request.getLimit()).response;
    }

    public List<Poi> getRaw(PoiSearchJob.PoiSearchParams params) {
        return poiApi.getRaw(params.customTagId, params.placeId, params.country, params.page, params.limit).data;
    }

    /**
     * When the app has selected locations, the result is true exactly when there is one; for
     * example, three locations give false. With a null app or no locations it falls back to
     * getCount(), which makes a request.
     */
    public Boolean isSingleGym(ApplicationSettings app) {
        if (app != null && !EmptyUtils.isEmpty(app.selected_locations)) {
            return app.selected_locations.size() == 1;
        }
        return getCount() == 1;
    }

    /**
     * Loads by place id when one is given, otherwise by hCWGProject, then updates the session and
     * fills result. With a null errorCollector, failures of the poi load and of safeApiCall are
     * thrown; otherwise they are added to the list and loading continues with null values.
     * showAllSettings also refreshes privacy, project and currency settings and the category
     * titles. Without it, currency settings are reloaded only if the session's request params
     * changed. Returns the poi, or null when placeId is empty or the poi was not found or failed
     * to load.
     */
    public Poi loadProjectSettings(
            String placeId,
            String hCWGProject,
            ProjectApi projectApi,
            AuthDataStore store,
            UserSession session,
            SportrickApi sportrickApi,
            AppPreferences dataStore,
            ProjectSettingsLoadResult result,
            boolean showAllSettings,
            List<Throwable> errorCollector
    ) {

        // Runs on the project the caller passed in; if a reload below replaces it, the copy is
        // repeated on the new one.
        copyCustomAppSettings(result.project);

        ApiProject refreshedProject = result.project;
        // Beta builds snapshot the incoming settings here, before later steps modify
        // result.project. With custom app settings off, this snapshot becomes the projectSettings
        // passed to updateProject when showAllSettings is set.
        ProjectSettings originProjectSettings = BaseLorleTecApp.isBetaBuild()
                && refreshedProject != null && refreshedProject.settings != null ? refreshedProject.settings.clone() : null;
        Poi poi = null;
        if (EmptyUtils.isEmpty(placeId)) {
            if (!EmptyUtils.isEmpty(hCWGProject)) {
                // The project id is recorded even if the request below fails.
                result.hCWGProject = hCWGProject;
                result.project = safeApiCall(
                        () -> projectApi.getProjectData(hCWGProject, getProjectFields(), language.getLanguageOrDefault()).data,
                        errorCollector
                );
                copyCustomAppSettings(result.project);
            }

            // With no place id, Sportrick is turned off in the loaded project settings and the
            // stored token is cleared, even when no project was loaded.
            if (AppConfig.enableSportrick) {
                if (result.project != null) {
                    if (result.project.settings != null) {
                        result.project.settings.enableSportrick = false;
                    }
                }
                store.setSportrickToken(null);
            }

            // disable calculate setting
            if (result.project != null && result.project.settings != null) {
                result.project.settings.enableCalculate = false;
            }

        } else {
            try {

                // The place id goes in as the locale. The include list holds no "category", so
                // getById takes its plain endpoint with the full select plus the beta app-settings
                // fields.
                poi = getById(
                        (GetPoiJob.GetPoiParams) GetPoiJob.createParams("")
                                .setLocale(placeId)
                                .setSelect(buildPoiSelect(true) + buildApplicationSettingsSelect())
                                .setSearchAndPersist("sub_project,sub_sub_project" + buildPoiProjectInclude(), true)
                );
                if (poi != null) {
                    updateAppSettings(poi, result, session);

                    SubProject s = poi.getDeepestSubProject();
                    if (s != null) {
                        // Skipped for one fixed sub-project id. For any other, only
                        // enableBodycheck is taken from the custom app project settings.
                        if (AppConfig.customAppSettings && !EqualityUtils.stringsEqual(s.id, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c")) {
                            // take only the bodycheck setting from the custom app settings
                            SubProjectSettings customProjectSettings = ProjectData.customAppProjectSettings(result.project, poi);
                            if (customProjectSettings != null) {
                                s.settings.enableBodycheck = customProjectSettings.enableBodycheck;
                            }
                        }
                        // The deepest sub-project id becomes both the result's sub-project and its
                        // hCWGProject. A blank ApiProject is created when none was loaded, so
                        // applySubProject has a target.
                        result.subproject = result.hCWGProject = s.id;
                        if (result.project == null) {
                            result.project = new ApiProject();
                        }
                        // With syncCalculate, enableCalculate of the direct sub-project overrides
                        // the deepest one's. For example, a deepest sub-project with false under a
                        // sub-project with true ends up true.
                        if (AppConfig.syncCalculate) {
                            SubProject fromPoi = poi.getSubProject();
                            if (fromPoi != null) {
                                s.settings.enableCalculate = fromPoi.settings.enableCalculate;
                            }
                        }
                        result.project.applySubProject(s, poi.sportrick_id);
                    }
                    setLivestreamsSettings(result, poi, session);

                    if (AppConfig.customAppSettings) {
                        result.itunes_url = poi.itunes_url;
                        result.google_play_url = poi.google_play_url;
                    }
                }
            } catch (ApiException ex) {
                // Only ApiException is handled here. With no collector it is rethrown; otherwise
                // it is recorded and loading goes on with poi null.
                ex.printStackTrace();
                if (errorCollector == null) {
                    throw ex;
                }
                errorCollector.add(ex);
            }
        }
        // Built from the session before applyPoi changes its settings, so the final else branch
        // can tell whether the request params moved. With showAllSettings it stays null and is not
        // used.
        RequestParams origin = null;
        if (!showAllSettings) {
            origin = new RequestParams(11, session);
        }
        // applyPoi runs even with a null poi; a true result marks both the poi change and a
        // pending user data update.
        if (session.getSettings().applyPoi(poi, true, null)) {
            result.changedPoi = true;
            result.pendingUpdateUserData = true;
        }

        // Only for a session with a profile key and a non-empty user profile.
        if (!EmptyUtils.isEmpty(session.profileKey) && !session.getUserProfile().isEmpty()) {
            if (!EqualityUtils.stringsEqual(session.getUserProfile().subProjectId, result.subproject)) {
                session.getUserProfile().subProjectId = result.subproject;
                result.pendingUpdateUserProfile = true;
            }

            // Runs after the sub-project id update, so the token is requested for
            // result.subproject. A null response, null data or an ApiException clears the stored
            // token.
            if (session.hasSportrick(dataStore, store)) {
                if (sportrickApi != null) {
                    try {
                        ApiResponse<SportrickLoginResponse> tokenResponse = sportrickApi.sportrickGetToken(session.getUserProfile().subProjectId);
                        if (tokenResponse != null && tokenResponse.data != null) {
                            store.setSportrickToken(tokenResponse.data.token);
                        } else {
                            store.setSportrickToken(null);
                        }
                    } catch (ApiException ex) {
                        store.setSportrickToken(null);
                    }
                }
            }
        }

        ProjectSettings projectSettings = null;
        CurrencySettings currencySettings = null;

        if (showAllSettings) {

            // Trial builds skip the app-settings request and count as not muted. A change flips
            // showPrivacy and flags both customization and global music updates.
            boolean muted = BaseLorleTecApp.isTrialBuild() ? false : appSettingsIsVideoMuted();
            if (muted != session.context.settings.showPrivacy) {
                session.context.settings.showPrivacy = muted;
                result.pendingUpdateCustomization = true;
                result.hasGlobalMusicChanges = true;
            }

            if (AppConfig.customAppSettings) {
                // Reads the web, language, country, music and fitpoint flags from one fixed
                // project with a null language. Only the language and country flags are copied
                // into the loaded project.
                ApiProject settingsProject = safeApiCall(
                        () -> projectApi.getProjectData(
                                "prj::01f61104-4bde-431a-9c59-3a7e592cef22",
                                "settings.enableFitpoint,settings.enableCountrySettings,settings.enableLanguageSettings,settings.enableMusicPlaylists,settings.web-routes,settings.web-base-url",
                                null
                        ).data,
                        errorCollector
                );
                if (settingsProject != null && settingsProject.settings != null) {
                    projectSettings = settingsProject.settings;

                    if (result.project != null && result.project.settings != null) {
                        result.project.settings.enableLanguageSettings = projectSettings.enableLanguageSettings;
                        result.project.settings.enableCountrySettings = projectSettings.enableCountrySettings;
                    }
                }


            } else if (originProjectSettings != null) {
                projectSettings = originProjectSettings;
            } else if (result.project != null) {
                projectSettings = result.project.settings;
            }

            // Passing null lets getMembershipSettings build params from the session as it stands
            // after applyPoi.
            currencySettings = safeApiCall(
                    () -> getMembershipSettings(
                            "bank_data_mandatory,currency,currency_position,price_separator,separator_before_decimal,passport_number_mandatory",
                            projectApi, session, null
                    ),
                    errorCollector
            );

            // The titles are optional: the collector-free safeApiCall turns any failure into null,
            // and the title field is then left unchanged.
            if (AppConfig.loadCategoryTitles && projectSettings != null) {
                // load the top category titles
                String selectedLang = session.getUserProfile().language;
                // nutrition
                BaseTitleDescIdItem categoryTitle = safeApiCall(
                        () -> projectApi.loadCategoryTitle("cat::6e275e52-e40a-492e-958d-a2463d190860", selectedLang).data
                );
                if (categoryTitle != null) {
                    projectSettings.nutritionCatTitle = categoryTitle.title;
                }
                // training
                categoryTitle = safeApiCall(
                        () -> projectApi.loadCategoryTitle("cat::4833e587-9ad8-4699-89e1-c9500889ceeb", selectedLang).data
                );
                if (categoryTitle != null) {
                    projectSettings.trainingCatTitle = categoryTitle.title;
                }
            }

        } else {
            // Membership settings are reloaded for current only when it differs from origin;
            // otherwise currencySettings stays null.
            RequestParams current = new RequestParams(11, session);
            if (!current.equals(origin)) {
                currencySettings = safeApiCall(
                        () -> getMembershipSettings(
                                "bank_data_mandatory,currency,currency_position,price_separator,separator_before_decimal,passport_number_mandatory",
                                projectApi, session, current
                        ),
                        errorCollector
                );
            }
        }

        // Runs at most once per call, before updateProject. The flag may come from
        // updateAppSettings, from the privacy change or from the caller.
        if (result.pendingUpdateCustomization) {
            session.context.settings.asyncUpdate();
        }

        // Called last, so it receives the project after applySubProject together with the settings
        // and currency chosen above. Nulls are passed through when nothing was loaded.
        result.hasProjectChanges = session.updateProject(result.project, projectSettings, currencySettings);

        return poi;
    }

    /**
     * Sorted by title. A null limit falls back to DEFAULT_SEARCH_LIMIT, and the origin text is
     * turned into a search query by SpanUtils.toSearchQuery.
     */
    public List<Poi> searchApprovedPoiTitles(PoiTitleSearchJob.PoiTitleSearchParams params) {
        return poiApi.getApprovedPois(params.sessionKey,
                SpanUtils.toSearchQuery(params.origin),
                params.page,
                params.limit == null ? DEFAULT_SEARCH_LIMIT : params.limit,
                params.placeId,
                params.search,
                params.persist,
                params.location,
                params.enabled,
                SortOrder.TITLE.getValue()).data
                ;
    }

    /**
     * Same arguments and defaults as searchApprovedPoiTitles, sent to the searchPoiTitles endpoint
     * instead.
     */
    public List<Poi> searchPoiTitles(PoiTitleSearchJob.PoiTitleSearchParams params) {
        return poiApi.searchPoiTitles(params.sessionKey,
                SpanUtils.toSearchQuery(params.origin),
                params.page,
                params.limit == null ? DEFAULT_SEARCH_LIMIT : params.limit,
                params.placeId,
                params.search,
                params.persist,
                params.location,
                params.enabled,
                SortOrder.TITLE.getValue()).data
                ;
    }

    /**
     * A non-empty locale means a single poi. It uses the category endpoint when search contains
     * "category" and persist is null, and otherwise getById. The getById result is wrapped in a
     * one-element list, or null is returned when nothing is found.
     */
    public List<Poi> searchPois(PoiSearchJob.PoiSearchParams params) {
        if (!EmptyUtils.isEmpty(params.locale)) {
            if (params.search != null && params.persist == null && params.search.contains("category")) {
                return PoiWithCat.toPoiList(poiApi.searchPoiWithCat(params.locale,
                        params.search,
                        params.placeId).response);
            } else {
                Poi poi = poiApi.getById(params.locale,
                        params.search,
                        params.orderBy,
                        params.persist,
                        params.complete, params.placeId, params.location).data;
                if (poi == null) {
                    return null;
                }
                List<Poi> ret = new ArrayList<>(1);
                ret.add(poi);
                return ret;
            }
        }

        // Without a locale the same category test picks between the category-aware and the plain
        // search. A rating becomes a greater-or-equal filter with one decimal, and Locale.ROOT
        // keeps a dot as separator, so 4.0 becomes "$gte:4.0" under any device locale.
        if (params.search != null && params.persist == null && params.search.contains("category")) {
            return PoiWithCat.toPoiList(poiApi.searchPoiWithCat(params.origin,
                    params.sessionKey,
                    params.country,
                    params.limit,
                    params.page,
                    params.search,
                    params.latLng,
                    params.rating != null ? String.format(Locale.ROOT, "$gte:%.1f", params.rating) : null,
                    params.openNow,
                    params.types,
                    params.name,
                    params.address,
                    params.nameQuery,
                    params.addressQuery,
                    params.approvedOnly,
                    params.verifiedOnly,
                    params.radius,
                    params.categories,
                    params.location,
                    params.enabled,
                    params.placeId).response);
        } else {
            return poiApi.searchPoi(params.origin,
                    params.sessionKey,
                    params.country,
                    params.limit,
                    params.page,
                    params.search,
                    params.persist,
                    params.latLng,
                    params.rating != null ? String.format(Locale.ROOT, "$gte:%.1f", params.rating) : null,
                    params.openNow,
                    params.types,
                    params.name,
                    params.address,
                    params.nameQuery,
                    params.addressQuery,
                    params.approvedOnly,
                    params.verifiedOnly,
                    params.radius,
                    params.categories,
                    params.location,
                    params.enabled,
                    params.placeId).data;
        }
    }

    public void unfavoritePoi(String poiId) {
        poiApi.removePoiFromFavorites(poiId);
    }

    /**
     * With a collector, any exception is added to it and null is returned. Without one, it is
     * rethrown wrapped in ApiException, so callers of loadProjectSettings choose between failing
     * fast and collecting.
     */
    private<T> T safeApiCall(Callable<T> callable, List<Throwable> errorCollector) {
        try {
            return callable.call();
        } catch (Exception ex) {
            if (errorCollector == null) {
                throw new ApiException(ex);
            } else {
                errorCollector.add(ex);
                return null;
            }
        }
    }
    /**
     * Swallows every Throwable, errors included, and returns null; used for the optional category
     * titles.
     */
    private<T> T safeApiCall(Callable<T> callable) {
        try {
            return callable.call();
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Counts the pois matching the params' origin, tag, position, radius and location filters.
     */
    public int getCount(PoiSearchJob.PoiSearchParams params) {
        return poiApi.getCount(params.origin,
                params.sessionKey,
                params.customTagId,
                params.latLng,
                params.verifiedOnly,
                params.radius,
                params.location)
                .data;
    }

    /**
     * Joins the coordinates with commas, so {52.5, 13.4} gives "52.5,13.4"; a null or empty array
     * sends no location. sortOrder must not be null, since its value is read.
     */
    public List<Poi> get(int offset, int count, String orderBy, double[] coordinates, Integer distance, String country, SortOrder sortOrder) {
        String location = null;
        if (coordinates != null) {
            for (double d : coordinates) {
                if (location != null) {
                    location = location + "," + String.valueOf(d);
                } else {
                    location = String.valueOf(d);
                }
            }
        }

        return
                poiApi.get(offset, count, orderBy, location, distance, country, sortOrder.getValue()).response;
    }

    /**
     * Title search on the first page with DEFAULT_SEARCH_LIMIT results, sorted by title, with the
     * other filters null.
     */
    public List<Poi> searchPoiTitles(String search) {
        return poiApi.searchPoiTitles("title", SpanUtils.toSearchQuery(search),
                1,
                DEFAULT_SEARCH_LIMIT,
                "title",
                null, null, null, null, SortOrder.TITLE.getValue()).data;
    }

    /**
     * With AppConfig.usePoiLocation the params' location is dropped and never sent.
     */
    public List<Poi> get(JobParams params) {
        String location = params.location;
        if (AppConfig.usePoiLocation) {
            location = null;
        }
        return poiApi.get(params.placeId,
                params.orderBy,
                params.country,
                location,
                params.page,
                params.limit).data;
    }

    /**
     * Goes straight to the plain endpoint, without the category branch of getById(GetPoiParams).
     */
    public Poi getById(String locale, String search, String orderBy, Boolean persist, Boolean complete, String placeId, String location) {
        return poiApi.getById(locale,
                search,
                orderBy,
                persist,
                complete, placeId, location).data;
    }

    /**
     * Without a place, the overload taking the category id is used; with a place, the place is
     * sent and the category id is not. A name also restricts matching to title and desc. A default
     * location sends no coordinates, and services are joined with "+" by SpanUtils.
     */
    public DeprecatedApiResponse<List<Poi>> searchPois(AdvancedGymSearchModel model,  int offset, int count) {
        // search by: poi name OR place id OR lat,lng
        if (EmptyUtils.isEmpty(model.getPoiPlace())) {
            return poiApi.searchPois(
                    model.getPoiName(),
                    model.getPoiName() == null ? null : "title,desc",
                    model.isDefaultLocation() ? null : SpanUtils.join(",", model.getLatitude(), model.getLongitude()),
                    model.getDistance(),
                    EmptyUtils.isEmpty(model.getServices()) ? null : SpanUtils.join("+", model.getServices()),
                    model.getCategoryId(),
                    offset,
                    count
            );
        }
        return poiApi.searchPois(
                model.getPoiName(),
                model.getPoiName() == null ? null : "title,desc",
                model.getPoiPlace(),
                model.isDefaultLocation() ? null : SpanUtils.join(",", model.getLatitude(), model.getLongitude()),
                model.getDistance(),
                EmptyUtils.isEmpty(model.getServices()) ? null : SpanUtils.join("+", model.getServices()),
                offset,
                count
        );
    }
}
