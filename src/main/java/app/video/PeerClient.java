/*
 * Runs the WebRTC side of a call. A factory, one local audio track and, when a camera exists, one
 * local video track are made once and added to a new peer connection for each participant id.
 * connectPeer either answers a given remote offer or creates its own offer, and
 * setRemoteDescription later takes the answer. ICE candidates that arrive before a remote
 * description wait in the peer until one is set. Work that changes connections or tracks is queued
 * on one single-thread executor, and SDP results are posted back to it. Descriptions, candidates,
 * errors and session readiness go to the DataRecord listener.
 */
package app.video;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;
import app.webrtc.signaling.SdpType;
import video.DataRecord;

/**
 * The WebRTC side of a video call: one peer connection per participant, the local camera and
 * microphone tracks they all send, and a {@link PeerSink} per participant that his remote video
 * goes to. A peer that sends an offer is answered; a peer that only acknowledges gets an offer.
 * Descriptions and candidates to signal, and the state of the connections, go to the
 * {@link DataRecord} listener. All connection work runs on one thread of its own.
 */
public class PeerClient {

    /**
     * Both local tracks are added under this one stream id, so the remote side receives them as
     * one stream.
     */
    private static final String LOCAL_STREAM_ID = "local";
    /**
     * Capture size and frame rate, used both by start and by setLocalVideoEnabled.
     */
    private static final int CAPTURE_WIDTH = 1280;
    private static final int CAPTURE_HEIGHT = 720;
    private static final int CAPTURE_FPS = 30;

    /**
     * One participant: his connection, his video sink, the candidates that came before his
     * description, and his remote tracks.
     */
    private static class Peer {
        final String id;
        final PeerInfo info;
        final PeerSink sink = new PeerSink();
        /**
         * Candidates that arrived while the connection had no remote description yet.
         * drainCandidates adds them once a remote description is set.
         */
        final List<IceCandidate> pendingCandidates = new ArrayList<>();
        PeerConnection connection;
        OfferMessage offer;
        VideoTrack remoteVideo;
        AudioTrack remoteAudio;
        /**
         * Stays true after the first CONNECTED or COMPLETED. A later FAILED passes it to
         * onConnectionError, so a failure that happens before any connection is reported with
         * false.
         */
        boolean connectedOnce;

