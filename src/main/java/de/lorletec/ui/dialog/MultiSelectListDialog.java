/*
 * Dialog fragment that lists options as checkboxes, optionally followed by a free-text row, and
 * reports the chosen values to a callback. showDialog packs option titles, values and the current
 * selection into the arguments bundle, onCreate reads them back, and onViewCreated turns them into
 * ListItem rows backing the adapter. The view holders write check and text changes straight into
 * those ListItem objects, and the OK button collects them as a Set or a joined string depending on
 * resultAsSet. The callback lives only in memory, while the rest of the setup travels in the
 * arguments.
 */
package de.lorletec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.api.model.TitleValueStr;
import de.lorletec.ui.base.SessionBaseFragment;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.binding.MultiselectListDialogBinding;
import app.core.ThemeColors;
import app.text.StringLists;
import app.ui.EmptyUtils;
import app.ui.SimpleTextWatcher;
import app.ui.TintUtils;
import app.ui.ViewUtils;

public class MultiSelectListDialog extends SessionBaseFragment<MultiselectListDialogBinding> {

    /**
     * Theme helper set through MultiSelectListDialogSetter; it is only applied after isReady()
     * returns true.
     */
    ThemeColors styler;

    /**
     * titles and values are parallel lists: index i holds the label and the value of the same
     * option.
     */
    private ArrayList<String> titles;
    private ArrayList<String> values;
    /**
     * Consumed while rows are built: matched values are removed, and the first leftover, if any,
     * fills the custom row.
     */
    private ArrayList<String> selectedValues;
    private String customValueHint;
    private String title;
    /**
     * showDialog puts neither EXTRA_SHOW_CUSTOM_VALUE nor EXTRA_CUSTOM_VALUE_HINT, so dialogs
     * opened through it have no custom row.
     */
    private boolean showCustomValue;
    private boolean resultAsSet;

    private RecyclerSelector<ListItem, MultiSelectListDialogAdapter.MultiSelectListDialogViewHolder> selectionTracker;
    private MultiSelectListDialogAdapter adapter;
    private SelectionCallback callback;

    public interface SelectionCallback {
        void onValuesSelected(Set<String> value);

        void onValueSelected(String value);
    }

    /**
     * Row model shared by onViewCreated, the view holders and the result getters; custom marks the
     * free-text row, whose entered text is kept in value.
     */
    private static class ListItem {

        public String title;
        public String value;
        public boolean selected;
        public boolean custom;
    }

    /**
     * click on confirm button
     * @param v ok button
     */
    private void onConfirmClick(View v) {
        submit();
    }

    /**
     * click on cancel button
     * @param v cancel button
     */
    private void onCancelClick(View v) {
        discard();
    }

    /**
     * close dialog without action
     */
    private void discard() {
        dismiss();
    }

    /**
     * Chooses the result shape: with resultAsSet the callback gets a set of values, otherwise the
     * values joined into one string.
     */
    private void submit() {
        if(callback == null) {
            // The callback is not kept when the dialog is recreated, so there is no receiver.
        } else if(resultAsSet) {
            callback.onValuesSelected(adapter.getSelectedValueSet());
        } else {
            callback.onValueSelected(adapter.getSelectedValuesCsv());
        }
        dismiss();
    }

