package notificationdata;

import model.NotificationAction;
import model.NotificationGroupType;

/**
 * What a notification button sent to the receiver: the kind of the notification, the button
 * (choice), the id of what it is about, the group id of the notification and, for a reply, the
 * text typed.
 */
public class ActionPayload {
    public NotificationGroupType type;
    public NotificationAction choice;
    public String targetId;
    public int parentId;
    public String text;
}
