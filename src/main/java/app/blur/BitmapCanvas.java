package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A {@link Canvas} that draws into a {@link Bitmap}. */
public class BitmapCanvas extends Canvas {

    /**
     * Canvas requires a mutable bitmap and throws IllegalStateException otherwise.
     */
    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
    }

}
