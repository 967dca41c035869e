/*
 * A contract that exposes an enabled flag plus paired onBind and onRelease hooks.
 */
package app.callback;

public interface Toggleable {
    boolean isEnabled();
    void onBind();
    void onRelease();
}
