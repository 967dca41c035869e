/*
 * WorkManager worker that makes one blocking activateCoupon call. Its api field is filled during
 * construction by the injection helper, before doWork runs.
 */
package de.lorletec.api.job;

import static app.ui.EmptyUtils.isEmpty;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.client.FacilityCheckinApi;

import app.di.AndroidInjectionHelper;

import java.io.IOException;

import retrofit2.Response;

/**
 * Sends one coupon activation for "EXTRA_ID". An empty id ends in success, a network failure
 * asks for a retry, and a rejected activation ends in failure.
 */
public class ActivateCouponQrWorkerJob extends Worker {
    FacilityCheckinApi couponApi;

    public ActivateCouponQrWorkerJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        AndroidInjectionHelper.injectContext(this, context);
    }

    @NonNull
    @Override
    public Result doWork() {
        String id = getInputData().getString("EXTRA_ID");
        if (isEmpty(id)) {
            return Result.success();
        }

        try {
            FacilityCheckinApi api = couponApi;
            // With no injected api there is nothing to send, so the job ends in success and
            // WorkManager will not run it again.
            if (api == null) {
                return Result.success();
            }
            // execute runs the request synchronously on the worker's background thread.
            Response<Void> resp = api.activateCoupon(id).execute();
            if (!resp.isSuccessful()) {
                resp.errorBody();
                return Result.failure();
            }
        } catch (IOException ex) {
            // Only IOException, a transport failure, is retried. An HTTP error response returns
            // failure above, and that result is final.
            ex.printStackTrace();
            return Result.retry();
        }

        return Result.success();
    }
}
