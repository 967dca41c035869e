package app.callbacks;

import android.graphics.Bitmap;

import tiles.TileKey;

/**
 * Called when a bitmap is loaded or creation has failed.
 *
 */
public interface BitmapCallback {
    void onLoaded(Bitmap bitmap, TileKey key, String imageUrl, String cacheKey);

    /**
     * A failure carries only the exception, with no tile key or URL.
     */
    void onError(Exception e);
}
