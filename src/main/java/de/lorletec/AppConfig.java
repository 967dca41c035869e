/*
 * Holds the app's build switches as Boolean constants. The lettered flags form chains of aliases,
 * each resolving to FLAG_A (TRUE) or FLAG_B (FALSE), and the named flags below point straight at
 * one of those two. The fields are Boolean objects rather than primitive compile-time constants,
 * so every read such as if (AppConfig.FLAG_C) unboxes at run time. A static field may only name
 * flags declared above it, so an alias moved above its target would not compile.
 */
package de.lorletec;

/** Feature flags of the app. */
public final class AppConfig {
    /**
     * The only TRUE literal, where every flag that resolves to TRUE ends.
     */
    public static final Boolean FLAG_A = Boolean.TRUE;
    /**
     * The only FALSE literal, where FLAG_C, FLAG_R and every other FALSE flag end.
     */
    public static final Boolean FLAG_B = Boolean.FALSE;
    /** Flag C - countries data */
    public static final Boolean FLAG_C = FLAG_B;

    /**
     * FLAG_D copies FLAG_A, so FLAG_D, FLAG_G, FLAG_O, FLAG_P, FLAG_Q, FLAG_S, FLAG_T, FLAG_U and
     * FLAG_Y are all TRUE.
     */
    public static final Boolean FLAG_D = FLAG_A;
    /**
     * FLAG_E reads FLAG_C, which reads FLAG_B, so FLAG_E, FLAG_F and FLAG_H through FLAG_N are all
     * FALSE.
     */
    public static final Boolean FLAG_E = FLAG_C;
    public static final Boolean FLAG_F = FLAG_E;
    public static final Boolean FLAG_G = FLAG_D;
    public static final Boolean FLAG_H = FLAG_F;
    public static final Boolean FLAG_I = FLAG_H;
    public static final Boolean FLAG_J = FLAG_I;
    public static final Boolean FLAG_K = FLAG_J;
    public static final Boolean FLAG_L = FLAG_K;
    public static final Boolean FLAG_M = FLAG_L;
    public static final Boolean FLAG_N = FLAG_M;
    public static final Boolean FLAG_O = FLAG_G;
    public static final Boolean FLAG_P = FLAG_O;
    public static final Boolean FLAG_Q = FLAG_P;
    /** Flag R - disables the use of proximity beacons */
    public static final Boolean FLAG_R = FLAG_N;
    public static final Boolean FLAG_S = FLAG_Q;
    public static final Boolean FLAG_T = FLAG_S;
    public static final Boolean FLAG_U = FLAG_T;
    /**
     * FLAG_V copies FLAG_R, which follows FLAG_N back to FLAG_B, so both are FALSE. As a result
     * LorleTecApp starts the beacon manager and Navigator builds a beacon controller.
     */
    public static final Boolean FLAG_V = FLAG_R;
    public static final Boolean FLAG_W = FLAG_V;
    public static final Boolean FLAG_X = FLAG_W;
    public static final Boolean FLAG_Y = FLAG_U;
    /**
     * FLAG_Z follows FLAG_X, FLAG_W and FLAG_V to FLAG_R, so it is FALSE.
     */
    public static final Boolean FLAG_Z = FLAG_X;
    /**
     * FLAG_A_UPPER follows FLAG_Y down to FLAG_A. It is TRUE, and so are FLAG_B_UPPER,
     * FLAG_C_UPPER, FLAG_F_UPPER, FLAG_J_UPPER, FLAG_N_UPPER, FLAG_O_UPPER, FLAG_S_UPPER and
     * FLAG_T_UPPER.
     */
    public static final Boolean FLAG_A_UPPER = FLAG_Y;
    public static final Boolean FLAG_B_UPPER = FLAG_A_UPPER;
    public static final Boolean FLAG_C_UPPER = FLAG_B_UPPER;
    /**
     * FLAG_D_UPPER takes FLAG_Z. It is FALSE, and so are FLAG_E_UPPER, FLAG_G_UPPER, FLAG_H_UPPER,
     * FLAG_I_UPPER, FLAG_K_UPPER, FLAG_L_UPPER, FLAG_M_UPPER, FLAG_P_UPPER, FLAG_Q_UPPER and
     * FLAG_R_UPPER.
     */
    public static final Boolean FLAG_D_UPPER = FLAG_Z;
    public static final Boolean FLAG_E_UPPER = FLAG_D_UPPER;
    public static final Boolean FLAG_F_UPPER = FLAG_C_UPPER;
    public static final Boolean FLAG_G_UPPER = FLAG_E_UPPER;
    public static final Boolean FLAG_H_UPPER = FLAG_G_UPPER;
    public static final Boolean FLAG_I_UPPER = FLAG_H_UPPER;
    public static final Boolean FLAG_J_UPPER = FLAG_F_UPPER;
    public static final Boolean FLAG_K_UPPER = FLAG_I_UPPER;
    public static final Boolean FLAG_L_UPPER = FLAG_K_UPPER;
    public static final Boolean FLAG_M_UPPER = FLAG_L_UPPER;
    public static final Boolean FLAG_N_UPPER = FLAG_J_UPPER;
    public static final Boolean FLAG_O_UPPER = FLAG_N_UPPER;
    public static final Boolean FLAG_P_UPPER = FLAG_M_UPPER;
    public static final Boolean FLAG_Q_UPPER = FLAG_P_UPPER;
    public static final Boolean FLAG_R_UPPER = FLAG_Q_UPPER;
    public static final Boolean FLAG_S_UPPER = FLAG_O_UPPER;
    public static final Boolean FLAG_T_UPPER = FLAG_S_UPPER;

