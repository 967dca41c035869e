package app.realtime;

/**
 * A channel (either a private channel, a presence channel or a public channel)
 */
public interface Channel {

    void unsubscribe();

    /**
     * Takes an event name and the handler that receives that event's messages.
     */
    void subscribe(String event, MessageHandler handler);

    void addListener(String event, MessageHandler handler);

    /**
     * Stops handing the event's messages to a handler given to subscribe or addListener.
     */
    void unbind(String event, MessageHandler handler);

    /**
     * @return the channel name
     */
    String getName();

    /**
     * @return the current state of the channel
     */
    ChannelState getState();

    /**
     * @return whether the channel is subscribed to.
     */
    boolean isSubscribed();
}
