/*
 * Static helpers for Bluetooth LE: formatting bytes as hex, reading 128-bit UUIDs and big-endian
 * unsigned 16-bit values from byte arrays, extracting and describing short UUIDs, and building a
 * scan filter list that matches every device.
 */
package ble.util;

import android.bluetooth.le.ScanFilter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] b) {
        if(b==null||b.length<=0) return "";
        StringBuilder sb = new StringBuilder(b.length);
        for (byte element : b) {
            // Each byte becomes a space plus two uppercase hex digits, so {0x0A, (byte)0xFF}
            // builds " 0A FF" and substring(1) trims it to "0A FF".
            sb.append(String.format(" %02X", element));
        }
        return sb.substring(1);
    }

    /*
    * Read an UUID from a byte array
    */
    public static UUID readUuid(byte[] value, int bytesOffset, int length){
        try {
            // wrap keeps the whole backing array, so the reads start at bytesOffset. A window
            // shorter than 16 bytes or an offset out of range throws, and the exception is
            // swallowed into a null return.
            ByteBuffer bb = ByteBuffer.wrap(value, bytesOffset, length);
            long high = bb.getLong();
            long low = bb.getLong();
            return new UUID(high, low);
        }
        catch (Exception e) {}
        return null;
    }

    public static List<ScanFilter> defaultScanFilters(){
        List<ScanFilter> scanFilters = new ArrayList<>();
        // a single empty filter matches every device
        ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
        scanFilters.add(scanFilterBuilder.build());

        return scanFilters;
    }

    public static int readUnsignedShort(byte[] value, int bytesOffSet){
        int length = value.length;
        // Returns 0 when fewer than two bytes remain at the offset.
        if(length <=bytesOffSet+1) return 0;
        int firstByte = (0x000000FF & (value[bytesOffSet]));
        int secondByte = (0x000000FF & (value[bytesOffSet+1]));
        // Big-endian: bytes 0x12, 0x34 give 0x1234 = 4660. Masking with 0xFF stops negative bytes
        // from sign-extending.
        return (firstByte << 8 | secondByte);
    }

    public static int toShortUuid(UUID uuid) {
        // Bits 32–47 of the high half hold the 16-bit short UUID, so
        // 0000180D-0000-1000-8000-00805F9B34FB gives 0x180D.
        long value = (uuid.getMostSignificantBits() & 0x0000FFFF00000000L) >> 32;
        return (int) value;
    }

    public static String describeUuid(String pre, UUID uuidObj){
        String uuid = uuidObj.toString().toUpperCase();
        // Removes the Bluetooth base-UUID suffix, and a leading "0000" becomes "0x". With pre
        // "HR", the UUID 0000180D-…-00805F9B34FB becomes "HR (0x180D)".
        uuid = uuid.replace("-0000-1000-8000-00805F9B34FB", "");
        if(uuid.startsWith("0000")) uuid = "0x"+uuid.substring(4);
        return pre+" ("+uuid+")";
    }
}