        Peer(String id, PeerInfo info) {
            this.id = id;
            this.info = info;
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A concurrent map because getSink, hasPeer and isConnected read it on the caller's thread
     * while the executor changes it.
     */
    private final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private final List<PeerConnection.IceServer> iceServers;
    private final DataRecord listener;

    private PeerConnectionFactory factory;
    private AudioSource audioSource;
    private AudioTrack localAudio;
    private VideoSource videoSource;
    private VideoTrack localVideo;
    private CameraCapturer capturer;
    private SurfaceTextureHelper textureHelper;
    private boolean videoEnabled;
    private boolean capturing;
    /**
     * Volatile because close sets it on the caller's thread and connectPeer reads it on the
     * executor.
     */
    private volatile boolean closed;

    public PeerClient(Context context, EglBase eglBase, VideoSink localSink, List<PeerConnection.IceServer> iceServers,
                      DataRecord listener, boolean videoEnabled, boolean audioEnabled) {
        this.iceServers = iceServers;
        this.listener = listener;
        this.videoEnabled = videoEnabled;

        // The factory builder needs this initialization to have run first.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .createInitializationOptions());
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();

        audioSource = factory.createAudioSource(new MediaConstraints());
        localAudio = factory.createAudioTrack("audio0", audioSource);
        localAudio.setEnabled(audioEnabled);

        // the front camera if there is one, else the first
        CameraEnumerator enumerator = new Camera1Enumerator(true);
        String[] names = enumerator.getDeviceNames();
        String camera = null;
        for (String name : names) {
            if (enumerator.isFrontFacing(name)) {
                camera = name;
                break;
            }
        }
        // With no front camera the first camera is used. With no camera at all, capturer and
        // localVideo stay null, so only audio is sent and start does nothing.
        if (camera == null && names.length > 0) {
            camera = names[0];
        }
        if (camera != null) {
            capturer = new CameraCapturer(enumerator.createCapturer(camera, null), enumerator);
            textureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = factory.createVideoSource(capturer.isScreencast());
            // The capturer delivers frames into the video source through its observer, using the
            // texture helper's thread.
            capturer.initialize(textureHelper, context, videoSource.getCapturerObserver());
            localVideo = factory.createVideoTrack("video0", videoSource);
            localVideo.addSink(localSink);
            // The track starts enabled or not according to videoEnabled, but the camera only
            // begins capturing in start or setLocalVideoEnabled.
            localVideo.setEnabled(videoEnabled);
        }
    }

    /**
     * The sink exists as soon as the peer does, so a view can be attached before the remote video
     * track arrives. It returns null for an unknown id.
     */
    public VideoSink getSink(String peer) {
        Peer p = peers.get(peer);
        return p == null ? null : p.sink;
    }

    public boolean hasPeer(String peer) {
        return peer != null && peers.containsKey(peer);
    }

    public boolean isConnected(String peer) {
        Peer p = peer == null ? null : peers.get(peer);
        // info.connected is written by the ICE state callback in observerFor.
        return p != null && p.info.connected;
    }

    /**
     * Starts the camera (when the local video is on).
     */
    public void start() {
        executor.execute(() -> {
            // The capturing flag stops a second startCapture call when start runs twice or after
            // setLocalVideoEnabled has already started the camera.
            if (capturer != null && videoEnabled && !capturing) {
                capturer.startCapture(CAPTURE_WIDTH, CAPTURE_HEIGHT, CAPTURE_FPS);
                capturing = true;
            }
        });
    }

    /**
     * Stops the camera while the screen is away.
     */
    public void stop() {
        executor.execute(this::stopCapture);
    }

    private void stopCapture() {
        if (capturer != null && capturing) {
            capturer.stopCapture();
            capturing = false;
        }
    }

    /**
     * Offers again to every peer whose connection is not up.
     */
    public void refresh() {
        executor.execute(() -> {
            for (Peer p : peers.values()) {
                // Each peer that is not connected gets a new offer on its existing connection.
                // Peers whose connection is already up are left alone.
                if (!p.info.connected && p.connection != null) {
                    createOffer(p);
                }
            }
        });
    }

    /**
     * Connects to the peer: answers his offer when a remote description is given, else offers.
     */
    public void connectPeer(String id, SessionDescription remoteOffer, PeerInfo info, OfferMessage offer) {
        executor.execute(() -> {
            // The first connectPeer for an id wins. Later calls for the same id, and any call once
            // close has begun, change nothing.
            if (closed || peers.containsKey(id)) {
                return;
            }
            Peer p = new Peer(id, info);
            p.offer = offer;
            p.connection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), observerFor(p));
            // When no connection can be made, the peer is never put in the map. Later calls for
            // that id are ignored, and connectPeer can try again.
            if (p.connection == null) {
                listener.onUnrecoverableError("Could not create a connection to " + id);
                return;
            }
            peers.put(id, p);
            List<String> streams = Collections.singletonList(LOCAL_STREAM_ID);
            p.connection.addTrack(localAudio, streams);
            if (localVideo != null) {
                p.connection.addTrack(localVideo, streams);
            }
            // The remote offer must be set before an answer can be created. The queued candidates
            // are added only after it is set, because a candidate needs a remote description.
            if (remoteOffer != null) {
                p.connection.setRemoteDescription(new SdpAdapter(p) {
                    @Override
                    public void onSetSuccess() {
                        // SDP callbacks run on a WebRTC thread, so the follow-up work is posted
                        // back to the executor to keep peer state in order.
                        post(() -> {
                            drainCandidates(p);
                            createAnswer(p);
                        });
                    }
                }, remoteOffer);
            } else {
                createOffer(p);
            }
        });
    }

    /**
     * The peer's answer to our offer (an offer is answered through connectPeer).
     */
    public void setRemoteDescription(String id, SessionDescription description, SdpType type) {
        executor.execute(() -> {
            Peer p = peers.get(id);
            // Only answers are taken here. An offer from a peer goes through connectPeer instead.
            if (p == null || p.connection == null || type != SdpType.answer) {
                return;
            }
            p.connection.setRemoteDescription(new SdpAdapter(p) {
                @Override
                public void onSetSuccess() {
                    post(() -> {
                        drainCandidates(p);
                        // On the offering side, the session is ready once the answer is set. On
                        // the answering side, setLocal reports readiness.
                        listener.onSessionReady(p.id, p.info, p.offer);
                    });
                }
            }, description);
        });
    }

