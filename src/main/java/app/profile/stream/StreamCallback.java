/*
 * Callback reporting a status and reaction for a reference id, plus a reset.
 */
package app.profile.stream;

public interface StreamCallback {

    void onResult(String refId, String status, String reaction);

    void onReset();
}
