/*
 * Privacy settings screen built on the base edit flow with a PrivacyEditAdapter. Clicks on certain
 * fields open other screens through the hosting BaseEditProfileActivity or start the data export.
 * Before submit, showExitDialog asks for confirmation when the profile has a studio id and gym
 * data sharing is not on: yes resets the profile record, no turns the option back on, and either
 * answer continues the flow. buildJobs sends one settings job, flags a cookie change when the
 * list's googleAnalytics value differs from the session, and writes the connect preference
 * directly.
 */
package de.lorletec.ui.profile.edit;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.PrivacyEditAdapter;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.profile.ExportPersonalDataActivity;
import de.mcshape.R;
import app.dialog.ConfirmationDialog;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.profile.stream.ProfilePrivacyList;
import app.ui.EmptyUtils;

import java.util.ArrayList;

public class PrivacySettingsFragment extends BaseProfileEditFragment {

    @Override
    protected void setupItems() {
        // buildJobs casts items to ProfilePrivacyList, so this adapter must be of that type.
        items = new PrivacyEditAdapter(getContext(), profileManager.context, ownProfile, session, false);
    }

    @Override
    protected void onItemClick(ProfileItem item, int i, View view, RecyclerView.ViewHolder holder) {
        // Field types not listed here fall through to default, and the click does nothing.
        switch (item.fieldType) {
            case account_blocked:
                ((BaseEditProfileActivity) getActivity()).addFragment(new BlockedUsersFragment(), R.string.blocked_users);
                return;
            case privacy_activity_log:
                ((BaseEditProfileActivity) getActivity()).showActivityLog();
                return;
            case privacy_policy:
                ((BaseEditProfileActivity) getActivity()).showPrivacyPolicy();
                return;
            case privacy_info_about_personal_data:
                ((BaseEditProfileActivity) getActivity()).showPersonalDataInfo();
                return;
            case privacy_export_personal_data:
                ExportPersonalDataActivity.start(this);
                return;
            default:
                break;
        }
    }

    @Override
    protected void showExitDialog(final DialogInterface.OnClickListener listener) {
        // Only Boolean.TRUE counts as on, so a null field value also triggers the dialog when a
        // studio id is set.
        if (!EmptyUtils.isEmpty(ownProfile.profileRecord.studioId) && !Boolean.TRUE.equals(
                items.getFieldValue(new ProfileItem(ProfileField.privacy_gym_data)))) {


            ConfirmationDialog.showDialog(
                getContext(),
                "",
                getContext().getString(R.string.gym_pass_data_remove),
                    getContext().getString(R.string.yes),
                    getContext().getString(R.string.no),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The record is reset locally before the answer is forwarded, so the
                            // submit that follows works with the cleared record.
                            ownProfile.profileRecord.resetFields();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // restore the gym data option
                            items.setFieldChecked(ProfileField.privacy_gym_data, true);
                        }
                        // Every answer is forwarded. A no reaches the base listener, which
                        // re-enables the done button instead of submitting.
                        listener.onClick(null, which);
                    }
                }
            );
        } else {
            super.showExitDialog(listener);
        }
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        boolean aBoolean = ((ProfilePrivacyList) items).googleAnalytics;
        boolean newCookies = session.areCookiesEnabled();
        ProfileUpdateJob job = ProfileUpdateJob.fromSettingsDiff(editedProfile, ownProfile, aBoolean, newCookies, requestId);
        if (job != null) {
            // The cookie fields are set only when a job exists. For example, with the list value
            // true and the session value false, updateCookies is set and newCookies becomes true.
            if (aBoolean != newCookies) {
                job.updateCookies = true;
                job.newCookies = aBoolean;
            }
            jobs.add(job);
        }

        // store the Facebook connect setting if it changed
        boolean tmp = ((ProfilePrivacyList) items).facebookAllowGdpr;
        // Written to preferences only when it differs from the session's current value, and
        // whether or not a job was built.
        if (tmp != session.isFacebookConnectEnabled())
            session.getAppPreferences().edit().putBoolean("FACEBOOK_CONNECT_ENABLED", tmp).apply();
    }
}
