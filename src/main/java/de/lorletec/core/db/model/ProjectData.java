/*
 * Local record of the app project's feature flags, web routes and currency formatting, stored
 * through DBFlow's BaseModel and passable via Parceler. Values come from an ApiProject plus
 * optional parent-project settings and currency settings; fillFromApi sets some fields by hand and
 * copies the rest by Keep2 group through ReflectionUtils. updateAsync is the main entry point. It
 * inserts when the row has no id yet; otherwise it builds a fresh instance, compares it group by
 * group with equalsSmart and, only on a difference, copies it in and queues an async update.
 * Groups whose source was null are neither compared nor copied, so their stored values survive.
 */
package de.lorletec.core.db.model;

import androidx.annotation.Keep;

import com.raizlabs.android.dbflow.structure.BaseModel;

import de.lorletec.api.modelnoproguard.project.ProjectSettings;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;

import app.session.AsyncInsertModel;

import model.membership.CurrencySettings;

import org.parceler.Parcel;

import project.ApiProject;
import projects.SubProject;
import project.WebRoutes;

import separator.ListSeparator;
import separator.WordSeparator;

import annotation.Keep2;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ReflectionUtils;

@Parcel
public class ProjectData extends BaseModel {
    /**
     * Group numbers used in the Keep2 type attribute and passed to ReflectionUtils to choose which
     * fields to compare or copy. ReflectionUtils is also called with 0 for the general group.
     */
    public static final int FIELD_MEMBERSHIP = 1;
    /**
     * Marks fields filled from the ProjectSettings argument. They are compared and copied only
     * when that argument was non-null.
     */
    public static final int FIELD_PARENT_PROJ = 2;
    public static final int FIELD_PROFILE = 3;

    private static final String TAG = "DBG.ProjectData";
    private static final boolean DEBUG = false;

    @Keep2("enableBooking")
    public boolean isBookingAllowed;

    @Keep2("enableLivestream")
    public boolean isLivestreamsAllowed;

    @Keep2("enableFNLivestreams")
    public boolean isFnLivestreamsAllowed;

    @Keep2(type = FIELD_PARENT_PROJ)
    public boolean isLanguageAllowed;

    @Keep2(type = FIELD_PARENT_PROJ)
    public boolean isMusicAllowed;

    @Keep2(type = FIELD_PARENT_PROJ)
    public boolean isCountryAllowed;

    /**
     * Identity of the stored row; while it is empty, nothing has been stored. fillFromApi (for a
     * non-null project) and updateAsyncIntro (on first store) set it to AuthService.APP_PROJECT.
     */
    public String id;

    @Keep2(type = FIELD_PARENT_PROJ)
    public String webBaseUrl;

    /**
     * fillFromApi sets this explicitly from the settings' hasOwnShop().
     */
    @Keep2(calculable = true)
    public boolean hasOwnShop;

    @Keep2(calculable = true)
    public boolean hasOwnShopFn;

    @Deprecated
    public boolean enableBodyScanIQ;

    @Keep2
    public boolean enableCompanyFitness;

    @Deprecated
    public String companyFitnessContentType;

    @Keep2
    public boolean enableFnCompanyFitness;

    @Keep2
    public boolean enableLesMillsFullContent;

    @Deprecated
    public String videosTutorialsContentType;

    @Deprecated
    public String classScheduleContentType;

    @Deprecated
    public String magazineContentType;

    @Keep2
    public boolean enableVirtualCoach;

    @Deprecated
    public String exercisesContentType;

    @Keep2(type = FIELD_PARENT_PROJ)
    public String webRouteNews;

    @Keep2(type = FIELD_PARENT_PROJ)
    public String webRouteEvent;

    @Keep2(type = FIELD_PARENT_PROJ)
    public String webRoutePoi;

    @Keep2(type = FIELD_PARENT_PROJ)
    public String webRoutePoiNews;

