/*
 * Holds one push notification in the older format and builds it from a Firebase data map. parse
 * treats a non-empty target_type as a deep link; otherwise the type comes from the topic and id
 * keys, and an empty title is filled with the app name. A deep link is further resolved by
 * setMessageType into a DeepLinkTarget, which needs targetId set first. The channel and id getters
 * derive their values from type and notificationId. The Parcel annotation lets Message$$Parcelable
 * write instances to an Android Parcel.
 */
package de.lorletec.core.notifications;

import android.content.Context;

import types.ActivityTypeProvider;
import notificationdata.DeepLinkTarget;
import app.notification2.NotificationType;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import de.mcshape.R;

import java.util.Map;

import org.parceler.Parcel;

@Deprecated
@Parcel
public class Message {
    /**
     * url of image
     */
    private static final String FIELD_IMAGE = "media-url";
    /**
     * title of notification
     */
    private static final String FIELD_TITLE = "notification_subject";
    private static final String FIELD_BODY = "message";
    /**
     * id of the notification target
     */
    private static final String FIELD_TARGET_ID = "topic_target_id";
    /**
     * thumb of the target
     */
    private static final String FIELD_TARGET_IMAGE = "topic_target_thumb";
    /**
     * title of the target
     */
    private static final String FIELD_TARGET_TITLE = "topic_target_title";
    /**
     * type of the notification target
     */
    private static final String FIELD_TARGET_TYPE = "topic_target_type";

    /**
     * id of the activity
     */
    private static final String FIELD_ACTIVITY = "activity_id";
    /**
     * id of the conversation
     */
    private static final String FIELD_CONV = "conversation_id";

    /**
     * These are the deep-link keys; target_type is a different key from topic_target_type, which
     * marks a poi in the plain format.
     */
    private static final String FIELD_DL_TARGET_TYPE = "target_type";
    private static final String FIELD_DL_TARGET = "target";

    private static final String TARGET_TYPE_POI = "poi";

    public String body;
    public String title;

    public String targetId;
    public String imageUrl;
    public String targetTitle;

    /**
     * parse does not set this, so it stays 0, and geNotificationId then reports 100.
     */
    public int notificationId;

    public NotificationType type;
    public DeepLinkTarget targetType;

    public static Message parse(Map<String, String> map, Context ctx) {
        // is this a simple data or a deep link
        String deepLinkTarget = map.get(FIELD_DL_TARGET_TYPE);

        Message msg = new Message();
        msg.title = map.get(FIELD_TITLE);
        msg.body = map.get(FIELD_BODY);
        if (!EmptyUtils.isEmpty(deepLinkTarget)) {
            // The deep-link path ignores media-url and the activity and conversation ids.
            msg.type = NotificationType.deep_link;
            parseDeepLink(msg, deepLinkTarget, map);
        } else {
            msg.imageUrl = map.get(FIELD_IMAGE);
            // media-url is used only until a poi type replaces it with the target thumb.
            msg.type = NotificationType.general;
            // Later checks override earlier ones: activity_id beats conversation_id, which beats
            // the poi type. For example, a poi payload that also carries activity_id becomes
            // stream with the activity id as target, but keeps the poi targetTitle and imageUrl.
            String targetType = map.get(FIELD_TARGET_TYPE);
            if (!EmptyUtils.isEmpty(targetType)
                    && EqualityUtils.stringsEqual(targetType, TARGET_TYPE_POI)) {
                msg.type = NotificationType.poi;
                msg.targetId = map.get(FIELD_TARGET_ID);
                msg.targetTitle = map.get(FIELD_TARGET_TITLE);
                msg.imageUrl = map.get(FIELD_TARGET_IMAGE);
            }
            String id = map.get(FIELD_ACTIVITY);
            if (!EmptyUtils.isEmpty(id)) {
                msg.type = NotificationType.stream;
                msg.targetId = id;
            } else {
                id = map.get(FIELD_CONV);
                if (!EmptyUtils.isEmpty(id)) {
                    msg.type = NotificationType.chat;
                    msg.targetId = id;
                }
            }
        }
        // Applies to both paths, so an empty title is replaced by the app name.
        if (EmptyUtils.isEmpty(msg.title)) {
            msg.title = ctx.getString(R.string.app_name);
        }
        return msg;
    }

