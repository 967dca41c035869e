/*
 * Static setters that write the image loader and date formatter into a UserActivityAdapter's
 * package-private fields, which its row binding reads.
 */
package app.activityfeed;

import app.format.EventDateFormatter;

import app.image.ImageLoader;

public final class ActivityFeedAdapterBinder {
    public static void setImageHelper(UserActivityAdapter instance, ImageLoader imageHelper) {
        instance.imageHelper = imageHelper;
    }

    public static void setDateFormatter(UserActivityAdapter instance, EventDateFormatter dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }
}
