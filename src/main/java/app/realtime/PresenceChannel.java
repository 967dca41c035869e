package app.realtime;

/**
 * The Presence channel interface. A presence channel exposes the user
 * it was joined as.
 */
public interface PresenceChannel extends BoundChannel {
    /**
     * @return the member with its user id and data.
     */
    Member getUser();
}
