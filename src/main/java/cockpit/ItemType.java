package cockpit;

/**
 * The tiles of the cardio cockpit, each with the unit its value is shown in.
 */
public enum ItemType {
    elapsed_time(""),
    current_speed("km/h"),
    heart_rate("bpm"),
    resistance_level(""),
    current_power("W"),
    total_distance("m");

    public final String unit;

    ItemType(String unit) {
        this.unit = unit;
    }
}
