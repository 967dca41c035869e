/*
 * Immutable user record of an id and a raw JSON data string. getDataAs parses the data on demand
 * with a shared Gson into any class. Equality and the hash both combine the id and the data.
 */
package app.realtime;

import com.google.gson.Gson;

/**
 *  Pojo representing a user
 */
public class Member {
    /**
     * Shared across instances; Gson instances are thread-safe and can be reused.
     */
    private final static Gson gson = new Gson();

    private final String userId;
    private final String data;

    public Member(String userId, String data) {
        this.userId = userId;
        this.data = data;
    }

    /**
     * @return  this user's identifier
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return  this user's data parsed as JSON into the given class
     */
    public <V> V getDataAs( Class<V> clazz) {
        // Each call parses the string again; null data yields null.
        return gson.fromJson(data, clazz);
    }

    public String getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the ids match and the data strings are both null or equal; userId must not be
        // null.
        return o instanceof Member && getUserId().equals(((Member)o).getUserId()) && (getData() == null ? ((Member)o).getData() == null : getData().equals(((Member)o).getData()));
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so members with equal id and data give equal hashes.
        return userId.hashCode() + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return String.format("[User id=%s, data=%s]", userId, data);
    }
}
