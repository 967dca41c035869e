/*
 * Lets code in the same package set the adapter's package-private imageLoader field directly.
 */
package de.lorletec.ui.livestreams.adapters;

import app.image.ImageLoader;

public final class LivestreamsUsersAdapterAccessor {
    public static void setImageLoader(LivestreamsUsersAdapter obj, ImageLoader v) {
        obj.imageLoader = v;
    }
}
