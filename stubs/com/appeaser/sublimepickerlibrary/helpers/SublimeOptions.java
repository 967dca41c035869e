// Stand-in for the Sublime date picker's SublimeOptions (com.appeaser.sublimepickerlibrary, not
// served here): what SublimePicker shows, its first date, the dates it allows and its color.
package com.appeaser.sublimepickerlibrary.helpers;

import java.util.Calendar;
import java.util.Date;

public class SublimeOptions {

    /** Which fields the picker offers: day, month and year; month and year; or the year alone. */
    public enum Picker {
        DATE_PICKER, MONTH_PICKER, YEAR_PICKER
    }

    /** Display option bits. */
    public static final int ACTIVATE_DATE_PICKER = 1;
    public static final int ACTIVATE_TIME_PICKER = 2;

    private final Picker picker;
    private final int displayOptions;
    private final Calendar date = Calendar.getInstance();
    private long minDate = Long.MIN_VALUE;
    private long maxDate = Long.MAX_VALUE;
    private int accentColor;
    private boolean hasAccentColor;

    /**
     * A null date starts the picker on now. This picker picks single dates, so canPickDateRange
     * must be false.
     */
    public SublimeOptions(Picker picker, int displayOptions, boolean canPickDateRange, Date date) {
        if (canPickDateRange) throw new UnsupportedOperationException("date ranges are not offered");
        if ((displayOptions & (ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER)) == 0) {
            throw new IllegalArgumentException("no picker activated");
        }
        this.picker = picker == null ? Picker.DATE_PICKER : picker;
        this.displayOptions = displayOptions;
        if (date != null) this.date.setTime(date);
    }

    /** Limits the dates offered to minDate..maxDate, both in milliseconds. */
    public SublimeOptions setDateRange(long minDate, long maxDate) {
        if (minDate > maxDate) throw new IllegalArgumentException("minDate after maxDate");
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setAccentColor(int color) {
        this.accentColor = color;
        this.hasAccentColor = true;
        return this;
    }

    public Picker getPicker() {
        return picker;
    }

    public boolean isDatePickerActive() {
        return (displayOptions & ACTIVATE_DATE_PICKER) != 0;
    }

    public boolean isTimePickerActive() {
        return (displayOptions & ACTIVATE_TIME_PICKER) != 0;
    }

    /** A copy of the first date shown. */
    public Calendar getDate() {
        return (Calendar) date.clone();
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public boolean hasAccentColor() {
        return hasAccentColor;
    }

    public int getAccentColor() {
        return accentColor;
    }
}
