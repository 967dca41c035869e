package de.lorletec.ui.profile;

import app.image.ImageLoader;
import sessions.SessionState;

/**
 * Despite the method names, these assign the adapter's imageLoader and session fields.
 */
public final class ProfileActivitiesAdapterInjector {
    public static void injectActivityFilter(ProfileActivitiesAdapter activitiesAdapter, ImageLoader imageLoader) {
        activitiesAdapter.imageLoader  = imageLoader;
    }

    public static void injectActivityListener(ProfileActivitiesAdapter activitiesAdapter, SessionState activityListener) {
        activitiesAdapter.session = activityListener;
    }
}
