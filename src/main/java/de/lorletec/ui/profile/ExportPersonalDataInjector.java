/*
 * Static setter that assigns a ThemeColors to an ExportPersonalDataActivity's themeHelper field.
 */
package de.lorletec.ui.profile;

import app.core.ThemeColors;

public final class ExportPersonalDataInjector {
    public static void injectRepository(ExportPersonalDataActivity activity, ThemeColors repository) {
        activity.themeHelper  = repository;
    }
}
