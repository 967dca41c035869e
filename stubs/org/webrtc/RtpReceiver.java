// Stand-in for WebRTC's RtpReceiver (org.webrtc, not served here): a remote track a connection
// receives.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
