package de.lorletec.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text size is a percentage of its height, for the timer and workout figures
 * that scale with the screen. It applies only when the height is fixed by the parent (an exact
 * size or a share of a constraint/weight); with wrap_content the text size set in the layout
 * stays.
 */
public class TextViewPercentage extends AppCompatTextView {

    /**
     * Text size as part of the inner height. A line is about 1.2 times the text size, so 0.7 still
     * fits one line with its ascent and descent.
     */
    private static final float HEIGHT_PERCENTAGE = 0.7f;

    /** Text size as part of the screen's width; while 0 the text follows the height. */
    private float percentWidth;

    public TextViewPercentage(Context context) {
        super(context);
    }

    public TextViewPercentage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPercentage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes the text as the given part of the screen's width (0.05 on a 1080 px wide screen gives
     * 54 px), for figures that must keep their size across orientations.
     */
    public void setPercentWidth(float percentWidth) {
        this.percentWidth = percentWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (percentWidth > 0) {
            float size = getResources().getDisplayMetrics().widthPixels * percentWidth;
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int inner = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            float size = inner * HEIGHT_PERCENTAGE;
            // Setting the same size again would request another layout pass.
            if (size > 0 && size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
