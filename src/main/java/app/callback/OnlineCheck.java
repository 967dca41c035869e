/*
 * A single-query contract that reports whether the app currently counts as online.
 */
package app.callback;

public interface OnlineCheck {
    boolean isOnline();
}
