package de.lorletec.core.model.media.upload;

import de.lorletec.core.image.UploadResult;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.UploadServiceParams;

import com.google.gson.annotations.SerializedName;

import app.media.MediaType;
import app.media.UploadFolder;

/**
 * One uploaded image or video as the API stores it: the Cloudinary id and name, its size, its
 * type, the texts that go with it and the folder it was uploaded to.
 */
public class MediaRequest {

    @SerializedName("cloudinary_id")
    public String cloudinaryId;

    @SerializedName("cloudinary_name")
    public String cloudinaryName;

    @SerializedName("type")
    public String mediaType;

    @SerializedName("format")
    public String format;

    @SerializedName("desc")
    public String description;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("source")
    public String source;

    @SerializedName("folder")
    public String folder;

    @SerializedName("url")
    public String url;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public MediaRequest(String cloudinaryId, String cloudinaryName, MediaType type, String format,
                        String description, String title, String source, UploadFolder folder) {
        this.cloudinaryId = cloudinaryId;
        this.cloudinaryName = cloudinaryName;
        this.mediaType = type == null ? null : type.mediaType;
        this.format = format;
        this.description = description;
        this.title = title;
        this.source = source;
        this.folder = folder == null ? null : folder.type;
    }

    /**
     * An image or video that is already on Cloudinary; its id, name and size are taken over.
     */
    public MediaRequest(Media media, MediaType type, String description, String title, String source, UploadFolder folder) {
        this(media.getCloudinaryId(), media.getCloudinaryName(), type, null, description, title, source, folder);
        this.width = media.getWidth();
        this.height = media.getHeight();
    }

    /**
     * A file just uploaded: the upload gives id, url and size, the upload parameters the texts.
     */
    public MediaRequest(UploadResult result, UploadServiceParams params, MediaType type, UploadFolder folder) {
        this(result.publicId, null, type, null, params == null ? null : params.description,
                params == null ? null : params.getTitle(), null, folder);
        this.url = result.url;
        this.width = result.width;
        this.height = result.height;
    }
}
