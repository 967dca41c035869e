/*
 * Hands the ThemeColors instance to the activity's package-private injector field.
 */
package de.lorletec.ui.rate;

import app.core.ThemeColors;

public final class RateDetailInjector {
    public static void inject(RateDetailActivity a, ThemeColors themeColors) {
        a.injector = themeColors;
    }
}
