package cache;

import java.lang.ref.SoftReference;

import image.ImageSize;

/**
 * A value of SoftReferenceMap: an image size that the garbage collector may drop under memory
 * pressure.
 */
public class SoftReferenceValue extends SoftReference<ImageSize> {

    /**
     * Creates the wrapper SoftReferenceMap stores for a value.
     */
    public interface Factory {
        SoftReferenceValue create(ImageSize value);
    }

    public SoftReferenceValue(ImageSize value) {
        super(value);
    }

    /**
     * True once the value has been collected (or cleared).
     */
    public boolean isCleared() {
        return get() == null;
    }

    /**
     * True while the value is present and equals the given one.
     */
    public boolean holds(Object value) {
        ImageSize v = get();
        return v != null && v.equals(value);
    }
}
