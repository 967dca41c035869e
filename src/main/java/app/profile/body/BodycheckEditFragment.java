/*
 * Edit screen for five muscle values of the own profile: the rows come from MuscleHealthAdapter,
 * and on save buildJobs turns the changes into at most one profile update job.
 */
package app.profile.body;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.profile.edit.BaseProfileEditFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BodycheckEditFragment extends BaseProfileEditFragment {

    @Override
    protected void setupItems() {
        items = new MuscleHealthAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void loadProfiles() {
        super.loadProfiles();
        // The adapter reads ownProfile.appearanceData, so that data is loaded once the base
        // profiles are in; with no own profile nothing is loaded.
        if (this.ownProfile != null) this.ownProfile.appearanceData.load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodycheckJobEvent(BodycheckJob.BodycheckResult event) {
        onProfileUpdated(event);
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        BaseJob job = ProfileUpdateJob.fromBodyCheckDiff(editedProfile, ownProfile, requestId);
        if (job != null) {
            jobs.add(job);
        }
    }
}
