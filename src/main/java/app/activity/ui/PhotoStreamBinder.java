/*
 * Injects a CustomDateFormatter into a PhotoStreamFragment by writing its protected field
 * directly.
 */
package app.activity.ui;

import app.feed2.CustomDateFormatter;

public final class PhotoStreamBinder {
    public static void setDateFormatter(PhotoStreamFragment fragment, CustomDateFormatter dateFormatter) {
        fragment.dateFormatter = dateFormatter;
    }
}
