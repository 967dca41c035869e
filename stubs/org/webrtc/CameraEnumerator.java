// Stand-in for WebRTC's CameraEnumerator (org.webrtc, not served here): lists the cameras and makes
// a capturer for one of them.
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
