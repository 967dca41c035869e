/*
 * Lets code outside the adapter assign its package-visible imageLoader field.
 */
package de.lorletec.ui.notifications;

import app.image.ImageLoader;

public final class NotificationsAdapterInjector {

    public static void setImageLoader(NotificationsAdapter instance, ImageLoader value) {
        instance.imageLoader = value;
    }

}
