package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/**
 * A Bluetooth LE device seen in a scan, by its MAC address: its signal strength at the last
 * report and whether it is connected. Each kind of device says which of its GATT services and
 * characteristics the app reads, and by which id it shows itself to the user.
 */
public abstract class BleDevice {
    public final String mac;
    public final BluetoothDevice device;
    /** signal strength of the last scan report, in dBm */
    public int rssi;
    public boolean connected;

    protected BleDevice(String mac, BluetoothDevice device) {
        this.mac = mac;
        this.device = device;
    }

    /**
     * @param id the service's 16 bit UUID
     */
    public abstract boolean matchesService(int id, BluetoothGattService service);

    public abstract boolean matchesCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract String getDeviceId();

    @Override
    public int hashCode() {
        return mac != null ? mac.hashCode() : 0;
    }
}
