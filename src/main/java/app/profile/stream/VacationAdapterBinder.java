/*
 * Assigns the package-private image loader that VacationProfilesAdapter rows use for avatars.
 */
package app.profile.stream;

import app.image.ImageLoader;

public final class VacationAdapterBinder {

    public static void injectImageLoader(VacationProfilesAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
