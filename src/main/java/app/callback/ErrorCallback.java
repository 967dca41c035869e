/*
 * A result callback with a no-argument success path and an error path that carries a message.
 */
package app.callback;

public interface ErrorCallback {
    void onSuccess();
    void onError(String errorMessage);
}
