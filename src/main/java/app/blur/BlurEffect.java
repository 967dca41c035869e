/*
 * Contract for a blur algorithm that blurs bitmaps and releases its resources.
 */
package app.blur;

import android.graphics.Bitmap;

public interface BlurEffect {

    Bitmap.Config getConfig();

    boolean preservesAlpha();

    Bitmap blur(Bitmap input, float radiusPx);

    void destroy();

}
