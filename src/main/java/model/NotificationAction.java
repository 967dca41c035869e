package model;

/**
 * What the user did with a notification: a button (accept, decline, leave or stay at checkout, a
 * reply), a tap that opens a chat or the booking of a waiting list place, or removing it. The name
 * is the action of the broadcast the button sends.
 */
public enum NotificationAction {
    accept,
    decline,
    chat_reply,
    checkout_leave,
    checkout_stay,
    open_chat,
    open_chat_profile,
    open_waiting_list,
    notifications_delete,
    notifications_dismiss,
    /**
     * A notification picked from the notification list, handed back for its caller to open.
     */
    open_text
}
