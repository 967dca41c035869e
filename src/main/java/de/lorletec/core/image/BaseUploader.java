/*
 * Shared base for Cloudinary uploads. upload stores the request in uploadParams, clears the shared
 * config properties and calls the subclass's performUpload, which fills the properties, may create
 * a ProgressNotifier and returns the response map or null. Afterwards upload dismisses any
 * notifier, deletes the source when asked, and turns the map into an UploadResult; any exception
 * becomes a failure result instead of propagating. Per-upload state lives in instance fields
 * shared by upload and performUpload.
 */
package de.lorletec.core.image;

import android.content.Context;

import com.cloudinary.Cloudinary;
import com.cloudinary.ProgressCallback;

import de.lorletec.core.exception.PictureSizeException;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.model.common.Image;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.notification2.NotificationHelper;

import app.ui.EmptyUtils;

import logging.Logger;

public abstract class BaseUploader {
    /**
     * The default Cloudinary client; its config.properties map doubles as the option set passed to
     * each upload call.
     */
    protected Cloudinary cloudinary;
    protected Context context;
    protected UploadServiceParams uploadParams;
    /**
     * Created by performUpload when the upload is large enough, and dismissed and cleared by
     * upload on the normal return path.
     */
    protected ProgressNotifier progressCallback;
    protected long fileSize;

    public BaseUploader(Context context) {
        this.context = context;
        cloudinary = de.lorletec.core.model.media.Cloudinary.getDefaultCloudinary();
    }

    /**
     * Reads uploadParams rather than an argument; returns the Cloudinary response map, or null
     * when there is nothing to upload.
     */
    protected abstract Map performUpload() throws PictureSizeException, IOException;

    /**
     * Deletes only when deleteAfterUpload is set and the response carries a non-empty public_id.
     * It removes the first source that applies: an existing file, else an existing file at
     * filePath, else the uri through the content resolver. Errors during deletion are logged and
     * ignored.
     */
    private void deleteSourceFile(Map res, UploadServiceParams params) {
        if (params.deleteAfterUpload) {
            if (res != null && !EmptyUtils.isEmpty((String) res.get("public_id"))) {
                try {
                    if (params.file != null && params.file.exists()) {
                        params.file.delete();
                    } else if (!EmptyUtils.isEmpty(params.filePath)) {
                        File file = new File(params.filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else if (params.uri != null) {
                        context.getContentResolver().delete(params.uri, null, null);
                    }
                } catch (Exception e) {
                    Logger.logError(e, "Error deleting file after upload");
                }
            }
        }
    }


    public UploadResult upload(UploadServiceParams params) {
        uploadParams = params;
        try {
            // Clear the properties
            cloudinary.config.properties.clear();
            Map res = performUpload();
            if (res != null) {
                res.containsKey("public_id");
            }
            if (progressCallback != null) {
                progressCallback.dismiss();
                progressCallback = null;
            }
            deleteSourceFile(res, params);
            if (res == null) {
                return UploadResult.failure(new IOException("Upload failed"), params.eventId);
            }

            // The folder is always "appmaker". A response without resource_type fails on toString
            // and ends up as a failure result below.
            return new UploadResult(
                    res.get("url"), res.get("public_id"), "appmaker", res.get("width"), res.get("height"),
                    res.get("resource_type").toString(), params.eventId);
        } catch (Exception e) {
            // On this path the notifier is not dismissed and no source file is deleted.
            Logger.logError(e);
            return UploadResult.failure(e, params.eventId);
        }
    }


    /**
     * Shows upload progress as a notification, using the total given at construction rather than
     * the one Cloudinary passes in.
     */
    public static class ProgressNotifier implements ProgressCallback {
        private long totalBytes;
        private long transferredBytes;
        private long lastReportedBytes;
        private Context context;
        private String title;
        private String message;
        private int notificationId;

        public ProgressNotifier(Context context, long totalBytes, String title, String message, int notificationId) {
            this.context = context;
            this.totalBytes = totalBytes;
            this.title = title;
            this.message = message;
            this.notificationId = notificationId;
        }

        public void dismiss() {
            // Shows the bar as complete and drops the context reference.
            NotificationHelper.notifyProgress(context, title, message, totalBytes, totalBytes, notificationId);
            context = null;
        }

        @Override
        public void onProgress(long bytes, long totalBytes) {
            this.transferredBytes = bytes;
            // Don't report every amount of data, report it only on every notable change
            if (bytes - lastReportedBytes < 10 * 1024) return;
            lastReportedBytes = bytes;
            NotificationHelper.notifyProgress(context, title, message, bytes, this.totalBytes, notificationId);
        }
    }


    /**
     * Copies the image's source and overlay settings into fresh parameters; any field not copied
     * keeps its UploadServiceParams default.
     */
    public UploadResult uploadImage(Image image) {
        UploadServiceParams params = new UploadServiceParams();
        params.uri = image.uri;
        params.file = image.file;
        params.filePath = image.filePath;
        params.jpegOrientation = image.jpegOrientation;
        params.deleteAfterUpload = image.deleteFileAfterUpload;
        params.logo = image.logo;
        params.width = image.width;
        params.height = image.height;
        params.watermark = image.watermark;
        return upload(params);
    }
}
