/*
 * Turns pager positions into months, and months into pages of day cells. Positions form a near
 * endless range whose middle is the current month. getItem works out each position's month start
 * on first request and caches it. That cached Date is the key under which addEvents stores events,
 * and the value addEvents and notifyDateChanged search for to find the position to refresh.
 * Binding a page whose month has no stored events asks the listener for them and changes nothing.
 * Otherwise bind builds a fresh grid adapter for the month and passes day taps on to the
 * DateSelectionHandler.
 */
package de.gartenex.common.calendarview;

import de.mcshape.R;

import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import calendar.CalendarEvent;

import calendarhandlers.DateSelectionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import recycler.RecyclerSelector;

import app.ui.DateFormats;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;

public class CalendarAdapter extends RecyclerSelector.AdapterBase<Date, CalendarAdapter.MonthViewHolder> {
    private DateSelectionHandler dayEventListener;
    private BasicCalendarView.CalendarListener listener;
    private ColorStateList dayTextColors;
    private ColorStateList selectedDayTextColors;
    private ColorStateList todayTextColors;
    private Calendar calendar;
    /**
     * Integer.MAX_VALUE / 2 is 1073741823, which leaves about a billion months of swiping in
     * either direction.
     */
    public int centerPosition;
    private String[] weekdayNames;
    /**
     * Holds only positions that getItem has been asked for, so addEvents and notifyDateChanged
     * cannot find a month that was never shown.
     */
    private SparseArray<Date> dateByPosition;
    private SimpleDateFormat titleFormat;
    private ViewPager2 pager;
    /**
     * Stays null until the first addEvents call, and a month mapped to null counts as not loaded.
     */
    private HashMap<Date,List<CalendarEvent>> eventsByDate;

    public CalendarAdapter(BasicCalendarView.CalendarListener listener, ViewPager2 pager, Calendar calendar, DateSelectionHandler dayEventListener, String[] weekdayNames, SimpleDateFormat titleFormat) {
        super(R.layout.calendar_page);
        this.pager = pager;
        this.dayEventListener = dayEventListener;
        this.calendar = calendar;
        this.weekdayNames = weekdayNames;
        this.titleFormat = titleFormat;
        this.listener = listener;
        this.centerPosition = Integer.MAX_VALUE / 2;
        this.dateByPosition = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Date getItem(int pos) {
        Date monthStart = dateByPosition.get(pos);
        if (monthStart == null) {
            // determine current calendar page
            Calendar month = Calendar.getInstance(DateFormats.DEFAULT);
            // The offset is the distance from the center: pos = centerPosition - 1 moves back one
            // month, and centerPosition + 2 moves forward two.
            month.add(Calendar.MONTH, pos - centerPosition);
            DateTimeUtils.clearToMonthStart(month);
            monthStart = month.getTime();
            // From here on the position keeps this month, even if the current date later moves on.
            dateByPosition.put(pos, monthStart);
        }
        return monthStart;
    }

    @Override
    public CalendarAdapter.MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthViewHolder(parent, R.layout.calendar_page);
    }

    private void notifyPositionChanged(int pos) {
        notifyItemChanged(pos);
    }

