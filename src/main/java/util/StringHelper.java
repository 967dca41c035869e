package util;

/**
 * Small string helpers for values read from scanned codes.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The value without surrounding whitespace; null stays null.
     */
    public static String safeTrimWithNulls(String value) {
        return value == null ? null : value.trim();
    }
}
