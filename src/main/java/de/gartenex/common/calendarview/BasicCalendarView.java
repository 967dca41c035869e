/*
 * Shows a month-by-month calendar whose pages come from CalendarAdapter inside a ViewPager2. The
 * constructors build nothing. initialize stores the listener and then inflates the layout and
 * wires the pager, so setEvents, setColors and notifyDateChanged only reach an adapter after that
 * call. Selections reported by each page's grid come back through CalendarAdapter into
 * onDateSelected, which hands them to the listener's onDayBound. The listener's onDayEmpty is the
 * adapter asking for a month's events, and the answer arrives through setEvents.
 */
package de.gartenex.common.calendarview;

import de.mcshape.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import calendar.CalendarEvent;
import calendarhandlers.DateSelectionHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BasicCalendarView extends FrameLayout implements DateSelectionHandler {
    private Calendar calendar;
    private ViewPager2 viewPager;
    private CalendarAdapter adapter;
    private CalendarListener listener;

    public BasicCalendarView(Context context, AttributeSet attrs) {
        // Both constructors only pass through to FrameLayout, so the child views exist only after
        // initialize runs.
        this(context, attrs, 0);
    }

    public BasicCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.calendar_view, this);
        // determine weekday names
        Calendar weekCalendar = Calendar.getInstance();
        // Index 0 is Monday and index 6 is Sunday, matching weekday_label_0 to weekday_label_6 on
        // each page, so the header starts the week on Monday.
        String[] weekdayNames = new String[7];
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE", Locale.getDefault());
        fillWeekdayName(weekdayNames, 0, weekCalendar, dateFormat, Calendar.MONDAY);
        fillWeekdayName(weekdayNames, 1, weekCalendar, dateFormat, Calendar.TUESDAY);
        fillWeekdayName(weekdayNames, 2, weekCalendar, dateFormat, Calendar.WEDNESDAY);
        fillWeekdayName(weekdayNames, 3, weekCalendar, dateFormat, Calendar.THURSDAY);
        fillWeekdayName(weekdayNames, 4, weekCalendar, dateFormat, Calendar.FRIDAY);
        fillWeekdayName(weekdayNames, 5, weekCalendar, dateFormat, Calendar.SATURDAY);
        fillWeekdayName(weekdayNames, 6, weekCalendar, dateFormat, Calendar.SUNDAY);
        // LLLL is the standalone month name, so each page title is the month name followed by the
        // four-digit year in the default locale.
        SimpleDateFormat titleFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        viewPager = findViewById(R.id.calendar_pager);
        calendar = Calendar.getInstance();
        // The adapter keeps the listener value held at this moment, which is why initialize
        // assigns the field before calling init.
        adapter = new CalendarAdapter(listener, viewPager, calendar, this, weekdayNames, titleFormat);
        viewPager.setPageTransformer(BasicCalendarView::transformPage);
        // Keeps one page on each side of the visible month created, so a swipe lands on a page
        // that is already bound.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // Starts on the middle position, which the adapter maps to the current month, and does so
        // without a scroll animation.
        viewPager.setCurrentItem(adapter.centerPosition, false);
        findViewById(R.id.previous_button).setOnClickListener(this::showPreviousMonth);
        findViewById(R.id.next_button).setOnClickListener(this::showNextMonth);
    }

    // pages are shown without any transformation
    private static void transformPage(View page, float position) {

    }

    /**
     * One position back is the month before, since the adapter turns each position's distance from
     * the center into a month offset.
     */
    private void showPreviousMonth(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    private void showNextMonth(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }


    /**
     * Changes weekCalendar as a side effect, so callers must not rely on its date afterwards.
     */
    private void fillWeekdayName(String[] weekdayNames, int index, Calendar weekCalendar, SimpleDateFormat dateFormat, int dayOfWeek) {
        // Setting DAY_OF_WEEK moves the date to that weekday within the calendar's current week,
        // and only the formatted name is kept.
        weekCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        weekdayNames[index] = dateFormat.format(weekCalendar.getTime());
    }


    @Override
    public void onDateSelected(Calendar date, Date month, List<CalendarEvent> notedEvents) {
        // Selections are dropped before initialize, or when initialize was given a null listener.
        if(listener!=null) {
            listener.onDayBound(date,month,notedEvents);
        }
    }


    /**
     * onDayEmpty is how a page asks for its month's events, and the events come back through
     * setEvents.
     */
    public interface CalendarListener {

        void onDayEmpty(Date month);

        void onEventClicked(ui.calendar.CalendarListener event);

        void onDayBound(Calendar day, Date month, List<CalendarEvent> notedEvents);
    }


    /**
     * Calls made before initialize are ignored rather than queued.
     */
    public void setEvents(Date month, List<CalendarEvent> events) {
        if (adapter != null) {
            adapter.addEvents(month, events);
        }
    }

    public void setColors(ColorStateList dayTextColors, ColorStateList disabledDayTextColorList, ColorStateList todayTextColors) {
        // Uses the adapter without a null check, so initialize must have run first.
        adapter.setColors(dayTextColors, disabledDayTextColorList, todayTextColors);
    }

    public void initialize(CalendarListener listener, Context context) {
        this.listener = listener;
        init(context);
    }

    public void notifyDateChanged(Date monthOfDate,Date dateToNotify){
        if(adapter!=null){
            adapter.notifyDateChanged(monthOfDate,dateToNotify);
        }
    }
}
