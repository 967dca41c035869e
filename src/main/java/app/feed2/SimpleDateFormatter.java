/*
 * Adapts a java.text SimpleDateFormat to DateFormatter, handing each date to the pattern it was
 * built with.
 */
package app.feed2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleDateFormatter implements DateFormatter {
    private final SimpleDateFormat dateFormatter;

    public SimpleDateFormatter(SimpleDateFormat dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    @Override
    public String format(Date date) {
        return dateFormatter.format(date);
    }
}
