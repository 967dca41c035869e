/*
 * Hosts a multi-peer WebRTC video call: a grid of peer sessions managed by CallManager, a
 * fullscreen view for one remote participant, fading overlay controls with a text field, and
 * participant and reinvite lists. Subclasses drive setup by assigning handler and calling
 * setTurnCredentials, initParticipantList and then initCallView, which builds the grid and finally
 * the PeerClient. The signaling callbacks implemented here feed offers, answers, ICE candidates
 * and mute messages into PeerClient, and post view changes through ActivityHandler. pendingPeers,
 * failed and reconnecting are shared state that keep peers from connecting twice and stop work
 * after a fatal error or while a recreate is pending. Outgoing SDP, candidates and typed text
 * leave through empty protected or public hooks that subclasses override.
 */
package de.obnotro.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.lorletec.common.views.EditTextWithBackButton;
import de.obnotro.ui.adapters.ReinviteAdapter;

import video.DataRecord;
import app.video.PeerClient;
import app.video.PeerSink;

import recycler.RecyclerSelector;
import recycler.SpacingItemDecoration;

import app.webrtc.signaling.CandidateMessage;
import app.webrtc.signaling.IceServerConfig;
import app.webrtc.signaling.MuteMessage;
import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;
import app.webrtc.signaling.PeerSession;
import app.webrtc.signaling.SdpType;

import app.ui.CallSettings;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import app.callback.SuccessCallback;

import resources.ColorResolver;

import render.RendererUtils;

import res.R;

import room.CallManager;
import room.ParticipantAdapter;

import audio.AudioRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * Video chat activity built on WebRTC. Signaling is left to subclasses through the protected hooks.
 */
