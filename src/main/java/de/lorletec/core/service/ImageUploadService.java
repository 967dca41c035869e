/*
 * Image variant of the upload service: it uploads with ImageUploader and maps the StreamSource in
 * uploadParams.uploadType to one server job per destination. After each successful upload, the
 * base class calls createUploadJob once for every destination. The returned ErrorResult decides
 * whether the item fails or finishes. reportUploadError runs for each item that is not kept for
 * retry. Job id 200 and notification id 8282 keep its work queue and notification apart from the
 * video service.
 */
package de.lorletec.core.service;

import android.content.Context;
import android.content.Intent;

import activity.ActivityCategory;
import types.ActivityType2;

import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.image.BaseUploader;
import de.lorletec.core.image.ImageUploader;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.activity.AddShoutoutsMediaJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.event.AddNewsPhotoJob;
import de.lorletec.core.jobs.event.AddWodPhotoJob;
import de.lorletec.core.jobs.poi.AddPhotoJob;
import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.core.jobs.profile.MediaUploadJob;
import de.lorletec.core.jobs.profile.ProfileActivityJob;
import de.lorletec.core.jobs.profile.UpdateAvatarJob;
import de.lorletec.core.jobs.profile.stream.GlobalStreamUploadJob;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;

import app.error.ServerException;

import app.media.MediaType;
import app.media.UploadFolder;

import app.network.ErrorResult;

import app.ui.EmptyUtils;

public class ImageUploadService extends BaseUploadService {

    /**
     * Uses 200 as the JobIntentService job id, the same value getRetryRequestCode returns, so
     * retries join the same job queue.
     */
    public static void enqueueImageUpload(Context context, UploadServiceParams params) {
        enqueueService(context, params, 200, ImageUploadService.class);
    }


    /**
     * Simple helper for building correct {@link UploadServiceParams} object
     */
    public static UploadServiceParams.Builder builderFrom(String notificationTitle, BaseImageUploadDialogFragment.MediaUploadParams mediaUploadParams) {
        UploadServiceParams.Builder params = BaseUploadService.builderFrom(notificationTitle, mediaUploadParams);
        // Marks the params as an image upload, which the shared builder does not set.
        params.isBuilderVideo = false;
        return params;
    }

    /**
     * Stops the running service through Context.stopService.
     */
    public static void stopImageUpload(Context context) {
        Intent val = new Intent(context, ImageUploadService.class);
        context.stopService(val);
    }

    @Override
    protected BaseUploader createImageProcessor() {
        return new ImageUploader(this);
    }

    @Override
    protected int getNotificationId() {
        // Differs from the video service's 2828, so the two services' notifications do not replace
        // each other.
        return 8282;
    }

    @Override
    protected Intent createRetryIntent() {
        return new Intent(this, ImageUploadService.class);
    }

    @Override
    protected int getRetryRequestCode() {
        return 200;
    }

