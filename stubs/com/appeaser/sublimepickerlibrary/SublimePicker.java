// Stand-in for the Sublime date picker's SublimePicker view (com.appeaser.sublimepickerlibrary,
// not served here): wheels for day, month and year (and hour and minute when the time picker is
// active) inside the options' date range, a header showing the choice, and Cancel/OK buttons that
// report to the listener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class SublimePicker extends LinearLayout {

    private static final long DEFAULT_MIN_DATE = -2208988800000L; // 1900-01-01 UTC
    private static final long DEFAULT_MAX_DATE = 4133894400000L;  // 2101-01-01 UTC

    private final TextView header;
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final Button cancelButton;
    private final Button okButton;
    private final String[] monthNames = new DateFormatSymbols().getShortMonths();

    private final Calendar current = Calendar.getInstance();
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private SublimeOptions options;
    private SublimeListenerAdapter listener;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        header.setTextColor(Color.WHITE);
        header.setBackgroundColor(Color.DKGRAY);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        dayPicker = addWheel(wheels);
        monthPicker = addWheel(wheels);
        yearPicker = addWheel(wheels);
        hourPicker = addWheel(wheels);
        minutePicker = addWheel(wheels);
        NumberPicker.Formatter twoDigits = value -> String.format(java.util.Locale.US, "%02d", value);
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> onCancel());
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> onOk());
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker p = new NumberPicker(getContext());
        p.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
        parent.addView(p);
        return p;
    }

    /** Shows the options' first date and fields; the listener hears OK and Cancel. */
    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.options = options;
        // A null listener is kept here, and OK and Cancel then do nothing; the Sublime library's
        // initializePicker throws IllegalArgumentException for a null listener.
        this.listener = listener;
        min.setTimeInMillis(Math.max(options.getMinDate(), DEFAULT_MIN_DATE));
        max.setTimeInMillis(Math.min(options.getMaxDate(), DEFAULT_MAX_DATE));
        current.setTimeInMillis(options.getDate().getTimeInMillis());
        if (options.hasAccentColor()) {
            header.setBackgroundColor(options.getAccentColor());
            okButton.setTextColor(options.getAccentColor());
            cancelButton.setTextColor(options.getAccentColor());
        }

        boolean date = options.isDatePickerActive();
        SublimeOptions.Picker mode = options.getPicker();
        dayPicker.setVisibility(date && mode == SublimeOptions.Picker.DATE_PICKER ? View.VISIBLE : View.GONE);
        monthPicker.setVisibility(date && mode != SublimeOptions.Picker.YEAR_PICKER ? View.VISIBLE : View.GONE);
        yearPicker.setVisibility(date ? View.VISIBLE : View.GONE);
        int time = options.isTimePickerActive() ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(time);
        minutePicker.setVisibility(time);
        syncWheels();
    }

    /** The date and time the wheels show now. */
    public Calendar getCurrentDate() {
        return (Calendar) current.clone();
    }

    private void onWheelChanged() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int day = Math.min(dayPicker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(year, month, day, hourPicker.getValue(), minutePicker.getValue());
        syncWheels();
    }

    /** Keeps the current date inside the range and each wheel's span to what the range allows. */
    private void syncWheels() {
        if (current.before(min)) current.setTimeInMillis(min.getTimeInMillis());
        if (current.after(max)) current.setTimeInMillis(max.getTimeInMillis());
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        boolean minYear = year == min.get(Calendar.YEAR);
        boolean maxYear = year == max.get(Calendar.YEAR);
        boolean minMonth = minYear && month == min.get(Calendar.MONTH);
        boolean maxMonth = maxYear && month == max.get(Calendar.MONTH);

        setSpan(yearPicker, min.get(Calendar.YEAR), max.get(Calendar.YEAR), year, null);
        int firstMonth = minYear ? min.get(Calendar.MONTH) : 0;
        int lastMonth = maxYear ? max.get(Calendar.MONTH) : 11;
        setSpan(monthPicker, firstMonth, lastMonth, month, Arrays.copyOfRange(monthNames, firstMonth, lastMonth + 1));
        int firstDay = minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? max.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        setSpan(dayPicker, firstDay, lastDay, current.get(Calendar.DAY_OF_MONTH), null);
        setSpan(hourPicker, 0, 23, current.get(Calendar.HOUR_OF_DAY), null);
        setSpan(minutePicker, 0, 59, current.get(Calendar.MINUTE), null);
        header.setText(formatHeader());
    }

    private static void setSpan(NumberPicker p, int first, int last, int value, String[] labels) {
        // Labels must be cleared before the span changes, or the picker rejects the new span.
        p.setDisplayedValues(null);
        p.setMinValue(first);
        p.setMaxValue(last);
        p.setDisplayedValues(labels);
        p.setValue(Math.max(first, Math.min(last, value)));
    }

    private CharSequence formatHeader() {
        String pattern;
        if (options == null || !options.isDatePickerActive()) {
            pattern = "";
        } else if (options.getPicker() == SublimeOptions.Picker.YEAR_PICKER) {
            pattern = "yyyy";
        } else if (options.getPicker() == SublimeOptions.Picker.MONTH_PICKER) {
            pattern = "MMMM yyyy";
        } else {
            pattern = "EEE, d MMM yyyy";
        }
        if (options != null && options.isTimePickerActive()) {
            pattern = pattern.isEmpty() ? "HH:mm" : pattern + "  HH:mm";
        }
        return DateFormat.format(pattern, current);
    }

    private void onOk() {
        if (listener != null) {
            listener.onDateTimeRecurrenceSet(this, new SelectedDate(current),
                    current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE));
        }
    }

    private void onCancel() {
        if (listener != null) listener.onCancelled();
    }
}
