/*
 * Plain job-queue job that looks up a project's logo image id, falling back to the parent project
 * when the project has no logo. It stores the id and a fetch timestamp in AppPreferences and posts
 * a SelfieWatermarkResult on the EventBus. The projectId comes from the public constructor. api,
 * prefs and bus are injected and must be set before onRun.
 */
package de.lorletec.core.jobs.project;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import org.greenrobot.eventbus.EventBus;
import de.lorletec.core.api.service.ProjectService;

import org.joda.time.DateTime;

import javax.inject.Inject;

import project.ApiProject;
import app.network.PermissionCheck;
import store.AppPreferences;
import app.ui.EmptyUtils;

public class SelfieWatermarkJob extends Job {
    @Inject
    ProjectService api;
    @Inject
    AppPreferences prefs;
    @Inject
    EventBus bus;

    /**
     * This is set only through the public constructor, and the protected one leaves it null.
     */
    private String projectId;

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel(int statusCode, Throwable error) {

    }

    @Override
    public void onRun() {
        // Used only to carry projectId and fields to the service, so no event id is needed.
        ProjectSettingsJob.ProjectSettingsJobParams params = new ProjectSettingsJob.ProjectSettingsJobParams(null);
        params.projectId = projectId;
        // Only the parent id and the logo image id are requested.
        params.fields = "parent,settings.logo.cloudinary_id";
        ApiProject pd = api.getProjectData(params);
        // The empty string is what gets stored and posted when neither project has a logo.
        String cloudinaryId = "";
        if (pd != null && pd.settings != null && pd.settings.logo != null) {
            // The project's own logo wins. The parent is consulted only when that logo is missing
            // and a parent id is present, and only one level up.
            cloudinaryId = pd.settings.logo.cloudinary_id;
        } else if (!EmptyUtils.isEmpty(pd.parent)) {
            //load parent's data
            params.projectId = pd.parent;
            pd = api.getProjectData(params);
            if (pd != null && pd.settings != null && pd.settings.logo != null) {
                cloudinaryId = pd.settings.logo.cloudinary_id;
            }
        }
        // The id and the timestamp go out in one apply, and the timestamp is refreshed even when
        // the id is empty.
        prefs.edit().putString("SELFIE_WATERMARK", cloudinaryId).putLong("LAST_GET_PRJ_DATA_TIME", DateTime.now().getMillis()).apply();
        // The id travels as the constructor argument of PermissionCheck, which the other result
        // holders use for their eventId.
        bus.post(new SelfieWatermarkResult(cloudinaryId));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable error, int retryCount, int timeout) {
        return null;
    }

    protected SelfieWatermarkJob() {
        // The job uses priority 0 with no further constraints set.
        super(new Params(0));
    }

    public SelfieWatermarkJob(String projectId) {
        this();
        this.projectId = projectId;
    }




    public static class SelfieWatermarkResult extends PermissionCheck<String> {
        SelfieWatermarkResult(String s) {
            super(s);
        }
    }

}
