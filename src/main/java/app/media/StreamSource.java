/*
 * Constants with no fields of their own; ordinal() follows declaration order, so inserting or
 * reordering entries changes the ordinal of every later constant.
 */
package app.media;

/**
 * Stream source enum.
 */
public enum StreamSource {

    MIBENIX,
    AVATAR,
    PROFILE,
    POI,
    NEWS,
    PROFILE_STATUS,
    SHOUT_OUTS,
    WOD,
    ALBUM,
    NO_ACTION,
    NO_ACTION_NO_TITLES,
    GLOBAL_STREAM,
    GLOBAL_STREAM_APP,
    GLOBAL_STREAM_COMMENT,
    GLOBAL_STREAM_POIPARENT,
    POI_STREAM,
    PROFILE_STATUS_COMMENT,
    UPDATE_PHOTO_BEFORE,
    UPDATE_PHOTO_AFTER,
    ACTIVITY_COMMENT,
}
