package de.lorletec;

/**
 * Build switches the theme code reads. Theme mode (colors, logos and legal texts from the
 * project's settings) belongs to the custom app; the shared member app keeps its own design.
 */
public final class AppFlags {
    /** A custom (white label) build for one studio. */
    public static final boolean CUSTOM_APP = AppConfig.CUSTOM_APP;
    /** Colors and design come from the project's settings. */
    public static final boolean themeEnabled = CUSTOM_APP;
    /** The fitness features (FitnessNation) are offered. */
    public static final boolean featureEnabled = AppConfig.fitnessApp;
    /** Places are filtered to the project's ones. */
    public static final boolean poiFilterEnabled = AppConfig.FILTER_POIS;
    /** Other members' profiles can be opened. */
    public static final boolean profileEnabled = AppConfig.communityEnabled;

    private AppFlags() {
    }
}
