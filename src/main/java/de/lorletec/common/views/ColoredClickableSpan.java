/*
 * A clickable text span that draws its text in a fixed colour, with optional underline and bold,
 * and paints a background colour while its pressed flag is set. Taps go to the listener passed in,
 * if there is one.
 */
package de.lorletec.common.views;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * A link drawn in its own color, optionally underlined and bold, with a background color while
 * {@link SelectableLinkMovementMethod} reports it pressed. A tap runs the listener given, or
 * onClick as a subclass overrides it.
 */
public class ColoredClickableSpan extends ClickableSpan {

    @ColorInt
    private final int color;
    @ColorInt
    private final int pressedBackgroundColor;
    private final boolean underline;
    private final boolean bold;
    private final View.OnClickListener listener;
    /**
     * Read only in updateDrawState; setPressed does not redraw the text, so the caller must
     * trigger a redraw to show the change.
     */
    private boolean pressed;

    public ColoredClickableSpan(@ColorInt int color, @ColorInt int pressedBackgroundColor) {
        this(color, pressedBackgroundColor, false);
    }

    public ColoredClickableSpan(@ColorInt int color, @ColorInt int pressedBackgroundColor, boolean underline) {
        // These shorter constructors leave bold off and the listener null, so onClick does nothing
        // unless a subclass overrides it.
        this(color, pressedBackgroundColor, underline, false, null);
    }

    public ColoredClickableSpan(@ColorInt int color, @ColorInt int pressedBackgroundColor, boolean underline,
                                boolean bold, View.OnClickListener listener) {
        this.color = color;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.underline = underline;
        this.bold = bold;
        this.listener = listener;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        // A background of 0 is transparent, so an unpressed link shows no background.
        paint.bgColor = pressed ? pressedBackgroundColor : 0;
        paint.setUnderlineText(underline);
        // The typeface is set only for bold; otherwise the surrounding text's typeface stays.
        if (bold) paint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
