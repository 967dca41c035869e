package model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.Serializable;
import java.util.ArrayList;

import app.notification.NotificationData;
import de.mcshape.R;

/**
 * A group of push notifications posted as one notification: its id (the notification id), its
 * kind, the id of what it is about and the items in the order they came. The first item added
 * decides id, kind and target. It travels in the intents of the notification, so it is
 * Serializable; the items' bitmaps stay behind.
 */
public class ContextDataFactory implements Serializable {

    public int id;
    public NotificationGroupType type;
    public String targetId;
    public ArrayList<NotificationData> items;

    public void add(NotificationData item) {
        if (items == null) {
            items = new ArrayList<>();
            id = item.groupId;
            type = item.getGroupType();
            targetId = item.targetId;
        }
        items.add(item);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * What a tap on the group does: open the chat, take the call or the offered place, or, for a
     * training partner who accepted, open the chat with them; null leaves it to the kind.
     */
    public NotificationAction getAction() {
        if (type == null) return null;
        switch (type) {
            case chat:
                return NotificationAction.open_chat;
            case video_chat:
            case waiting_list:
                return NotificationAction.accept;
            case train2gether:
                return "accept".equals(first().status) ? NotificationAction.open_chat_profile : null;
            default:
                return null;
        }
    }

    public String getCategory() {
        if (type == NotificationGroupType.chat || type == NotificationGroupType.stream_comment) {
            return NotificationCompat.CATEGORY_MESSAGE;
        }
        if (type == NotificationGroupType.video_chat) {
            return NotificationCompat.CATEGORY_CALL;
        }
        return null;
    }

    /**
     * The picture of the first item, else its sender's avatar.
     */
    public Bitmap getLargeIcon() {
        NotificationData item = first();
        if (item == null) return null;
        return item.imageBitmap != null ? item.imageBitmap : item.avatarBitmap;
    }

    public String getDescription() {
        NotificationData item = first();
        return item == null ? null : item.text;
    }

    /**
     * The whole text of the first item, for a waiting list offer.
     */
    public NotificationCompat.Style getStyle() {
        NotificationData item = first();
        if (item == null) return null;
        return new NotificationCompat.BigTextStyle().bigText(item.text).setBigContentTitle(item.title);
    }

    /**
     * The poi layout of a custom view group: image, title, header and text of the first item;
     * null for every other kind.
     */
    public RemoteViews getContentView(Context context) {
        return customView(context, R.layout.notification);
    }

    public RemoteViews getBigContentView(Context context) {
        return customView(context, R.layout.notification_big);
    }

    private RemoteViews customView(Context context, int layout) {
        NotificationData item = first();
        if (type != NotificationGroupType.custom_view || item == null) return null;
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        if (item.imageBitmap != null) {
            views.setImageViewBitmap(R.id.image, item.imageBitmap);
        }
        views.setTextViewText(R.id.title, item.title);
        views.setTextViewText(R.id.title2, item.header);
        views.setTextViewText(R.id.body, item.text);
        return views;
    }

    private NotificationData first() {
        return items == null || items.isEmpty() ? null : items.get(0);
    }
}
