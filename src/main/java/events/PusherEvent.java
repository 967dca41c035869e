package events;

/**
 * An event the app sends on a realtime channel: either a typed event with its payload (sent as
 * JSON once the channel is subscribed), or a raw one by name with its JSON data and the id of the
 * popup that asked for it (held until the connection is up).
 */
public class PusherEvent {

    private final String channel;
    private final PusherEventType type;
    private final Object payload;

    /**
     * Leave the channel once the event is sent.
     */
    public final boolean unsubscribeAfter;

    public final String eventName;
    public final Object data;
    public final String extra;

    public PusherEvent(String channel, PusherEventType type, Object payload, boolean unsubscribeAfter) {
        this.channel = channel;
        this.type = type;
        this.payload = payload;
        this.unsubscribeAfter = unsubscribeAfter;
        this.eventName = type == null ? null : type.getEventName();
        this.data = payload;
        this.extra = null;
    }

    public PusherEvent(String channel, String eventName, String data, String extra) {
        this.channel = channel;
        this.type = PusherEventType.fromName(eventName);
        this.payload = data;
        this.unsubscribeAfter = false;
        this.eventName = eventName;
        this.data = data;
        this.extra = extra;
    }

    public String getChannel() {
        return channel;
    }

    public PusherEventType getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
