/*
 * Static setter that stores the SessionBus a SessionTrackedFragment registers on.
 */
package de.lorletec.ui.base;

import bus.SessionBus;

public final class SessionManagerInjector<B> {
    public static <B> void setSessionManager(SessionTrackedFragment<B> instance, SessionBus sessionBus) {
        instance.sessionManager = sessionBus;
    }
}
