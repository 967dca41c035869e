/*
 * Assigns the toolbarTheme field of a CustomTabMainActivity from outside its class.
 */
package de.lorletec.ui.deeplink;

import app.core.ThemeColors;

public final class CustomTabMainActivitySetter {
    public static void setToolbarTheme(CustomTabMainActivity obj, ThemeColors value) {
        obj.toolbarTheme = value;
    }
}
