/*
 * Sets the package-private imageLoader field of an AvatarAdapter.
 */
package app.mibenix;

import app.image.ImageLoader;

public final class AvatarAdapterInjector {
    public static void injectImageLoader(AvatarAdapter _instance, ImageLoader imageLoader) {
        _instance.imageLoader = imageLoader;
    }
}
