/*
 * Drives a RecyclerView list of profile fields that the user can view, edit, toggle and validate.
 * Each ProfileItem's viewType decides which holder class and layout onCreateViewHolder inflates.
 * BasicItemHolder rows are filled by onBindHolder and bindSpecialItem, which then copy whatever
 * widget ended up visible back into the item. TextItemHolder and its subclasses fill themselves in
 * their own bind overrides and hand off to the empty protected hooks that subclasses override.
 * Widget listeners write changes back into the items through applyCheckedState, applyCheckedValue
 * and setFieldText. The shared fields highlightPosition and highlightPending carry a one-shot
 * highlight request from highlightField or the keyboard Next action into the next bind of that
 * row.
 */
package de.lorletec.ui.profile.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.AppConfig;
import de.lorletec.api.model.TitleValue;
import de.lorletec.common.views.DecimalDigitsWatcher;
import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.common.views.SwitchOnOff;
import de.lorletec.core.db.model.UserProfile;
import de.mcshape.R;

import android.animation.ArgbEvaluator;
import chooser.TitleChooser;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import recycler.RecyclerSelector;
import app.auth.AuthDataStore;
import app.session.UserSession;
import app.core.ThemeColors;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SimpleTextWatcher;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Items live in the inherited items list; every insert and remove helper below edits that list and
 * then sends the matching notify call, so positions and view state stay in step.
 */
public class EditProfileAdapter extends RecyclerSelector.AdapterBase<ProfileItem, RecyclerSelector.BaseViewHolder> {

    /**
     * A single zero-length filter array reused by applyFieldConfig to clear a length limit without
     * allocating a new array on each bind.
     */
    private static final InputFilter[] EMPTY_FILTERS = new InputFilter[0];
    /**
     * Tints checkbox, switch and change icon when each BasicItemHolder is built, but only if
     * isReady() returns true at that moment.
     */
    protected ThemeColors decorator;
    protected Context context;
    protected AuthDataStore callbacks;
    protected UserSession helper;
    /**
     * applyCheckedValue writes over16 here for the age confirmation row, and validateFields reads
     * over16 and birthdate from it.
     */
    protected UserProfile profile;
    /**
     * When true, bindSpecialItem hands the whole bind to item.bindViewHolder and setFieldText
     * sends edits to item.onTextChanged instead of storing them directly.
     */
    protected boolean useCallbacks;

    /**
     * Fields listed here get a " *" suffix on their label and, outside age confirmation mode, must
     * have a non-empty value for validateFields to pass; null turns off both.
     */
    protected List<ProfileField> requiredFields;

    /**
     * Read when each BasicItemHolder is constructed and on later binds, so flipping it after
     * holders exist changes focus, clear icon and switch behaviour only from then on.
     */
    protected boolean readOnly;
    /**
     * Both label colours are resolved once from resources in the constructor.
     */
    protected int selectedLabelColor;
    protected int unselectedLabelColor;
    /**
     * Cached attribute resource id; 0 means it has not been resolved yet.
     */
    private int selectableBackground;
    /**
     * Lazily created and shared by every holder; because it is the same instance, removing before
     * adding keeps a field from getting it twice.
     */
    private TextWatcher integerWatcher;
    private TextWatcher decimalWatcher;
    /**
     * Row to highlight on its next bind, or -1 for none; highlightIfNeeded resets it to -1 once
     * used.
     */
    private int highlightPosition;
    /**
     * Set only by highlightField, so a highlight from the keyboard Next action focuses the next
     * row without the background blink.
     */
    private boolean highlightPending;

    /**
     * Delegates with the arguments reordered and no AuthDataStore.
     */
    public EditProfileAdapter(Context c, ThemeColors decorator, UserSession helper, UserProfile profile) {
        this(c, profile, decorator, helper, null);
    }

    /**
     * Same as the main constructor with a null AuthDataStore.
     */
    public EditProfileAdapter(Context c, UserProfile profile, ThemeColors decorator, UserSession helper) {
        this(c, profile, decorator, helper, null);
    }

    /**
     * The watcher built with 1 is the one applyFieldConfig installs for decimalLimit 1.
     */
    private TextWatcher getIntegerWatcher() {
        if (integerWatcher == null) {
            integerWatcher = new DecimalDigitsWatcher(1);
        }
        return integerWatcher;
    }

    /**
     * The watcher built with 2 serves decimalLimit 2 rows and Float values shown by
     * showNumberValue.
     */
    private TextWatcher getDecimalWatcher() {
        if (decimalWatcher == null) {
            decimalWatcher = new DecimalDigitsWatcher(2);
        }
        return decimalWatcher;
    }

    /**
     * Both run from the constructor, before any subclass field initializers, so an override must
     * not depend on the subclass's own fields being set yet.
     */
    protected void onInitialize(Context c) { }
    /**
     * Gets the application context rather than the context passed to the constructor.
     */
    protected void onContextAvailable(Context c) { }
    /**
     * Called from DropdownItemHolder.bind while binding is true.
     */
    protected void onDropdownBound(DropdownItemHolder holder, ProfileItem item, int position) { }
    /**
     * Called from the EditItemHolder text watcher after each edit, except while that holder is
     * binding.
     */
    protected void onTextChanged(RecyclerSelector.BaseViewHolder holder, ProfileItem item, String txt) { }
    /**
     * Called from IconItemHolder.bind; unlike the other bound hooks it runs without the binding
     * flag set.
     */
    protected void onIconBound(IconItemHolder holder, ProfileItem item, int position) { }
    /**
     * Called from EditItemHolder.bind while binding is true, so text the override writes does not
     * reach onTextChanged.
     */
    protected void onEditBound(EditItemHolder holder, ProfileItem item, int position) { }
    /**
     * Called while binding is true, so setting the checkbox here does not reach applyCheckedState.
     */
    protected void onCheckBoxBound(CheckBoxItemHolder holder, ProfileItem item, int position) { }
    protected void onValueBound(ValueItemHolder holder, ProfileItem item, int position) { }
    protected void onSwitchBound(SwitchItemHolder holder, ProfileItem item, int position) { }
    /**
     * Runs after the itemClickListener has handled a BasicItemHolder click.
     */
    protected void onItemClicked(ProfileItem item, int position, View view, BasicItemHolder holder) { }
    /**
     * Runs after the itemClickListener has handled a TextItemHolder row click.
     */
    protected void onHolderClicked(ProfileItem item, int position, View view, TextItemHolder holder) { }
    /**
     * Called only from the MainItemHolder constructor, after labels and the click listener are set
     * up.
     */
    protected void onHolderCreated(TextItemHolder holder) { }

