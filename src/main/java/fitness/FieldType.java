package fitness;

/**
 * The kinds of value a fitness machine data record (FTMS) carries; a collector is asked for a
 * value by its type.
 */
public enum FieldType {
    current_speed,
    average_speed,
    instantaneous_cadence,
    average_cadence,
    total_distance,
    resistance_level,
    current_power,
    average_power,
    expended_energy,
    heart_rate,
    metabolic_equivalent,
    elapsed_time,
    remaining_time
}
