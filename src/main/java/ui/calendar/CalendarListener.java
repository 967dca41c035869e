/*
 * Callbacks for calendar picks: a single date with its events, a start and end period, or
 * dismissal.
 */
package ui.calendar;

import java.util.Date;
import java.util.List;

import calendar.CalendarEvent;

public interface CalendarListener {
	void onDateSelected(Date date, List<CalendarEvent> events);
	void onPeriodSelected(Date start, Date end);
	void dismiss();
}
