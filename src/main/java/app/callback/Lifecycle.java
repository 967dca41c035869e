package app.callback;

/**
 * Start and stop callbacks named onStart2 and onStop2.
 */
public interface Lifecycle {
    void onStart2();
    void onStop2();
}
