package video;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;

/**
 * What the peer client of a video call reports to its screen: local descriptions and ICE
 * candidates to signal, a peer whose session is ready, the state of the connections and errors.
 * Calls come from the client's own thread.
 */
public interface DataRecord {

    /**
     * A peer's connection failed or was lost (disconnected); errorText holds the peer id.
     */
    void onConnectionError(String origin, boolean disconnected, String errorText);

    /**
     * A local candidate to send to the peer.
     */
    void onLocalIceCandidate(String origin, IceCandidate iceCandidate);

    /**
     * The local candidates the peer should drop.
     */
    void onIceBatch(String origin, IceCandidate[] iceCandidateArray);

    /**
     * The local offer (answer false) or answer (answer true) to send to the peer.
     */
    void onLocalDescription(String origin, SessionDescription sessionDescription, boolean answer);

    /**
     * The peer's session is set up (descriptions exchanged); its video can be shown.
     */
    void onSessionReady(String origin, PeerInfo peerInfo, OfferMessage msg);

    /**
     * The last peer connection was closed.
     */
    void onAllPeersGone();

    /**
     * The client can't go on (e.g. no connection could be made at all).
     */
    void onUnrecoverableError(String errorMessage);
}
