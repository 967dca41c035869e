// Stand-in for WebRTC's CameraVideoCapturer (org.webrtc, not served here): a capturer that can
// switch between cameras.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    /** Errors of the camera while it captures; null gets no report. */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /** A null handler gets no report. */
    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
