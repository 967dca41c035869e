/*
 * Adapter for a list of import on/off switches for one data source, built from the field list of
 * that source with each start state read from the session. A tap on the row or a change of the
 * switch flips the item's enabled flag, redraws the row and reports it to itemClickListener. For
 * Runtastic the switches depend on each other: pace needs duration and distance, so the click
 * handler changes those rows as well and reports each of them too.
 */
package app.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.annotations.HolderConstructor;
import app.binding.ImportDataListItemBinding;
import app.branodor.ImportSetting;
import app.branodor.ImportSource;
import app.profile.fields.ProfileField;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;
import app.session.UserSession;

import java.util.ArrayList;

public class SyncToggleAdapter extends RecyclerSelector.AdapterBase<ImportSetting, SyncToggleAdapter.SyncToggleViewHolder> {

    private final UserSession prefs;
    private final ImportSource type;

    public SyncToggleAdapter(ImportSource type, UserSession prefs) {
        this.prefs = prefs;
        this.type = type;
        // Only runtastic and google_fit fill items; any other source leaves items as the base
        // class has them.
        switch (type) {
            case runtastic:
                populateRuntasticItems();
                break;
            case google_fit:
                populateGoogleFitItems();
                break;
            default:
                break;
        }
    }

    private void populateItems(ProfileField[] settings) {
        this.items = new ArrayList<>(settings.length);
        for (ProfileField e : settings) {
            // The enum constant's name is the key for the stored enabled state.
            this.items.add(new ImportSetting(e, prefs.isEnabled(e.name())));
        }
    }

    private void populateGoogleFitItems() {
        populateItems(ProfileField.gfitSettings());
    }

    private void populateRuntasticItems() {
        populateItems(ProfileField.runtasticSettings());
    }

    public class SyncToggleViewHolder extends RecyclerSelector.BindingHolder<ImportDataListItemBinding, ImportSetting> {

        @HolderConstructor
        public SyncToggleViewHolder(ImportDataListItemBinding binding) {
            super(binding);
            // The switch routes its change into a row click, so both touch paths run
            // onItemClicked.
            binding.dataSwitch.setOnCheckedChanged(this::onCheckChanged);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onCheckChanged(CompoundButton button, boolean b) {
            itemView.performClick();
        }

        private void onItemClicked(View v) {
            if (EmptyUtils.isEmpty(items)) return;
            // A position outside items, such as NO_POSITION (-1) during a layout change, ends the
            // click without a change.
            int index = getBindingAdapterPosition();
            if (index < 0 || index > items.size() - 1) return;
            ImportSetting item = items.get(index);
            if (item == null) return;
            item.enabled = !item.enabled;

            notifyItemChanged(index);

            if (type == ImportSource.runtastic) {
                // Example: switching pace on sets enableAllOthers, so duration and distance are
                // turned on if off; switching duration or distance off sets disablePace, so pace
                // is turned off if on. Turning duration on or pace off touches no other row.
                boolean enableAllOthers = false;
                boolean disablePace = false;

                if (item.source == ProfileField.settings_runtastics_pace) {
                    enableAllOthers = item.enabled;
                } else if (item.source == ProfileField.settings_runtastics_duration || item.source == ProfileField.settings_runtastics_distance) {
                    disablePace = !item.enabled;
                }
                for (int i = 0; i < items.size(); i++) {
                    ImportSetting other = items.get(i);
                    if (other.source == item.source) continue;

                    if (enableAllOthers &&
                            !other.enabled &&
                            (other.source == ProfileField.settings_runtastics_duration ||
                                    other.source == ProfileField.settings_runtastics_distance)) {
                        // pace needs duration and distance
                        other.enabled = true;
                        // Dependent changes go to the listener before the clicked item, each with
                        // position 0.
                        if (itemClickListener != null) itemClickListener.onItemClick(other, 0, null, null);
                        notifyItemChanged(i);
                    } else if (disablePace &&
                            other.enabled &&
                            other.source == ProfileField.settings_runtastics_pace) {
                        // without duration or distance pace is turned off
                        other.enabled = false;
                        if (itemClickListener != null) itemClickListener.onItemClick(other, 0, null, null);
                        notifyItemChanged(i);
                    }
                }
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, 0, null, null);
            }
        }

        @Override
        public void bind(ImportSetting item) {
            binding.dataSwitch.setText(item.source.titleRes);
            binding.dataSwitch.setChecked(item.enabled);
        }
    }

}
