package app.realtime;

public interface BoundChannel extends Channel {

    /**
     * Every bound channel, presence channels included, must implement this callback.
     */
    void onAuthorized(String event, String message);

}
