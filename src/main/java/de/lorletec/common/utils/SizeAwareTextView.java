package de.lorletec.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that reports when its text size changes, e.g. when auto-sizing shrinks a label to
 * fit. Labels that belong together (the bottom navigation labels, the profile counters) can then
 * be set to one common size.
 */
public class SizeAwareTextView extends AppCompatTextView {

    public interface OnTextSizeChangedListener {
        void onTextSizeChanged(SizeAwareTextView view, float textSize);
    }

    @Nullable
    private OnTextSizeChangedListener textSizeListener;

    /**
     * The size reported last; auto-sizing settles the size only while drawing, so it is compared
     * there.
     */
    private float lastTextSize;

    public SizeAwareTextView(Context context) {
        super(context);
        lastTextSize = getTextSize();
    }

    public SizeAwareTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        lastTextSize = getTextSize();
    }

    public SizeAwareTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lastTextSize = getTextSize();
    }

    public void setOnTextSizeChangedListener(@Nullable OnTextSizeChangedListener listener) {
        textSizeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getTextSize();
        if (size != lastTextSize) {
            lastTextSize = size;
            if (textSizeListener != null) {
                textSizeListener.onTextSizeChanged(this, size);
            }
        }
    }
}
