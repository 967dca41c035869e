// Stand-in for WebRTC's VideoCapturer (org.webrtc, not served here): the capturer contract that
// the app's camera wrapper calls.
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    boolean isScreencast();

    void dispose();
}
