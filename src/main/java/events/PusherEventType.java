package events;

import java.util.ArrayList;

/**
 * The events of the realtime channels, by the name they travel under. Events a client sends to
 * other clients carry Pusher's "client-" prefix; the others come from the server.
 */
public enum PusherEventType {
    MESSAGE_INCOMING("message-incoming"),
    MESSAGE_RECEIVED("client-message-received"),
    MESSAGE_READ("client-message-read"),
    TYPING_BEGAN("client-typing-began"),
    TYPING_FINISHED("client-typing-finished"),
    STATUS_UPDATE("client-status-update"),
    PROFILE_STATUS_UPDATE("profile-status-update"),
    PASSWORD_CHANGE("client-password-change"),
    CONVERSATION_PING("conversation-ping"),
    CONVERSATION_INVITE("conversation-invite"),
    CONVERSATION_JOIN("conversation-join"),
    CONVERSATION_LEAVE("conversation-leave"),
    CONVERSATION_UPDATE("conversation-update"),
    CONVERSATION_KICK("conversation-kick"),
    CONVERSATION_DELETE("conversation-delete"),
    CONVERSATION_USER_INVITE("conversation-user-invite"),
    CONVERSATION_USER_KICK("conversation-user-kick"),
    CONVERSATION_USER_LEAVE("conversation-user-leave"),
    TRIP_INVITE("trip-invite"),
    TRIP_KICK("trip-kick"),
    TRIP_DELETE("trip-delete"),
    TRIP_OTHER_LEFT("trip-other-left"),
    TRIP_OTHER_KICK("trip-other-kick"),
    TRIP_OTHER_ACCEPT("trip-other-accept"),
    TV_MANAGE("tv-manage"),
    VIDEO_CALL_SDP("client-video-call-sdp"),
    VIDEO_CALL_ANSWER("client-video-call-answer"),
    VIDEO_CALL_ICE_CANDIDAT("client-video-call-ice-candidate"),
    VIDEO_CALL_STATUS("client-video-call-status");

    private final String eventName;

    PusherEventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The type of an event name; null for a name that is none of these.
     */
    public static PusherEventType fromName(String name) {
        if (name == null) {
            return null;
        }
        for (PusherEventType t : values()) {
            if (t.eventName.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The names the user's own channel listens to: every event but those of a video call and of a
     * TV, which have channels of their own. A new list each call, so callers may add to it.
     */
    public static ArrayList<String> newEventNameList() {
        ArrayList<String> names = new ArrayList<>();
        for (PusherEventType t : values()) {
            if (!t.name().startsWith("VIDEO_CALL_") && t != TV_MANAGE) {
                names.add(t.eventName);
            }
        }
        return names;
    }

    /**
     * The events a channel is subscribed with when the app sends to it: messages, their receipts
     * and typing.
     */
    public static String[] defaultSubscriptions() {
        return new String[]{MESSAGE_INCOMING.eventName, MESSAGE_RECEIVED.eventName, MESSAGE_READ.eventName,
                TYPING_BEGAN.eventName, TYPING_FINISHED.eventName};
    }
}
