package app.callback;

/**
 * Start and stop callbacks of the app process, apart from a fragment's own onStart and onStop.
 */
public interface Lifecycle {
    void onAppStart();
    void onAppStop();
}
