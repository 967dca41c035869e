package app.ui;

import image.ImageSize;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds URLs as host/cloud/type/upload/options/id plus extension. A null or empty publicId always
 * yields null.
 */
public class CdnUrlBuilder {

    private static final String DEFAULT_CLOUD = "appmaker";

    private static final String CLOUD_URL = "cdn.example";

    /**
     * The host's address, read at each use from the setting media.cdn.url (default {@code scheme://cdn.example}), as
     * api.base.url is for the API.
     */
    private static String cloudUrl(String scheme) {
        return System.getProperty("media.cdn.url", scheme + "://" + CLOUD_URL);
    }

    /**
     * Shared across threads and never evicted. Keyed by cacheKey plus the required width.
     */
    private static ConcurrentHashMap<String, String> urlCache = new ConcurrentHashMap<>();

    /**
     * Generates the audio url
     * @param cloudName name of the cloud. Can be null, then a default cloud ca be used
     * @param publicId the file name
     */
    public static String audioUrl(String cloudName, String publicId) {
        if (EmptyUtils.isEmpty(publicId)) return null;
        return String.format("%s/%s/video/upload/f_%s/%s.mp3", cloudUrl("http"), cloudFolder(cloudName), "mp3", publicId);
    }

    /**
     * Build the URL for the given image
     * @param publicId the name/id of the image; ".jpg" is appended
     * @param cloudName the name of the cloud server
     * @param cacheKey optional: the key used to cache the URL
     * @param photoWidth the width of the image in pixels
     * @param photoHeight the height of the image in pixels
     * @param requiredWidth the width in pixel
     */
    public static String cachedImageUrl(String publicId, String cloudName, String cacheKey, int photoWidth, int photoHeight, int requiredWidth) {
        if (EmptyUtils.isEmpty(publicId)) return null;
        String url;
        if (cacheKey == null) {
            return imageUrlWithSize(cloudName, publicId, photoWidth, photoHeight, requiredWidth, requiredWidth);
        }
        // Key "avatar" at width 200 gives "avatar200", and a null cacheKey is not cached. Only
        // the key is checked, so a hit ignores publicId, cloudName and photo size.
        String fullCacheKey = cacheKey + requiredWidth;
        if ((url = urlCache.get(fullCacheKey)) != null) {
            return url;
        } else {
            // requiredWidth is also used as the requested height, so it limits height as well.
            url = imageUrlWithSize(cloudName, publicId, photoWidth, photoHeight, requiredWidth, requiredWidth);
            if (url != null) {
                urlCache.put(fullCacheKey, url);
            }
            return url;
        }
    }

    /**
     * @param cloudName cloud name
     * @return cloud
     */
    public static String cloudFolder(String cloudName) {
        // Null, empty, or the text "null" in any case maps to the default cloud.
        return EmptyUtils.isEmpty(cloudName) || cloudName.toLowerCase().equals("null") ? DEFAULT_CLOUD : cloudName;
    }

    public static String defaultImageUrl(String publicId) {
        // Always uses the default cloud, and with zero sizes gives the full-size .jpg.
        return imageUrlWithSize(DEFAULT_CLOUD, publicId, 0, 0, 0, 0);
    }

    /**
     * Build the URL for the given image with full size
     * @param publicId the name/id; ".jpg" is appended
     */
    public static String imageUrl(String cloudName, String publicId) {
        return imageUrlWithSize(cloudName, publicId, 0, 0, 0, 0);
    }

    /**
     * Build the URL for the given image
     * @param cloudName name of the cloud
     * @param publicId the name/id; ".jpg" is appended
     * @param photoWidth the width of the original/to be transformed image
     * @param photoHeight the height of the original/to be transformed img age
     * @param requestedWidth the width of the resized image
     * @param requestedHeight the height of the resized image
     */
    public static String imageUrlWithSize(String cloudName, String publicId, int photoWidth, int photoHeight, int requestedWidth, int requestedHeight) {
        return imageUrlWithFormat(cloudName, publicId, photoWidth, photoHeight, requestedWidth, requestedHeight, ".jpg");
    }

