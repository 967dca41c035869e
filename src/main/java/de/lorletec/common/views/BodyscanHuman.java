/*
 * Draws a simple body figure, a circle for the head and five rounded rectangles for trunk, arms
 * and legs, and writes each segment's mass beside it as "x.x kg", with an optional label line
 * above it. Each setter stores a mass and a resolved label under a segment index, then calls
 * invalidate so onDraw repaints. onDraw lays everything out on a grid of eleven units of the
 * view's height, centred horizontally on the view.
 */
package de.lorletec.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import de.mcshape.R;

/**
 * A body figure with the mass of each segment (trunk, arms, legs) of a body analysis written at
 * it, e.g. the lean or the fat mass distribution. Arms and legs carry a label ("arm right", ...).
 */
public class BodyscanHuman extends View {

    /**
     * Indices into values and labels; both arrays have five slots, one per constant.
     */
    private static final int TRUNK = 0, LEFT_ARM = 1, RIGHT_ARM = 2, LEFT_LEG = 3, RIGHT_LEG = 4;

    private final float[] values = new float[5];
    private final String[] labels = new String[5];
    private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF part = new RectF();
    private final float density;

    public BodyscanHuman(Context context) {
        this(context, null);
    }

    public BodyscanHuman(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        bodyPaint.setColor(ContextCompat.getColor(context, R.color.color_inactive));
        textPaint.setColor(ContextCompat.getColor(context, R.color.primary_text));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBody(float mass) {
        set(TRUNK, mass, 0);
    }

    public void setLeftArm(float mass, int labelRes) {
        set(LEFT_ARM, mass, labelRes);
    }

    public void setRightArm(float mass, int labelRes) {
        set(RIGHT_ARM, mass, labelRes);
    }

    public void setLeftLeg(float mass, int labelRes) {
        set(LEFT_LEG, mass, labelRes);
    }

    public void setRightLeg(float mass, int labelRes) {
        set(RIGHT_LEG, mass, labelRes);
    }

    private void set(int segment, float mass, int labelRes) {
        values[segment] = mass;
        // A label id of 0 stores null, so drawPart skips the label line and writes only the mass,
        // as setBody always does.
        labels[segment] = labelRes == 0 ? null : getContext().getString(labelRes);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is whatever the parent offers; the height asks for 220 dp, and resolveSize
        // keeps an exact or smaller at-most limit from the parent, e.g. 440 px at density 2.
        setMeasuredDimension(width, resolveSize(Math.round(220 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        // The figure spans eleven units of height: head centre at 1, trunk from 2 to 6, legs from
        // 6.2 to 10.8; a 440 px view gives 40 px units and a 32 px head radius.
        float unit = getHeight() / 11f;
        float cornerRadius = unit / 2;
        // head
        canvas.drawCircle(cx, unit, unit * 0.8f, bodyPaint);
        // trunk, arms, legs
        drawPart(canvas, cx - 1.2f * unit, 2 * unit, cx + 1.2f * unit, 6 * unit, cornerRadius, TRUNK, cx, 4 * unit);
        // Arm text is centred 4.5 units out from the middle, clear of the arm's outer edge at 2.1
        // units; leg text sits 3.5 units out.
        drawPart(canvas, cx - 2.1f * unit, 2 * unit, cx - 1.4f * unit, 6 * unit, cornerRadius, LEFT_ARM, cx - 4.5f * unit, 4 * unit);
        drawPart(canvas, cx + 1.4f * unit, 2 * unit, cx + 2.1f * unit, 6 * unit, cornerRadius, RIGHT_ARM, cx + 4.5f * unit, 4 * unit);
        drawPart(canvas, cx - 1.1f * unit, 6.2f * unit, cx - 0.15f * unit, 10.8f * unit, cornerRadius, LEFT_LEG, cx - 3.5f * unit, 8.5f * unit);
        drawPart(canvas, cx + 0.15f * unit, 6.2f * unit, cx + 1.1f * unit, 10.8f * unit, cornerRadius, RIGHT_LEG, cx + 3.5f * unit, 8.5f * unit);
    }

    private void drawPart(Canvas canvas, float left, float top, float right, float bottom, float radius,
                          int segment, float textX, float textY) {
        part.set(left, top, right, bottom);
        canvas.drawRoundRect(part, radius, radius, bodyPaint);
        // The default locale sets the decimal separator, so 12.34 becomes "12.3 kg" or, in German,
        // "12,3 kg".
        String value = String.format(Locale.getDefault(), "%.1f kg", values[segment]);
        if (labels[segment] != null) {
            // The label's baseline sits one text size above the value's baseline, so the label
            // stands directly over the number.
            canvas.drawText(labels[segment], textX, textY - textPaint.getTextSize(), textPaint);
        }
        canvas.drawText(value, textX, textY, textPaint);
    }
}
