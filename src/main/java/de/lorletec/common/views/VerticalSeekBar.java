package de.lorletec.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright, minimum at the bottom and maximum at the top (the volume slider of
 * the player). It is measured and drawn as a horizontal bar turned by -90 degrees, and a touch at
 * height y sets the progress that lies there.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    @Nullable
    private SeekBar.OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(@Nullable SeekBar.OnSeekBarChangeListener l) {
        changeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar inside is horizontal: its width is this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position is computed in onSizeChanged for the turned bar.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept(true);
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                setProgressAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                setProgressAt(event.getY());
                disallowParentIntercept(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                disallowParentIntercept(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Keeps a scrolling parent from taking over the vertical drag.
     */
    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void setProgressAt(float y) {
        int height = getHeight() - getPaddingLeft() - getPaddingRight();
        if (height <= 0) {
            return;
        }
        // Turned by -90 degrees, the bar's left padding lies at the bottom.
        float fromBottom = getHeight() - getPaddingLeft() - y;
        float fraction = Math.max(0f, Math.min(1f, fromBottom / height));
        setProgress(Math.round(fraction * getMax()));
    }
}
