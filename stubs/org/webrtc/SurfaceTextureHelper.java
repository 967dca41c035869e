// Stand-in for WebRTC's SurfaceTextureHelper (org.webrtc, not served here): the texture a camera
// captures into; the app passes it on to its capturer and disposes it.
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;
    private boolean disposed;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
        disposed = true;
    }
}
