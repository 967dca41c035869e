/*
 * Injects the LocaleManager and UserApi that DeleteUserJob reads in loadResult, by assigning its
 * package-private fields directly.
 */
package de.lorletec.core.jobs.user;

import app.core.LocaleManager;
import de.lorletec.core.api.interfaces.UserApi;

public final class DeleteUserInjector {
    public static void injectLanguage(final DeleteUserJob object,
        final LocaleManager value) {
        object.language = value;
    }

    public static void injectUserService(final DeleteUserJob object,
        final UserApi value) {
        object.userService = value;
    }

}
