/*
 * Sets the UserService that UpdateUserJob uses to send its patch body.
 */
package de.lorletec.core.jobs.user;

import de.lorletec.core.api.service.UserService;

public final class UpdateUserInjector {
    public static void injectUserService(final UpdateUserJob object,
        final UserService value) {
        object.userService = value;
    }

}
