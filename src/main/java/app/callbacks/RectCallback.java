package app.callbacks;

import android.graphics.RectF;

/**
 * Callback to retrieve bounds.
 *
 */
public interface RectCallback {
    /**
     * The RectF holds the float left, top, right and bottom edges.
     */
    void onBounds(RectF rect);
}