    /**
     * Build the URL for the given image
     * @param cloudName the cloud name used for building the cloud url
     * @param publicId the name/id; {@code extension} is appended to it
     * @param photoWidth the width of the original/to be transformed image
     * @param photoHeight the height of the original/to be transformed img age
     * @param requestedWidth the width of the resized image
     * @param requestedHeight the height of the resized image
     * @param extension the extension which should be appended to the public id. Normally: .jpg, .png ,.gif, ...
     */
    public static String imageUrlWithFormat(String cloudName, String publicId, int photoWidth, int photoHeight, int requestedWidth, int requestedHeight, String extension) {
        if (EmptyUtils.isEmpty(publicId)) {
            return null;
        }

        String scaleOptions = "";
        // A side is only added when it is smaller than the photo, so a photo size of 0 never
        // scales. Photo 2000x1000 with request 960x540 gives "/c_limit,w_960,h_540", and request
        // 960x1200 gives "/c_limit,w_960".
        if (requestedWidth > 0 || requestedHeight > 0) {
            // Scale dimensions if we have both original and expected dimensions
            if (requestedWidth > 0 && requestedWidth < photoWidth) {
                scaleOptions += String.format(Locale.ROOT, "w_%d", requestedWidth);
            }
            if (requestedHeight > 0 && requestedHeight < photoHeight) {
                scaleOptions += (scaleOptions.isEmpty() ? "" : ",")
                        + String.format(Locale.ROOT, "h_%d", requestedHeight);
            }
            scaleOptions = EmptyUtils.isEmpty(scaleOptions) ? "" : "/c_limit," + scaleOptions;
        }

        // scaleOptions is either empty or starts with a slash, so it fits between upload and the
        // id.
        return String.format("%s/%s/image/upload%s/%s%s", cloudUrl("https"), cloudFolder(cloudName), scaleOptions, publicId, extension);
    }

    /**
     * @param maxWidth, maxHeight - If zero, it won't be used as a parameter. If both are zero, no scaling is applied
     */
    public static String imageUrlScaled(String cloudName, String publicId, int maxWidth, int maxHeight) {
        // Unlike imageUrlWithFormat, no photo size is compared, so 400x0 always gives
        // "/c_limit,w_400".
        if (EmptyUtils.isEmpty(publicId)) {
            return null;
        }

        String scaleOptions = "";

        if (maxWidth > 0) {
            scaleOptions += String.format(Locale.ROOT, "w_%d", maxWidth);
        }

        if (maxHeight > 0) {
            scaleOptions += (scaleOptions.isEmpty() ? "" : ",")
                    + String.format(Locale.ROOT, "h_%d", maxHeight);
        }

        scaleOptions = EmptyUtils.isEmpty(scaleOptions) ? "" : "/c_limit," + scaleOptions;
        return String.format("%s/%s/image/upload%s/%s.jpg", cloudUrl("https"), cloudFolder(cloudName), scaleOptions, publicId);
    }

    /**
     * Convenience method, which returns an image url sized by the given ImageSize, or 960x540 if it is null.
     *
     * @param cloudName - Name of the cloud
     * @param publicId - id of the image, which should be returned
     * @param imageSize - Recommended size for the returned image.
     */
    public static String imageUrlForSize(String cloudName, String publicId, int photoWidth, int photoHeight, ImageSize imageSize) {
        // A null size falls back to 960x540, still capped by the photo size.
        if (imageSize == null) return imageUrlWithSize(cloudName, publicId, photoWidth, photoHeight,
                960, 540);
        return imageUrlWithSize(cloudName, publicId, photoWidth, photoHeight, imageSize.width, imageSize.height);
    }

    public static String pngUrl(String cloudName, String publicId) {
        // Same full-size URL as imageUrl, but with a .png extension.
        return imageUrlWithFormat(cloudName, publicId, 0, 0, 0, 0, ".png");
    }

