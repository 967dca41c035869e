package woym;

import app.image.ImageLoader;

/**
 * Sets the image loader that WoymAdapter loads the member's avatar with; this class must share
 * its package.
 */
public final class WoymAdapterInjector {

    public static void setImageLoader(WoymAdapter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