    @Override
    protected ErrorResult createUploadJob(UploadResult result) {
        ErrorResult res = null;

        // uploadType must be set before this runs, because switching on a null enum throws a
        // NullPointerException. A type with no case here leaves res null, which the base class
        // treats as success.
        switch (uploadParams.uploadType) {
            case NEWS: {
                res = new AddNewsPhotoJob(uploadParams, result).execute(this);
                break;
            }
            case AVATAR: {
                // The avatar job gets the publicId and the uploaded width and height, together
                // with the model id, description, file path and event id from uploadParams.
                res = new UpdateAvatarJob(result.publicId, result.width, result.height, uploadParams.getModelId(), uploadParams.getDescription(), uploadParams.getFilePath(), uploadParams.getEventId()).execute(this);
                break;
            }
            case ACTIVITY_COMMENT:
            case PROFILE_STATUS_COMMENT: {
                // Comment uploads look up the activity type by name from uploadParams.title.
                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setType(ActivityType2.fromName(uploadParams.title))
                        .setCategory(ActivityCategory.COMMENT)
                        .setAsync(true)
                        .execute(this);
                break;
            }
            case GLOBAL_STREAM_APP:
            case GLOBAL_STREAM: {
                // Both global streams run the same job; the false flag is the only difference from
                // the video service's call, which passes true.
                res = new GlobalStreamUploadJob(uploadParams, result, false).setSticky(true).execute(this);
                break;
            }
            case PROFILE_STATUS: {
                res = new ProfileActivityJob(uploadParams, result, false).setSticky(true).execute(this);
                break;
            }
            case PROFILE: {
                res = new MediaUploadJob(
                        result.publicId,
                        result.url,
                        uploadParams.getFilePath(),
                        MediaType.IMAGE,
                        uploadParams.getModelId(),
                        uploadParams.getDescription(),
                        UploadFolder.PROFILE_IMAGE,
                        uploadParams.getEventId()).execute(this);
                break;
            }
            case POI: {
                res = new AddPhotoJob(uploadParams.getModelId(), ActivityCategory.ATTENDS, result.publicId, uploadParams.getDescription(), uploadParams.getFilePath(), uploadParams.getEventId()).execute(this);
                break;
            }
            case GLOBAL_STREAM_POIPARENT: {
                // parentId is passed as the project for GLOBAL_STREAM_POIPARENT and as the locale
                // for POI_STREAM.
                res = SaveActivityJob.forUpload(uploadParams, result).setType(ActivityType2.ACT).setProject(uploadParams.parentId).setAsync(true).execute(this);
                break;
            }
            case POI_STREAM: {
                res = SaveActivityJob.forUpload(uploadParams, result).setType(ActivityType2.POI).setCategory(ActivityCategory.COMMENT).setLocale(uploadParams.parentId).setAsync(true).execute(this);
                break;
            }
            case GLOBAL_STREAM_COMMENT: {
                res = SaveActivityJob.forUpload(uploadParams, result).setType(ActivityType2.ACTIVITY).setCategory(ActivityCategory.COMMENT).setAsync(true).execute(this);
                break;
            }
            case WOD: {
                res = new AddWodPhotoJob(uploadParams.getModelId(), ActivityCategory.ATTEND, result.publicId, uploadParams.getDescription(), uploadParams.getFilePath(), uploadParams.getEventId()).execute(this);
                break;
            }
            case MIBENIX: {
                // The tag "global" sets global_stream, any other non-empty tag is stored as
                // poi_stream, and an empty tag sends no show target at all.
                ShowTargetObject targetPostType = null;
                if ("global".equals(uploadParams.tag)) {
                    targetPostType = new ShowTargetObject();
                    targetPostType.global_stream = Boolean.TRUE;
                } else if (!EmptyUtils.isEmpty(uploadParams.tag)) {
                    targetPostType = new ShowTargetObject();
                    targetPostType.poi_stream = uploadParams.tag;
                }

                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setShowTarget(targetPostType)
                        .setType(ActivityType2.EVENT)
                        .setFolder(UploadFolder.PHOTOCHALLENGE_IMAGE)
                        .asMibeNix().execute(this);
                break;
            }
            case SHOUT_OUTS: {
                // Shout-outs pass the title and description together with the uploaded publicId
                // and url.
                res = new AddShoutoutsMediaJob(uploadParams.getTitle(), uploadParams.getDescription(), result.publicId, result.url, uploadParams.getFilePath()).execute(this);
                break;
            }
            case ALBUM: {
                // Album posts are saved without setAsync, unlike the stream and comment posts.
                res = SaveActivityJob.forUpload(uploadParams, result).setType(ActivityType2.ALBUMS).setFolder(UploadFolder.PROFILE_IMAGE).execute(this);
                break;
            }
            case UPDATE_PHOTO_AFTER: {
                // The two body-measurement cases differ only in the action code given to
                // setAction; both attach the uploaded publicId and size to the measurement
                // uploadParams.id.
                res = BodyMeasurementJob.newParams(uploadParams.eventId).setAction(4).setMeasurementId(uploadParams.id).setMedia(result.publicId, result.width, result.height).build().execute(this);
                break;
            }
            case UPDATE_PHOTO_BEFORE: {
                res = BodyMeasurementJob.newParams(uploadParams.eventId).setAction(5).setMeasurementId(uploadParams.id).setMedia(result.publicId, result.width, result.height).build().execute(this);
                break;
            }
        }

        return res;
    }

    @Override
    protected void reportUploadError(String publicId) {
        // Posts a ServerException with no message, carrying the event id, the publicId (or null)
        // and the file path.
        notifier.post(new ServerException(null, uploadParams.getEventId(), publicId, uploadParams.getFilePath()));
    }
}
