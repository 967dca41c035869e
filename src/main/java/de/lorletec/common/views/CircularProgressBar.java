/*
 * Draws a full background ring and, over it, an arc starting at twelve o'clock and running
 * clockwise, whose sweep is progress divided by maximum of the whole circle. The setters only
 * store a colour or number and call invalidate; clamping and the division happen in onDraw.
 */
package de.lorletec.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the share progress / maximum (e.g. the body fat of
 * the muscle mass, a calendar day's activity): a background ring and the filled arc over it.
 */
public class CircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * With the default maximum of 100, progress reads as a percentage until setMaximum changes it.
     */
    private float maximum = 100f;
    private float progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings are 4 dp wide; only the filled arc gets round caps.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.LTGRAY);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(stroke);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(Color.DKGRAY);
    }

    public void setBackgroundStrokeColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setForegroundStrokeColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    public void setMaximum(float maximum) {
        this.maximum = maximum;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the padded area.
        float inset = backgroundPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, backgroundPaint);
        // No maximum draws an empty ring; more than the maximum fills it.
        float share = maximum > 0 ? Math.max(0f, Math.min(1f, progress / maximum)) : 0f;
        // For example maximum 100 and progress 25 give a share of 0.25, a 90 degree sweep from the
        // top to three o'clock; at a share of 0 no arc is drawn over the ring.
        if (share > 0) {
            canvas.drawArc(bounds, -90f, 360f * share, false, foregroundPaint);
        }
    }
}
