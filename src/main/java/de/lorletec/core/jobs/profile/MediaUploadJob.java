package de.lorletec.core.jobs.profile;

import app.media.MediaType;
import app.media.UploadFolder;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;
import core.requests.MediaUploadRequest;
import app.network.PermissionCheck;

/**
 * Used to upload media files for the user
 */

public class MediaUploadJob extends BaseJob<Media> {

    private String cloudinaryId;
    private String source;
    private String filePath;
    private UploadFolder mediaUploadTypeEnum;
    private MediaType mediaType;
    private String parent;
    private String comment;

    /**
     * Transient, so it is not kept if the job is serialized and has to be set again through
     * MediaUploadInjector.
     */
    protected transient ProfileService profileService;

    /**
     * The name argument is kept as cloudinaryId and mediaUri as filePath. Both are passed
     * unchanged to uploadUserMedia.
     */
    public MediaUploadJob(String name, String source, String mediaUri, MediaType mediaType, String parent, String comment, UploadFolder mediaUploadTypeEnum, String eventId) {
        super(eventId);
        this.cloudinaryId = name;
        this.mediaType = mediaType;
        this.parent = parent;
        this.comment = comment;
        this.mediaUploadTypeEnum = mediaUploadTypeEnum;
        this.source = source;
        this.filePath = mediaUri;
    }

    @Override
    protected PermissionCheck<Media> createResultHolder() {
        return new MediaUploadRequest(eventId);
    }

    @Override
    protected Media loadResult() {
        return profileService.uploadUserMedia(cloudinaryId, parent, comment, mediaType, source, filePath, mediaUploadTypeEnum);
    }
}
