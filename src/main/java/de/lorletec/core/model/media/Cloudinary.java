package de.lorletec.core.model.media;

import java.util.HashMap;
import java.util.Map;

import app.ui.BuildConfigReader;

/**
 * The app's media cloud: the configured client the uploaders and url builders share, and the
 * field selections that make the API send a media's cloud data (id, cloud name and size), which
 * the app needs to build its urls.
 */
public final class Cloudinary {

    /**
     * The cloud the app's media live in when a media names none (as CdnUrlBuilder uses it).
     */
    private static final String DEFAULT_CLOUD = "appmaker";

    private static final String[] MEDIA_FIELDS = {"cloudinary_id", "cloudinary_name", "width", "height"};

    private static com.cloudinary.Cloudinary defaultCloudinary;

    private Cloudinary() {
    }

    /**
     * The shared client for the default cloud and the app's account, made on first use; its upload server is read on
     * each use from the setting media.upload.url (default https://api.cloudinary.com), as api.base.url is for the API.
     */
    public static synchronized com.cloudinary.Cloudinary getDefaultCloudinary() {
        if (defaultCloudinary == null) {
            Map<String, Object> config = new HashMap<>();
            config.put("cloud_name", DEFAULT_CLOUD);
            config.put("secure", true);
            config.put("api_key", BuildConfigReader.getBuildConfigValue("CLOUDINARY_API_KEY"));
            config.put("api_secret", BuildConfigReader.getBuildConfigValue("CLOUDINARY_API_SECRET"));
            defaultCloudinary = new com.cloudinary.Cloudinary(config);
        }
        defaultCloudinary.config.uploadPrefix = System.getProperty("media.upload.url", "https://api.cloudinary.com");
        return defaultCloudinary;
    }

    /**
     * The select list for the media at the given paths, e.g. "media.thumb" gives
     * "media.thumb.cloudinary_id,media.thumb.cloudinary_name,media.thumb.width,media.thumb.height".
     */
    public static String toSelect(String... mediaPaths) {
        StringBuilder sb = new StringBuilder();
        for (String path : mediaPaths) {
            for (String field : MEDIA_FIELDS) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(path).append('.').append(field);
            }
        }
        return sb.toString();
    }
}
