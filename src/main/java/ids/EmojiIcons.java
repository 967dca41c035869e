package ids;

import de.mcshape.R;

/**
 * Drawables of the emoji keyboard: the toggle shows the emoji face while the keyboard popup is
 * closed and the keyboard while it is open.
 */
public final class EmojiIcons {

    private EmojiIcons() {
    }

    public static final int popupClosedIcon = R.drawable.ic_emoji_face;
    public static final int popupOpenIcon = R.drawable.ic_emoji_keyboard;
    public static final int backspaceIcon = R.drawable.ic_emoji_backspace;
}