    public void addIceCandidate(String id, IceCandidate candidate) {
        executor.execute(() -> {
            Peer p = peers.get(id);
            if (p == null || p.connection == null) {
                return;
            }
            // Without a remote description, the candidate is kept for drainCandidates instead of
            // being added to the connection.
            if (p.connection.getRemoteDescription() == null) {
                p.pendingCandidates.add(candidate);
            } else {
                p.connection.addIceCandidate(candidate);
            }
        });
    }

    public void removeIceCandidates(String id, IceCandidate[] candidates) {
        executor.execute(() -> {
            Peer p = peers.get(id);
            if (p == null || p.connection == null) {
                return;
            }
            // A queued candidate is dropped when its sdp and m-line index match one of the removed
            // candidates. The whole array still goes to the connection as well.
            p.pendingCandidates.removeIf(c -> {
                for (IceCandidate r : candidates) {
                    if (r.sdp.equals(c.sdp) && r.sdpMLineIndex == c.sdpMLineIndex) return true;
                }
                return false;
            });
            p.connection.removeIceCandidates(candidates);
        });
    }

    public void removePeer(String id) {
        executor.execute(() -> {
            // The peer is removed from the map before it is disposed, so getSink and hasPeer stop
            // finding it. onAllPeersGone fires only when a removal empties the map, not for an
            // unknown id.
            Peer p = id == null ? null : peers.remove(id);
            if (p == null) {
                return;
            }
            dispose(p);
            if (peers.isEmpty()) {
                listener.onAllPeersGone();
            }
        });
    }

    public void setLocalVideoEnabled(boolean enabled) {
        executor.execute(() -> {
            // The flag is stored even when there is no camera, so start follows the latest choice.
            videoEnabled = enabled;
            if (localVideo == null) {
                return;
            }
            localVideo.setEnabled(enabled);
            // Turning video on starts capture if it is not already running. Turning it off stops
            // capture, so the camera is not used while the track is disabled.
            if (enabled && capturer != null && !capturing) {
                capturer.startCapture(CAPTURE_WIDTH, CAPTURE_HEIGHT, CAPTURE_FPS);
                capturing = true;
            } else if (!enabled) {
                stopCapture();
            }
        });
    }

    public void setLocalAudioEnabled(boolean enabled) {
        // localAudio is always created in the constructor, so no null check is needed here.
        executor.execute(() -> localAudio.setEnabled(enabled));
    }

    /**
     * Shows or hides the peer's video here (his own stays as it is).
     */
    public void updateRemoteVideo(String id, boolean enabled) {
        executor.execute(() -> {
            Peer p = peers.get(id);
            if (p != null && p.remoteVideo != null) {
                p.remoteVideo.setEnabled(enabled);
            }
        });
    }

    /**
     * Mutes or unmutes the peer here.
     */
    public void updateRemoteAudio(String id, boolean enabled) {
        executor.execute(() -> {
            Peer p = peers.get(id);
            if (p != null && p.remoteAudio != null) {
                p.remoteAudio.setEnabled(enabled);
            }
        });
    }

    /**
     * The media the peer announced he sends; null leaves a track as it is.
     */
    public void setRemoteMedia(String id, Boolean video, Boolean audio) {
        // A null Boolean means the peer announced nothing for that medium, so no update is queued
        // for it.
        if (video != null) {
            updateRemoteVideo(id, video);
        }
        if (audio != null) {
            updateRemoteAudio(id, audio);
        }
    }

