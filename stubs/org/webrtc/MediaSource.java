// Stand-in for WebRTC's MediaSource (org.webrtc, not served here): a source that can be disposed.
package org.webrtc;

public class MediaSource {
    private boolean disposed;

    public void dispose() {
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }
}
