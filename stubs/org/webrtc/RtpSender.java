// Stand-in for WebRTC's RtpSender (org.webrtc, not served here): the local track a connection sends.
package org.webrtc;

public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
