/*
 * Base for workers that run as foreground work, with a progress notification that carries a cancel
 * action. doWork reads the download type and app icon from the input and returns success straight
 * away for an unknown type. Otherwise it runs injection, calls the subclass's runWork, stores its
 * result and then calls onFinished. Subclasses set progress and maxProgress and call
 * updateProgress, which refreshes the foreground notification and, when shouldReportProgress is
 * true, publishes percent data to WorkManager.
 */
package de.brisarex.work;

import app.notification.NotificationChannels;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import resources.AppStrings;

import download.DownloadType;

import androidx.work.ForegroundInfo;
import androidx.work.WorkManager;

import java.util.Locale;
import java.util.UUID;

import app.di.AndroidInjectionHelper;

import app.ui.ViewUtils;

public abstract class ProgressWorker extends Worker {

    protected ListenableWorker.Result result;
    /**
     * Both start at 0; while maxProgress is 0 the notification shows no percent text.
     */
    protected int maxProgress;
    protected int progress;
    protected int appIcon;
    protected DownloadType downloadType;

    public ProgressWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    protected @Nullable Intent getActivityIntent() { return null; }
    protected String getNotificationTitle(Context context) { return context.getString(AppStrings.downloadTitle); }
    /**
     * Off by default, so only subclasses that override it publish progress Data.
     */
    protected boolean shouldReportProgress() { return false; }
    protected void onFinished() {}

    protected abstract ListenableWorker.Result runWork(Data workerData);

    protected void updateProgress() {
        final ForegroundInfo notification = buildNotification();
        setForegroundAsync(notification);
        if(shouldReportProgress()) {
            final Data progressData = new Data.Builder()
                .putInt("EXTRA_TYPE", downloadType.type)
                .putInt("EXTRA_PROGRESS", (int)(((float)progress / (float)maxProgress) * 100))
                .putInt("EXTRA_MAX_PROGRESS", maxProgress)
                .build();
            setProgressAsync(progressData);
        }
    }

    private ForegroundInfo buildNotification() {
        final Context context = getApplicationContext();
        NotificationChannels.ensureChannels(context);

        final String title = getNotificationTitle(context);
        final String progressText;
        if(maxProgress == 0) {
            progressText = "";
        } else {
            // The percent is computed in float: 512 of 2048 bytes gives 0.25 times 100, which is
            // 25, shown as "25%".
            progressText = String.format(Locale.ROOT, "%d%%", (int)(((float)progress / (float)maxProgress) * 100));
        }

        /* Pending intent for this work, used as the notification action.*/
        final UUID id = getId();
        // Firing this intent asks WorkManager to cancel the work with this id.
        final PendingIntent progressIntent = WorkManager.getInstance(context).createCancelPendingIntent(id);

        /* Optional activity intent supplied by subclasses.*/
        final Intent notificationIntent = getActivityIntent();
        final PendingIntent notificationActionIntent;
        if(notificationIntent == null) {
            notificationActionIntent = null;
        } else {
            // Built only when a subclass supplies an activity intent; otherwise the notification
            // has no content action.
            notificationActionIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT)
            );
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_PROGRESS")
            .setContentTitle(title)
            .setContentText(progressText)
            .setTicker(title)
            .setOngoing(true)
            .setProgress(maxProgress, progress, false)
            .setContentIntent(notificationActionIntent)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(android.R.string.cancel), progressIntent)
            .setSilent(true);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);

        // Every update reuses id 300, so each call replaces the one notification instead of adding
        // another.
        return new ForegroundInfo(300, builder.build());
    }

    @Override
    public ListenableWorker.Result doWork() {
        final Data workerData = getInputData();
        downloadType = DownloadType.fromType(workerData.getInt("EXTRA_TYPE",0));
        appIcon = workerData.getInt("EXTRA_APP_ICON", 0);
        // An unknown type finishes as success without calling runWork or onFinished.
        if(downloadType == DownloadType.unknown) return ListenableWorker.Result.success();
        AndroidInjectionHelper.injectContext(ProgressWorker.this, getApplicationContext());

        // result is stored in the field before onFinished runs, because subclasses read it there
        // to choose the final notification.
        result = runWork(workerData);
        onFinished();
        return result;
    }

}
