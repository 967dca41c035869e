/*
 * Adapts an EventDateFormatter to the DateFormatter interface by handing each date straight to it.
 */
package app.feed2;

import java.util.Date;

import app.format.EventDateFormatter;

public class CustomDateFormatter implements DateFormatter {
    private final EventDateFormatter dateFormatter;

    public CustomDateFormatter(EventDateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    @Override
    public String format(Date date) {
        return dateFormatter.format(date);
    }
}
