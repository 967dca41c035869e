/*
 * Assigns the ThemeProvider to SearchHrActivity's package-private presenter field.
 */
package de.lorletec.beacons.ui;

import app.callback.ThemeProvider;

public final class SearchHrActivityInjector {

    public static void setPresenter(SearchHrActivity target, ThemeProvider presenter) {
        target.presenter = presenter;
    }
}
