/*
 * Turns an integer GATT status into readable text. A static initializer fills a SparseArray of
 * names once, and describeError reads it, treating zero as a special case.
 */
package ble.gatt;

import android.util.SparseArray;

public class GattErrorCodes {

    /**
     * Read only by describeError; entries are added solely in the static block.
     */
    private static SparseArray<String> errorNames = new SparseArray<>();

    static
    {
        final SparseArray<String> names = errorNames;
        names.put(0x0001, "Invalid handle");
        names.put(0x0002, "Read not permit");
        names.put(0x0003, "Write not permit");
        names.put(0x0004, "Invalid pdu");
        names.put(0x0005, "Insufficient authentication");
        names.put(0x0006, "Request not supported");
        names.put(0x0007, "Invalid offset");
        names.put(0x0008, "Insufficient authorization");
        names.put(0x0009, "Prepare q full");
        names.put(0x000a, "Not found");
        names.put(0x000b, "Not long");
        names.put(0x000c, "Insufficient key size");
        names.put(0x000d, "Invalid attr length");
        names.put(0x000e, "Error unlikely");
        names.put(0x000f, "Insufficient encryption");
        names.put(0x0010, "Unsupported grp type");
        names.put(0x0011, "Insufficient resource");
        // 0x87 is put ahead of 0x80. This has no effect, because SparseArray keeps its keys sorted
        // regardless of insertion order.
        names.put(0x0087, "Illegal parameter");
        names.put(0x0080, "No resources");
        names.put(0x0081, "Internal error");
        names.put(0x0082, "Wrong state");
        names.put(0x0083, "Db full");
        names.put(0x0084, "Busy");
        names.put(0x0085, "Error");
        names.put(0x0086, "Cmd started");
        names.put(0x0088, "Pending");
        names.put(0x0089, "Authentication failed");
        names.put(0x008a, "More");
        names.put(0x008b, "Invalid cfg");
        names.put(0x008c, "Service started");
        names.put(0x008d, "Encryped no MITM");
        names.put(0x008e, "Not encrypted");
        names.put(0x008f, "Congested");
        names.put(0x00fd, "Client Characteristic Configuration Descriptor Improperly Configured");
        names.put(0x00fe, "Procedure already in progress");
        names.put(0x00ff, "Attribute value out of range");
    }

    /**
     * Zero returns the bare word Success. Any other value returns a leading space and text in
     * parentheses, suited to appending after a message. A registered code gives its name: 133
     * (0x85) gives " (Error)". An unregistered code prints its decimal value: 0x20 gives " (32)".
     * Negative codes also miss the table and print as numbers.
     */
    public static String describeError(int error) {
        if (error == 0) {
            return "Success";
        } else {
            String name = errorNames.get(error);
            if (name == null) {
                return " (" + error + ")";
            } else {
                return " (" + name + ")";
            }
        }

    }

}
