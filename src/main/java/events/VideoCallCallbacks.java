package events;

import java.util.Set;

import app.realtime.Member;

/**
 * What the presence channel of a video call reports: the members present when it is joined, the
 * members who come and go, and the signaling messages (offers, answers, ICE candidates and media
 * status) as their raw JSON.
 */
public interface VideoCallCallbacks {

    void onMembersLoaded(Set<Member> members);

    void onMemberAdded(Member member);

    void onMemberRemoved(Member member);

    void onOffer(String data);

    void onAnswer(String data);

    void onStatus(String data);

    void onIceCandidate(String data);
}
