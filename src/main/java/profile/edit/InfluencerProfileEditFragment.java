/*
 * Appearance edit screen: it binds an InfluencerProfileEditor over the own profile and loads its
 * appearance data after the base load. On save it adds at most one job, built from the appearance
 * diff of the edited and own profiles.
 */
package profile.edit;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.profile.edit.BaseProfileEditFragment;

import java.util.ArrayList;

public class InfluencerProfileEditFragment extends BaseProfileEditFragment {
    @Override
    protected void setupItems() {
        items = new InfluencerProfileEditor(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void loadProfiles() {
        super.loadProfiles();
        // When the base load leaves no own profile, the appearance load is skipped.
        if (ownProfile != null) {
            ownProfile.appearanceData.load();
        }
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        BaseJob job = ProfileUpdateJob.fromAppearanceDiff(editedProfile, ownProfile, requestId);
        if (job != null) jobs.add(job);
    }
}
