package beacon;

import android.util.SparseArray;

import ble.util.BleUtils;
import app.ui.EmptyUtils;

import java.util.UUID;

/**
 * Lightweight data holder representing a BLE device captured during a scan.
 * <p>
 * Two {@code BeaconDevice} instances are considered equal when their MAC addresses match.
 */
public class BeaconDevice {

    /** MAC address. Used as the primary identity. */
    public String mac;

    /** iBeacon UUID in lower case; null if not parsed. */
    public String uuid;

    /** iBeacon major value. */
    public int major;

    /** iBeacon minor value. */
    public int minor;

    /**
     * Signal strength captured during the scan.
     * 0 means not yet measured.
     */
    public int rssi;

    @Deprecated
    public String apiResponse;

    /**
     * Constructs a device with only a MAC address.
     */
    public BeaconDevice(String mac) {
        this.mac = mac;
    }

    /** Constructs a device from an explicit iBeacon uuid/major/minor. */
    public BeaconDevice(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Constructs a device by parsing manufacturer-specific advertisement data.
     * iBeacon fields are extracted from the Apple manufacturer-data block.
     *
     * @param mac    remote device MAC address.
     * @param rssi   RSSI value (may be positive or negative depending on caller).
     * @param packet parsed scan packet providing access to manufacturer data.
     */
    public BeaconDevice(String mac, int rssi, ScanPacket packet) {
        this.mac = mac;
        this.rssi = rssi;

        // Without parsable manufacturer data the device keeps only mac and rssi, with major, minor
        // and uuid left unset.
        if(packet == null) return;

        SparseArray array = packet.getManufacturerData();
        if(array == null) return;

        byte[] data = (byte[])array.get(0x4c);
        // Blocks shorter than 22 bytes are rejected before the minor at offset 20 is read.
        if(data == null || data.length < 22) return;
        major = BleUtils.readUnsignedShort(data, 18);
        // Assume an iBeacon if major is not zero (0)
        if (major == 0) return;

        minor = BleUtils.readUnsignedShort(data, 20);
        // Assume an iBeacon if minor is not zero (0)
        if (minor == 0) {
            // Fields are reset whenever parsing stops early, so either all three iBeacon fields
            // are set or none is. isConnectable relies on this.
            major = 0;
            return;
        }

        UUID uud = BleUtils.readUuid(data, 2, 16);
        if (uud == null) {
            major = 0;
            minor = 0;
            return;
        }
        uuid = uud.toString().toLowerCase();
    }

    public void setDeviceId(String id) {}
    public String getDeviceId() { return null; }

    /**
     * True only when uuid, major and minor were all set, either by parsing or by the explicit
     * constructor.
     */
    public boolean isConnectable(){ return !EmptyUtils.isEmpty(uuid) && major != 0 && minor != 0;}

    /** Equality is based solely on MAC address. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BeaconDevice)) return false;

        BeaconDevice that = (BeaconDevice) o;
        // Instances built with the uuid/major/minor constructor have a null mac, so any two of
        // them are equal.
        return mac != null ? mac.equals(that.mac) : that.mac == null;
    }

    @Override
    public int hashCode() {
        return mac != null ? mac.hashCode() : 0;
    }
}
