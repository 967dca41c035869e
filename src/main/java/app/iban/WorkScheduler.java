package app.iban;

import android.content.Context;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.work.ListenableWorker;
import androidx.work.b_2;

import app.callback.Callback;
import app.ui.EmptyUtils;
import j1.e_2;
import j1.l_2;
import j1.m_2;
import j1.o_2;
import j1.u_2;
import j1.v_2;
import j1.w_2;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Functions to start WorkManager workers or listen on them.
 */
public class WorkScheduler {

    /**
     * Uses the REPLACE policy, with no input data and no tag.
     */
    public static void enqueueWorkDefault(Context c, Class<? extends ListenableWorker> type) {
        enqueueWork(c, type, null, null, e_2.REPLACE);
    }

    public static void enqueueWorkWithData(Context c, Class<? extends ListenableWorker> type, b_2 workData) {
        enqueueWork(c, type, workData, null, e_2.REPLACE);
    }

    public static UUID enqueueWork(Context c, Class<? extends ListenableWorker> type, b_2 workData, String tag, e_2 e) {
        w_2.a_2 r = new m_2.a_2(type).e(defaultConstraints());
        // This option is set only on API 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            r.f(o_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }

        if (workData != null) {
            r.h(workData);
        }

        if (tag != null) {
            r.a(tag);
        }

        v_2 workManager = v_2.h(c);

        m_2 request = (m_2) r.b();

        // The name passed here is the worker class's simple name, so every call for one class uses
        // the same name together with policy e.
        workManager.f(type.getSimpleName(), e, request);

        return request.a();
    }

    public static b_2 findPendingWork(Context c, String tag) {
        // future.get() blocks the calling thread until the query finishes.
        Future<List<u_2>> future = v_2.h(c).j(tag);
        try {
            List<u_2> list = future.get();
            if (!EmptyUtils.isEmpty(list)) {
                for (u_2 wi : list) {
                    // Returns the first entry for which wi.c().a() is false. It returns null for
                    // an empty list, no such entry or any exception.
                    if (!wi.c().a()) {
                        return wi.b();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void observeWork(ComponentActivity activity, String workId, Callback<b_2> callback) {
        if (EmptyUtils.isEmpty(workId)) {
            return;
        }

        // UUID.fromString throws IllegalArgumentException for a workId that is not in UUID form.
        LiveData<u_2> status = v_2.h(activity).i(UUID.fromString(workId));
        status.i(activity, workInfo -> notifyWorkFinished(status, activity, callback, workInfo));
    }

    private static void notifyWorkFinished(LiveData<u_2> status, ComponentActivity activity, Callback<b_2> callback, u_2 workInfo) {
        if (workInfo == null) {
            // worker not found
            return;
        }

        if (workInfo.c().a()) {
            // no need to listen for status changes anymore
            status.o(activity);
            if (callback != null) {
                callback.onSuccess(workInfo.a());
            }
        }
    }

    public static j1.b_2 defaultConstraints() {
        return new j1.b_2.a_2().b(l_2.CONNECTED).a();
    }
}
