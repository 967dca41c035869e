/*
 * Draws a rounded rectangle filled with a color that can change with drawable state, optionally
 * tinted through a PorterDuff filter, and reports a matching rounded outline for shadows and
 * clipping. A bounds change refreshes two copies of the bounds: the float rect that is drawn, and
 * the int rect, with optional insets, that is used for the outline. A state change re-picks the
 * fill color and rebuilds the tint filter.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Fills its bounds with a rounded rectangle of the fill color, optionally tinted.
 */
class RoundedDrawable extends Drawable {

    private final Paint paint;

    private float cornerRadius;

    /**
     * draw fills boundsF; boundsRect, adjusted by the insets, is used only by getOutline.
     */
    private final RectF boundsF;
    private final Rect boundsRect;

    private ColorStateList fillColor;

    private PorterDuffColorFilter tintFilter;
    private ColorStateList tintList;
    /**
     * SRC_IN by default, so a tint recolors the filled shape while keeping its coverage.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    private float insetTop;
    private float insetBottom;
    private float insetLeft;
    private float insetRight;
    private boolean insetsEnabled;

    RoundedDrawable(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        boundsF = new RectF();
        boundsRect = new Rect();
    }

    private PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        // Uses the tint color for the current state, or transparent if the list has none for it.
        final int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    private void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsRect.set(bounds);
        // Each inset is added to its edge of the outline rect only.
        if (insetsEnabled) {
            boundsRect.top += insetTop;
            boundsRect.left += insetLeft;
            boundsRect.right += insetRight;
            boundsRect.bottom += insetBottom;
        }
    }

    public void setFillColor(ColorStateList fillColor) {
        // Null means transparent, so fillColor is non-null after any call. onStateChange reads it,
        // so this must be called before any state change.
        if(fillColor == null) {
            fillColor = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        this.fillColor = fillColor;
        paint.setColor(this.fillColor.getColorForState(getState(), this.fillColor.getDefaultColor()));
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint paint = this.paint;
        // A color filter set through setColorFilter takes precedence; the tint is applied only for
        // this draw and removed after it.
        boolean useTint = tintFilter != null && paint.getColorFilter() == null;
        if (useTint) {
            paint.setColorFilter(tintFilter);
        }
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);
        if (useTint) {
            paint.setColorFilter(null);
        }

    }

    @Override
    public int getOpacity() {
        // Always translucent, since the rounded corners leave pixels undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outline.setRoundRect(boundsRect, cornerRadius);
        }
    }

    @Override
    public boolean isStateful() {
        // Stateful when the tint or the fill varies by state, so state changes reach
        // onStateChange.
        return (tintList != null && tintList.isStateful())
                || (fillColor != null && fillColor.isStateful())
                || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        final int newColor = fillColor.getColorForState(state, fillColor.getDefaultColor());
        boolean colorChanged = newColor != paint.getColor();
        if (colorChanged) {
            paint.setColor(newColor);
        }
        // While a tint list and mode exist, the tint filter is rebuilt on every state change and
        // true is returned to redraw. Otherwise true is returned only if the fill color changed.
        if (tintList != null && tintMode != null) {
            tintFilter = createTintFilter(tintList, tintMode);
            return true;
        }
        return colorChanged;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        this.tintFilter = createTintFilter(tint, tintMode);
        // The rebuilt filter takes effect on the next draw, which invalidateSelf requests.
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }
    
}
