package app.sport;

import de.mcshape.R;

/**
 * The sport types of workouts imported from Apple Health, by the workout type name with its
 * spaces turned into underscores, with the title and icon a stream row shows for them.
 */
public enum HkitSportType {

    Running("Running", R.string.running),
    Cycling("Cycling", R.string.cycling),
    Swimming("Swimming", R.string.swimming),
    Downhill_Skiing("Downhill_Skiing", R.string.skisport),
    Snowboarding("Snowboarding", R.string.snowboard),
    Skating_Sports("Skating_Sports", R.string.ice_skating),
    Tennis("Tennis", R.string.tennis),
    Soccer("Soccer", R.string.soccer),
    Golf("Golf", R.string.golf),
    Cross_Training("Cross_Training", R.string.crossfit),
    Dance("Dance", R.string.dance),
    Traditional_Strength_Training("Traditional_Strength_Training", R.string.lifting_weights),
    // Any other value: the row shows the raw sport type instead of a title.
    unknown(null, R.string.unknown_activity);

    public final String value;
    public final int titleRes;
    public final int iconRes;

    HkitSportType(String value, int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
        this.iconRes = value == null ? R.drawable.ic_stream_workout : R.drawable.ic_apple;
    }

    /**
     * The type whose value matches, ignoring case; unknown for null or any other value.
     */
    public static HkitSportType fromValue(String value) {
        for (HkitSportType type : values()) {
            if (type.value != null && type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return unknown;
    }
}
