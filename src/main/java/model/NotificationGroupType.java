package model;

/**
 * The kind of a group of notifications posted as one: it chooses the title, text, style and the
 * actions the group offers. Custom views show a poi with its own layouts; from Android 12 they are
 * drawn as a message with a header instead (custom_view_31).
 */
public enum NotificationGroupType {
    general,
    custom_view,
    custom_view_31,
    chat,
    stream_comment,
    stream_like,
    stream_share,
    video_chat,
    train2gether,
    waiting_list,
    checkout,
    routine,
    routine_open_category
}
