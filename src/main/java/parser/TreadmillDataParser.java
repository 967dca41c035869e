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

    /**
     * Keys are single flag bits 1 to 12, because bit 0 has inverted meaning and is handled
     * separately.
     */
    private static final SparseArray<FieldDefinition> fieldDefinitions = new SparseArray<>();
    private static final FieldDefinition currentSpeedField;

    static {
        FieldType current_speed = FieldType.current_speed;
        Unit km_h = Unit.km_h;
        currentSpeedField = new FieldDefinition("Current Speed", current_speed, false, km_h, 2, 1.f);
        FieldType average_speed = FieldType.average_speed;
        Unit km_h1 = Unit.km_h;
        fieldDefinitions.put(0x0002, new FieldDefinition("Average Speed", average_speed, false, km_h1, 2, 1.f));
        FieldType instantaneous_cadence = FieldType.instantaneous_cadence;
        Unit per_min = Unit.per_min;
        fieldDefinitions.put(0x0004, new FieldDefinition("Instantaneous Cadence", instantaneous_cadence, false, per_min, 2, 0.5f, true));
        FieldType average_cadence = FieldType.average_cadence;
        Unit per_min1 = Unit.per_min;
        fieldDefinitions.put(0x0008, new FieldDefinition("Average Cadence", average_cadence, false, per_min1, 2, 0.5f));
        FieldType total_distance = FieldType.total_distance;
        Unit metre = Unit.metre;
        fieldDefinitions.put(0x0010, new FieldDefinition("Total Distance", total_distance, false, metre, 3, 1.f));
        FieldType resistance_level = FieldType.resistance_level;
        Unit unnamed = Unit.unnamed;
        fieldDefinitions.put(0x0020, new FieldDefinition("Resistance Level", resistance_level, true, unnamed, 2, 1.f));
        FieldType current_power = FieldType.current_power;
        Unit watt = Unit.watt;
        fieldDefinitions.put(0x0040, new FieldDefinition("Current Power", current_power, true, watt, 2, 1.f));
        FieldType average_power = FieldType.average_power;
        Unit watt1 = Unit.watt;
        fieldDefinitions.put(0x0080, new FieldDefinition("Average Power", average_power, true, watt1, 2, 1.f));
        FieldType expended_energy = FieldType.expended_energy;
        Unit kcal = Unit.kcal;
        fieldDefinitions.put(0x0100, new FieldDefinition("Expended Energy", expended_energy, false, kcal, 1, 1.f));
        FieldType heart_rate = FieldType.heart_rate;
        Unit beats_min = Unit.beats_min;
        fieldDefinitions.put(0x0200, new FieldDefinition("Heart Rate", heart_rate, false, beats_min, 1, 1.f));
        FieldType metabolic_equivalent = FieldType.metabolic_equivalent;
        Unit unnamed1 = Unit.unnamed;
        fieldDefinitions.put(0x0400, new FieldDefinition("Metabolic Equivalent", metabolic_equivalent, false, unnamed1, 1, 1.f));
        FieldType elapsed_time = FieldType.elapsed_time;
        Unit second = Unit.second;
        fieldDefinitions.put(0x0800, new FieldDefinition("Elapsed Time", elapsed_time, false, second, 2, 1.f));
        FieldType remaining_time = FieldType.remaining_time;
        Unit second1 = Unit.second;
        fieldDefinitions.put(0x1000, new FieldDefinition("Remaining Time", remaining_time, false, second1, 2, 1.f));
    }

    public TreadmillDataParser(String name) {
        super(name);
    }

    @Override
    public String decode(byte[] value) {
        // Input needs the two flag bytes plus at least one more; shorter input gives an empty
        // string.
        if (EmptyUtils.isEmpty(value) || value.length < 3) {
            return "";
        }

        // A fresh collector is made on every call, replacing the one left in the shared field by
        // the previous value.
        collector = new FieldCollector();

        // The first two bytes form an unsigned little-endian 16-bit flags word, so bytes 02 00
        // give 0x0002.
        char flags = ByteBuffer.wrap(Arrays.copyOf(value, 2)).order(ByteOrder.LITTLE_ENDIAN).getChar();

        // The current speed field is present when bit 0 of the flags is clear
        if ((flags & 1) == 0) {
            // Speed is added before the loop, so it always comes ahead of the bit-ordered fields.
            collector.add(new FieldWrapper(currentSpeedField));
        }

        // SparseArray iterates in ascending key order, so fields are added in flag-bit order;
        // flags 0x0002 add Current Speed, then Average Speed.
        for (int i = 0; i <  fieldDefinitions.size(); i++) {
            FieldDefinition definition =  fieldDefinitions.valueAt(i);
            if (( fieldDefinitions.keyAt(i) & flags) != 0) {
                // A field whose bit is set is still left out if its definition is marked excluded.
                if (!definition.excluded) {
                    collector.add(new FieldWrapper(definition));
                }
            }
        }

        // Flags 0x0001 alone add no field, so the result is "-".
        if (!collector.isEmpty()) {
            return collector.format(value);
        }

        return "-";
    }

}
