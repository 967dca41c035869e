/*
 * Dialog fragment that shows a BasicCalendarView and connects it to a listener supplied by the
 * caller. show creates the dialog, stores the listener and colours in fields and displays it.
 * onCreateView inflates the layout, forwards the calendar's day callbacks to that listener,
 * applies the colours and then hands this dialog back through listener.onEventClicked. The caller
 * then pushes data in through onDateSelected and onPeriodSelected, which reach the view only once
 * it exists. The listener and colours are not stored in the fragment's arguments, so a fragment
 * rebuilt by the system starts with a null listener and colour 0.
 */
package calendar;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.gartenex.common.calendarview.BasicCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.mcshape.R;
import app.resources.StyleIds;


import ui.calendar.CalendarListener;

public class CalendarImportDialog extends DialogFragment implements CalendarListener {

    /**
     * May be null; in that case the day callbacks and the hand-back are dropped.
     */
    private BasicCalendarView.CalendarListener listener;
    private BasicCalendarView calendarView;
    /**
     * A value of 0 means no custom colours, and the calendar keeps its default look.
     */
    private int color;
    private int secondaryColor;

    public static void show(final FragmentManager fm, int color, int secondaryColor, final BasicCalendarView.CalendarListener listener) {
        CalendarImportDialog dialog = new CalendarImportDialog();
        dialog.listener = listener;
        dialog.color = color;
        dialog.secondaryColor = secondaryColor;
        // The dialog is added under this tag in the given FragmentManager.
        dialog.show(fm, "ImportCalendarDialog");
    }

    @Override
    public void onDateSelected(Date date, List<CalendarEvent> events) {
        // Before onCreateView runs, calendarView is null and the call is ignored.
        if (calendarView != null) {
            calendarView.setEvents(date, events);
        }
    }

    @Override
    public void onPeriodSelected(Date startDate, Date endDate) {
        if (calendarView != null) {
            calendarView.notifyDateChanged(startDate, endDate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the dialog uses the StyleIds.STYLE_A theme.
        setStyle(STYLE_NO_TITLE, StyleIds.STYLE_A);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.import_calendar_dialog, container);
        calendarView = v.findViewById(R.id.calendar_view);

        // The inner listener checks the outer listener for null on every call, so a dialog shown
        // without one still works.
        calendarView.initialize(new BasicCalendarView.CalendarListener() {
            @Override
            public void onDayBound(Calendar date, Date today, List<CalendarEvent> events) {
                if (listener != null) {
                    listener.onDayBound(date, today, events);
                }
            }

            @Override
            public void onDayEmpty(Date calendarDate) {
                if (listener != null) {
                    listener.onDayEmpty(calendarDate);
                }
            }

            // Left empty, so clicks from the calendar itself go nowhere.
            @Override
            public void onEventClicked(CalendarListener receiver) {

            }
        }, inflater.getContext());

        // When a custom colour is set, secondaryColor is applied as well, and text on dark areas
        // uses the primary_text_inverse colour resource.
        if (color != 0) {
            int onDarkColor = ContextCompat.getColor(inflater.getContext(), R.color.primary_text_inverse);
            calendarView.setColors(ColorStateList.valueOf(color), ColorStateList.valueOf(secondaryColor), ColorStateList.valueOf(onDarkColor));
        }

        // hand this dialog to the caller so it can push calendar data into the view
        if (listener != null) {
            // This runs after the view and colours are ready, so the caller can call
            // onDateSelected or onPeriodSelected on this dialog straight away.
            listener.onEventClicked(this);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
