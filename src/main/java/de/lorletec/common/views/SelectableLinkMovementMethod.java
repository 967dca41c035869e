/*
 * A shared link movement method that, on a press, finds the ColoredClickableSpan under the finger,
 * marks it pressed and selects its text. Moving off the span or lifting the finger clears the
 * pressed state and selection, and the parent LinkMovementMethod then handles the event, including
 * the click on release. The pressed span is kept in an instance field between events of one
 * gesture.
 */
package de.lorletec.common.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement method that selects the text of a pressed {@link ColoredClickableSpan}
 * while it is touched.
 */
public class SelectableLinkMovementMethod extends LinkMovementMethod {

    private static SelectableLinkMovementMethod instance;
    /**
     * Because getInstance hands out one instance, this field is shared by every TextView using it.
     */
    private ColoredClickableSpan pressedSpan;

    private ColoredClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts the touch point from view coordinates to layout coordinates by removing padding
        // and adding the scroll offset, then maps it to a line and a character offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ColoredClickableSpan[] spans = buffer.getSpans(off, off, ColoredClickableSpan.class);
        ColoredClickableSpan pressedSpanClick = null;
        // getSpans can return spans that only touch the offset, so the inclusive range check
        // confirms it; only the first match is used.
        if (spans.length > 0 && isOffsetInSpan(off, buffer, spans[0])) {
            pressedSpanClick = spans[0];
        }

        return pressedSpanClick;
    }

    private boolean isOffsetInSpan(int off, Spannable buffer, Object span) {
        int spanStart = buffer.getSpanStart(span);
        int spanEnd = buffer.getSpanEnd(span);
        return off >= spanStart && off <= spanEnd;
    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SelectableLinkMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
                // Returning true without calling super keeps LinkMovementMethod from handling the
                // press itself.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ColoredClickableSpan pressedSpanClick = findSpanAt(widget, buffer, event);
            // Releases the press as soon as the finger moves onto other text or off any span.
            if (pressedSpan != null && pressedSpanClick != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
                return true;
            }
        } else {
            // Up, cancel and other actions end the gesture; super then runs the click for a
            // release over a link.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
