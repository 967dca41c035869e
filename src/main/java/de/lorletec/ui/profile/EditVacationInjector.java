/*
 * Static setters that assign a ThemeColors to an EditVacationActivity's themeHelper field and a
 * ProfileApi to its profileApi field.
 */
package de.lorletec.ui.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import app.core.ThemeColors;

public final class EditVacationInjector {
    public static void injectVacationRepository(EditVacationActivity activity, ThemeColors vacationRepository) {
        activity.themeHelper  = vacationRepository;
    }

    public static void injectProfileApi(EditVacationActivity activity, ProfileApi profileApi) {
        activity.profileApi  = profileApi;
    }
}
