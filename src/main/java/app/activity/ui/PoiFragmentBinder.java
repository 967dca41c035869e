package app.activity.ui;

import app.session.UserSession;

public final class PoiFragmentBinder {
    /**
     * Must run before the fragment's onViewCreated, which reads session.
     */
    public static void setSession(PoiDetailsFragment fragment, UserSession session) {
        fragment.session = session;
    }
}
