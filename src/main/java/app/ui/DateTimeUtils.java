/*
 * Formats dates, clock times and durations as display text, and parses colon-separated durations
 * into seconds, memoising the parses in the static cacheDurations map created on first use. Most
 * formatters use Locale.ROOT so their digits do not follow the device locale, while the shared
 * dateFormat uses the default locale. The calendar helpers change the calendar they are given
 * rather than returning a copy.
 */
package app.ui;


import utils.StringUtils;
import static app.ui.EmptyUtils.isEmpty;
import static app.ui.EmptyUtils.isUnset;
import static utils.StringUtils.replaceChars;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import androidx.collection.ArrayMap;

/**
 * Date and time formatting utilities.
 */
public class DateTimeUtils {

    /**
     * Day, month and four-digit year separated by dots; formatDate reuses this single instance for
     * every call.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    public static String formatDate(Date value) {
        return formatDateWith(value, dateFormat);
    }

    public static String formatDateWith(Date value, SimpleDateFormat dateFormat) {
        // Null and the epoch instant, time 0, both count as unset and give "".
        if (isUnset(value)) return "";

        return dateFormat.format(value);
    }

    /**
     * Format to HH:mm
     */
    public static String formatTime(Date date) {
        // The new calendar takes the default time zone, so 9:05 local time gives "09:05".
        Calendar c = new GregorianCalendar();
        c.setTime(date);

        return String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    public static String formatIsoDate(Calendar c) {
        // Calendar.MONTH is zero-based, so MONTH 0 with DAY_OF_MONTH 7 prints "-01-07" after the
        // year.
        return String.format(Locale.ROOT, "%04d-%02d-%02d",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    public static Date getCurrentDate() {
        Calendar dateCalendar = Calendar.getInstance(DateFormats.timeZone);
        TimeZone nowTimeZone = TimeZone.getDefault();

        // getTime ignores the calendar's zone, so the result is now plus the default zone's raw
        // offset and its full DST saving, added whether or not DST is active: raw +1h with 1h
        // saving gives now + 2h.
        dateCalendar.add(Calendar.MILLISECOND, nowTimeZone.getRawOffset() + nowTimeZone.getDSTSavings());

        return dateCalendar.getTime();
    }

    public static int getDayOfWeek(Calendar calendar) {
        // Calendar counts Sunday 1 to Saturday 7; this maps it to Monday 1 to Sunday 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) {
            day = 7;
        }
        return day;
    }

    /**
     * Format a duration in minutes as hours and minutes with the given labels
     */
    public static String formatDurationMinutes(float minutes, String hoursLabel, String minutesLabel) {
        if (minutes == 0) {
            return "0 " + minutesLabel;
        }

        // Rounds to whole minutes first; with labels "h" and "min", 90.4 gives "1 h 30 min", 120
        // gives "2 h", and 0.3 rounds to 0 and gives "0 min".
        int totalMinutes = Math.round(minutes);
        int hours = totalMinutes / 60;
        int mins = totalMinutes % 60;

        if (hours > 0) {
            if (mins == 0) {
                return String.format(Locale.ROOT, "%d %s", hours, hoursLabel);
            }
            return String.format(Locale.ROOT, "%d %s %d %s", hours, hoursLabel, mins, minutesLabel);
        } else {
            return String.format(Locale.ROOT, "%d %s", mins, minutesLabel);
        }
    }

    /**
     * Format duration as "1:30:45"
     */
    public static String formatDurationHms(float minutes) {
        if (minutes == 0) {
            return "00:00";
        }

        // Minutes become whole seconds: 90.75 is 5445 s, giving "1:30:45"; 5 gives "5:00" and 0.5
        // gives "00:30".
        int totalSeconds = Math.round(minutes * 60);
        int hours = totalSeconds / 3600;
        int mins = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, mins, secs);
        } else if (mins > 0) {
            return String.format(Locale.ROOT, "%d:%02d", mins, secs);
        } else {
            return String.format(Locale.ROOT, "00:%02d", secs);
        }
    }

    /**
     * Public and static, so shared process-wide; null until parseDurationSeconds first sees a
     * non-empty string.
     */
    public static ArrayMap<String, Integer> cacheDurations;

    public static int parseDurationSeconds(String duration) {
        if (isEmpty(duration)) return 0;

        // The first call creates the map and caches its own result; later calls parse only on a
        // miss, and an unparseable string is cached as 0 like any other.
        if (cacheDurations == null) {
            DateTimeUtils.cacheDurations = new ArrayMap<>();
            int seconds = parseDurationValue(duration);

            cacheDurations.put(duration, seconds);
            return seconds;
        }

        Integer seconds = cacheDurations.get(duration);
        if (seconds == null) {
            seconds = parseDurationValue(duration);

            cacheDurations.put(duration, seconds);
        }

        return seconds;
    }

    private static int parseDurationValue(String duration) {
        try {
            // Colons become spaces so "1:30:45" and "1 30 45" parse alike; parts fold in base 60
            // (1, then 90, then 5445), so "2:30" gives 150.
            duration = replaceChars(duration, ':', ' ');
            int seconds = 0;
            for (String part : duration.split(" ")) {
                seconds = seconds * 60 + Integer.parseInt(part);
            }
            return seconds;

        } catch (Exception ignored) {
            // no need to track
        }

        // Any bad part, such as a letter or the empty piece left by a doubled colon, makes the
        // whole string 0.
        return 0;
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void setStartOfDay(Calendar calendar) {
        clearTime(calendar);
    }

    public static void clearToMonthStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(calendar);
    }

    public static String formatSeconds(int totalSeconds) {
        // Always three zero-padded fields: 3725 gives "01:02:05" and 65 gives "00:01:05".
        if (totalSeconds == 0) return "00:00:00";

        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format(Locale.ROOT, "00:%02d:%02d", minutes, seconds);
        } else {
            return String.format(Locale.ROOT, "00:00:%02d", seconds);
        }
    }

    /*
    Formats a duration in seconds, e.g. 3:05
     */
    public static String formatDuration(float totalSeconds) {
        if (totalSeconds == 0) return "00:00";

        // Rounds to whole seconds first: 185.4 gives "3:05", 3725 gives "1:02:05", 7 gives "00:07"
        // and 0.4 gives "00:00".
        int rounded = Math.round(totalSeconds);

        int hours = rounded / 3600;
        int minutes = (rounded % 3600) / 60;
        int seconds = rounded % 60;

        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }

        if (minutes > 0) {
            return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
        }

        return String.format(Locale.ROOT, "00:%02d", seconds);
    }

    /**
     * Formats a duration in seconds as hours and minutes with the given labels
     */
    public static String formatDurationWithUnits(int seconds, String hoursLabel, String minutesLabel) {
        if (seconds == 0) return "0 " + minutesLabel;

        // Leftover seconds are dropped; with labels "h" and "min", 5400 gives "1 h 30 min", and 45
        // gives an empty string because both parts are 0.
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;

        StringBuilder timeLeft = new StringBuilder();
        if (mins > 0) {
            timeLeft.append(mins).append(" ").append(minutesLabel);
        }
        if (hours > 0) {
            return hours + " " + hoursLabel + (timeLeft.length() == 0 ? "" : " ") + timeLeft;
        }

        return timeLeft.toString();
    }

}
