/*
 * Copies an array into an unmodifiable HashSet, throwing NullPointerException on a null element
 * and IllegalArgumentException on a duplicate, e.g. {a, b, a} fails at the second a.
 */
package app.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class SetUtils {

    public static Set toUniqueSet(Object[] array) {
        HashSet set = new HashSet<>(array.length);
        for (Object e : array) {
            Objects.requireNonNull(e);
            if (!set.add(e)) {
                throw new IllegalArgumentException("duplicate element: " + e);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
