/*
 * Builds and edits the training and body-data section of a profile editor as a list of typed rows,
 * writing each change straight back into the shared profile object. onInitialize fills the row
 * list, and it adds the partner-search rows only while the profile's partner flag is set. Each
 * on…Bound method copies a profile value into its row's holder, and onTextChanged,
 * applyCheckedValue and the visceral-fat popup write values back. Favorite sports and preferences
 * are edited through two chip groups that exist only once partner search is on; their chosen
 * labels are read out through getSportsNames and getPrefsNames.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.google.android.material.chip.Chip;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.BaseEditProfileActivity;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.mcshape.R;

import app.elletix.ElleTixHolder;
import app.core.ThemeColors;
import app.profile.body.BodycheckEditFragment;
import app.profile.body.ProgressPhotoFragment;
import app.profile.body.TrainingHistoryFragment;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import search.SearchSuggestion;
import app.text.StringLists;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import chips.SuggestionChipGroup;
import resources.ColorResolver;
import recycler.RecyclerSelector;
import nm.TabItem;
import app.session.UserSession;
import app.ui.popup.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Trainings settings data
 *
 */
public class TrainingSettingsEditor extends EditProfileAdapter {

    /**
     * Chip group for favorite sports. It is built together with prefsSuggestions in
     * initSuggestions, so the two are either both null or both set.
     */
    private SuggestionChipGroup sportsSuggestions;
    private SuggestionChipGroup prefsSuggestions;

    public TrainingSettingsEditor(Context context, UserProfile profile, ThemeColors themeColors, UserSession userSession) {
        super(context, profile, themeColors, userSession);
    }

    /**
     * Recolors a chip from the theme decorator only once the decorator is ready; until then the
     * chip keeps its default colors.
     */
    private void styleChip(Chip chip) {
        if (decorator.isReady()) {
            chip.setTextColor(decorator.buttonTextColor);
            chip.setChipIconTint(decorator.getFabTint());
        }
    }

    /**
     * Maps the string id of the chosen popup entry to a stored visceral-fat level. For example,
     * picking "high" stores 7.0, and the redraw of that row then shows the label for (int) 7. Any
     * id not listed, such as the "-" entry's, falls to default and resets the value to 0.
     */
    private boolean onFatLevelSelected(int position, MenuItem i) {
        switch (i.getItemId()) {
            case R.string.very_good:
                profile.appearanceData.fat_visceral = 1.0F;
                break;
            case R.string.good:
                profile.appearanceData.fat_visceral = 3.0F;
                break;
            case R.string.over_standard:
                profile.appearanceData.fat_visceral = 5.0F;
                break;
            case R.string.high:
                profile.appearanceData.fat_visceral = 7.0F;
                break;
            case R.string.very_high:
                profile.appearanceData.fat_visceral = 8.0F;
                break;
            default:
                profile.appearanceData.fat_visceral = 0.0F;
                break;
        }
        // Redraws only the clicked row, so onDropdownBound reads the new value.
        notifyItemChanged(position);
        return false;
    }

    /**
     * Builds both chip groups at most once, and only while partner search is on. If the switch is
     * turned off and on again, the existing groups are reused together with their current
     * selection.
     */
    private void initSuggestions() {

        if (sportsSuggestions == null && profile.profileRecord.seekForTrainingPartner) {
            // The column count is also used for the group width. For example, a count of 3 gives a
            // width of 300.
            int count = ViewUtils.getColumnCount(context, 2);

            int width = 100 * count;
            ColorStateList rowColor = decorator.isReady() ? ColorStateList.valueOf(decorator.getAccentColor()) : ColorResolver.getColorStateList(context, R.color.accent);

            // Stays null when the stored list is empty, so the group then starts without preset
            // chips.
            List<SearchSuggestion> sportSuggestions = null;
            // The stored comma-style string is split into labels, and each label becomes one
            // preselected chip.
            List<String> sports = StringLists.split(profile.profileRecord.favoriteSports);
            if (!EmptyUtils.isEmpty(sports)) {
                sportSuggestions = new ArrayList<>(sports.size());
                for (String name : sports) {
                    sportSuggestions.add(new SearchSuggestion(name));
                }
            }
            sportsSuggestions = new SuggestionChipGroup(context, null,
                    sportSuggestions, R.color.secondary_text, width, count,
                    rowColor,
                    this::styleChip);
            // Lets the user add labels that are not in the preset list and remove chips with their
            // close icon.
            sportsSuggestions.allowNewItems = true;
            sportsSuggestions.closeIconVisible = true;

            List<SearchSuggestion> prefSuggestions = null;
            List<String> prefs = StringLists.split(profile.profileRecord.preferences);
            if (!EmptyUtils.isEmpty(prefs)) {
                prefSuggestions = new ArrayList<>(prefs.size());
                for (String name : prefs) {
                    prefSuggestions.add(new SearchSuggestion(name));
                }
            }
            // Built with the same arguments as the sports group; the anonymous listener applies
            // the same styling as styleChip.
            prefsSuggestions = new SuggestionChipGroup(context, null,
                    prefSuggestions, R.color.secondary_text, width, count,
                    rowColor,
                    new SuggestionChipGroup.ChipListener() {
                        @Override public void onChipStyle(Chip chip) {
                            if (decorator.isReady()) {
                                chip.setTextColor(decorator.buttonTextColor);
                                chip.setChipIconTint(decorator.getFabTint());
                            }
                        }
                    });
            prefsSuggestions.allowNewItems = true;
            prefsSuggestions.closeIconVisible = true;
        }
    }

