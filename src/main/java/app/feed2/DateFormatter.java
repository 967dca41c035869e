/*
 * A single method that turns a date into display text, so callers can swap formatters.
 */
package app.feed2;

import java.util.Date;

public interface DateFormatter {
    String format(Date date);
}
