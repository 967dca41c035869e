package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    /**
     * Converts all elements of a collection via {@link app.ui.CollectionUtils.Converter}.
     * Important: In case that {@code collection} is null or empty, null is returned!
     *
     * @return list of converted elements in same order
     */
    public static <DST, SRC> List<DST> convertAll(Collection<SRC> collection, Converter<DST, SRC> converter) {
        if (EmptyUtils.isEmpty(collection)) return null;
        ArrayList<DST> result = new ArrayList<>(collection.size());
        for (SRC srcInstance : collection) {
            result.add(converter.convert(srcInstance));
        }
        return result;
    }

    /**
     * Converts all elements of a collection via {@link app.ui.CollectionUtils.Converter}.
     * Important: In case that {@code collection} is null or empty, an empty list is returned.
     *
     * @return list of converted elements in same order
     */
    public static <DST, SRC> List<DST> convertAllOrEmpty(Collection<SRC> collection, Converter<DST, SRC> converter) {
        // The empty list is immutable, so callers must not add to it.
        if (EmptyUtils.isEmpty(collection)) return Collections.emptyList();
        ArrayList<DST> result = new ArrayList<>(collection.size());
        for (SRC srcInstance : collection) {
            result.add(converter.convert(srcInstance));
        }
        return result;
    }

    /**
     * Puts single {@code value} into a list which is in a map with given {@code key}.
     * If no such list exists, it creates and puts it into {@code map}.
     */
    public static <K, V> void addToMultiMap(Map<K, List<V>> map, K key, V value) {
        addToMultiMapWithCapacity(map, key, value, -1);
    }

    public static <K, V> void addToMultiMapWithCapacity(Map<K, List<V>> map, K key, V value, int initialCapacity) {
        List<V> valueList = map.get(key);
        if (valueList == null) {
            // Capacity only matters when the list is first created, and 0 or less uses the
            // default.
            if (initialCapacity > 0) {
                valueList = new ArrayList<>(initialCapacity);
            } else {
                valueList = new ArrayList<>();
            }
            map.put(key, valueList);
        }
        valueList.add(value);
    }

    public static <DST, SRC> HashSet<DST> convertToSet(Collection<SRC> collection, Converter<DST, SRC> converter) {
        // Returns null on empty input. Values that convert to equal results collapse into one.
        if (EmptyUtils.isEmpty(collection)) return null;
        HashSet<DST> result = new HashSet<>(collection.size());
        for (SRC srcInstance : collection) {
            result.add(converter.convert(srcInstance));
        }
        return result;
    }

    /**
     * Scans from the end and removes only the first element that valueToCompareTo compares greater
     * than. [1,5,2,7] with 4 removes 2, giving [1,5,7]. With no match the list is unchanged.
     */
    public static <T> void removeLastGreater(List<T> list, Comparable<T> valueToCompareTo) {
        if (EmptyUtils.isEmpty(list)) return;

        for (int i = list.size() - 1; i >= 0; i--) {
            if (valueToCompareTo.compareTo(list.get(i)) > 0) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Converts every element, in order, into a new list; a null or empty collection gives an
     * empty one.
     */
    public static <DST, SRC> List<DST> map(Collection<SRC> collection, Converter<DST, SRC> converter) {
        ArrayList<DST> result = new ArrayList<>(collection == null ? 0 : collection.size());
        if (collection != null) {
            for (SRC src : collection) {
                result.add(converter.convert(src));
            }
        }
        return result;
    }

    public interface Converter<DST, SRC> {
        DST convert(SRC src);
    }
}
