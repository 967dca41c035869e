// Stand-in for WebRTC's EglBase (org.webrtc, not served here): no EGL display is opened; it only
// hands out a shared context object and tracks whether it has been released.
package org.webrtc;

public interface EglBase {

    /** The context that renderers and capturers share; here only a token. */
    interface Context {
    }

    static EglBase create() {
        return new StandIn();
    }

    Context getEglBaseContext();

    /** Detaches the current surface from the calling thread. */
    void detachCurrent();

    void release();

    final class StandIn implements EglBase {
        private final Context context = new Context() {
        };
        private boolean attached = true;
        private boolean released;

        @Override
        public Context getEglBaseContext() {
            if (released) throw new IllegalStateException("EglBase released");
            return context;
        }

        @Override
        public void detachCurrent() {
            attached = false;
        }

        @Override
        public void release() {
            if (attached) detachCurrent();
            released = true;
        }
    }
}
