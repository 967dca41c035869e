/*
 * Static setter that fills the adapter's package-private imageLoader field from outside the
 * instance.
 */
package search2;

import app.image.ImageLoader;

public final class SearchAvatarAdapterBinder {
    public static void setImageLoader(SearchAvatarAdapter target, ImageLoader value) {
        target.imageLoader = value;
    }
}
