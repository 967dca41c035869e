package fields;

import java.nio.ByteBuffer;

/**
 * One field of a decoded data record: its definition and the value read for it.
 */
public class FieldWrapper {

    public final FieldDefinition definition;
    public float value;

    public FieldWrapper(FieldDefinition definition) {
        this.definition = definition;
    }

    /**
     * Reads the field's bytes at the buffer's position (little endian, signed or unsigned as
     * defined), advances the buffer past them and stores the value times the factor. Returns
     * false, reading nothing, when fewer bytes remain than the field takes.
     */
    public boolean read(ByteBuffer buffer) {
        int size = definition.size;
        if (buffer.remaining() < size) {
            return false;
        }
        long raw = 0;
        for (int i = 0; i < size; i++) {
            raw |= (long) (buffer.get() & 0xFF) << (8 * i);
        }
        if (definition.signed && size < 8 && (raw & (1L << (8 * size - 1))) != 0) {
            // sign-extend the top bit of the field
            raw -= 1L << (8 * size);
        }
        value = raw * definition.factor;
        return true;
    }

    /**
     * "Name: value unit", e.g. "Heart Rate: 92 bpm".
     */
    @Override
    public String toString() {
        String number = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
        String unit = definition.unit.symbol;
        return definition.name + ": " + number + (unit.isEmpty() ? "" : " " + unit);
    }
}
