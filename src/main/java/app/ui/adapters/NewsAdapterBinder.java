/*
 * Assigns a ThemeColors instance to a NewsAdapter's package-private ratingConfig field.
 */
package app.ui.adapters;

import app.core.ThemeColors;

public final class NewsAdapterBinder {
    public static void setConfig(NewsAdapter to, ThemeColors config) {
        to.ratingConfig = config;
    }
}
