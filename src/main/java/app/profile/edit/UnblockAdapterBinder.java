/*
 * Static setters that assign a given ThemeColors or ImageLoader to an UnblockListAdapter's
 * package-private fields, so code outside the class can fill them.
 */
package app.profile.edit;

import app.core.ThemeColors;
import app.image.ImageLoader;

public final class UnblockAdapterBinder {

    /**
     * Setters for UnblockListAdapter's package-private themeColors and imageLoader fields.
     */
    public static void setThemeColors(UnblockListAdapter object, ThemeColors themeColors) {
        object.themeColors = themeColors;
    }

    public static void setImageLoader(UnblockListAdapter object, ImageLoader imageLoader) {
        object.imageLoader = imageLoader;
    }

}
