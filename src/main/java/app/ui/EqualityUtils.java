package app.ui;

import java.util.Collection;
import java.util.List;

public class EqualityUtils {

    /**
     * Returns true if both values are {@link Boolean#TRUE} or both are not (null counts as false).
     */
    public static boolean sameTruth(Boolean value1, Boolean value2) {
        return Boolean.TRUE.equals(value1) == Boolean.TRUE.equals(value2);
    }

    /**
     * Null equals only null. Otherwise value1.equals decides.
     */
    public static boolean objectsEqual(Object value1, Object value2) {
        if (value1 == null && value2 == null) return true;
        return value1 != null && value1.equals(value2);
    }

    /**
     * String equality utility. Returns true if two strings have the same contents or if both are empty.
     * Returns false if only one string is empty. Null string is treated as empty.
     */
    public static boolean stringsEqual(String s1, String s2) {
        // Two non-null strings compare exactly. null matches only null or "".
        if (s1 != null && s2 != null) {
            return s1.equals(s2);
        }
        return EmptyUtils.isEmpty(s1) && EmptyUtils.isEmpty(s2);
    }

    public static boolean collectionsEqual(Collection<String> collection1, Collection<String> collection2) {
        // Null and empty count as equal. Membership is checked one way only and counts are not
        // compared, so [a,a,b] equals [a,b,b].
        if (EmptyUtils.isEmpty(collection1) && EmptyUtils.isEmpty(collection2)) {
            return true;
        }
        if (EmptyUtils.isEmpty(collection1) != EmptyUtils.isEmpty(collection2)) {
            return false;
        }
        int size = collection1.size();
        if (size != collection2.size()) return false;
        for (String str : collection1) {
            if (!collection2.contains(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same one-way membership test as collectionsEqual, with null and empty lists treated as
     * equal.
     */
    public static <T> boolean listsEqualUnordered(List<T> list1, List<T> list2) {
        final int length1 = list1 == null ? 0 : list1.size();
        final int length2 = list2 == null ? 0 : list2.size();
        if (length1 == 0 && length2 == 0) return true;
        if (length1 != length2) return false;
        for (int i = 0; i < length2; i++) {
            T t = list2.get(i);
            if (!list1.contains(t)) return false;
        }
        return true;
    }

    /**
     * Elements of list1 are compared with their own equals, so list1 must not hold null.
     */
    public static <T> boolean listsEqualOrdered(List<T> list1, List<T> list2) {
        final int length1 = list1 == null ? 0 : list1.size();
        final int length2 = list2 == null ? 0 : list2.size();
        if (length1 == 0 && length2 == 0) return true;
        if (length1 != length2) return false;
        for (int i = 0; i < length1; i++) {
            T t = list1.get(i);
            if (!t.equals(list2.get(i))) return false;
        }
        return true;
    }

    public static boolean valuesEqual(Object value1, Object value2) {
        if (value1 == null && value2 == null) return true;
        // When value1 is a String, value2 must be a String or null, or the cast throws
        // ClassCastException.
        if (value1 instanceof String) {
            return stringsEqual((String)value1, (String)value2);
        }
        return value1 != null && value1.equals(value2);
    }

    /**
     * Null- and empty safe comparison
     * @return false if str1 or str2 is null or empty. true if both are equal
     */
    public static boolean nonEmptyEquals(String str1, String str2) {
        if (EmptyUtils.isEmpty(str1) || EmptyUtils.isEmpty(str2)) return false;
        return str1.equals(str2);
    }
}
