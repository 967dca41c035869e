/*
 * Mutable holder that pairs a TileKey with source and target rectangles, source and target scales,
 * and a progress value.
 */
package tiles;

import android.graphics.RectF;

public class TileTransition {
    public RectF sourceRect;
    public RectF targetRect;
    public Float sourceScale;
    public Float targetScale;
    public float progress;
    public TileKey key;

    public TileTransition() {
    }

    public RectF getSourceRect() {
        return sourceRect;
    }

    /**
     * Returns 0 when targetScale is unset, while getSourceScale returns null in the same case.
     */
    public float getTargetScale() {
        return targetScale == null ? 0.0f : targetScale;
    }

    public RectF getTargetRect() {
        return targetRect;
    }

    public Float getSourceScale() {
        return sourceScale;
    }
}
