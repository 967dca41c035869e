/*
 * Handles the user's actions on one feed activity: opening its comments, liking, rating and
 * sharing it. Like and rate changes are queued as save or delete jobs on the shared job queue. The
 * local model is updated at once, without waiting for the job to run, and then the optional
 * callback is told. Sharing builds the sentence with ShareTextBuilder and hands it to ShareHelper
 * together with the activity's web URL.
 */
package app.feed2;

import android.app.Activity;
import android.view.View;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.jobs.activity.ActivityDeleteJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.comments.CommentsActivity;

import app.dialog.RatingDialogFragment;
import jobqueue.JobQueue;
import activity.ActivityCategory;
import types.ActivityType2;

import java.util.UUID;

public class ActivityActions {
    private String requestId = UUID.randomUUID().toString();
    private final JobQueue jobQueue;
    private final ShareTextBuilder shareTextBuilder;

    public ActivityActions(JobQueue jobQueue, ShareTextBuilder shareTextBuilder) {
        this.jobQueue = jobQueue;
        this.shareTextBuilder = shareTextBuilder;
    }

    public void openComments(Activity activity, String sourceId) {
        CommentsActivity.start(activity, sourceId, ActivityType2.ACTIVITY);
    }

    public void toggleLike(String activityId, BaseModel baseModel,
                           String source, ActionCallback callback) {
        // The job is chosen from the liked state before it is flipped. For example, a liked item
        // with 5 likes queues a delete, then drops to 4 likes and becomes not liked.
        if (baseModel.isLiked()) {
            jobQueue.addJob(new ActivityDeleteJob(new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY,
                    activityId, ActivityCategory.LIKE), source));
        } else {
            jobQueue.addJob(new SaveActivityJob(new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY,
                    activityId, ActivityCategory.LIKE), source));
        }
        // This must run before the flag is flipped on the next line, because it reads the old
        // liked state to decide whether to add or subtract one.
        baseModel.setLikeCount(baseModel.isLiked() ? baseModel.getLikeCount() - 1 : baseModel.getLikeCount() + 1);
        baseModel.setLiked(!baseModel.isLiked());
        if (callback != null) {
            callback.onDone();
        }
    }

    public void rate(final androidx.fragment.app.FragmentManager fragmentManager,
                     View button, String sourceId,
                     BaseModel model, String source, final ActionCallback callback) {
        // An already rated item is unrated at once with a delete job, without showing any dialog.
        if (model.isRated()) {
            jobQueue.addJob(new ActivityDeleteJob(ActivityType2.ACTIVITY,
                    sourceId, ActivityCategory.RATE, source));
            model.setRated(false);
            if (callback != null) {
                callback.onDone();
            }
        } else {
            // The button stays unclickable while the dialog is open, which stops a second dialog;
            // onRate turns it back on whatever rating comes back.
            button.setClickable(false);
            RatingDialogFragment.show(fragmentManager, new RatingDialogFragment.RatingCallback() {
                @Override
                public void onRate(float rating) {
                    // A rating of zero or less saves nothing, leaves the model unrated and skips
                    // the callback.
                    if (rating > 0) {
                        jobQueue.addJob(new SaveActivityJob(new ActivityApi.ActivityRequest(ActivityType2.ACTIVITY,
                                sourceId, ActivityCategory.RATE, new ActivityApi.RatePostBody(rating)), source));
                        model.setRated(true);
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                    button.setClickable(true);
                }
            });
        }
    }

    public void share(Activity activity, ProjectData project, UserActivity activityItem, Boolean withTargets) {
        // Passing false for isMine takes the name from the activity's owner rather than from the
        // signed-in user.
        ShareTextBuilder.ShareTextData shareTextData =
                shareTextBuilder.buildShareText(activityItem, false);

        // Joins the owner name, action text and title with spaces. It then appends ": " with the
        // body, or with the subtitle when the body is null.
        String title = shareTextData.ownerName + " " + shareTextData.shareText + " " +
                shareTextData.title + (shareTextData.body != null ?": " + shareTextData.body :
                shareTextData.subtitle != null?": " + shareTextData.subtitle:
                        "");

        // The fragment is null, so ShareHelper takes its context from the activity; the activity
        // URL travels as the description, and the media lets an image be attached.
        ShareHelper.shareContent(activity, null, withTargets, title, shareTextData.body,
                ShareHelper.buildActivityUrl(project, activityItem, activity.getResources()), null, activityItem,
                activityItem.getId(), activityItem.getSafeMedia(), ActivityType2.ACTIVITY, null, null);
    }

    /**
     * Called synchronously after the local model has changed. For rate, it is called only after an
     * unrate or after a positive rating.
     */
    public interface ActionCallback {
        void onDone();
    }
}
