package types;

import java.util.Locale;

/**
 * Kind of object an activity (like, comment, rating, share ...) belongs to. The value is the
 * object's path segment in the API ("api/{type}/{id}/{reference}").
 */
public enum ActivityType2 {
    ACTIVITY("activity"),
    ACT("act"),
    EVENT("event"),
    POI("poi"),
    NEWS("news"),
    MEDIA("media"),
    EXERCISE("exercises"),
    ALBUMS("albums"),
    BODYSCALE("bodyscale"),
    PROFILE("profile"),
    COURSES("courses"),
    /**
     * The object type could not be told; it has no API value.
     */
    UNKNOWN(null);

    private final String value;

    ActivityType2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Same as {@link #getValue()}: the segment the API expects for this object type.
     */
    public String getApiValue() {
        return value;
    }

    /**
     * The type whose name or API value matches, ignoring case; UNKNOWN for null or no match.
     */
    public static ActivityType2 fromName(String name) {
        if (name == null) {
            return UNKNOWN;
        }
        String n = name.trim().toLowerCase(Locale.ROOT);
        for (ActivityType2 type : values()) {
            if (type.name().toLowerCase(Locale.ROOT).equals(n) || n.equals(type.value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
