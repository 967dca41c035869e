package de.lorletec.core.model.courses;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import app.livestreams.schedule.DayModelGroup;
import de.lorletec.ui.livestreams.model.DayModel;

/**
 * What the livestreams request gives the livestreams screen: the scheduled livestreams, also
 * grouped by month and day for the calendar, the on-demand recordings, the programs, and the single
 * livestream a query by id asks for.
 */
public class GetLivestreamsResult {

    public List<Livestream> regular;

    /**
     * The regular livestreams by month (first day of the month), each with its days.
     */
    public TreeMap<Date, DayModelGroup> regularMonths;

    public List<Livestream> onDemand;

    public List<Livestream> programs;

    public Livestream livestream;

    public GetLivestreamsResult() {
    }

    /**
     * Sets the regular livestreams and groups them into months and days; each livestream gets
     * the day it is shown under.
     */
    public void setRegular(List<Livestream> regular) {
        this.regular = regular;
        regularMonths = null;
        if (regular == null) {
            return;
        }
        String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();
        regularMonths = new TreeMap<>(Date::compareTo);
        for (Livestream l : regular) {
            if (l.livestream_date == null) {
                continue;
            }
            DayModel day = new DayModel(l.livestream_date, dayNames);
            l.livestream_date_day = day;
            DayModelGroup group = regularMonths.get(day.dateMonth);
            if (group == null) {
                regularMonths.put(day.dateMonth, new DayModelGroup(day));
            } else if (!group.days.containsKey(day.dateDay)) {
                group.days.put(day.dateDay, day);
            }
        }
    }
}
