package app.livestream;

/**
 * An _active_ sensor acting on a session
 */

public interface HeartRateSessionSource extends HeartRateSensor {
    void restart();

    /**
     * HeartRateSource casts every arg to String, so pass only strings.
     */
    void startSession(String sessionId, LivestreamListener listener, Object... args);
}
