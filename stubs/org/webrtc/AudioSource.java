// Stand-in for WebRTC's AudioSource (org.webrtc, not served here): the microphone source; no
// sound is recorded here.
package org.webrtc;

public class AudioSource extends MediaSource {
}