public class VideoChatImpl extends AppCompatActivity
        implements chat.ChatService, DataRecord, chat.SyncListener {

    /**
     * A fresh random UUID for each activity instance, so the activity that recreate() produces
     * gets a new value.
     */
    protected final String uniqueId = UUID.randomUUID().toString();
    /**
     * This class dereferences handler without a null check in onDestroy and in every post, so it
     * must be assigned before any callback arrives.
     */
    protected ActivityHandler handler;
    protected String roomId;
    protected String userId;
    /**
     * Both credentials are set by setTurnCredentials and read only in initPeerClient, so they must
     * be set before initCallView runs.
     */
    protected String turnUsername;
    protected String turnPassword;
    /**
     * Set only by initParticipantList and passed on to CallManager and the reinvite adapter; if
     * initCallView runs first, CallManager receives null.
     */
    private CallSettings callSettings;

    /**
     * One GL context shared by the fullscreen renderer, the grid and PeerClient; it is created in
     * onCreate and released once in releaseResources.
     */
    private EglBase eglBase;

    private PeerClient peerClient;
    private AudioRouter audioRouter;

    // data
    private CallManager callManager;

    // views
    private View overlayView;
    private View connectingView;
    private View inviteView;
    private SurfaceViewRenderer fullscreenRenderer;
    private RecyclerView videoGridView;
    private RecyclerView participantListView;
    private RecyclerView reinviteListView;
    /**
     * Non-null only after initCallView has run, which onConfigurationChanged uses as its readiness
     * check.
     */
    private RecyclerSelector<PeerSession, CallManager.ViewHolder> videoGridAdapter;
    private RecyclerSelector<IceServerConfig, ParticipantAdapter.ViewHolder> participantListController;
    private RecyclerSelector<IceServerConfig, ReinviteAdapter.ViewHolder> reinviteController;

    private FloatingActionButton actionFab;
    private FloatingActionButton hangUpFab;
    private EditTextWithBackButton searchInput;
    private Drawable sendIcon;
    private Drawable callIcon;

    private boolean landscape;
    private int screenWidth;

    private ParticipantAdapter participantAdapter;
    private ReinviteAdapter reinviteAdapter;
    private VideoGridLayoutManager gridLayoutManager;
    /**
     * The remote session currently redirected to fullscreenRenderer, or null while the grid is
     * showing.
     */
    private PeerSession focusedParticipant;
    /**
     * While true, the controls do not auto-hide, the action button submits text, and Back leaves
     * input mode first.
     */
    private boolean inputMode;
    /**
     * Set when a recreate is scheduled, after which every further connection error is ignored; the
     * recreated instance starts with false.
     */
    private boolean reconnecting;
    private boolean videoEnabled;
    private boolean audioEnabled;
    /**
     * Set by onUnrecoverableError to block new connections and session setup; releaseResources
     * resets it to false.
     */
    private boolean failed;

    /**
     * Maps a peer id to its info from the moment connectPeer is issued until onSessionEstablished,
     * joinRoom or onConnectionError removes it, so repeated offers or acknowledgements for the
     * same id connect only once.
     */
    private ConcurrentHashMap<String, PeerInfo> pendingPeers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat);

        // The map and the GL context are created before any view or peer work, because
        // initCallView and the callbacks depend on both.
        pendingPeers = new ConcurrentHashMap<>();
        eglBase = EglBase.create();

        screenWidth = ViewUtils.getScreenWidth(this);

        Configuration newConfig = getResources().getConfiguration();
        // The initial orientation comes from the current configuration; after this point
        // onConfigurationChanged keeps it current.
        this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // bind views
        bindViews();

        // This runs during onCreate, so the audio settings are in place before a subclass calls
        // initCallView after super.onCreate.
        configureAudio();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        this.fullscreenRenderer = findViewById(R.id.fullscreen_renderer);
        this.videoGridView = findViewById(R.id.video_grid);
        this.participantListView = findViewById(R.id.participant_list);
        this.searchInput = findViewById(R.id.search_input);
        this.actionFab = findViewById(R.id.action_fab);
        this.hangUpFab = findViewById(R.id.hang_up_fab);
        this.inviteView = findViewById(R.id.invite_view);
        this.connectingView = findViewById(R.id.connecting_view);
        this.overlayView = findViewById(R.id.overlay_view);
        // Tapping the invite view calls onInvite with a null URL; the default onInvite does
        // nothing.
        inviteView.setOnClickListener((v) -> onInviteClicked(v));
        actionFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerPrimaryAction();
            }
        });
        hangUpFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning false leaves the touch to the list itself; each ACTION_DOWN restarts the
        // fade-in and with it the auto-hide timer.
        participantListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    showControls();
                }
                return false;
            }
        });

        // Touching the text field switches to input mode before showing the controls, so they stay
        // up while the user types.
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    inputMode = true;
                    showControls();
                }
                return false;
            }
        });
        // The field's callback goes to onBackPressed, which, in input mode, clears the text, hides
        // the controls and closes the keyboard.
        searchInput.setCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
                onBackPressed();
            }
        });
        sendIcon = ColorResolver.getDrawable(this, R.drawable.ic_send);
        callIcon = ColorResolver.getDrawable(this, R.drawable.ic_chat);
        // The hint comes from the subclass; the default getHintResId returns 0.
        searchInput.setHint(getHintResId());
    }

    /**
     * The first tap on the action button opens text entry; a tap while in input mode submits the
     * text.
     */
    private void triggerPrimaryAction() {
        if (inputMode) {
            submitText();
        } else {
            enterInputMode();
        }
    }

    /**
     * Switches echo cancellation, noise suppression and gain control to WebRTC's software
     * implementations and turns off OpenSL ES for this device.
     */
    private void configureAudio() {
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
    }

    /**
     * Fades in the participant list and the text field, then, unless in input mode, fades them out
     * after a 3000 ms delay and resets the button icons, the text and inputMode.
     */
    private void showControls() {
        actionFab.setImageDrawable(sendIcon);
        hangUpFab.setVisibility(View.GONE);
        if (participantListView.getVisibility() == View.VISIBLE) {
            // The listener is detached before cancel so that the auto-hide listener of the running
            // fade is not called by the cancellation; calling again therefore restarts the timer.
            participantListView.animate().setStartDelay(0).setListener(null).cancel();
        } else {
            // Starting from alpha 0 makes a hidden view fade in instead of popping up at full
            // opacity.
            participantListView.setAlpha(0);
            participantListView.setVisibility(View.VISIBLE);
        }
        if (searchInput.getVisibility() == View.VISIBLE) {
            searchInput.animate().cancel();
        } else {
            searchInput.setAlpha(0);
            searchInput.setVisibility(View.VISIBLE);
        }
        searchInput.animate().alpha(1);
        // Only the list's animator carries the listener, so the list's fade-in controls when the
        // delayed hide is scheduled.
        participantListView.animate().setStartDelay(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // In input mode the controls stay visible; onBackPressed hides them when input
                // mode ends.
                if (inputMode) {
                    return;
                }
                // The delayed fade to alpha 0 is the auto-hide; its end listener resets the same
                // state that onBackPressed resets when leaving input mode.
                participantListView.animate().setStartDelay(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideControls();
                        actionFab.setImageDrawable(callIcon);
                        hangUpFab.setVisibility(View.VISIBLE);
                        searchInput.setText("");
                        inputMode = false;
                    }
                }).alpha(0);
            }
        }).alpha(1);
    }

    /**
     * Cancels any pending fades, including a scheduled auto-hide, and fades both views out; they
     * become INVISIBLE, not GONE, so showControls can fade them back in.
     */
    private void hideControls() {
        participantListView.animate().setStartDelay(0).setListener(null).cancel();
        searchInput.animate().cancel();
        searchInput.animate().alpha(0);
        // The end listener sits only on the list's animator, yet it hides both views once that
        // fade ends.
        participantListView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                participantListView.setVisibility(View.INVISIBLE);
                searchInput.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Sets inputMode before showControls so the fade-in does not schedule an auto-hide, then
     * focuses the field and opens the keyboard.
     */
    private void enterInputMode() {
        inputMode = true;
        showControls();
        actionFab.setImageDrawable(sendIcon);
        hangUpFab.setVisibility(View.GONE);
        searchInput.requestFocus();
        ViewUtils.showKeyboard(VideoChatImpl.this, searchInput);
    }

    /**
     * Trims the typed text and hands it to onTextSubmitted, which is empty here and meant for
     * subclasses.
     */
    private void submitText() {
        String message = searchInput.getText().toString().trim();
        // Whitespace-only input trims to empty and is dropped without touching the controls.
        if (EmptyUtils.isEmpty(message)) {
            return;
        }
        showControls();
        // The action button stays unclickable until applyRoomState sets it clickable again.
        actionFab.setClickable(false);
        searchInput.getText().clear();
        onTextSubmitted(message);
    }

    /**
     * Posted by scheduleHideOverlays; it removes the connecting and overlay views and reveals the
     * action button.
     */
    private void hideOverlays() {
        connectingView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        actionFab.setVisibility(View.VISIBLE);
    }

    // Called when an entry of the participant list was selected.
    protected void onSlotSelected(int pos) {
    }

    /**
     * Positions the participant selector reports as not selectable never reach onSlotSelected.
     */
    private void onParticipantSelected(int pos) {
        if (participantListController.isSelectable(pos)) {
            onSlotSelected(pos);
        }
    }

    private void onInviteClicked(View v) {
        onInvite(null);
    }

    /**
     * Runs on the handler after onConnectionError has already dropped the peer from pendingPeers
     * and PeerClient.
     */
    private void onPeerError(String peer) {
        callManager.removePeer(peer);
        updateInviteVisibility();
    }

    /**
     * Posted from onSessionReady; the check is repeated here because clearSession or a fatal error
     * may happen before the post runs.
     */
    private void onSessionEstablished(String peer, PeerInfo peerInfo, OfferMessage message) {
        if (this.peerClient == null || this.failed) {
            return;
        }
        pendingPeers.remove(peer);
        // Moves the peer out of pendingPeers and into the grid, using the sink PeerClient holds
        // for that id.
        callManager.addPeer(peerInfo, message, peerClient.getSink(peer));
        updateInviteVisibility();
    }

    private void handleRoomJoined(IceServerConfig config) {
        applyRoomState(config);
    }

    private void applyRemoteMedia(PeerInfo peerInfo, OfferMessage msg) {
        callManager.updateMedia(peerInfo.id, msg.video, msg.audio);
    }

    private void applyMediaUpdate(MuteMessage msg) {
        callManager.updateMedia(msg.from, msg.video, msg.audio);
    }

    private void onPeerRemoved(String peer) {
        callManager.removePeer(peer);
        updateInviteVisibility();
    }

    /**
     * Posted by onParticipantsUpdated so that the selector receives the loaded page on the
     * handler.
     */
    private void refreshParticipants(List<IceServerConfig> configList, Integer pos) {
        participantListController.onPageLoaded(configList, pos);
    }

    /**
     * The resources are released before finish(); when onDestroy later calls releaseResources
     * again, every field is already null and nothing is released twice.
     */
    private void showFatalError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        releaseResources(true);
        finish();
    }

    /**
     * Drops every pending peer and closes PeerClient; the callbacks below check for a null
     * peerClient and ignore late events.
     */
    private void clearSession() {
        pendingPeers.clear();
        if (peerClient != null) {
            peerClient.close();
            peerClient = null;
        }
    }

    /**
     * Asks PeerClient to refresh once it exists; before initCallView, this does nothing.
     */
    @Override
    public void onComplete() {
        if (this.peerClient != null) {
            this.peerClient.refresh();
        }
    }

    public void onIceCandidates(String peer, ArrayList<CandidateMessage> candidateMessages) {
    }

    /**
     * PeerClient follows the activity's start and stop; before initCallView there is no client, so
     * nothing happens.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.peerClient != null) {
            this.peerClient.start();
        }
    }

    public void onIceCandidate(String peer, CandidateMessage candidateMessage) {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.peerClient != null) {
            this.peerClient.stop();
        }
    }

    /**
     * Like onIceCandidate and onIceCandidates, this is empty here; onLocalDescription,
     * onLocalIceCandidate and onIceBatch route outgoing SDP and candidates into these hooks.
     */
    public void onLocalOfferDescription(String peer, String sdp, Boolean video, Boolean audio) {
    }

    public void onRemoteAnswerDescription(String peer, String sdp, Boolean video, Boolean audio) {
    }

    /**
     * Subclasses return the hint string resource for the text field; 0 is the default.
     */
    protected int getHintResId() {
        return 0;
    }

    /**
     * The value is given to the TURN server builder in initPeerClient; this default returns null.
     */
    protected String getTurnUrl() {
        return null;
    }

    /**
     * Closes the peer connections first, then releases the views and GL context, then detaches the
     * handler so queued runnables are dropped.
     */
    @Override
    protected void onDestroy() {
        clearSession();
        releaseResources(true);
        handler.clearActivity();
        super.onDestroy();
    }

    /**
     * Builds the ICE server list with one STUN entry and one TURN entry using the stored
     * credentials, then creates PeerClient with the local sink and the chosen media flags.
     */
    private void initPeerClient() {
        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>(2);

        try {
            PeerConnection.IceServer stun = PeerConnection.IceServer
                    .builder("stun:stun.l.google.com:19302")
                    .createIceServer();
            PeerConnection.IceServer turn = PeerConnection.IceServer
                    .builder(getTurnUrl())
                    .setUsername(turnUsername)
                    .setPassword(turnPassword)
                    .createIceServer();

            iceServers.add(stun);
            iceServers.add(turn);

            // This requires callManager to exist, which is why initCallView calls this method
            // last.
            peerClient = new PeerClient(getApplicationContext(), eglBase, callManager.getLocalSink(),
                    iceServers, this, videoEnabled, audioEnabled);
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    protected void setTurnCredentials(String turnUsername, String turnPassword) {
        this.turnUsername = turnUsername;
        this.turnPassword = turnPassword;
    }

    /**
     * Only roomId and the other arguments passed to CallManager are used here; handler,
     * callSettings and the TURN credentials must already be set.
     */
    protected void initCallView(final String baseUrl, String roomId, final String cachePath,
            String authToken, String userId) {
        this.videoEnabled = true;
        this.audioEnabled = true;
        {
            Intent intent = getIntent();
            if (intent != null) {
                // Both extras default to true; the reconnect path in onConnectionError writes them
                // before recreate() so that the new instance keeps the local media state.
                videoEnabled = intent.getBooleanExtra("EXTRA_VIDEO_ENABLED", true);
                audioEnabled = intent.getBooleanExtra("EXTRA_AUDIO_ENABLED", true);
            }
        }
        
        RendererUtils.init(fullscreenRenderer, eglBase.getEglBaseContext(), true, null);
        // The put and get overrides turn off recycling for the grid, so each video item gets a
        // newly created holder and no holder is handed to another position through the pool.
        videoGridView.setRecycledViewPool(new RecyclerView.RecycledViewPool() {
            @Override
            public void putRecycledView(RecyclerView.ViewHolder holder) {
            }

            @Override
            public RecyclerView.ViewHolder getRecycledView(int viewType) {
                return null;
            }
        });
        gridLayoutManager = new VideoGridLayoutManager(this);
        // the video room data
        this.callManager = new CallManager(this, baseUrl, videoGridView, gridLayoutManager, eglBase.getEglBaseContext(),
                roomId, cachePath, authToken, userId, this, callSettings, landscape, videoEnabled, audioEnabled);
        // The first layout uses the orientation, item count and screen width known at this point;
        // onConfigurationChanged reapplies it later.
        gridLayoutManager.updateLayout(landscape, callManager.getItemCount(), screenWidth);
        // Only in landscape with more than 4 items and an odd count are spans uneven. With halfCount =
        // count / 2, positions 0..halfCount get screenWidth / (halfCount + 1) and the rest get screenWidth / halfCount.
        // For example, 5 items at width 1080 give halfCount = 2, so positions 0-2 span 360 and positions
        // 3-4 span 540.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // callManager is null after releaseResources, and each span is then 1.
                if (VideoChatImpl.this.callManager == null) {
                    return 1;
                }
                int itemCount = VideoChatImpl.this.callManager.getItemCount();
                if (VideoChatImpl.this.landscape) {
                    if (itemCount <= 4) {
                        return 1;
                    } else if (itemCount % 2 != 0) {
                        int halfCount = itemCount / 2;
                        if (position <= halfCount) {
                            return screenWidth / (halfCount + 1);
                        } else {
                            return screenWidth / halfCount;
                        }
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        // The grid selector uses CallManager as its adapter, with the custom grid layout manager.
        videoGridAdapter = new RecyclerSelector<>(videoGridView, callManager, false, false, gridLayoutManager);
        videoGridAdapter.setItemBinder(new RecyclerSelector.ItemBinder<PeerSession>() {
            @Override
            public void onItemClick(final PeerSession peerSession, int pos, View view,
                    RecyclerView.ViewHolder viewHolder) {
                // Only remote sessions with a sink can be opened fullscreen; the sink is
                // redirected to the fullscreen renderer and onBackPressed points it back.
                if (!peerSession.local && peerSession.sink != null) {
                    focusedParticipant = peerSession;
                    peerSession.sink.setTarget(fullscreenRenderer);
                    fullscreenRenderer.setVisibility(View.VISIBLE);
                    videoGridView.setVisibility(View.INVISIBLE);
                }
            }
        });
        videoGridAdapter.init();
        this.audioRouter = AudioRouter.create(getApplicationContext());

        // PeerClient is created last because it needs both eglBase and the local sink from
        // callManager.
        this.initPeerClient();
    }

    /**
     * Requires initParticipantList to have created participantAdapter; after adding the config, it
     * scrolls to position 0 and shows the controls.
     */
    protected void updateParticipantList(IceServerConfig configList) {
        participantAdapter.addItem(configList);
        // Scrolls with a custom per-pixel speed of 0.25 through the selector's ScrollSpeed.
        participantListController.smoothScrollTo(0, new RecyclerSelector.ScrollSpeed(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 0.25F;
            }
        });
        showControls();
    }

    protected void initParticipantList(CallSettings callSettings) {
        this.callSettings = callSettings;
        participantAdapter = new ParticipantAdapter(callSettings);
        // A reversed vertical layout places position 0 at the bottom, which is the position
        // updateParticipantList scrolls to.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        participantListController = new RecyclerSelector<>(participantListView, participantAdapter, false, true,
                linearLayoutManager);
        participantListController.init();
        participantListController.setOnPositionSelectedListener(this::onParticipantSelected);
        participantListView.addItemDecoration(new SpacingItemDecoration(getResources(), 8));
    }

    protected void onReinvited(String baseUrl) {
    }

    protected void onBeforeRoomJoin() {
    }

    /**
     * Makes the action button clickable again, which ends the lock set by submitText, and adds the
     * config to the participant list.
     */
    protected void applyRoomState(IceServerConfig configList) {
        actionFab.setClickable(true);
        updateParticipantList(configList);
    }

    /**
     * Once connectingView is GONE, further calls post nothing, so repeated calls hide the overlays
     * only once.
     */
    protected void scheduleHideOverlays() {
        if (connectingView.getVisibility() == View.GONE) {
            return;
        }
        VideoChatImpl.this.handler.post(VideoChatImpl.this::hideOverlays);
    }

    @Override
    public void disconnect() {
        scheduleHideOverlays();
    }

    protected void onTextSubmitted(String text) {
    }

    /**
     * Turns an incoming offer or answer into a SessionDescription; SDP types other than offer and
     * answer are dropped before PeerClient is checked.
     */
    public void onRemoteDescription(PeerInfo peerInfo, OfferMessage msg) {
        if (peerInfo == null) {
            return;
        }
        SdpType sdpType = SdpType.offer;
        SessionDescription sessionDescription;
        if (sdpType.equals(msg.sdp.type)) {
            sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, msg.sdp.sdp);
        } else if (SdpType.answer.equals(msg.sdp.type)) {
            sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, msg.sdp.sdp);
        } else {
            return;
        }
        PeerClient peerClient = this.peerClient;
        if (peerClient == null) {
            return;
        }
        // An offer only starts a connection for a peer PeerClient does not know yet; the SDP and
        // the offer are stored on peerInfo for connectPeerIfNeeded, and offers for known peers are
        // ignored.
        if (msg.sdp.type == sdpType) {
            if (!peerClient.hasPeer(peerInfo.id)) {
                peerInfo.description = sessionDescription;
                peerInfo.offer = msg;
                connectPeerIfNeeded(peerInfo);
            }
            return;
        }

        // An answer is applied to the existing peer at once, and the media flags it carries reach
        // the grid through the handler.
        peerClient.setRemoteDescription(peerInfo.id, sessionDescription, msg.sdp.type);
        VideoChatImpl.this.handler.post(() -> applyRemoteMedia(peerInfo, msg));
    }

    @Override
    public void replyTo(PeerInfo peerInfo, OfferMessage msg) {
        onRemoteDescription(peerInfo, msg);
    }

    /**
     * The invite view shows only when the participant count is exactly 1; any other count,
     * including 0, hides it.
     */
    private void updateInviteVisibility() {
        if (callManager.getParticipantCount() == 1) {
            inviteView.setVisibility(View.VISIBLE);
        } else {
            inviteView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the connection when there is no client, after a fatal error, when the peer is already
     * known, or when a connection for the id is already pending.
     */
    private void connectPeerIfNeeded(PeerInfo peerInfo) {
        if (peerClient == null || failed || peerClient.hasPeer(peerInfo.id)) {
            return;
        }
        if (pendingPeers.containsKey(peerInfo.id)) {
            return;
        }
        // The id goes into pendingPeers before connectPeer, so a second offer or acknowledgement
        // that arrives during the connect finds it and returns.
        pendingPeers.put(peerInfo.id, peerInfo);
        peerClient.connectPeer(peerInfo.id, peerInfo.description, peerInfo, peerInfo.offer);
    }

    /**
     * Back steps out in order: input mode first, then the fullscreen participant, and only then
     * the default activity behaviour.
     */
    @Override
    public void onBackPressed() {
        if (inputMode) {
            inputMode = false;
            actionFab.setImageDrawable(callIcon);
            hangUpFab.setVisibility(View.VISIBLE);
            searchInput.setText("");
            hideControls();
            ViewUtils.hideKeyboard(VideoChatImpl.this, searchInput);
        } else if (focusedParticipant != null) {
            // Points the sink back at the participant's own grid renderer before the grid shows
            // again.
            PeerSink sink = focusedParticipant.sink;
            if (sink != null) {
                sink.setTarget(focusedParticipant.videoRenderer);
            }
            videoGridView.setVisibility(View.VISIBLE);
            fullscreenRenderer.setVisibility(View.GONE);
            focusedParticipant = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears any stored description and offer, so the connection starts with null for both.
     */
    @Override
    public void acknowledge(PeerInfo peerInfo) {
        if (this.peerClient == null) {
            return;
        }
        peerInfo.description = null;
        peerInfo.offer = null;
        connectPeerIfNeeded(peerInfo);
    }

    /**
     * The id in from is removed from pendingPeers and PeerClient at once; the grid and the invite
     * view are updated later on the handler.
     */
    @Override
    public void joinRoom(String from) {
        if (this.peerClient == null) {
            return;
        }
        pendingPeers.remove(from);
        peerClient.removePeer(from);
        VideoChatImpl.this.handler.post(() -> onPeerRemoved(from));
    }

    @Override
    public void sendPrivate(String from, String message) {
    }

    /**
     * For the local session, this applies the video flag to PeerClient and reports both flags to
     * onPeerMediaChanged under userId; for a remote session, it updates that session's video by
     * its origin.
     */
    @Override
    public void onSuccess(PeerSession session) {
        if (this.peerClient != null) {
            if (session.local) {
                peerClient.setLocalVideoEnabled(session.videoEnabled);
                VideoChatImpl.this.onPeerMediaChanged(userId, session.videoEnabled, session.audioEnabled);
            } else {
                peerClient.updateRemoteVideo(session.origin, session.videoEnabled);
            }
        }
    }

    protected void onPeerMediaChanged(String peer, Boolean videoEnabled, Boolean audioEnabled) {

    }

    /**
     * Same split as onSuccess, but for the local audio track.
     */
    @Override
    public void onFailure(PeerSession session) {
        if (this.peerClient != null) {
            if (session.local) {
                peerClient.setLocalAudioEnabled(session.audioEnabled);
                VideoChatImpl.this.onPeerMediaChanged(userId, session.videoEnabled, session.audioEnabled);
            } else {
                peerClient.updateRemoteAudio(session.origin, session.audioEnabled);
            }
        }
    }

    /**
     * errorText is the peer id here; origin is only logged.
     */
    @Override
    public void onConnectionError(String origin, boolean disconnected, String errorText) {
        Log.e("DBG.VideoChatImpl", "notifyError: " + origin + " reconnect:" + disconnected + " user:" + errorText);
        // While a recreate is pending, or when no id is given, errors are ignored.
        if (this.reconnecting) {
            return;
        }
        if (EmptyUtils.isEmpty(errorText)) {
            return;
        }
        // A disconnected peer that PeerClient knows but that is not connected, and that has a grid
        // session, triggers a full activity recreate instead of a peer removal.
        if (disconnected && this.peerClient != null && !isFinishing()) {
            if (peerClient.hasPeer(errorText) && !peerClient.isConnected(errorText)) {
                PeerSession peerSession = this.callManager.findPeer(errorText);
                if (peerSession != null) {
                    this.reconnecting = true;
                    // the activity is recreated with the current local media state
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PeerSession peerSession = callManager.findPeer("isMe");
                            if (peerSession != null) {
                                Intent intent = getIntent();
                                if (intent != null) {
                                    intent.putExtra("EXTRA_VIDEO_ENABLED", peerSession.videoEnabled);
                                    intent.putExtra("EXTRA_AUDIO_ENABLED", peerSession.audioEnabled);
                                }
                            }
                            recreate();
                        }
                    }, 500);
                    return;
                }
            }
        }
        // In every other case, the peer is dropped from pendingPeers and PeerClient, then removed
        // from the grid on the handler.
        pendingPeers.remove(errorText);
        if (this.peerClient != null) {
            this.peerClient.removePeer(errorText);
        }
        VideoChatImpl.this.handler.post(() -> onPeerError(errorText));
    }

    @Override
    public void onLocalIceCandidate(String origin, IceCandidate iceCandidate) {
        onIceCandidate(origin, new CandidateMessage(iceCandidate, null));
    }

    @Override
    public void onAllPeersGone() {
    }

    @Override
    public void onSessionReady(String origin, PeerInfo peerInfo, OfferMessage msg) {
        VideoChatImpl.this.handler.post(() -> onSessionEstablished(origin, peerInfo, msg));
    }

    /**
     * A message carries either a candidate to add or one to remove; when both are present,
     * candidate wins, and when neither is present, nothing happens.
     */
    @Override
    public void requestHistory(String origin, CandidateMessage candidateMessage) {
        if (this.peerClient == null || candidateMessage == null) {
            return;
        }
        if (candidateMessage.candidate == null && candidateMessage.removeCandidate == null) {
            return;
        }
        IceCandidate candidate;
        if (candidateMessage.candidate != null) {
            candidate = new IceCandidate(candidateMessage.candidate.sdpMid, candidateMessage.candidate.sdpMLineIndex,
                    candidateMessage.candidate.candidate);
        } else {
            candidate = new IceCandidate(candidateMessage.removeCandidate.sdpMid,
                    candidateMessage.removeCandidate.sdpMLineIndex, candidateMessage.removeCandidate.candidate);
        }
        if (candidateMessage.candidate != null) {
            this.peerClient.addIceCandidate(origin, candidate);
        } else {
            this.peerClient.removeIceCandidates(origin, new IceCandidate[] { candidate });
        }
    }

    /**
     * Wraps each candidate in a CandidateMessage with a null first argument and passes the batch
     * to onIceCandidates, which is empty in this class.
     */
    @Override
    public void onIceBatch(String origin, IceCandidate[] iceCandidateArray) {
        ArrayList<CandidateMessage> arrayList = new ArrayList<CandidateMessage>(iceCandidateArray.length);
        for (IceCandidate iceCandidate : iceCandidateArray) {
            arrayList.add(new CandidateMessage(null, iceCandidate));
        }
        onIceCandidates(origin, arrayList);
    }

    /**
     * With answer true, the SDP goes to onLocalOfferDescription, otherwise to
     * onRemoteAnswerDescription; both carry the flags of the "isMe" session, or nulls when there
     * is no such session.
     */
    @Override
    public void onLocalDescription(String origin, SessionDescription sessionDescription, boolean answer) {
        if (answer) {
            PeerSession peerSession = this.callManager.findPeer("isMe");
            if (peerSession != null) {
                onLocalOfferDescription(origin, sessionDescription.description, peerSession.videoEnabled,
                        peerSession.audioEnabled);
            } else {
                onLocalOfferDescription(origin, sessionDescription.description, null, null);
            }
        } else {
            PeerSession peerSession = this.callManager.findPeer("isMe");
            if (peerSession != null) {
                onRemoteAnswerDescription(origin, sessionDescription.description, peerSession.videoEnabled,
                        peerSession.audioEnabled);
            } else {
                onRemoteAnswerDescription(origin, sessionDescription.description, null, null);
            }
        }
    }

    /**
     * Forwards to onBeforeRoomJoin, which is empty here.
     */
    @Override
    public void onCancel() {
        this.onBeforeRoomJoin();
    }

    /**
     * Each resource is released and set to null, so a second call, for example from onDestroy
     * after showFatalError, does nothing; the full argument does not change what is released.
     */
    protected void releaseResources(boolean full) {
        if (callManager != null) {
            callManager.release();
            callManager = null;
            videoGridView.setAdapter(null);
        }
        if (fullscreenRenderer != null) {
            fullscreenRenderer.release();
            fullscreenRenderer = null;
        }
        if (audioRouter != null) {
            audioRouter.stop();
            audioRouter = null;
        }
        if (eglBase != null) {
            eglBase.detachCurrent();
            eglBase.release();
            eglBase = null;
        }
        // Resetting failed allows connections again only if a new PeerClient is created later.
        failed = false;
    }

    /**
     * Only the first fatal error is handled: the session closes at once, and the toast and finish
     * run on the handler.
     */
    @Override
    public void onUnrecoverableError(String errorMessage) {
        if (this.failed) {
            return;
        }
        this.failed = true;
        Log.e("DBG.VideoChatImpl", "unrecoverableError: " + errorMessage);
        clearSession();
        VideoChatImpl.this.handler.post(() -> showFatalError(errorMessage));
    }

    /**
     * Posts the page of participant configs and position k to refreshParticipants on the handler.
     */
    protected void onParticipantsUpdated(List<IceServerConfig> configList, Integer k) {
        VideoChatImpl.this.handler.post(() -> refreshParticipants(configList, k));
    }

    protected void onInvite(String baseUrl) {
        return;
    }

    /**
     * The remote media flags reach PeerClient at once and the grid later on the handler; before
     * initCallView, the message is dropped.
     */
    @Override
    public void sendPresence(MuteMessage msg) {
        if (peerClient == null) {
            return;
        }
        peerClient.setRemoteMedia(msg.from, msg.video, msg.audio);
        VideoChatImpl.this.handler.post(() -> applyMediaUpdate(msg));
    }

    /**
     * Passes the text to onInvite as the URL, the same hook the invite view calls with null.
     */
    @Override
    public void onMessage(String text) {
        onInvite(text);
    }

    @Override
    public void sendMessage(PeerInfo peerInfo, OfferMessage msg) {
        onRemoteDescription(peerInfo, msg);
    }

    /**
     * beforeRoomJoin runs right away, while the room state is applied later on the handler.
     */
    @Override
    public void addListener(IceServerConfig config) {
        this.beforeRoomJoin();
        VideoChatImpl.this.handler.post(() -> handleRoomJoined(config));
    }

    protected String getReinviteTitle() {
        return null;
    }

    protected void beforeRoomJoin() {
    }

    /**
     * Tracks orientation and width; the grid is relaid out only after initCallView has created
     * videoGridAdapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        screenWidth = ViewUtils.getScreenWidth(this);
        if (videoGridAdapter != null) {
            this.gridLayoutManager.updateLayout(landscape, callManager.getItemCount(), screenWidth);
            callManager.setLandscape(landscape);
        }
    }

    /**
     * Each call posts a ReinviteSetupTask, which either builds the reinvite list or appends the
     * config to it.
     */
    @Override
    public void removeListener(IceServerConfig config) {
        handler.post(new ReinviteSetupTask(this, config));
    }

    /**
     * These package-level accessors let ReinviteSetupTask and ReinviteCountCallback read and set
     * the private reinvite fields and callSettings.
     */
    static RecyclerView getReinviteListView(VideoChatImpl owner) {
        return owner.reinviteListView;
    }

    static void setReinviteListView(VideoChatImpl owner, RecyclerView listView) {
        owner.reinviteListView = listView;
    }

    static ReinviteAdapter getReinviteAdapter(VideoChatImpl owner) {
        return owner.reinviteAdapter;
    }

    static void setReinviteAdapter(VideoChatImpl owner, ReinviteAdapter adapter) {
        owner.reinviteAdapter = adapter;
    }

    static RecyclerSelector<IceServerConfig, ReinviteAdapter.ViewHolder> getReinviteController(VideoChatImpl owner) {
        return owner.reinviteController;
    }

    static void setReinviteController(VideoChatImpl owner,
            RecyclerSelector<IceServerConfig, ReinviteAdapter.ViewHolder> controller) {
        owner.reinviteController = controller;
    }

    static CallSettings getCallSettings(VideoChatImpl owner) {
        return owner.callSettings;
    }

    /**
     * Runs posted runnables only while an activity is attached and not finishing, so work queued
     * after clearActivity or during finish is dropped.
     */
    public static class ActivityHandler extends Handler {
        private Activity activity;

        public ActivityHandler(Activity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        /**
         * After this, dispatchMessage drops every pending and later message.
         */
        public void clearActivity() {
            if (this.activity == null) {
                return;
            }
            this.activity = null;
        }

        /**
         * Only the message's Runnable callback runs; messages without one are skipped, and
         * handleMessage is never called.
         */
        @Override
        public void dispatchMessage(Message msg) {
            if (this.activity == null || this.activity.isFinishing()) {
                return;
            }
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
            }
        }
    }

}
