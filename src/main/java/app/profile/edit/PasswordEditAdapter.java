/*
 * Builds a password form with old, new and confirm fields plus a change button, and keeps the
 * typed values in public fields for the caller to read. onEditBound gives every field a masked
 * input type and puts a focus listener only on the new-password field, which shows a format hint
 * tooltip. onTextChanged copies each edit into the matching field. The tooltip handle stays in
 * toast until dismissToast closes it.
 */
package app.profile.edit;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import de.lorletec.common.views.TooltipPopup;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.mcshape.R;
import recycler.RecyclerSelector;
import app.session.UserSession;

import java.util.ArrayList;

public class PasswordEditAdapter extends EditProfileAdapter {

    private TooltipPopup toast;
    /**
     * False until the new-password field first gains focus; that first tooltip is shown with
     * duration 0, and every later one with 5000.
     */
    private boolean warned;
    /**
     * Each stays null until its row reports a text change, then holds the raw text, which may be
     * empty.
     */
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;

    public PasswordEditAdapter(Context context, ThemeColors themeColors, UserSession userSession, UserProfile userProfile) {
        super(context, themeColors, userSession, userProfile);
    }

    @Override
    protected void onEditBound(EditItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case password_old:
            case password_confirm:
                // A recycled holder may still carry the password_new focus listener, so it is
                // cleared before the old or confirm field uses the holder.
                holder.editText.setOnFocusChangeListener(null);
                holder.setInputTypeConfig(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case password_new:
                holder.editText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        if (warned) {
                            toast = TooltipPopup.show(R.string.invalid_password_format, v, 5000, Gravity.END);
                        } else {
                            warned = true;
                            toast = TooltipPopup.show(R.string.invalid_password_format, v, 0, Gravity.END);
                        }
                    }
                });
                holder.setInputTypeConfig(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    @Override
    protected void onHolderClicked(ProfileItem item, int position, View view, TextItemHolder holder) {
        super.onHolderClicked(item, position, view, holder);
    }

    @Override
    protected void onTextChanged(RecyclerSelector.BaseViewHolder holder, ProfileItem item, String text) {
        switch (item.fieldType) {
            case password_old:
                oldPassword = text;
                break;
            case password_confirm:
                confirmPassword = text;
                break;

            case password_new:
                newPassword = text;
                break;
        }
    }

    public void dismissToast() {
        // Does nothing when no tooltip is held; nulling the handle makes a second call a no-op.
        if (toast != null) {
            toast.dismiss();
            toast = null;
        }
    }

    @Override
    protected void onInitialize(Context context) {
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.password_old));
        items.add(new ProfileItem(ProfileField.password_new));
        items.add(new ProfileItem(ProfileField.password_confirm));
        items.add(new ProfileItem(ProfileField.button, R.string.change));
    }
}
