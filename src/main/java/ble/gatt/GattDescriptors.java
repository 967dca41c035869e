/*
 * Maps 16-bit GATT descriptor short UUIDs to ValueParser objects carrying display names. A static
 * initializer fills the table once, and the class offers a name lookup plus two fixed key tests,
 * one for the client configuration descriptor and one for the user description descriptor.
 */
package ble.gatt;

import android.util.SparseArray;

import parser.TextParser;
import parser.ValueParser;

public class GattDescriptors
{

    /**
     * Keyed by short UUID; it is written only in the static block below and read by
     * getDescriptorName.
     */
    private static final SparseArray<ValueParser> descriptors = new SparseArray<ValueParser>();

    public static final ValueParser unknownDescriptor = new ValueParser("");

    static
    {
        final SparseArray<ValueParser> d = descriptors;
        d.put(0x2900, new ValueParser("Characteristic Extended Properties"));
        // The only descriptor with a TextParser; its key 0x2901 is the one isUserDescription tests
        // for.
        d.put(0x2901, new TextParser("Characteristic User Description"));
        d.put(0x2902, new ValueParser("Client Characteristic Configuration"));
        d.put(0x2903, new ValueParser("Server Characteristic Configuration"));
        d.put(0x2904, new ValueParser("Characteristic Presentation Format"));
        d.put(0x2905, new ValueParser("Characteristic Aggregate Format"));
        d.put(0x290B, new ValueParser("Environmental Sensing Configuration"));
        d.put(0x290C, new ValueParser("Environmental Sensing Measurement"));
        d.put(0x290D, new ValueParser("Environmental Sensing Trigger Setting)"));
        d.put(0x2907, new ValueParser("External Report Reference"));
        d.put(0x2909, new ValueParser("Number of Digitals"));
        d.put(0x2908, new ValueParser("Report Reference"));
        d.put(0x290E, new ValueParser("Time Trigger Setting"));
        d.put(0x2906, new ValueParser("Valid Range"));
        d.put(0x290A, new ValueParser("Value Trigger Setting"));
    }

    /**
     * Returns the registered name, or Unknown Descriptor on a miss. For example, 0x2902 gives
     * Client Characteristic Configuration.
     */
    public static String getDescriptorName(int shortUuid) {
        ValueParser descriptor = descriptors.get(shortUuid);
        if (descriptor == null) {
            return "Unknown Descriptor";
        } else {
            return descriptor.name;
        }
    }

    /**
     * Compares the key directly rather than through the table, so the test holds even if the
     * 0x2902 entry were removed.
     */
    public static boolean isClientCharacteristicConfig(int shortUuid) {
        return shortUuid == 0x2902;
    }

    public static boolean isUserDescription(int shortUuid) {
        return shortUuid == 0x2901;
    }

}
