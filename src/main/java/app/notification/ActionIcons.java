/*
 * Drawable resource ids for the notification buttons, kept in one place; the private constructor
 * stops outside code making instances.
 */
package app.notification;

import de.mcshape.R;

/**
 * The icons of the notification buttons.
 */
final class ActionIcons {

    static final int ACCEPT = R.drawable.ic_done_circle;
    static final int DECLINE = R.drawable.ic_close;
    static final int REPLY = R.drawable.ic_send;
    static final int CHAT = R.drawable.ic_chat;
    static final int LEAVE = R.drawable.ic_close_circle;

    private ActionIcons() {
    }
}
