package app.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

import app.ui.EmptyUtils;
import model.ContextDataFactory;
import model.NotificationGroupType;
import model.NotificationItemType;
import notificationdata.DeepLinkTarget;

/**
 * One push notification of the kinds that are grouped (chat messages, stream comments, likes and
 * shares, invites, checkout, waiting list, routines, deep links and pois), or a placeholder the
 * notification list opens. Items of one group kind share the group id, which is the id they are
 * posted under. The bitmaps and the image uri are loaded for posting and are not kept when the
 * item travels in an intent (in its group, serialized, or alone as a parcel, as the routine screens
 * read it).
 */
public class NotificationData implements Serializable, Parcelable {

    // payload keys, as the message payloads name them
    private static final String FIELD_TITLE = "notification_subject";
    private static final String FIELD_TEXT = "message";
    private static final String FIELD_IMAGE = "media-url";
    private static final String FIELD_TARGET_IMAGE = "topic_target_thumb";
    private static final String FIELD_TARGET_TITLE = "topic_target_title";
    private static final String FIELD_TARGET_ID = "topic_target_id";
    private static final String FIELD_ACTIVITY = "activity_id";
    private static final String FIELD_CONV = "conversation_id";
    private static final String FIELD_DL_TARGET_TYPE = "target_type";
    private static final String FIELD_DL_TARGET = "target";
    private static final String FIELD_STATUS = "status";

    public NotificationItemType type;
    public int groupId;
    public long timestamp;

    public String title;
    public String text;
    /**
     * The title of what the notification is about, shown above the text.
     */
    public String header;
    public String body;
    /**
     * The question a waiting list offer asks, answered with yes or no.
     */
    public String message;
    public String username;
    public boolean fromSelf;
    /**
     * The answer state of an invite ("pending", "accept").
     */
    public String status;

    public String activityId;
    public String targetId;
    public String relatedId;
    /**
     * The deep link target (an id or a url) and its kind.
     */
    public String target;
    public DeepLinkTarget linkType;

    public String imageUrl;
    public transient Uri imageUri;
    public transient Bitmap imageBitmap;
    public transient Bitmap avatarBitmap;

    public NotificationData() {
    }

    protected NotificationData(Parcel in) {
        String kind = in.readString();
        type = kind == null ? null : NotificationItemType.valueOf(kind);
        groupId = in.readInt();
        timestamp = in.readLong();
        title = in.readString();
        text = in.readString();
        header = in.readString();
        body = in.readString();
        message = in.readString();
        username = in.readString();
        fromSelf = in.readByte() != 0;
        status = in.readString();
        activityId = in.readString();
        targetId = in.readString();
        relatedId = in.readString();
        target = in.readString();
        String link = in.readString();
        linkType = link == null ? null : DeepLinkTarget.valueOf(link);
        imageUrl = in.readString();
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            return new NotificationData(in);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields in the order the Parcel constructor reads them; the bitmaps and the image uri stay
     * behind.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.name());
        dest.writeInt(groupId);
        dest.writeLong(timestamp);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(header);
        dest.writeString(body);
        dest.writeString(message);
        dest.writeString(username);
        dest.writeByte((byte) (fromSelf ? 1 : 0));
        dest.writeString(status);
        dest.writeString(activityId);
        dest.writeString(targetId);
        dest.writeString(relatedId);
        dest.writeString(target);
        dest.writeString(linkType == null ? null : linkType.name());
        dest.writeString(imageUrl);
    }

    /**
     * Reads a notification of a grouped kind from the payload; null when the category is none of
     * them, so the payload goes the way of the plain messages.
     */
    public static NotificationData parse(Map<String, String> data, String category) {
        NotificationItemType type = null;
        for (NotificationItemType t : NotificationItemType.values()) {
            if (t.name().equals(category)) type = t;
        }
        if (type == null || data == null) return null;

        NotificationData n = new NotificationData();
        n.type = type;
        n.timestamp = System.currentTimeMillis();
        n.title = data.get(FIELD_TITLE);
        n.text = data.get(FIELD_TEXT);
        n.header = data.get(FIELD_TARGET_TITLE);
        n.status = data.get(FIELD_STATUS);
        n.activityId = data.get(FIELD_ACTIVITY);
        n.imageUrl = EmptyUtils.isEmpty(data.get(FIELD_IMAGE)) ? data.get(FIELD_TARGET_IMAGE) : data.get(FIELD_IMAGE);
        n.targetId = firstNonEmpty(data.get(FIELD_TARGET_ID), data.get(FIELD_CONV), n.activityId);
        n.target = firstNonEmpty(data.get(FIELD_DL_TARGET), n.targetId);
        String linkType = data.get(FIELD_DL_TARGET_TYPE);
        for (DeepLinkTarget t : DeepLinkTarget.values()) {
            if (t.name().equals(linkType)) n.linkType = t;
        }
        if (type == NotificationItemType.waiting_list) {
            n.message = n.text;
        }
        n.groupId = 300 + n.getGroupType().ordinal();
        return n;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!EmptyUtils.isEmpty(v)) return v;
        }
        return null;
    }

    /**
     * The group kind this item is posted in.
     */
    public NotificationGroupType getGroupType() {
        if (type == null) return NotificationGroupType.general;
        switch (type) {
            case message:
                return NotificationGroupType.chat;
            case stream_comment:
                return NotificationGroupType.stream_comment;
            case stream_like:
                return NotificationGroupType.stream_like;
            case stream_share:
                return NotificationGroupType.stream_share;
            case invite_to_conversation:
                return NotificationGroupType.video_chat;
            case invite_to_train2gether:
                return NotificationGroupType.train2gether;
            case checkout:
                return NotificationGroupType.checkout;
            case waiting_list:
                return NotificationGroupType.waiting_list;
            case routine:
                return NotificationGroupType.routine;
            case routine_open_category:
                return NotificationGroupType.routine_open_category;
            case direct_poi:
                // custom layouts are not drawn from Android 12 on
                return Build.VERSION.SDK_INT >= 31 ? NotificationGroupType.custom_view_31 : NotificationGroupType.custom_view;
            default:
                return NotificationGroupType.general;
        }
    }

    /**
     * The notification channel of the group this item is posted in.
     */
    public String getGroupId() {
        switch (getGroupType()) {
            case chat:
            case video_chat:
            case train2gether:
                return "CHANNEL_PN_CHAT";
            case stream_comment:
            case stream_like:
            case stream_share:
                return "CHANNEL_PN_FEED";
            case general:
            case custom_view:
            case custom_view_31:
                return "CHANNEL_PN_DEEP_LINKS";
            default:
                return "CHANNEL_PN_GENERAL";
        }
    }

    public long getTime() {
        return timestamp;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * The intent a tap on this item carries: a group of this item alone, handled as a tapped
     * notification group.
     */
    public Intent getTarget() {
        ContextDataFactory group = new ContextDataFactory();
        group.add(this);
        return new Intent()
                .putExtra("EXTRA_NOTIFICATION_TYPE", 104)
                .putExtra("EXTRA_NOTIFICATION", group);
    }
}
