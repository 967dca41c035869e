package de.lorletec.common.utils;

import android.util.TypedValue;

import androidx.core.widget.TextViewCompat;

/**
 * Keeps labels that belong together (e.g. the profile counters' titles) at one text size: when
 * auto-sizing shrinks one of them, the others take the same, smallest size.
 */
public class TextSizeSync implements SizeAwareTextView.OnTextSizeChangedListener {

    private final SizeAwareTextView[] views;
    private boolean enabled;

    public TextSizeSync(SizeAwareTextView... views) {
        this.views = views;
    }

    /**
     * Starts or stops following the labels' size changes.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (SizeAwareTextView view : views) {
            if (view != null) {
                view.setOnTextSizeChangedListener(enabled ? this : null);
            }
        }
    }

    @Override
    public void onTextSizeChanged(SizeAwareTextView changed, float textSize) {
        if (!enabled) {
            return;
        }
        for (SizeAwareTextView view : views) {
            if (view == null || view == changed || view.getTextSize() <= textSize) {
                continue;
            }
            // A fixed size stops auto-sizing from growing the label back.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
