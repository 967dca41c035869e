/*
 * Turns a fitness feature value into a readable list of supported capabilities, one line per set
 * bit. Two static tables map bits to names and are built once. decode uses the value's length to
 * choose which bytes go to which table. Each slice goes to the inherited describeFlags, which
 * returns the matching names prefixed with "* ". The resulting lists are joined with newline
 * separators through SpanUtils.join.
 */
package parser;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

public class FitnessFeatureParser extends ValueParser {

    /**
     * Maps feature bit masks to names and is applied to the first four bytes. SparseArray keeps
     * its keys sorted, so output lines follow ascending bit order.
     */
    private static final SparseArray<String> featureNames = new SparseArray<>();
    /**
     * Maps target-setting bit masks to names and is used only for the second four bytes of an
     * 8-byte value.
     */
    private static final SparseArray<String> targetNames = new SparseArray<>();

    static {
        featureNames.put(0x0001, "Average Speed Supported");
        featureNames.put(0x0002, "Cadence Supported");
        featureNames.put(0x0004, "Total Distance Supported");
        featureNames.put(0x0008, "Inclination Supported");
        featureNames.put(0x0010, "Elevation Gain Supported");
        featureNames.put(0x0020, "Pace Supported");
        featureNames.put(0x0040, "Step Count Supported");
        featureNames.put(0x0080, "Resistance Level Supported");
        featureNames.put(0x0100, "Stride Count Supported");
        featureNames.put(0x0200, "Expended Energy Supported");
        featureNames.put(0x0400, "Heart Rate Measurement Supported");
        featureNames.put(0x0800, "Metabolic Equivalent Supported");
        featureNames.put(0x1000, "Elapsed Time Supported");
        featureNames.put(0x2000, "Remaining Time Supported");
        featureNames.put(0x4000, "Power Measurement Supported");
        featureNames.put(0x8000, "Force on Belt and Power Output Supported");
        featureNames.put(0x10000, "User Data Retention Supported");

        targetNames.put(0x0001, "Speed Target Setting Supported");
        targetNames.put(0x0002, "Inclination Target Setting Supported");
        targetNames.put(0x0004, "Resistance Target Setting Supported");
        targetNames.put(0x0008, "Power Target Setting Supported");
        targetNames.put(0x0010, "Heart Rate Target Setting Supported");
        targetNames.put(0x0020, "Targeted Expended Energy Configuration Supported");
        targetNames.put(0x0040, "Targeted Step Number Configuration Supported");
        targetNames.put(0x0080, "Targeted Stride Number Configuration Supported");
        targetNames.put(0x0100, "Targeted Distance Configuration Supported");
        targetNames.put(0x0200, "Targeted Training Time Configuration Supported");
        targetNames.put(0x0400, "Targeted Time in Two Heart Rate Zones Configuration Supported");
        targetNames.put(0x0800, "Targeted Time in Three Heart Rate Zones Configuration Supported");
        targetNames.put(0x1000, "Targeted Time in Five Heart Rate Zones Configuration Supported");
        targetNames.put(0x2000, "Indoor Bike Simulation Parameters Supported");
        targetNames.put(0x4000, "Wheel Circumference Configuration Supported");
        targetNames.put(0x8000, "Spin Down Control Supported");
        targetNames.put(0x10000, "Targeted Cadence Configuration Supported");
    }

    public FitnessFeatureParser(String name) {
        super(name);
    }

    @Override
    public String decode(byte[] value) {
        if (EmptyUtils.isEmpty(value)) {
            return "";
        }

        // Only 4-byte values (features only) and 8-byte values (features plus targets) are
        // described; any other length yields an empty string.
        if (value.length != 4 && value.length != 8) {
            return "";
        }

        // Each half is read as a little-endian int. For example, 01 00 00 00 08 00 00 00 gives "*
        // Average Speed Supported" followed by "* Power Target Setting Supported".
        if (value.length == 8) {
            ArrayList<String> features = describeFlags(Arrays.copyOf(value, 4), featureNames);
            ArrayList<String> targets = describeFlags(Arrays.copyOfRange(value, 4, 8), targetNames);
            // Target lines are appended after the feature lines, so features always come first in
            // the joined text.
            features.addAll(targets);
            return SpanUtils.join("\n", features);
        } else {
            // With four bytes, the target table is never consulted.
            ArrayList<String> features = describeFlags(value, featureNames);
            return SpanUtils.join("\n", features);
        }
    }

}
