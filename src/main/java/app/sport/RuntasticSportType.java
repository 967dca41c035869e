package app.sport;

import android.content.res.Resources;

import de.mcshape.R;

/**
 * The sport types of workouts imported from adidas Running (Runtastic), by the value the import
 * stores as sport_type, with the title and icon a stream row shows for them.
 */
public enum RuntasticSportType {

    running("running", R.string.running),
    cycling("cycling", R.string.cycling),
    swimming("swimming", R.string.swimming),
    skiing("skiing", R.string.skisport),
    snowboarding("snowboarding", R.string.snowboard),
    ice_skating("ice_skating", R.string.ice_skating),
    tennis("tennis", R.string.tennis),
    soccer("soccer", R.string.soccer),
    golf("golf", R.string.golf),
    crossfit("crossfit", R.string.crossfit),
    dancing("dancing", R.string.dance),
    weight_training("weight_training", R.string.lifting_weights),
    // Any other value: the row shows the raw sport type instead of a title.
    unknown(null, R.string.unknown_activity);

    public final String value;
    public final int titleRes;
    public final int iconRes;

    RuntasticSportType(String value, int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
        this.iconRes = value == null ? R.drawable.ic_stream_workout : R.drawable.ic_runtastic;
    }

    /**
     * The type whose value matches, ignoring case; unknown for null or any other value.
     */
    public static RuntasticSportType fromValue(String value) {
        for (RuntasticSportType type : values()) {
            if (type.value != null && type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return unknown;
    }

    /**
     * The title of the row.
     */
    public String getTitle(Resources resources) {
        return resources.getString(titleRes);
    }

    /**
     * The icon of the row.
     */
    public int getValue() {
        return iconRes;
    }
}
