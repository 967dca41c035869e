package app.profile.edit;

import app.core.ThemeColors;
import app.image.ImageLoader;

public final class UnblockAdapterBinder {

    /**
     * Setters for UnblockListAdapter's package-private session and imageLoader fields.
     */
    public static void setSession(UnblockListAdapter object, ThemeColors session) {
        object.session = session;
    }

    public static void setImageLoader(UnblockListAdapter object, ImageLoader imageLoader) {
        object.imageLoader = imageLoader;
    }

}
