/*
 * Feeds a ViewPager with one EventsListFragment per event category, in category order, with
 * duplicate ids collapsed through a LinkedHashMap. The constructor, update and setFilter rebuild
 * the ordered list and drop the fragment cache, so getItem later creates fresh pages from the
 * current futureOnly, date, selectedDay and city. setDate, setSelectedDay and setCity instead push
 * new filter values into fragments already created and make each one reload. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager ask for its
 * pages again.
 */
package app.ui.adapters;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.lorletec.core.db.model.Categories;
import de.lorletec.ui.events.model.EventsOneDayModel;

import app.ui.events.EventsListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.LocalDate;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * fragment pager adapter for showing event categories
 *
 */
public class CategoriesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Ordered categories backing the pages, one per position; stays null when the constructor gets
     * no categories.
     */
    private ArrayList<Categories> categories;
    /**
     * Categories keyed by id; its insertion order decides the page order, and a repeated id keeps
     * its first position but takes the later value.
     */
    private LinkedHashMap<String, Categories> categoriesById;
    /**
     * Passed to new pages and, when date is null, used as the fragments' isFuture filter.
     */
    private boolean futureOnly;
    /**
     * Month used for the date range; null means no date range at all.
     */
    private LocalDate date;
    /**
     * Fragments created so far, keyed by page position; a new empty cache replaces it whenever the
     * category list is rebuilt, so positions never point at pages for old categories.
     */
    private SparseArray<EventsListFragment> fragments;
    /**
     * When set with a non-null day, narrows the date range from the whole month to that single
     * day.
     */
    private EventsOneDayModel selectedDay;
    private String city;

    public CategoriesPagerAdapter(FragmentManager fm, ArrayList<Categories> categories, boolean futureOnly) {
        super(fm);

        this.futureOnly = futureOnly;
        // With no categories, categoriesById stays empty, the list stays null and getCount reports 0.
        if (EmptyUtils.isEmpty(categories)) {
            categoriesById = new LinkedHashMap<>();
            fragments = new SparseArray<>();
            return;
        }

        // A LinkedHashMap both removes duplicate ids and keeps the first-seen order, so two
        // categories with id "a" give one page.
        categoriesById = new LinkedHashMap<>();
        for (Categories c : categories) {
            categoriesById.put(c.id, c);
        }

        this.categories = new ArrayList<>(categoriesById.size());
        fragments = new SparseArray<>(categoriesById.size());

        // Copies the map's values in insertion order into the list that positions index into.
        for (Map.Entry<String, Categories> ent : categoriesById.entrySet()) {
            Categories c = categoriesById.get(ent.getKey());
            this.categories.add(c);
        }
    }

    /**
     * set filter
     */
    public void setFilter(boolean futureOnly, LocalDate date) {
        this.futureOnly = futureOnly;
        this.date = date;

        // Rebuilds pages from the categories already held, so new fragments pick up the new
        // futureOnly and date when getItem creates them; applyFilters is not needed here.
        categories = new ArrayList<>(categoriesById.size());
        fragments = new SparseArray<>(categoriesById.size());

        for (Map.Entry<String, Categories> ent : categoriesById.entrySet()) {
            Categories c = categoriesById.get(ent.getKey());
            categories.add(c);
        }
        notifyDataSetChanged();
    }

    public void setDate(LocalDate date) {
        this.date = date;
        // Clearing the selected day makes applyFilters fall back to the whole-month range for the
        // new date.
        this.selectedDay = null;
        applyFilters();
    }

    /**
     * update the data
     *
     * @param categories new categories
     * @param date       new day
     */
    public void update(ArrayList<Categories> categories, LocalDate date) {

        // A changed date, a size mismatch or a null on either side skips the element check and
        // rebuilds at once; a null incoming list leaves an empty adapter.
        if (this.date == null || !this.date.equals(date) || categoriesById == null || categories == null || categoriesById.size() != categories.size()) {
            this.date = date;
            append(categories);
            return;
        }

        int i = 0;
        boolean has = false;

        // Same date and same size: compares element by element in page order with equals, and any
        // difference triggers a rebuild; if all match, the current pages and fragments are kept
        // untouched.
        for (Categories c : categoriesById.values()) {
            if (!c.equals(categories.get(i))) {
                has = true;
                break;
            }
            i++;
        }
        if (!has) {
            return;
        }

        this.date = date;
        append(categories);
    }

    private void append(ArrayList<Categories> categories) {
        // Unlike the constructor, this always leaves a non-null list, empty when categories is
        // null, so getCount returns 0 through an empty list.
        categoriesById = new LinkedHashMap<>();
        if (categories != null) {
            for (Categories c : categories) {
                categoriesById.put(c.id, c);
            }
        }

        this.categories = new ArrayList<>(categoriesById.size());
        fragments = new SparseArray<>(categoriesById.size());

        for (Map.Entry<String, Categories> ent : categoriesById.entrySet()) {
            Categories c = categoriesById.get(ent.getKey());
            this.categories.add(c);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE so that fragments are recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached fragment for this position, creating and caching it on first request
        // with the adapter's current filter values.
        EventsListFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = EventsListFragment.newInstance(categories.get(position), futureOnly, date, selectedDay, city);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles come straight from the category at that position; positions must be within 0
        // to getCount minus 1.
        return categories.get(position).title;
    }

    public int indexOfCategory(String id) {
        // Linear scan by id in page order; returns the first match, or -1 when no category has
        // that id.
        for (int i = 0; i < categories.size(); i++) {
            if (EqualityUtils.stringsEqual(categories.get(i).id, id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * apply filters to loaded pages
     */
    public void applyFilters() {
        // Only fragments already created are touched; pages made later get the values through
        // getItem instead.
        for (int i = 0; i < fragments.size(); i++) {
            EventsListFragment f = fragments.valueAt(i);
            if (f == null) {
                continue;
            }
            // Chained assignment: stores the adapter's futureOnly on the fragment and keeps a
            // local copy for the no-date branch.
            boolean futureOnly = f.future = this.futureOnly;
            // reset the previous filter
            f.filter.isFuture = null;

            // With no date the range is cleared and only the future flag filters; with a date the
            // future flag stays null and the range filters.
            if (date == null) {
                f.filter.dateStart = null;
                f.filter.dateEnd = null;
                f.filter.isFuture = futureOnly;
            } else {
                // a specific day was picked: filter on that day only,
                // otherwise filter on the whole month
                if (selectedDay != null && selectedDay.day != null) {
                    // Start and end are the same day: the selected day's day-of-month placed in
                    // date's month and year, e.g. day 15 gives the 15th of that month; that day
                    // must exist in date's month or Joda throws.
                    f.filter.dateStart = f.filter.dateEnd = date.withDayOfMonth(selectedDay.day.dayOfMonth().get()).toDate();
                } else {
                    // Whole month: day 1 through the month's last day, e.g. 1 to 30 in a 30-day
                    // month, or 1 to 29 in a leap-year February.
                    f.filter.dateStart = date.withDayOfMonth(1).toDate();
                    f.filter.dateEnd = date.withDayOfMonth(date.dayOfMonth().getMaximumValue()).toDate();
                }
            }
            f.reload();
        }
    }

    public void setCity(String city) {
        // City is kept for pages created later and pushed into fragments that already exist, and each one reloads.
        this.city = city;
        for (int i = 0; i < fragments.size(); i++) {
            EventsListFragment f = fragments.valueAt(i);
            if (f == null) {
                continue;
            }
            f.filter.city = city;
            f.reload();
        }
        // With POSITION_NONE this makes the pager request its pages again; getItem hands back the
        // cached fragments that now carry the new city.
        notifyDataSetChanged();
    }

    public void setSelectedDay(EventsOneDayModel selectedDay) {
        // Re-filters existing fragments right away; the new day also goes into pages created
        // later.
        this.selectedDay = selectedDay;
        applyFilters();
    }
}
