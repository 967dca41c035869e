package app.webrtc.signaling;

import org.webrtc.SessionDescription;

/**
 * A member taking part in a video call: his user id (which is also the origin and session id his
 * signaling messages carry), the name shown on his video, his avatar (as url, or as media id and
 * cloud name to build it from), whether his connection is up, and the remote description and offer
 * that wait until a peer connection for him exists.
 */
public class PeerInfo {

    public final String id;
    public final String origin;
    public final String sessionId;
    public final String label;

    public String avatarUrl;
    public String mediaId;
    public String mediaName;

    public volatile boolean connected;

    public SessionDescription description;
    public OfferMessage offer;

    public PeerInfo(String id, String label, String avatarUrl) {
        this.id = id;
        this.origin = id;
        this.sessionId = id;
        this.label = label;
        this.avatarUrl = avatarUrl;
    }

    /**
     * A peer whose avatar is the media with the given cloud name and id.
     */
    public PeerInfo(String id, String label, String mediaName, String mediaId) {
        this(id, label, (String) null);
        this.mediaName = mediaName;
        this.mediaId = mediaId;
    }
}
