package de.lorletec.core;

/**
 * Build settings of the libraries the app uses, read by name through app.ui.BuildConfigReader.
 * Local values of the right form: this build has no Kontakt.io account, so the key is no real one.
 */
public final class BuildConfigLibraries {

    /** API key of the Kontakt.io cloud, where the studios' beacons are listed. */
    public static final String KONTAKT_IO_API_KEY = "LocalBuildKontaktIoApiKey0000000";

    /** Language used when the phone's language is not one the app supports. */
    public static final String DEFAULT_LANGUAGE = "en";

    private BuildConfigLibraries() {
    }
}
