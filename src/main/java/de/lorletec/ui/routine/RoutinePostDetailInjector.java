/*
 * Assigns an injected ImageLoader to the activity's package-visible imageSettings field.
 */
package de.lorletec.ui.routine;

import app.image.ImageLoader;

public final class RoutinePostDetailInjector {

    public static void setImageSettings(RoutinePostDetailActivity instance, ImageLoader imageSettings) {
        instance.imageSettings = imageSettings;
    }
}
