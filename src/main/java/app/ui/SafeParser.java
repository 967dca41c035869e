/*
 * Parses numbers from strings without throwing: empty input and parse failures give 0, and
 * failures are logged.
 */
package app.ui;

import logging.Logger;

public class SafeParser {

    /**
     * Keeps digits and dots, turns commas into dots and drops everything else, including a minus
     * sign: "€ 1,5" gives "1.5" and "-3" gives "3".
     */
    private static String stripToNumber(final String input) {
        if (EmptyUtils.isEmpty(input)) return null;
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            final char c = input.charAt(i);
            if (c == ',') {
                sb.append('.');
            } else if (Character.isDigit(c) || c == '.') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static float parseFloatSafe(final String value) {
        if (EmptyUtils.isEmpty(value)) return 0f;
        try {
            return Float.parseFloat(value);
        } catch (final NumberFormatException e) {
            Logger.d(e, "parseFloatSafe: %s", value);
            return 0f;
        }
    }

    public static float parseLocalizedFloat(final String value) {
        return parseFloatSafe(stripToNumber(value));
    }

    /**
     * Only plain integers parse; "12.5" or "1,000" fails and gives 0.
     */
    public static int parseIntSafe(final String value) {
        if (EmptyUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            Logger.d(e, "parseIntSafe: %s", value);
            return 0;
        }
    }
}
