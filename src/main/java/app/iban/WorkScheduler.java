/*
 * Wraps WorkManager. enqueueWork builds a one-time request that needs a connected network. On API
 * 31 and above the request is expedited, and it falls back to normal work when the expedited quota
 * is used up. It is enqueued as unique work named after the worker's simple class name, so the
 * given ExistingWorkPolicy decides what happens to an earlier request for the same class; the two
 * short variants use REPLACE. findPendingWork reads the progress of unfinished work by tag, and
 * observeWork delivers the output data once the work with a given id reaches a finished state.
 */
package app.iban;

import android.content.Context;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.work.ListenableWorker;
import androidx.work.Data;

import app.callback.Callback;
import app.ui.EmptyUtils;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Functions to start WorkManager workers or listen on them.
 */
public class WorkScheduler {

    public static void enqueueWorkDefault(Context c, Class<? extends ListenableWorker> type) {
        enqueueWork(c, type, null, null, ExistingWorkPolicy.REPLACE);
    }

    public static void enqueueWorkWithData(Context c, Class<? extends ListenableWorker> type, Data workData) {
        enqueueWork(c, type, workData, null, ExistingWorkPolicy.REPLACE);
    }

    /**
     * Returns the request id; its string form is what observeWork later parses with
     * UUID.fromString.
     */
    public static UUID enqueueWork(Context c, Class<? extends ListenableWorker> type, Data workData, String tag, ExistingWorkPolicy e) {
        WorkRequest.Builder r = new OneTimeWorkRequest.Builder(type).setConstraints(defaultConstraints());
        if (Build.VERSION.SDK_INT >= 31) {
            r.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }

        if (workData != null) {
            r.setInputData(workData);
        }

        if (tag != null) {
            r.addTag(tag);
        }

        WorkManager workManager = WorkManager.getInstance(c);

        OneTimeWorkRequest request = (OneTimeWorkRequest) r.build();

        // The unique name is only the simple class name, so worker classes with the same simple
        // name in different packages compete for one unique-work slot.
        workManager.enqueueUniqueWork(type.getSimpleName(), e, request);

        return request.getId();
    }

    /**
     * future.get blocks the calling thread until WorkManager answers. The result is the progress
     * Data of the first WorkInfo with the tag that is not finished, or null when there is none or
     * the query throws.
     */
    public static Data findPendingWork(Context c, String tag) {
        Future<List<WorkInfo>> future = WorkManager.getInstance(c).getWorkInfosByTag(tag);
        try {
            List<WorkInfo> list = future.get();
            if (!EmptyUtils.isEmpty(list)) {
                for (WorkInfo wi : list) {
                    if (!wi.getState().isFinished()) {
                        return wi.getProgress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void observeWork(ComponentActivity activity, String workId, Callback<Data> callback) {
        if (EmptyUtils.isEmpty(workId)) {
            return;
        }

        // UUID.fromString throws IllegalArgumentException for a non-empty string that is not a
        // UUID.
        LiveData<WorkInfo> status = WorkManager.getInstance(activity).getWorkInfoByIdLiveData(UUID.fromString(workId));
        status.observe(activity, workInfo -> notifyWorkFinished(status, activity, callback, workInfo));
    }

    private static void notifyWorkFinished(LiveData<WorkInfo> status, ComponentActivity activity, Callback<Data> callback, WorkInfo workInfo) {
        if (workInfo == null) {
            // worker not found
            return;
        }

        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so onSuccess also receives the
        // output data of failed or cancelled work. The observers are removed first, so the
        // callback runs at most once per finished state.
        if (workInfo.getState().isFinished()) {
            // no need to listen for status changes anymore
            status.removeObservers(activity);
            if (callback != null) {
                callback.onSuccess(workInfo.getOutputData());
            }
        }
    }

    public static androidx.work.Constraints defaultConstraints() {
        return new androidx.work.Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }
}
