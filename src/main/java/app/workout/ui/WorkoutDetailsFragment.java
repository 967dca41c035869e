/*
 * Drives one form step holding a birthday, a city, a notes value and a share checkbox. bindViews
 * finds the views and wires their listeners, bindState copies the stored values into them, and
 * applyTints colours them; the last two use view fields that only bindViews assigns, so it must
 * run first. The three date fields open one picker in different modes, and the city comes back
 * from PlacesAutocompleteActivity. A click on notes posts a NavEvent, and the notes text refreshes
 * when a code 3 event arrives. canProceed validates before moving on.
 */
package app.workout.ui;

import de.mcshape.R;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.lorletec.common.places.PlacesAutocompleteActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.picker.DatePickerLauncher;
import app.ui.AutoSizeTextHelper;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

/**
 * Birthday, city, notes and share-consent step of the form; every value is read from and written
 * back to viewModel.getFormState(), so the views only mirror that state.
 */
public class WorkoutDetailsFragment extends BaseFragment {

    /**
     * These view references stay null until bindViews assigns them.
     */
    private TextView dayText;
    private TextView monthText;
    private TextView yearText;
    private TextView ageWarning;
    private TextView dateError;
    private TextView cityText;
    private CheckBox shareCheckBox;
    private TextView notesText;
    private TextView notesError;

    /**
     * Age cutoff built once, on first use, as midnight 16 years before that moment; it is not
     * recomputed later.
     */
    private Calendar minDate;
    /**
     * Full month-name formatter in the default locale, created lazily.
     */
    private SimpleDateFormat dateFormat;

    public WorkoutDetailsFragment() {}

