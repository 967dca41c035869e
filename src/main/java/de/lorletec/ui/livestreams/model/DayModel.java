/*
 * Holds one calendar day as display strings and Date values. Identity depends only on dateDay:
 * equals, hashCode, toString and compareTo ignore every other field, including selected. The
 * two-argument constructor derives all fields from one Date and an array of weekday names.
 */
package de.lorletec.ui.livestreams.model;

import java.util.Calendar;
import java.util.Date;

import org.parceler.Parcel;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;

/**
 * One day as weekday and day in month
 */
@Parcel
public class DayModel implements Comparable<DayModel> {

    public String dayOfMonth;
    public String dayOfWeek;
    public Date dateDay;
    public Date dateMonth;
    public boolean selected;


    public DayModel() {
    }

    public DayModel(final Date date, final String[] dayOfTheWeeks) {
        // With no weekday names, every field stays null.
        if (EmptyUtils.isEmpty(dayOfTheWeeks)) {
            // no data, invalid
            return;
        }
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH) + "";
        // Calendar.DAY_OF_WEEK runs from 1 to 7 and indexes the array directly, so the array needs
        // at least 8 entries. For example, a Monday (value 2) reads index 2.
        dayOfWeek = dayOfTheWeeks[c.get(Calendar.DAY_OF_WEEK)];
        // c is changed in place, so dateDay must be read before clearToMonthStart changes c again
        // for dateMonth.
        DateTimeUtils.clearTime(c);
        dateDay = c.getTime();
        DateTimeUtils.clearToMonthStart(c);
        dateMonth = c.getTime();
    }

    public DayModel(Date date) {
        dateDay = date;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof DayModel)) return false;

        DayModel that = (DayModel) o;

        if (dateDay != null ? !dateDay.equals(that.dateDay) : that.dateDay != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return dateDay != null ? dateDay.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "" + dateDay;
    }

    @Override
    public int compareTo(DayModel another) {
        // A null day on either side compares as equal (0).
        if (dateDay == null || another == null || another.dateDay == null) {
            return 0;
        }
        return dateDay.compareTo(another.dateDay);
    }
}
