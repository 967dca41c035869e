package calendar;

import java.util.Date;

/**
 * One imported workout in the import calendar (from Google Fit, Runtastic or a training): its day
 * and time, its kind and measures, and, once a stats card has processed it, the icon and texts
 * the day's list shows. Measures that the source did not send are 0.
 */
public class CalendarEvent {
    public String id;
    /** the day (and time) of the workout */
    public Date date;
    /** the start time, when the source sends it apart from the day */
    public Date time;
    /** the kind of workout as the source names it; replaced by its title when processed */
    public String type;
    public String activityType;
    public int durationSec;
    /** kilocalories; fractional where the source measures them so */
    public float calories;
    public float distanceMeters;
    public float steps;

    /** set once a stats card has filled in the texts below, so it does so once */
    public boolean processed;
    public int iconRes;
    /** the icon of the kind of workout (a drawable resource), as the Runtastic card resolves it */
    public int value;
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence summary;

    public CalendarEvent() {
    }

    public CalendarEvent(String id, Date date, String type, int durationSec) {
        this.id = id;
        this.date = date;
        this.type = type;
        this.activityType = type;
        this.durationSec = durationSec;
    }
}
