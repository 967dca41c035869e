/*
 * Represents a scanned Polar BLE device. fromScanResult keeps only packets whose trimmed name
 * looks like a Polar name. The constructor then derives the short id and display name from that
 * name and feeds the manufacturer data into a BandStatus. Two devices are equal when both their
 * MAC and their short id match, with null counting as equal to null, and getDeviceId returns that
 * short id.
 */
package polar.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import java.util.Arrays;

import bluetooth.BleDevice;

import app.ui.EmptyUtils;

import beacon.ScanPacket;

import ble.util.BleUtils;

import calneza.BandStatus;

public class PolarDevice extends BleDevice {

    // device id taken from the last part of the advertised name
    private String shortId;
    private long   numericId;

    public String name;
    private BandStatus sensorData;

    public PolarDevice(String mac, BluetoothDevice device, String name, SparseArray<byte[]> advertisementData, int rssi) {
        super(mac, device);
        parseDeviceName(name);
        parseAdvertisement(advertisementData);
        this.rssi      = rssi;
        this.connected = false;
    }

    public static PolarDevice fromScanResult(String mac, BluetoothDevice device, int rssi, ScanResult result, byte[] scanRecord) {
        ScanPacket sp = ScanPacket.from(result, scanRecord);
        // Returns null for packets that cannot be parsed or that carry no name, so callers must
        // handle a missing device.
        if (sp == null || sp.getName() == null) {
            return null;
        }

        String name = sp.getName().trim();
        if (!PolarIds.isPolarDevice(name)) {
            return null;
        }

        return new PolarDevice(mac, device, name, sp.getManufacturerData(), rssi);
    }

    private void parseDeviceName(String name) {
        // parse the device name of the polar device
        String modelName = PolarIds.getModelName(name);

        // the short id is the last part of the name
        String[] parts = name.split(" ");
        // Example: "Polar H10 1234567" gives the short id "1234567". Because it has seven
        // characters it gains a check digit, which makes an eight-character id.
        shortId = parts[parts.length - 1];
        if (shortId.length() == 7) {
            // polar id without check digit
            shortId         = PolarIds.addCheckDigit(parts[parts.length - 1]);
            this.name       = "Polar " + modelName + " " + shortId;
            try {
                // The short id is read as hexadecimal. If addCheckDigit returned an empty string
                // for a non-hex id, parsing throws and numericId stays 0.
                this.numericId = Long.parseLong(shortId, 16);
            } catch (NumberFormatException ex) {
                this.numericId = 0;
            }
        } else {
            // use the device name as it is
            this.name = name;
        }
    }

    private void parseAdvertisement(SparseArray<byte[]> advertisementData) {
        if (EmptyUtils.isEmpty(advertisementData))
            return;

        // Only the data stored under key 0x6b is parsed; if that data is missing or empty,
        // sensorData stays null.
        byte[] data = advertisementData.get(0x6b);

        if (EmptyUtils.isEmpty(data))
            return;

        // Two zero bytes are prepended, so scanning starts at index 2, the first real byte, and
        // each parsed slice begins two bytes before the current position.
        byte[] mfkData = new byte[data.length + 2];
        System.arraycopy(data, 0, mfkData, 2, data.length);

        int i = 2;
        int len = mfkData.length;
        while(i < len) {
            int flags = mfkData[i] & 0x40;
            // A byte with bit 0x40 set marks a block that is skipped, with the next byte giving
            // its length. For example, bytes 0x40, 0x03 at i move i past the flag byte, the length
            // byte and three payload bytes, that is by 5.
            if (flags == 0x40) {
                // length-prefixed block, skip it
                i++;
                if (i < len) {
                    i += (mfkData[i] & 0xff) + 1;
                } else {
                    i = len;
                }
            }
            else {
                // Any other block is parsed only when at least three bytes remain from i; i then
                // advances by a fixed 5, and later blocks parse into the same BandStatus.
                if (i + 3 <= len) {
                    byte[] sBand = Arrays.copyOfRange(mfkData, i - 2, len);
                    if (sensorData == null) {
                        sensorData = new BandStatus();
                    }
                    sensorData.parse(sBand);
                }
                i += 5;
            }
        }
    }

    @Override
    public boolean matchesCharacteristic(BluetoothGattCharacteristic c) {
        int id = BleUtils.toShortUuid(c.getUuid());

        // battery level or heart rate measurement
        return id == 10777
                || id == 10807;
    }

    @Override
    public boolean matchesService(int id, BluetoothGattService service) {
        // battery service or heart rate service
        return id == 6159 || id == 6157;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PolarDevice)) return false;

        PolarDevice device = (PolarDevice) o;

        if (mac != null ? !mac.equals(device.mac) : device.mac != null)
            return false;

        return shortId != null ? shortId.equals(device.shortId) : device.shortId == null;
    }

    @Override
    public String getDeviceId() {
        return shortId;
    }

    @Override
    public String toString() {
        return name;
    }
}
