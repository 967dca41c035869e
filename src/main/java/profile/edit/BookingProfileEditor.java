/*
 * Adapter for two booking fields, phone and contact person. onInitialize fixes the rows.
 * bindSpecialItem shows each field's stored value from appearanceData. setFieldText writes edited
 * text straight back into those same appearanceData fields.
 */
package profile.edit;

import android.content.Context;
import android.view.View;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.session.UserSession;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;

import java.util.ArrayList;

public class BookingProfileEditor extends EditProfileAdapter {

    public BookingProfileEditor(Context context, ThemeColors themeColors, UserSession session, UserProfile profile) {
        super(context, themeColors, session, profile);
    }

    @Override
    protected boolean bindSpecialItem(BasicItemHolder h, ProfileItem pi, int pos) {
        // The base binding runs first and its result is discarded, because this override always
        // reports the item as handled.
        super.bindSpecialItem(h, pi, pos);
        switch (pi.fieldType) {
            case influencer_booking_phone:
                // The phone goes through showDecimalText, while the contact name uses
                // showPlainText.
                showDecimalText(profile.appearanceData.booking_phone, h);
                break;
            case influencer_booking_contact:
                showPlainText(profile.appearanceData.booking_contact_person, h);
                break;
            default:
                showEditMode(h, false);
                break;
        }
        return true;
    }

    @Override
    protected void onItemClicked(ProfileItem pi, int pos, View view, BasicItemHolder h) {
        // Both rows are free text, so a click only moves focus into the row's edit text and no
        // chooser is opened.
        h.editText.requestFocusFromTouch();
    }

    @Override
    protected void setFieldText(BasicItemHolder h, ProfileItem pi, String text) {
        super.setFieldText(h, pi, text);
        // There is no default branch, so text for any other field type reaches only the base
        // class.
        switch (pi.fieldType) {
            case influencer_booking_phone:
                this.profile.appearanceData.booking_phone = text;
                break;
            case influencer_booking_contact:
                this.profile.appearanceData.booking_contact_person = text;
                break;
        }
    }

    @Override
    protected void onInitialize(Context context) {
        // The list is replaced rather than appended to, so exactly these two rows exist, phone
        // first.
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.influencer_booking_phone));
        items.add(new ProfileItem(ProfileField.influencer_booking_contact));
    }
}
