/*
 * Assigns the package-private presenter of an EventDetailsActivity, which bindNews later calls.
 */
package de.lorletec.ui.events;

import content.loader.ContentLoader;

public final class EventDetailsAccessor {
    public static void setPresenter(EventDetailsActivity obj, ContentLoader presenter) {
        obj.presenter = presenter;
    }
}
