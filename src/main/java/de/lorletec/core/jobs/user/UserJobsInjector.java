package de.lorletec.core.jobs.user;

import de.lorletec.core.api.service.UserService;

/**
 * Sets the API and service fields that the user jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class UserJobsInjector {

    public static void setUserService(UpdatePasswordJob instance, UserService userService) {
        instance.userService = userService;
    }
}
