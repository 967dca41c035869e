/*
 * Assigns the fragment's profileRepository and userSession fields. onViewCreated reads both, so
 * they must be set before the view is created.
 */
package de.lorletec.ui.notifications;

import app.session.UserSession;

import app.auth.UserProvider;

public final class NotificationsFragmentInjector {

    public static void setProfileRepository(NotificationsFragment instance, UserProvider value) {
        instance.profileRepository = value;
    }

    public static void setUserSession(NotificationsFragment instance, UserSession value) {
        instance.userSession = value;
    }

}
