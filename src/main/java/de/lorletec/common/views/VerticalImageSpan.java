/*
 * An image span that keeps the text's line height and places the image by its own vertical rule
 * plus an optional extra offset.
 */
package de.lorletec.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class VerticalImageSpan extends ImageSpan {
    private int verticalOffset;
    /**
     * Held weakly so the drawable can be reclaimed; resolveDrawable then fetches it again.
     */
    private WeakReference<Drawable> cachedDrawable;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Drawable drawable, int verticalOffset) {
        super(drawable);
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = resolveDrawable();
        canvas.save();
        // Puts the image two thirds of the way down the free space; with top 0, bottom 60 and a
        // 30px tall drawable it lands at 20.
        int transY = (int) (top + (bottom - top - drawable.getBounds().bottom) / 1.5);
        canvas.translate(x, transY + verticalOffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = resolveDrawable();
        Rect rect = drawable.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // Copies the paint's font metrics so the image does not make the line taller or
            // shorter.
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // The span is as wide as the drawable's right bound.
        return rect.right;
    }

    /**
     * Returns the span's drawable, cached in a weak reference.
     */
    private Drawable resolveDrawable() {
        Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<>(drawable);
        }

        return drawable;
    }
}
