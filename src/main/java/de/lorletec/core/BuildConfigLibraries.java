package de.lorletec.core;

/**
 * Build settings of the libraries the app uses, read by name through app.ui.BuildConfigReader.
 * Local values of the right form: this build has no Kontakt.io or media cloud account, so the keys are no real ones.
 */
public final class BuildConfigLibraries {

    /** API key of the Kontakt.io cloud, where the studios' beacons are listed. */
    public static final String KONTAKT_IO_API_KEY = "LocalBuildKontaktIoApiKey0000000";

    /** Account of the media cloud (Cloudinary) the app uploads images and videos to: its key and the secret that signs each upload. */
    public static final String CLOUDINARY_API_KEY = "000000000000000";
    public static final String CLOUDINARY_API_SECRET = "LocalBuildMediaCloudSecret0";

    /** Language used when the phone's language is not one the app supports. */
    public static final String DEFAULT_LANGUAGE = "en";

    private BuildConfigLibraries() {
    }
}
