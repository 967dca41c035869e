/*
 * Runs as a started service that reports an upload's outcome as a notification. onStartCommand
 * records the file path and event id from the intent and registers on the bus. An UploadResult
 * event then leads to a finished notification or to an error notification with a retry action, and
 * either way the service stops itself. Errors are also posted on the bus as a ClientException tied
 * to the event id.
 */
package app.upload;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import dagger.android.AndroidInjection;
import app.error.ClientException;
import logging.Logger;
import app.notification.NotificationChannels;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import de.lorletec.core.image.UploadResult;
import de.mcshape.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UploadService extends Service {

    public class LocalBinder extends Binder {
    }

    EventBus bus;

    private String filePath;
    private String eventId;
    private boolean started;
    private String uploadedUrl;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any command arrives, and both onStartCommand and onDestroy use bus.
        AndroidInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while unregistering is only logged, so destruction still completes.
        try {
            bus.unregister(this);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        filePath = intent.getExtras().getString("key_file_path", "");
        eventId = intent.getExtras().getString("key_event_id", "");
        if (!bus.isRegistered(this)) bus.register(this);
        resetState();
        // Asks the system to restart the service with the same intent if it is killed before
        // finishing.
        return Service.START_REDELIVER_INTENT;
    }

    private void resetState() {
    }

    private void showError(String message) {
        updateNotification(false, message);
    }

    private void showUploading(boolean uploading) {
        updateNotification(uploading, null);
    }

    private void updateNotification(boolean uploading, String error) {

        NotificationChannels.ensureChannels(this);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_PROGRESS");
        builder.setContentTitle(getString(R.string.app_name));
        String contentText;

        // Uploading takes priority over an error, and with neither the success text is shown.
        if (uploading)
            contentText = getString(R.string.uploading);
        else if (!EmptyUtils.isEmpty(error))
            contentText = error;
        else
            contentText = getString(R.string.upload_finished_successfully);

        builder.setContentText(contentText);
        builder.setSmallIcon(R.drawable.assets_ic_icon_notification);
        // Max and progress are zero, with the indeterminate flag set to uploading, so an uploading
        // notice shows an endless bar.
        builder.setProgress(0, 0, uploading);
        // Only a finished upload with an error gets a retry action, which restarts this service
        // with the same file path and event id. FLAG_UPDATE_CURRENT refreshes those extras on an
        // existing pending intent.
        if (!uploading && !EmptyUtils.isEmpty(error)) {
            Intent intent = new Intent(this, UploadService.class);
            intent.putExtra("key_file_path", filePath);
            intent.putExtra("key_event_id", eventId);
            PendingIntent pendingIntent = PendingIntent.getService(this, 200, intent, ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationCompat.Action action = new NotificationCompat.Action(android.R.drawable.ic_menu_upload, getString(R.string.retry), pendingIntent);
            builder.addAction(action);
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.notify(6363, builder.build());

        // A success notice is posted and then cancelled at once under the same id, so none stays.
        // An error notice stays and is also posted on the bus.
        if (EmptyUtils.isEmpty(error)) {
            if (!uploading) manager.cancel(6363);
        } else {
            bus.post(new ClientException(error, eventId, null, null));
        }
        // Any non-uploading update ends the service, whether the upload succeeded or failed.
        if (!uploading) {
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadToCloudinaryEventResult(UploadResult ev) {
        if (ev != null) {
            if (ev.getError() == null) {
                uploadedUrl = ev.publicId;
                showUploading(false);
            } else {
                // Falls back to the generic failure text when the cause has no message.
                String message = EmptyUtils.isEmpty(ev.cause.getMessage()) ? getString(R.string.upload_failed) : ev.cause.getMessage();
                showError(message);
            }
        }
    }
}
