/*
 * A clickable text span that paints its text in a given color without underline, optionally bold;
 * subclasses supply the click handling.
 */
package de.lorletec.common.views;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    private boolean bold;
    public int color;

    public NoUnderlineClickableSpan(@ColorInt int color) {
        this(color, false);
    }

    public NoUnderlineClickableSpan(@ColorInt int color, boolean bold) {
        super();
        this.color = color;
        this.bold = bold;
    }

    /**
     * Runs each time the span is drawn, so a new public color shows on the next redraw.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
        paint.setColor(color);
        if (bold) paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

}
