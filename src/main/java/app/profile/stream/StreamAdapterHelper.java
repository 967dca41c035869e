/*
 * Assigns a ProfileStreamAdapter's package-private theme field, which BodyMeasureHolder reads in
 * its constructor.
 */
package app.profile.stream;

import app.core.ThemeColors;

public final class StreamAdapterHelper {
    public static void setTheme(ProfileStreamAdapter adapter, ThemeColors theme) {
        adapter.theme = theme;
    }
}
