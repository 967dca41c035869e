/*
 * Worker that performs one check-in from its input data and reports the outcome through broadcast
 * intents, not through the WorkManager result. doWork picks the venue, POI or room path by which
 * id is non-empty. That path builds a Retrofit call, and executeCheckin runs it, turns the
 * response into a broadcast and may show a notification. Each Result returned is success, except
 * in the venue path when no api is set, so WorkManager does not retry it.
 */
package de.lorletec.api.job;

import static app.ui.EmptyUtils.isEmpty;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.beacon2.BeaconNotifier;

import api.client.BeaconCheckinApi;
import api.client.DeviceManager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import de.lorletec.api.model.qr.CheckinResult;

import app.di.AndroidInjectionHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.ui.CrashlyticsLog;

public class SendBeaconDataWorkerJob extends Worker {
    BeaconCheckinApi beaconApi;

    DeviceManager deviceApi;

    public SendBeaconDataWorkerJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Fields are injected here on every run rather than in the constructor, so beaconApi and
        // deviceApi are set only once doWork starts.
        AndroidInjectionHelper.injectContext(this, getApplicationContext());

        Data data = getInputData();
        String venueUuid = data.getString("EXTRA_VENUE_UUID");
        String xlang = data.getString("EXTRA_XLANG");
        String poiId = data.getString("EXTRA_POI_ID");
        String roomId = data.getString("EXTRA_ROOM_ID");

        // It can be null
        if (isEmpty(xlang)) {
            // The api receives null rather than an empty string.
            xlang = null;
        }

        // The order sets precedence: when several ids are present, venue wins over POI and POI
        // wins over room. If none is set, the job succeeds without making a call.
        if (!isEmpty(venueUuid)) {
            return checkinVenue(xlang, venueUuid, data);
        }

        if (!isEmpty(poiId)) {
            return checkinPoi(xlang, poiId, data);
        }

        if (!isEmpty(roomId)) {
            return checkinRoom(xlang, roomId, data);
        }

        return Result.success();
    }

    private Result checkinRoom(String xlang, String roomId, Data data) {
        BeaconCheckinApi api = beaconApi;
        if (api == null) {
            return Result.success();
        }

        return executeCheckin(api.attendCourseRoom(roomId, xlang), data);
    }

    /**
     * Unlike the room and POI paths, a missing api here ends in failure.
     */
    private Result checkinVenue(String xlang, String venueUuid, Data data) {
        BeaconCheckinApi api = beaconApi;
        if (api == null) {
            return Result.failure();
        }

        return executeCheckin(api.checkinByBeaconVenue(venueUuid, xlang), data);
    }

    private Result checkinPoi(String xlang, String poiId, Data data) {
        String kioskId = data.getString("EXTRA_KIOSK_ID");
        String appDeviceId = data.getString("EXTRA_APP_DEVICE_ID");

        if (isEmpty(poiId)) {
            return Result.success();
        }

        if (beaconApi == null) {
            return Result.success();
        }

        // vanilla, old fashioned checkin
        if (isEmpty(kioskId)) {
            return executeCheckin(beaconApi.checkinByBeaconVenue(poiId, xlang), data);
        }

        // if device id does not exist and we have kiosk id, we want to get device id
        if (isEmpty(appDeviceId)) {
            // The hardware id from EXTRA_HW_DEVICE_ID goes to the device manager. Its result is
            // checked again below because it can come back empty.
            appDeviceId = deviceApi.getOrCreateDeviceCheckin(getApplicationContext(), data.getString("EXTRA_HW_DEVICE_ID"));
        }

        if (isEmpty(appDeviceId)) {
            // creating a device id failed, so we fall back to the normal way
            return executeCheckin(beaconApi.checkinByBeaconVenue(poiId, xlang), data);
        }

        // With both a kiosk id and an app device id, the call goes to checkinAtPoi. Otherwise the
        // same poi id is sent through checkinByBeaconVenue.
        return executeCheckin(beaconApi.checkinAtPoi(poiId, xlang, appDeviceId, kioskId), data);
    }

    /**
     * Reads the response body to decide whether the user is now in. A CheckinResult counts as in
     * unless is_out is set, a list counts as in when it is non-empty, and any other type counts as
     * out.
     */
    private <T> boolean isCheckedIn(T t) {
        // an empty response counts as checked in
        if (t == null) {
            return true;
        }

        if (t instanceof CheckinResult) {
            return !((CheckinResult) t).is_out;
        }

        if (t instanceof java.util.List) {
            return !((List) t).isEmpty();
        }

        return false;
    }

    /**
     * Runs the call synchronously and turns the outcome into exactly one broadcast:
     * device-not-approved, error, success-in or success-out. Network failures also become an error
     * broadcast, and the worker result is success in each handled case.
     */
    private <T> Result executeCheckin(@NonNull Call<T> call, Data data) {
        try {
            Response<T> resp = call.execute();
            if (!resp.isSuccessful()) {
                if (resp.errorBody() != null) {
                    String errStr = resp.errorBody().string();
                    // This is a plain substring test on the raw error text. Any body that contains
                    // 4916 gets the device-not-approved broadcast and is not parsed.
                    if (errStr.contains("4916")) {
                        getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_DEVICE_NOT_APPROVED"));
                    } else {
                        Intent intent = new Intent("de.lorletec.ACTION_CHECKIN_ERROR");
                        try {
                            // here we assume that parse will either fail with an exception or
                            // produce some valid checkin result
                            CheckinResult cr = new GsonBuilder().create().fromJson(errStr, CheckinResult.class);

                            if (cr != null) {
                                intent.putExtra("EXTRA_CODE", cr.code);
                                // Title and subtitle come from desc_obj when it is present.
                                // Otherwise a non-empty message becomes the title. If parsing
                                // fails, the raw body is logged and the error broadcast still goes
                                // out, with no extras.
                                if (cr.desc_obj != null) {
                                    intent.putExtra("EXTRA_TITLE", cr.desc_obj.title);
                                    intent.putExtra("EXTRA_SUBTITLE", cr.desc_obj.sub_title);
                                } else if (!isEmpty(cr.message)) {
                                    intent.putExtra("EXTRA_TITLE", cr.message);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            CrashlyticsLog.recordException(e);
                            // dump json
                            CrashlyticsLog.logMessage(errStr);
                        }
                        getApplicationContext().sendBroadcast(intent);
                    }
                    return Result.success();
                }
                getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_ERROR"));
                return Result.success();
            }

            T result = resp.body();

            if (isCheckedIn(result)) {
                Intent intent = new Intent("de.lorletec.ACTION_CHECKIN_SUCCESS_IN");
                // The notification is shown only when the input holds the EXTRA_NOTIF_SUBJECT key
                // at all. Both flags default to false.
                if (data.getKeyValueMap().containsKey("EXTRA_NOTIF_SUBJECT")) {
                    BeaconNotifier.showBeaconNotification(getApplicationContext(), data.getString("EXTRA_NOTIF_SUBJECT"), data.getBoolean("EXTRA_NOTIF_ARG1", false), data.getBoolean("EXTRA_NOTIF_ARG2", false));
                }
                getApplicationContext().sendBroadcast(intent);
            } else {
                getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_SUCCESS_OUT"));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_ERROR"));
            return Result.success();
        }

        return Result.success();
    }
}
