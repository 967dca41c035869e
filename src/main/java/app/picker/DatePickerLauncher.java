package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (or a time of a date) in a dialog with the Sublime picker: built with
 * {@link #create}/{@link #with} and shown with a listener, or shown at once with ready options
 * ({@link #show}, {@link #pickDate}, {@link #pickTime}). OK reports the choice, Cancel closes the
 * dialog. Recreated after a configuration change, the dialog has nobody to report to and closes.
 */
public class DatePickerLauncher extends DialogFragment {

    /** Told the picked date, the hour and minute of its time wheels. */
    public interface DatePickerCallback {
        void onDateSelected(SelectedDate selectedDate, int hourOfDay, int minute);
    }

    /** Told the picked date and time. */
    public interface DateSetListener {
        void onDateSet(Calendar date);
    }

    private static final String TAG = "DatePickerLauncher";

    private SublimeOptions options;
    private DatePickerCallback callback;

    public static Builder create(FragmentManager fm) {
        return new Builder(fm, SublimeOptions.Picker.DATE_PICKER);
    }

    /**
     * @param mode which fields to offer: day, month and year; month and year; or the year
     */
    public static Builder with(FragmentManager fm, SublimeOptions.Picker mode) {
        return new Builder(fm, mode);
    }

    public static DatePickerLauncher show(FragmentManager fm, SublimeOptions options, DatePickerCallback callback) {
        DatePickerLauncher dialog = new DatePickerLauncher();
        dialog.options = options;
        dialog.callback = callback;
        dialog.show(fm, TAG);
        return dialog;
    }

    /**
     * Picks a day, starting at date (now when null), from minDate on (no limit when null); the time
     * of date is kept.
     */
    public static void pickDate(FragmentManager fm, Date date, Date minDate, DateSetListener listener) {
        SublimeOptions o = new SublimeOptions(SublimeOptions.Picker.DATE_PICKER, SublimeOptions.ACTIVATE_DATE_PICKER, false, date);
        if (minDate != null) {
            o.setDateRange(minDate.getTime(), Long.MAX_VALUE);
        }
        show(fm, o, (selected, hour, minute) -> listener.onDateSet(selected.getStartDate()));
    }

    /**
     * Picks the time of date's day (today when null).
     */
    public static void pickTime(FragmentManager fm, Date date, DateSetListener listener) {
        SublimeOptions o = new SublimeOptions(SublimeOptions.Picker.DATE_PICKER, SublimeOptions.ACTIVATE_TIME_PICKER, false, date);
        show(fm, o, (selected, hour, minute) -> {
            Calendar c = Calendar.getInstance();
            if (date != null) c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            listener.onDateSet(c);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SublimePicker picker = new SublimePicker(requireContext());
        if (options == null) {
            // recreated without its caller: nothing to report to
            dismissAllowingStateLoss();
            return picker;
        }
        picker.initializePicker(options, new SublimeListenerAdapter() {
            @Override
            public void onDateTimeRecurrenceSet(SublimePicker p, SelectedDate selectedDate, int hourOfDay, int minute) {
                if (callback != null) {
                    callback.onDateSelected(selectedDate, hourOfDay, minute);
                }
                dismiss();
            }

            @Override
            public void onCancelled() {
                dismiss();
            }
        });
        return picker;
    }

    /**
     * The options of a date picker dialog: the date it starts at, the range and the accent colour.
     */
    public static class Builder {
        private final FragmentManager fm;
        private final SublimeOptions.Picker mode;
        private Date date;
        private long minDate = Long.MIN_VALUE;
        private long maxDate = Long.MAX_VALUE;
        private Integer color;

        Builder(FragmentManager fm, SublimeOptions.Picker mode) {
            this.fm = fm;
            this.mode = mode;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date == null ? null : date.getTime();
            return this;
        }

        public Builder setMinDate(Calendar min) {
            if (min != null) minDate = min.getTimeInMillis();
            return this;
        }

        public Builder setMaxDate(Calendar max) {
            if (max != null) maxDate = max.getTimeInMillis();
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DatePickerLauncher show(DateSetListener listener) {
            SublimeOptions o = new SublimeOptions(mode, SublimeOptions.ACTIVATE_DATE_PICKER, false, date);
            o.setDateRange(minDate, maxDate);
            if (color != null) {
                o.setAccentColor(color);
            }
            return DatePickerLauncher.show(fm, o, (selected, hour, minute) -> listener.onDateSet(selected.getStartDate()));
        }
    }
}