    public void addEvents(Date month, List<CalendarEvent> events) {
        //determine position of month
        int index = dateByPosition.indexOfValue(month);
        // SparseArray.indexOfValue compares with ==, so the position is found only when month is
        // the very Date instance getItem cached, as passed to onDayEmpty. An equal but separate
        // Date gives -1: the events are still stored, but no refresh is posted.
        int pos = index>=0?dateByPosition.keyAt(index):-1;

        boolean notify = false;
        if (eventsByDate == null) {
            eventsByDate = new HashMap<>();
            // The first call stores a copy of the caller's list. If that list is null, the month
            // still counts as empty, and onDayEmpty fires again on bind.
            eventsByDate.put(month, events == null ? null : new ArrayList<>(events));
            // The first call always counts as a change.
            notify = true;
        } else {
            List<CalendarEvent> noted = eventsByDate.get(month);
            // A month seen for the first time, or stored as null, gets a fresh list even when
            // events is null or empty. That marks it loaded, which stops further onDayEmpty calls
            // for it.
            if (noted == null) {
                noted = new ArrayList<>();
                eventsByDate.put(month, noted);
                if (!EmptyUtils.isEmpty(events)) {
                    noted.addAll(events);
                }
                notify = true;
            } else if (!EmptyUtils.isEmpty(events)) {
                if (EmptyUtils.isEmpty(noted)) {
                    noted.addAll(events);
                    notify = true;
                } else {
                    // Merges by id. With stored ids 1 and 2 and incoming ids 2 and 3, only event 3
                    // is appended and a refresh follows. Each lookup walks the whole stored list,
                    // and stored events need a non-null id for equals.
                    for (CalendarEvent e : events) {
                        boolean exist = false;
                        for (CalendarEvent cur : noted) {
                            if (cur.id.equals(e.id)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            noted.add(e);
                            notify = true;
                        }
                    }
                }
            }
        }

        //update UI
        if (notify && pos>=0) {
            // Posting defers the refresh to the pager's message queue, so it runs after the
            // current call returns.
            pager.post(() -> notifyPositionChanged(pos));
        }
    }


    /**
     * The colors reach only pages bound after this call, and pages on screen keep theirs until
     * they are rebound.
     */
    public void setColors(ColorStateList dayTextColors, ColorStateList selectedDayTextColors, ColorStateList todayTextColors) {
        this.dayTextColors = dayTextColors;
        this.selectedDayTextColors = selectedDayTextColors;
        this.todayTextColors = todayTextColors;
    }

    public void notifyDateChanged(Date monthOfDate, Date dateToNotify) {
        //get position of given date
        int pos = -1;
        // Unlike addEvents, this search compares with equals, so any Date with the same instant as
        // the cached month start matches.
        for(int i=0;i<dateByPosition.size();i++){
            if(dateByPosition.valueAt(i).equals(monthOfDate)){
                pos=dateByPosition.keyAt(i);
                break;
            }
        }
        //notify position changed if needed
        if(pos>=0){
            // Rebinds the whole month page, and dateToNotify plays no part in the choice.
            notifyItemChanged(pos);
        }
    }

    public class MonthViewHolder extends RecyclerSelector.BaseItemHolder<Date> {

        private TextView weekdayLabel1;
        private TextView weekdayLabel2;
        private TextView weekdayLabel3;
        private TextView weekdayLabel4;
        private TextView weekdayLabel5;
        private TextView weekdayLabel7;
        private GridView eventsGrid;
        private TextView dateText;
        private TextView weekdayLabel6;

        public MonthViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
            eventsGrid = itemView.findViewById(R.id.events_grid);
            dateText = itemView.findViewById(R.id.date_text);
            // Field numbers run one ahead of the ids, so weekdayLabel1 holds weekday_label_0 and
            // shows weekdayNames[0].
            weekdayLabel1 = itemView.findViewById(R.id.weekday_label_0);
            weekdayLabel2 = itemView.findViewById(R.id.weekday_label_1);
            weekdayLabel3 = itemView.findViewById(R.id.weekday_label_2);
            weekdayLabel4 = itemView.findViewById(R.id.weekday_label_3);
            weekdayLabel5 = itemView.findViewById(R.id.weekday_label_4);
            weekdayLabel6 = itemView.findViewById(R.id.weekday_label_5);
            weekdayLabel7 = itemView.findViewById(R.id.weekday_label_6);

        }

        @Override
        public void bind(Date monthStartDate, int pos) {
            if (monthStartDate == null) {
                return;
            }
            // With nothing stored for the month, the page asks the listener to load it and leaves
            // its views untouched, so a recycled page keeps its previous content until the rebind.
            // Without a listener there is no one to ask.
            List<CalendarEvent> monthEvents = eventsByDate==null?null:eventsByDate.get(monthStartDate);
            if(monthEvents==null){
                if(listener!=null) {
                    listener.onDayEmpty(monthStartDate);
                }
                return;
            }
            Calendar month = Calendar.getInstance(DateFormats.DEFAULT);
            month.setTime(monthStartDate);
            // A new grid adapter is made on every bind, from the month's stored list and the
            // shared calendar.
            ui.calendar.CalendarAdapter adapter = new ui.calendar.CalendarAdapter(itemView.getContext(),monthEvents, calendar, month, dayTextColors, selectedDayTextColors, todayTextColors, new DateSelectionHandler(){
                @Override
                public void onDateSelected(Calendar calendar, Date month, List<CalendarEvent> notedEvents) {
                    // Passes the month's list as read at tap time rather than the notedEvents the
                    // grid supplied, so events merged after binding are included.
                    dayEventListener.onDateSelected(calendar,month,eventsByDate.get(monthStartDate));
                }
            });
            eventsGrid.setAdapter(adapter);

            dateText.setText(titleFormat.format(monthStartDate));
            weekdayLabel1.setText(weekdayNames[0]);
            weekdayLabel2.setText(weekdayNames[1]);
            weekdayLabel3.setText(weekdayNames[2]);
            weekdayLabel4.setText(weekdayNames[3]);
            weekdayLabel5.setText(weekdayNames[4]);
            weekdayLabel6.setText(weekdayNames[5]);
            weekdayLabel7.setText(weekdayNames[6]);
        }



    }
}
