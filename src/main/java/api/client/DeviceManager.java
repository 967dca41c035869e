/*
 * Contract for the app's device identifier: getting or creating one, also for check-in,
 * subscribing it by id, logging it out, and logging off all devices, optionally by phone.
 */
package api.client;

import android.content.Context;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;

import java.util.List;

public interface DeviceManager {
    String getOrCreateDevice(Context context, String lang, String project, boolean isLoginAction);

    boolean subscribeToPNs(String deviceId);

    void logoutCurrentDevice(String deviceId);

    List<BaseIdModel> logoffAllDevices(String pkg, String deviceId);

    List<BaseIdModel> logoffAllDevices(String pkg, String deviceId, String phone);

    String getOrCreateDeviceCheckin(Context context, String project);
}
