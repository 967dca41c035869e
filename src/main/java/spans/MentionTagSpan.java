package spans;

import android.os.Parcel;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A mention in a post's text: a profile (type 1), a poi (2) or a hashtag (3). value is what the
 * text says after the "@" when the post is sent (the user name, or the poi's or tag's reference),
 * title the name shown for a poi or tag, id the mentioned object's id. It shows in the clickable
 * colour, and with the pressed background while it is touched.
 */
public class MentionTagSpan extends CharacterStyle implements UpdateAppearance {

    public final int textColor;
    public final int pressedBackgroundColor;
    public final String value;
    public final int type;
    public final String title;
    public final String id;
    private boolean pressed;

    public MentionTagSpan(int textColor, int pressedBackgroundColor, String value, int type, String title, String id) {
        this.textColor = textColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.value = value;
        this.type = type;
        this.title = title;
        this.id = id;
    }

    /**
     * Reads a span written by {@link #write}.
     */
    public MentionTagSpan(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(), in.readString());
    }

    public void write(Parcel dest) {
        dest.writeInt(textColor);
        dest.writeInt(pressedBackgroundColor);
        dest.writeString(value);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(id);
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(textColor);
        tp.bgColor = pressed ? pressedBackgroundColor : 0;
    }

    /**
     * Marks the mention that starts at start (up to the next white space) in the text. value is
     * what the activity's tag map holds for it, the mentioned id or its reference.
     */
    public static void applyMention(Spannable text, int textColor, int pressedBackgroundColor, int start, Object value) {
        int end = start;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        if (end == start) {
            return;
        }
        String ref = value == null ? null : value.toString();
        String shown = text.subSequence(start, end).toString();
        if (shown.startsWith("@")) {
            shown = shown.substring(1);
        }
        text.setSpan(new MentionTagSpan(textColor, pressedBackgroundColor, shown, 0, shown, ref),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
