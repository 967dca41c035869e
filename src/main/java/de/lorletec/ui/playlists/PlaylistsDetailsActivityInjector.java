/*
 * Sets the given PusherClient as the activity's sessionHelper by assigning the field directly.
 */
package de.lorletec.ui.playlists;

import app.livestream2.PusherClient;

public final class PlaylistsDetailsActivityInjector {
    public static void injectDetailsModel(PlaylistsDetailsActivity activity, PusherClient client) {
        activity.sessionHelper = client;
    }
}