    private void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called from onStart, once the dialog and its window exist; the window is stretched to match
     * its parent in both directions and outside taps cancel the dialog.
     */
    private void applyWindowLayout() {
        Dialog dialog = getDialog();

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * Show dialog
     * @param fm fragment manager
     * @param context for mapping values to titles
     * @param title title of the dialog
     * @param options label-value pairs
     * @param selected selected values
     * @param callback result callback
     */
    public static void showDialog(FragmentManager fm, Context context, String title, ArrayList<TitleValueStr> options, Set<String> selected, SelectionCallback callback) {
        // Splits the options into parallel title and value lists in option order, resolving each
        // title with the given context.
        ArrayList<String> titles = new ArrayList<>(options.size());
        ArrayList<String> values = new ArrayList<>(options.size());
        for(TitleValueStr v: options) {
            titles.add(v.getTitle(context));
            values.add(v.getValue());
        }
        // An empty or null selection is stored as null, and onViewCreated replaces it with an
        // empty list.
        ArrayList<String> selectedList = !EmptyUtils.isEmpty(selected) ? new ArrayList<>(selected) : null;

        MultiSelectListDialog dialog = new MultiSelectListDialog();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putString("EXTRA_TITLE", title);
        // Always asks for a Set result, so the callback receives onValuesSelected.
        bundle.putBoolean("EXTRA_RESULT_AS_SET", true);
        bundle.putStringArrayList("EXTRA_ALL_VALUES", values);
        bundle.putStringArrayList("EXTRA_ALL_TITLES", titles);
        bundle.putStringArrayList("EXTRA_SELECTED_VALUES", selectedList);
        dialog.setArguments(bundle);
        // The callback is set on this instance only and is not part of the bundle.
        dialog.setCallback(callback);
        dialog.show(fm, "MultiSelectListDialog");
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = MultiselectListDialogBinding.inflate(inflater, container, false);

        binding.ok.setOnClickListener(v -> onConfirmClick(v));
        binding.cancel.setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments every field keeps its default value.
        if(bundle == null) {
            return;
        }

        title = bundle.getString("EXTRA_TITLE");
        customValueHint = bundle.getString("EXTRA_CUSTOM_VALUE_HINT");

        titles = bundle.getStringArrayList("EXTRA_ALL_TITLES");
        values = bundle.getStringArrayList("EXTRA_ALL_VALUES");
        selectedValues = bundle.getStringArrayList("EXTRA_SELECTED_VALUES");
        showCustomValue = bundle.getBoolean("EXTRA_SHOW_CUSTOM_VALUE");
        resultAsSet = bundle.getBoolean("EXTRA_RESULT_AS_SET");
    }

    @Override
    public void onStart() {
        super.onStart();

        applyWindowLayout();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The OK button gets the accent color only when the theme is ready.
        if(styler.isReady()) {
            TintUtils.setTextColors(styler.accentColor, binding.ok);
        }

        binding.title.setText(title);

        ArrayList<ListItem> items = new ArrayList<>(titles.size());

        if(selectedValues == null) {
            selectedValues = new ArrayList<>();
        }

        for(int i = 0; i < titles.size(); i++) {
            ListItem item = new ListItem();
            item.title = titles.get(i);
            item.value = values.get(i);
            // List.remove returns whether the value was present and drops one occurrence of it.
            // Example: values [a, b] with selection [b, x] give a unchecked, b checked and
            // leftover [x].
            item.selected = selectedValues.remove(item.value);
            items.add(item);
        }

        if(showCustomValue) {
            ListItem item = new ListItem();
            item.custom = true;
            items.add(item);

            // Only the first leftover value fills the custom row, e.g. leftover [x] makes the row
            // start as x; any further leftovers are not shown.
            if(!selectedValues.isEmpty()) {
                item.title = selectedValues.get(0);
                item.value = selectedValues.get(0);
            }
        }

        adapter = new MultiSelectListDialogAdapter(getContext(), items, customValueHint);
        selectionTracker = new RecyclerSelector<>(binding.list, adapter, true);
    }


    /**
     * Adapter over the ListItem rows; its getters read the rows' current state at the moment OK is
     * pressed.
     */
    public class MultiSelectListDialogAdapter extends RecyclerSelector.AdapterBase<ListItem, MultiSelectListDialogAdapter.MultiSelectListDialogViewHolder> {

        private String customHint;
        private Drawable clearIcon;
        private int clearIconWidth;

        public MultiSelectListDialogAdapter(Context context, ArrayList<ListItem> items, String customHint) {
            super(R.layout.multiselect_list_dialog_item);
            this.items = items;
            this.customHint = customHint;

            // The clear icon is tinted inactive and given 18dp square bounds, which
            // setCompoundDrawables uses as they are.
            clearIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_close_circle, R.color.color_inactive, context);
            int clearIconSize = ViewUtils.dpToPx(context,18);
            clearIcon.setBounds(0, 0, clearIconSize, clearIconSize);
            // Hit-testing in onEditTouch uses the drawable's intrinsic width, not the 18dp bounds
            // set above.
            clearIconWidth = clearIcon.getIntrinsicWidth();
        }

        public String getSelectedValuesCsv() {
            ArrayList<String> selectedValues = new ArrayList<>();

            for(ListItem item: items) {
                // A row counts when it is checked, or when it is the custom row with non-empty
                // text. Example: a checked, b unchecked and custom text x give a and x, joined in
                // list order.
                if(item.selected || (item.custom && !EmptyUtils.isEmpty(item.value))) {
                    selectedValues.add(item.value);
                }
            }

            return StringLists.join(selectedValues);
        }

        public HashSet<String> getSelectedValueSet() {
            HashSet<String> selectedValues = new HashSet<>();

            for(ListItem item: items) {
                // Same rule as getSelectedValuesCsv; a custom text equal to a checked value
                // appears only once in the set.
                if(item.selected || (item.custom && !EmptyUtils.isEmpty(item.value))) {
                    selectedValues.add(item.value);
                }
            }

            return selectedValues;
        }


        public class MultiSelectListDialogViewHolder extends RecyclerSelector.BaseItemHolder<ListItem> {

            CheckBox checkBox;
            EditText editText;
            TextInputLayout hintLayout;

            /**
             * Is checked through user interaction or programmatically?
             */
            private boolean touched;


            @Keep
            public MultiSelectListDialogViewHolder(View view){
                super(view);

                checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                editText = (EditText) view.findViewById(R.id.edit_text);
                hintLayout = view.findViewById(R.id.edit_text_hint);

                // A touch marks the next check change as user-made, and the change listener then
                // applies it to the row model.
                checkBox.setOnCheckedChangeListener((button, checked) -> onCheckedChanged(button, checked));
                checkBox.setOnTouchListener((v, event) -> onCheckTouch(v, event));

                editText.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        syncEditText();
                    }
                });
                editText.setOnTouchListener((v, event) -> onEditTouch(v, event));

