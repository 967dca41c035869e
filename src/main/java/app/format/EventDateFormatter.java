package app.format;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates of news, events, comments and messages as the lists show them, in the device's language:
 * format gives the time relative to now ("5 min. ago", "yesterday"), formatDate the time of day
 * for today and the day (with the year when it is another year) for older dates. A null date
 * gives "".
 */
public class EventDateFormatter {

    private final Context context;

    public EventDateFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    public String format(Date date) {
        if (date == null) return "";
        long now = System.currentTimeMillis();
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public String formatDate(Date date) {
        if (date == null) return "";
        long time = date.getTime();
        if (DateUtils.isToday(time)) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        if (then.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        }
        return DateUtils.formatDateTime(context, time, flags);
    }
}
