// Stand-in for WebRTC's VideoSink (org.webrtc, not served here): whatever takes video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
