package bus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.Map;
import java.util.WeakHashMap;

import logging.Logger;

/**
 * The bus a screen joins while it is shown: register subscribes the screen to the app's event bus
 * under its session name (null for an unnamed screen), unregister takes it off again.
 */
public class SessionBus {
    private final EventBus eventBus;
    /** The session name each registered screen joined under. */
    private final Map<Object, String> sessions = new WeakHashMap<>();

    public SessionBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** The bus the session's screens hear on. */
    public EventBus getEventBus() {
        return eventBus;
    }

    /** Takes a sticky result off the bus once a screen has handled it. */
    public void removeStickyEvent(Object event) {
        eventBus.removeStickyEvent(event);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return sessions.containsKey(subscriber);
    }

    public synchronized void register(Object subscriber, String sessionName) {
        if (!eventBus.isRegistered(subscriber)) {
            try {
                eventBus.register(subscriber);
            } catch (EventBusException e) {
                // A screen without event handlers only joins the session.
            }
        }
        sessions.put(subscriber, sessionName);
        Logger.d("session started: %s (%s)", sessionName, subscriber.getClass().getSimpleName());
    }

    public synchronized void unregister(Object subscriber) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
        String sessionName = sessions.remove(subscriber);
        Logger.d("session stopped: %s (%s)", sessionName, subscriber.getClass().getSimpleName());
    }
}
