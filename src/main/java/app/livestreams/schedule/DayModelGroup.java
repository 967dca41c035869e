package app.livestreams.schedule;

import de.lorletec.ui.livestreams.model.DayModel;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the {@link DayModel}s of one month, sorted by day.
 */
public class DayModelGroup implements Comparable<DayModelGroup> {

    public TreeMap<Date, DayModel> days;
    public Date month;
    public boolean flagged;

    /**
     * The group's month comes from the first day; days merged in later are not checked against it.
     */
    public DayModelGroup(DayModel dayModel){
        month = dayModel.dateMonth;

        // Days are kept in chronological order, so getDayModels yields them earliest first.
        days = new TreeMap<>(Date::compareTo);
        days.put(dayModel.dateDay, dayModel);
    }

    /**
     * updates the current days with given days only days that are missing in the current {@link DayModelGroup#days}
     * will be added
     * @param days days to merge in
     */
    public void mergeDays( TreeMap<Date, DayModel> days ){

        // first initialization
        if(this.days == null){
            // Adopts the given map itself rather than a copy, so later changes to either map show
            // in both.
            this.days = days;
            return;
        }

        // add only not existing days
        for (Map.Entry<Date, DayModel> entry: days.entrySet()) {

            Date date = entry.getKey();
            // if it doesnt exists will add the value
            if(!this.days.containsKey(date)){
                this.days.put(date, entry.getValue());
            }
        }

    }

    @Override
    public int compareTo(DayModelGroup another) {

        // A null month on either side compares as equal to anything.
        if(month == null || another == null || another.month == null)
            return 0;
        return this.month.compareTo(another.month);
    }


    public Collection<DayModel> getDayModels(){
       return days.values();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DayModelGroup)) return false;

        DayModelGroup that = (DayModelGroup) o;

        // Equality depends only on the month; days and flagged are ignored.
        return month != null ? month.equals(that.month) : that.month == null;

    }

    @Override
    public int hashCode() {
        return month != null ? month.hashCode() : 0;
    }

    @Override
    public String toString() {
        return month + "";
    }
}
