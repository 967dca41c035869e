/*
 * Reads an integer at byte offset 1 of a characteristic, choosing its width from the
 * characteristic's properties.
 */
package parser;

import android.bluetooth.BluetoothGattCharacteristic;

public class ConditionalIntParser extends ValueParser {

    public ConditionalIntParser(String name) {
        super(name);
    }

    @Override
    public Object parse(BluetoothGattCharacteristic c) {
        if (c.getValue() == null) {
            // Missing bytes give the text "null", not a null reference.
            return "null";
        }

        // If the broadcast property bit is set, the read is a 16-bit unsigned value; otherwise it
        // is one unsigned byte.
        boolean hasBroadcast = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0;

        int format;
        if (hasBroadcast) {
            format = BluetoothGattCharacteristic.FORMAT_UINT16;
        } else {
            format = BluetoothGattCharacteristic.FORMAT_UINT8;
        }

        return c.getIntValue(format, 1);
    }

    @Override
    public boolean usesRawCharacteristic() {
        return true;
    }

}
