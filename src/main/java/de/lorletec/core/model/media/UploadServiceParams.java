package de.lorletec.core.model.media;

import android.content.Context;
import android.net.Uri;

import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.service.ImageUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.StreamSource;

/**
 * What the upload services upload and where it goes. The services work through imageList one item
 * at a time, copying each item's file fields (uri, file, filePath, orientation, size, logo,
 * watermark) into these params; then the uploaded file is posted by the jobs given, else to each
 * target, else by the upload type. The event id is the request id under which the results and
 * errors are posted.
 */
@org.parceler.Parcel
public class UploadServiceParams {

    public String eventId;
    public String notificationTitle;
    public String notificationMessage;

    /**
     * The model the upload belongs to (profile, poi, news, activity, measurement).
     */
    public String id;
    public String parentId;
    public String tag;
    public String title;
    public String description;
    public ArrayList<AutoSuggest> tags;

    public StreamSource uploadType;
    public VideoUploadService.VideoUploadType uploadTypeVideo;
    public List<String> targets;
    public List<Integer> targetsInt;
    public List<SerializableJobParams> jobs;
    public List<Image> imageList;

    // the file of the current item
    public Uri uri;
    public File file;
    public String filePath;
    public int jpegOrientation;
    public boolean deleteAfterUpload;
    public String logo;
    public String watermark;
    public int width;
    public int height;

    public boolean autoRotateImage;
    public boolean validateMinImageSize;

    public UploadServiceParams() {
    }

    public String getEventId() {
        return eventId;
    }

    public String getModelId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The one item these params describe by their own file fields, for an upload without a list.
     */
    public Image getSingleImage() {
        Image image = new Image();
        image.uri = uri;
        image.file = file;
        image.filePath = filePath;
        image.jpegOrientation = jpegOrientation;
        image.deleteFileAfterUpload = deleteAfterUpload;
        image.logo = logo;
        image.watermark = watermark;
        image.width = width;
        image.height = height;
        image.isVideo = uploadTypeVideo != null;
        return image;
    }

    /**
     * Builds the params of one upload and starts it on the image or the video upload service.
     */
    public static class Builder {
        private final UploadServiceParams params = new UploadServiceParams();

        /**
         * Set by the services' builderFrom: true sends the upload to the video service.
         */
        public boolean isBuilderVideo;

        /**
         * @param eventId the request id the results are posted under
         */
        public Builder(String eventId) {
            params.eventId = eventId;
        }

        public Builder id(String id) {
            params.id = id;
            return this;
        }

        public Builder parentId(String parentId) {
            params.parentId = parentId;
            return this;
        }

        public Builder type(StreamSource type) {
            params.uploadType = type;
            return this;
        }

        public Builder videoType(VideoUploadService.VideoUploadType videoType) {
            params.uploadTypeVideo = videoType;
            return this;
        }

        public Builder tag(String tag) {
            params.tag = tag;
            return this;
        }

        public Builder logo(String logo) {
            params.logo = logo;
            return this;
        }

        public Builder watermark(String watermark) {
            params.watermark = watermark;
            return this;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder description(String description) {
            params.description = description;
            return this;
        }

        /**
         * Adds one item to the list to upload.
         */
        public Builder image(Image image) {
            if (params.imageList == null) params.imageList = new ArrayList<>();
            params.imageList.add(image);
            return this;
        }

        public Builder imageList(List<Image> images) {
            params.imageList = images;
            return this;
        }

        /**
         * Adds a job that posts the uploaded file; jobs go before targets and the upload type.
         */
        public Builder job(SerializableJobParams job) {
            if (params.jobs == null) params.jobs = new ArrayList<>();
            params.jobs.add(job);
            return this;
        }

        public UploadServiceParams build() {
            return params;
        }

        public void start(Context context) {
            if (isBuilderVideo) {
                VideoUploadService.enqueueVideoUpload(context, params);
            } else {
                ImageUploadService.enqueueImageUpload(context, params);
            }
        }
    }
}
