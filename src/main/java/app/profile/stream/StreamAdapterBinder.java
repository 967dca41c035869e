/*
 * Assigns an image loader to a StreamAdapter's package-private field from outside it.
 */
package app.profile.stream;

import app.image.ImageLoader;

public final class StreamAdapterBinder {

    public static void setImageLoader(StreamAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
