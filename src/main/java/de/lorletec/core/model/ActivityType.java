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
    MIBENIX;

    /**
     * The name the API uses, e.g. "global_status".
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * The words put after the owner's name when the activity is shared ("shared an upload" for
     * uploads and attendances, "shared a status" for the rest).
     */
    public int getShareText() {
        return this == UPLOAD || this == ATTEND ? R.string.share_upload_text : R.string.share_status_text;
    }
}
