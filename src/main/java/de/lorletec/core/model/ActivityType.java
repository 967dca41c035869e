package de.lorletec.core.model;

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
    MIBENIX
}
