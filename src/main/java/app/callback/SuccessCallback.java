/*
 * A callback with one no-argument onSuccess notification and no error path.
 */
package app.callback;

public interface SuccessCallback {
    void onSuccess();
}
