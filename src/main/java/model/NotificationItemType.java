package model;

/**
 * The kind of one push notification, as its "category" names it: a chat message, a comment, like
 * or share on the stream, an invite to a video call or a group training, a checkout question, a
 * waiting list place, a routine reminder, a deep link or a poi.
 */
public enum NotificationItemType {
    message,
    stream_comment,
    stream_like,
    stream_share,
    invite_to_conversation,
    invite_to_train2gether,
    checkout,
    waiting_list,
    routine,
    routine_open_category,
    deep_link,
    direct_poi
}
