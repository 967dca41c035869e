package app.notification.reply;

import android.content.Context;
import android.content.Intent;

import de.lorletec.core.notifications.NotificationActionsBroadcast;
import model.NotificationAction;
import model.NotificationGroupType;

/**
 * Answers a waiting list offer from the dialog a tapped notification shows: the answer goes to the
 * notification receiver as if the notification's own button had been pressed.
 */
public final class NotificationReply {

    private NotificationReply() {
    }

    public static void send(Context context, boolean accept, String targetId) {
        Intent intent = new Intent(context, NotificationActionsBroadcast.class)
                .setAction((accept ? NotificationAction.accept : NotificationAction.decline).name())
                .putExtra("EXTRA_TYPE", NotificationGroupType.waiting_list)
                .putExtra("EXTRA_TARGET_ID", targetId);
        context.sendBroadcast(intent);
    }
}
