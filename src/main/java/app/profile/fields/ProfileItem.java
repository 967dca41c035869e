/*
 * Holds one profile row's state, built around a ProfileField from which it copies its view type,
 * and binds that state onto a reused EditProfileAdapter holder. bindViewHolder sets the enabled
 * state and edit mode, then either clears the input filters or writes the display text, and
 * finally sets the icon, end drawable and background. Each branch sets its value both ways,
 * because a holder can carry over state from an earlier row.
 */
package app.profile.fields;

import android.text.InputFilter;
import android.view.View;

import de.lorletec.ui.profile.edit.EditProfileAdapter;

import app.ui.ViewUtils;

public class ProfileItem {
    /**
     * One shared zero-length array; passing it to setFilters removes every input filter from the
     * field.
     */
    private static final InputFilter[] EMPTY_FILTERS = new InputFilter[0];
    public ProfileField fieldType;
    public String title;
    public int index;
    public String value;
    public CharSequence hint;
    public boolean readOnly;
    public boolean disabled;
    public boolean filtered;
    public boolean selected;
    public boolean highlighted;
    /**
     * Copied from the field when the item is built, so a later change to fieldType does not update
     * it.
     */
    public int viewType;


    public ProfileItem(ProfileField fieldType) {
        this.fieldType = fieldType;
        initViewType();
    }

    public ProfileItem(String value, ProfileField fieldType) {
        this.value = value;
        this.fieldType = fieldType;

        initViewType();
    }

    public ProfileItem(ProfileField fieldType, int index) {
        this.fieldType = fieldType;
        this.index = index;
        initViewType();
    }

    /**
     * Goes through the single-argument constructor first, so viewType is already set when the hint
     * is stored.
     */
    public ProfileItem(ProfileField fieldType, String hint) {
        this(fieldType);
        this.hint = hint;
    }

    /**
     * A null field gives view type 0, so an item can be built without a field and still bind.
     */
    private void initViewType() {
        if(fieldType != null) {
            this.viewType = fieldType.viewType;
        } else {
            this.viewType = 0;
        }
    }

    public void bindViewHolder(EditProfileAdapter adapter, EditProfileAdapter.BasicItemHolder holder) {
        // a disabled row takes no clicks; set both ways, since holders are reused
        holder.itemView.setEnabled(!disabled);

        // update state
        adapter.applyEditMode(holder, filtered, !readOnly);

        // A filtered row clears the filters on its edit text and skips bindText, so whatever text
        // the view already holds stays in place.
        if(filtered) {
            if(holder.editText != null) {
                holder.editText.setFilters(EMPTY_FILTERS);
            }
        } else {
            bindText(holder);
        }

        if(highlighted) {
            // show disclosure and selectable item background
            if(holder.moreIcon != null) holder.moreIcon.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(adapter.getSelectableBackground());
        } else {
            // In the branch that is not highlighted, a read-only row loses its end drawable, while
            // an editable row refreshes the value colour instead.
            if(readOnly) {
                if(holder.value != null) ViewUtils.setEndDrawable(holder.value, null);
            } else {
                holder.updateValueColor();
            }
            // Resource id 0 clears the background, removing a selectable background left by a
            // highlighted row that used this holder before.
            holder.itemView.setBackgroundResource(0);
        }

    }

    public void onTextChanged(EditProfileAdapter.BasicItemHolder holder, String newText) {
        // deliberate empty
    }

    private void bindText(EditProfileAdapter.BasicItemHolder holder) {
        if(holder.value != null) {
            holder.value.setText(getDisplayText());
        }
    }

    /**
     * Returns an empty string here, so bindText writes empty text into holder.value whatever this
     * item's value field holds.
     */
    public String getDisplayText() {
        return "";
    }
}
