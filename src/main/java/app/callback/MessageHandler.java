/*
 * A contract for showing a message flagged as success or failure, and for triggering a reload.
 */
package app.callback;

public interface MessageHandler {
    void showMessage(String message, boolean ok);
    void onReload();
}
