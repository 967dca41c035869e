// Stand-in for WebRTC's VideoSource (org.webrtc, not served here): the source a capturer writes
// frames to (through its observer), which its tracks pass on.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource extends MediaSource {
    final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoTrack t : tracks) t.deliver(frame);
        }
    };

    public CapturerObserver getCapturerObserver() {
        return observer;
    }
}
