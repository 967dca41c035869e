/*
 * Reads a characteristic's bytes as a number when exactly one byte is present, and otherwise falls
 * back to the inherited decode.
 */
package parser;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ui.EmptyUtils;

public class ByteValueParser extends ValueParser {

    public ByteValueParser(String name) {
        super(name);
    }

    @Override
    public Object parse(BluetoothGattCharacteristic c) {
        byte[] value = c.getValue();
        if (EmptyUtils.isEmpty(value)) {
            // Empty input gives the Integer 0, not a string.
            return 0;
        } else if (value.length != 1) {
            return decode(value);
        } else {
            // The single byte is read unsigned, so 0xFF yields 255 rather than -1.
            return c.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        }
    }

    @Override
    public boolean usesRawCharacteristic() {
        return true;
    }

}
