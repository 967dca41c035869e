/*
 * Background WorkManager task that registers this device for push notifications. schedule queues
 * it; doWork first fills the injected fields, then checks whether registration is allowed and asks
 * DeviceManager to fetch or create the device record for the current user and device UUID.
 */
package de.lorletec.core.notifications;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import javax.inject.Inject;

import de.lorletec.AppConfig;

import app.feed2.DeviceUuidFactory;

import api.client.DeviceManager;

import app.di.AndroidInjectionHelper;

import app.session.UserSession;

import app.ui.EmptyUtils;

import app.iban.WorkScheduler;

public class RegisterDeviceForPNsJob extends Worker {

    @Inject
    DeviceManager deviceRepository;

    @Inject
    DeviceUuidFactory deviceIdProvider;

    @Inject
    UserSession userSession;

    /**
     * <p>Enqueues new job.</p>
     */
    public static void schedule(Context context) {
        WorkScheduler.enqueueWorkDefault(context, RegisterDeviceForPNsJob.class);
    }

    public RegisterDeviceForPNsJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Logged-in users may always register; logged-out users may register only when
     * AppConfig.PUSH_WITHOUT_LOGIN is true.
     */
    private boolean canRegister() {
        if (!userSession.getAppPreferences().isLoggedIn()) {
            return AppConfig.PUSH_WITHOUT_LOGIN;
        }

        return true;
    }

    @Override
    public Result doWork() {
        // The injected fields are null until this runs, so it must come before canRegister.
        AndroidInjectionHelper.injectContext(this, getApplicationContext());

        if (!canRegister()) {
            return Result.success();
        }
        // An empty device result makes WorkManager run the task again later, while a skipped
        // registration counts as success and is not retried.
        if (EmptyUtils.isEmpty(deviceRepository.getOrCreateDevice(getApplicationContext(), userSession.getUserId(),
                deviceIdProvider.getUuid(), false))) {
            return Result.retry();
        }

        return Result.success();
    }
}
