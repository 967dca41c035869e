// Stand-in for the Sublime date picker's SelectedDate (com.appeaser.sublimepickerlibrary, not
// served here): the date the user picked.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private final Calendar startDate;

    public SelectedDate(Calendar date) {
        this.startDate = (Calendar) date.clone();
    }

    public Calendar getStartDate() {
        return startDate;
    }

    @Override
    public String toString() {
        return startDate.getTime().toString();
    }
}
