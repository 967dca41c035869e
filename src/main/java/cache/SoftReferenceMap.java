/*
 * Map from String keys to ImageSize values that stores each value inside a java.lang.ref reference
 * made by a SoftReferenceValue.Factory, so the garbage collector may clear values. Once a value is
 * cleared, the map treats it as absent. put, remove, isEmpty and size first sweep out entries
 * whose wrapper reports isCleared, while get and containsKey check whether the wrapper still
 * yields a value. The package-private constructor lets callers supply another factory; the public
 * one wraps each value in a plain SoftReferenceValue. The backing HashMap is not synchronized.
 */
package cache;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import image.ImageSize;

public class SoftReferenceMap implements Map<String, ImageSize> {
    /**
     * A key stays in this map after its value is cleared, until the next sweep removes it.
     */
    private final HashMap<String, SoftReferenceValue> map = new HashMap<>();
    private final SoftReferenceValue.Factory factory;

    public SoftReferenceMap() {
        this(new SoftReferenceValue.Factory() {
            @Override
            public SoftReferenceValue create(ImageSize value) {
                return new SoftReferenceValue(value);
            }
        });
    }

    SoftReferenceMap(SoftReferenceValue.Factory factory) {
        this.factory = factory;
    }

    /**
     * The sweep walks every entry, so each put and remove costs time in proportion to the map's
     * size. It deletes through the iterator to avoid a ConcurrentModificationException.
     */
    private void removeCleared() {
        for (Iterator<Map.Entry<String, SoftReferenceValue>> it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, SoftReferenceValue> entry = it.next();
            if (entry.getValue().isCleared())  {
                it.remove();
            }
        }
    }

    @Override
    public ImageSize get(Object key) {
        Reference reference = map.get(key);
        // Returns null both for unknown keys and for keys whose value has already been collected.
        return reference != null ? (ImageSize) reference.get() : null;
    }

    @Override
    public ImageSize put(String key, ImageSize value) {
        // The new wrapper replaces any earlier one for this key. The sweep runs after the insert,
        // and the method returns the value just stored.
        map.put(key, factory.create(value));
        removeCleared();
        return value;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        // Both checks are needed: the key must be present, and its value must not have been
        // collected yet.
        return map.containsKey(key) && get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        for (SoftReferenceValue v : map.values()) {
            // Asks each wrapper's holds test in turn and stops at the first match; cleared entries
            // are not swept first.
            if (v.holds(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ImageSize remove(Object o) {
        Reference reference = map.remove(o);
        removeCleared();
        return reference != null ? (ImageSize) reference.get() : null;
    }

    @Override
    public Set<Map.Entry<String, ImageSize>> entrySet() {
        Set<Map.Entry<String, ImageSize>> set = new HashSet<>();

        for (Map.Entry<String, SoftReferenceValue> entry : map.entrySet()) {
            SoftReferenceValue value = entry.getValue();
            if (!value.isCleared()) {
                // Each entry gets a fresh wrapper around the current value, so the returned set is
                // a snapshot: changing it leaves this map unchanged.
                set.add(new SoftReferenceEntry(entry.getKey(), factory.create(value.get())));
            }
        }

        return set;
    }

    @Override
    public boolean isEmpty() {
        removeCleared();
        return map.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        // Returns the backing map's live key set, without a sweep first.
        return map.keySet();
    }

    @Override
    public void putAll(Map<? extends String, ? extends ImageSize> map) {
        // The parameter shadows the field named map. Each entry goes through put, so every one of
        // them triggers a full sweep.
        Set<? extends Entry<? extends String, ? extends ImageSize>> entries = map.entrySet();
        for (Entry<? extends String, ? extends ImageSize> entry : entries) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int size() {
        removeCleared();
        return map.size();
    }

    @Override
    public Collection<ImageSize> values() {
        // A new list of the values not yet cleared; changes to it do not reach the map.
        Collection<ImageSize> res = new ArrayList<>();
        for (SoftReferenceValue sv : map.values()) {
            if (!sv.isCleared()) {
                res.add(sv.get());
            }
        }
        return res;
    }
}
