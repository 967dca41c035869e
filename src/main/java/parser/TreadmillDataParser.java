/*
 * Decodes a treadmill data record whose first two bytes are a little-endian flags word that says
 * which fields follow. Each call stores a fresh FieldCollector in the inherited collector field.
 * It adds field definitions in the order the flags select them, then asks the collector to format
 * the whole byte array. The collector stays on the parser after the call, so the last decode's
 * fields remain reachable there.
 */
package parser;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import fields.FieldDefinition;
import fitness.FieldType;
import fields.FieldWrapper;
import fitness.FieldCollector;
import fields.Unit;

import app.ui.EmptyUtils;

public class TreadmillDataParser extends ValueParser {

    private static final SparseArray<FieldDefinition> fieldDefinitions = new SparseArray<>();
    /**
     * Kept outside the table because its flag bit has inverted meaning.
     */
    private static final FieldDefinition currentSpeedField;

    static {
        currentSpeedField = new FieldDefinition("Current Speed", FieldType.current_speed, false, Unit.km_h, 2, 1.f);
        fieldDefinitions.put(0x0002, new FieldDefinition("Average Speed", FieldType.average_speed, false, Unit.km_h, 2, 1.f));
        fieldDefinitions.put(0x0004, new FieldDefinition("Instantaneous Cadence", FieldType.instantaneous_cadence, false, Unit.per_min, 2, 0.5f, true));
        fieldDefinitions.put(0x0008, new FieldDefinition("Average Cadence", FieldType.average_cadence, false, Unit.per_min, 2, 0.5f));
        fieldDefinitions.put(0x0010, new FieldDefinition("Total Distance", FieldType.total_distance, false, Unit.metre, 3, 1.f));
        fieldDefinitions.put(0x0020, new FieldDefinition("Resistance Level", FieldType.resistance_level, true, Unit.unnamed, 2, 1.f));
        fieldDefinitions.put(0x0040, new FieldDefinition("Current Power", FieldType.current_power, true, Unit.watt, 2, 1.f));
        fieldDefinitions.put(0x0080, new FieldDefinition("Average Power", FieldType.average_power, true, Unit.watt, 2, 1.f));
        fieldDefinitions.put(0x0100, new FieldDefinition("Expended Energy", FieldType.expended_energy, false, Unit.kcal, 1, 1.f));
        fieldDefinitions.put(0x0200, new FieldDefinition("Heart Rate", FieldType.heart_rate, false, Unit.beats_min, 1, 1.f));
        fieldDefinitions.put(0x0400, new FieldDefinition("Metabolic Equivalent", FieldType.metabolic_equivalent, false, Unit.unnamed, 1, 1.f));
        fieldDefinitions.put(0x0800, new FieldDefinition("Elapsed Time", FieldType.elapsed_time, false, Unit.second, 2, 1.f));
        fieldDefinitions.put(0x1000, new FieldDefinition("Remaining Time", FieldType.remaining_time, false, Unit.second, 2, 1.f));
    }

    public TreadmillDataParser(String name) {
        super(name);
    }

    @Override
    public String decode(byte[] value) {
        // At least three bytes are required, two for the flags plus field data; shorter input
        // gives an empty string.
        if (EmptyUtils.isEmpty(value) || value.length < 3) {
            return "";
        }

        collector = new FieldCollector();

        // A char holds the flags as an unsigned 16-bit value; for example, bytes 11 00 give
        // 0x0011.
        char flags = ByteBuffer.wrap(Arrays.copyOf(value, 2)).order(ByteOrder.LITTLE_ENDIAN).getChar();

        // The current speed field is present when bit 0 of the flags is clear
        if ((flags & 1) == 0) {
            collector.add(new FieldWrapper(currentSpeedField));
        }

        // SparseArray iterates its keys in ascending order, so fields are added in bit order after
        // current speed. With flags 0x0011, bit 0 drops current speed and only Total Distance
        // (0x0010) is added.
        for (int i = 0; i <  fieldDefinitions.size(); i++) {
            FieldDefinition definition =  fieldDefinitions.valueAt(i);
            if (( fieldDefinitions.keyAt(i) & flags) != 0) {
                // A definition marked excluded is skipped even when its flag bit is set.
                if (!definition.excluded) {
                    collector.add(new FieldWrapper(definition));
                }
            }
        }

        if (!collector.isEmpty()) {
            return collector.format(value);
        }

        // A dash marks a record whose flags select no included field.
        return "-";
    }

}
