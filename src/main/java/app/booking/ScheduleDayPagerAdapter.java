/*
 * Builds pager titles only for the weekdays 1 to 7 that have a non-empty schedule list, keeping
 * each page's day number alongside; with schedules on days 2 and 5 the titles are week[1] and
 * week[4] and getDayValue(1) returns 5.
 */
package app.booking;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.api.modelnoproguard.courses.Schedule;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.EmptyUtils;

/**
 * Pager adapter for booking days
 */
public class ScheduleDayPagerAdapter extends PagerAdapter {

    private ArrayList<String> dayLabels;
    private ArrayList<Integer> dayNumbers;

    public ScheduleDayPagerAdapter(Resources resources, CourseSchedule schedule) {
        String[] week = resources.getStringArray(R.array.week_days_short);
        dayLabels = new ArrayList<>();
        dayNumbers = new ArrayList<>();

        for (int i = 1; i <= 7; i++) {
            List<Schedule> ls = (List<Schedule>) schedule.schedule.get(i);
            if (!EmptyUtils.isEmpty(ls)) {
                dayLabels.add(week[i - 1]);
                dayNumbers.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return dayLabels == null ? 0 : dayLabels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages hold no views: instantiateItem returns an empty string and no view matches it, so
        // the pager uses only titles and day values.
        return false;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dayLabels.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return "";
    }

    public int getDayValue(int position) {
        return dayNumbers.get(position);
    }
}
