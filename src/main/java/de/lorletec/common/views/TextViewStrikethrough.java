/*
 * Draws the rule after the normal text drawing, so it sits on top of the finished text and its
 * background. The constructor fixes the gap and the stroke width from the screen density. onDraw
 * takes the colour from the current text colour on every pass, so a colour that changes with the
 * view's state also changes the line. Only the first text line sets the height and the horizontal
 * extent of the rule.
 */
package de.lorletec.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A section title with a thin line struck through its middle on both sides of the text, like
 * "—— Community ——". The line takes the text colour at a third of its opacity and leaves a gap of
 * 8 dp around the text.
 */
public class TextViewStrikethrough extends AppCompatTextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;

    public TextViewStrikethrough(Context context) {
        this(context, null);
    }

    public TextViewStrikethrough(Context context, @Nullable AttributeSet attrs) {
        // Passes the platform text view style as the default style attribute, so the view takes
        // the theme's text appearance just as a plain TextView would.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewStrikethrough(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        // The stroke is at least one pixel wide, so the line stays visible on screens with a
        // density below 1.
        linePaint.setStrokeWidth(Math.max(1f, density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return;
        }
        int color = getCurrentTextColor();
        linePaint.setColor(color);
        // color >>> 24 is the alpha byte of the text colour, and a third of it is used: opaque
        // text (255) gives a line alpha of 85.
        linePaint.setAlpha(Math.round(Math.max(0, Math.min(255, (color >>> 24) / 3f))));

        float left = getCompoundPaddingLeft();
        float right = getWidth() - getCompoundPaddingRight();
        // Line positions are relative to the layout, so adding the left compound padding turns
        // them into view coordinates.
        float textLeft = left + layout.getLineLeft(0);
        float textRight = left + layout.getLineRight(0);
        float y = getExtendedPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        if (getText().length() == 0) {
            canvas.drawLine(left, y, right, y, linePaint);
            return;
        }
        // Each side is drawn only if room is left past the gap: at density 2 the gap is 16 px, so
        // with text starting at 10 px no left line is drawn.
        if (textLeft - gap > left) {
            canvas.drawLine(left, y, textLeft - gap, y, linePaint);
        }
        if (textRight + gap < right) {
            canvas.drawLine(textRight + gap, y, right, y, linePaint);
        }
    }
}
