/*
 * Sets the theme colours on the dialog's package-visible field, which onViewReady reads.
 */
package app.elletix;

import app.core.ThemeColors;

public final class TrainTogetherFilterDialogBinder {
    public static void setThemeColors(TrainTogetherFilterDialog dialog, ThemeColors themeColors) {
        dialog.themeColors = themeColors;
    }
}