    /**
     * Build the URL for the given image
     * @param cloudName the cloud name used for building the cloud url
     * @param publicId the name/id; ".jpg" is appended
     * @param photoWidth the width of the original/to be transformed image
     * @param photoHeight the height of the original/to be transformed img age
     * @param requestedWidth the width of the resized image
     * @param requestedHeight the height of the resized image
     * @param secondAtWhichToStartTheCapture the second at which the thumbnail is taken
     */
    public static String videoThumbnailUrl(String cloudName, String publicId,
                                           int photoWidth, int photoHeight, int requestedWidth, int requestedHeight,
                                           int secondAtWhichToStartTheCapture) {
        if (EmptyUtils.isEmpty(publicId)) {
            return null;
        }

        String scaleOptions = "";
        if (requestedWidth > 0 || requestedHeight > 0) {
            // Scale dimensions if we have both original and expected dimensions
            if (requestedWidth > 0 && requestedWidth < photoWidth) {
                scaleOptions += String.format(Locale.ROOT, "w_%d", requestedWidth);
            }
            if (requestedHeight > 0 && requestedHeight < photoHeight) {
                scaleOptions += (scaleOptions.isEmpty() ? "" : ",")
                        + String.format(Locale.ROOT, "h_%d", requestedHeight);
            }
            // Here the options share one segment with the so_ offset, so they end in a comma, as
            // in "c_limit,w_960,so_0".
            scaleOptions = EmptyUtils.isEmpty(scaleOptions) ? "" : "c_limit," + scaleOptions + ",";
        }

        // The thumbnail is always a .jpg frame taken secondAtWhichToStartTheCapture seconds in.
        return String.format("%s/%s/video/upload/%sso_%d/%s.jpg", cloudUrl("https"), cloudFolder(cloudName),
                scaleOptions, secondAtWhichToStartTheCapture, publicId);
    }

    public static String videoThumbnailUrlForSize(String cloudName, String publicId, int photoWidth, int photoHeight, ImageSize imageSize) {
        // A null size falls back to a 960x540 limit at frame 0.
        if (imageSize == null) return videoThumbnailUrl(cloudName, publicId, photoWidth, photoHeight,
                960, 540, 0);
        return videoThumbnailUrl(cloudName, publicId, photoWidth, photoHeight, imageSize.width, imageSize.height, 0);
    }


    public static String videoMp4Url(String cloudName, String publicId) {
        if (EmptyUtils.isEmpty(publicId)) {
            return null;
        }
        // The transcoding segment is fixed, and only the optional size limits follow it.
        return String.format("%s/%s/video/upload/ac_aac,f_mp4,vc_h264:baseline:3.0/%s.mp4", cloudUrl("https"), cloudFolder(cloudName), publicId);
    }

    public static String videoMp4UrlWithSize(String cloudName, String publicId,
                                             int photoWidth, int photoHeight, int requestedWidth, int requestedHeight) {
        if (EmptyUtils.isEmpty(publicId)) {
            return null;
        }

        String scaleOptions = "";
        if (requestedWidth > 0 || requestedHeight > 0) {
            // Scale dimensions if we have both original and expected dimensions
            if (requestedWidth > 0 && requestedWidth < photoWidth) {
                scaleOptions += String.format(Locale.ROOT, "w_%d", requestedWidth);
            }
            if (requestedHeight > 0 && requestedHeight < photoHeight) {
                scaleOptions += (scaleOptions.isEmpty() ? "" : ",")
                        + String.format(Locale.ROOT, "h_%d", requestedHeight);
            }
            scaleOptions = EmptyUtils.isEmpty(scaleOptions) ? "" : "/c_limit," + scaleOptions;
        }
        // scaleOptions starts with a slash, so the size limits form their own segment after the
        // codec segment.
        return String.format("%s/%s/video/upload/ac_aac,f_mp4,vc_h264:baseline:3.0%s/%s.mp4", cloudUrl("https"), cloudFolder(cloudName), scaleOptions, publicId);
    }

    public static String videoMp4UrlForSize(String cloudName, String publicId, int photoWidth, int photoHeight, ImageSize imageSize) {
        // The fallback 1080 x 1080 * 16 / 9 is 1080 x 1920, a portrait frame, still capped by the
        // photo size.
        if (imageSize == null) return videoMp4UrlWithSize(cloudName, publicId, photoWidth, photoHeight, 1080, 1080 * 16 / 9);
        return videoMp4UrlWithSize(cloudName, publicId, photoWidth, photoHeight, imageSize.width, imageSize.height);
    }
}
