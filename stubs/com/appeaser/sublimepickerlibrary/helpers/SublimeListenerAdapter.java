// Stand-in for the Sublime date picker's SublimeListenerAdapter (com.appeaser.sublimepickerlibrary,
// not served here): told what SublimePicker picked, or that it was cancelled.
package com.appeaser.sublimepickerlibrary.helpers;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

public abstract class SublimeListenerAdapter {

    public abstract void onDateTimeRecurrenceSet(SublimePicker picker, SelectedDate selectedDate, int hourOfDay, int minute);

    public abstract void onCancelled();
}
