// Stand-in for WebRTC's PeerConnectionFactory (org.webrtc, not served here): makes connections,
// sources and tracks; no native library is loaded and no media flows.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {

    public static class InitializationOptions {
        private InitializationOptions() {
        }

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        private Builder() {
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    private static volatile boolean initialized;
    private boolean disposed;

    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        if (disposed) throw new IllegalStateException("factory disposed");
        return new PeerConnection(config, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    /**
     * The source is ignored, and createAudioSource ignores its constraints, where WebRTC ties each
     * track to the source it is given.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        VideoTrack track = new VideoTrack(id);
        source.tracks.add(track);
        return track;
    }

    public void dispose() {
        disposed = true;
    }
}
