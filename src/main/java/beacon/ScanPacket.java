/*
 * Builds a scan packet from whichever of two sources is there: the scan result's parsed record is
 * preferred, and the raw advertisement bytes are walked only when there is no record. The raw walk
 * reads each structure in turn and fills the same three fields the record path fills. hasService
 * then searches the collected uuids by their short form.
 */
package beacon;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ble.util.BleUtils;

/**
 * What a device advertised in a scan: its name, manufacturer data by company id and the service
 * uuids. Read from the scan result's record, or from the raw advertisement (length, type, data
 * structures) when the result has none.
 */
public class ScanPacket {

    private static final int TYPE_UUID16_INCOMPLETE = 0x02;
    private static final int TYPE_UUID16_COMPLETE = 0x03;
    private static final int TYPE_UUID128_INCOMPLETE = 0x06;
    private static final int TYPE_UUID128_COMPLETE = 0x07;
    private static final int TYPE_NAME_SHORT = 0x08;
    private static final int TYPE_NAME_COMPLETE = 0x09;
    private static final int TYPE_MANUFACTURER_DATA = 0xFF;
    private static final String BASE_UUID = "-0000-1000-8000-00805F9B34FB";

    private String name;
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();
    private final List<UUID> serviceUuids = new ArrayList<>();

    /** Null when there is neither a scan record nor an advertisement. */
    public static ScanPacket parse(ScanResult result, byte[] payload) {
        // A null result counts the same as a result without a record, so the raw payload is used.
        ScanRecord record = result == null ? null : result.getScanRecord();
        if (record != null) {
            ScanPacket p = new ScanPacket();
            p.name = record.getDeviceName();
            SparseArray<byte[]> data = record.getManufacturerSpecificData();
            // The null check sits in the loop condition, so a record without manufacturer data
            // leaves the map empty.
            for (int i = 0; data != null && i < data.size(); i++) {
                p.manufacturerData.put(data.keyAt(i), data.valueAt(i));
            }
            List<ParcelUuid> uuids = record.getServiceUuids();
            if (uuids != null) {
                for (ParcelUuid u : uuids) {
                    p.serviceUuids.add(u.getUuid());
                }
            }
            return p;
        }
        return payload == null ? null : parse(payload);
    }

    public static ScanPacket from(ScanResult result, byte[] scanRecord) {
        return parse(result, scanRecord);
    }

    /** Reads the advertisement's structures up to the first empty one. */
    static ScanPacket parse(byte[] payload) {
        ScanPacket p = new ScanPacket();
        int i = 0;
        while (i < payload.length) {
            int length = payload[i] & 0xFF;
            // The structure's last byte is at i + length, so it must lie inside the array. With a
            // payload of 5 bytes and a length of 4 at i = 0, the last byte is index 4, which
            // passes; a length of 5 stops the walk.
            if (length == 0 || i + length >= payload.length) {
                break;
            }
            int type = payload[i + 1] & 0xFF;
            int start = i + 2;
            // end is exclusive. For i = 0 and length 3, the type is at 1, the data runs over 2..3,
            // and end is 4.
            int end = i + 1 + length;
            switch (type) {
                case TYPE_NAME_SHORT:
                case TYPE_NAME_COMPLETE:
                    // A later name structure overwrites an earlier one.
                    p.name = new String(payload, start, end - start, StandardCharsets.UTF_8);
                    break;
                case TYPE_MANUFACTURER_DATA:
                    if (end - start >= 2) {
                        // The company id comes first, low byte first: bytes 0x34 0x12 give 0x1234.
                        // The rest, possibly empty, is the data, and a repeated id replaces the
                        // earlier entry.
                        int company = (payload[start] & 0xFF) | (payload[start + 1] & 0xFF) << 8;
                        byte[] data = new byte[end - start - 2];
                        System.arraycopy(payload, start + 2, data, 0, data.length);
                        p.manufacturerData.put(company, data);
                    }
                    break;
                case TYPE_UUID16_INCOMPLETE:
                case TYPE_UUID16_COMPLETE:
                    for (int j = start; j + 1 < end; j += 2) {
                        int shortUuid = (payload[j] & 0xFF) | (payload[j + 1] & 0xFF) << 8;
                        // Each two bytes are read low byte first and padded into the base uuid:
                        // 0x1234 becomes 00001234-0000-1000-8000-00805F9B34FB. A trailing odd byte
                        // is ignored.
                        p.serviceUuids.add(UUID.fromString(String.format("%08X", shortUuid) + BASE_UUID));
                    }
                    break;
                case TYPE_UUID128_INCOMPLETE:
                case TYPE_UUID128_COMPLETE:
                    for (int j = start; j + 15 < end; j += 16) {
                        // The 16 bytes are stored little endian, so the first long read is the
                        // uuid's least significant half.
                        ByteBuffer b = ByteBuffer.wrap(payload, j, 16).order(ByteOrder.LITTLE_ENDIAN);
                        long least = b.getLong();
                        long most = b.getLong();
                        p.serviceUuids.add(new UUID(most, least));
                    }
                    break;
            }
            // Moves on to the next structure's length byte.
            i = end;
        }
        return p;
    }

    public String getName() {
        return name;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }

    public List<UUID> getServiceUuids() {
        return serviceUuids;
    }

    /** True when the device advertises the service of the short (16 bit) uuid. */
    public boolean hasService(int shortUuid) {
        for (UUID u : serviceUuids) {
            // Comparison uses the short form BleUtils derives from each full uuid.
            if (BleUtils.toShortUuid(u) == shortUuid) {
                return true;
            }
        }
        return false;
    }
}
