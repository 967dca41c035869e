package de.lorletec.common.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Date;

/**
 * Shows the current time of day in the device's 12 or 24 hour format, and keeps it current while
 * the view is attached: it redraws at the start of each new minute.
 */
public class ClockTextView extends AppCompatTextView {

    private static final long MINUTE_MS = 60_000L;

    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            long now = System.currentTimeMillis();
            // The next update falls on the next full minute, not a minute after this one.
            postDelayed(this, MINUTE_MS - (now % MINUTE_MS));
        }
    };

    public ClockTextView(Context context) {
        super(context);
    }

    public ClockTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateTime() {
        setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ticking) {
            ticking = true;
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        ticking = false;
        super.onDetachedFromWindow();
    }
}
