package de.lorletec.core.jobs.profile;

import app.media.MediaType;
import app.media.UploadFolder;
import app.network.PermissionCheck;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;
import core.requests.MediaFetchRequest;

/**
 * Used to upload a profile video for the user
 */

public class VideoUploadJob extends BaseJob<Media> {

    private final Media source;

    /**
     * Transient, so it is lost when the job is serialized and must be set again by
     * VideoUploadInjector.
     */
    protected transient ProfileService profileService;

    /**
     * Creates the job
     *
     * @param source media to upload
     * @param eventId id of the event to identify the job for result checks
     */
    public VideoUploadJob(Media source, String eventId) {
        super(eventId);
        this.source = source;
    }

    @Override
    protected PermissionCheck<Media> createResultHolder() {
        return new MediaFetchRequest(eventId);
    }

    /**
     * Type and folder are fixed: every upload goes to PROFILE_VIDEOS as VIDEO.
     */
    @Override
    protected Media loadResult() {
        return profileService.uploadUserMedia(MediaType.VIDEO, source, UploadFolder.PROFILE_VIDEOS);
    }

}
