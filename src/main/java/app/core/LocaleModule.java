package app.core;

import app.session.UserSession;

public class LocaleModule {

    /**
     * Returns a new LocaleManager per call, built from the given session.
     */
    LocaleManager createLocaleManager(UserSession us) {
        return new LocaleManager(us);
    }
}