    /**
     * Returns null rather than an empty list when the group was never built or has no selection.
     * Callers must check for null.
     */
    public List<String> getPrefsNames() {
        if (prefsSuggestions == null) return null;
        List<SearchSuggestion> lst = prefsSuggestions.getSelectedItems();
        if (EmptyUtils.isEmpty(lst)) return null;
        List<String> names = new ArrayList<>(lst.size());
        for(search.SearchSuggestion s : lst) {
            names.add(s.label);
        }
        return names;
    }

    /**
     * Works like getPrefsNames but for the sports group, and it has the same null result when
     * nothing is built or selected.
     */
    public List<String> getSportsNames() {
        if (sportsSuggestions == null) return null;
        List<SearchSuggestion> lst = sportsSuggestions.getSelectedItems();
        if (EmptyUtils.isEmpty(lst)) return null;
        List<String> names = new ArrayList<>(lst.size());
        for(search.SearchSuggestion s : lst) {
            names.add(s.label);
        }
        return names;
    }

    /**
     * Closes whichever suggestion popup is open, checking sports before prefs. It reports the
     * dismiss result, so a caller can use a true value to consume a back press. It returns false
     * when no popup is showing.
     */
    public boolean hasSuggestionSelection() {
        if (sportsSuggestions != null && sportsSuggestions.isPopupShowing()) {
            return sportsSuggestions.dismissPopup();
        } else if (prefsSuggestions != null && prefsSuggestions.isPopupShowing()) {
            return prefsSuggestions.dismissPopup();
        }
        return false;
    }

