package de.lorletec.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The frame that holds a map inside a scrolling screen. Not interactive (the default), the map
 * underneath gets no touches and stays put while the screen scrolls; a tap on it is reported to
 * the listener (e.g. to open the full map). Interactive, the map gets every gesture and the
 * scrolling parents are kept from taking it over.
 */
public class TouchableFrameLayout extends FrameLayout {

    public interface OnMapTouchChangeListener {
        /**
         * A touch went down and up again in one place, within the tap time.
         */
        void onTap();

        /**
         * A touch went down on the map.
         */
        void onTouchStarted();
    }

    private boolean mapTouchEnabled;
    private boolean interactive;

    @Nullable
    private OnMapTouchChangeListener mapTouchListener;

    private final int touchSlop;
    private float downX, downY;
    private long downTime;
    private boolean tapCandidate;

    public TouchableFrameLayout(Context context) {
        this(context, null);
    }

    public TouchableFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchableFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Whether touches on the map are watched and reported to the listener.
     */
    public void setMapTouchEnabled(boolean enabled) {
        mapTouchEnabled = enabled;
    }

    public void setOnMapTouchChangeListener(@Nullable OnMapTouchChangeListener listener) {
        mapTouchListener = listener;
    }

    /**
     * Whether the map inside takes gestures (pan, zoom) itself.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mapTouchEnabled) {
            watchTouch(ev);
        }
        if (interactive && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not interactive: the children (the map) never see a touch.
        return !interactive || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the gesture while taps are watched, so the up event arrives here too.
        return mapTouchEnabled || super.onTouchEvent(event);
    }

    private void watchTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                tapCandidate = true;
                if (mapTouchListener != null) {
                    mapTouchListener.onTouchStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                break;
            case MotionEvent.ACTION_UP:
                if (tapCandidate && ev.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()
                        && mapTouchListener != null) {
                    mapTouchListener.onTap();
                }
                tapCandidate = false;
                break;
            default:
                break;
        }
    }
}
