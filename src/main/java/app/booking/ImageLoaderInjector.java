/*
 * Sets a schedule adapter's package-private image loader, used for instructor avatars.
 */
package app.booking;

import app.image.ImageLoader;

public final class ImageLoaderInjector {
    public static void setImageLoader(CourseScheduleAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