    @Keep2(trackUpdates = true, type = FIELD_PARENT_PROJ)
    @Keep
    public String trainingCatTitle;

    /**
     * fillFromApi derives this: it is true only when health check is enabled and
     * healthCheckIsPublic is Boolean.TRUE.
     */
    @Keep2(calculable = true)
    public boolean enableHC;

    @Keep2(calculable = true)
    public boolean enablePhotoStream;

    @Keep2
    public boolean enableMembershipManagement;

    @Keep2(trackUpdates = true)
    @Keep
    public boolean enableRoutine;

    @Keep2
    public boolean enableMemeberGroup;

    @Keep2(trackUpdates = true)
    @Keep
    public boolean enableWod;

    @Keep2("enableOneTimeOffer")
    public boolean enablePopups;

    @Keep2
    public boolean enablePsTechIntegration;

    @Deprecated
    public boolean enableWG;

    @Keep2
    public boolean enableKaiserConnection;

    @Keep2(trackUpdates = true)
    @Keep
    public boolean enable_bring_friend;

    @Keep2(trackUpdates = true)
    @Keep
    public boolean enable_trial_training;

    @Keep2
    public boolean enableSportrick;

    @Keep2
    public boolean enableEsolution;

    @Keep2(trackUpdates = true)
    @Keep
    public boolean enableCalculate;

    @Keep2
    public boolean enableBodycheck;

    @Keep2("enableAutomaticallyTrackingWorkouts")
    public boolean autoTrackWorkouts;

    @Keep2
    public boolean enableQRCodeCheckIn;

    @Keep2(type = FIELD_PARENT_PROJ)
    public boolean enableFitpoint;

    @Keep2
    public boolean enableLesMillsBaseContent;

    @Keep2
    public boolean enableLesMillsCycleContent;

    @Keep2
    public boolean enableLesMillsGfContent;

    @Keep2
    public boolean enableLuci;

    @Keep2
    public boolean enableEsolutionBooking;

    @Keep2
    public boolean enableEsolutionAppt;

    @Keep2
    public boolean enableAppointment;

    @Keep2(type = FIELD_PARENT_PROJ)
    public String webRouteAttendEvent;

    @Keep2(trackUpdates = true, type = FIELD_PARENT_PROJ)
    @Keep
    public String nutritionCatTitle;

    @Keep2
    public boolean enablePsTechBridge;

    /**
     * Membership group: filled from CurrencySettings and read back by the price formatting helpers
     * at the end of the class.
     */
    @Keep2(type = FIELD_MEMBERSHIP)
    @Keep
    public String currency;

    @Keep2("displayNumberOfCheckInsInMobApp")
    public boolean enableShowPoiCheckins;

    @Keep2(type = FIELD_MEMBERSHIP)
    @Keep
    public String price_separator;

    @Keep2(type = FIELD_MEMBERSHIP)
    @Keep
    public String currency_position;

    @Keep2(type = FIELD_MEMBERSHIP)
    @Keep
    public String separator_before_decimal;

    @Keep2(type = FIELD_MEMBERSHIP)
    @Keep
    public boolean bank_data_mandatory;

    @Keep2(type = FIELD_MEMBERSHIP)
    @Keep
    public boolean passport_number_mandatory;

    public boolean isMusicAllowed() {
        return isMusicAllowed;
    }

    /**
     * Compares the ids null-safely, then each field group. The parent-project group is compared
     * only when hasParentProject is true, and the membership group only when hasCurrency is true.
     * Group 0 is always compared. A group whose source was absent therefore never counts as a
     * difference.
     */
    public boolean equalsSmart(Object o, boolean hasParentProject, boolean hasCurrency) {
        if (this == o) return true;
        if (!(o instanceof ProjectData)) return false;

        ProjectData that = (ProjectData) o;
        if (this.id != null ? !this.id.equals(that.id) : that.id != null) return false;

        if (hasParentProject && !ReflectionUtils.annotatedFieldsEqual(this, that, FIELD_PARENT_PROJ)) {
            return false;
        }
        if (hasCurrency && !ReflectionUtils.annotatedFieldsEqual(this, that, FIELD_MEMBERSHIP)) {
            return false;
        }
        return ReflectionUtils.annotatedFieldsEqual(this, that, 0);
    }

