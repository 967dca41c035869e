package de.lorletec.core.jobs.profile.stream;

import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.profile.ProfileActivityJob;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.media.upload.MediaUploadContainer;

import app.media.UploadFolder;
import app.profile.model.StreamPath;

/**
 * Posts an uploaded photo or video as a status of the member that also shows in the global
 * stream: the status post of ProfileActivityJob with the global stream as its show target. The
 * event id and the profile come from the upload params.
 */
public class GlobalStreamUploadJob extends ProfileActivityJob {

    public GlobalStreamUploadJob(UploadServiceParams params, UploadResult uploadResult, boolean isVideo) {
        super(globalStatusParams(params, uploadResult, isVideo));
    }

    private static ProfileActivityJobParams globalStatusParams(UploadServiceParams params, UploadResult uploadResult, boolean isVideo) {
        ShowTargetObject target = new ShowTargetObject();
        target.global_stream = Boolean.TRUE;
        ProfileActivityJobParams p = ProfileActivityJob.newParams(params.eventId)
                .setDescription(params.description)
                .setStatus(StreamPath.STATUS)
                .setTarget(target)
                .setSuggestions(params.tags);
        p.locale = params.id;
        p.mediaUpload = new MediaUploadContainer(uploadResult, params, isVideo, isVideo ? UploadFolder.STATUS_VIDEOS : UploadFolder.STATUS_IMAGE);
        return p;
    }
}
