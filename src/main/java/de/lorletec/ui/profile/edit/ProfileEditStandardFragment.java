/*
 * Address edit screen: it fills the base list with an AddressEditAdapter and, on submit, adds the
 * single ProfileUpdateJob from fromContactDiff. When that method returns null, no job is added and
 * the base flow closes the screen at once.
 */
package de.lorletec.ui.profile.edit;

import app.profile.edit.AddressEditAdapter;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;

import java.util.ArrayList;

public class ProfileEditStandardFragment extends BaseProfileEditFragment {

    @Override
    protected void setupItems() {
        items = new AddressEditAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        ProfileUpdateJob job = ProfileUpdateJob.fromContactDiff(editedProfile, ownProfile, requestId);
        if (job != null) {
            jobs.add(job);
        }
    }
}
