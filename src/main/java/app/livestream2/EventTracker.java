/*
 * Exposes a static log hook taking a message listener, a channel and a payload.
 */
package app.livestream2;

public final class EventTracker {

    public static void log(PusherClient.MessageIncomingListener l, String channel, String data) {
    }

}
