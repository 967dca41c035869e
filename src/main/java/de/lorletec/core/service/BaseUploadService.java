/*
 * Uploads a queue of images or videos in the background and then posts each upload to its
 * destinations through server jobs. onHandleWork unpacks the parcelled UploadServiceParams, shows
 * a progress notification and fills pendingImages. processNextImage, dispatchUpload and
 * finishUpload then call each other until the queue is empty, so each item is peeked, uploaded,
 * routed to jobs or targets, and removed once. Failures collect in failedImages and end in a retry
 * notification whose intent returns through onStartCommand and re-enqueues only the failed items.
 * Subclasses supply the uploader, the destination jobs, the notification id and the job id.
 */
package de.lorletec.core.service;

import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import dagger.android.AndroidInjection;

import de.lorletec.core.image.BaseUploader;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.core.model.media.upload.MediaUploadContainer;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.mcshape.R;

import org.greenrobot.eventbus.EventBus;

import app.error.ServerException;

import app.media.StreamSource;

import app.notification2.NotificationHelper;

import org.parceler.Parcels;

import app.network.ErrorResult;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

/**
 * uploadParams is a single object overwritten with each item's fields, so the steps below must
 * handle one item at a time.
 */
public abstract class BaseUploadService extends JobIntentService {

    protected UploadServiceParams uploadParams;
    /**
     * Items still to upload; the head stays in place while it is handled and is removed by
     * finishUpload or by the no-destination branch.
     */
    protected ConcurrentLinkedQueue<Image> pendingImages;
    /**
     * Maps each failed item to its failure message; it is cleared at the start of every
     * onHandleWork run and read when the queue runs dry.
     */
    protected ConcurrentHashMap<Image, String> failedImages;
    protected BaseUploader imageProcessor;

    @Inject
    EventBus notifier;

    /**
     * Stores the params under KEY_DATA_MODEL and hands them to JobIntentService with
     * retryRequestCode as the job id. JobIntentService expects one unchanging id per service
     * class, so subclasses pass the same value that getRetryRequestCode returns. On API 24 and
     * later nothing is enqueued when no JobScheduler is available.
     */
    protected static void enqueueService(Context context, UploadServiceParams uploadParams, int retryRequestCode, Class cls) {
        Intent val = new Intent();
        val.putExtra("KEY_DATA_MODEL", Parcels.wrap(uploadParams));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
        }

