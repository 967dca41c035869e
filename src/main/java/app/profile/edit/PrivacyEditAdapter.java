/*
 * Adds three extra switches to the privacy list, backed by profile flags: show_profile_in_gym,
 * show_gym_in_profile and marketing consent. Each hook calls the superclass first and then handles
 * only these three fields, so the base rows keep their behaviour. buildItems inserts the new rows
 * directly after anchor rows in the base list and skips an insertion when its anchor is absent.
 */
package app.profile.edit;

import android.content.Context;

import app.session.UserSession;
import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.profile.stream.ProfilePrivacyList;
import app.ui.SpanUtils;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter.SwitchItemHolder;
import de.mcshape.R;

public class PrivacyEditAdapter extends ProfilePrivacyList {
    public PrivacyEditAdapter(Context context, ThemeColors tc, UserProfile p, UserSession session, boolean shopAvaliable) {
        super(context, tc, p, session, shopAvaliable);
    }

    @Override
    protected void onSwitchBound(SwitchItemHolder holder, ProfileItem fieldMap, final int position) {
        super.onSwitchBound(holder, fieldMap, position);

        switch (fieldMap.fieldType) {
            case show_profile_in_gym:
                holder.setSwitchChecked(profile.show_profile_in_gym, fieldMap);
                break;
            case show_gym_in_profile:
                holder.setSwitchChecked(profile.show_gym_in_profile, fieldMap);
                break;
            case marketing_consent_privacy:
                holder.setSwitchChecked(profile.marketingConsent, fieldMap);
                break;
        }
    }

    @Override
    protected void applyCheckedValue(ProfileItem fieldMap, final int position, boolean checked) {
        super.applyCheckedValue(fieldMap, position, checked);

        switch (fieldMap.fieldType) {
            case show_profile_in_gym:
                profile.show_profile_in_gym = checked;
                break;
            case show_gym_in_profile:
                profile.show_gym_in_profile = checked;
                break;
            case marketing_consent_privacy:
                profile.marketingConsent = checked;
                break;
        }
    }

    @Override
    protected void buildItems(Context c) {
        super.buildItems(c);

        // Example: with account_hide at index 3, show_profile_in_gym goes to 4 and
        // show_gym_in_profile to 5, and the former row 4 moves to 6.
        int index = indexOfField(ProfileField.account_hide);
        if (index >= 0) {
            items.add(index + 1, new ProfileItem(ProfileField.show_profile_in_gym));
            items.add(index + 2, new ProfileItem(ProfileField.show_gym_in_profile));
        }

        // Looked up after the first insertions, so the index reflects the shifted positions.
        index = indexOfField(ProfileField.privacy_gym_data);
        if (index >= 0) {
            ProfileField marketingConsent = ProfileField.marketing_consent_privacy;
            items.add(index + 1, new ProfileItem(marketingConsent));
            if ("sv".equals(profile.language)) {
                // Only for "sv" is the description set, by formatting descrRes with the app name.
                String appName = c.getString(R.string.app_name);
                // Writes descr on the shared enum constant, so it persists for every later use of
                // that field and is cleared again for other languages.
                marketingConsent.descr = SpanUtils.format(c.getString(marketingConsent.descrRes), appName);
            } else {
                marketingConsent.descr = null;
            }
        }
    }
}
