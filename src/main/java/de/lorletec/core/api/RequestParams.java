/*
 * Builds the query parameters for one kind of API request. The constructor switches on an integer
 * request type and runs a single init method. That method fills the public project, subProject,
 * subSubProject and related fields from the user session's app settings, the AppConfig flags and
 * the build type. Each value is an id copied from settings, a fixed project id, or a comma-joined
 * string that starts with the "$null" token, and fields an init path does not touch stay null.
 * equals and hashCode cover only language, country, project, subProject and subSubProject, so
 * instances that differ only in select, category, poiId or the list fields compare equal.
 */
package de.lorletec.core.api;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.LorleTecApp;
import de.lorletec.core.api.service.AuthService;

import app.session.UserSession;

import projects.ProjectSource;

import java.util.ArrayList;
import java.util.List;

import types.CategoryType;

import app.ui.EqualityUtils;
import app.ui.EmptyUtils;

public class RequestParams {

    private static final String TAG = "DBG.RequestParams";
    private static final boolean DEBUG = false;

    /**
     * Request type codes for the constructor. Each one selects a single init method, and any other
     * value leaves every field null.
     */
    public static final int MIBENIX = 1;
    public static final int WOD = 2;
    public static final int WOD_HOME = 3;
    public static final int SHOP = 4;
    public static final int CATEGORIES = 5;
    public static final int PROJECT_SECTIONS = 6;
    public static final int EXERCISES = 7;
    public static final int BANNERS = 8;
    public static final int POIS = 9;
    public static final int NEWS_HOME = 10;
    public static final int MEMBERSHIP_SETTINGS = 11;

    /**
     * Public fields that callers read after construction. Each init path sets only some of them
     * and leaves the rest null.
     */
    public String language;
    public String category;
    public String country;
    public String project;
    public List<String> projects;
    public String subProject;
    public List<String> subProjects;
    public String subSubProject;
    public String select;
    public String poiId;

    /**
     * Passes null for both the ProjectSource and the type. With AppConfig.customProject set, the
     * WOD, POIS and EXERCISES paths can call getProject on that null ProjectSource, so those
     * requests need a longer constructor.
     */
    public RequestParams(int requestType, UserSession userSession) {
        this(requestType, userSession, null, null);
    }

    /**
     * The type stays null here, so a CATEGORIES request takes neither the playlist nor the course
     * branch but the general one.
     */
    public RequestParams(int requestType, UserSession userSession, ProjectSource callbackUserSession) {
        this(requestType, userSession, callbackUserSession, null);
    }

    /**
     * userSession is read by every path except WOD_HOME, BANNERS and POIS, so only those three can
     * take a null session.
     */
    public RequestParams(int requestType, UserSession userSession, ProjectSource callbackUserSession, CategoryType type) {
        switch (requestType) {
            case MIBENIX:
                initMibenix(userSession);
                break;
            case WOD:
                initWod(userSession, callbackUserSession);
                break;
            case WOD_HOME:
                initWodHome();
                break;
            case SHOP:
                initShop(userSession);
                break;
            case CATEGORIES:
                initCategories(userSession, callbackUserSession, type);
                break;
            case PROJECT_SECTIONS:
                initSections(userSession);
                break;
            case EXERCISES:
                initExercises(userSession, callbackUserSession);
                break;
            case BANNERS:
                initBanners(userSession);
                break;
            case POIS:
                initPois(callbackUserSession);
                break;
            case NEWS_HOME:
                initNewsHome(userSession);
                break;
            case MEMBERSHIP_SETTINGS:
                initMembershipSettings(userSession);
                break;
            default:
                break;
        }
    }