        JobIntentService.enqueueWork(context, cls, retryRequestCode, val);
    }

    public static UploadServiceParams.Builder builderFor(String notificationTitle) {
        return new UploadServiceParams.Builder(notificationTitle);
    }

    /**
     * The request id becomes the builder's notification title.
     */
    public static UploadServiceParams.Builder forRequest(String requestId) {
        return builderFor(requestId);
    }

    /**
     * Subclasses wrap this method so they can also set isBuilderVideo.
     */
    public static UploadServiceParams.Builder builderFrom(String notificationTitle, BaseImageUploadDialogFragment.MediaUploadParams mediaUploadParams) {
        return builderFor(notificationTitle)
                .id(mediaUploadParams.id)
                .parentId(mediaUploadParams.parentId)
                .type(mediaUploadParams.type)
                .videoType(mediaUploadParams.videoType)
                .tag(mediaUploadParams.tag)
                .logo(mediaUploadParams.logo)
                .watermark(mediaUploadParams.watermark);
    }

    /**
     * Looks at the queue head without removing it. When the queue is empty, the service shows a
     * retry notification if anything failed, or otherwise removes the progress notification, and
     * then stops. When an item is present, it is copied into uploadParams and uploaded.
     */
    private void processNextImage() {

        Image pendingImage = pendingImages.peek();

        if (pendingImage == null) {
            if (!failedImages.isEmpty()) {
                // ConcurrentHashMap has no fixed iteration order, so when several items failed it
                // is not determined which message is shown.
                String failedMsg = failedImages.elements().nextElement();
                showRetryNotification(failedMsg);
            } else {
                cancelNotification();
            }
            stopSelf();
            return;
        }

        copyImageToParams(pendingImage);

        dispatchUpload();

    }

    /**
     * Overwrites the per-item fields of the shared uploadParams so the uploader and the jobs see
     * the current item; all other fields keep the values they had for the run.
     */
    private void copyImageToParams(Image pendingImage) {
        uploadParams.uri = pendingImage.uri;
        uploadParams.file = pendingImage.file;
        uploadParams.filePath = pendingImage.filePath;
        uploadParams.jpegOrientation = pendingImage.jpegOrientation;
        uploadParams.deleteAfterUpload = pendingImage.deleteFileAfterUpload;
        uploadParams.logo = pendingImage.logo;
        uploadParams.width = pendingImage.width;
        uploadParams.height = pendingImage.height;
        uploadParams.watermark = pendingImage.watermark;
    }

    private void dispatchUpload() {
        // The upload result is returned directly. A result with a cause means the file itself
        // failed, and that result is passed on as the error for this item.
        UploadResult result = imageProcessor.upload(uploadParams);
        if (result.hasCause()) {
            finishUpload(result, null);
        } else {
            // Destinations are tried in a fixed order of priority: serialized jobs first, then
            // string targets, then numeric targets, and finally a single uploadType or
            // uploadTypeVideo through uploadOrFallback.
            if (uploadParams.uploadType != null || uploadParams.uploadTypeVideo != null || !EmptyUtils.isEmpty(uploadParams.targets) ||
                    !EmptyUtils.isEmpty(uploadParams.targetsInt) || !EmptyUtils.isEmpty(uploadParams.jobs)) {
                if (!EmptyUtils.isEmpty(uploadParams.jobs)) {
                    // isVideo and mediaUploadType come from the first entry of imageList, not
                    // necessarily from the current item.
                    Image image = uploadParams.imageList.get(0);
                    MediaUploadContainer mediaUpload = new MediaUploadContainer(result, uploadParams, image.isVideo, image.mediaUploadType);
                    ErrorResult jobError = null;
                    // Jobs that build to null are skipped. Every other job gets the shared
                    // MediaUploadContainer and runs sticky, and the last non-null ErrorResult is
                    // the one kept.
                    for (SerializableJobParams serializableJobParams : uploadParams.jobs) {
                        BaseJob job = serializableJobParams.build();
                        if (job == null) {
                            continue;
                        }
                        if (job.jobParams != null) {
                            job.jobParams.mediaUpload = mediaUpload;
                        }
                        ErrorResult res = job.setSticky(true).execute(this);
                        if (res != null) {
                            jobError = res;
                        } else {
                            continue;
                        }
                    }
                    finishOnce(result, jobError);
                } else if (!EmptyUtils.isEmpty(uploadParams.targets)) {
                    // Image and video services keep different type fields, so the running subclass
                    // decides which field each target sets.
                    boolean isVideo = this instanceof VideoUploadService;
                    ErrorResult targetError = null;
                    // Each target rewrites the type and creates its own job. For example,
                    // [TARGET_GLOBAL, TARGET_GYM] in the image service runs a global-stream job
                    // and then a POI-stream job. A string that matches none of the four keeps the
                    // type that was set before.
                    for (String target : uploadParams.targets) {
                        if ("TARGET_GLOBAL".equals(target)) {
                            if (isVideo) {
                                uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.GLOBAL_STREAM;
                            } else {
                                uploadParams.uploadType = StreamSource.GLOBAL_STREAM;
                            }
                        } else if ("TARGET_GYM".equals(target)) {
                            if (isVideo) {
                                uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.POI_STREAM;
                            } else {
                                uploadParams.uploadType = StreamSource.POI_STREAM;
                            }
                        } else if ("TARGET_GLOBAL_APP".equals(target)) {
                            if (isVideo) {
                                uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.GLOBAL_STREAM_APP;
                            } else {
                                uploadParams.uploadType = StreamSource.GLOBAL_STREAM_APP;
                            }
                        } else if ("TARGET_PROFILE".equals(target)) {
                            if (isVideo) {
                                uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.PROFILE_STATUS_VIDEO;
                            } else {
                                uploadParams.uploadType = StreamSource.PROFILE_STATUS;
                            }
                        }
                        ErrorResult err = createUploadJob(result);
                        // Only the last error is kept, so if the first target fails and the second
                        // succeeds, the first error is still reported.
                        targetError = err != null ? err : targetError;
                    }
                    finishOnce(result, targetError);
                } else if (!EmptyUtils.isEmpty(uploadParams.targetsInt)) {
                    boolean isVideo = this instanceof VideoUploadService;
                    ErrorResult targetError = null;
                    // A number outside 0 to 3 matches no case and reuses the type set for the
                    // previous entry.
                    for (Integer target : uploadParams.targetsInt) {
                        // 0 = global, 1 = profile, 2 = gym, 3 = global app stream
                        switch (target) {
                            case 2: {
                                if (isVideo) {
                                    uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.POI_STREAM;
                                } else {
                                    uploadParams.uploadType = StreamSource.POI_STREAM;
                                }
                                break;
                            }
                            case 0: {
                                if (isVideo) {
                                    uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.GLOBAL_STREAM;
                                } else {
                                    uploadParams.uploadType = StreamSource.GLOBAL_STREAM;
                                }
                                break;
                            }
                            case 1: {
                                if (isVideo) {
                                    uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.PROFILE_STATUS_VIDEO;
                                } else {
                                    uploadParams.uploadType = StreamSource.PROFILE_STATUS;
                                }
                                break;
                            }
                            case 3: {
                                if (isVideo) {
                                    uploadParams.uploadTypeVideo = VideoUploadService.VideoUploadType.GLOBAL_STREAM_APP;
                                } else {
                                    uploadParams.uploadType = StreamSource.GLOBAL_STREAM_APP;
                                }
                                break;
                            }
                        }
                        ErrorResult err = createUploadJob(result);
                        targetError = err != null ? err : targetError;
                    }
                    finishOnce(result, targetError);
                } else {
                    uploadOrFallback(result);
                }
            } else {
                // With no destination at all, the notification is removed and the next item is
                // processed.
                cancelNotification();
                pendingImages.poll();
                processNextImage();
            }
        }
    }

    /**
     * Reports the job error if any job or target failed; otherwise the upload result is reported
     * as success with its publicId.
     */
    private void finishOnce(UploadResult result, ErrorResult errorResult) {
        if (errorResult != null) {
            finishUpload(errorResult, null);
        } else {
            finishUpload(result, result.publicId);
        }
    }

    /**
     * Reached when only uploadType or uploadTypeVideo names the destination; it reports the
     * outcome the same way finishOnce does.
     */
    private void uploadOrFallback(UploadResult result) {
        ErrorResult errorResult = createUploadJob(result);
        if (errorResult != null) {
            finishUpload(errorResult, null);
        } else {
            finishUpload(result, result.publicId);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // An intent without extras carries no params, so the work item is dropped.
        if (intent.getExtras() == null) {
            return;
        }

        uploadParams = (UploadServiceParams) Parcels.unwrap(intent.getExtras().getParcelable("KEY_DATA_MODEL"));
        // When there is no notification message, both the title and the message are replaced by
        // the app name and the generic uploading text.
        if (uploadParams != null && EmptyUtils.isEmpty(uploadParams.notificationMessage)) {
            uploadParams.notificationTitle = getString(R.string.app_name);
            uploadParams.notificationMessage = getString(R.string.uploading);
        }

        showNotification(uploadParams.notificationMessage, uploadParams.notificationTitle, null, true);
        // Clears failures left by an earlier run in the same service instance before new items are
        // queued.
        failedImages.clear();
        // A run carries either a list or a single item; an empty imageList means the single image
        // held in the params fields is uploaded.
        if (EmptyUtils.isEmpty(uploadParams.imageList)) {
            pendingImages.add(uploadParams.getSingleImage());
        } else {
            pendingImages.addAll(uploadParams.imageList);
        }

        // A fresh uploader is created for each run, before the first item is processed.
        imageProcessor = createImageProcessor();
        // Returns only after the whole queue has been worked through, because finishing each item
        // calls processNextImage again.
        processNextImage();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection and both collections must exist before any work arrives, since onHandleWork
        // uses all of them.
        AndroidInjection.inject(this);
        pendingImages = new ConcurrentLinkedQueue<>();
        failedImages = new ConcurrentHashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The retry notification's action starts the service with KEY_RETRY_MODE. The old
            // notification is removed, and the stored params, whose imageList now holds only the
            // failed items, are enqueued again under this service's job id.
            if (intent.hasExtra("KEY_RETRY_MODE")) {
                NotificationHelper.cancelNotification(this, getNotificationId());
                UploadServiceParams uploadMedia = (UploadServiceParams) Parcels.unwrap(intent.getParcelableExtra("KEY_DATA_MODEL"));
                enqueueService(this, uploadMedia, getRetryRequestCode(), getClass());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Must point at the concrete service so the retry PendingIntent restarts the same class.
     */
    protected abstract Intent createRetryIntent();

    /**
     * <p>Distinct for each concrete service</p>
     */
    protected abstract int getNotificationId();

    /**
     * Called once per onHandleWork run.
     */
    protected abstract BaseUploader createImageProcessor();

    /**
     * Runs the destination job for the type currently set in uploadParams; callers treat a null
     * return as success.
     */
    protected abstract ErrorResult createUploadJob(UploadResult result);

    /**
     * Called by finishUpload after a success, or after a result that has no cause, with the
     * upload's publicId or null.
     */
    protected abstract void reportUploadError(String publicId);

    /**
     * <p>Distinct for each concrete service</p>
     */
    protected abstract int getRetryRequestCode();

    protected void cancelNotification() {
        NotificationHelper.cancelNotification(this, getNotificationId());
    }

    /**
     * Removes the finished item. If there is no error, the error has no cause, or no item was
     * left, the result is posted on the EventBus (sticky when marked handled) and
     * reportUploadError runs. An error with a cause instead records the item in failedImages for
     * the retry list. In both cases the next item follows.
     */
    protected void finishUpload(ErrorResult errorResult, String publicId) {
        Image pendingImage = pendingImages.poll();

        // A successful UploadResult also arrives here as errorResult, because finishOnce and
        // uploadOrFallback pass it where an ErrorResult is expected.
        if (errorResult == null || !errorResult.hasCause() || pendingImage == null) {

            if (errorResult != null) {
                if (errorResult.handled) {
                    notifier.postSticky(errorResult);
                } else {
                    notifier.post(errorResult);
                }
            }

            reportUploadError(publicId);
        } else {
            // The fallback text is chosen when the cause's message is empty; otherwise
            // errorResult.detail is stored.
            String detail = EmptyUtils.isEmpty(errorResult.cause.getMessage()) ? getString(R.string.upload_failed) : errorResult.detail;
            failedImages.put(pendingImage, detail);
        }

        processNextImage();
    }

    /**
     * <p>Shows the failure message with a retry action for the images that failed to upload.</p>
     *
     * @param message
     */
    protected void showRetryNotification(String message) {
        NotificationHelper.cancelNotification(this, getNotificationId());
        // Replaces imageList with the failed items so the retry intent uploads only those; their
        // order follows the map's key set.
        uploadParams.imageList = new ArrayList<>();
        uploadParams.imageList.addAll(((AbstractMap<Image, String>) failedImages).keySet());
        // Also posts the message as a ServerException carrying the event id, so EventBus listeners
        // receive the failure.
        notifier.post(new ServerException(message, uploadParams.getEventId(), null, null));

        Intent retryService = createRetryIntent();
        retryService.putExtra("KEY_DATA_MODEL", Parcels.wrap(uploadParams));
        retryService.putExtra("KEY_RETRY_MODE", true);

        // The PendingIntent uses the retry request code with FLAG_UPDATE_CURRENT, so a newer retry
        // notification replaces the extras of an earlier one for the same service.
        NotificationCompat.Action insta = new NotificationCompat.Action(android.R.drawable.ic_menu_upload,
                getString(R.string.retry),
                PendingIntent.getService(this, getRetryRequestCode(), retryService, ViewUtils.withImmutable(PendingIntent.FLAG_UPDATE_CURRENT)));

        showNotification(message, uploadParams.notificationTitle, insta, false);
    }

    /**
     * The progress is indeterminate when the flag is true; the retry notification passes false.
     */
    protected void showNotification(String message, String title, NotificationCompat.Action retryAction, boolean indeterminate) {
        NotificationHelper.notifyIndeterminateProgress(this, title, message, retryAction, indeterminate, getNotificationId());
    }

    public static class BaseUploadServiceStub {}
}
