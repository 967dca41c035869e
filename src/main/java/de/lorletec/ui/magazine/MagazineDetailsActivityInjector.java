/*
 * Gives a MagazineDetailsActivity its EventDateFormatter by writing the activity's package-visible
 * field directly.
 */
package de.lorletec.ui.magazine;

import app.format.EventDateFormatter;

public final class MagazineDetailsActivityInjector {
    public static void inject(MagazineDetailsActivity activity, EventDateFormatter eventDateFormatter) {
        activity.dateFormatter = eventDateFormatter;
    }
}
