/*
 * Worker that sends one blocking call for a check-in id: cancelCheckin when EXTRA_ACTION is true,
 * otherwise confirmStillInGym. The injection helper sets the api field in the constructor. A
 * network error asks for a retry, an HTTP error ends in failure, and everything else ends in
 * success.
 */
package de.lorletec.api.job;

import static app.ui.EmptyUtils.isEmpty;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.client.BeaconCheckinApi;

import app.di.AndroidInjectionHelper;

import java.io.IOException;

import retrofit2.Response;

public class PoiCheckoutWorkerJob extends Worker {
    BeaconCheckinApi poiApi;

    public PoiCheckoutWorkerJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        AndroidInjectionHelper.injectContext(this, context);
    }

    @NonNull
    @Override
    public Result doWork() {
        boolean cancel;
        String id;
        {
            Data data = getInputData();
            id = data.getString("EXTRA_ID");
            cancel = data.getBoolean("EXTRA_ACTION", false);
        }

        // Only a confirmation needs an id before it starts. A cancel request goes ahead even with
        // an empty or null id, which is passed to cancelCheckin as it is.
        if (!cancel && isEmpty(id)) {
            return Result.success();
        }

        try {
            BeaconCheckinApi api = poiApi;
            if (api == null) {
                return Result.success();
            }
            Response<Void> resp;
            if (cancel) {
                resp = api.cancelCheckin(id).execute();
            } else {
                resp = api.confirmStillInGym(id).execute();
            }
            if (!resp.isSuccessful()) {
                resp.errorBody();
                return Result.failure();
            }
        } catch (IOException ex) {
            // IOException asks WorkManager to run the job again later.
            ex.printStackTrace();
            return Result.retry();
        }

        return Result.success();
    }
}
