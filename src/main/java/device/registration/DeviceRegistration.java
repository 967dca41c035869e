/*
 * Builds the Gson-serialized payload that registers this Android device. create fills in the
 * device id, a name made of manufacturer and model, the SDK level, the OS name and a one-entry app
 * list, and marks the registration as not approved.
 */
package device.registration;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistration {

    @SerializedName("_id")
    public String _id;

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("device_name")
    private String device_name;

    @SerializedName("device_version")
    private String device_version;

    @SerializedName("device_os")
    private String device_os;

    @SerializedName("apps_installed")
    private List<AppInfo> apps_installed;

    @SerializedName("approved")
    private Boolean approved;

    /** Creates a new registration for this device. */
    public static DeviceRegistration create(String deviceId, String version) {

        DeviceRegistration deviceRegistration = new DeviceRegistration();
        deviceRegistration.device_id          = deviceId;
        deviceRegistration.device_name        = Build.MANUFACTURER + " " + Build.MODEL;
        // The SDK level is sent as a decimal string, so level 33 becomes "33".
        deviceRegistration.device_version     = String.valueOf(Build.VERSION.SDK_INT);
        deviceRegistration.device_os          = "Android";

        // add app info
        deviceRegistration.apps_installed = new ArrayList<>(1);
        // The app list holds exactly one entry, the given version under the fixed title "fitness",
        // which is why the capacity is 1.
        deviceRegistration.apps_installed.add(new AppInfo("fitness", version));

        // by default, new registrations are not approved
        deviceRegistration.approved = false;

        return deviceRegistration;
    }
}
