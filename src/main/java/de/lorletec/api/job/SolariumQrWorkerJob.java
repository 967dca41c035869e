/*
 * Worker that sends one device check-in with a project and a FacilityLink built from the facility
 * name and id, then reports the outcome by broadcast. A successful response broadcasts general
 * success. An error body is parsed into a CheckinResult to choose between an action-required
 * broadcast and a no-access broadcast. Every other outcome, including any thrown Throwable, falls
 * through to the generic error broadcast. Every return is success, so WorkManager never retries
 * the job.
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

import api.client.FacilityCheckinApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.lorletec.api.model.qr.CheckinResult;

import app.deeplink.FacilityLink;

import app.di.AndroidInjectionHelper;

import dagger.Lazy;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.ui.CrashlyticsLog;
import app.ui.SpanUtils;

public class SolariumQrWorkerJob extends Worker {
    FacilityCheckinApi qrApi;

    Lazy<Gson> gsonProvider;

    public SolariumQrWorkerJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        AndroidInjectionHelper.injectContext(this, context);
    }

    /**
     * Reads the error body as a character stream with the lazily created Gson. Malformed JSON
     * yields null, which doWork treats like an unrecognized error.
     */
    private CheckinResult parseCheckinError(@NonNull ResponseBody body) {
        try {
            return gsonProvider.get().fromJson(body.charStream(), CheckinResult.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        String id;
        String project;
        String facilityName;
        String facilityId;
        {
            Data data = getInputData();
            id = data.getString("EXTRA_ID");
            project = data.getString("EXTRA_PROJECT");
            facilityName = data.getString("EXTRA_FACILITY");
            facilityId = data.getString("EXTRA_FACILITY_ID");
        }

        if (isEmpty(id)) {
            return Result.success();
        }

        try {
            FacilityCheckinApi api = qrApi;
            if (api == null) {
                return Result.success();
            }
            Response<Void> resp = api.checkinDevice(id, project, new FacilityLink(facilityName, facilityId)).execute();
            if (resp.isSuccessful()) {
                // success. close
                getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_SUCCESS_GENERAL"));
                return Result.success();
            }

            if (resp.errorBody() != null) {
                CheckinResult err = parseCheckinError(resp.errorBody());
                if (err != null) {
                    String facility = err.getFacility();
                    // A non-empty facility in the error means the check-in needs a further step.
                    // The app receives code 3 together with the facility and the poi from
                    // desc_obj.
                    if (!isEmpty(facility)) {

                        Intent intent = new Intent("de.lorletec.ACTION_CHECKIN_ACTION_REQ");
                        // regular facility, _, just pick its name
                        String title = err.getErrorTitle();
                        if (isEmpty(title)) {
                            // When the error has no title, the requested facility name is shown in
                            // display form with underscores replaced by spaces.
                            title = SpanUtils.toDisplayName(facilityName).replace("_", " ");
                        }
                        intent.putExtra("EXTRA_TITLE", title);
                        intent.putExtra("EXTRA_CODE", 3);
                        intent.putExtra("EXTRA_DATA", facility);
                        intent.putExtra("EXTRA_DATA2", err.desc_obj.poi);
                        getApplicationContext().sendBroadcast(intent);
                        return Result.success();
                    } else {
                        // Error codes 4835 and 4922 both lead to the no-access broadcast. Other
                        // codes fall out of the switch to the generic error broadcast below.
                        switch (err.code) {
                            case 4835:
                            case 4922:
                                getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_NO_ACCESS"));
                                return Result.success();
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            // Any Throwable is recorded and then handled like an unrecognized error.
            CrashlyticsLog.recordException(ex);
        }

        getApplicationContext().sendBroadcast(new Intent("de.lorletec.ACTION_CHECKIN_ERROR"));
        return Result.success();
    }
}
