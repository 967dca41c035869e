/*
 * Converts between Date and the API's UTC timestamps, reading with a fallback over three patterns
 * and writing with or without milliseconds.
 */
package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The API's dates: ISO 8601 in UTC ("2020-05-31T18:30:00.000Z"), read with or without
 * milliseconds, or as a plain day. Each call makes its own formatter, so threads don't share one.
 */
public final class DateFormats {
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");
    public static final TimeZone timeZone = TIME_ZONE;
    public static final TimeZone DEFAULT = TIME_ZONE;

    private static final String ISO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String ISO_SECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String DAY = "yyyy-MM-dd";

    private DateFormats() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        // Locale.ROOT keeps the digits and separators the same whatever the device's locale is.
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TIME_ZONE);
        return f;
    }

    /**
     * The first pattern that parses wins. For example, "2020-05-31T18:30:00Z" fails the
     * millisecond pattern at the missing '.' and then matches the seconds one. If all three fail,
     * the exception from the millisecond pattern is thrown, because only the first one is kept.
     */
    public static Date parseDate(String date) throws ParseException {
        ParseException first = null;
        for (String pattern : new String[]{ISO_MILLIS, ISO_SECONDS, DAY}) {
            try {
                return formatter(pattern).parse(date);
            } catch (ParseException e) {
                if (first == null) first = e;
            }
        }
        throw first;
    }

    public static String formatDate(Date date, boolean withMillis) {
        return formatter(withMillis ? ISO_MILLIS : ISO_SECONDS).format(date);
    }

    public static String format(Date date) {
        return formatDate(date, false);
    }
}
