// Stand-in for WebRTC's AudioTrack (org.webrtc, not served here): an audio track; no sound plays.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
