/*
 * Base parser for characteristic values. parse passes the characteristic's bytes to decode, which
 * by default renders them as a hex string, and subclasses override either step.
 */
package parser;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import ble.util.BleUtils;
import fitness.FieldCollector;

public class ValueParser {
    public String name;
    public FieldCollector collector;

    public ValueParser(String name) {
        this.name = name;
    }

    /**
     * Reads the first four bytes as a little-endian int, so fewer bytes make getInt throw. It
     * returns each set mask's name, prefixed with "* ", in ascending key order.
     */
    protected ArrayList<String> describeFlags(byte[] value, SparseArray<String> names) {
        int flags = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt();

        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if ((names.keyAt(i) & flags) != 0) {
                result.add("* " + names.valueAt(i));
            }
        }

        return result;
    }

    public Object parse(BluetoothGattCharacteristic c) {
        return decode(c.getValue());
    }

    public Object decode(byte[] value) {
        return BleUtils.toHexString(value);
    }

    /**
     * Subclasses whose parse reads the characteristic object directly override this to return
     * true.
     */
    public boolean usesRawCharacteristic() {
        return false;
    }

}
