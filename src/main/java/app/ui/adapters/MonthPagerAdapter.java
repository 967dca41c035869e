/*
 * Supplies titles for a month selector pager: slot 0 is an "all" entry and slots 1 to 12 are
 * months built from today. In future mode the months run from the current month for twelve months;
 * otherwise they are January to December with any month after today moved back one year, so every
 * month is at or before today. monthAt maps a page back to its LocalDate, with null for the "all"
 * slot.
 */
package app.ui.adapters;

import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import de.mcshape.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;

public class MonthPagerAdapter extends PagerAdapter {
    private ArrayList<LocalDate> months;
    private String allLabel;

    /**
     * One formatter shared by all instances, giving full month names in the default locale and
     * time zone.
     */
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());

    static {
        monthFormat.setTimeZone(TimeZone.getDefault());
    }

    public MonthPagerAdapter(Resources resources, boolean future) {
        buildMonths(future);
        allLabel = resources.getString(R.string.all2);
    }

    private void buildMonths(boolean inFuture) {
        months = new ArrayList<>(13);
        // make sure there's something in the first slot
        months.add(new LocalDate(0));
        LocalDate now = LocalDate.now();
        // Future mode starts at today's month; past mode starts at January of the current year.
        LocalDate m = inFuture ? now : now.withMonthOfYear(1);
        for (int i = 0; i < 12; i++) {
            // Adding months rolls into the next year when needed, so in future mode twelve steps
            // can span two calendar years.
            LocalDate d = m.withFieldAdded(DurationFieldType.months(), i);
            if (!inFuture && d.isAfter(now)) {
                // Example: when today is in April, January to April stay in this year and May to
                // December become last year's months, in calendar order.
                d = d.withFieldAdded(DurationFieldType.years(), -1);
            }
            months.add(d);
        }
    }

    @Override
    public int getCount() {
        if (months == null) {
            return 0;
        }
        return months.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return false;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Slot 0 holds only a placeholder date, so it shows the "all" label instead of a month
        // name.
        if (position == 0) {
            return allLabel;
        }
        return monthFormat.format(months.get(position).toDate());
    }

    public LocalDate monthAt(int ind) {
        if (ind == 0) {
            // Null stands for "all months" and matches the placeholder slot.
            return null;
        }
        return months.get(ind);
    }

    public void setIncludeFuture(boolean includeFuture) {
        // Rebuilds all 13 entries and refreshes the pager titles.
        buildMonths(includeFuture);
        notifyDataSetChanged();
    }
}