    private static void parseDeepLink(Message msg, String deepLinkTarget, Map<String, String> map) {
        // does it have a target
        msg.targetId = map.get(FIELD_DL_TARGET);
        // The target key wins, and topic_target_id is only a fallback when target is missing or
        // empty.
        if (EmptyUtils.isEmpty(msg.targetId)) {
            msg.targetId = map.get(FIELD_TARGET_ID);
        }
        msg.imageUrl = map.get(FIELD_TARGET_IMAGE);
        msg.targetTitle = map.get(FIELD_TARGET_TITLE);

        // Must run after targetId is set, because news-section reads targetId to choose the
        // section.
        msg.setMessageType(deepLinkTarget);
    }

    public String geNotificationChannel() {
        // Several types share a channel; general, poi and any unlisted type go to the general
        // channel.
        switch (type) {
            case chat:
                return "CHANNEL_PN_CHAT";
            case stream:
                return "CHANNEL_PN_FEED";
            case kontaktio_info:
            case kontaktio_shop:
            case kontaktio_workout:
            case deep_link:
                return "CHANNEL_PN_DEEP_LINKS";
            case general:
            case poi:
            default:
                return "CHANNEL_PN_GENERAL";
        }
    }

    public int geNotificationId() {
        // Zero, the default of an unset id, falls back to 100.
        if (notificationId == 0) {
            return 100;
        }
        return notificationId;
    }

    public Message() {
    }

    /**
     * Creates a plain general message with no target; notificationId stays 0.
     */
    public Message(String title, String body) {
        this.title = title;
        this.body = body;
        this.type = NotificationType.general;
    }

    public void setMessageType(String messageType) {
        // Null or empty input leaves targetType as it was.
        if (EmptyUtils.isEmpty(messageType)) {
            return;
        }
        // Unknown strings match no case and leave targetType unchanged, which is null for a fresh
        // Message.
        switch (messageType) {
            case "open-web-url":
                this.targetType = DeepLinkTarget.dl_web_open_url;
                break;
            case "news-section":
                // targetId is read as an ActivityTypeProvider value; no match, or a value not
                // handled below, falls back to the main news target, while a value that maps to
                // event selects dl_events_main.
                ActivityTypeProvider atp = ActivityTypeProvider.fromValue(targetId);
                if (atp == null) {
                    this.targetType = DeepLinkTarget.dl_news_main;
                    break;
                }
                switch (atp) {
                    case workout_of_day:
                        this.targetType = DeepLinkTarget.dl_wod_main;
                        break;
                    case event:
                        this.targetType = DeepLinkTarget.dl_events_main;
                        break;
                    case offer:
                        this.targetType = DeepLinkTarget.dl_offers_main;
                        break;
                    default:
                        this.targetType = DeepLinkTarget.dl_news_main;
                        break;
                }
                break;
            case "poi":
                this.targetType = DeepLinkTarget.dl_poi_id;
                break;
            case "news":
                this.targetType = DeepLinkTarget.dl_news_id;
                break;
            case "shop":
                this.targetType = DeepLinkTarget.dl_shop_main;
                break;
            // The event key maps to dl_ph_chal_id, not to the events section that news-section can
            // select.
            case "event":
                this.targetType = DeepLinkTarget.dl_ph_chal_id;
                break;
            case "shop-category":
                this.targetType = DeepLinkTarget.dl_shop_cat;
                break;
            case "shop-gym":
                this.targetType = DeepLinkTarget.dl_shop_gym;
                break;
            case "shop-product":
                this.targetType = DeepLinkTarget.dl_shop_product;
                break;
            case "poi-main":
                this.targetType = DeepLinkTarget.dl_pois_main;
                break;
            case "poi-news":
                this.targetType = DeepLinkTarget.dl_poi_news_id;
                break;
            case "news-category":
                this.targetType = DeepLinkTarget.dl_news_cat;
                break;
        }
    }

}
