/*
 * Edits the account email. buildJobs queues an UpdateUserJob built from the difference between
 * editedProfile and ownProfile, and the button row calls confirmExit. When the matching UrlRequest
 * arrives, a changed email is copied into the stored profile and saved. A success dialog then ends
 * editing once the user confirms.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.AccountEmailEditAdapter;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.user.UpdateUserJob;
import de.mcshape.R;
import app.dialog.ConfirmationDialogFragment;
import app.profile.fields.ProfileItem;
import app.request.UrlRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailEditFragment extends BaseProfileEditFragment {

    @Override
    protected void setupItems() {
        // The adapter shares ownProfile, so edits in the rows land directly in the object that
        // buildJobs compares.
        items = new AccountEmailEditAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void onItemClick(ProfileItem item, int position, View view, RecyclerView.ViewHolder holder) {
        // Only the button row reacts; other field types are ignored.
        switch (item.fieldType) {
            case button:
                confirmExit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UrlRequest r) {
        // The locally stored email is updated only after the server event arrives. The comparison
        // also handles a stored email that is null.
        if (isMismatchedResponse(r, requestId)) return;

        // update email if different
        if (!TextUtils.equals(profileManager.getUserProfile().email, ownProfile.email)) {
            profileManager.getUserProfile().email = ownProfile.email;
            profileManager.saveProfile();
        }

        // finishEditing runs only after the user confirms the dialog, not when the event arrives.
        ConfirmationDialogFragment.showConfirmation(getChildFragmentManager(), null, getString(R.string.success_email_updated), new ConfirmationDialogFragment.ConfirmationCallback() {
            @Override
            public void onConfirmed() {
                finishEditing();
            }
        });
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        // createEmailUpdate may return null, and then no job is added.
        UpdateUserJob job = UpdateUserJob.createEmailUpdate(editedProfile, ownProfile, this.requestId);
        if (job != null) jobs.add(job);
    }
}
