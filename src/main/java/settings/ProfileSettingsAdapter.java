/*
 * Lists Google Fit settings as switch rows. onInitialize builds one item for each
 * ProfileField.gfitSettings() entry and reads its checked state from app preferences under the
 * field's enum name. Toggling a switch writes the new value back under the same key. After each
 * write, if no Google Fit setting is enabled, the master Google Fit flag is turned off.
 */
package settings;

import android.content.Context;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.workout.model.SyncFlags;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;

import java.util.ArrayList;

import app.session.UserSession;

public class ProfileSettingsAdapter extends EditProfileAdapter {
    public ProfileSettingsAdapter(Context c, ThemeColors themeColors, UserSession s, UserProfile p) {
        super(c, themeColors, s, p);
        useCallbacks = true;
    }

    private void addSetting(ProfileField field) {
        ProfileItem i = new ProfileItem(field);
        // The preference key is the enum constant's name, so renaming a constant loses its saved
        // value.
        i.selected = helper.getAppPreferences().getBoolean(i.fieldType.name());
        items.add(i);
    }

    @Override
    protected void onSwitchBound(SwitchItemHolder h, ProfileItem pi, int position) {
        h.setSwitchChecked(pi.selected, pi);
    }

    @Override
    protected void applyCheckedValue(ProfileItem pi, int position, boolean value) {
        pi.selected = value;
        helper.getAppPreferences().putBoolean(pi.fieldType.name(), value);
        // SyncFlags is rebuilt from preferences after the write so it sees the new value. For
        // example, unchecking the last enabled setting makes hasNoneEnabled true and sets
        // app_settings_google_fit_enable to false. Checking one again does not turn the master
        // flag back on.
        SyncFlags sf = new SyncFlags(helper.getAppPreferences().getPreferences(), ProfileField.gfitSettingNames());
        if (sf.hasNoneEnabled()) {
            helper.getAppPreferences().putBoolean(ProfileField.app_settings_google_fit_enable.name(), false);
        }
    }

    @Override
    protected void onInitialize(Context c) {
        // A fresh list replaces any earlier items before the rows are added.
        items = new ArrayList<>();
        for (ProfileField fieldType : ProfileField.gfitSettings()) {
            addSetting(fieldType);
        }
    }
}
