/*
 * A video uploader that sends a uri, a filePath or a file to Cloudinary as resource_type video. A
 * uri takes priority and is streamed; otherwise filePath, then file, is uploaded directly. Sources
 * over 512 KB get a progress notifier. Sources over 100 MB go through uploadLarge with an eager
 * asynchronous mp4 conversion, and everything else uses a single upload call.
 */
package de.lorletec.core.image;

import android.content.Context;

import com.cloudinary.Transformation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.ui.EmptyUtils;
import app.ui.FileUtils;

/**
 * Does not clear the properties itself and relies on upload having done so.
 */
public class VideoUploader extends BaseUploader {


    public VideoUploader(Context context) {
        super(context);
    }

    @Override
    protected Map performUpload() throws IOException {
        cloudinary.config.properties.put("resource_type", "video");

        File file = null;
        InputStream inputStream = null;
        fileSize = 0;
        // With a uri, file stays null, so the stream branches below are the ones taken.
        if (uploadParams.uri != null) {
            fileSize = FileUtils.getSize(context, uploadParams.uri);
        } else {
            if (!EmptyUtils.isEmpty(uploadParams.filePath)) {
                file = new File(uploadParams.getFilePath());
                fileSize = file.length();
            } else if (uploadParams.file != null) {
                file = uploadParams.file;
                fileSize = file.length();
            } else {
                // An empty map is not null, so upload reports a failure only after
                // res.get("resource_type") throws.
                return new HashMap();
            }
        }
        // Progress is only shown for files larger than 512kb
        if (fileSize > 512 * 1024) {
            progressCallback = new ProgressNotifier(context, fileSize, uploadParams.notificationTitle, uploadParams.notificationMessage, 2828);
        } else {
            progressCallback = null;
        }

        // Large files are uploaded in chunks with an asynchronous eager mp4 transformation
        if (fileSize > 100 * 1024 * 1024) {
            cloudinary.config.properties.put("eager", Collections.singletonList(new Transformation()
                    .audioCodec("aac").fetchFormat("mp4").videoCodec("h264:baseline:3.0")));
            cloudinary.config.properties.put("eager_async", Boolean.TRUE);
            if (file != null) {
                return cloudinary.uploader().uploadLarge(file, cloudinary.config.properties, progressCallback);
            }
            inputStream = FileUtils.openStream(context, uploadParams.uri);
            Map res;
            try {
                res = cloudinary.uploader().uploadLarge(inputStream, cloudinary.config.properties, progressCallback);
            } finally {
                // Closed even if the upload throws.
                inputStream.close();
            }
            return res;
        }

        if (file != null) {
            return cloudinary.uploader().upload(file, cloudinary.config.properties, progressCallback);
        }
        inputStream = FileUtils.openStream(context, uploadParams.uri);
        Map res;
        try {
            res = cloudinary.uploader().upload(inputStream, cloudinary.config.properties, progressCallback);
        } finally {
            inputStream.close();
        }
        return res;
    }
}
