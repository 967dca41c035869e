// Stand-in for WebRTC's VideoTrack (org.webrtc, not served here): a video track that hands the
// frames of its source to its sinks; here only a capturing camera could deliver any.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Frames of the source, passed on while the track is enabled. */
    void deliver(VideoFrame frame) {
        if (!enabled()) return;
        for (VideoSink s : sinks) s.onFrame(frame);
    }

    @Override
    public void dispose() {
        sinks.clear();
        super.dispose();
    }
}