    /**
     * Re-renders the workout ID row.
     */
    public void refreshWorkoutRow() {
        // Stops at the first matching row. Nothing changes when the workout row is not in the
        // list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).fieldType == ProfileField.training_workout_id) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected void onDropdownBound(DropdownItemHolder dropdownHolder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case training_weight:
                // Weight is shown as its raw float text; it is edited in a separate history
                // screen, not here.
                dropdownHolder.setDropdownText(String.valueOf(profile.appearanceData.weight), item);
                break;
            case health_fat_visceral:
                // The float level is truncated to int before the label lookup, so for example 5.0
                // looks up level 5.
                dropdownHolder.setDropdownText(ElleTixHolder.getVisceralFatLabel((int) profile.appearanceData.fat_visceral, this.context), item);
                break;
        }
    }

    @Override
    protected void onEditBound(EditItemHolder input, ProfileItem item, int position) {
        // plain input without suggestions
        boolean showInput = true;
        // if the input is multiline or not
        boolean multiline = false;
        // Row holders can be reused for other rows, so every layout change made for the
        // description row is undone below for all single-line rows.
        switch (item.fieldType) {
            case training_looking_for_partner_descr:
                input.setTextForField(profile.profileRecord.shortText, item);
                // Moves the input below the label and drops the end alignment, so the free text
                // gets the full row width. A counter shows up to 128 characters.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) input.inputLayout.getLayoutParams();
                // change params for inputview
                // default: right aligned, this is a special case to give the input more space to use
                lp.addRule(RelativeLayout.BELOW, R.id.label);
                lp.removeRule(RelativeLayout.END_OF);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                input.editText.setGravity(Gravity.START);
                input.inputLayout.setCounterEnabled(true);
                input.inputLayout.setCounterMaxLength(128);
                multiline = true;
                break;
            // This row's number is read from and written to bodyFat, and onTextChanged keeps the
            // same pairing.
            case training_height:
                input.setNumberValue(profile.profileRecord.bodyFat, item);
                break;
            case training_waist:
                input.setNumberValue(profile.profileRecord.waistCircumference, item);
                break;
            case training_workout_id:
                input.setTextForField(profile.profileRecord.workoutStr, item);
                break;
            case training_hr_sensor_id:
                input.setTextForField(profile.profileRecord.sensorId, item);
                break;
            case training_body_scan_id:
                input.setTextForField(profile.profileRecord.bodyScanIqId, item);
                break;
            case health_water:
                input.setNumberValue(profile.appearanceData.water, item);
                break;
            case health_muscle_mass:
                input.setNumberValue(profile.appearanceData.muscle_mass, item);
                break;
            case health_fat_mass:
                input.setNumberValue(profile.appearanceData.fat_mass, item);
                break;
            case training_looking_for_partner_sports:
                // After the stored string is set, the edit box is cleared, because the chosen
                // sports show as chips in tagsList rather than as text. The group is attached only
                // when it exists.
                input.setTextForField(profile.profileRecord.favoriteSports, item);
                input.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // clear the edit only, not the suggestion group
                input.editText.getText().clear();
                if (sportsSuggestions != null)
                    sportsSuggestions.attach(input.editText, input.tagsList, -1, null, 0);
                // Marks the row as a chip row, so the plain-input cleanup below does not strip its
                // listeners or hide its tags.
                showInput = false;
                break;
            case training_looking_for_partner_prefs:
                input.setTextForField(profile.profileRecord.preferences, item);
                input.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // clear the edit only, not the suggestion group
                input.editText.getText().clear();
                if (prefsSuggestions != null)
                    prefsSuggestions.attach(input.editText, input.tagsList, -1, null, 0);
                showInput = false;
                break;
            default:
                break;
        }
        // Restores the default single-line layout: right of the label, aligned to the end, with no
        // counter.
        if (!multiline) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) input.inputLayout.getLayoutParams();
            lp.removeRule(RelativeLayout.BELOW);
            lp.addRule(RelativeLayout.END_OF, R.id.label);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            input.editText.setGravity(Gravity.BOTTOM | Gravity.END);
            input.inputLayout.setCounterEnabled(false);
        }
        // For plain inputs, clears any listeners and chip-group bindings left over from an earlier
        // chip row, and hides the tags list.
        if (showInput && input.editText != null) {
            // plain input => remove suggestion
            input.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            input.editText.setOnFocusChangeListener(null);
            input.editText.setOnEditorActionListener(null);
            // Checking only the sports group is enough, since both groups are created together.
            if (sportsSuggestions != null) {
                sportsSuggestions.detachFrom(input.editText);
                prefsSuggestions.detachFrom(input.editText);
            }
            if (input.tagsList != null)
                input.tagsList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onValueBound(ValueItemHolder input, ProfileItem item, int position) {
        switch (item.fieldType) {
            case maxHr:
                // Shows the stored training heart rate as a number; edits come back as text
                // through onTextChanged.
                input.setNumberValue(profile.profileRecord.trainingHeartRate, item);
                break;
        }
    }

    @Override
    protected void onSwitchBound(SwitchItemHolder switchHolder, ProfileItem switchTiem, int position) {
        switch (switchTiem.fieldType) {
            case training_looking_for_partner:
                // Only the partner-search switch is bound here, and its toggles are handled in
                // applyCheckedValue.
                switchHolder.setSwitchChecked(profile.profileRecord.seekForTrainingPartner, switchTiem);
                break;
        }
    }

    @Override
    protected void onHolderClicked(ProfileItem item, int position, View all, TextItemHolder textHolder) {
        // hide soft input on click
        Activity a = (Activity) context;
        ViewUtils.hideKeyboard(a);

        switch (item.fieldType) {
            case training_weight:
                // The sub-screens open only when the context is a BaseEditProfileActivity;
                // otherwise the click does nothing beyond hiding the keyboard.
                if (context instanceof BaseEditProfileActivity)
                    (((BaseEditProfileActivity) context)).addFragmentWithType(new TrainingHistoryFragment(), ProfileField.training_weight);
                break;
            case health_muscle_distribution:
                if (context instanceof BaseEditProfileActivity)
                    (((BaseEditProfileActivity) context)).addFragment(new BodycheckEditFragment(), R.string.muscle_distribution);
                break;
            case health_fat_visceral:
                // The popup entries use the same string ids that onFatLevelSelected switches on.
                // The last entry, "-", maps to the default case.
                ArrayList<TabItem> items = new ArrayList<>(6);
                items.add(new TabItem(context, R.string.very_good));
                items.add(new TabItem(context, R.string.good));
                items.add(new TabItem(context, R.string.over_standard));
                items.add(new TabItem(context, R.string.high));
                items.add(new TabItem(context, R.string.very_high));
                items.add(new TabItem("-", -1));
                PopupMenuHelper.show(context, all, items, i -> onFatLevelSelected(position, i));
                break;
            case training_before_after:
                if (context instanceof BaseEditProfileActivity)
                    (((BaseEditProfileActivity) context)).addFragmentWithType(new ProgressPhotoFragment(), ProfileField.training_before_after);
                break;
        }
    }

    @Override
    protected void onTextChanged(RecyclerSelector.BaseViewHolder bvh, ProfileItem item, String newValue) {
        // Writes typed text into the profile on each change. Sports and preferences are not stored
        // here, since they are read from the chip groups. Weight and visceral fat are set through
        // other screens.
        switch (item.fieldType) {
            case training_height:
                // Numbers go through parseFloatOrZero or parseIntOrZero; text fields are stored as
                // typed.
                profile.profileRecord.bodyFat = parseFloatOrZero(newValue);
                break;
            case training_waist:
                profile.profileRecord.waistCircumference = parseFloatOrZero(newValue);
                break;
            case training_workout_id:
                profile.profileRecord.workoutStr = newValue;
                break;
            case training_hr_sensor_id:
                profile.profileRecord.sensorId = newValue;
                break;
            case training_body_scan_id:
                profile.profileRecord.bodyScanIqId = newValue;
                break;
            case health_water:
                profile.appearanceData.water = parseFloatOrZero(newValue);
                break;
            case health_muscle_mass:
                profile.appearanceData.muscle_mass = parseFloatOrZero(newValue);
                break;
            case health_fat_mass:
                profile.appearanceData.fat_mass = parseFloatOrZero(newValue);
                break;
            case training_looking_for_partner_descr:
                profile.profileRecord.shortText = newValue;
                break;
            case maxHr:
                profile.profileRecord.trainingHeartRate = parseIntOrZero(newValue);
                break;
        }
    }

    @Override
    protected void applyCheckedValue(ProfileItem item, int position, boolean checkedValue) {
        switch (item.fieldType) {
            case training_looking_for_partner:
                // Stores the flag first, then adds or removes the three dependent rows.
                profile.profileRecord.seekForTrainingPartner = checkedValue;
                if (!checkedValue) {
                    // Removes the description, sports and prefs rows; the chip groups and their
                    // selections stay in memory.
                    removeFieldGroup(ProfileField.training_looking_for_partner_descr,
                            ProfileField.training_looking_for_partner_sports, ProfileField.training_looking_for_partner_prefs);
                } else {
                    // Builds the groups before the rows are inserted, so onEditBound finds them
                    // non-null when it binds the sports and prefs rows.
                    initSuggestions();
                    // Inserts the rows directly after the switch, in the same order onInitialize
                    // uses.
                    insertFieldsAfter(ProfileField.training_looking_for_partner,
                            ProfileField.training_looking_for_partner_descr,
                            ProfileField.training_looking_for_partner_sports,
                            ProfileField.training_looking_for_partner_prefs);
                }
                break;
            default:
                // Any other switch is left to the base adapter.
                super.applyCheckedValue(item, position, checkedValue);
        }
    }

    @Override
    protected void onInitialize(Context context) {
        // The order of rows here is the display order; refreshWorkoutRow and the partner-row
        // insertion find rows by field type.
        items = new ArrayList<>();
        // training
        items.add(new ProfileItem(ProfileField.header, R.string.search_for_training_partner));
        items.add(new ProfileItem(ProfileField.training_looking_for_partner));
        // Partner rows appear only when the flag is already set, which matches the state that
        // applyCheckedValue keeps.
        if (profile.profileRecord.seekForTrainingPartner) {
            items.add(new ProfileItem(ProfileField.training_looking_for_partner_descr));
            items.add(new ProfileItem(ProfileField.training_looking_for_partner_sports));
            items.add(new ProfileItem(ProfileField.training_looking_for_partner_prefs));
        }
        items.add(new ProfileItem(ProfileField.header, R.string.integrations));
        // The same hint string is filled with "6" for the workout id and "12" for the sensor id.
        items.add(new ProfileItem(ProfileField.training_workout_id, context.getString(R.string.must_be_6_chars, "6")));
        items.add(new ProfileItem(ProfileField.training_hr_sensor_id, context.getString(R.string.must_be_6_chars, "12")));
        items.add(new ProfileItem(ProfileField.training_body_scan_id, context.getString(R.string.body_scan_id_hint)));

        items.add(new ProfileItem(ProfileField.header, R.string.body_data));
        items.add(new ProfileItem(ProfileField.training_height));
        items.add(new ProfileItem(ProfileField.training_weight));
        items.add(new ProfileItem(ProfileField.maxHr));
        items.add(new ProfileItem(ProfileField.training_waist));
        items.add(new ProfileItem(ProfileField.training_before_after));

        items.add(new ProfileItem(ProfileField.header, R.string.body_composition));
        items.add(new ProfileItem(ProfileField.health_water));
        items.add(new ProfileItem(ProfileField.health_muscle_mass));
        items.add(new ProfileItem(ProfileField.health_muscle_distribution));
        items.add(new ProfileItem(ProfileField.health_fat_mass));
        items.add(new ProfileItem(ProfileField.health_fat_visceral));
        // Runs last so the chip groups exist before the first bind whenever partner search was
        // already on.
        initSuggestions();
    }
}
