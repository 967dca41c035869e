// Stand-in for WebRTC's MediaStream (org.webrtc, not served here): the stream ids remote tracks
// come with.
package org.webrtc;

public class MediaStream {
    private final String id;

    public MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
