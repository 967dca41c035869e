package app.realtime;

/**
 * The states a channel can be in.
 */
public enum ChannelState {
    /**
     * Listed in lifecycle order from INITIAL to UNSUBSCRIBED, with FAILED last.
     */
    INITIAL, SUBSCRIBE_SENT, SUBSCRIBED, UNSUBSCRIBE_PENDING, UNSUBSCRIBED, FAILED
}
