/*
 * Static setters that write given dependencies straight into the fields of a WOYMDetailActivity;
 * nothing is checked or stored here.
 */
package app.feed;

import de.lorletec.ui.woym.WOYMDetailActivity;

import app.feed2.CustomDateFormatter;

import content.loader.ResultStore;

/**
 * Assigns dependencies to activity fields.
 */
public final class WoymActivityBinder {

    public static void setSharedStorage(WOYMDetailActivity activity, ResultStore sharedStorage) {
        activity.sharedStorage = sharedStorage;
    }

    public static void setStreamDateFormatter(WOYMDetailActivity activity, CustomDateFormatter formatter) {
        activity.streamDateFormatter = formatter;
    }
}
