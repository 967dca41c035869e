/*
 * Assigns the ThemeColors used for tinting to a GoogleFitImportFragment's dataSource field.
 */
package ui.home.stats;

import app.core.ThemeColors;

public final class GoogleFitSourceSetter {

    public static void setDataSource(GoogleFitImportFragment target, ThemeColors value) {
        target.dataSource = value;
    }
}
