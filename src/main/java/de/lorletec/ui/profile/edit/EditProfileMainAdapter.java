/*
 * Feeds the main edit-profile list, where each item is a string resource id that serves as both
 * key and label. Items equal to R.string.logout get view type 1 and a button layout; all others
 * use the base list-item layout. Binding sets the label and enables or disables it according to
 * isItemDisabled, and each holder sends its clicks to the base adapter's createClickListener.
 */
package de.lorletec.ui.profile.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.lorletec.core.db.model.UserProfile;
import de.mcshape.R;

import recycler.RecyclerSelector;

public class EditProfileMainAdapter extends RecyclerSelector.AdapterBase<Integer, EditProfileMainAdapter.LabelViewHolder> {
    /**
     * Profile the list describes; the activity replaces it and redraws the list when the back
     * stack empties.
     */
    protected UserProfile profile;
    protected boolean showLogout;


    public EditProfileMainAdapter(UserProfile p, boolean showLogout) {
        super(R.layout.activity_edit_profile_main_list_item);

        profile = p;
        this.showLogout = showLogout;
    }

    @Override
    public int getItemLayout(int viewType) {
        // buttons get a special layout
        if (viewType == 1) {
            // View type 1 comes from getItemViewType, and only for the logout item.
            return R.layout.activity_edit_profile_main_list_item_button;
        } else {
            return super.getItemLayout(viewType);
        }
    }

    protected CharSequence getItemLabel(LabelViewHolder holder, Integer s) {
        // The item itself is a string resource id, resolved with the holder's resources.
        return holder.itemView.getResources().getText(s);
    }

    /**
     * Check if this item should be disabled
     *
     * @param s the item to check
     * @return true if the item should be disabled, otherwise false
     */
    protected boolean isItemDisabled(Integer s) {
        throw null;
    }

    /**
     * Override this to prepare buttons
     *
     * @param view the button view
     */
    protected void onButtonCreated(View view) {
        throw null;
    }

    @Override
    public void bindItem(LabelViewHolder holder, int position, Integer s) {
        holder.label.setText(getItemLabel(holder, s));
        // Enabled is set both ways because holders are reused for other items.
        if (isItemDisabled(s)) {
            holder.label.setEnabled(false);
        } else {
            holder.label.setEnabled(true);
        }
    }

    @Override
    public LabelViewHolder createViewHolder(View itemView, int viewType) {
        return new LabelViewHolder(itemView);
    }

    public class LabelViewHolder extends RecyclerSelector.BaseViewHolder {

        public TextView label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            // Only the button layout yields a Button, so onButtonCreated runs once for each logout
            // holder when it is created.
            if (label instanceof Button) {
                onButtonCreated(label);
            }

            itemView.setOnClickListener(EditProfileMainAdapter.this.createClickListener(this));

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The Integer item is unboxed and compared with the logout string resource id.
        if (items.get(position) == R.string.logout) return 1;
        else
            return 0;
    }
}
