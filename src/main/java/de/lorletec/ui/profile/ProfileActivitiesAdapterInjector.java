/*
 * Static setters for a ProfileActivitiesAdapter: injectActivityFilter assigns the ImageLoader to
 * imageLoader, and injectActivityListener assigns the UserSession to session.
 */
package de.lorletec.ui.profile;

import app.image.ImageLoader;
import app.session.UserSession;

public final class ProfileActivitiesAdapterInjector {
    public static void injectActivityFilter(ProfileActivitiesAdapter activitiesAdapter, ImageLoader imageLoader) {
        activitiesAdapter.imageLoader  = imageLoader;
    }

    public static void injectActivityListener(ProfileActivitiesAdapter activitiesAdapter, UserSession activityListener) {
        activitiesAdapter.session = activityListener;
    }
}
