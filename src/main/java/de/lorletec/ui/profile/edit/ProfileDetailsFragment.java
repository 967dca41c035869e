/*
 * Edits the training-related parts of the user's profile and turns the edits into server jobs. The
 * editor works on ownProfile, and validateInput and buildJobs read ownProfile too; buildJobs
 * compares it against editedProfile to decide which jobs to queue. Each event handler is called by
 * EventBus on the main thread and hands its result to onProfileUpdated from the base class. The
 * one exception is an access-id answer with mode 0, which instead rewrites the workout access code
 * in place. onViewCreated queues an AccessIdSyncJob so that such an answer arrives while the
 * screen is open.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.profile.edit.TrainingSettingsEditor;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.AccessIdSyncJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.model.user.AccessId;
import de.mcshape.R;

import app.request.UrlRequest;

import core.requests.AccessIdRequest;
import core.requests.CategoryListRequest;

import app.text.StringLists;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileDetailsFragment extends BaseProfileEditFragment {

    @Override
    protected void setupItems() {
        // The editor receives ownProfile, so every field change lands in that object rather than
        // in editedProfile.
        items = new TrainingSettingsEditor(getContext(), ownProfile, profileManager.context, session);
    }

    @Override
    protected void loadProfiles() {
        // The base load runs first; either profile can still be null afterwards, hence the
        // separate checks before loading appearance data.
        super.loadProfiles();
        if (editedProfile != null) {
            editedProfile.appearanceData.load();
        }
        if (ownProfile != null) {
            ownProfile.appearanceData.load();
        }
    }

    @Override
    protected void onChangesRestored() {
        // Restoring changes reloads both the profile record and the appearance data of ownProfile
        // only.
        if (ownProfile != null) {
            ownProfile.profileRecord.load();
            ownProfile.appearanceData.load();
        }
    }

    @Override
    protected void confirmExit() {
        // While the editor has a suggestion selection open, leaving only re-enables the done
        // button and the normal exit confirmation is skipped.
        if (((TrainingSettingsEditor) items).hasSuggestionSelection()) {
            enableDoneButton();
        } else {
            super.confirmExit();
        }
    }

    @Override
    protected boolean validateInput() {
        if (super.validateInput() == false) {
            return false;
        }

        String wc = ownProfile.profileRecord.workoutAccessCode;
        // A null or empty code passes; any other value must be exactly 6 characters, so "12345"
        // shows the toast and blocks saving.
        if (!EmptyUtils.isEmpty(wc) && wc.length() != 6) {
            Toast.makeText(getContext(), R.string.workout_length_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Same rule for the sensor id with length 12: empty passes, an 11-character id is
        // rejected.
        if (!EmptyUtils.isEmpty(ownProfile.profileRecord.sensorId) && ownProfile.profileRecord.sensorId.length() != 12) {
            Toast.makeText(getContext(), R.string.hr_sensor_length_error, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        // The joined names are written into ownProfile before the diff jobs are built, so the
        // factories below see the current sports and preference selections.
        ownProfile.profileRecord.favoriteSports = StringLists.join(((TrainingSettingsEditor) items).getSportsNames());
        ownProfile.profileRecord.preferences = StringLists.join(((TrainingSettingsEditor) items).getPrefsNames());

        // Each factory may return null, and a null result is simply not added; the bodycheck job
        // is only considered when the project enables it.
        if (profileManager.getProjectData().enableBodycheck) {
            BodycheckJob bodycheckJob = BodycheckJob.createDiffJob(editedProfile, ownProfile, requestId);
            if (bodycheckJob != null) {
                jobs.add(bodycheckJob);
            }
        }

        ProfileUpdateJob profileUpdateJob = ProfileUpdateJob.fromWorkoutDiff(editedProfile, ownProfile, requestId);
        if (profileUpdateJob != null) {
            jobs.add(profileUpdateJob);
        }

        AccessIdSyncJob updateAccessJob = AccessIdSyncJob.fromProfiles(editedProfile, ownProfile, requestId);
        if (updateAccessJob != null) {
            jobs.add(updateAccessJob);
        }

        BodyMeasurementJob syncHeight = BodyMeasurementJob.heightSync(editedProfile, ownProfile, requestId);
        if (syncHeight != null) {
            jobs.add(syncHeight);
        }
    }

    //region AppModel/Event Listeners

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyMeasurementsEvent(CategoryListRequest event) {
        onProfileUpdated(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodycheckJobEvent(BodycheckJob.BodycheckResult event) {
        onProfileUpdated(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccessIdEvent(AccessIdRequest event) {
        // If handleMatchingResponse reports the event as handled for this requestId, nothing else
        // is done.
        if (handleMatchingResponse(event, requestId)) {
            return;
        }

        // For mode 0 there are three cases: no access id while a code is stored clears code and
        // id; an access id with a different code copies both; an equal code changes nothing. Any
        // other mode counts as a finished profile update.
        if (event.mode == 0) {
            if (event.value == null && !EmptyUtils.isEmpty(ownProfile.profileRecord.workoutAccessCode)) {
                //no access id for this club and we have an old one -> get rid of this code
                ownProfile.profileRecord.workoutAccessCode = "";
                ownProfile.profileRecord.workoutAccessId = "";
                ((TrainingSettingsEditor) items).refreshWorkoutRow();
            } else if (event.value != null && !EqualityUtils.stringsEqual(ownProfile.profileRecord.workoutAccessCode, ((AccessId) event.value).access_code)) {
                //found access code for this club => update info
                ownProfile.profileRecord.workoutAccessCode = ((AccessId) event.value).access_code;
                ownProfile.profileRecord.workoutAccessId = ((AccessId) event.value)._id;
                ((TrainingSettingsEditor) items).refreshWorkoutRow();
            }
        } else {
            onProfileUpdated(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UrlRequest event) {
        if (handleMatchingResponse(event, requestId)) {
            return;
        }

        // ownProfile.update() runs before onProfileUpdated, so the base class sees the refreshed
        // profile.
        ownProfile.update();
        onProfileUpdated(event);
    }

    //endregion

    //region Activity/Fragment lifecycle methods

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The job is built with null profiles and 0; its answer comes back through
        // onUpdateAccessIdEvent.
        jobDispatcher.addJob(new AccessIdSyncJob(null, null, 0, requestId));
    }

    //endregion
}
