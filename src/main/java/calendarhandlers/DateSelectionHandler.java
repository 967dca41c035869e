package calendarhandlers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import calendar.CalendarEvent;

/**
 * Told which day of a month calendar the user tapped: the calendar's position (day or month, as
 * the calendar keeps it) and the date, with the workouts noted there (null when the calendar does
 * not know them).
 */
public interface DateSelectionHandler {

    void onDateSelected(Calendar calendar, Date date, List<CalendarEvent> events);
}