                // styler is the enclosing dialog's field, so rows are tinted only when its theme
                // is ready.
                if(styler.isReady()) {
                    styler.applyPrimaryTint(view.getContext(), checkBox, hintLayout);
                }
            }

            private void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                // ignore changes that were made programmatically
                if (!touched) {
                    return;
                }
                // Reset so that each touch applies at most one change.
                touched = false;

                applyChecked(checked);
            }

            /**
             * Apply checked value
             */
            private void applyChecked(boolean checked) {
                // Writes straight into the shared ListItem that the result getters read later;
                // there is no write when getItem returns null.
                ListItem item = getItem(this);
                if(item != null) {
                    item.selected = checked;
                }
            }

            private boolean onCheckTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                }
                // we don't override the default behaviour, CheckBox needs to change its display
                return false;
            }

            /**
             * Runs on every text change, including the setText in bind and the clear action; the
             * text becomes the custom row's value, while its title keeps the text first shown.
             */
            private void syncEditText() {
                updateClearIcon();

                ListItem item = getItem(this);
                if(item != null) {
                    item.value = editText.getText().toString();
                }
            }

            private boolean onEditTouch(View v, MotionEvent event) {
                if(event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                // The rightmost clearIconWidth pixels act as the clear button while it shows (the
                // field holds text). Example: a 600px field with a 54px icon clears for x > 546.
                if(!EmptyUtils.isEmpty(editText.getText().toString()) && event.getX() > v.getWidth() - clearIconWidth) {
                    // user clicked on clear icon - empty field
                    editText.setText("");
                    // return true to intercept the touch event if clear was activated
                    return true;
                }

                // we don't override the default behaviour
                return false;
            }

            /**
             * One holder can show either kind of row, so both branches set the visibility of both
             * views.
             */
            @Override
            public void bind(ListItem item) {
                if(item.custom) {
                    checkBox.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    // This setText triggers syncEditText, which copies the text into item.value.
                    editText.setText(item.title);
                    hintLayout.setHint(customHint);
                } else {
                    editText.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText(item.title);
                    checkBox.setChecked(item.selected);
                }
            }

            /**
             * Shows the clear icon only while the field has text, matching the condition of the
             * hit test in onEditTouch.
             */
            void updateClearIcon() {
                if(EmptyUtils.isEmpty(editText.getText().toString())) {
                    editText.setCompoundDrawables(null, null, null, null);
                } else {
                    editText.setCompoundDrawables(null, null, clearIcon, null);
                }
            }
        }
    }
}
