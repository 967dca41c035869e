package userprofile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import app.ui.EmptyUtils;

/**
 * A city title, stored in the EventCity table.
 */
public class EventCity {

    public String title;

    public EventCity() {
    }

    public EventCity(String title) {
        this.title = title;
    }

    /**
     * Wraps each title in an EventCity; returns an empty list when there are no titles.
     */
    public static Collection<EventCity> fromTitles(ArrayList<String> l) {
        // A null or empty input yields a new, modifiable empty list, never null.
        if (EmptyUtils.isEmpty(l)) {
            return new ArrayList<>();
        }

        ArrayList<EventCity> r = new ArrayList<>(l.size());
        // Order and duplicates are kept.
        for(String tl : l) {
            r.add(new EventCity(tl));
        }

        return r;
    }

    // Returns the titles, sorted case-insensitively.
    public static ArrayList<String> sortedTitles(ArrayList<EventCity> list) {
        if (EmptyUtils.isEmpty(list)) {
            return new ArrayList<>();
        }

        ArrayList<String> sorted = new ArrayList<>(list.size());
        for(EventCity ec : list) {
            sorted.add(ec.title);
        }
        // Collections.sort is stable, so titles that differ only in case, such as "Rome" and
        // "rome", keep their input order.
        Collections.sort(sorted, new Comparator<String>() {
            @Override public int compare(String s, String s1) {
                // toLowerCase uses the default locale.
                return s.toLowerCase().compareTo(s1.toLowerCase());
            }
        } );
        return sorted;
    }
}
