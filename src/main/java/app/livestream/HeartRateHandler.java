package app.livestream;

/**
 * Handles session and state changes of a heart rate source.
 */

public interface HeartRateHandler {
    void logEvent(String channelPath, String eventName, String json);

    void onSessionStarted(String sessionId);

    void onSessionStopped(String sessionId);

    void setState(int state);

    void setStatus(int status);

    boolean register(String channelPath, LivestreamListener livestreamListener);

    /**
     * On false, HeartRateSource marks itself inactive and keeps its previous session.
     */
    boolean tryStartSession(String sessionId, LivestreamListener listener, String... args);
}
