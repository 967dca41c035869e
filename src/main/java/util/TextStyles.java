package util;

import android.widget.TextView;

/**
 * Helpers for the styling of texts in views.
 */
public final class TextStyles {

    private TextStyles() {
    }

    /**
     * Sets the view's text again as plain text, which drops any spans (bold, underline) applied
     * before.
     */
    public static void clearStyle(TextView view) {
        view.setText(view.getText().toString());
    }
}
