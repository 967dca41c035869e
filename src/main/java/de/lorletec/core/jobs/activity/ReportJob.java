/*
 * Reports an activity, a media item, a profile or a notification to ActivityService, chosen by an
 * int target type. showReportDialog asks the user for a reason in a text dialog, and its callback
 * queues a ReportJob with that reason. When the job runs it calls the matching report method, but
 * only if the user is logged in.
 */
package de.lorletec.core.jobs.activity;

import android.app.Activity;
import android.text.InputType;

import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.mcshape.R;
import app.dialog.EditTextDialog;
import jobqueue.JobQueue;
import app.network.PermissionCheck;
import app.requests.NamedRequest;

public class ReportJob extends BaseJob<Void> {

    ActivityService activityService;

    private String targetId;
    /**
     * Selects the report call: 0 is activity, 1 is media, 2 is profile and 3 is notification. Any
     * other value sends nothing.
     */
    private int targetType;
    private String reason;

    public ReportJob(String targetId, int targetType, String reason, String eventId) {
        super(eventId);
        this.targetId = targetId;
        this.targetType = targetType;
        this.reason = reason;
    }

    private static void enqueue(JobQueue jobQueue, String targetId, int targetType, String eventId, String reason) {
        jobQueue.addJob(new ReportJob(targetId, targetType, reason, eventId));
    }

    public static void showReportDialog(Activity a, String targetId, int targetType, final JobQueue jobQueue, final String eventId) {
        EditTextDialog dialog = new EditTextDialog(a);
        // a reason is mandatory when reporting a profile
        dialog.setTitle(R.string.report_a_problem).setHint(R.string.report_a_problem_hint)
                .setOkText(R.string.send)
                .setMandatory(targetType == 2)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .show(reason -> ReportJob.enqueue(jobQueue, targetId, targetType, eventId, reason));
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        // The holder carries the target id in name and the target type in count, so observers can
        // tell which report the result belongs to.
        NamedRequest r = new NamedRequest(this.eventId);
        r.name = targetId;
        r.count = targetType;
        return r;
    }

    @Override
    protected Void loadResult() {
        // A logged-out user reports nothing, and the job still completes with a null result.
        if (prefs.getAppPreferences().isLoggedIn()) {
            switch (targetType) {
                case 0:
                    activityService.reportActivity(targetId, reason);
                    break;
                case 1:
                    activityService.reportMedia(targetId, reason);
                    break;
                case 2:
                    activityService.reportProfile(targetId, reason);
                    break;
                case 3:
                    activityService.reportNotification(targetId, reason);
                    break;
            }
        }
        return null;
    }
}