    /**
     * Closes every connection and frees the camera, the tracks and the factory. The client can't
     * be used again.
     */
    public void close() {
        // The flag is set at once on the caller's thread, and the teardown runs after the tasks
        // already queued. Once shutdown is called, the executor takes no new tasks, and post
        // swallows the rejection.
        closed = true;
        executor.execute(() -> {
            for (Peer p : peers.values()) {
                dispose(p);
            }
            peers.clear();
            stopCapture();
            if (capturer != null) {
                capturer.dispose();
                capturer = null;
            }
            if (textureHelper != null) {
                textureHelper.dispose();
                textureHelper = null;
            }
            // Tracks are disposed before their sources, and the factory last, after everything it
            // created.
            if (localVideo != null) {
                localVideo.dispose();
                localVideo = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            localAudio.dispose();
            audioSource.dispose();
            factory.dispose();
        });
        executor.shutdown();
    }

    private void dispose(Peer p) {
        // Clearing the target first means frames still in flight reach no view while the track is
        // detached.
        p.sink.setTarget(null);
        if (p.remoteVideo != null) {
            p.remoteVideo.removeSink(p.sink);
        }
        if (p.connection != null) {
            p.connection.dispose();
            // Setting the connection to null makes createAnswer, setLocal and drainCandidates
            // return early for a peer whose callbacks arrive after removal.
            p.connection = null;
        }
    }

    private void drainCandidates(Peer p) {
        if (p.connection == null) {
            return;
        }
        for (IceCandidate c : p.pendingCandidates) {
            p.connection.addIceCandidate(c);
        }
        // The list is cleared after draining, so a second successful set does not add the same
        // candidates again.
        p.pendingCandidates.clear();
    }

    /**
     * SDP callbacks can arrive after close has shut the executor down. Their rejected tasks are
     * dropped.
     */
    private void post(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // the client is closed
        }
    }

    /**
     * Offers and answers both ask to receive audio and video, even when the local camera is off.
     */
    private MediaConstraints receiveConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return constraints;
    }

    private void createOffer(Peer p) {
        p.connection.createOffer(new SdpAdapter(p) {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                post(() -> setLocal(p, sdp, true));
            }
        }, receiveConstraints());
    }

    private void createAnswer(Peer p) {
        if (p.connection == null) {
            return;
        }
        p.connection.createAnswer(new SdpAdapter(p) {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                post(() -> setLocal(p, sdp, false));
            }
        }, receiveConstraints());
    }

    /**
     * Sets our description and hands it on to be signalled; an answer completes the session.
     */
    private void setLocal(Peer p, SessionDescription sdp, boolean offer) {
        // The connection may have been disposed between creating the description and this task.
        if (p.connection == null) {
            return;
        }
        p.connection.setLocalDescription(new SdpAdapter(p) {
            @Override
            public void onSetSuccess() {
                listener.onLocalDescription(p.id, sdp, offer);
                // The offer flag tells the listener whether the description is an offer or an
                // answer. Only setting an answer completes the session here.
                if (!offer) {
                    listener.onSessionReady(p.id, p.info, p.offer);
                }
            }
        }, sdp);
    }

    private PeerConnection.Observer observerFor(Peer p) {
        return new PeerConnection.Observer() {
            @Override
            public void onIceCandidate(IceCandidate candidate) {
                listener.onLocalIceCandidate(p.id, candidate);
            }

            @Override
            public void onIceCandidatesRemoved(IceCandidate[] candidates) {
                listener.onIceBatch(p.id, candidates);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
                // DISCONNECTED always passes true as the second argument, while FAILED passes
                // connectedOnce. Both pass the peer id twice.
                switch (state) {
                    case CONNECTED:
                    case COMPLETED:
                        p.info.connected = true;
                        p.connectedOnce = true;
                        break;
                    case DISCONNECTED:
                        p.info.connected = false;
                        listener.onConnectionError(p.id, true, p.id);
                        break;
                    case FAILED:
                        p.info.connected = false;
                        listener.onConnectionError(p.id, p.connectedOnce, p.id);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
                // Moves the track bookkeeping onto the executor, where dispose and the update
                // methods read the same fields. A video track is joined to the peer's sink, which
                // forwards it to the view.
                executor.execute(() -> {
                    MediaStreamTrack track = receiver.track();
                    if (track instanceof VideoTrack) {
                        p.remoteVideo = (VideoTrack) track;
                        p.remoteVideo.addSink(p.sink);
                    } else if (track instanceof AudioTrack) {
                        p.remoteAudio = (AudioTrack) track;
                    }
                });
            }
        };
    }

    /**
     * Reports a failed create or set as a connection error of the peer.
     */
    private class SdpAdapter implements SdpObserver {
        /**
         * The peer whose id each failed create or set reports.
         */
        private final Peer peer;

        SdpAdapter(Peer peer) {
            this.peer = peer;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            // Every create or set failure passes false as the second argument.
            listener.onConnectionError(peer.id, false, peer.id);
        }

        @Override
        public void onSetFailure(String error) {
            listener.onConnectionError(peer.id, false, peer.id);
        }
    }
}