    /**
     * In fitness mode, project becomes the a9776 id. subProject and subSubProject are copied from
     * settings only when a courseId is set, and each only if non-empty; without a courseId both
     * stay null.
     */
    private void initNewsHome(UserSession userSession) {
        String appProject = "";
        category = EmptyUtils.isEmpty(appProject) ? null : appProject;
        subProject = null;
        subSubProject = null;
        // News
        if (AppConfig.fitnessApp) {
            project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
            if (!EmptyUtils.isEmpty(userSession.getAppSettings().courseId)) {
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                    subProject = userSession.getAppSettings().subProjectId;
                }
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                    subSubProject = userSession.getAppSettings().subSubProjectId;
                }
            }
        } else {
            // Outside fitness mode, the final assignments below decide the result. project ends as
            // the 01f61104 id. A legacy build rebuilds subSubProject as "$null" plus "," and the
            // id when subSubProjectId is set, and other builds rebuild subProject the same way
            // from subProjectId.
            subProject = "$null";
            subSubProject = "$null";
            if (AppConfig.fitnessApp) {
                project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
                subProject = null;
                if (EmptyUtils.isEmpty(userSession.getAppSettings().courseId)) {
                    subSubProject = null;
                } else {
                    if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                        subProject = userSession.getAppSettings().subProjectId;
                    }
                    if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                        subSubProject = userSession.getAppSettings().subSubProjectId;
                    }
                }
            } else {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                    subProject = (EmptyUtils.isEmpty(subProject) ? "" : subProject + ",") + userSession.getAppSettings().subProjectId;
                }
            }
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            // Example: on a non-legacy build with subProjectId s1, subProject becomes "$null,s1"
            // and subSubProject keeps "$null". A legacy build with subSubProjectId t1 yields
            // subSubProject "$null,t1", and subProject keeps the value built earlier.
            if (BaseLorleTecApp.isLegacyBuild()) {
                subSubProject = "$null";
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                    subSubProject += "," + userSession.getAppSettings().subSubProjectId;
                }
            } else {
                subProject = "$null";
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                    subProject += "," + userSession.getAppSettings().subProjectId;
                }
            }
        }
    }

    /**
     * Copies the three project ids from app settings unchanged, except that an empty
     * subSubProjectId becomes "$null". subProject is left as settings give it, even when empty.
     */
    private void initMembershipSettings(UserSession userSession) {
        project = userSession.getAppSettings().mainProject;
        subProject = userSession.getAppSettings().subProjectId;
        subSubProject = userSession.getAppSettings().subSubProjectId;

        subSubProject = EmptyUtils.isEmpty(subSubProject) ? "$null" : subSubProject;
    }

    /**
     * Under AppConfig.customProject the project comes from the ProjectSource, which must then be
     * non-null; otherwise the a9776 id is used. poiId is not set on this path.
     */
    private void initPois(ProjectSource callbackUserSession) {
        if (AppConfig.customProject) {
            project = callbackUserSession.getProject();
        } else {
            project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
        }
    }

    /**
     * Only project is set: null outside fitness mode and the a9776 id in fitness mode. The session
     * is not read.
     */
    private void initBanners(UserSession userSession) {
        if (!AppConfig.fitnessApp) {
            project = null;
        } else {
            project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
        }
    }

    private void bannersAddParentProj(int size) {
        projects = new ArrayList<>(size);
        subProjects = new ArrayList<>(size);
        projects.add("prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        subProjects.add("$null,$size:0");
    }

    /**
     * Without a courseId, the project comes from getAppProject, which prefers the ProjectSource's
     * project. With a courseId, the settings' exercise project is used. The sub-project fields
     * stay null either way.
     */
    private void initExercises(UserSession userSession, ProjectSource callbackUserSession) {
        if (EmptyUtils.isEmpty(userSession.getAppSettings().courseId)) {
            project = !EmptyUtils.isEmpty("") ? "" : getAppProject(callbackUserSession);
        } else {
            project = userSession.getAppSettings().getExerciseProject();
        }
    }

    /**
     * subProject stays null here. project is the settings subProjectId when present, else the id
     * for the current mode. subSubProject carries the settings value only in fitness mode when it
     * is non-empty, and is "$null" in every other case.
     */
    private void initSections(UserSession userSession) {
        if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
            project = userSession.getAppSettings().subProjectId;
        } else {
            project = AppConfig.fitnessApp ? "prj::a9776eb3-deb6-4081-a00d-164be8316f3c" : "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        }
        if (AppConfig.fitnessApp) {
            if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                subSubProject = userSession.getAppSettings().subSubProjectId;
            } else {
                subSubProject = "$null";
            }
        } else {
            subSubProject = "$null";
        }

    }

    /**
     * Branches on the category type. Playlist reuses the WOD parameters, and course builds from
     * the course project or the course selection. Any other type, including null, follows the
     * general rules in the last branch.
     */
    private void initCategories(UserSession userSession, ProjectSource callbackUserSession, CategoryType type) {
        if (CategoryType.playlist.equals(type)) {
            initWod(userSession, callbackUserSession);
        } else if (CategoryType.course.equals(type)) {
            if (!EmptyUtils.isEmpty(userSession.getAppSettings().courseProject)) {
                project = userSession.getAppSettings().courseProject;
                // courseProjectType 1 gives subProject null and subSubProject "$null". Type 2
                // leaves both null, and any other value gives subProject "$null" and subSubProject
                // null.
                switch (userSession.getAppSettings().courseProjectType) {
                    case 1:
                        subProject = null;
                        subSubProject = "$null";
                        break;
                    case 2:
                        subProject = null;
                        subSubProject = null;
                        break;
                    default:
                        subProject = "$null";
                        subSubProject = null;
                        break;
                }
            } else {
                // Without a courseProject, the defaults are subProject null and subSubProject
                // "$null", and fitness mode with no courseId clears subSubProject to null. With a
                // courseId, subProject becomes the settings sub-project list, and a non-empty
                // subSubProjectId replaces subSubProject.
                subProject = null;
                subSubProject = "$null";
                boolean emptyCourseId = EmptyUtils.isEmpty(userSession.getAppSettings().courseId);
                if (AppConfig.fitnessApp) {
                    project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
                    if (emptyCourseId) {
                        subSubProject = null;
                    }
                } else {
                    project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                }
                if (!emptyCourseId) {
                    subProject = userSession.getAppSettings().getSubProjectList();
                    subSubProject = EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId) ? subSubProject : userSession.getAppSettings().subSubProjectId;
                }
            }
        } else {
            // General categories. In fitness mode, subProject drops to null; with a courseId,
            // non-empty settings ids are laid over both levels, and without one both sub levels
            // are null. Otherwise the subProjectId is appended after the current subProject and a
            // comma, giving "$null,s1" for s1.
            subProject = "$null";
            subSubProject = "$null";
            if (AppConfig.fitnessApp) {
                project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
                subProject = null;
                if (EmptyUtils.isEmpty(userSession.getAppSettings().courseId)) {
                    subSubProject = null;
                } else {
                    if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                        subProject = userSession.getAppSettings().subProjectId;
                    }
                    if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                        subSubProject = userSession.getAppSettings().subSubProjectId;
                    }
                }
            } else {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                    subProject = (EmptyUtils.isEmpty(subProject) ? "" : subProject + ",") + userSession.getAppSettings().subProjectId;
                }
            }
        }


    }

    /**
     * Fixed parameters: the 01f61104 id with "$null" for both sub levels, plus the WOD select
     * list. The session is not needed.
     */
    private void initWodHome() {
        project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        subProject = "$null";
        subSubProject = "$null";
        wodSelect();
    }

    /**
     * Sets select first, then project. Under AppConfig.customProject it takes the ProjectSource's
     * project and falls back to the 01f61104 id when that is empty; otherwise it uses the 01f61104
     * id directly. subSubProject always ends as "$null".
     */
    private void initWod(UserSession userSession, ProjectSource callbackUserSession) {
        wodSelect();
        if (AppConfig.customProject) {
            project = callbackUserSession.getProject();
            if (EmptyUtils.isEmpty(project)) {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            }
        } else {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        }

        if (!EmptyUtils.isEmpty(userSession.getAppSettings().courseId)) {
            // A non-empty subProjectId is appended after "$null,".
            subProject = "$null" + (EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId) ? "" : "," + userSession.getAppSettings().subProjectId);
        } else {
            subProject = "$null";
        }
        subSubProject = "$null";
    }

    /**
     * A comma-separated list of field paths. Only the WOD, WOD_HOME and playlist category paths
     * set select, so it is null for every other request.
     */
    private void wodSelect() {
        select = "class_items.title,enable_livestream,class_livestream,created,name,leaderboard_settings,enable_HR,class_duration,class_type,media.thumb.cloudinary_name,media.thumb.cloudinary_id";
    }

    /**
     * language is the app's session id, except on legacy builds where it is null. No other request
     * type sets language.
     */
    private void initMibenix(UserSession userSession) {
        language = BaseLorleTecApp.isLegacyBuild() ? null : LorleTecApp.getSessionId();
        subProject = null;
        subSubProject = null;

        String mainProject = userSession.getAppSettings().mainProject;
        String appProject = "";

        // When appProject is filled here, fitness mode also swaps mainProject for the settings
        // subProjectId before the comparison below.
        if (EmptyUtils.isEmpty(appProject)) {
            if (AppConfig.fitnessApp) {
                appProject = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
                mainProject = userSession.getAppSettings().subProjectId;
            } else {
                appProject = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            }
        }

        // The course branch needs a courseId and a mainProject equal to appProject. There, project
        // is set only when subProjectId is empty; otherwise subProject carries that id and project
        // stays null. subSubProject is "$null" or "$null," followed by the id.
        if (!EmptyUtils.isEmpty(userSession.getAppSettings().courseId) && EqualityUtils.stringsEqual(mainProject, appProject)) {
            if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                subProject = userSession.getAppSettings().subProjectId;
            } else {
                this.project = appProject;
            }
            if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                subSubProject = "$null," + userSession.getAppSettings().subSubProjectId;
            } else {
                subSubProject = "$null";
            }
        } else {
            // By default, project is appProject and subSubProject is "$null". subProject becomes
            // "$null" outside fitness mode and stays null in it.
            this.project = appProject;
            if (!AppConfig.fitnessApp) {
                subProject = "$null";
            }
            subSubProject = "$null";
        }

    }

    private void initShop(UserSession userSession) {
        country = getShopCountryParam(userSession);
        buildShopProjectParam(userSession);
    }

    private String getShopCountryParam(UserSession userSession) {
        // The profile country is used only when the project data allows countries and the profile
        // has one; otherwise the "de" literal is returned.
        if (userSession.getProjectData().isCountryAllowed && !EmptyUtils.isEmpty(userSession.getUserProfile().country)) {
            return userSession.getUserProfile().country;
        }
        return !EmptyUtils.isEmpty("de") ? "de" : null;
    }

    private void buildShopProjectParam(UserSession userSession) {
        // Beta builds are checked before fitness mode, so a beta fitness build follows the beta
        // rules, with the 01f61104 id as main project.
        if (BaseLorleTecApp.isBetaBuild()) {
            if (userSession.getProjectData().hasOwnShop && userSession.context.isSportrickEnabled()) {
                fillShopFromAppSettings(userSession, "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
            } else {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
                subProject = "$null";
            }

        } else if (AppConfig.fitnessApp) {
            if (!EmptyUtils.isEmpty("")) {
                project = "";
            }

            // With its own shop, the settings choose the project, with a9776 as the fallback main
            // project. Otherwise the a9776 id is used, with subSubProject "$null" and subProject
            // left null.
            if (userSession.hasOwnShop()) {
                fillShopFromAppSettings(userSession, "prj::a9776eb3-deb6-4081-a00d-164be8316f3c");
            } else {
                project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
                subSubProject = "$null";
            }
        } else {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            subProject = "$null";
        }

    }

    /**
     * With no section configured, the settings' default project is used, or the 01f61104 id when
     * that is empty, whatever mainProject is. With a section, the deepest non-empty id becomes
     * project: subSubProjectId (only for sub-sub-project sections), then subProjectId, then
     * mainProject.
     */
    private void fillShopFromAppSettings(UserSession userSession, String mainProject) {
        if (EmptyUtils.isEmpty(userSession.context.settings.section)) {
            String defaultProject = userSession.getAppSettings().getDefaultProject();
            if (EmptyUtils.isEmpty(defaultProject)) {
                project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            } else {
                project = defaultProject;
            }
            subSubProject = "$null";
        } else {
            if (userSession.context.settings.isSubSubProjects()) {
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subSubProjectId)) {
                    project = userSession.getAppSettings().subSubProjectId;
                    subProject = null;
                    subSubProject = null;
                } else if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                    project = userSession.getAppSettings().subProjectId;
                    subProject = null;
                    subSubProject = "$null";
                } else {
                    // With neither id set, subProject keeps its earlier value, which is null when
                    // reached from the constructor.
                    project = mainProject;
                    subSubProject = "$null";
                }
            } else {
                if (!EmptyUtils.isEmpty(userSession.getAppSettings().subProjectId)) {
                    project = userSession.getAppSettings().subProjectId;
                    subProject = null;
                    subSubProject = "$null";
                } else {
                    project = mainProject;
                    subSubProject = "$null";
                }
            }
        }
    }

    /**
     * The ProjectSource is read only under AppConfig.customProject, so it may be null otherwise.
     * An empty project from it falls back to AuthService.APP_PROJECT.
     */
    private String getAppProject(ProjectSource callbackUserSession) {
        if (AppConfig.customProject) {
            String project = callbackUserSession.getProject();
            if (!EmptyUtils.isEmpty(project)) {
                return project;
            }
        }
        return AuthService.APP_PROJECT;
    }

    /**
     * Compares, null-safely, the same five fields that hashCode uses, which keeps the two
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestParams)) return false;

        RequestParams that = (RequestParams) o;

        if (language != null ? !language.equals(that.language) : that.language != null) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (project != null ? !project.equals(that.project) : that.project != null) return false;
        if (subProject != null ? !subProject.equals(that.subProject) : that.subProject != null) return false;
        return subSubProject != null ? subSubProject.equals(that.subSubProject) : that.subSubProject == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. A null field contributes 0, so params with all
        // five fields null hash to 0.
        int result = language != null ? language.hashCode() : 0;
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (project != null ? project.hashCode() : 0);
        result = 31 * result + (subProject != null ? subProject.hashCode() : 0);
        result = 31 * result + (subSubProject != null ? subSubProject.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows language, the three project levels and poiId; country, category, select and the
        // lists are left out.
        final StringBuilder sb = new StringBuilder();
        sb.append("language='").append(language).append('\'');
        sb.append(", project='").append(project).append('\'');
        sb.append(", subProject='").append(subProject).append('\'');
        sb.append(", subSubProject='").append(subSubProject).append('\'');
        sb.append(", poiId='").append(poiId);
        return sb.toString();
    }
}
