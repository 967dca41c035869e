/*
 * Booking-details edit screen: it binds a BookingProfileEditor over the own profile and loads that
 * profile's appearance data after the base load. On save it queues at most one job, built from the
 * booking diff.
 */
package profile.edit;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.profile.edit.BaseProfileEditFragment;

import java.util.ArrayList;

public class BookingProfileEditFragment extends BaseProfileEditFragment {
    @Override
    protected void setupItems() {
        items = new BookingProfileEditor(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void loadProfiles() {
        super.loadProfiles();
        if (ownProfile != null) {
            ownProfile.appearanceData.load();
        }
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        BaseJob job = ProfileUpdateJob.fromBookingDiff(editedProfile, ownProfile, requestId);
        // A null result adds nothing, so the list grows only when the diff call returns a job.
        if (job != null) jobs.add(job);
    }
}
