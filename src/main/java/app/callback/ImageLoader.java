/*
 * Loads an image URL into an ImageView and takes a SuccessCallback for completion.
 */
package app.callback;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(String url, ImageView v, SuccessCallback callback);
}
