package app.callback;

/**
 * Anything that can supply a display label string.
 */
public interface Label {
    String getLabel();
}
