package de.lorletec.core.model;

import java.util.Locale;

import de.mcshape.R;

/**
 * What a user activity is: a post (status, global status, meal, workout, upload, share of
 * something), a reaction (comment, like, rate), taking part (attend, RSVP, invite), a message, a
 * routine or its reminder, or a photo mission (mibenix). The API names each by the constant's name
 * in lower case, e.g. "global_status".
 */
public enum ActivityType {
    STATUS,
    GLOBAL_STATUS,
    MEAL,
    WORKOUT,
    UPLOAD,
    SHARE,
    COMMENT,
    LIKE,
    RATE,
    ATTEND,
    RSVP,
    INVITE,
    MESSAGE,
    ROUTINE,
    ROUTINE_REMINDER,
    MIBENIX,
    FOLLOW,
    WIN,
    MEMBER,
    ALBUM,
    MSS_SUBMITTED,
    TRAIN2GETHER,
    ADMIN_NOTIFICATION,
    ROUTINE_CATEGORY_NOTIF,
    ROUTINE_REMIND_NOTIF,
    MESSENGER_NOTIFICATION,
    QM_NOTIFICATION;

    /**
     * The name the API uses, e.g. "global_status".
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * The words a notification about an activity of this kind starts with where it has no words of
     * its own ("invited you", "sent you a message"); activities that name the member say so.
     */
    public int getText() {
        switch (this) {
            case TRAIN2GETHER:
                return R.string.notification_invited_you;
            case MESSAGE:
                return R.string.notification_chat_message;
            default:
                return R.string.notification_mentioned_you;
        }
    }

    /**
     * The words for another member's activity of this kind in a feed, taking their name and the
     * action ("%1$s uploaded %2$s"); kinds without an own wording give the name and the action.
     */
    public int getFeedText() {
        switch (this) {
            case UPLOAD:
                return R.string.activity_upload_text;
            case ATTEND:
                return R.string.activity_attend_album_text;
            case SHARE:
                return R.string.activity_share_text;
            default:
                return R.string.activity_text;
        }
    }

    /**
     * The words for the member's own activity of this kind in their feed ("You uploaded ...",
     * "You attended ..."), taking the action; kinds without an own wording give "You" and the
     * action.
     */
    public int getPersonalText() {
        switch (this) {
            case UPLOAD:
                return R.string.activity_upload_personal_text;
            case ATTEND:
                return R.string.activity_attend_album_me_text;
            case SHARE:
                return R.string.activity_share_personal_text;
            default:
                return R.string.activity_personal_text;
        }
    }

    /**
     * The words put after the owner's name when the activity is shared ("shared an upload" for
     * uploads and attendances, "shared a status" for the rest).
     */
    public int getShareText() {
        return this == UPLOAD || this == ATTEND ? R.string.share_upload_text : R.string.share_status_text;
    }
}
