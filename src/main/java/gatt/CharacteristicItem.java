package gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import ble.gatt.GattCharacteristics;
import ble.util.BleUtils;
import parser.ValueParser;

/**
 * A characteristic of a connected device's service, with the parser its values are decoded with
 * and the last value it reported.
 */
public class CharacteristicItem {

    public final UUID uuid;
    public final String name;
    public final BluetoothGattCharacteristic characteristic;
    public ValueParser parser;
    /** the last value read or notified, null before one */
    public byte[] value;

    public CharacteristicItem(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
        this.uuid = characteristic.getUuid();
        this.name = GattCharacteristics.getCharacteristicName(BleUtils.toShortUuid(uuid));
        this.parser = GattCharacteristics.getCharacteristic(uuid);
    }
}
