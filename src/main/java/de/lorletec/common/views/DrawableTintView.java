package de.lorletec.common.views;

import androidx.annotation.ColorInt;

/**
 * A text view whose compound drawables can be tinted on their own, apart from its text colour.
 * ThemeColors and TintUtils tint every such view with the button or accent colour.
 */
public interface DrawableTintView {

    /**
     * Tints the start, top, end and bottom drawables with the given colour.
     */
    void setDrawablesTint(@ColorInt int color);

    void setTextColor(@ColorInt int color);
}
