// Stand-in for WebRTC's WebRtcAudioUtils (org.webrtc.voiceengine, not served here): keeps the
// process-wide choice of WebRTC's own audio effects; no audio runs here.
package org.webrtc.voiceengine;

public final class WebRtcAudioUtils {
    private static volatile boolean webRtcBasedAcousticEchoCanceler;
    private static volatile boolean webRtcBasedNoiseSuppressor;
    private static volatile boolean webRtcBasedAutomaticGainControl;

    private WebRtcAudioUtils() {
    }

    public static synchronized void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
        webRtcBasedAcousticEchoCanceler = enable;
    }

    public static synchronized void setWebRtcBasedNoiseSuppressor(boolean enable) {
        webRtcBasedNoiseSuppressor = enable;
    }

    public static synchronized void setWebRtcBasedAutomaticGainControl(boolean enable) {
        webRtcBasedAutomaticGainControl = enable;
    }
}
