/*
 * Presence listener that adds member join and leave callbacks, each with the channel name, to the
 * event and error callbacks.
 */
package app.realtime;

public interface MemberListener extends ErrorEventListener {
    void onMemberAdded(String channelName, Member connection);

    void onMemberRemoved(String channelName, Member connection);
}
