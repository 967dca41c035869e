package de.lorletec.common.utils;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Keeps labels that belong together (the bottom navigation's) at one text size: when auto-sizing
 * shrinks one of them to fit, the others take the same, smaller size.
 */
public class LabelStyler implements SizeAwareTextView.OnTextSizeChangedListener {

    private final SizeAwareTextView[] labels;
    private boolean enabled;
    private boolean applying;

    public LabelStyler(SizeAwareTextView... labels) {
        this.labels = labels;
    }

    /**
     * Starts (or stops) matching the sizes.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (SizeAwareTextView label : labels) {
            if (label != null) {
                label.setOnTextSizeChangedListener(enabled ? this : null);
            }
        }
    }

    @Override
    public void onTextSizeChanged(SizeAwareTextView view, float textSize) {
        if (!enabled || applying) {
            return;
        }
        applying = true;
        for (SizeAwareTextView label : labels) {
            if (label != null && label != view && label.getTextSize() > textSize) {
                label.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        applying = false;
    }
}
