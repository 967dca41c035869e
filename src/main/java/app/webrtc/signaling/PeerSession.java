/*
 * Per-peer call state: identity, label, video sink, media flags and renderer. Remote sessions take
 * their identity from PeerInfo and their flags from the offer. The local session uses origin
 * "isMe" and creates its own PeerSink. release detaches the sink listener and clears the sink, and
 * a second call does nothing.
 */
package app.webrtc.signaling;

import app.video.PeerSink;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public class PeerSession {
    public boolean local;
    public String origin;
    public String label;
    public PeerSink sink;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public boolean showLabel;
    public SurfaceViewRenderer videoRenderer;
    public String sessionId;

    public PeerSession(PeerInfo peer, OfferMessage offer, VideoSink sink) {
        this.origin = peer.origin;
        this.sessionId = peer.sessionId;
        this.label = peer.label;
        // The cast requires the given VideoSink to be a PeerSink or null.
        this.sink = (PeerSink)sink;
        if (offer != null) {
            // A null flag counts as false.
            this.audioEnabled = Boolean.TRUE.equals(offer.audio);
            this.videoEnabled = Boolean.TRUE.equals(offer.video);
        } else {
            // Without an offer, both audio and video start enabled.
            this.videoEnabled = this.audioEnabled = true;
        }
    }

    public PeerSession(boolean local, String label, String sessionId) {
        this.local = local;
        this.origin = "isMe";
        this.label = label;
        this.sink = new PeerSink();
        this.sessionId = sessionId;

        this.videoEnabled = this.audioEnabled = true;
    }

    public String formatLabel(String suffix) {
        // Example: with showLabel true, suffix "Host" and label "Cam" the result is "Host Cam".
        // With showLabel false it is just "Cam".
        return showLabel ? suffix + " " + label : label;
    }

    public void release() {
        if (sink != null) {
            sink.setListener(null);
            sink = null;
        }
    }
}
