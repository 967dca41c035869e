/*
 * Changes the account password. The button row checks the three fields held by PasswordEditAdapter
 * and then the new-password row via InputValidator. If both checks pass, it enqueues an
 * UpdatePasswordJob with the old and new passwords. The matching StringRequest hides progress and
 * lets showErrorFor handle failures. A non-empty value is shown as a toast; otherwise a success
 * dialog finishes editing on confirm.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.PasswordEditAdapter;
import app.auth.AuthDataStore;
import de.lorletec.core.jobs.user.UpdatePasswordJob;
import de.mcshape.R;
import app.dialog.ConfirmationDialogFragment;
import app.profile.fields.ProfileItem;
import app.feed2.InputValidator;
import app.request.StringRequest;
import app.ui.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordEditFragment extends BaseProfileEditFragment {

    /**
     * Assigned by PasswordEditFragmentBinder.bindPresenter and not read in this class.
     */
    AuthDataStore authDataStore;

    @Override
    protected void setupItems() {
        items = new PasswordEditAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void onItemClick(ProfileItem item, int position, View view, RecyclerView.ViewHolder holder) {
        switch (item.fieldType) {
            case button:
                // The cast holds because setupItems always installs a PasswordEditAdapter.
                PasswordEditAdapter passwordAdapter = (PasswordEditAdapter) items;
                // All three fields are required. The old password is checked by the server
                // when the request is sent.
                if (EmptyUtils.isEmpty(passwordAdapter.oldPassword) || EmptyUtils.isEmpty(passwordAdapter.newPassword) ||
                        EmptyUtils.isEmpty(passwordAdapter.confirmPassword)) {
                    Toast.makeText(getContext(), R.string.invalid_password, Toast.LENGTH_LONG).show();
                } else if (!passwordAdapter.newPassword.equals(passwordAdapter.confirmPassword)) {
                    Toast.makeText(getContext(), R.string.new_password_do_not_match, Toast.LENGTH_LONG).show();
                } else {
                    // newPasswordHolder is null when that row is not available. In that case the job starts
                    // without the field check.
                    EditProfileAdapter.EditItemHolder newPasswordHolder = (EditProfileAdapter.EditItemHolder)
                            binding.mainList.findViewHolderForAdapterPosition(1);
                    // check the new password field before updating
                    if (newPasswordHolder == null || InputValidator.validatePassword(newPasswordHolder.editText, 10000, Gravity.END)) {
                        setProgressVisible(true);
                        enqueueJobWithProgress(new UpdatePasswordJob(passwordAdapter.oldPassword, passwordAdapter.newPassword, requestId));
                    }
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // items can still be null here, so the check avoids a crash; otherwise the adapter's toast
        // is dismissed with the view.
        if (items != null) ((PasswordEditAdapter) items).dismissToast();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordUpdatedEvent(StringRequest r) {
        if (isMismatchedResponse(r, requestId)) return;
        hideProgress();
        // A true result means the error was already shown, so handling stops there.
        if (showErrorFor(r)) return;

        // Only an empty or missing value counts as success; any text from the server is shown as a
        // toast instead of the success dialog.
        if (!EmptyUtils.isEmpty(r.value)) {
            Toast.makeText(getContext(), r.value, Toast.LENGTH_LONG).show();
        } else {
            ConfirmationDialogFragment.showConfirmation(getChildFragmentManager(), null, getString(R.string.success_password_updated), new ConfirmationDialogFragment.ConfirmationCallback() {
                @Override
                public void onConfirmed() {
                    finishEditing();
                }
            });
        }
    }
}
