package de.lorletec.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A frame that draws a soft drop shadow under each visible child, so a card-like item (a rating,
 * a member, a trainer) lifts off the background on every API level. The frame keeps room for the
 * shadow as padding, unless the layout gives a padding of its own.
 */
public class ShadowLayout extends FrameLayout {

    private static final int SHADOW_COLOR = Color.argb(64, 0, 0, 0);

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF childRect = new RectF();
    private final float cornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float shadowRadius = 4 * density;
        float shadowDy = 2 * density;
        cornerRadius = 8 * density;

        shadowPaint.setStyle(Paint.Style.FILL);
        // The shape itself is almost invisible; only the blurred layer beneath it shows.
        shadowPaint.setColor(Color.argb(1, 255, 255, 255));
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowDy, SHADOW_COLOR);
        // Shadow layers on shapes are drawn only in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = (int) Math.ceil(shadowRadius);
            setPadding(pad, pad, pad, pad + (int) Math.ceil(shadowDy));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            childRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(childRect, cornerRadius, cornerRadius, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
