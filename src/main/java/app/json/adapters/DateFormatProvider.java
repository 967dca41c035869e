package app.json.adapters;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ui.DateFormats;

/**
 * The format of the dates the app writes into API queries and bodies: ISO 8601 in UTC with
 * milliseconds, "2020-05-31T18:30:00.000Z". SimpleDateFormat is not thread safe, so each call
 * makes a new one.
 */
public final class DateFormatProvider {

    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private DateFormatProvider() {
    }

    public static SimpleDateFormat create() {
        SimpleDateFormat f = new SimpleDateFormat(PATTERN, Locale.ROOT);
        f.setTimeZone(DateFormats.TIME_ZONE);
        return f;
    }

    public static SimpleDateFormat getDateFormat() {
        return create();
    }

    public static SimpleDateFormat get() {
        return create();
    }
}
