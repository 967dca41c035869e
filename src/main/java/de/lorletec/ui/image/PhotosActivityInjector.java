package de.lorletec.ui.image;

import app.core.ThemeColors;

/**
 * Stores the given ThemeColors in PhotosActivity's themeColors field.
 */
public final class PhotosActivityInjector {
    public static void setPhotoDelegate(PhotosActivity photosActivity, ThemeColors themeColors) {
        photosActivity.themeColors = themeColors;
    }
}
