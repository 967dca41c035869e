/*
 * Wraps one Pusher client so the app deals only in its own realtime types. Each lookup or
 * subscribe call returns a new ChannelImpl around the client's channel, or null when the client
 * gives none. Each subscribe wraps the app's listener in a Listener that turns client callbacks
 * into app calls. Incoming events, whether heard by a Listener or by a handler bound on a wrapper,
 * become a Message through toMessage before reaching app code. Connection calls go straight to the
 * client.
 */
package app.livestream2;

import com.pusher.client.PusherOptions;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.channel.User;
import com.pusher.client.connection.Connection;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.realtime.BoundChannel;
import app.realtime.Channel;
import app.realtime.ChannelState;
import app.realtime.ErrorEventListener;
import app.realtime.Member;
import app.realtime.MemberListener;
import app.realtime.Message;
import app.realtime.MessageHandler;
import app.realtime.PresenceChannel;

/**
 * The app's realtime connection: the Pusher client, with its channels and listeners as the app's
 * realtime types (channels that can be bound to and triggered on, members, messages). Public
 * channels are subscribed with subscribe, private ("bound") ones with subscribeChannel or
 * subscribePrivate, presence ones with subscribePresence.
 */
public class Pusher {

    /**
     * The single client that every method and every channel wrapper works through; a wrapper's
     * unsubscribe also goes through it by channel name.
     */
    private final com.pusher.client.Pusher client;

    public Pusher(String apiKey, PusherOptions options) {
        // Making the client does not connect it; listeners hear nothing until connect is called.
        client = new com.pusher.client.Pusher(apiKey, options);
    }

    public Connection getConnection() {
        return client.getConnection();
    }

    /**
     * The states narrow which connection state changes the listener is told about; they go to the
     * client as given.
     */
    public void connect(ConnectionEventListener listener, ConnectionState... states) {
        client.connect(listener, states);
    }

    public void disconnect() {
        client.disconnect();
    }

    /**
     * Lookups only wrap what the client already holds, and each call makes a new wrapper, so
     * handlers bound on one wrapper are unknown to another.
     */
    public Channel getChannel(String name) {
        return wrap(client.getChannel(name));
    }

    public BoundChannel getBoundChannel(String name) {
        return wrap(client.getPrivateChannel(name));
    }

    public PresenceChannel getPresenceChannel(String name) {
        return wrap(client.getPresenceChannel(name));
    }

    /**
     * The events list names the events the Listener should hear; subscription success, those
     * events and errors all reach listener through it.
     */
    public Channel subscribe(String name, ErrorEventListener listener, String... events) {
        return wrap(client.subscribe(name, new Listener(listener), events));
    }

    public BoundChannel subscribePrivate(String name, ErrorEventListener listener, String... events) {
        return wrap(client.subscribePrivate(name, new Listener(listener), events));
    }

    /**
     * A private channel; its listener hears once subscribed (onEvent without data), every event
     * (handle) and failures (onError).
     */
    public BoundChannel subscribeChannel(String name, ErrorEventListener listener, String... events) {
        return subscribePrivate(name, listener, events);
    }

    /**
     * Once subscribed the listener's onEvent gets the members present; it hears members coming
     * and going after that.
     */
    public PresenceChannel subscribePresence(String name, MemberListener listener, String... events) {
        // The same Listener class serves here; its MemberListener checks route member callbacks
        // and the initial member set to listener.
        return wrap(client.subscribePresence(name, new Listener(listener), events));
    }

    public void unsubscribe(String name) {
        client.unsubscribe(name);
    }

    /**
     * Leaves a session's channel if it is subscribed; an unknown channel is left alone.
     */
    public void unsubscribeSession(String name) {
        // A public channel of that name is looked up first, then a private one; only a subscribed
        // channel is left, so a second call or a never-joined name does nothing.
        com.pusher.client.channel.Channel c = client.getChannel(name);
        if (c == null) {
            c = client.getPrivateChannel(name);
        }
        if (c != null && c.isSubscribed()) {
            client.unsubscribe(name);
        }
    }

    /**
     * One ChannelImpl serves as Channel, BoundChannel and PresenceChannel, and a null stays null
     * so callers can tell the client has no such channel.
     */
    private ChannelImpl wrap(com.pusher.client.channel.Channel channel) {
        return channel == null ? null : new ChannelImpl(channel);
    }

