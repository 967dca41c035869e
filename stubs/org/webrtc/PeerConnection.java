// Stand-in for WebRTC's PeerConnection (org.webrtc, not served here): the ICE server description
// callers build, and a connection that creates and takes session descriptions and keeps the
// candidates it is given, but gathers none and never connects: its ICE state stays NEW.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    /** What the connection reports. */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        @Override
        public String toString() {
            return urls + " [" + username + "]";
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            private Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                if (url == null || url.isEmpty()) throw new IllegalArgumentException("ICE server needs a URL");
                return new IceServer(Collections.singletonList(url), username, password);
            }
        }
    }

    private static final AtomicLong sessionIds = new AtomicLong(System.currentTimeMillis());

    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceState = IceConnectionState.NEW;

    /**
     * The configuration, and with it its ICE servers, is ignored here, unlike WebRTC, which
     * applies them to the connection.
     */
    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        localTracks.add(track);
        return new RtpSender(track);
    }

    /**
     * The observer is called at once on the caller's thread, where WebRTC reports the created
     * description later on its signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(constraints)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(constraints)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
    }

    /** Takes the remote description and reports a remote track for each of its media lines. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp == null || sdp.description == null) {
            sdpObserver.onSetFailure("empty session description");
            return;
        }
        boolean first = remoteDescription == null;
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        if (!first) return;
        for (String line : sdp.description.split("\r?\n")) {
            if (line.startsWith("m=video")) {
                observer.onAddTrack(new RtpReceiver(new VideoTrack("remote-video")), new MediaStream[0]);
            } else if (line.startsWith("m=audio")) {
                observer.onAddTrack(new RtpReceiver(new AudioTrack("remote-audio")), new MediaStream[0]);
            }
        }
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Any candidate is kept and true returned even before a remote description is set, where
     * WebRTC refuses a candidate with no remote description.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate c : candidates) {
            remoteCandidates.removeIf(r -> r.sdp.equals(c.sdp) && r.sdpMLineIndex == c.sdpMLineIndex);
        }
        return true;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public void close() {
        if (iceState == IceConnectionState.CLOSED) return;
        iceState = IceConnectionState.CLOSED;
        observer.onIceConnectionChange(iceState);
    }

    public void dispose() {
        close();
        localTracks.clear();
        remoteCandidates.clear();
    }

    /** A plain SDP text with one media line per local track (or per track the constraints ask to receive). */
    private String describe(MediaConstraints constraints) {
        StringBuilder sb = new StringBuilder();
        // The text has no ICE credentials, fingerprint or codec attribute lines as a WebRTC
        // description does; only version, origin, session name, timing and media lines are
        // written.
        sb.append("v=0\r\no=- ").append(sessionIds.incrementAndGet()).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean audio = "true".equals(constraints == null ? null : constraints.find("OfferToReceiveAudio"));
        boolean video = "true".equals(constraints == null ? null : constraints.find("OfferToReceiveVideo"));
        for (MediaStreamTrack t : localTracks) {
            if (MediaStreamTrack.AUDIO_TRACK_KIND.equals(t.kind())) audio = true;
            if (MediaStreamTrack.VIDEO_TRACK_KIND.equals(t.kind())) video = true;
        }
        if (audio) sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
        if (video) sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        return sb.toString();
    }
}
