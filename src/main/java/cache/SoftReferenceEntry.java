package cache;

import java.util.Map;
import java.util.Objects;

import image.ImageSize;

/**
 * An entry of the snapshot SoftReferenceMap.entrySet returns: the key and a reference to the
 * value; setValue changes only this entry, not the map.
 */
public class SoftReferenceEntry implements Map.Entry<String, ImageSize> {
    private final String key;
    private SoftReferenceValue value;

    public SoftReferenceEntry(String key, SoftReferenceValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public ImageSize getValue() {
        return value.get();
    }

    @Override
    public ImageSize setValue(ImageSize newValue) {
        ImageSize old = value.get();
        value = new SoftReferenceValue(newValue);
        return old;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
        return Objects.equals(key, e.getKey()) && Objects.equals(getValue(), e.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(getValue());
    }
}