    /**
     * Mirrors equalsSmart. id is always taken from source, the two optional groups only when their
     * flags are set, and group 0 always. A missing parent project or currency therefore keeps this
     * object's current values for that group.
     */
    public void copy(ProjectData source, boolean hasParentProject, boolean hasCurrency) {
        this.id = source.id;
        if (hasParentProject) {
            ReflectionUtils.copyFieldsByType(this, source, FIELD_PARENT_PROJ, true, false);
        }
        if (hasCurrency) {
            ReflectionUtils.copyFieldsByType(this, source, FIELD_MEMBERSHIP, true, false);
        }
        ReflectionUtils.copyFieldsByType(this, source, 0, false, true);
    }

    /**
     * Queues the row update through BaseModel's async wrapper; the call returns before the write
     * finishes.
     */
    public void asyncUpdate() {
        super.async().update();
    }

    /**
     * ProjectData$$Parcelable.read needs this constructor to create an empty instance before it
     * sets the fields.
     */
    public ProjectData() {
    }

    /**
     * Returns the settings of the custom app project, taken from the project itself
     * or from the sub project references of the given poi.
     */
    public static SubProjectSettings customAppProjectSettings(ApiProject projectData, Poi activePoi) {
        // Returns early when the ApiProject itself carries the fixed project id and has settings.
        // The null checks come first, so a null projectData falls through to the poi.
        if (projectData != null && !EmptyUtils.isEmpty(projectData.id) && projectData.settings != null
                && EqualityUtils.stringsEqual(projectData.id, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c")) {
            return projectData.settings;
        }
        // activePoi must be non-null whenever the first check did not return.
        References references = activePoi.getReferences();
        if (references == null) {
            return null;
        }
        SubProject subPr = references.subProject;
        // Without a usable subProject, the subSubProject's settings are returned only when its id
        // matches. Otherwise null is returned.
        if (subPr == null || EmptyUtils.isEmpty(subPr.id)) {
            SubProject subSP = references.subSubProject;
            if (subSP == null || EmptyUtils.isEmpty(subSP.id)) {
                return null;
            }
            if (EqualityUtils.stringsEqual(references.subSubProject.id, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c")) {
                return references.subSubProject.settings;
            }
            return null;
        }
        // When subProject is usable, it is the only candidate: subSubProject is not consulted even
        // if subProject's id differs.
        if (EqualityUtils.stringsEqual(references.subProject.id, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c")) {
            return references.subProject.settings;
        }
        return null;
    }

    /**
     * Returns without touching any field when pr is null, so the caller's state is unchanged.
     */
    private void fillFromApi(ApiProject pr, ProjectSettings poi, CurrencySettings cs) {
        if (pr == null) {
            return;
        }

        id = AuthService.APP_PROJECT;

        // If settings is null, only id is set and every other field keeps its current value.
        SubProjectSettings s = pr.settings;

        if (s != null) {
            hasOwnShop = s.hasOwnShop();
            // Boolean.TRUE.equals treats a null healthCheckIsPublic as false. For example,
            // enableHealthCheck true with a null public flag gives enableHC false.
            enableHC = s.enableHealthCheck && Boolean.TRUE.equals(s.healthCheckIsPublic);

            // After the explicit assignments, the general-group fields are copied from the
            // settings object with group 0.
            ReflectionUtils.copyFieldsByType(this, s, 0, true, false);

            // Parent-project values are applied only when poi is non-null; otherwise this group
            // keeps its previous values.
            if (poi != null) {
                hasOwnShopFn = poi.hasOwnShop();
                isCountryAllowed = poi.enableCountrySettings;
                isLanguageAllowed = poi.enableLanguageSettings;
                isMusicAllowed = poi.enableMusicPlaylists;
                webBaseUrl = poi.webBaseUrl;
                enableFitpoint = poi.enableFitpoint;
                ReflectionUtils.copyFieldsByType(this, poi, FIELD_PARENT_PROJ, true, false);

                WebRoutes webRoutes = poi.webRoutes;
                // Without webRoutes, the five route fields keep their previous values.
                if (webRoutes != null) {
                    webRouteAttendEvent = webRoutes.attendEvent;
                    webRoutePoi = webRoutes.poi;
                    webRouteNews = webRoutes.news;
                    webRouteEvent = webRoutes.event;
                    webRoutePoiNews = webRoutes.poiNews;
                }
            }

            // Membership fields change only when currency settings were given.
            if (cs != null) {
                ReflectionUtils.copyFieldsByType(this, cs, FIELD_MEMBERSHIP, true, false);
            }

        }
    }

    /**
     * Returns true when an insert or update was queued. Returns false for a null project or when
     * nothing changed.
     */
    public boolean updateAsync(ApiProject project, ProjectSettings projectex, CurrencySettings currency) {
        if (project == null) {
            return false;
        }
        // An empty id means no row is stored yet, so this instance is filled in place and inserted
        // without any comparison.
        if (EmptyUtils.isEmpty(id)) {
            fillFromApi(project, projectex, currency);
            // insert
            new AsyncInsertModel<>(this).insert();
            return true;
        }

        // Built as a separate object so the current values stay intact for the comparison below.
        ProjectData newPj = new ProjectData(project, projectex, currency);
        // Don't create the object if it's the same (save on writes)
        boolean hasParentProject = (projectex != null);
        boolean hasCurrency = (currency != null);

        // newPj.id is AuthService.APP_PROJECT, so a stored row with any other id always counts as
        // changed.
        boolean update = !newPj.equalsSmart(this, hasParentProject, hasCurrency);
        if (update) {
            copy(newPj, hasParentProject, hasCurrency);
            asyncUpdate();
            return true;
        }
        return false;
    }

    /**
     * Touches only enableMembershipManagement besides id. projectData must be non-null. An
     * existing row is written only when the value actually changed.
     */
    public void updateAsyncIntro(ApiProject projectData) {
        if (EmptyUtils.isEmpty(id)) {
            id = AuthService.APP_PROJECT;
            SubProjectSettings s = projectData.settings;
            // With null settings the row is still inserted, carrying the new id and whatever
            // values this instance already had.
            if (s != null) {
                enableMembershipManagement = s.enableMembershipManagement;
            }
            // insert
            new AsyncInsertModel<>(this).insert();
        } else {
            SubProjectSettings s = projectData.settings;
            if (s != null) {
                if (enableMembershipManagement != s.enableMembershipManagement) {
                    // update the field enableMembershipManagement
                    enableMembershipManagement = s.enableMembershipManagement;
                    asyncUpdate();
                }
            }
        }
    }

    /**
     * With a null project every field stays at its default, so id is null and isEmpty() returns
     * true.
     */
    public ProjectData(ApiProject projectData, ProjectSettings projectex, CurrencySettings cur) {
        fillFromApi(projectData, projectex, cur);
    }

    public ListSeparator getPriceDecimalSeparator() {
        return ListSeparator.fromName(separator_before_decimal);
    }

    public WordSeparator getPriceGroupingSeparator() {
        return WordSeparator.fromName(price_separator);
    }

    /**
     * True until id has been set by fillFromApi, updateAsyncIntro or copy.
     */
    public boolean isEmpty() {
        return EmptyUtils.isEmpty(id);
    }

    public boolean enableIxrolio() {
        return enableKaiserConnection;
    }

    public boolean currencyPositionStart() {
        // Only the exact string "before" puts the symbol first. null or any other value, including
        // a different case, gives false.
        return "before".equals(currency_position);
    }
}
