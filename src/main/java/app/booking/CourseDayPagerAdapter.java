package app.booking;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import calendar.ItemKey;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.mcshape.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui.EmptyUtils;

/**
 * Pager adapter to display CourseScheduleFragments
 */
public class CourseDayPagerAdapter extends FragmentPagerAdapter {

    /** fragments that are currently in the view pager */
    private SparseArray<CourseScheduleFragment> fragmentCache;
    /** the names of the days e.g. Mon, Tue */
    private String[] weekDayNames;
    /** the page titles: day names in week mode, days of month in month mode */
    private ArrayList<String> dayNumbers;
    /**
     * Filled only when switching to month mode; getPageSubtitle can read it only after setMode has
     * selected month mode.
     */
    private ArrayList<String> monthNames;

    private SimpleDateFormat monthFormat;
    private String sourceTag;
    private ItemKey scheduleWeek;

    public CourseDayPagerAdapter(FragmentManager fm, Resources resources, String sourceTag, boolean loadBookings) {
        super(fm);
        this.fragmentManager = fm;
        this.sourceTag = sourceTag;
        this.loadBookings = loadBookings;
        // Starts in week mode, with the seven titles taken from week_days_short.
        mode = 0;
        weekDayNames = resources.getStringArray(R.array.week_days_short);
        dayNumbers = new ArrayList<>(7);
        dayNumbers.addAll(Arrays.asList(weekDayNames));
        fragmentCache = new SparseArray<>();
    }

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private boolean loadBookings;
    private int mode;

    /**
     * Apply the query to schedules in all days
     * @param newText text to filter from schedules
     */
    public void updateFilterText(String newText) {
        if (fragmentCache.size() == 0) return;

        // Every page of the active mode is visited.
        for (int i = 0; i < getCount(); i++) {
            CourseScheduleFragment f = fragmentCache.get(i);
            if (f != null) {
                f.applyFilterText(newText);
            }
        }
    }

    /** Filters schedules based on ids */
    public void updateFilterIds(List<String> newList) {
        if (fragmentCache.size() == 0) return;

        for (int i = 0; i < getCount(); i++) {
            CourseScheduleFragment f = fragmentCache.get(i);
            if (f != null) {
                f.applyFilterIds(newList);
            }
        }
    }

    /** Assigns new scheduleWeek and updates the adapter with it */
    public void setData(ItemKey scheduleWeek, boolean visible) {
        this.scheduleWeek = scheduleWeek;
        // In month mode only the titles are rebuilt; the new schedules are used by the next
        // setMode or getItem call.
        if (mode == 0) {
            for (int i = 0; i < 7; i++) {
                CourseScheduleFragment f = fragmentCache.get(i);
                if (f != null) {
                    if (this.scheduleWeek == null) {
                        // A null week clears every cached day; showSchedules hides the container
                        // when it gets null.
                        f.showSchedules(null, visible);
                    } else {
                        f.showSchedules(this.scheduleWeek.schedulesFor(i), visible);
                    }
                }
            }
        } else {
            rebuildMonthTitles();
        }
    }

    /**
     * Rebuilds the day and month titles from the current month data
     * @return false when there is no month data, so the titles stay empty
     */
    private boolean rebuildMonthTitles() {
        dayNumbers = new ArrayList<>();
        monthNames = new ArrayList<>();
        if (scheduleWeek == null || EmptyUtils.isEmpty(scheduleWeek.schedulesByDate)) return false;
        Calendar cal = Calendar.getInstance();
        if (monthFormat == null) {
            monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        }
        // Titles follow keySet order, and getItem walks the same order, so each title matches
        // its page.
        for (Date day : this.scheduleWeek.schedulesByDate.keySet()) {
            cal.setTime(day);
            dayNumbers.add(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            monthNames.add(monthFormat.format(day));
        }
        return true;
    }

    /**
     * Switches between week and month view
     * @param mode if mode = 0 show week, else show month
     */
    public void setMode(int mode) {
        // Setting the same mode again is a no-op, so the cache is not cleared.
        if (this.mode == mode) return;
        this.mode = mode;
        if (mode == 0) {
            dayNumbers = new ArrayList<>(7);
            dayNumbers.addAll(Arrays.asList(weekDayNames));
        } else if (!rebuildMonthTitles()) { // recreate the dates from month data
            return;
        }
        // erase the fragment cache
        if (fragmentCache.size() > 0) fragmentCache.clear();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // One transaction is opened on first use and shared by later calls until d ends it and
        // clears the field.
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        Fragment f = (Fragment) object;
        fragmentTransaction.remove(f);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (fragmentTransaction != null) {
            fragmentTransaction.commitNowAllowingStateLoss();
            fragmentTransaction = null;
        }
    }

    @Override
    public int getCount() {
        // Week mode always has seven pages, even when there is no data.
        if (mode == 0) return 7;
        if (scheduleWeek != null && scheduleWeek.schedulesByDate != null)
            return scheduleWeek.schedulesByDate.size();
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dayNumbers.get(position);
    }


    // display the data in the fragment
    @Override
    public Fragment getItem(int position) {
        CourseScheduleFragment f;

        if (mode == 1 && scheduleWeek != null && !EmptyUtils.isEmpty(scheduleWeek.schedulesByDate)) {
            // mode set to month and we have valid schedules
            int c = 0;
            f = null;
            for (Date d : scheduleWeek.schedulesByDate.keySet()) {
                if (c == position) {
                    List<CourseSchedule> schedulesForDate = scheduleWeek.schedulesByDate.get(d);
                    // Month pages are created visible, so they load bookings at once; week pages
                    // wait for showSchedules.
                    f = CourseScheduleFragment.newInstanceWithSchedules(schedulesForDate, true);
                    break;
                }
                c++;
            }
            if (f == null) {
                f = CourseScheduleFragment.newInstance();
            }

        } else {
            // default is to show 7 days in pager
            if (this.scheduleWeek != null) {
                f = CourseScheduleFragment.newInstanceWithSchedules(scheduleWeek.schedulesFor(position), false);
            } else {
                f = CourseScheduleFragment.newInstance();
            }
        }
        f.canLoadBookings = loadBookings;
        f.sourceTag = this.sourceTag;

        // The cache is keyed by page position, and a newer fragment always replaces the older one.
        fragmentCache.remove(position);
        fragmentCache.put(position, f);
        return f;
    }

    @Override
    public long getItemId(int position) {
        if (mode == 0) return position;
        // Month ids are offset by 10, so position 3 gets id 13 in month mode but 3 in week mode,
        // and the pager does not reuse a week fragment for a month page.
        return position + 10;
    }

    // month name of the page
    public CharSequence getPageSubtitle(int position) {
        return monthNames.get(position);
    }

    /** passes the bookings to the cached fragments */
    public void applyBookings(Map<String, List<Booking>> quickBookingsBySchedule) {
        // An empty or null map is ignored.
        if (EmptyUtils.isEmpty(quickBookingsBySchedule)) return;

        for (int i = 0; i < getCount(); i++) {
            CourseScheduleFragment f = fragmentCache.get(i);
            if (f != null) {
                f.showBookings(quickBookingsBySchedule);
            }
        }
    }
}