    /**
     * Every event becomes a map with the keys channel, event and data; data is left as the client
     * gives it, unparsed.
     */
    static Message toMessage(com.pusher.client.channel.PusherEvent event) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("channel", event.getChannelName());
        fields.put("event", event.getEventName());
        fields.put("data", event.getData());
        return new Message(fields);
    }

    static Member toMember(User user) {
        // A null user gives a null member, which is then passed on as it is, for example into the
        // member set.
        return user == null ? null : new Member(user.getId(), user.getInfo());
    }

    /** One of the client's channels; trigger and getUser work on private and presence channels. */
    private class ChannelImpl implements PresenceChannel {
        private final com.pusher.client.channel.Channel channel;
        /** the client's listener for each event and handler bound through this channel */
        private final Map<String, SubscriptionEventListener> bound = new HashMap<>();

        ChannelImpl(com.pusher.client.channel.Channel channel) {
            this.channel = channel;
        }

        @Override
        public void unsubscribe() {
            // This leaves the channel by name through the outer client, so the wrapper can still
            // report its name afterwards.
            client.unsubscribe(channel.getName());
        }

        @Override
        public void subscribe(String event, MessageHandler handler) {
            // This binds a handler to an event on an already subscribed channel; it does not join
            // anything.
            addListener(event, handler);
        }

        @Override
        public void addListener(String event, MessageHandler handler) {
            SubscriptionEventListener l = e -> handler.handle(toMessage(e));
            // The key is the event name, a newline and the handler's identity hash, for example
            // "chat\n12345", so unbind must be given the same handler object.
            bound.put(event + '\n' + System.identityHashCode(handler), l);
            channel.bind(event, l);
        }

        @Override
        public void unbind(String event, MessageHandler handler) {
            // This looks up the client listener under the same key; a handler never bound through
            // this wrapper is ignored.
            SubscriptionEventListener l = bound.remove(event + '\n' + System.identityHashCode(handler));
            if (l != null) {
                channel.unbind(event, l);
            }
        }

        @Override
        public String getName() {
            return channel.getName();
        }

        @Override
        public ChannelState getState() {
            // Only two states are reported: any channel not currently subscribed counts as
            // SUBSCRIBE_SENT.
            return channel.isSubscribed() ? ChannelState.SUBSCRIBED : ChannelState.SUBSCRIBE_SENT;
        }

        @Override
        public boolean isSubscribed() {
            return channel.isSubscribed();
        }

        @Override
        public void trigger(String eventName, String data) {
            // Public channels cannot carry client events, so they are refused here; presence
            // channels pass because the client's presence channel is a private channel.
            if (!(channel instanceof PrivateChannel)) {
                throw new IllegalStateException("client events need a private or presence channel: " + channel.getName());
            }
            ((PrivateChannel) channel).trigger(eventName, data);
        }

        @Override
        public Member getUser() {
            // Only a presence channel knows the local user; every other channel gives null.
            return channel instanceof com.pusher.client.channel.PresenceChannel
                    ? toMember(((com.pusher.client.channel.PresenceChannel) channel).getMe()) : null;
        }
    }

    /** Hands the client's callbacks to the app's listener. */
    private static class Listener implements ChannelEventListener, PrivateChannelEventListener, PresenceChannelEventListener, SubscriptionEventListener {
        /**
         * For presence subscriptions this is a MemberListener, which also gets the member
         * callbacks.
         */
        private final ErrorEventListener listener;

        Listener(ErrorEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSubscriptionSucceeded(String channelName) {
            // a presence listener hears of the subscription with the members, below
            if (!(listener instanceof MemberListener)) {
                // Public and private subscribers learn of success through onEvent with null data.
                listener.onEvent(channelName, null);
            }
        }

        @Override
        public void onEvent(com.pusher.client.channel.PusherEvent event) {
            listener.handle(toMessage(event));
        }

        @Override
        public void onError(String message, Exception e) {
            listener.onError(message, e);
        }

        @Override
        public void onAuthenticationFailure(String message, Exception e) {
            // A failed channel authorisation is reported as an ordinary error.
            listener.onError(message, e);
        }

        @Override
        public void onUsersInformationReceived(String channelName, Set<User> users) {
            // The LinkedHashSet keeps the order in which the client's set iterates.
            Set<Member> members = new LinkedHashSet<>();
            for (User u : users) {
                members.add(toMember(u));
            }
            // For presence listeners this doubles as the subscription success signal, carrying the
            // members instead of null.
            listener.onEvent(channelName, members);
        }

        @Override
        public void userSubscribed(String channelName, User user) {
            // Plain ErrorEventListeners ignore member changes.
            if (listener instanceof MemberListener) {
                ((MemberListener) listener).onMemberAdded(channelName, toMember(user));
            }
        }

        @Override
        public void userUnsubscribed(String channelName, User user) {
            if (listener instanceof MemberListener) {
                ((MemberListener) listener).onMemberRemoved(channelName, toMember(user));
            }
        }
    }
}
