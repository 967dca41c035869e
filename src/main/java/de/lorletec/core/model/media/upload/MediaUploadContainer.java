package de.lorletec.core.model.media.upload;

import de.lorletec.core.image.UploadResult;
import de.lorletec.core.model.media.UploadServiceParams;

import com.google.gson.annotations.SerializedName;

import app.media.MediaType;
import app.media.UploadFolder;

/**
 * The "media" of a post: an uploaded photo or an uploaded video, never both; of a group chat, its picture as the thumb.
 */
public class MediaUploadContainer {

    @SerializedName("photo")
    public MediaRequest photo;

    @SerializedName("video")
    public MediaRequest video;

    @SerializedName("thumb")
    public MediaRequest thumb;

    public MediaUploadContainer() {
    }

    /**
     * An uploaded image as the thumb (a group chat's picture, which the conversations list shows), filed as a chat image.
     */
    public MediaUploadContainer(UploadResult result) {
        thumb = new MediaRequest(result, null, MediaType.IMAGE, UploadFolder.CHAT_IMAGE);
    }

    /**
     * The upload becomes the video when isVideo is set, else the photo.
     */
    public MediaUploadContainer(UploadResult result, UploadServiceParams params, boolean isVideo, UploadFolder folder) {
        MediaRequest request = new MediaRequest(result, params, isVideo ? MediaType.VIDEO : MediaType.IMAGE, folder);
        if (isVideo) {
            video = request;
        } else {
            photo = request;
        }
    }

    public static MediaUploadContainer createPhoto(String cloudinaryId, String cloudinaryName, MediaType type, String format,
                                                   String description, String title, String source, UploadFolder folder) {
        MediaUploadContainer container = new MediaUploadContainer();
        container.photo = new MediaRequest(cloudinaryId, cloudinaryName, type, format, description, title, source, folder);
        return container;
    }

    /**
     * An uploaded image with the text it was posted with, its title and its description.
     */
    public static MediaUploadContainer createPhoto(UploadResult image, MediaType type, String text, String title,
                                                   String description, UploadFolder folder) {
        MediaUploadContainer container = new MediaUploadContainer();
        container.photo = new MediaRequest(image.publicId, null, type, null, description, title, null, folder);
        container.photo.text = text;
        container.photo.url = image.url;
        container.photo.width = image.width;
        container.photo.height = image.height;
        return container;
    }
}
