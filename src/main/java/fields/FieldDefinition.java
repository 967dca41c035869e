package fields;

import fitness.FieldType;

/**
 * Describes one field of a fitness machine data record: its name and type, how many bytes it
 * takes (little endian), whether they are signed, the factor that turns the raw number into the
 * value in its unit, and whether the value is left out of what is shown.
 */
public class FieldDefinition {

    public final String name;
    public final FieldType type;
    public final boolean signed;
    public final Unit unit;
    /** bytes the field takes in the record */
    public final int size;
    public final float factor;
    /** true for a field that is present in the record but not shown */
    public final boolean excluded;

    public FieldDefinition(String name, FieldType type, boolean signed, Unit unit, int size, float factor) {
        this(name, type, signed, unit, size, factor, false);
    }

    public FieldDefinition(String name, FieldType type, boolean signed, Unit unit, int size, float factor, boolean excluded) {
        this.name = name;
        this.type = type;
        this.signed = signed;
        this.unit = unit;
        this.size = size;
        this.factor = factor;
        this.excluded = excluded;
    }
}
