/*
 * Wraps the raw field map of a channel message and reads its channel, data and event entries as
 * strings.
 */
package app.realtime;

import java.util.Map;

/**
 * An object representing a message received from a channel.
 */
public class Message {

    private Map<String, Object> fields;

    public Message(Map<String, Object> fields) {
        this.fields = fields;
    }

    public String getChannel() {
        // A missing key gives null; a non-string entry, such as a nested object parsed into a map,
        // throws ClassCastException.
        return (String) fields.get("channel");
    }

    public String getData() {
        return (String) fields.get("data");
    }

    public String getEvent() {
        return (String) fields.get("event");
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
