/*
 * Gives a MagazineListActivity its ThemeColors by writing the package-visible showcaseHelper
 * field.
 */
package de.lorletec.ui.magazine;

import app.core.ThemeColors;

public final class MagazineListActivityInjector {
    public static void inject(MagazineListActivity activity, ThemeColors themeColors) {
        activity.showcaseHelper = themeColors;
    }
}
