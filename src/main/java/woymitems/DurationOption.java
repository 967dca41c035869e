package woymitems;

/**
 * A duration offered in the composer's spinners: its minutes and the text shown for them.
 */
public class DurationOption {

    /** the duration in minutes */
    public final long value;
    public final String title;

    public DurationOption(long value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * The spinner shows this text.
     */
    @Override
    public String toString() {
        return title;
    }
}
