/*
 * Static setter that stores the SessionBus in a BaseActivity. If it is left null, the activity
 * skips bus registration.
 */
package de.lorletec.ui.base;

import bus.SessionBus;

public final class SessionInjector<B> {
    public static <B> void setSessionManager(BaseActivity<B> instance, SessionBus sessionBus) {
        instance.sessionManager = sessionBus;
    }
}
