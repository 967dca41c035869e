package de.lorletec.ui.image;

import app.core.ThemeColors;

/**
 * Sets the @Inject fields of PhotosActivity, which are not public: this class shares their package.
 */
public final class PhotosActivity_MembersInjector {

    public static void injectThemeColors(PhotosActivity instance, ThemeColors themeColors) {
        instance.themeColors = themeColors;
    }
}
