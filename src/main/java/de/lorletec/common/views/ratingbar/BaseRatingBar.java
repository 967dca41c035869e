/*
 * Shows a fractional rating as five stars. onMeasure asks for five default-sized stars with
 * spacing between them, and onDraw fits the real star size into the space it is given. For each
 * star, onDraw rebuilds the one shared starPath, paints it faint, then clips to the filled
 * fraction and paints it again in the full colour. setRating and setTint only store state and call
 * invalidate, so their changes show on the next draw.
 */
package de.lorletec.common.views.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Shows a rating as a row of five stars, filled up to the rating (half and other partial stars
 * are filled in part), in a tint colour; the empty part of each star is the same colour, faint.
 * Only for display: it takes no touches.
 */
public class BaseRatingBar extends View {

    private static final int NUM_STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSpacing;
    private final float defaultStarSize;

    /**
     * Kept within 0 to NUM_STARS by setRating; it starts at 0, so a new bar shows five empty
     * stars.
     */
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSpacing = 2 * density;
        defaultStarSize = 16 * density;
        filledPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setStyle(Paint.Style.FILL);

        TypedValue accent = new TypedValue();
        int color = Color.DKGRAY;
        // The colour is read from the theme's accent only when that attribute resolves to a plain
        // colour value; anything else leaves the default of dark gray.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = accent.data;
        }
        setTint(color);
    }

    /**
     * Sets the rating, from 0 to 5 stars.
     */
    public void setRating(float rating) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, rating));
        // Values are clamped before they are compared, so setRating(7) followed by setRating(6)
        // stores 5 once and does not redraw the second time.
        if (clamped != this.rating) {
            this.rating = clamped;
            invalidate();
        }
    }

    public float getRating() {
        return rating;
    }

    public void setTint(@ColorInt int color) {
        filledPaint.setColor(color);
        emptyPaint.setColor(color);
        // The empty part keeps a quarter of the tint's alpha: an opaque tint (255) gives 63.
        emptyPaint.setAlpha(Color.alpha(color) / 4);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 a star is 32 px and the spacing is 4 px, so the bar asks for 5*32 + 4*4 =
        // 176 px plus padding in width and 32 px plus padding in height.
        int wantedWidth = (int) Math.ceil(NUM_STARS * defaultStarSize + (NUM_STARS - 1) * starSpacing)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(defaultStarSize) + getPaddingTop() + getPaddingBottom();
        // resolveSize gives way to an exact size or an at-most limit that comes from the parent.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(height, (width - (NUM_STARS - 1) * starSpacing) / NUM_STARS);
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (height - size) / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            // Sets the part of star i to fill: with a rating of 3.5, stars 0 to 2 get 1, star 3
            // gets 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            canvas.drawPath(starPath, emptyPaint);
            if (fill > 0f) {
                canvas.save();
                // The clip is taken from the left edge, so a partial star is filled from its left
                // side over the faint copy beneath.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
        }
    }

    /**
     * A five-pointed star in the square at left/top with the given side, one point up.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner corners lie at 0.4 of the outer radius. The ten vertices are 36 degrees apart
        // and start at -90 degrees, so the even-numbered vertices are the five points, with the
        // first one straight up.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
