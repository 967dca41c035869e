/*
 * Supplies the 42 day cells of a month grid to an adapter view. fillDays builds six weeks of dates
 * starting on a Monday, and getView recycles one DayViewHolder per cell. The holder styles the
 * days of the shown month and hides days that spill over from neighbouring months. Days that match
 * a CalendarEvent become bold and clickable, and a click reports the date to the
 * DateSelectionHandler and updates the shared selectedDate.
 */
package ui.calendar;

import de.mcshape.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.lorletec.common.views.CircularProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


import app.ui.DateTimeUtils;

import calendar.CalendarEvent;
import calendarhandlers.DateSelectionHandler;

/**
 * Adapter for the day grid of a month
 */
public class CalendarAdapter extends ArrayAdapter<Date> {
	private DateSelectionHandler listener;
	private ColorStateList progressColor;
	private ColorStateList eventColor;
	private ColorStateList dayColor;

	/**
	 * Matched to each cell by year, month and day of month; null leaves every day unclickable.
	 */
	private List<CalendarEvent> events;
	/**
	 * Changed in place on click through setTime, so whoever passed this Calendar sees the new
	 * selection.
	 */
	private Calendar selectedDate;
	// references to our items
	private ArrayList<Date> days;

	private LayoutInflater inflater;
	/**
	 * Decides where the grid starts, and its MONTH field decides which cells getView shows rather
	 * than hides.
	 */
	private Calendar month;

	public CalendarAdapter(Context context, List<CalendarEvent> events, Calendar selectedDate, Calendar month,
						   ColorStateList progressColor, ColorStateList eventColor, ColorStateList dayColor,
						   DateSelectionHandler listener) {
		super(context, R.layout.calendar_day);

		this.listener = listener;

		this.events = events;
		this.selectedDate = selectedDate;

		this.progressColor = progressColor;
		this.eventColor = eventColor;
		this.dayColor = dayColor;

		this.inflater = LayoutInflater.from(context);

		this.month = month;
		fillDays();
	}

	private void fillDays() {
		days = new ArrayList<Date>();

		// 6 weeks, starting on the Monday on or before the first day of the month
		Calendar g = Calendar.getInstance();
		g.setTime(month.getTime());
		DateTimeUtils.clearTime(g);
		g.set(Calendar.DAY_OF_MONTH, 1);
		// Steps back to the Monday on or before the 1st; a month starting on a Thursday moves back
		// 3 days, so the grid opens on the last Monday of the previous month.
		int firstDay = g.get(Calendar.DAY_OF_WEEK);
		switch (firstDay) {
			case Calendar.TUESDAY:
				g.add(Calendar.DAY_OF_MONTH, -1);
				break;
			case Calendar.WEDNESDAY:
				g.add(Calendar.DAY_OF_MONTH, -2);
				break;
			case Calendar.THURSDAY:
				g.add(Calendar.DAY_OF_MONTH, -3);
				break;
			case Calendar.FRIDAY:
				g.add(Calendar.DAY_OF_MONTH, -4);
				break;
			case Calendar.SATURDAY:
				g.add(Calendar.DAY_OF_MONTH, -5);
				break;
			case Calendar.SUNDAY:
				g.add(Calendar.DAY_OF_MONTH, -6);
				break;
			case Calendar.MONDAY:
			default:
		}

		// Six weeks fit any month: at most 6 leading days plus 31 days is 37 cells.
		while (days.size() < 42) {
			days.add(g.getTime());
			g.add(Calendar.DAY_OF_MONTH, 1);
		}
	}


	@Override
	public int getCount() {
		// Always 42, because fillDays runs only in the constructor, so later changes to events or
		// selection never rebuild the grid.
		return days.size();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DayViewHolder holder = null;

		if (convertView != null) {
			// A recycled cell carries the holder that was stored in its tag when it was inflated.
			holder = (DayViewHolder) convertView.getTag();
		} else {

			convertView = inflater.inflate(R.layout.calendar_day, parent, false);
			holder = new DayViewHolder(convertView);
			convertView.setTag(holder);
		}

		int currentMonth = month.get(Calendar.MONTH);

		Calendar gregorianCalendar = Calendar.getInstance();
		gregorianCalendar.setTime(days.get(position));

		// Comparing MONTH alone is enough because the spill-over cells always fall in the
		// neighbouring months, even across a year change.
		if (gregorianCalendar.get(Calendar.MONTH) == currentMonth) {
			holder.bind(gregorianCalendar, position, month, String.valueOf(gregorianCalendar.get(Calendar.DAY_OF_MONTH)));
		} else {
			holder.clear();
		}

		return convertView;
	}

	@Override
	public Date getItem(int position) {
		return days.get(position);
	}


	/**
	 * Date ViewHolder
	 */
	private class DayViewHolder {

		TextView dayText;

		View dayView;
		CircularProgressBar progressBar;

		public DayViewHolder(View v) {
			progressBar = v.findViewById(R.id.progress);
			// Only the default colour of the state list is used for the ring.
			progressBar.setForegroundStrokeColor(progressColor.getDefaultColor());

			dayText = v.findViewById(R.id.day_text);
			dayView = v.findViewById(R.id.day);
		}

		/**
		 * Binds a day of the shown month; days with an event become clickable.
		 */
		public void bind(Calendar gregorianCalendar, final int position, Calendar month, String dateString) {
			dayText.setText(dateString);

			// Visibility is restored because a recycled view may have been hidden by clear.
			progressBar.setVisibility(View.VISIBLE);
			dayText.setVisibility(View.VISIBLE);
			dayView.setVisibility(View.VISIBLE);

			boolean hasEvent = false;
			Calendar gregorianCalendar2 = null;


			if (events != null) {
				gregorianCalendar2 = Calendar.getInstance();
				for (CalendarEvent e : events) {
					gregorianCalendar2.setTime(e.date);
					// Scans the events linearly for each cell and stops at the first event on the
					// same calendar day.
					if (gregorianCalendar.get(Calendar.DAY_OF_MONTH) == gregorianCalendar2.get(Calendar.DAY_OF_MONTH)
							&& gregorianCalendar.get(Calendar.MONTH) == gregorianCalendar2.get(Calendar.MONTH)
							&& gregorianCalendar.get(Calendar.YEAR) == gregorianCalendar2.get(Calendar.YEAR)) {
						hasEvent = true;
						break;
					}
				}
			}

			if (hasEvent) {
				dayText.setTypeface(Typeface.DEFAULT_BOLD);
				dayText.setTextSize(14);
				dayView.setClickable(true);
				dayView.setEnabled(true);
				dayText.setTextColor(eventColor);
				// A half-filled ring marks event days; the else branch sets it to 0 so recycled
				// cells lose the mark.
				progressBar.setProgress(50);

				dayView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Looks the date up by the captured position when the click happens.
						Date date = days.get(position);

						if (listener != null)
							listener.onDateSelected(month, date, null);

						//Set the selected date
						selectedDate.setTime(date);
					}
				});
			} else {
				dayText.setTypeface(Typeface.DEFAULT);
				dayText.setTextSize(12);

				// Turning off clickable and enabled stops a recycled cell that used to be an event
				// day from reacting to clicks.
				dayText.setBackground(null);
				dayView.setClickable(false);
				dayView.setEnabled(false);
				dayText.setTextColor(dayColor);
				progressBar.setProgress(0);
			}
		}

		public void clear() {
			// bind makes these parts visible again when the view is reused for a day of the shown
			// month.
			progressBar.setVisibility(View.GONE);
			dayText.setVisibility(View.GONE);
			dayView.setVisibility(View.GONE);
		}
	}
}
