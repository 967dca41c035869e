package de.lorletec.elnoro.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import ble.util.BleUtils;
import bluetooth.BleDevice;

/**
 * An Elnoro motion sensor seen in a BLE scan, known by its advertised name; it shows itself to
 * the user by that name.
 */
public class ElnoroDevice extends BleDevice {

    public final String name;

    public ElnoroDevice(String mac, BluetoothDevice device, String name) {
        super(mac, device);
        this.name = name;
    }

    /**
     * @return the sensor for a scan result whose name marks an Elnoro device, else null
     */
    public static ElnoroDevice parse(String mac, String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        if (!trimmed.regionMatches(true, 0, "Elnoro", 0, 6)) {
            return null;
        }
        return new ElnoroDevice(mac, null, trimmed);
    }

    @Override
    public boolean matchesService(int id, BluetoothGattService service) {
        // battery service (0x180F)
        return id == 6159;
    }

    @Override
    public boolean matchesCharacteristic(BluetoothGattCharacteristic c) {
        // battery level (0x2A19)
        return BleUtils.toShortUuid(c.getUuid()) == 10777;
    }

    @Override
    public String getDeviceId() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ElnoroDevice)) return false;
        ElnoroDevice other = (ElnoroDevice) o;
        return mac != null ? mac.equals(other.mac) && name.equals(other.name) : other.mac == null && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
