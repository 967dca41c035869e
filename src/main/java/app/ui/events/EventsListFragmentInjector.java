package app.ui.events;

import app.session.UserSession;

/**
 * Sets the injected dependencies on {@link EventsListFragment}.
 */
public final class EventsListFragmentInjector {
    /**
     * Assigns the field directly; loadEvents reads session when USE_USER_SORT is on.
     */
    public static void injectSession(EventsListFragment instance,
                                     UserSession session) {
        instance.session = session;
    }
}
