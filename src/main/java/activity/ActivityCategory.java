package activity;

import java.util.Locale;

/**
 * What a user did on an object: the activity's own type (comment, rate, attend, workout ...) and
 * the plural references the API lists them under (comments, ratings, attends, rsvps ...). The key
 * is the lower-case name, as the API writes it in paths, filters and the "activity_type" field.
 */
public enum ActivityCategory {
    COMMENT,
    COMMENTS,
    LIKE,
    RATE,
    RATINGS,
    SHARE,
    ATTEND,
    ATTENDS,
    RSVP,
    RSVPS,
    WORKOUT,
    MEAL,
    UPLOAD,
    PROFILES,
    // status posts: a member's own and the global one
    STATUS,
    GLOBAL_STATUS;

    private final String key;

    ActivityCategory() {
        this.key = name().toLowerCase(Locale.ROOT);
    }

    public String getKey() {
        return key;
    }

    /**
     * The key, as sent in a request.
     */
    public String getValue() {
        return key;
    }

    /**
     * The key, as patched into an activity's "activity_type".
     */
    public String getApiName() {
        return key;
    }
}
