/*
 * Holds the filter chosen for the events list: sort order, date range, city, category and whether
 * to show future events. Parceler marshals these public fields through
 * EventsFilterModel$$Parcelable, and equals compares them by value.
 */
package de.lorletec.ui.events.model;

import de.lorletec.core.db.model.Categories;

import java.util.Date;

import org.parceler.Parcel;

import app.sort.SortOption;

@Parcel
public class EventsFilterModel {

    public SortOption sortMode;
    public Date dateStart;
    public Date dateEnd;

    public String city;

    public Categories category;
    public Boolean isFuture;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventsFilterModel)) return false;

        EventsFilterModel that = (EventsFilterModel) o;

        if (isFuture != that.isFuture) return false;
        if (sortMode != that.sortMode) return false;
        // Each field is compared null-safely, so two nulls count as equal and a null never equals
        // a value.
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (category != null ? !category.equals(that.category) : that.category != null) return false;
        if (dateStart != null ? !dateStart.equals(that.dateStart) : that.dateStart != null) return false;
        return dateEnd != null ? dateEnd.equals(that.dateEnd) : that.dateEnd == null;

    }
}
