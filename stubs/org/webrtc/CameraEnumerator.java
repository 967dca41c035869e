// Stand-in for WebRTC's CameraEnumerator (org.webrtc, not served here): the app only keeps it
// beside the capturer it made.
package org.webrtc;

public interface CameraEnumerator {
}
