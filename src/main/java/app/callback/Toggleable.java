package app.callback;

/**
 * Reports whether enabled, with bind and release hooks.
 */
public interface Toggleable {
    boolean isEnabled();
    void onBind();
    void onRelease();

    /** Binding under the name the scanning side uses. */
    default void start() {
        onBind();
    }

    default void stop() {
        onRelease();
    }
}
