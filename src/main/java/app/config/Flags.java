package app.config;

/**
 * Build switches of the Bluetooth code: whether the location check before a scan is skipped, and
 * whether beacons are found by classic discovery instead of a BLE scan. Both are off in this app.
 */
public final class Flags {
    /** Scan without first asking for location access and location services. */
    public static final boolean SKIP_LOCATION_CHECK = false;
    /** Find devices through BluetoothAdapter discovery broadcasts rather than a BLE scan. */
    public static final boolean useClassicDiscovery = false;

    private Flags() {
    }
}
