/*
 * Shows switches for run metrics, with their first states read from app preferences under each
 * field's enum name. Toggling a switch keeps pace dependent on both duration and distance and
 * refreshes any row it changes. It then calls itemClickListener with a null item.
 * getRuntasticSettings and applyRuntasticSettings convert between the rows and a MetricFilter for
 * duration, distance, pace and calories. Unlike ProfileSettingsAdapter, a toggle here writes
 * nothing to preferences.
 */
package settings;

import android.content.Context;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.workout.model.MetricFilter;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;

import java.util.ArrayList;

import app.session.UserSession;

public class RuntasticSettingsAdapter extends EditProfileAdapter {
    
    public RuntasticSettingsAdapter(Context c, ThemeColors themeColors, UserSession s, UserProfile p) {
        super(c, themeColors, s, p);
        useCallbacks = true;
    }

    private void addSetting(ProfileField field) {
        ProfileItem i = new ProfileItem(field);
        i.selected = helper.getAppPreferences().getBoolean(i.fieldType.name());
        items.add(i);
    }

    @Override
    protected void onSwitchBound(SwitchItemHolder h, ProfileItem pi, int position) {
        h.setSwitchChecked(pi.selected, pi);
    }

    @Override
    protected void applyCheckedValue(ProfileItem pi, int position, boolean checked) {
        pi.selected = checked;
        // Pace turned on sets oneMustBeChecked, and duration or distance turned off sets
        // oneMustBeUnchecked. Calories, or pace turned off, sets neither, so no other row changes.
        boolean oneMustBeChecked = false;
        boolean oneMustBeUnchecked = false;
        if (pi.fieldType == ProfileField.settings_runtastics_pace) {
            oneMustBeChecked = checked;
        } else if (pi.fieldType == ProfileField.settings_runtastics_duration || pi.fieldType == ProfileField.settings_runtastics_distance) {
            oneMustBeUnchecked = !checked;
        }
        // The toggled row is skipped. For example, checking pace while duration is off and
        // distance is on turns duration on and redraws only that row. Unchecking distance while
        // pace is on turns pace off.
        for (int i = 0; i < items.size(); i++) {
            ProfileItem item = items.get(i);
            if (item.fieldType == pi.fieldType) {
                continue;
            }
            if (oneMustBeChecked && !item.selected) {
                // pace is checked, duration and distance must be checked
                if (item.fieldType == ProfileField.settings_runtastics_duration || item.fieldType == ProfileField.settings_runtastics_distance) {
                    item.selected = true;
                    notifyItemChanged(i);
                }
            } else if (oneMustBeUnchecked && item.selected) {
                // duration or distance is unchecked, pace must be unchecked
                if (item.fieldType == ProfileField.settings_runtastics_pace) {
                    item.selected = false;
                    notifyItemChanged(i);
                }
            }

        }
        // Reports the change with a null item and position 0;
        // RuntasticSettingsFragment.onItemClick acts only when the item is null.
        itemClickListener.onItemClick(null, 0, null, null);
    }

    public MetricFilter getRuntasticSettings() {
        // Only the four listed field types are copied, and rows of any other type are ignored.
        MetricFilter mf = new MetricFilter();
        for (ProfileItem i : items) {
            switch (i.fieldType) {
                case settings_runtastics_duration:
                    mf.duration = i.selected;
                    break;
                case settings_runtastics_distance:
                    mf.distance = i.selected;
                    break;
                case settings_runtastics_pace:
                    mf.pace = i.selected;
                    break;
                case settings_runtastics_calories:
                    mf.calories = i.selected;
                    break;
            }
        }
        return mf;
    }

    public void applyRuntasticSettings(MetricFilter mf) {
        // Only rows whose value differs are changed and redrawn, so applying identical settings
        // redraws nothing. Values are taken as given, without the pace rule from
        // applyCheckedValue.
        for (int i = 0; i < items.size(); i++) {
            ProfileItem item = items.get(i);
            switch (item.fieldType) {
                case settings_runtastics_duration:
                    if (item.selected != mf.duration) {
                        item.selected = mf.duration;
                        notifyItemChanged(i);
                    }
                    break;
                case settings_runtastics_distance:
                    if (item.selected != mf.distance) {
                        item.selected = mf.distance;
                        notifyItemChanged(i);
                    }
                    break;
                case settings_runtastics_pace:
                    if (item.selected != mf.pace) {
                        item.selected = mf.pace;
                        notifyItemChanged(i);
                    }
                    break;
                case settings_runtastics_calories:
                    if (item.selected != mf.calories) {
                        item.selected = mf.calories;
                        notifyItemChanged(i);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onInitialize(Context c) {
        // Items are rebuilt from scratch from ProfileField.runtasticSettings(), one row for each
        // entry.
        items = new ArrayList<>();
        for (ProfileField fieldType : ProfileField.runtasticSettings()) {
            addSetting(fieldType);
        }
    }
}