    /**
     * Passes the basic item layout to the base adapter.
     */
    public EditProfileAdapter(Context c, UserProfile profile, ThemeColors decorator, UserSession helper, AuthDataStore callbacks) {
        super(R.layout.activity_edit_profile_basic_list_item);

        selectedLabelColor = ContextCompat.getColor(c, R.color.edit_profile_selected_label);
        unselectedLabelColor = ContextCompat.getColor(c, R.color.edit_profile_unselected_label);

        this.decorator = decorator;
        this.callbacks = callbacks;
        this.helper = helper;
        this.profile = profile;

        this.context = c;

        onInitialize(c);
        // The application context outlives the activity, so hooks may keep it.
        onContextAvailable(c.getApplicationContext());
        // Set after the hooks, so any value a hook stores here is reset to "no highlight".
        highlightPosition = -1;
    }

    @Override
    public BasicItemHolder createViewHolder(View view, int viewType) {
        return new BasicItemHolder(view);
    }

    /**
     * The callback updates the data first, then the row is rebound so it shows the chosen title.
     */
    private void onTitleValueChosen(TitleChooser.Callback callback, int position, TitleValue item) {
        callback.onTitleChosen(item);
        notifyItemChanged(position);
    }

    /**
     * Layouts differ in which children they contain, so a missing view is simply skipped.
     */
    private void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the row into a checkbox row: every other value widget and the label are hidden. The
     * checkbox shows the field title and the given checked state. The description appears only
     * when desc is non-null. bindSpecialItem uses it for the age confirmation row, checked from
     * profile.over16.
     */
    protected void bindTextValue(BasicItemHolder holder, ProfileItem item, CharSequence desc, boolean checked) {
        if (holder.editText != null) {
            holder.editText.setVisibility(View.GONE);
        }
        prepareEditText(holder);
        holder.label.setVisibility(View.GONE);
        hideView(holder.value);
        hideView(holder.changeIcon);
        if (desc == null) {
            hideView(holder.description);
        } else {
            if (holder.description != null) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(desc);
            }
        }
        if (holder.switchView != null) {
            holder.switchView.setVisibility(View.GONE);
        }
        if (holder.checkBox != null) {
            holder.checkBox.setText(item.fieldType.getTitle(holder.itemView.getContext()));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checked);
        }
    }


    /**
     * Removes the first item whose field equals the given one, whatever its index, and returns its
     * old position or -1.
     */
    protected int removeField(ProfileField field) {
        return removeFieldNotifying(field, true);
    }

    /**
     * Empty or unparsable text gives 0: "1.5" gives 1.5f, but "1,5" makes Float.parseFloat throw
     * and so gives 0f.
     */
    protected float parseFloatOrZero(String value) {
        if (EmptyUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Returns the first position whose field equals the argument; rows with a null fieldType never
     * match because equals(null) is false.
     */
    protected int indexOfField(ProfileField field) {
        if (EmptyUtils.isEmpty(this.items) || field == null) {
            return -1;
        }
        for (int a = 0; a < this.items.size(); a++) {
            ProfileField profileField = this.items.get(a).fieldType;
            if (field.equals(profileField)) {
                return a;
            }
        }
        return -1;
    }

    /**
     * The attribute is resolved against the adapter's context on first use; if it resolves to 0,
     * it is resolved again on each call.
     */
    public int getSelectableBackground() {
        if (selectableBackground == 0) {
            selectableBackground = ViewUtils.resolveAttr(context, R.attr.selectableItemBackground);
        }
        return selectableBackground;
    }

    /**
     * "12" gives 12, while "12.5" or an out-of-int-range value such as "3000000000" makes parseInt
     * throw and gives 0, the same as empty input.
     */
    protected int parseIntOrZero(String value) {
        if (EmptyUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only the first matching row is rebound, even if the field occurs more than once.
     */
    public void refreshField(ProfileField field) {
        if (EmptyUtils.isEmpty(items) || field == null) {
            return;
        }
        for (int a = 0; a < items.size(); a++) {
            ProfileItem item = items.get(a);
            if (item.fieldType != null && item.fieldType.equals(field)) {
                notifyItemChanged(a);
                break;
            }
        }
    }


    /**
     * showEditMode resets the input type to plain text, so callers that need another type set it
     * after this returns.
     */
    public void showTextValue(String txt, BasicItemHolder holder) {
        showEditMode(holder, true);
        if (holder.editText != null) {
            holder.editText.setText(txt);
        }
        if (holder.changeIcon != null) {
            holder.changeIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void showDecimalText(String txt, BasicItemHolder holder) {
        showTextValue(txt, holder);
        if (holder.editText != null) {
            // Set after showTextValue, because its edit-mode switch forces TYPE_CLASS_TEXT.
            holder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    protected void showPlainText(String txt, BasicItemHolder holder) {
        showTextValue(txt, holder);
        if (holder.editText != null) {
            holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Returns the value of the first row for this field, or null when no row has it; getFieldValue
     * must return a String or null here, or the cast throws.
     */
    public String getStringValue(ProfileField field) {
        for (ProfileItem item : items) {
            if (item.fieldType != null && field.equals(item.fieldType)) {
                return (String) getFieldValue(item);
            }
        }
        return null;
    }

    /**
     * Subclasses can override this to supply values held elsewhere; validateFields and
     * getStringValue both read through it.
     */
    protected Object getFieldValue(ProfileItem item) {
        return item.value;
    }

    /**
     * Float values get decimal input and the two-digit watcher, removed first so it is never added
     * twice. Other numbers get plain number input and lose the decimal watcher, while the integer
     * watcher is left as it is. Example: an Integer 0 with showZero false ends up as empty text.
     */
    public void showNumberValue(Number number, BasicItemHolder holder, boolean showZero) {
        showEditMode(holder, true);
        prepareEditText(holder);
        if (holder.editText != null) {
            if (number instanceof Float) {
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.editText.removeTextChangedListener(getDecimalWatcher());
                holder.editText.addTextChangedListener(getDecimalWatcher());
            } else {
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (decimalWatcher != null) {
                    holder.editText.removeTextChangedListener(decimalWatcher);
                }
            }
        }
        holder.setNumberValue(number, showZero);
    }

    /**
     * Empty hook, run before bindTextValue and showNumberValue change the edit text.
     */
    protected void prepareEditText(BasicItemHolder holder) {
    }


    /**
     * Only BasicItemHolder rows are handled here; the other holder classes fill themselves in
     * their own bind methods.
     */
    @Override
    public void onBindHolder(RecyclerSelector.BaseViewHolder holder, int position, ProfileItem item) {
        if (holder instanceof BasicItemHolder) {
            BasicItemHolder basicHolder = (BasicItemHolder) holder;

            basicHolder.item = item;
            // Items with no field show their plain title; otherwise the field supplies its
            // localized title.
            String title = item.fieldType == null ? item.title : item.fieldType.getTitle(basicHolder.itemView.getContext());
            if (requiredFields != null && requiredFields.contains(item.fieldType)) {
                basicHolder.label.setText(title + " *");
            } else {
                basicHolder.label.setText(title);
            }
            basicHolder.itemView.setTag(item);
            // Stays true while bindSpecialItem runs, so code called from it can tell a bind from a
            // user change.
            basicHolder.binding = true;
            bindSpecialItem(basicHolder, item, position);
            // Copies back whichever widget bindSpecialItem left visible, checked in this order, so
            // the item matches what is displayed. Text wins over switch and checkbox state, and
            // the value view must exist because it is used without a null check.
            if (basicHolder.editText != null && basicHolder.editText.getVisibility() == View.VISIBLE) {
                item.value = basicHolder.editText.getText().toString();
            } else if (basicHolder.value.getVisibility() == View.VISIBLE) {
                item.value = basicHolder.value.getText().toString();
            } else if (basicHolder.switchView != null && basicHolder.switchView.getVisibility() == View.VISIBLE) {
                item.selected = basicHolder.switchView.isChecked();
            } else if (basicHolder.checkBox != null && basicHolder.checkBox.getVisibility() == View.VISIBLE) {
                item.selected = basicHolder.checkBox.isChecked();
            }
            basicHolder.binding = false;
        }
    }

    /**
     * Returns true when the row was fully handled and the generic steps below were skipped.
     * Headers and sub items return before the checkbox is hidden and before any highlight is
     * applied.
     */
    protected boolean bindSpecialItem(BasicItemHolder holder, ProfileItem item, int position) {
        if (useCallbacks) {
            item.bindViewHolder(this, holder);
            return true;
        }

        if (AppConfig.ageConfirmation && item.fieldType == ProfileField.underage_confirmation) {
            bindTextValue(holder, item, item.fieldType.getDescription(holder.itemView.getContext()), profile.over16);
            return true;
        }

        if (item.fieldType == ProfileField.header) {
            return true;
        }

        if (item.fieldType == ProfileField.sub_item) {
            return true;
        }

        // A field with a negative title resource and a positive description resource shows that
        // description in the value view.
        if (item.fieldType != null && item.fieldType.titleRes < 0 && item.fieldType.descrRes > 0) {
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText(item.fieldType.descrRes);
        }

        if (holder.checkBox != null) {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Only rows that reach this point can take a pending highlight.
        holder.highlightIfNeeded(position);
        return false;
    }



    protected void insertFieldItem(ProfileItem item, int pos) {
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    /**
     * Stores the state both as text ("true" or "false") and as the selected flag, and mirrors it
     * into profile.over16 for the age confirmation row.
     */
    protected void applyCheckedValue(ProfileItem item, int pos, boolean checked) {
        if (item == null) {
            return;
        }
        item.value = "" + checked;
        item.selected = checked;
        if (AppConfig.ageConfirmation) {
            if (item.fieldType == ProfileField.underage_confirmation) {
                profile.over16 = checked;
            }
        }
    }

    /**
     * Inserts fieldInside right after the first row whose field equals field, unless it is already
     * there. Example: [A, B] with (A, X) inserts at 1 to give [A, X, B] and returns 1; a second
     * call sees X at 1 and returns 1 without inserting. Returns -1 when field is absent or the
     * list is empty. Rows before the match must have a non-null field, since equals is called on
     * each.
     */
    protected int insertFieldAfter(ProfileField field, ProfileField fieldInside) {
        int pos = -1;
        if (EmptyUtils.isEmpty(items)) {
            return -1;
        }
        for (int a = 0; a < items.size(); a++) {
            if (items.get(a).fieldType.equals(field)) {
                pos = a;
                break;
            }
        }
        if (pos >= 0) {
            // check if already existing
            pos++;
            if (pos < items.size() && items.get(pos).fieldType.equals(fieldInside)) {
                return pos;
            }
            items.add(pos, new ProfileItem(fieldInside));
            notifyItemInserted(pos);
        }
        return pos;
    }

    /**
     * Inserts without checking for duplicates; the index must be between 0 and the list size.
     */
    protected void insertField(ProfileField profileField, int index) {
        items.add(index, new ProfileItem(profileField));
        notifyItemInserted(index);
    }

    /**
     * Scans the whole list first, so the field is added at pos only if no row already has it.
     */
    protected void insertFieldIfAbsent(ProfileField field, int pos) {
        for (ProfileItem item : items) {
            if (item.fieldType != null && item.fieldType.equals(field)) {
                return;
            }
        }
        items.add(pos, new ProfileItem(field));
        notifyItemInserted(pos);
    }

    /**
     * Inserts the given fields in order after the first row whose field equals field. It stops as
     * soon as the row that followed field already matches the next field to insert, compared by
     * identity. Example: [A, B, C, D] with (A, X, Y) gives [A, X, Y, B, C, D] and one range
     * notify; a second call finds X at 1 and adds nothing. Nothing is inserted when field is the
     * last or second to last row, because count is taken before any insert.
     */
    protected void insertFieldsAfter(ProfileField field, ProfileField... fieldsInside) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        int count = items.size();
        for (int a = 0; a < count; a++) {
            if (items.get(a).fieldType.equals(field)) {
                a++;
                if (a >= count - 1) {
                    break;
                }
                int cnt = 0;
                // After cnt inserts, position a + b equals a + cnt, which is the row that
                // originally followed field, now pushed past the new rows.
                for (int b = 0; b < fieldsInside.length && a + b < count; b++) {
                    ProfileField itemInside = items.get(a + b).fieldType;
                    if (itemInside != null && itemInside == fieldsInside[b]) {
                        break;
                    }
                    items.add(a + cnt, new ProfileItem(fieldsInside[b]));
                    cnt++;
                }
                if (cnt > 0) {
                    notifyItemRangeInserted(a, cnt);
                }
                break;
            }
        }
    }

    /**
     * Removes the first row whose field is groupFields[0], then any directly following rows that
     * match the rest of the group in order. Example: [H, P, Q, Z] with (H, P, Q) removes three
     * rows from position 0 and leaves [Z]. The search stops at a row with a null field or at the
     * end of the list. At least one field must be passed, since groupFields[0] is read
     * unconditionally.
     */
    protected void removeFieldGroup(ProfileField... groupFields) {
        if (EmptyUtils.isEmpty(this.items)) {
            return;
        }
        ProfileField field = groupFields[0];
        int count = this.items.size();
        for (int a = 0; a < count; a++) {
            ProfileField itemField = this.items.get(a).fieldType;
            if (itemField != null && itemField == field) {
                this.items.remove(a);
                int cnt = 1;
                for (int b = 1; b < groupFields.length; b++) {
                    // After cnt removals, a - cnt + b stays at a while every group field matches;
                    // each mismatch moves the probe one row further along.
                    if (a - cnt + b >= this.items.size()) {
                        break;
                    }
                    itemField = this.items.get(a - cnt + b).fieldType;
                    if (itemField == null) {
                        break;
                    }
                    if (itemField == groupFields[b]) {
                        this.items.remove(a - cnt + b);
                        cnt++;
                    }
                }
                notifyItemRangeRemoved(a, cnt);
                break;
            }
        }
    }


    /**
     * Index 0 means "any index", so this removes the first row for the field.
     */
    protected int removeFieldNotifying(ProfileField field, boolean notify) {
        return removeFieldMatching(field, 0, notify);
    }

    /**
     * A non-zero index must also equal item.index, which separates repeated rows of the same
     * field. With notify false the caller must send the change notification itself. Returns the
     * removed position, or -1.
     */
    protected int removeFieldMatching(ProfileField field, int index, boolean notify) {
        for (int i = 0; i < items.size(); i++) {
            ProfileItem item = items.get(i);
            if (item.fieldType != null && item.fieldType.equals(field) && (index == 0 || item.index == index)) {
                items.remove(i);
                if (notify) {
                    notifyItemRemoved(i);
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks the first row for the field and rebinds it; highlightIfNeeded then blinks it and
     * focuses, clicks or fades it. A row at position 0 is never highlighted, because
     * highlightIfNeeded ignores positions of 0 or below.
     */
    public void highlightField(ProfileField field) {
        for (int a = 0; a < items.size(); a++) {
            ProfileField item = items.get(a).fieldType;
            if (item != null && item.equals(field)) {
                highlightPosition = a;
                highlightPending = true;
                notifyItemChanged(a);
                break;
            }
        }
    }

    /**
     * Clears only the selected flag; unlike applyCheckedValue it leaves item.value and the profile
     * untouched.
     */
    public void clearFieldChecked(ProfileField field) {
        setFieldChecked(field, false);
    }

    /**
     * Rebinds the first matching row so its widget shows the new state.
     */
    public void setFieldChecked(ProfileField field, boolean checked) {
        for (int a = 0; a < items.size(); a++) {
            ProfileItem item = items.get(a);
            if (item.fieldType != null && item.fieldType.equals(field)) {
                item.selected = checked;
                notifyItemChanged(a);
                break;
            }
        }
    }

    /**
     * The two modes do not mix: with age confirmation only the underage checkbox and birth date
     * are checked, and required fields are ignored. Without it, every required field must have a
     * non-empty value. Validation stops at the first failure, shows one toast and returns false.
     */
    public boolean validateFields() {
        if (AppConfig.ageConfirmation) {
            for (ProfileItem item : items) {
                if (item.fieldType == ProfileField.underage_confirmation) {
                    if (!item.selected) {
                        Toast.makeText(context, context.getString(R.string.please_update_your_profile_info_over16), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if (item.fieldType == ProfileField.birth_date) {
                    // Cutoff is now minus 16 years; a birth date after it means the user is
                    // younger than 16, so a date one day short of the 16th birthday fails.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -16);
                    if (!EmptyUtils.isUnset(profile.birthdate)) {
                        if (profile.birthdate.after(cal.getTime())) {
                            Toast.makeText(context, context.getString(R.string.user_must_be_over16), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
            }
        } else {
            for (ProfileItem item : items) {

                if (requiredFields != null && requiredFields.contains(item.fieldType)) {
                    boolean empty = EmptyUtils.isEmptyValue(getFieldValue(item));
                    if (empty) {
                        showMissingFieldError(item);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The age confirmation row gets its own short message; any other missing field gets the long
     * generic one.
     */
    private void showMissingFieldError(ProfileItem item) {
        if (item.fieldType == ProfileField.underage_confirmation) {
            Toast.makeText(context, context.getString(R.string.please_update_your_profile_info_over16), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.mandatory_fields_info), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null entry in the list falls back to view type 0.
     */
    @Override
    public int getItemViewType(int position) {
        ProfileItem item = items.get(position);
        if (item != null) {
            return item.viewType;
        }
        return 0;
    }

    /**
     * View types 7 and 13 share ValueItemHolder, and 10 and 11 share DropdownItemHolder, each with
     * a different layout. Type 0 goes to the base adapter, and any other unlisted type becomes a
     * header-style TextItemHolder.
     */
    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new MainItemHolder(parent, R.layout.activity_edit_profile_main_list_item);
            case 3:
                return new TextItemHolder(parent, R.layout.activity_edit_profile_list_text_item);
            case 4:
                return new ButtonItemHolder(parent, R.layout.activity_edit_profile_button_list_item);
            case 6:
                return new EditItemHolder(parent, R.layout.activity_edit_profile_edit_list_item);
            case 7:
                return new ValueItemHolder(parent, R.layout.activity_edit_profile_edit_value_list_item);
            case 8:
                return new SwitchItemHolder(parent, R.layout.activity_edit_profile_switch_list_item);
            case 9:
                return new CheckBoxItemHolder(parent, R.layout.activity_edit_profile_checkbox_list_item);
            case 10:
                return new DropdownItemHolder(parent, R.layout.activity_edit_profile_dropdown_list_item);
            case 11:
                return new DropdownItemHolder(parent, R.layout.activity_edit_profile_more_list_item);
            case 12:
                return new AutoEditItemHolder(parent, R.layout.activity_edit_profile_edit_auto_item);
            case 13:
                return new ValueItemHolder(parent, R.layout.activity_edit_profile_nonedit_list_item);
            case 14:
                return new IconItemHolder(parent, R.layout.activity_edit_profile_more_icon_list_item);
            case 0:
                return super.onCreateViewHolder(parent, viewType);
            default:
                return new TextItemHolder(parent, R.layout.activity_edit_profile_basic_list_item_header);
        }
    }

    /**
     * Empty public hook for subclasses.
     */
    public void onDataReady() {

    }

    /**
     * The keyboard is hidden first so the chooser is not covered by it. The chosen value goes
     * through onTitleValueChosen, which rebinds the position captured when the chooser was opened.
     */
    protected void showTitleChooser(int position, View view, TitleValue[] values, TitleChooser.Callback callback) {
        ViewUtils.hideKeyboard(context, view);
        TitleChooser.show(context, view, values, item -> EditProfileAdapter.this.onTitleValueChosen(callback, position, item));
    }

    /**
     * Editable rows show the edit text with an empty hint and forced plain text input, and tapping
     * the row focuses it. Read-only mode leaves focusability as it was. Non-editable rows show the
     * value view, tap through to the item handler and may refresh the clear icon. The switch is
     * hidden in both cases.
     */
    public void applyEditMode(final BasicItemHolder holder, boolean editable, boolean setTextColor) {
        if (holder.changeIcon != null) {
            holder.changeIcon.setVisibility(View.GONE);
        }
        holder.label.setVisibility(View.VISIBLE);
        if (holder.description != null) {
            holder.description.setVisibility(View.GONE);
        }

        if (editable) {
            if (holder.editText != null) {
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setHint("");
                if (!readOnly) {
                    holder.editText.setFocusable(true);
                    holder.editText.setFocusableInTouchMode(true);
                }
                holder.editText.setEnabled(true);
                if (holder.editText.getInputType() != InputType.TYPE_CLASS_TEXT) {
                    holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // click to focus
                holder.setClickToFocus();
            }
            holder.value.setVisibility(View.GONE);
        } else {
            if (holder.editText != null) {
                holder.editText.setVisibility(View.GONE);
                holder.setClickToItem();
            }
            holder.value.setVisibility(View.VISIBLE);
            if (setTextColor) {
                holder.updateValueColor();
            }
        }
        if (holder.switchView != null) {
            holder.switchView.setVisibility(View.GONE);
        }
    }

    public void showEditMode(BasicItemHolder holder, boolean editable) {
        applyEditMode(holder, editable, true);
    }

    /**
     * With callbacks the item itself handles the change; otherwise only item.value is updated and
     * nothing is rebound.
     */
    protected void setFieldText(BasicItemHolder holder, ProfileItem item, String text) {
        if (useCallbacks) {
            item.onTextChanged(holder, text);
        } else {
            // only fill data
            item.value = text;
        }
    }

    /**
     * A null value shows as empty text, and the row is switched to non-editable display.
     */
    protected void showTitleValue(TitleValue item, BasicItemHolder holder) {
        if (item != null) {
            holder.value.setText(item.getTitle(context));
        } else {
            holder.value.setText("");
        }

        showEditMode(holder, false);

        holder.updateValueColor();
    }

    /**
     * Looks up the holder's current position; NO_POSITION (-1) or a stale position past the end,
     * for example while the row is being removed, is ignored.
     */
    private void applyCheckedState(RecyclerView.ViewHolder holder, boolean checked) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        int pos = holder.getBindingAdapterPosition();
        if (pos < 0 || pos > items.size() - 1) {
            return;
        }
        applyCheckedValue(items.get(pos), pos, checked);
    }


    /**
     * Adapter item - main
     */
    public class MainItemHolder extends TextItemHolder {

        /**
         * The hook runs after TextItemHolder has found its views and set its click listener.
         */
        public MainItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            EditProfileAdapter.this.onHolderCreated(this);
        }
    }

    /**
     * Adapter item - basic
     */
    public class BasicItemHolder extends AnimatedItemHolder {

        public TextView label;
        public TextView value;
        public ImageView changeIcon;
        public View attention;
        public TextView description;
        public SwitchOnOff switchView;
        public TextView switchLabel;
        public AppCompatCheckBox checkBox;
        public EditText editText;
        public AppCompatAutoCompleteTextView autoEditText;
        public ImageView moreIcon;
        /**
         * Set by onBindHolder; the clear icon touch handler writes its change into this item.
         */
        public ProfileItem item;
        /**
         * Set by onBindHolder around bindSpecialItem.
         */
        public boolean binding;

        private boolean locked;
        /**
         * Shown at the end of the value view only while there is text and the adapter is not
         * read-only.
         */
        public Drawable clearIcon;
        /**
         * Width of the touch zone at the right edge of the value view that clears its text.
         */
        protected int clearIconWidth;

        /**
         * Every child lookup may return null, because the different layouts contain different
         * views. The checkbox and the switch both send changes through applyCheckedState. In
         * read-only mode the edit fields are made non-clickable and non-focusable, and no item
         * click listener is installed.
         */
        public BasicItemHolder(View v) {
            super(v);
            label = v.findViewById(R.id.label);
            value = v.findViewById(R.id.value);
            changeIcon = v.findViewById(R.id.change);
            attention = v.findViewById(R.id.attention);
            description = v.findViewById(R.id.description);
            switchView = v.findViewById(R.id.value_switch);
            switchLabel = v.findViewById(R.id.switch_label);
            checkBox = v.findViewById(R.id.value_checkbox);
            editText = v.findViewById(R.id.value_editable);
            autoEditText = v.findViewById(R.id.value_editable_auto);
            moreIcon = v.findViewById(R.id.more);
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener((buttonView, z) -> onCheckBoxChanged(buttonView, z));
            }
            if (value != null) {
                value.setOnTouchListener((v1, event) -> onTouchDrawable(v1, event));
            }
            if (editText != null) {
                editText.setOnEditorActionListener((v12, actionId, event) -> onEditorActionEvent(v12, actionId, event));
            }
            if (changeIcon != null) {
                changeIcon.setOnClickListener(v13 -> onChangeClicked(v13));
            }
            if (decorator != null && decorator.isReady()) {
                Context c = v.getContext();
                decorator.applyPrimaryTint(c, checkBox, switchView, changeIcon);
            }

            if (!readOnly) {
                setClickToItem();
            } else {
                if (editText != null) {
                    editText.setClickable(false);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }
                if (autoEditText != null) {
                    autoEditText.setClickable(false);
                    autoEditText.setFocusable(false);
                    autoEditText.setFocusableInTouchMode(false);
                }
            }

            locked = false;
            if (switchView != null) {
                switchView.setOnCheckedChanged(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        applyCheckedState(BasicItemHolder.this, isChecked);
                    }
                });
            }
            initClearIcon();
        }

        private void onChangeClicked(View v13) {
            onClearRequested();
        }

        /**
         * Does nothing without an itemClickListener or when the position has no item; otherwise
         * the listener runs before the adapter hook.
         */
        private void onItemClicked(View v) {
            if (itemClickListener == null) {
                return;
            }
            int pos = getAdapterPosition();
            ProfileItem item = EditProfileAdapter.this.getItem(pos);
            if (item == null) {
                // no action
                return;
            }
            itemClickListener.onItemClick(item, pos, v, this);
            EditProfileAdapter.this.onItemClicked(item, pos, v, this);
        }

        /**
         * Used as the row click handler only after applyEditMode found an edit text, so editText
         * is non-null here.
         */
        private void focusEditable(View v) {
            if (editText.getVisibility() != View.VISIBLE) {
                return;
            }
            editText.requestFocus();
            editText.requestFocusFromTouch();
            ViewUtils.showKeyboard(editText.getContext(), editText);
        }

        /**
         * Uses the item at the current position and passes null for both view and holder; this
         * relies on itemClickListener having been set.
         */
        private void onClearRequested() {
            int position = getAdapterPosition();
            itemClickListener.onItemClick(items.get(position), position, null, null);
        }

        private void onSwitchChecked(boolean isChecked) {
            applyCheckedState(BasicItemHolder.this, isChecked);
        }

        /**
         * Next or Enter key-down moves the highlight to the following row and rebinds it, so that
         * row's edit text takes focus. Example: Next on row 3 sets highlightPosition to 4.
         * Returning true marks the action as handled, so the keyboard's default action does not
         * also run.
         */
        private boolean onEditorAction(int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null &&
                    event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                highlightPosition = getAdapterPosition() + 1;
                notifyItemChanged(highlightPosition);
                return true;
            }
            return false;
        }

        /**
         * Reacts only to ACTION_DOWN on a value view that has at least one compound drawable.
         * Example: on a 400 px wide view with a 60 px clear zone, a touch at x > 340 clears the
         * text and the item value and hides the icon.
         */
        private boolean onTouchDrawable(View v1, MotionEvent event) {
            if (readOnly)
                return false;

            // we only listen for clicks to 'cancel' the icon
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                // only react to down
                return false;
            }

            TextView textView = (TextView) v1;
            // The returned array holds the start, top, end and bottom drawables.
            Drawable[] drawables = textView.getCompoundDrawablesRelative();
            if (drawables.length == 0 ||
                    (drawables[0] == null && drawables[1] == null && drawables[2] == null && drawables[3] == null)) {
                // no drawables
                return false;
            }

            // clearIconWidth is set only when the layout has an edit text; otherwise it stays 0
            // and the touch must be beyond the full width.
            if (event.getX() > v1.getWidth() - clearIconWidth) {
                textView.setText("");
                setFieldText(BasicItemHolder.this, item, "");
                updateValueColor();
                return true;
            }
            return false;
        }

        private void onCheckBoxChanged(CompoundButton buttonView, boolean isChecked) {
            onSwitchChecked(isChecked);
        }

        private boolean onEditorActionEvent(TextView v12, int actionId, KeyEvent event) {
            return onEditorAction(actionId, event);
        }


        /**
         * Swaps the row click so a tap goes to the item listeners rather than focusing the edit
         * text.
         */
        public void setClickToItem() {
            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        /**
         * Swaps the row click so a tap focuses the edit text and opens the keyboard.
         */
        public void setClickToFocus() {
            itemView.setOnClickListener(v -> focusEditable(v));
        }

        /**
         * highlightIfNeeded clicks the row only when this value view is visible.
         */
        @Override
        protected View getClickView() {
            return value;
        }

        @Override
        protected View getFocusView() {
            // highlightIfNeeded first tries to focus this view.
            return editText;
        }

        @Override
        protected View getHighlightView() {
            // This view is faded out when neither focusing nor clicking applied.
            return attention;
        }

        /**
         * A null or zero number prints as empty text unless showZero is set.
         */
        public void setNumberValue(Number number, boolean showZero) {
            if (editText == null) {
                return;
            }
            String oldText = editText.getText().toString();
            String newText;
            if (!EmptyUtils.isZero(number) || showZero) {
                newText = String.valueOf(number);
            } else {
                newText = "";
            }
            // Setting the text only when it differs avoids firing text watchers again and
            // resetting the cursor during rebinds; a Float 2.5 becomes "2.5".
            if (!EqualityUtils.stringsEqual(oldText, newText)) {
                editText.setText(newText);
            }
        }


        /**
         * Despite its name it only toggles the clear icon at the end of the value view, according
         * to read-only mode and whether there is text.
         */
        public void updateValueColor() {
            TextView textView = value;
            if (textView == null) {
                return;
            }

            if (!readOnly && !EmptyUtils.isEmpty(textView.getText().toString())) {
                ViewUtils.setEndDrawable(value, clearIcon);
            } else {
                ViewUtils.setEndDrawable(value, null);
            }
        }

        protected void initClearIcon() {
            // The icon is drawn at 18 dp, but the touch zone uses its intrinsic width plus the
            // edit text's right padding.
            clearIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_close_circle, R.color.color_inactive, itemView.getContext());
            int size = ViewUtils.dpToPx(itemView.getResources(), 18);
            clearIcon.setBounds(0, 0, size, size);
            if (editText != null) {
                clearIconWidth = editText.getPaddingRight() + clearIcon.getIntrinsicWidth();
            }
        }

    }

    /**
     * Gives holders a one-shot highlight: subclasses name the views to focus, click or fade, and
     * each getter returns null here to opt out.
     */
    private class AnimatedItemHolder extends RecyclerSelector.BaseItemHolder<ProfileItem> {

        public AnimatedItemHolder(View itemView) {
            super(itemView);
        }

        public AnimatedItemHolder(ViewGroup viewGroup, int layoutResId) {
            super(viewGroup, layoutResId);
        }

        protected View getClickView() {
            return null;
        }

        protected View getFocusView() {
            return null;
        }

        protected View getHighlightView() {
            return null;
        }

        /**
         * Performs a click on the whole row, not the returned view, and only when that view is
         * visible.
         */
        private boolean clickView() {
            View v = getClickView();
            if (v == null || v.getVisibility() != View.VISIBLE) {
                return false;
            }
            itemView.performClick();
            return true;
        }

        /**
         * Focuses the view and opens the keyboard when the view exists and is visible.
         */
        private boolean focusEditText() {
            View v = getFocusView();
            if (v == null || v.getVisibility() != View.VISIBLE) {
                return false;
            }
            v.requestFocus();
            v.requestFocusFromTouch();
            ViewUtils.showKeyboard(context, v);
            return true;
        }

        /**
         * Runs only on the highlighted row at a position above 0. It resets highlightPosition
         * first so later rebinds do not repeat it. It then blinks if a highlight was pending and
         * tries focus, then click, then fade, stopping at the first that applies.
         */
        protected void highlightIfNeeded(int position) {
            if (highlightPosition <= 0 || position != highlightPosition) {
                return;
            }
            highlightPosition = -1;
            if (highlightPending) {
                highlightPending = false;
                blinkBackground(itemView);
            }
            if (focusEditText()) {
                return;
            }
            if (clickView()) {
                return;
            }
            fadeOutView();
        }

        /**
         * Makes the view visible when the fade starts, takes its alpha to 0 over 1500 ms and hides
         * it when the fade ends.
         */
        private void fadeOutView() {
            View v = getHighlightView();
            if (v != null) {
                v.animate().alpha(0.f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        v.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * Fades the row background from white to light grey and, after 200 ms, back again, so it
         * always ends white. ArgbEvaluator blends each colour channel instead of the raw int
         * values.
         */
        private void blinkBackground(View v) {
            ValueAnimator.AnimatorUpdateListener listener = animation -> setAnimatedColor(v, animation);
            ValueAnimator colorAnimation = ValueAnimator.ofInt(Color.WHITE, 0xFFCCCCCC);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.addUpdateListener(listener);
            ValueAnimator colorOut = ValueAnimator.ofInt(0xFFCCCCCC, Color.WHITE);
            colorOut.setEvaluator(new ArgbEvaluator());
            colorOut.addUpdateListener(listener);
            colorOut.setStartDelay(200);
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(colorAnimation, colorOut);
            set.start();
        }

        private static void setAnimatedColor(View v, ValueAnimator animation) {
            v.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
    }

    /**
     * Adapter item - clickable
     */
    public class ButtonItemHolder extends TextItemHolder {

        /**
         * Besides the row click from TextItemHolder, the label gets its own click, which calls
         * only the itemClickListener and not onHolderClicked.
         */
        public ButtonItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);

            if (label != null) {
                label.setOnClickListener(v -> onButtonClicked(v));
            }
        }

        private void onButtonClicked(View v) {
            if (itemClickListener == null) {
                return;
            }
            int dataPosition = getBindingAdapterPosition();
            ProfileItem item = EditProfileAdapter.this.getItem(dataPosition);

            if(item == null) {
                return;
            }

            itemClickListener.onItemClick(item, dataPosition, v, ButtonItemHolder.this);
        }
    }

    /**
     * Adapter item - text
     */
    public class TextItemHolder extends AnimatedItemHolder {

        public TextView label;
        public TextView description;

        /**
         * Subclasses set this during bind so their own listeners ignore changes made by the
         * binding code.
         */
        protected boolean binding;

        public TextItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            label = itemView.findViewById(R.id.label);
            description = itemView.findViewById(R.id.description);
            setupClickListener();
        }

        /**
         * Configuration comes before setText so the length filter and watchers already apply to
         * the new value: with maxLen 5, "abcdefg" shows as "abcde".
         */
        protected void bindText(TextView editText, CharSequence value, int descrRes, int inputType, int maxLen, int decimalLimit, CharSequence hint) {
            applyFieldConfig(editText, inputType, maxLen, decimalLimit, hint);
            editText.setText(value);
            setDescriptionRes(descrRes);
        }

        /**
         * Input type, length filter and hint are changed only on EditText views; the digit
         * watchers are managed on any TextView. A decimalLimit of 0 removes both watchers, 1 keeps
         * only the integer one and 2 keeps only the decimal one; other values leave the watchers
         * as they are. An inputType of 0 means plain text without suggestions.
         */
        private void applyFieldConfig(TextView editText, int inputType, int maxLen, int decimalLimit, CharSequence hint) {
            if (editText instanceof EditText) {

                if (inputType != 0) {
                    editText.setInputType(inputType);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }

                if (maxLen > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
                } else {
                    editText.setFilters(EMPTY_FILTERS);
                }
                if (!EmptyUtils.isEmpty(hint)) {
                    editText.setHint(hint);
                } else {
                    editText.setHint(null);
                }
            }
            if (decimalLimit == 0) {
                if (integerWatcher != null) {
                    editText.removeTextChangedListener(integerWatcher);
                }
                if (decimalWatcher != null) {
                    editText.removeTextChangedListener(decimalWatcher);
                }
            } else if (decimalLimit == 1) {
                if (decimalWatcher != null) {
                    editText.removeTextChangedListener(decimalWatcher);
                }
                editText.removeTextChangedListener(getIntegerWatcher());
                editText.addTextChangedListener(getIntegerWatcher());
            } else if (decimalLimit == 2) {
                if (integerWatcher != null) {
                    editText.removeTextChangedListener(integerWatcher);
                }
                editText.removeTextChangedListener(getDecimalWatcher());
                editText.addTextChangedListener(getDecimalWatcher());
            }
        }

        @Override
        public void bind(ProfileItem item, int position) {
            bindLabel(label, item);
        }

        /**
         * A resource id of 0 hides the description.
         */
        protected void setDescriptionRes(int descrRes) {
            if (description == null) {
                return;
            }
            if (descrRes == 0) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(descrRes);
            }
        }

        /**
         * Plain text in descr takes precedence over the description resource.
         */
        protected void bindDescription(ProfileField field) {
            if (!EmptyUtils.isEmpty(field.descr)) {
                setDescriptionText(field.descr);
            } else {
                setDescriptionRes(field.descrRes);
            }
        }

        /**
         * Spannable text gets a movement method so links in it respond to taps; empty text hides
         * the view.
         */
        public void setDescriptionText(CharSequence text) {
            if (description == null) {
                return;
            }
            if (EmptyUtils.isEmpty(text)) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                if (text instanceof Spannable) {
                    description.setMovementMethod(SelectableLinkMovementMethod.getInstance());
                }
                description.setText(text);
            }
        }

        public void setupClickListener() {
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        /**
         * Does nothing without an itemClickListener or when the position has no item.
         */
        private void onItemClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            int dataPosition = getBindingAdapterPosition();
            ProfileItem item = EditProfileAdapter.this.getItem(dataPosition);
            if (item == null) {
                // no action
                return;
            }

            itemClickListener.onItemClick(item, dataPosition, v, TextItemHolder.this);
            EditProfileAdapter.this.onHolderClicked(item, dataPosition, v, TextItemHolder.this);
        }

        /**
         * A non-zero item.index is used as a string resource id for the title, which onBindHolder
         * does not do. Required fields get " *" added.
         */
        protected void bindLabel(TextView label, ProfileItem item) {
            if (label != null) {
                String title = item.fieldType == null ? item.title : item.index != 0 ? itemView.getContext().getString(item.index) : item.fieldType.getTitle(itemView.getContext());
                if (requiredFields != null && requiredFields.contains(item.fieldType)) {
                    label.setText(title + " *");
                } else {
                    label.setText(title);
                }
            }
        }
    }

    /**
     * Writes check changes through applyCheckedState, but not while bind is running.
     */
    public class CheckBoxItemHolder extends TextItemHolder {

        CheckBox checkBox;

        public CheckBoxItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            checkBox = itemView.findViewById(R.id.value_checkbox);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
        }

        private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            dispatchChecked(isChecked);
        }

        private void dispatchChecked(boolean isChecked) {
            if (binding) {
                return;
            }
            applyCheckedState(CheckBoxItemHolder.this, isChecked);
        }

        /**
         * The title is drawn as the checkbox's own text rather than in a separate label.
         */
        @Override
        public void bind(ProfileItem item, int position) {
            binding = true;
            bindLabel(checkBox, item);
            onCheckBoxBound(this, item, position);
            binding = false;
        }

    }



    /**
     * Shows a read-only value; field input settings reach valueText only if the layout makes it an
     * EditText.
     */
    public class ValueItemHolder extends TextItemHolder {

        public TextView valueText;

        public ValueItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            valueText = itemView.findViewById(R.id.value);
        }

        public void setText(CharSequence value) {
            setTextForField(value, null);
        }

        /**
         * Without an item the text gets default settings and no description; with one it takes the
         * field's input type, length and decimal limits and the item's hint.
         */
        public void setTextForField(CharSequence value, ProfileItem item) {
            if (item == null) {
                bindText(valueText, value, 0, 0, 0, 0, null);
            } else {
                bindText(valueText, value, 0, item.fieldType.inputType, item.fieldType.lenLimit, item.fieldType.decimalLimit, item.hint);
            }
        }

        /**
         * String.valueOf gives Float.toString output, so 3f shows as "3.0".
         */
        public void setNumberValue(Number number, ProfileItem item) {
            setTextForField(String.valueOf(number), item);
        }

        /**
         * Caps the value at 3 lines.
         */
        public void limitLines() {
            valueText.setMaxLines(3);
        }

        @Override
        public void bind(ProfileItem item, int position) {
            binding = true;
            super.bind(item, position);
            onValueBound(this, item, position);
            binding = false;
        }
    }

    /**
     * Adapter item - edit
     */
    public class EditItemHolder extends TextItemHolder {

        public TextInputLayout inputLayout;
        public EditText editText;
        public ChipGroup tagsList;

        /**
         * The watcher forwards every edit after the text changes, so bind guards it with the
         * binding flag.
         */
        public EditItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            inputLayout = itemView.findViewById(R.id.value_editable_layout);
            editText = itemView.findViewById(R.id.value_editable);
            tagsList = itemView.findViewById(R.id.tags_list);

            if (editText != null) {
                editText.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        onTextEdited();
                    }
                });
            }
        }

        private void onTextEdited() {
            if (binding) {
                return;
            }
            EditProfileAdapter.this.onTextChanged(this, EditProfileAdapter.this.getItem(this), editText.getText().toString());
        }

        public void setNumberValue(Number number, ProfileItem item) {
            setTextForField(String.valueOf(number), item);
        }

        public void setTextValue(String text) {
            setTextForField(text, null);
        }

        /**
         * Applies no field settings and shows the given description resource.
         */
        public void setTextWithRes(String value, int descrRes) {
            applyTextConfig(value, null, descrRes);
        }

        /**
         * With an item, the field's description resource is shown under the text.
         */
        public void setTextForField(String value, ProfileItem item) {
            if (item == null) {
                applyTextConfig(value, item, 0);
            } else {
                applyTextConfig(value, item, item.fieldType.descrRes);
            }
        }

        /**
         * The field's hint resource takes precedence over the item's hint text.
         */
        public void applyTextConfig(String value, ProfileItem item, int descrRes) {
            if (item == null) {
                bindText(editText, value, descrRes, 0, 0, 0, null);
            } else {
                if (item.fieldType.hintRes != 0) {
                    bindText(editText, value, descrRes, item.fieldType.inputType, item.fieldType.lenLimit, item.fieldType.decimalLimit, itemView.getContext().getString(item.fieldType.hintRes));
                } else {
                    bindText(editText, value, descrRes, item.fieldType.inputType, item.fieldType.lenLimit, item.fieldType.decimalLimit, item.hint);
                }
            }
        }

        /**
         * For password types it adds the show/hide toggle, removes vertical padding, centres the
         * label vertically and aligns the text to the end. The else branch resets only the end
         * icon, so the padding and layout changes stay on this holder. The label must sit in a
         * RelativeLayout for the cast to work.
         */
        public void setInputTypeConfig(int inputType) {
            if (editText != null) {
                editText.setInputType(inputType);
            }
            if (inputLayout != null) {
                if (ViewUtils.isPasswordType(inputType)) {
                    inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    // center the label vertically
                    int start = itemView.getPaddingStart();
                    int end = itemView.getPaddingEnd();
                    itemView.setPaddingRelative(start, 0, end, 0);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) label.getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                }
            }
        }

        @Override
        public void bind(ProfileItem item, int position) {
            binding = true;
            super.bind(item, position);
            onEditBound(this, item, position);
            binding = false;
        }
    }

    /**
     * Unlike the other bound holders, it calls its hook without setting the binding flag.
     */
    public class IconItemHolder extends TextItemHolder {

        public View icon;

        public IconItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            icon = itemView.findViewById(R.id.icon);
        }

        @Override
        public void bind(ProfileItem item, int position) {
            super.bind(item, position);
            onIconBound(this, item, position);
        }
    }

    /**
     * Text goes to the auto-complete field, while the text watcher inherited from EditItemHolder
     * stays on the plain edit text.
     */
    public class AutoEditItemHolder extends EditItemHolder {

        public AppCompatAutoCompleteTextView autoEditText;

        public AutoEditItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);

            autoEditText = itemView.findViewById(R.id.value_editable_auto);
        }

        @Override
        public void setTextForField(String value, ProfileItem item) {
            // Always passes description 0, so the description is hidden even when the field has
            // one.
            applyTextConfig(value, item, 0);
        }

        /**
         * Unlike the parent version, the field's hint resource is ignored and only item.hint is
         * used.
         */
        @Override
        public void applyTextConfig(String value, ProfileItem item, int descrRes) {
            if (item == null) {
                bindText(autoEditText, value, descrRes, 0, 0, 0, null);
            } else {
                bindText(autoEditText, value, descrRes, item.fieldType.inputType, item.fieldType.lenLimit, item.fieldType.decimalLimit, item.hint);
            }
        }
    }

    public class DropdownItemHolder extends TextItemHolder {

        public TextView valueText;

        public DropdownItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            valueText = itemView.findViewById(R.id.value);
        }

        /**
         * Empty values show "---" as a placeholder; the description comes from the item's field.
         */
        public void setDropdownText(String value, ProfileItem item) {
            if (EmptyUtils.isEmpty(value)) {
                valueText.setText("---");
            } else {
                valueText.setText(value);
            }
            bindDescription(item.fieldType);
        }

        @Override
        public void bind(ProfileItem item, int position) {
            binding = true;
            super.bind(item, position);
            onDropdownBound(this, item, position);
            binding = false;
        }
    }

    /**
     * The switch is enabled only when enabled is set and the adapter is not read-only.
     */
    public class SwitchItemHolder extends TextItemHolder {

        public ViewGroup root;
        SwitchOnOff switchView;
        private boolean enabled = true;

        public SwitchItemHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            root = itemView.findViewById(R.id.root);
            switchView = itemView.findViewById(R.id.value_switch);

            // The root is made non-clickable so taps reach the switch rather than the container.
            root.setClickable(false);
        }

        /**
         * Writes the state straight into the item bound at install time.
         */
        private void onSwitchChanged(ProfileItem item, int position, CompoundButton buttonView, boolean isChecked) {
            applyCheckedValue(item, position, isChecked);
        }

        public void setSwitchChecked(Boolean v, ProfileItem item) {
            switchView.setChecked(v);
            bindDescription(item.fieldType);
        }



        /**
         * The listener is reinstalled on each bind so a recycled holder writes to its current item
         * and position. Enabling is applied last, after the binding flag has been cleared.
         */
        @Override
        public void bind(ProfileItem item, int position) {
            binding = true;
            bindLabel(switchView.getLabel(), item);
            switchView.setOnCheckedChanged((buttonView, isChecked) -> onSwitchChanged(item, position, buttonView, isChecked));
            onSwitchBound(this, item, position);
            highlightIfNeeded(position);
            binding = false;
            switchView.setEnabled(enabled && !readOnly);
        }

    }
}
