package app.video;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * The video sink a participant's track writes to: it passes each frame on to its target (the
 * participant's tile, or the fullscreen renderer while he is focused) and tells its listener when
 * the first frame arrives, so the tile can swap the avatar for the video.
 */
public class PeerSink implements VideoSink {

    public interface Listener {
        void onFirstFrame(PeerSink sink);
    }

    private volatile VideoSink target;
    private volatile Listener listener;
    private volatile boolean hasFrames;

    public PeerSink() {
    }

    /**
     * Frames go to the given target from now on; null drops them.
     */
    public synchronized void setTarget(VideoSink target) {
        this.target = target;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean hasFrames() {
        return hasFrames;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        VideoSink t;
        synchronized (this) {
            t = target;
        }
        if (!hasFrames) {
            hasFrames = true;
            Listener l = listener;
            if (l != null) {
                l.onFirstFrame(this);
            }
        }
        if (t != null) {
            t.onFrame(frame);
        }
    }
}
