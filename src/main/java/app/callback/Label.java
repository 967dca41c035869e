package app.callback;

/**
 * Anything that can supply a display label string.
 */
public interface Label {
    String getLabel();

    /** A room's label is its name. */
    default String getRoomName() {
        return getLabel();
    }
}
