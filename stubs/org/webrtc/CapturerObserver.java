// Stand-in for WebRTC's CapturerObserver (org.webrtc, not served here): the app only passes it on
// to its capturer.
package org.webrtc;

public interface CapturerObserver {
}
