/*
 * Null-tolerant emptiness checks: every one treats null as empty and otherwise tests its type's
 * empty value, such as length or size 0, false, time 0 or numeric zero. isEmptyValue picks among
 * them by the value's runtime type.
 */
package app.ui;

import android.util.SparseArray;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class EmptyUtils {

    public static boolean isFalse(Boolean value) {
        // Only Boolean.TRUE gives false; null counts as false.
        return value == null || !value;
    }

    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    public static boolean isUnset(Calendar calendar) {
        // A calendar at the epoch, time 0, counts as never set.
        return calendar == null || calendar.getTimeInMillis() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isEmpty(Object[] string) {
        return string == null || string.length == 0;
    }

    public static <ITEM> boolean isEmpty(SparseArray<ITEM> array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isUnset(Date date) {
        return date == null || date.getTime() == 0;
    }

    public static boolean isZero(Number number) {
        // Compares the numeric value, so a zero of any Number type matches.
        return number == null || number.doubleValue() == 0;
    }

    public static boolean isEmptyValue(Object value) {
        // Types are tested in the order String, Boolean, Date, Number, Collection; anything else,
        // including Map, arrays and Calendar, is never empty when non-null.
        if (value == null) return true;

        if (value instanceof String) return isEmpty((String) value);
        else if (value instanceof Boolean) return isFalse((Boolean) value);
        else if (value instanceof Date) return isUnset((Date) value);
        else if (value instanceof Number) return isZero((Number) value);
        else if (value instanceof Collection) return isEmpty((Collection) value);

        return false;
    }

    /** Null, empty, or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        // trim drops characters up to U+0020, so control characters count as blank but a no-break
        // space does not.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }
}
