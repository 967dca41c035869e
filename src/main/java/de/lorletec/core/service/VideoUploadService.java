/*
 * Video variant of the upload service: it uploads with VideoUploader and maps
 * uploadParams.uploadTypeVideo, a VideoUploadType, to the server job for each destination. When
 * this class is the running service, the base class fills uploadTypeVideo from targets and then
 * calls createUploadJob. The returned ErrorResult marks the item as failed or done. Job id 300 and
 * notification id 2828 keep it apart from the image service.
 */
package de.lorletec.core.service;

import android.content.Context;
import android.content.Intent;

import activity.ActivityCategory;
import types.ActivityType2;

import de.lorletec.api.modelnoproguard.activity.ShowTargetObject;
import de.lorletec.core.image.BaseUploader;
import de.lorletec.core.image.VideoUploader;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.activity.AddShoutoutsVideoJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.profile.ProfileActivityJob;
import de.lorletec.core.jobs.profile.VideoUploadJob;
import de.lorletec.core.jobs.profile.stream.GlobalStreamUploadJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;

import app.error.NetworkException;

import app.media.UploadFolder;

import app.network.ErrorResult;

import app.ui.EmptyUtils;

public class VideoUploadService extends BaseUploadService {


    /**
     * 300 matches getRetryRequestCode, so enqueued and retried videos share one JobIntentService
     * job id.
     */
    public static void enqueueVideoUpload(Context context, UploadServiceParams params) {
        enqueueService(context, params, 300, VideoUploadService.class);
    }

    /**
     * Simple helper for building correct {@link UploadServiceParams} object
     */
    public static UploadServiceParams.Builder builderFrom(String notificationTitle, BaseImageUploadDialogFragment.MediaUploadParams mediaUploadParams) {
        UploadServiceParams.Builder builder =
                BaseUploadService.builderFrom(notificationTitle, mediaUploadParams);
        // Marks the params as a video upload.
        builder.isBuilderVideo = true;
        return builder;
    }

    @Override
    protected BaseUploader createImageProcessor() {
        return new VideoUploader(this);
    }

    @Override
    protected int getNotificationId() {
        // Differs from the image service's 8282, so the two notifications do not replace each
        // other.
        return 2828;
    }

    @Override
    protected Intent createRetryIntent() {
        return new Intent(this, VideoUploadService.class);
    }

    @Override
    protected int getRetryRequestCode() {
        return 300;
    }

    @Override
    protected ErrorResult createUploadJob(UploadResult result) {
        ErrorResult res = null;

        // uploadTypeVideo must be non-null here, since a switch on a null enum throws.
        // NO_ACTION_NO_TITLES has no case, so it leaves res null, which the caller counts as
        // success.
        switch (uploadParams.uploadTypeVideo) {
            case USER_VIDEO : {
                res = new VideoUploadJob(new Media(result), uploadParams.eventId).execute(this);
                break;
            }
            case SHOUT_OUTS : {
                res = new AddShoutoutsVideoJob(new Media(uploadParams.getTitle(), uploadParams.getDescription(), result)).execute(this);
                break;
            }
            case PROFILE_STATUS_VIDEO: {
                res = new ProfileActivityJob(uploadParams, result, true).setSticky(true).execute(this);
                break;
            }
            case GLOBAL_STREAM: {
                // GLOBAL_STREAM and GLOBAL_STREAM_APP run the identical job; the true flag
                // separates these calls from the image service's.
                res = new GlobalStreamUploadJob(uploadParams, result, true).setSticky(true).execute(this);
                break;
            }
            case GLOBAL_STREAM_APP: {
                res = new GlobalStreamUploadJob(uploadParams, result, true).setSticky(true).execute(this);
                break;
            }
            case PROFILE_STATUS_COMMENT: {
                // The comment cases save the activity with the video flag set.
                // PROFILE_STATUS_COMMENT and ACTIVITY_COMMENT look up the type by name from
                // uploadParams.title, while GLOBAL_STREAM_COMMENT always uses ACTIVITY.
                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setType(ActivityType2.fromName(uploadParams.title))
                        .setVideo(true)
                        .setCategory(ActivityCategory.COMMENT)
                        .setAsync(true)
                        .execute(this);
                break;
            }
            case GLOBAL_STREAM_COMMENT: {
                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setType(ActivityType2.ACTIVITY)
                        .setVideo(true)
                        .setCategory(ActivityCategory.COMMENT)
                        .setAsync(true)
                        .execute(this);
                break;
            }
            case MIBENIX: {
                ShowTargetObject targetPostType = null;
                // Same show-target rule as the image service: "global" sets global_stream, another
                // non-empty tag becomes poi_stream, and an empty tag gives none.
                if ("global".equals(uploadParams.tag)) {
                    targetPostType = new ShowTargetObject();
                    targetPostType.global_stream = Boolean.TRUE;
                } else if (!EmptyUtils.isEmpty(uploadParams.tag)) {
                    targetPostType = new ShowTargetObject();
                    targetPostType.poi_stream = uploadParams.tag;
                }

                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setShowTarget(targetPostType)
                        .setVideo(true)
                        .setType(ActivityType2.EVENT)
                        .setFolder(UploadFolder.PHOTOCHALLENGE_IMAGE)
                        .asMibeNix().execute(this);

                break;
            }
            case ACTIVITY_COMMENT: {
                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setType(ActivityType2.fromName(uploadParams.title))
                        .setVideo(true)
                        .setCategory(ActivityCategory.COMMENT)
                        .setAsync(true)
                        .execute(this);
                break;
            }
            case POI_STREAM: {
                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setVideo(true)
                        .setType(ActivityType2.POI)
                        .setCategory(ActivityCategory.COMMENT)
                        .setLocale(uploadParams.parentId)
                        .setAsync(true)
                        .execute(this);
                break;
            }
            case ALBUM: {
                // No break follows, so control falls into the empty default and res keeps the
                // album job's result.
                res = SaveActivityJob.forUpload(uploadParams, result)
                        .setVideo(true)
                        .setType(ActivityType2.ALBUMS)
                        .setFolder(UploadFolder.PROFILE_VIDEOS).execute(this);
            }

            default:

        }

        return res;
    }

    @Override
    protected void reportUploadError(String publicId) {
        // Reports through a NetworkException rather than the ServerException the image service
        // posts, carrying the same event id, publicId and file path.
        notifier.post(new NetworkException(null, uploadParams.getEventId(), publicId, uploadParams.getFilePath()));
    }

    /**
     * Destination kinds for videos. When mapping targets, the base class assigns GLOBAL_STREAM,
     * POI_STREAM, GLOBAL_STREAM_APP and PROFILE_STATUS_VIDEO. createUploadJob handles every
     * constant except NO_ACTION_NO_TITLES.
     */
    public enum VideoUploadType {
        USER_VIDEO,
        PROFILE_STATUS_VIDEO,
        SHOUT_OUTS,
        NO_ACTION_NO_TITLES,
        GLOBAL_STREAM,
        GLOBAL_STREAM_APP,
        GLOBAL_STREAM_COMMENT,
        PROFILE_STATUS_COMMENT,
        ACTIVITY_COMMENT,
        POI_STREAM,
        MIBENIX,
        ALBUM,
    }
}
