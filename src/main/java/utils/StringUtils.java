package utils;

/**
 * String helpers that TextUtils lacks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * text with suffix appended unless it already ends with it; null stays null.
     */
    public static String appendIfNotEndsWith(String text, String suffix) {
        if (text == null || suffix == null || text.endsWith(suffix)) return text;
        return text + suffix;
    }

    /**
     * The non-null parts joined by separator, e.g. join(",", "a", "b") gives "a,b"; null for a null array.
     */
    public static String join(String separator, String... parts) {
        if (parts == null) return null;
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null) continue;
            if (sb.length() > 0) sb.append(separator);
            sb.append(part);
        }
        return sb.toString();
    }

    public static String replaceChars(String text, char search, char replacement) {
        return text == null ? null : text.replace(search, replacement);
    }
}
