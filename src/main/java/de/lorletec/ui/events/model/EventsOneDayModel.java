/*
 * Represents one entry of the day strip: either a preselected label entry with a null day, or a
 * calendar day with a short weekday name and a two-digit day number. The no-argument constructor
 * lets Parceler rebuild instances.
 */
package de.lorletec.ui.events.model;

import java.util.Locale;

import org.joda.time.LocalDate;
import org.parceler.Parcel;

@Parcel
public class EventsOneDayModel {

    public String dayWeek;
    public String dayNum;
    public LocalDate day;
    public boolean selected;


    private String getDayNumber(LocalDate date) {
        // The day is padded to two digits, so the 5th becomes "05", with digits taken from the
        // default locale.
        return String.format(Locale.getDefault(), "%02d", date.getDayOfMonth());
    }

    public EventsOneDayModel() {
    }

    public EventsOneDayModel(String label) {
        this.dayWeek = label;
        this.selected = true;
    }

    public EventsOneDayModel(LocalDate day, String[] dayNames) {
        this.day = day;
        // Joda numbers weekdays from 1 (Monday) to 7 (Sunday), so dayNames needs at least seven
        // entries with Monday first.
        this.dayWeek = dayNames[day.getDayOfWeek() - 1];
        this.dayNum = getDayNumber(day);
    }
}
