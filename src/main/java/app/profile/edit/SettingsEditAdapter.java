/*
 * Lists partner-account toggles, each keyed in helper by its ProfileField constant's name;
 * onInitialize adds only the app_settings_runtastics_enable toggle under a header. addToggleItem
 * seeds the switch from that stored state, and onSwitchBound mirrors it on screen.
 * applyCheckedValue reacts to a flip: turning Google Fit on marks all of its setting flags enabled
 * and opens its settings screen, and turning it off disables sync, cancels the periodic import and
 * resets the flags. The runtastics toggle is handed to itemClickListener.
 */
package app.profile.edit;

import android.content.Context;
import android.view.View;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.workout.model.SyncFlags;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.importData.ImportDataWorker;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.mcshape.R;
import settings.ProfileSettingsFragment;
import app.session.UserSession;
import tasks.SyncFlagsReset;

import java.util.ArrayList;

public class SettingsEditAdapter extends EditProfileAdapter {

    public SettingsEditAdapter(Context context, ThemeColors themeColors, UserProfile userProfile, UserSession userSession) {
        // Calls the base constructor overload that takes the profile before the theme colors.
        super(context, userProfile, themeColors, userSession);
    }

    @Override
    protected void onInitialize(Context context) {
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.header, R.string.partner_accounts));
        addToggleItem(ProfileField.app_settings_runtastics_enable);
    }

    private void addToggleItem(ProfileField field) {
        ProfileItem pi = new ProfileItem(field);
        // The enum constant's name is the lookup key, so renaming a ProfileField constant loses
        // its stored state.
        pi.selected = helper.isEnabled(pi.fieldType.name());
        items.add(pi);
    }

    @Override
    protected void onSwitchBound(EditProfileAdapter.SwitchItemHolder holder, ProfileItem item, int position) {
        // The row is clickable only while the toggle is on; onHolderClicked also checks
        // item.selected.
        holder.root.setClickable(item.selected);
        holder.setSwitchChecked(item.selected, item);
    }

    @Override
    protected void onHolderClicked(ProfileItem item, int position, View view, TextItemHolder holder) {
        if (item.selected) {
            // Navigation needs an BaseEditProfileActivity host; in any other context the click does
            // nothing.
            if (!(context instanceof BaseEditProfileActivity)) {
                return;
            }
            switch (item.fieldType) {
                case app_settings_google_fit_enable:
                    ((BaseEditProfileActivity) context).addFragment(new ProfileSettingsFragment(), R.string.google_fit);
                    break;
            }
        }
    }

    @Override
    protected void applyCheckedValue(ProfileItem item, int position, boolean isChecked) {
        // item.selected is updated first so that the rebind triggered by notifyItemChanged shows
        // the new state.
        item.selected = isChecked;
        switch (item.fieldType) {
            case app_settings_google_fit_enable:
                if (isChecked) {
                    SyncFlags.markAllEnabled(helper.getAppPreferences().getPreferences(), item.fieldType.name(), ProfileField.gfitSettingNames());
                    notifyItemChanged(position);
                    if (context instanceof BaseEditProfileActivity) {
                        ((BaseEditProfileActivity) context).addFragment(new ProfileSettingsFragment(), R.string.google_fit);
                    }
                } else {
                    // Switching off undoes the on branch: the sync setting is disabled, periodic
                    // import work is cancelled and every Google Fit setting flag is reset.
                    helper.setSyncEnabled(item.fieldType.name(), false);
                    ImportDataWorker.cancelPeriodic(context);
                    SyncFlags syncFlags = new SyncFlags(helper.getAppPreferences().getPreferences(), ProfileField.gfitSettingNames());
                    new SyncFlagsReset(syncFlags).run(context);
                    notifyItemChanged(position);
                }
                break;

            case app_settings_runtastics_enable:
                if (isChecked) {
                    // The position argument carries the new state, 1 for on and -1 for off,
                    // instead of a row index; the view and holder are passed as null.
                    itemClickListener.onItemClick(item, 1, null, null);
                } else {
                    itemClickListener.onItemClick(item, -1, null, null);
                }
                notifyItemChanged(position);
                break;
        }
    }
}
