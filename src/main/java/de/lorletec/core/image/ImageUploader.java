/*
 * An image uploader that may swap the source for a prepared local file before sending it to
 * Cloudinary as resource_type image. performUpload runs prepareFile, which either rotates the
 * image by its JPEG orientation or resizes it. It then adds logo and watermark overlays as a
 * transformation and picks the source in the order: prepared file, file, filePath, uri stream. It
 * uploads with a progress notifier for sources over 50 KB, and a temporary prepared file is
 * deleted after the attempt.
 */
package de.lorletec.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.cloudinary.Transformation;

import de.lorletec.core.exception.PictureSizeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.feed2.ImageUtils;

import app.ui.EmptyUtils;
import app.ui.FileUtils;

import logging.Logger;

public class ImageUploader extends BaseUploader {

    public ImageUploader(Context context) {
        super(context);
    }

    private void applyOverlays() {
        // First read the size.
        ImageUtils.readImageSize(context, uploadParams.file, uploadParams.filePath, uploadParams.uri, uploadParams);
        // Sizes derive from the width just read, e.g. width 1200 gives a 150 px logo and a 24 px
        // margin.
        int widthLogo = Math.round(uploadParams.width / 8f);
        int margin = Math.round(uploadParams.width * 0.02f);

        Transformation settings = new Transformation();
        if (!EmptyUtils.isEmpty(uploadParams.logo)) {
            settings.overlay(uploadParams.logo)
                    .width(widthLogo)
                    .x(margin)
                    .y(margin)
                    .gravity("north_east")
                    .crop("fit");
            if (!EmptyUtils.isEmpty(uploadParams.watermark)) {
                // With both overlays, chain starts a new transformation step, so the watermark is
                // a separate layer after the logo.
                settings = settings.chain();
            }
        }

        if (!EmptyUtils.isEmpty(uploadParams.watermark)) {
            settings = settings.overlay(uploadParams.watermark)
                    .width(widthLogo)
                    .x(margin)
                    .y(margin)
                    .gravity("south_east")
                    .opacity(40)
                    .crop("fit");
        }
        // Stored in the shared properties, so it is sent with the upload call in performUpload.
        cloudinary.config.properties.put("transformation", settings);
    }

    /**
     * Returns the file to upload in place of the source, or null to use the source as is. A
     * positive orientation goes to autoRotate even when that yields null; otherwise
     * resizeForUpload runs when size validation or auto-rotation is requested, and it may throw
     * PictureSizeException.
     */
    private File prepareFile() throws PictureSizeException {
        if (uploadParams.jpegOrientation > 0) {
            return autoRotate();
        }

        if (uploadParams.validateMinImageSize || uploadParams.autoRotateImage) {
            return ImageUtils.resizeForUpload(context, uploadParams);
        }

        return null;
    }

    @Override
    protected Map performUpload() throws PictureSizeException, IOException {
        // No source at all. upload turns the null into a failure result.
        if (uploadParams.uri == null && uploadParams.file == null && EmptyUtils.isEmpty(uploadParams.filePath)) {
            return null;

        }
        cloudinary.config.properties.clear();
        cloudinary.config.properties.put("resource_type", "image");

        File file = prepareFile();
        // Only a file other than the caller's own is temporary; autoRotate rewrites
        // uploadParams.file in place when one is given, so that file is kept.
        boolean deleteAfterUpload = file != null && file != uploadParams.file;

        // Add overlays
        if (!EmptyUtils.isEmpty(uploadParams.watermark) || !EmptyUtils.isEmpty(uploadParams.logo)) {
            applyOverlays();
        }

        InputStream inputStream = null;
        // When nothing was prepared, the fallback order is file, then filePath, then a stream
        // opened from uri.
        if (file == null) {
            file = uploadParams.file;
            if (file == null) {
                if (EmptyUtils.isEmpty(uploadParams.filePath)) {
                    if (uploadParams.uri != null) {
                        inputStream = FileUtils.openStream(context, uploadParams.uri);
                    }
                } else {
                    file = new File(uploadParams.filePath);
                }
            }
        }

        if (file != null) {
            fileSize = file.length();
        } else if (inputStream != null) {
            fileSize = FileUtils.getSize(context, uploadParams.uri);
        }
        // Progress is only shown for files larger than 50kb
        if (fileSize > 50 * 1024) {
            progressCallback = new ProgressNotifier(context, fileSize, uploadParams.notificationTitle, uploadParams.notificationMessage, 8282);
        } else {
            progressCallback = null;
        }
        if (file != null) {
            try {
                return cloudinary.uploader().upload(file, cloudinary.config.properties, progressCallback);
            } finally {
                // Runs whether the upload returns or throws.
                if (deleteAfterUpload) file.delete();
            }
        }

        if (inputStream != null) {
            try {
                return cloudinary.uploader().upload(inputStream, cloudinary.config.properties, progressCallback);
            } finally {
                inputStream.close();
            }
        }
        return null;
    }


    public File autoRotate() {
        // Only right-angle orientations are handled; any other value yields null and the source is
        // uploaded unrotated.
        if (uploadParams.jpegOrientation != 90 && uploadParams.jpegOrientation != 180 && uploadParams.jpegOrientation != 270) {
            return null;
        }

        Bitmap bitmap = null, rotated = null;
        FileOutputStream stream = null;
        try {
            bitmap = ImageUtils.decodeBitmap(context, uploadParams.file, uploadParams.filePath, uploadParams.uri, null);

            rotated = ImageUtils.rotateBitmap(bitmap, uploadParams.jpegOrientation);
            if (rotated == null) return null;

            uploadParams.width = rotated.getWidth();
            uploadParams.height = rotated.getHeight();

            // Writes JPEG at quality 90 over the caller's file when there is one, else into a new
            // temp file in the pictures directory, after storing the rotated dimensions in
            // uploadParams.
            File file = uploadParams.file != null ? uploadParams.file : FileUtils.createTempFile(context, "Autorotated_", Environment.DIRECTORY_PICTURES);
            stream = new FileOutputStream(file);
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return file;
        } catch (IOException e) {
            Logger.logError(e);
        } finally {
            // Both bitmaps are recycled whatever the outcome; an IOException is logged and gives
            // null.
            FileUtils.closeQuietly(stream);
            if (bitmap != null) bitmap.recycle();
            if (rotated != null) rotated.recycle();
        }
        return null;
    }
}
