/*
 * Creates a LocaleManager from AppPreferences for the dependency provider.
 */
package app.core;

import store.AppPreferences;

public class LocaleModule {

    LocaleManager createLocaleManager(AppPreferences prefs) {
        return new LocaleManager(prefs);
    }
}
