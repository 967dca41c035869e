// Stand-in for WebRTC's WebRtcAudioManager (org.webrtc.voiceengine, not served here): keeps the
// process-wide choice to keep this device off OpenSL ES; no audio runs here.
package org.webrtc.voiceengine;

public final class WebRtcAudioManager {
    private static volatile boolean blacklistDeviceForOpenSLESUsage;

    private WebRtcAudioManager() {
    }

    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }
}