    /**
     * Allows birthdays between 100 and 10 years before now, recomputed on each call, opens on the
     * stored birthday and routes the choice to onDateSelected.
     */
    private void openDatePicker(com.appeaser.sublimepickerlibrary.helpers.SublimeOptions.Picker pickerMode) {
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -100);

        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, -10);

        DatePickerLauncher.with(getChildFragmentManager(), pickerMode)
                .setDate(viewModel.getFormState().birthday)
                .setColor(getPrimaryColor())
                .setMaxDate(max).setMinDate(min)
                .show(date -> onDateSelected(date));
    }

    /**
     * The three openers differ only in the Picker mode handed to the shared picker.
     */
    private void openDatePicker() {
        openDatePicker(com.appeaser.sublimepickerlibrary.helpers.SublimeOptions.Picker.DATE_PICKER);
    }

    private void openMonthPicker() {
        openDatePicker(com.appeaser.sublimepickerlibrary.helpers.SublimeOptions.Picker.MONTH_PICKER);
    }

    private void openYearPicker() {
        openDatePicker(com.appeaser.sublimepickerlibrary.helpers.SublimeOptions.Picker.YEAR_PICKER);
    }

    /**
     * An unset birthday clears the three fields and leaves dateError and ageWarning as they were;
     * a set one hides dateError and fills the day, month name and year.
     */
    private void updateDateViews() {
        Calendar date = viewModel.getFormState().birthday;

        if (EmptyUtils.isUnset(date)) {
            dayText.setText("");
            monthText.setText("");
            yearText.setText("");
        } else {
            dateError.setVisibility(View.GONE);
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
            }
            dayText.setText(String.valueOf(date.get(Calendar.DATE)));
            monthText.setText(dateFormat.format(date.getTime()));
            yearText.setText(String.valueOf(date.get(Calendar.YEAR)));

            if (minDate == null) {
                minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -16);
                DateTimeUtils.clearTime(minDate);
            }

            // A birthday after the cutoff means younger than 16: one 15 years back shows the
            // warning, and one 20 years back hides it.
            if (date.after(minDate)) {
                ageWarning.setVisibility(View.VISIBLE);
            } else {
                ageWarning.setVisibility(View.GONE);
            }
        }
    }

    private void onDateClicked(View view) {
        openDatePicker();
    }

    private void onMonthClicked(View view) {
        openMonthPicker();
    }

    private void onYearClicked(View view) {
        openYearPicker();
    }

    /**
     * The city text is stored in formState.phone and read back from there for display.
     */
    private void onCityPicked(Intent intent, int requestCode) {
        viewModel.getFormState().phone = intent.getStringExtra("KEY_CITY");
        cityText.setText(viewModel.getFormState().phone);
    }

    /**
     * The places picker gets the form's accent colour and the string resource named by
     * formState.style.
     */
    private void onCityClicked(View view) {
        FormState formState = viewModel.getFormState();

        PlacesAutocompleteActivity.launch(this, formState.accentColor, getString(formState.style), (result, resultCode) -> onCityPicked(result, resultCode));
    }

    /**
     * Notes are not edited here; the click only posts a NavEvent with code 2 through the view
     * model, and the shown notes change only in onStatusChanged.
     */
    private void onEditClicked(View view) {
        // post navigation event
        NavEvent navEvent = new NavEvent(2);

        viewModel.postEvent(navEvent);
    }

    /**
     * Only code 3 is handled: it copies formState.street into notesText, hides notesError when the
     * text is non-empty and leaves notesError as it was when empty.
     */
    private void onStatusChanged(NavEvent event) {
        if (event.code == 3) {
            if (EmptyUtils.isEmpty(viewModel.getFormState().street)) {
                notesText.setText("");
            } else {
                notesText.setText(viewModel.getFormState().street);
                notesError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes straight to termsAccepted; the checkbox already shows its new state.
     */
    private void onShareToggled(CompoundButton compoundButton, boolean checked) {
        viewModel.getFormState().termsAccepted = checked;
    }

    /**
     * Stores the date before refreshing so updateDateViews reads the new value.
     */
    private void onDateSelected(Calendar date) {
        viewModel.getFormState().birthday = date;
        updateDateViews();
    }

    @Override
    protected void bindViews(View view, LayoutInflater inflater) {
        dayText = view.findViewById(R.id.day);
        monthText = view.findViewById(R.id.month);
        yearText = view.findViewById(R.id.year);
        dayText.setOnClickListener(v -> onDateClicked(v));
        monthText.setOnClickListener(v -> onMonthClicked(v));
        yearText.setOnClickListener(v -> onYearClicked(v));
        ageWarning = view.findViewById(R.id.age_warning);
        dateError = view.findViewById(R.id.birthday_error);

        cityText = view.findViewById(R.id.city);
        cityText.setOnClickListener(v -> onCityClicked(v));

        notesText = view.findViewById(R.id.notes);
        notesError = view.findViewById(R.id.notes_error);
        notesText.setOnClickListener(v -> onEditClicked(v));
        // The observer is tied to this fragment's view lifecycle, so events stop arriving when its
        // view is destroyed.
        viewModel.events.observe(getViewLifecycleOwner(), event -> onStatusChanged(event));

        shareCheckBox = view.findViewById(R.id.share_checkbox);
        shareCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onShareToggled(buttonView, isChecked));

        // The required mark matches canProceed, which demands notes only when enabled is set.
        if (viewModel.getFormState().enabled) {
            appendRequiredMark(notesText);
        }

        AutoSizeTextHelper.autoSizeSingleLine(view.findViewById(R.id.title), view.findViewById(R.id.subtitle), viewModel.getFormState().label);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_workout_details;
    }

    /**
     * A null city or notes shows as an empty string; updateDateViews handles the birthday and the
     * age warning.
     */
    @Override
    protected void bindState() {
        FormState formState = viewModel.getFormState();

        cityText.setText(formState.phone == null ? "" : formState.phone);

        updateDateViews();

        notesText.setText(formState.street != null ? formState.street : "");
    }

    /**
     * The error texts use getPrimaryTint, while ageWarning uses the form's primaryColor.
     */
    @Override
    protected void applyTints() {
        styleDrawable(cityText);
        styleDrawable(dayText);
        styleDrawable(monthText);
        styleDrawable(yearText);

        dateError.setTextColor(getPrimaryTint());
        ageWarning.setTextColor(viewModel.getFormState().primaryColor);

        styleDrawable(notesText);
        notesError.setTextColor(getPrimaryTint());

        shareCheckBox.setTextColor(viewModel.getFormState().textTint);

        TintUtils.tintCheckBox(shareCheckBox, viewModel.getFormState().checkedTint);
    }

    /**
     * Runs both checks without returning early, so both errors can show at once; the result is
     * false if either check fails.
     */
    @Override
    public boolean canProceed() {
        boolean result = true;

        FormState formState = viewModel.getFormState();

        if (EmptyUtils.isUnset(formState.birthday)) {
            dateError.setText(formState.hintText);
            dateError.setVisibility(View.VISIBLE);
            result = false;
        }

        if (formState.enabled && EmptyUtils.isEmpty(formState.street)) {
            notesError.setText(formState.hintText);
            notesError.setVisibility(View.VISIBLE);
            result = false;
        }

        return result;
    }
}
