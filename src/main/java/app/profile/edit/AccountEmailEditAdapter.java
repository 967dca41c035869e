/*
 * Shows the account email as one editable row followed by a change button. onInitialize fixes that
 * two-row order; onEditBound fills the row from profile.email and sets an email keyboard, and
 * onTextChanged writes every edit straight back to profile.email, so the shared profile always
 * holds the typed text.
 */
package app.profile.edit;

import android.content.Context;
import android.text.InputType;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.mcshape.R;
import recycler.RecyclerSelector;
import app.session.UserSession;

import java.util.ArrayList;

public class AccountEmailEditAdapter extends EditProfileAdapter {

    public AccountEmailEditAdapter(Context context, ThemeColors themeColors, UserSession userSession, UserProfile userProfile) {
        super(context, themeColors, userSession, userProfile);
    }

    @Override
    protected void onEditBound(EditItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case account_email_edit:
                holder.setTextValue(profile.email);
                holder.setInputTypeConfig(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }
    }

    @Override
    protected void onTextChanged(RecyclerSelector.BaseViewHolder holder, ProfileItem item, String text) {
        switch (item.fieldType) {
            case account_email_edit:
                // Stored as typed with no check, so an empty or malformed address reaches the
                // profile unchanged; other rows, such as the button, are ignored here.
                this.profile.email = text;
                break;
        }
    }

    @Override
    protected void onInitialize(Context context) {
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.account_email_edit));
        items.add(new ProfileItem(ProfileField.button, R.string.change));
    }
}
