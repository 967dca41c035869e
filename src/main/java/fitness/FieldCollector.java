package fitness;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import fields.FieldWrapper;

/**
 * The fields a data record holds, in the order they follow its two flag bytes; format reads their
 * values from the record, getValue then gives the value read for a type.
 */
public class FieldCollector {

    /** the flags word ahead of the fields */
    private static final int FLAGS_SIZE = 2;

    private final List<FieldWrapper> fields = new ArrayList<>();

    public void add(FieldWrapper field) {
        fields.add(field);
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    /**
     * Reads the fields one after the other from the record past its flags, and gives one
     * "Name: value unit" line for each field read; reading stops at the first field the record is
     * too short for.
     */
    public String format(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(Math.min(FLAGS_SIZE, value.length));
        StringBuilder text = new StringBuilder();
        for (FieldWrapper field : fields) {
            if (!field.read(buffer)) {
                break;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(field);
        }
        return text.toString();
    }

    /** The value read for the type, NaN when the record holds no such field. */
    public float getValue(FieldType type) {
        for (FieldWrapper field : fields) {
            if (field.definition.type == type) {
                return field.value;
            }
        }
        return Float.NaN;
    }
}
