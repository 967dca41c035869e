package de.lorletec.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * A frame that draws three concentric filled circles behind its content, e.g. a data source logo
 * with rings in the accent colour fading outwards. Circle 1 is the innermost, circle 3 the outer
 * one filling the smaller side of the frame. All three are transparent until a colour is set.
 */
public class CircleFrameLayout extends FrameLayout {

    /**
     * Radius of circles 1, 2 and 3 as part of the outer radius.
     */
    private static final float[] RADIUS_FACTORS = {0.7f, 0.85f, 1f};

    private final Paint[] circlePaints = new Paint[3];

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < circlePaints.length; i++) {
            circlePaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaints[i].setStyle(Paint.Style.FILL);
            circlePaints[i].setColor(Color.TRANSPARENT);
        }
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    public void setCircle1Color(@ColorInt int color) {
        setCircleColor(0, color);
    }

    public void setCircle2Color(@ColorInt int color) {
        setCircleColor(1, color);
    }

    public void setCircle3Color(@ColorInt int color) {
        setCircleColor(2, color);
    }

    private void setCircleColor(int index, @ColorInt int color) {
        circlePaints[index].setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(getWidth(), getHeight()) / 2f;
        // Outer first, so the inner circles are painted over it.
        for (int i = circlePaints.length - 1; i >= 0; i--) {
            if (Color.alpha(circlePaints[i].getColor()) != 0) {
                canvas.drawCircle(cx, cy, outer * RADIUS_FACTORS[i], circlePaints[i]);
            }
        }
    }
}
