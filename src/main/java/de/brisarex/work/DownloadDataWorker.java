/*
 * Downloads a URL from the worker's input into a new file inside a user-chosen document tree, with
 * a progress notification while bytes arrive and a final notification when done. runWork reads the
 * URL and tree URI and fetches the response through a progress callback that feeds maxProgress and
 * progress to updateProgress. It then names the file from the response headers and streams the
 * body into it. Along the way it stores saveUri, mimeType and fileName, which onFinished, called
 * afterwards by the base class, uses to build a notification that opens the saved file.
 */
package de.brisarex.work;

import app.notification.NotificationChannels;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import api.client.RawRequestApi;

import resources.AppStrings;

import okhttp3.internal.Util;

import androidx.documentfile.provider.DocumentFile;

import java.io.IOException;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import app.net.ProgressTag;

import app.api.response.ApiResponse;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;

public class DownloadDataWorker extends ProgressWorker {

    @Inject
    RawRequestApi downloader;

    /**
     * Set in runWork once the target file exists; together with mimeType it lets onFinished open
     * the download, so it only matters after a success.
     */
    private Uri saveUri;
    private String mimeType;
    private String fileName;
    /**
     * Appended to the progress title, and used as the file name when no name can be guessed from
     * the response.
     */
    private String fileTitle;

    public DownloadDataWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    protected String getNotificationTitle(Context context) {
        return context.getString(AppStrings.downloadTitle) + " " + fileTitle;
    }

    @Override
    protected void onFinished() {
        final Context context = getApplicationContext();
        NotificationChannels.ensureChannels(context);

        final String title;
        final String desc;
        // The base class assigns result before it calls onFinished, so a success here means
        // runWork returned Result.success().
        if(result instanceof Result.Success) {
            title = context.getString(AppStrings.downloadDone);
            desc = fileName;
        } else {
            title = context.getString(AppStrings.downloadFailed);
            desc = null;
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_PROGRESS")
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(desc)
            .setSmallIcon(appIcon)
            .setAutoCancel(true)
            .setSilent(true);

        if(result instanceof Result.Success) {
            final Intent actionIntent = ViewUtils.createViewIntent(saveUri, context.getString(AppStrings.openFileTitle), mimeType);
            final PendingIntent operation = PendingIntent.getActivity(
                context, 0, actionIntent, ViewUtils.withImmutable(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
            builder.setContentIntent(operation);
        }
        // Id 6364 differs from the foreground notification's id 300, so this notification is
        // posted separately.
        NotificationManagerCompat.from(context).notify(6364, builder.build());
    }

    @Override
    protected Result runWork(Data data) {
        final String downloadUrl = data.getString("EXTRA_URL");
        if(EmptyUtils.isEmpty(downloadUrl)) return Result.failure();

        final String saveUriString = data.getString("EXTRA_SAVE_URI");
        if(EmptyUtils.isEmpty(saveUriString)) return Result.failure();

        final Uri saveDir = Uri.parse(saveUriString);
        // A null handle means the tree URI cannot be used, so the work fails before any network
        // access.
        final DocumentFile saveDirHandle = DocumentFile.fromTreeUri(getApplicationContext(), saveDir);
        if(saveDirHandle == null) return Result.failure();

        // Must be set before updateProgress, because getNotificationTitle appends fileTitle to the
        // title.
        fileTitle = getApplicationContext().getString(downloadType.titleResId);
        updateProgress();

        final ApiResponse response;
        try {
            // The callback may run many times; each call rewrites the shared progress fields and
            // refreshes the notification.
            response = downloader.fetchUrl(downloadUrl, new ProgressTag() {
                @Override
                public void update(long progressBytes, long totalBytes, boolean isDone) {
                    if(isDone || totalBytes < 0) {
                        /* Unknown total size or finished download: show as complete. */
                        maxProgress = 100;
                        progress = 100;
                    } else {
                        /* We reduce the range of our bytes to fit into int.*/
                        maxProgress = (int)totalBytes;
                        progress = (int)progressBytes;
                    }
                    updateProgress();
                }
            });
        } catch(Throwable err) {
            return Result.failure();
        }

        final Headers headers = response.rawResponse;

        final String responseFileName = headers.get("Content-Disposition");
        // guessFileName builds the name from the Content-Disposition header or from the URL, with
        // no MIME type passed.
        fileName = URLUtil.guessFileName(downloadUrl, responseFileName, null);
        if(EmptyUtils.isEmpty(fileName)) fileName = fileTitle;

        mimeType = headers.get("Content-Type");
        // Without a Content-Type header the file is created as application/pdf.
        if(EmptyUtils.isEmpty(mimeType)) mimeType = "application/pdf";

        final DocumentFile fileHandle = saveDirHandle.createFile(mimeType, fileName);
        if(fileHandle == null) {
            // The body must be closed here, because the copy step below, whose cleanup would close
            // it, never runs.
            Util.closeQuietly((ResponseBody) response.data);
            return Result.failure();
        }

        BufferedSource source = null;
        BufferedSink sink = null;
        try {
            saveUri = fileHandle.getUri();
            final OutputStream outputStream = getApplicationContext().getContentResolver().openOutputStream(saveUri);
            if(outputStream == null) {
                // Removes the empty file that was just created, so a failed open leaves nothing
                // behind in the tree.
                fileHandle.delete();
                Util.closeQuietly((ResponseBody) response.data);
                return Result.failure();
            }
            sink = Okio.buffer(Okio.sink(outputStream));

            source = ((ResponseBody) response.data).source();
            // writeAll pulls the whole body through the buffered sink; closing the sink in finally
            // flushes the buffer and closes the output stream.
            sink.writeAll(source);
            return Result.success();
        } catch(IOException err) {
            return Result.failure();
        } finally {
            // Closing the source also releases the response body.
            if(source != null) Util.closeQuietly(source);
            if(sink != null) Util.closeQuietly(sink);
        }
    }

}
