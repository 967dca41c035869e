package app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import de.mcshape.R;

import model.ContextDataFactory;
import model.NotificationAction;
import model.NotificationGroupType;
import notificationdata.ActionPayload;

/**
 * The app's notification channels, and the way grouped push notifications are shown, answered
 * from their buttons and opened. Channels: chat, feed, deep links and general for push, and
 * progress for uploads and downloads; the beacon channel is made by the beacon code.
 */
public final class NotificationChannels {

    private NotificationChannels() {
    }

    public static void createChannels(Context context) {
        createChannels(context, true);
    }

    /**
     * The progress channel always; the push channels only when push is wanted.
     */
    public static void createChannels(Context context, boolean push) {
        ensureChannels(context);
        if (!push) return;
        createChannel(context, "CHANNEL_PN_CHAT", context.getString(R.string.chat), false);
        createChannel(context, "CHANNEL_PN_FEED", context.getString(R.string.community), false);
        createChannel(context, "CHANNEL_PN_DEEP_LINKS", context.getString(R.string.news), false);
        createChannel(context, "CHANNEL_PN_GENERAL", context.getString(R.string.notifications), false);
    }

    /**
     * The channel the progress of uploads and downloads is shown in.
     */
    public static void ensureChannels(Context context) {
        createChannel(context, "CHANNEL_PROGRESS", context.getString(R.string.download), true);
    }

    /**
     * Makes the channel unless it exists; a quiet one neither sounds nor shows a badge.
     */
    public static void createChannel(Context context, String id, String name, boolean quiet) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        if (nm.getNotificationChannel(id) != null) return;
        NotificationChannelCompat.Builder b = new NotificationChannelCompat.Builder(id,
                quiet ? NotificationManagerCompat.IMPORTANCE_LOW : NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(name);
        if (quiet) {
            b.setSound(null, null).setShowBadge(false);
        }
        nm.createNotificationChannel(b.build());
    }

    public static void cancel(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    public static void cancelNotification(Context context, int id) {
        cancel(context, id);
    }

    /**
     * Adds the item to its group and posts every group again.
     */
    public static void show(Context context, NotificationData item, NotificationManagerCompat nm, NotificationGrouper grouper) {
        createChannels(context, true);
        grouper.addNotification(item).postAll(nm, context);
    }

    /**
     * Reads what a notification button sent. Removing or dismissing a group takes it away and
     * gives null; a reply is added to its conversation; any other answer takes the group away.
     */
    public static ActionPayload getActionPayload(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return null;
        NotificationAction choice = null;
        for (NotificationAction a : NotificationAction.values()) {
            if (a.name().equals(intent.getAction())) choice = a;
        }
        if (choice == null) return null;

        int groupId = intent.getIntExtra("EXTRA_ID", 0);
        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        NotificationGrouper grouper = NotificationGrouper.getInstance();
        if (choice == NotificationAction.notifications_delete || choice == NotificationAction.notifications_dismiss) {
            removeGroup(context, nm, grouper, groupId);
            return null;
        }

        ActionPayload p = new ActionPayload();
        p.choice = choice;
        p.parentId = groupId;
        p.targetId = intent.getStringExtra("EXTRA_TARGET_ID");
        p.type = (NotificationGroupType) intent.getSerializableExtra(
                choice == NotificationAction.chat_reply ? "EXTRA_REPLY_TYPE" : "EXTRA_TYPE");
        if (choice == NotificationAction.chat_reply) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence text = results == null ? null : results.getCharSequence("EXTRA_REPLY_TEXT");
            p.text = text == null ? null : text.toString();
            if (grouper != null && p.text != null) {
                grouper.appendMessage(p.text, nm, context, groupId);
            }
        } else {
            removeGroup(context, nm, grouper, groupId);
        }
        return p;
    }

    private static void removeGroup(Context context, NotificationManagerCompat nm, NotificationGrouper grouper, int groupId) {
        if (grouper != null && !grouper.isEmpty()) {
            grouper.remove(context, nm, groupId);
        } else {
            nm.cancel(groupId);
        }
    }

    /**
     * Opens what a tapped notification group is about: the chat, the stream item, the call, the
     * routine or routine category; a waiting list offer asks the listener to show its question, a training invite
     * opens the chat once accepted, an accepted waiting list place opens its booking page in the web
     * view, and every other kind goes to the listener as a deep link.
     * The tapped group is taken away; the summary opens the notification list.
     */
    public static void processIntent(Activity activity, Intent intent, Class<?> mainActivity,
                                     Class<?> conversationFragment, Class<?> notificationsActivity,
                                     Class<?> videoChat, Class<?> routinePostDetail, Class<?> routineCategoryDetail, Class<?> chatActivity,
                                     Class<?> woymDetail, Class<?> webView, GroupListener listener) {
        ContextDataFactory group = (ContextDataFactory) intent.getSerializableExtra("EXTRA_NOTIFICATION");
        NotificationAction action = (NotificationAction) intent.getSerializableExtra("EXTRA_NOTIFICATION_ACTION");
        if (group == null || group.type == null) {
            activity.startActivity(new Intent(activity, notificationsActivity));
            return;
        }
        NotificationGrouper grouper = NotificationGrouper.getInstance();
        if (grouper != null && !grouper.isEmpty()) {
            grouper.remove(activity, NotificationManagerCompat.from(activity), group.id);
        }

        Class<?> target = null;
        switch (group.type) {
            case chat:
                target = chatActivity;
                break;
            case stream_comment:
            case stream_like:
            case stream_share:
                target = woymDetail;
                break;
            case video_chat:
                target = videoChat;
                break;
            case routine:
                target = routinePostDetail;
                break;
            case routine_open_category:
                target = routineCategoryDetail;
                break;
            case train2gether:
                if (action == NotificationAction.open_chat_profile) target = chatActivity;
                break;
            case waiting_list:
                if (action == NotificationAction.accept) {
                    // taking the offered place opens its booking page
                    activity.startActivity(new Intent(activity, webView)
                            .putExtra("EXTRA_ACTION", NotificationAction.open_waiting_list)
                            .putExtra("EXTRA_TARGET_ID", group.targetId));
                } else {
                    listener.onGroupUpdated(group);
                }
                return;
            default:
                if (group.getCount() > 0) listener.onMessageAdded(group.items.get(0));
                return;
        }
        if (target == routinePostDetail || target == routineCategoryDetail) {
            // the routine screens read the whole notification (reminder, routine, title, text, image)
            activity.startActivity(new Intent(activity, target).putExtra("EXTRA_TARGET_ID", (Parcelable) group.items.get(0)));
        } else if (target != null) {
            activity.startActivity(new Intent(activity, target).putExtra("EXTRA_TARGET_ID", group.targetId));
        }
    }
}
