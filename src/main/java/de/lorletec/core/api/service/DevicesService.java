/*
 * Registers this install as a device with the backend and connects it to push notifications.
 * getOrCreateDevice looks up the profile's devices and creates one if none exist. It then stores
 * the id in the app preferences under API_DEVICE_ID and runs subscribeToPNs, which needs a
 * platform entry from the api, then a Firebase messaging token, then an SNS topic subscription.
 * getOrCreateDeviceCheckin reuses a stored id when one is present. Most failures are logged and
 * reported as null or false rather than thrown.
 */
package de.lorletec.core.api.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.Tasks;

import de.lorletec.api.ApiException;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.api.interfaces.DeviceApi;

import api.client.DeviceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import app.api.response.ApiResponse;

import app.notification.NotificationChannels;

import push.SnsTopicsBody;

import device.registration.DeviceRegistration;

import app.session.UserSession;

import app.ui.EmptyUtils;
import app.ui.ReflectionUtils;

public class DevicesService implements DeviceManager {

    private static final String TAG = "DBG.DevicesService";
    private static final boolean DEBUG = false;

    private DeviceApi api;
    private UserSession prefs;

    public DevicesService(DeviceApi api, UserSession prefs) {
        this.api = api;
        this.prefs = prefs;
    }

    /**
     * Returns early when opt.getGcmSenderId() already equals the expected value; otherwise the
     * gcmSenderId field is overwritten reflectively. subscribeToPlatform calls this before it
     * fetches the token.
     */
    private void ensureGcmProjectNumberCorrect() {
        FirebaseOptions opt = FirebaseApp.getInstance().getOptions();
        if ("<GCM_SENDER_ID>".equals(opt.getGcmSenderId())) {
            return;
        }

        // overwrite the sender id of the loaded Firebase options via reflection
        ReflectionUtils.setFieldValue(FirebaseOptions.class, opt, "gcmSenderId", "<GCM_SENDER_ID>");
    }

    private List<BaseIdModel> getDevices(String profileId, String ownerId) {
        // An empty or null owner is sent as the literal "$null", so the api call always gets an
        // owner argument.
        ownerId = EmptyUtils.isEmpty(ownerId) ? "$null" : ownerId;

        return api.getForOwner(profileId, ownerId).data;
    }

    private boolean subscribeToPlatform(String deviceId) {
        try {
            // Only the first platform returned is used. An empty list ends the subscription with
            // false before any Firebase work.
            ApiResponse<List<BaseIdModel>> platforms = api.get(DeviceApi.PlatformType.GCM, "<PROJECT_ID>");
            if (EmptyUtils.isEmpty(platforms.data)) {
                return false;
            }

            ensureGcmProjectNumberCorrect();

            // Blocks the calling thread for up to 15 seconds while it waits for the token, so this
            // must not run on the main thread. A timeout throws, is logged, and gives false.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken(), 15L, TimeUnit.SECONDS);
            if (!EmptyUtils.isEmpty(token)) {
                api.subscribeToPlatform(platforms.data.get(0)._id, deviceId, new DeviceApi.PostPlatformSubscriptionBody(token));
                return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    private void subscribeToTopics(String deviceId) {
        try {
            api.subscribeDeviceToSns(new SnsTopicsBody(), deviceId);
        } catch (ApiException e) {
            Logger.logException(e);
        }
    }

    @Override
    public String getOrCreateDevice(Context context, String profileId, String ownerId, boolean loginOnly) {
        // With loginOnly set, a session that is already registered skips the whole registration
        // and yields null, the same result a failure gives.
        if (loginOnly && prefs.isRegistered()) {
            return null;
        }

        final BaseIdModel device = getOrCreateDevice(ownerId, profileId);
        if (device == null || EmptyUtils.isEmpty(device._id)) {
            // nothing we can do here!
            return null;
        }

        NotificationChannels.createChannels(context, !loginOnly);

        SharedPreferences.Editor editor = prefs.getAppPreferences().edit();

        editor.putString("API_DEVICE_ID", device._id);

        // The subscription marker is written only when the platform subscription succeeded; topic
        // subscription errors do not affect it. The device id is stored either way, and both
        // values are saved in one apply.
        if (subscribeToPNs(device._id)) {
            editor.putLong("TOPICS_SUBSCRIPTION_TIME", 1L);
        }
        editor.apply();

        return device._id;
    }

    @Override
    public String getOrCreateDeviceCheckin(Context context, String crmId) {
        // Checks run in order. A stored device id wins outright. Otherwise crmId and the stored
        // PROFILE_ID must both be non-empty before a full, not login-only, registration is
        // attempted.
        String deviceId = prefs.getAppPreferences().getString("API_DEVICE_ID", null);
        // if device id exists return it
        if (!EmptyUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (EmptyUtils.isEmpty(crmId)) {
            return null;
        }
        String profileId = prefs.getAppPreferences().getString("PROFILE_ID", null);
        if (EmptyUtils.isEmpty(profileId)) {
            return null;
        }
        deviceId = getOrCreateDevice(context, crmId, profileId, false);
        if (EmptyUtils.isEmpty(deviceId)) {
            return null;
        }
        return deviceId;
    }

    @Override
    public List<BaseIdModel> logoffAllDevices(String profileId, String ownerId) {
        return logoffAllDevices(null, profileId, ownerId);
    }

    @Override
    public void logoutCurrentDevice(String currentDeviceId) {
        if (EmptyUtils.isEmpty(currentDeviceId)) {
            return;
        }

        try {
            api.deviceLogout(currentDeviceId);
        } catch (ApiException e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean subscribeToPNs(String deviceId) {
        if (EmptyUtils.isEmpty(deviceId)) {
            return false;
        }

        if (!subscribeToPlatform(deviceId)) {
            return false;
        }

        subscribeToTopics(deviceId);

        return true;
    }

    @Override
    public List<BaseIdModel> logoffAllDevices(String currentDeviceId, String profileId, String ownerId) {
        try {

            List<BaseIdModel> items = getDevices(profileId, ownerId);
            if (!EmptyUtils.isEmpty(items)) {
                for (BaseIdModel u : items) {
                    // A null currentDeviceId logs out every listed device; otherwise the matching
                    // id is skipped so the caller stays logged in. A failure partway through stops
                    // the loop, is logged and yields null, and devices already handled stay logged
                    // out.
                    if (currentDeviceId == null || !currentDeviceId.equals(u._id)) {
                        api.deviceLogout(u._id);
                    }
                }
            }

            return items;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    private BaseIdModel getOrCreateDevice(String profileId, String ownerId) {
        try {
            List<BaseIdModel> items = getDevices(profileId, ownerId);
            if (EmptyUtils.isEmpty(items)) {
                // create one
                return api.create(DeviceRegistration.create(profileId, "2.23.28.1"), "<PROJECT_ID>").data;
            }

            // When there are several devices, the first one in the api's order is reused.
            return items.get(0);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return null;
    }
}
