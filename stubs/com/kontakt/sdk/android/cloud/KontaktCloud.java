// Stand-in for the Kontakt.io SDK's cloud client (com.kontakt.sdk, not served here): no request
// leaves the device. It answers from an in-memory list of devices that is empty unless a test's
// own call adds one.
package com.kontakt.sdk.android.cloud;

import com.kontakt.sdk.android.cloud.api.DevicesApi;
import com.kontakt.sdk.android.common.model.Device;

import java.util.ArrayList;
import java.util.List;

public class KontaktCloud {

    private static final List<Device> DEVICES = new ArrayList<>();

    KontaktCloud() {
    }

    public DevicesApi devices() {
        return new DevicesApi(this);
    }

    /** The account's devices as they stand now, in the order they were added. */
    public List<Device> snapshot() {
        synchronized (DEVICES) {
            return new ArrayList<>(DEVICES);
        }
    }

    /** For tests: registers a device with the account, as the Kontakt.io panel would. */
    public static void addDevice(Device device) {
        synchronized (DEVICES) {
            DEVICES.add(device);
        }
    }

    /** For tests: empties the account again. */
    public static void clearDevices() {
        synchronized (DEVICES) {
            DEVICES.clear();
        }
    }
}
