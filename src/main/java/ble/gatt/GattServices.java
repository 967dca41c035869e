/*
 * Maps 16-bit GATT service short UUIDs to display names in a SparseArray filled once at class
 * initialization. getServiceName reads that array and returns a fixed fallback for unknown keys.
 */
package ble.gatt;

import android.util.SparseArray;

public class GattServices
{

    private static final SparseArray<String> serviceNames = new SparseArray<String>();

    static
    {
        final SparseArray<String> names = serviceNames;
        // Cycling Speed and Cadence is put again further down with the same text, so the repeat
        // changes nothing.
        names.put(0x1816, "Cycling Speed and Cadence");
        names.put(0x1826, "Fitness Machine");
        names.put(0x180d, "Heart Rate");
        // Uses the same key as the line above, so this replaces Heart Rate. A later put at 0x180d
        // restores Heart Rate, and since the last put wins, lookups return Heart Rate. Removing
        // that later line would make 0x180d report Test Service.
        names.put(0x180d, "Test Service");
        names.put(0x1800, "Generic Access");
        names.put(0x1811, "Alert Notification Service");
        names.put(0x1815, "Automation IO");
        names.put(0x180f, "Battery Service");
        names.put(0x1810, "Blood Pressure");
        names.put(0x181b, "Body Composition");
        names.put(0x181e, "Bond Management Service");
        names.put(0x181f, "Continuous Glucose Monitoring");
        names.put(0x1805, "Current Time Service");
        names.put(0x1818, "Cycling Power");
        names.put(0x1816, "Cycling Speed and Cadence");
        names.put(0x180a, "Device Information");
        names.put(0x181a, "Environmental Sensing");
        names.put(0x1801, "Generic Attribute");
        names.put(0x1808, "Glucose");
        names.put(0x1809, "Health Thermometer");
        names.put(0x180d, "Heart Rate");
        names.put(0x1823, "HTTP Proxy");
        names.put(0x1812, "Human Interface Device");
        names.put(0x1802, "Immediate Alert");
        names.put(0x1821, "Indoor Positioning");
        names.put(0x1820, "Internet Protocol Support Service");
        names.put(0x1803, "Link Loss");
        names.put(0x1819, "Location and Navigation");
        names.put(0x1827, "Mesh Provisioning Service");
        names.put(0x1828, "Mesh Proxy Service");
        names.put(0x1807, "Next DST Change Service");
        names.put(0x1825, "Object Transfer Service");
        names.put(0x180e, "Phone Alert Status Service");
        names.put(0x1822, "Pulse Oximeter Service");
        names.put(0x1806, "Reference Time Update Service");
        names.put(0x1814, "Running Speed and Cadence");
        names.put(0x1813, "Scan Parameters");
        names.put(0x1824, "Transport Discovery");
        names.put(0x1804, "Tx Power");
        names.put(0x181c, "User Data");
        names.put(0x181d, "Weight Scale");
    }

    /**
     * Returns the name for a short UUID, or Unknown Service when it is absent. For example, 0x180f
     * gives Battery Service and 0x1829 gives Unknown Service.
     */
    public static String getServiceName(int shortUuid) {
        String descriptor = serviceNames.get(shortUuid);
        if (descriptor == null) {
            return "Unknown Service";
        } else {
            return descriptor;
        }
    }

}
