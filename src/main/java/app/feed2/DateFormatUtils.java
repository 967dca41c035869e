/*
 * Formats dates, times and event periods for display, and parses simple "HH:mm" strings. Most
 * methods share the static SimpleDateFormat instances below. When no format is passed, dates fall
 * back to the numeric day/month/year-with-time pattern. Event text comes from a news item's
 * sub-events when there are any; otherwise it comes from its date interval, then its event date,
 * then its creation date.
 */
package app.feed2;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.model.gyms.SubEvents;
import de.lorletec.core.model.news.EventDateInterval;
import de.lorletec.core.model.news.News;
import de.mcshape.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.format.EventDateFormatter;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class DateFormatUtils {
    /**
     * Every pattern uses the default locale captured when the class loads. Only timeFormat is
     * switched to GMT; the others use the default time zone.
     */
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());

    public static final SimpleDateFormat numericDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    static {
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static String formatTimeOfDay(Date date) {
        // Renders the hour and minute in the default time zone, zero padded, so 9:05 becomes
        // "09:05".
        return formatHourMinute(new DateTime(date));
    }

    public static String formatIsoDate(Date date) {
        // A new formatter is made on each call and uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatHourMinute(DateTime dateTime) {
        return dateTime.toString("HH") + ":" + dateTime.toString("mm");
    }

    public static int parseHour(String time) {
        try {
            // Takes the text before the first colon, so "07:30" gives 7. Null, empty or
            // non-numeric input gives 0.
            String[] split = time.split(":");
            return Integer.parseInt(split[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    public static DateTime applyTime(DateTime dateTime, String time) {
        try {
            // Sets the hour and minute from "HH:mm" and zeroes seconds and milliseconds, so
            // "18:45" yields 18:45:00.000 on the same day. A missing minute part, non-numeric text
            // or an out-of-range value such as 25 returns the given time unchanged.
            String[] split = time.split(":");
            return dateTime.withHourOfDay(Integer.parseInt(split[0]))
                    .withMinuteOfHour(Integer.parseInt(split[1]))
                    .withSecondOfMinute(0).withMillisOfSecond(0);
        } catch (Exception e) {
            return dateTime;
        }
    }

    public static String formatPublishTimes(News.PublishSettings ps) {
        // Shows "start - stop" when both are set, otherwise whichever one exists. Returns an empty
        // string when neither is set or no settings are given.
        if (ps != null) {
            String start = ps.start;
            String stop = ps.stop;
            if (start != null && stop != null) {
                return start + " - " + stop;
            }
            if (start != null) {
                return start;
            }
            if (stop != null) {
                return stop;
            }
        }
        return "";
    }

    public static Period periodUntilNow(Date eventDate) {
        DateTime eventTime = new DateTime(eventDate);
        DateTime now = new DateTime();
        // Measured from now to the event and split only into days, hours and minutes, so an event
        // 26 hours ahead gives 1 day and 2 hours. Past events yield negative values.
        Period p = new Period(now,
                eventTime,
                PeriodType.forFields(new DurationFieldType[]{
                        DurationFieldType.days(),
                        DurationFieldType.hours(),
                        DurationFieldType.minutes()
                }));
        return p;
    }

    public static String fillEventDates(NewsSimple ns,
                                        News n,
                                        SimpleDateFormat dateFmt,
                                        StringBuilder date,
                                        StringBuilder dateStart) {
        // The builders passed in are cleared and refilled, so callers can read both texts from
        // them afterwards. n.events must be non-empty, because the leading newline is stripped
        // with substring(1).
        if (dateFmt == null) {
            dateFmt = numericDateTimeFormat;
        }
        if (date == null) {
            date = new StringBuilder();
        } else {
            date.setLength(0);
        }
        // The second text, which includes prices, is built only when there are several sub-events.
        boolean appendColon = n.events.size() > 1;
        if (dateStart == null) {
            dateStart = new StringBuilder();
        } else {
            dateStart.setLength(0);
        }
        for (SubEvents s : n.events) {
            date.append("\n");
            if (appendColon) {
                dateStart.append("\n");
            }
            if (!EmptyUtils.isUnset(s.start)) {
                String startDate = dateFmt.format(s.start);
                date.append(startDate);
                if (appendColon) {
                    dateStart.append(startDate);
                }
            }
            if (!EmptyUtils.isUnset(s.end)) {
                String endDate = dateFmt.format(s.end);
                // A sub-event with only an end shows just that date; one with both dates reads
                // "start - end".
                date.append(EmptyUtils.isUnset(s.start) ? "" : " - ").append(endDate);
                if (appendColon) {
                    dateStart.append(EmptyUtils.isUnset(s.start) ? "" : " - ").append(endDate);
                }
            }
            if (appendColon) {
                if (!EmptyUtils.isEmpty(s.price_str)) {
                    dateStart.append(" (").append(s.price_str).append(")");
                }
            }
        }
        // For two sub-events the result looks like "S1 - E1 (price)\nS2 - E2", with the leading
        // newline cut. For a single sub-event, dateStart stays empty and the plain date line is
        // returned.
        String dstart = appendColon ? dateStart.substring(1) : "";
        if (ns != null) {
            ns.dateStart = dstart;
            ns.date = date.substring(1);
        }
        return appendColon ? dstart : date.substring(1);
    }

    public static String formatEventsRange(News n, SimpleDateFormat fmt) {
        // Sub-events take priority over the interval. They are formatted with the numeric
        // date-time default, and fmt is ignored.
        if (!EmptyUtils.isEmpty(n.events)) {
            return formatAllSubEvents(n);
        }

        EventDateInterval edi = n.getEventDateInterval();
        if (edi == null) {
            return "";
        }
        // Equal dates or a missing side collapse to one date, so a one-day interval is not shown
        // as "d - d". No dates give an empty string.
        if (edi.getStart() == null || edi.getEnd() == null || edi.getStart().equals(edi.getEnd())) {
            if (edi.getStart() != null) {
                return fmt.format(edi.getStart());
            }
            if (edi.getEnd() != null) {
                return fmt.format(edi.getEnd());
            }
            return "";
        }
        return fmt.format(edi.getStart()) + " - " + fmt.format(edi.getEnd());
    }

    public static String formatDateRange(Date start, Date end) {
        // Same collapsing rule as formatEventsRange, but using DateTimeUtils.dateFormat.
        if (start == null || end == null || start.equals(end)) {
            if (start != null) {
                return formatDate(start);
            }
            if (end != null) {
                return formatDate(end);
            }
            return "";
        }
        return formatDate(start) + " - " + formatDate(end);
    }

    public static String formatAllSubEvents(News n) {
        String res = "";
        // Each sub-event becomes its own line. The leading newline is removed, so n.events must
        // not be empty.
        for (SubEvents s : n.events) {
            res += "\n" + formatSubEventRange(s);
        }
        return res.substring(1);
    }

    public static String formatSubEventRange(SubEvents subEvent) {
        String start = "", end = "";
        // Both dates give "start - end", only one gives that date, and neither gives an empty
        // string; formatting uses the numeric date-time default.
        if (!EmptyUtils.isUnset(subEvent.start)) {
            start = formatDateWith(subEvent.start, null);
        }
        if (!EmptyUtils.isUnset(subEvent.end)) {
            end = start + (start.isEmpty() ? "" : " - ") + formatDateWith(subEvent.end, null);
        }
        if (end.isEmpty()) {
            return start;
        }
        return end;
    }

    public static String formatEventDate(News n, EventDateFormatter dateFormatter, boolean preferEndDate, SimpleDateFormat dateFormat) {
        EventDateInterval edi = n.getEventDateInterval();
        // With preferEndDate, the given dateFormat is used for the interval, the event date or the
        // creation date, in that order. If none exists, control falls through to the second chain.
        // That chain uses the numeric date-time pattern for intervals and, for single dates, the
        // EventDateFormatter when one is given.
        if (preferEndDate) {
            if (edi != null && edi.getStart() != null && edi.getEnd() != null) {
                if (edi.getStart().equals(edi.getEnd())) {
                    return formatDateWith(edi.getStart(), dateFormat);
                }
                return formatDateWith(edi.getStart(), dateFormat) + " - " + formatDateWith(edi.getEnd(), dateFormat);
            }
            if (n.getEventDate() != null) {
                return formatDateWith(n.getEventDate(), dateFormat);
            }
            if (n.getCreated() != null) {
                return formatDateWith(n.getCreated(), dateFormat);
            }
        }
        if (edi != null && edi.getStart() != null && edi.getEnd() != null) {
            if (edi.getStart().equals(edi.getEnd())) {
                return formatDateTime(edi.getStart());
            }
            return formatDateTime(edi.getStart()) + " - " + formatDateTime(edi.getEnd());
        }
        if (n.getEventDate() != null) {
            if (dateFormatter != null) {
                return dateFormatter.formatDate(n.getEventDate());
            }
            return formatDateWith(n.getEventDate(), dateFormat);
        }
        if (n.getCreated() != null) {
            if (dateFormatter != null) {
                return dateFormatter.formatDate(n.getCreated());
            }
            return formatDateWith(n.getCreated(), dateFormat);
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        return numericDateTimeFormat.format(date);
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateTimeUtils.dateFormat.format(date);
    }

    public static String formatPublishPeriod(News.PublishSettings ps) {
        // ps and ps.begin must be non-null. A period starting today shows "Today" with the times.
        // One starting and ending on the same day shows "dd.MM.yyyy, start - stop"; otherwise both
        // days and the times are shown.
        LocalDate begin = LocalDate.fromDateFields(ps.begin);
        String start = ps.start;
        String stop = ps.stop;
        LocalDate today = LocalDate.now();
        if (today.isEqual(begin)) {
            return "Today " + formatPublishTimes(ps);
        }
        if (begin.equals(LocalDate.fromDateFields(ps.end))) {
            return String.format("%s, %s - %s",
                    new DateTime(ps.begin).toString("dd.MM.yyyy"), start, stop);
        }
        return String.format("%s - %s, %s - %s",
                new DateTime(ps.begin).toString("dd.MM.yyyy"),
                new DateTime(ps.end).toString("dd.MM.yyyy"),
                start,
                stop);
    }

    public static String formatDateWithLabel(Date date, String label) {
        return String.format("%s, %s", new DateTime(date).toString("dd.MM.yyyy"), label);
    }

    public static String formatDateWith(Date date, SimpleDateFormat dateFormat) {
        // Without a format, the numeric date-time pattern is used.
        if (dateFormat != null) {
            return dateFormat.format(date);
        }
        return formatDateTime(date);
    }

    public static String formatShortDate(Date date) {
        if (EmptyUtils.isUnset(date)) {
            return "";
        }
        return shortDateFormat.format(date);
    }

    public static String[] getWeekdayNames(Resources resources) {
        // The array has eight slots so the Calendar day constants, SUNDAY 1 to SATURDAY 7, index
        // it directly; slot 0 stays null.
        final String[] weekdayName = new String[8];
        weekdayName[Calendar.SUNDAY] = resources.getString(R.string.sun);
        weekdayName[Calendar.MONDAY] = resources.getString(R.string.mon);
        weekdayName[Calendar.TUESDAY] = resources.getString(R.string.tue);
        weekdayName[Calendar.WEDNESDAY] = resources.getString(R.string.wed);
        weekdayName[Calendar.THURSDAY] = resources.getString(R.string.thu);
        weekdayName[Calendar.FRIDAY] = resources.getString(R.string.fri);
        weekdayName[Calendar.SATURDAY] = resources.getString(R.string.sat);
        return weekdayName;
    }

    /**
     * Weekday names starting with Monday.
     */
    public static String[] getShortWeekdays(Resources res) {
        // Zero-based, unlike getWeekdayNames.
        final String[] week = new String[7];
        week[0] = res.getString(R.string.mon);
        week[1] = res.getString(R.string.tue);
        week[2] = res.getString(R.string.wed);
        week[3] = res.getString(R.string.thu);
        week[4] = res.getString(R.string.fri);
        week[5] = res.getString(R.string.sat);
        week[6] = res.getString(R.string.sun);
        return week;
    }
}