    /**
     * The flags the code reads by name. Each aliases FLAG_A (TRUE) or FLAG_B (FALSE): the
     * features of the shared member app are on; custom, single-project, restricted, legacy and
     * debug variants are off.
     */
    public static final Boolean ACTION_BAR = FLAG_A;
    /**
     * These named flags read the two roots directly, so a change in the lettered chains has no
     * effect on them.
     */
    public static final Boolean CALL_BACK_INQUIRY = FLAG_A;
    public static final Boolean CLIENT_CONFIG = FLAG_A;
    public static final Boolean CONTACT_BUTTON = FLAG_A;
    public static final Boolean MULTI_PROJECT = FLAG_A;
    public static final Boolean ONLINE_MEMBERSHIP = FLAG_A;
    public static final Boolean PUSH_WITHOUT_LOGIN = FLAG_A;
    public static final Boolean SHOW_PLAYLISTS = FLAG_A;
    public static final Boolean SPORTRICK_AVAILABLE = FLAG_A;
    public static final Boolean TINT_TOOLBAR = FLAG_A;
    public static final Boolean ageCheckEnabled = FLAG_A;
    public static final Boolean bodycheckEnabled = FLAG_A;
    public static final Boolean cancelEnabled = FLAG_A;
    public static final Boolean categoriesEnabled = FLAG_A;
    public static final Boolean communityEnabled = FLAG_A;
    public static final Boolean enableSportrick = FLAG_A;
    public static final Boolean fitnessApp = FLAG_A;
    public static final Boolean gymEnabled = FLAG_A;
    public static final Boolean hasNameFields = FLAG_A;
    public static final Boolean influencerFeature = FLAG_A;
    public static final Boolean infoEnabled = FLAG_A;
    public static final Boolean insetsEnabled = FLAG_A;
    public static final Boolean loadCategoryTitles = FLAG_A;
    public static final Boolean nicknameCheckEnabled = FLAG_A;
    public static final Boolean onlineWorkouts = FLAG_A;
    public static final Boolean over16CheckEnabled = FLAG_A;
    public static final Boolean professionalEnabled = FLAG_A;
    public static final Boolean profileSelectionEnabled = FLAG_A;
    public static final Boolean pusherChannelsEnabled = FLAG_A;
    public static final Boolean pusherEnabled = FLAG_A;
    public static final Boolean selfServiceEnabled = FLAG_A;
    public static final Boolean showPricePerPeriod = FLAG_A;
    public static final Boolean sportrickAvailable = FLAG_A;
    public static final Boolean sportrickEnabled = FLAG_A;
    public static final Boolean storeShareEnabled = FLAG_A;
    public static final Boolean suspendEnabled = FLAG_A;
    public static final Boolean translationsEnabled = FLAG_A;
    public static final Boolean useClusterMarkers = FLAG_A;
    public static final Boolean useDefaultChat = FLAG_A;
    public static final Boolean usePoiLocation = FLAG_A;
    public static final Boolean useSessionProject = FLAG_A;
    public static final Boolean woymEnabled = FLAG_A;
    /**
     * From here on every named flag is FALSE. That includes beaconsDisabled, a field separate from
     * FLAG_R even though both are FALSE.
     */
    public static final Boolean ALT_TAB_LAYOUT = FLAG_B;
    public static final Boolean CUSTOM_APP = FLAG_B;
    /**
     * DEBUG, debug and debugBuild are three separate fields, and all three are FALSE.
     */
    public static final Boolean DEBUG = FLAG_B;
    public static final Boolean ENABLE_ANONIMOUS_LOGIN = FLAG_B;
    public static final Boolean ENABLE_EAN_CODE = FLAG_B;
    public static final Boolean ENABLE_LUCY = FLAG_B;
    public static final Boolean FILTER_POIS = FLAG_B;
    public static final Boolean GUEST_PASS_FROM_CONFIG = FLAG_B;
    public static final Boolean IS_CUSTOM = FLAG_B;
    public static final Boolean NEWS_ON_HOME_POI_ONLY = FLAG_B;
    public static final Boolean NO_GYM_DISABLED = FLAG_B;
    public static final Boolean RESTRICTED = FLAG_B;
    public static final Boolean SIMPLE_CHAT = FLAG_B;
    public static final Boolean SINGLE_PROJECT = FLAG_B;
    public static final Boolean SKIP_INTRO_SCREEN = FLAG_B;
    /**
     * SPORTRICK is FALSE while SPORTRICK_AVAILABLE and sportrickAvailable are TRUE, so code
     * reading different names sees different values.
     */
    public static final Boolean SPORTRICK = FLAG_B;
    public static final Boolean THEME_RESTRICTED = FLAG_B;
    public static final Boolean TRAINING_NUTRITION_TITLES_FROM_CMS = FLAG_B;
    public static final Boolean USER_PROJECT_PLAYLISTS = FLAG_B;
    public static final Boolean USE_ADVAGYM_SENSORS = FLAG_B;
    public static final Boolean USE_POI_LIST = FLAG_B;
    public static final Boolean USE_PROJECT_FILTER = FLAG_B;
    public static final Boolean USE_PROJECT_PARAMS = FLAG_B;
    public static final Boolean USE_USER_SORT = FLAG_B;
    public static final Boolean ageConfirmation = FLAG_B;
    public static final Boolean allowGuest = FLAG_B;
    public static final Boolean beaconsDisabled = FLAG_B;
    public static final Boolean countryFilter = FLAG_B;
    public static final Boolean customAppSettings = FLAG_B;
    public static final Boolean customProject = FLAG_B;
    public static final Boolean debug = FLAG_B;
    public static final Boolean debugBuild = FLAG_B;
    public static final Boolean extraProjectEnabled = FLAG_B;
    public static final Boolean hideEventButtons = FLAG_B;
    public static final Boolean hideLegalLinks = FLAG_B;
    public static final Boolean hideWarning = FLAG_B;
    public static final Boolean highDensity = FLAG_B;
    public static final Boolean injectionEnabled = FLAG_B;
    public static final Boolean isLegacy = FLAG_B;
    public static final Boolean isLiteBuild = FLAG_B;
    public static final Boolean isPremiumProject = FLAG_B;
    public static final Boolean isProjectApp = FLAG_B;
    public static final Boolean mandatoryFilters = FLAG_B;
    public static final Boolean minimalProfile = FLAG_B;
    public static final Boolean offlineMode = FLAG_B;
    public static final Boolean projectFavorites = FLAG_B;
    public static final Boolean projectFilter = FLAG_B;
    public static final Boolean projectSearchEnabled = FLAG_B;
    public static final Boolean pushForLoggedInOnly = FLAG_B;
    public static final Boolean shareCustomText = FLAG_B;
    public static final Boolean simplifiedProfile = FLAG_B;
    public static final Boolean skipAddressFilter = FLAG_B;
    public static final Boolean sportrickRestricted = FLAG_B;
    public static final Boolean syncCalculate = FLAG_B;
    public static final Boolean trainingHidden = FLAG_B;
    public static final Boolean trainingTabFirst = FLAG_B;
    public static final Boolean useAppName = FLAG_B;
    public static final Boolean useCategoryFilter = FLAG_B;
    public static final Boolean useCustomShareText = FLAG_B;
    public static final Boolean useCustomTitle = FLAG_B;
    public static final Boolean useDefaultTitle = FLAG_B;
    public static final Boolean useDemoProject = FLAG_B;
    public static final Boolean useDevProject = FLAG_B;
    public static final Boolean useFixedProject = FLAG_B;
    public static final Boolean useLegacyAuth = FLAG_B;
    public static final Boolean useProject = FLAG_B;
    public static final Boolean useSecondTitle = FLAG_B;
    public static final Boolean useWoymActivity = FLAG_B;
}
