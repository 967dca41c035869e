package app.realtime;

public interface BoundChannel extends Channel {

    /**
     * Sends a client event to the others on the channel; every bound channel, presence channels
     * included, can send them.
     */
    void trigger(String event, String message);

}
