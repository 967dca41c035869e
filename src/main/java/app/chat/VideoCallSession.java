/*
 * Relays WebRTC signaling between the local user and the other members of a conversation over
 * pusher channels, and forwards chat events to a ChatService callback. connect must run first: it
 * stores the callback, derives the presence, private and user channel names, and seeds the peers
 * and memberProfiles maps. subscribe then routes video call events from the presence channel, and
 * chat events from the private and user channels, to callback methods. Offers, answers and ICE
 * candidates whose "to" is not the local user are dropped. answer, offer and addIceCandidate send
 * only to peers marked connected. disconnect releases the channels and, when endThread is true,
 * also drops the callback and stops the worker thread.
 */
package app.chat;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import events.PusherEventType;
import events.VideoCallCallbacks;

import chat.ChatService;

import app.livestream2.PusherClient;
import app.model2.ConversationRef;
import app.model2.MediaItem;
import app.realtime.BoundChannel;
import app.realtime.ErrorEventListener;
import app.realtime.Member;
import app.realtime.Message;
import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.webrtc.signaling.CandidateMessage;
import app.webrtc.signaling.IceServerConfig;
import app.webrtc.signaling.MuteMessage;
import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;
import app.webrtc.signaling.SdpType;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exchanges the WebRTC signaling of a conversation's video call over pusher channels and forwards the
 * chat events of the conversation to the callback.
 */
public class VideoCallSession {

    private final PusherClient pusher;
    private final String localUserId;

    private Gson gson;
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * These three names are null until connect sets them, so subscribe and every send method need
     * connect first.
     */
    private String presenceChannel;
    private String privateChannel;
    private String userChannel;

    private ErrorEventListener pusherListener;
    /**
     * True when the private channel already existed at subscribe time. disconnect then only
     * unbinds the listener instead of unsubscribing the private channel.
     */
    private boolean subscribed;
    /**
     * Holds the private conversation channel, not presenceChannel. It is null when that channel
     * did not exist at subscribe time.
     */
    private BoundChannel presenceSubscription;
    private BoundChannel userSubscription;

    private String owner;
    private String conversationId;

    /**
     * Holds the other members, keyed by user id, and never the local user. createPeer sets a
     * peer's connected flag to true, and onMemberRemoved sets it to false. connect wraps this map
     * and memberProfiles in synchronized maps.
     */
    private Map<String, PeerInfo> peers;
    /**
     * Holds every member profile, including the local user's. It adds a username and an avatar to
     * incoming chat events.
     */
    private Map<String, Profile> memberProfiles;
    private ChatService callback;
    private int avatarSize;

    /**
     * Starts a dedicated "pusher-rtc" thread whose looper backs handler. addIceCandidate posts to
     * this thread, and disconnect(true) quits it.
     */
    public VideoCallSession(PusherClient pusher, Gson gson, String localUserId, int avatarSize) {
        this.pusher = pusher;
        this.localUserId = localUserId;
        this.gson = gson;
        this.avatarSize = avatarSize;
        handlerThread = new HandlerThread("pusher-rtc");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void sendAnswer(String to, OfferMessage message) {
        pusher.logEvent(presenceChannel, PusherEventType.VIDEO_CALL_ANSWER.getEventName(), gson.toJson(message.setTo(to)));
    }

    /**
     * Rechecks connected when the posted task runs on the handler thread. A peer removed after
     * addIceCandidate queued the send gets nothing.
     */
    private void sendIceCandidate(PeerInfo peer, final CandidateMessage message) {
        if (peer != null && peer.connected) {
            final String to = peer.id;
            message.setTo(to);
            sendIceToChannel(message);
        }
    }

    private void sendIceToChannel(CandidateMessage message) {
        pusher.logEvent(presenceChannel, PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName(), gson.toJson(message));
    }

    /**
     * Reuses an existing peer, or builds one by parsing the member's data JSON as a MediaItem. A
     * parse error is logged and returns null, and nothing is stored in that case. Otherwise the
     * peer is marked connected, whether it was new or already known.
     */
    private PeerInfo createPeer(String userId, final Member member) {
        PeerInfo peer = peers.get(userId);
        if (peer == null) {
            try {
                MediaItem avatar = gson.fromJson(member.getData(), MediaItem.class);
                peer = new PeerInfo(userId, avatar.username, avatar.getThumbCloudinaryName(), avatar.getThumbCloudinaryId());
                // When the peer has no avatar url, one is built by CdnUrlBuilder.cachedImageUrl
                // from the media id, media name and user id, with all three size values set to 0.
                if (peer.avatarUrl == null) {
                    peer.avatarUrl = CdnUrlBuilder.cachedImageUrl(peer.mediaId, peer.mediaName, peer.id, 0, 0, 0);
                }
                peers.put(userId, peer);

            } catch (JsonSyntaxException ex) {
                Logger.d(ex, "Invalid Ice: %s", member.getData());
                return null;
            }
        }
        peer.connected = true;
        return peer;
    }

    private void sendSdp(String to, OfferMessage message) {
        pusher.logEvent(presenceChannel, PusherEventType.VIDEO_CALL_SDP.getEventName(), gson.toJson(message.setTo(to)));
    }

    private void sendStatus(MuteMessage muteMessage) {
        pusher.logEvent(presenceChannel, PusherEventType.VIDEO_CALL_STATUS.getEventName(), gson.toJson(muteMessage));
    }

    /**
     * Subscribes to the video call events of the presence channel and to the chat events of the
     * conversation channel and the user channel. {@link #connect(Conversation, ChatService)} must be
     * called first.
     */
    public void subscribe() {

        pusher.subscribeVideoCall(presenceChannel, new VideoCallCallbacks() {

            @Override
            public void onMembersLoaded(Set<Member> users) {
                for (Member user : users) {
                    String userId = user.getUserId();
                    if (!localUserId.equals(userId)) {
                        // register all other members as peers
                        createPeer(userId, user);
                    }
                }

                // After every other present member has been registered, callback.disconnect() is
                // called.
                if (callback != null) {
                    callback.disconnect();
                }
            }

            @Override
            public void onMemberAdded(Member user) {
                String userId = user.getUserId();
                // Like onMembersLoaded, this skips the local user. peer is null when the
                // member data fails to parse, and it is passed on as is.
                if (localUserId.equals(userId)) {
                    return;
                }
                PeerInfo peer = createPeer(userId, user);
                if (callback != null) {
                    callback.acknowledge(peer);
                }
            }

            @Override
            public void onMemberRemoved(Member member) {
                String uid = member.getUserId();
                // An unknown user only skips the flag change; joinRoom is still called with the
                // uid.
                final PeerInfo peer = peers.get(uid);
                if (peer != null) {
                    peer.connected = false;
                }
                if (callback != null) {
                    callback.joinRoom(uid);
                }
            }

            @Override
            public void onAnswer(String data) {
                if (callback == null) {
                    return;
                }
                try {
                    OfferMessage offer = gson.fromJson(data, OfferMessage.class);
                    if (offer == null || offer.sdp == null) {
                        return;
                    }

                    if (!localUserId.equals(offer.to)) {
                        // answer is not for me
                        return;
                    }

                    // Answers from senders missing from peers are dropped silently.
                    PeerInfo peer = peers.get(offer.from);
                    if (peer != null) {
                        callback.replyTo(peer, offer);
                    }
                } catch (JsonSyntaxException ex) {
                    Logger.d(ex, "Invalid Answer: %s", data);
                }
            }

            @Override
            public void onOffer(String data) {

                if (callback == null) {
                    return;
                }

                try {
                    OfferMessage offer = gson.fromJson(data, OfferMessage.class);
                    if (offer == null || offer.sdp == null) {
                        //reject empty payload
                        return;
                    }

                    if (!localUserId.equals(offer.to)) {
                        // offer is not for me
                        return;
                    }
                    // Unlike onAnswer, a sender missing from peers yields a null target, and that
                    // null is still passed to sendMessage.
                    PeerInfo target = peers.get(offer.from);
                    callback.sendMessage(target, offer);
                } catch (JsonSyntaxException ex) {
                    Logger.d(ex, "Invalid Offer: %s", data);
                }
            }

            @Override
            public void onStatus(String data) {
                if (callback == null) {
                    return;
                }
                try {
                    MuteMessage status = gson.fromJson(data, MuteMessage.class);
                    // Status updates are forwarded only from senders already in peers.
                    if (status == null || !peers.containsKey(status.from)) {
                        return;
                    }
                    callback.sendPresence(status);
                } catch (JsonSyntaxException ex) {
                    Logger.d(ex, "Invalid Status: %s", data);
                }
            }

            @Override
            public void onIceCandidate(String data) {
                if (callback == null) {
                    return;
                }
                try {
                    CandidateMessage iceCandidate = gson.fromJson(data, CandidateMessage.class);
                    if (iceCandidate == null) {
                        return;
                    }
                    if (!localUserId.equals(iceCandidate.to)) {
                        // ice candidate is not for me
                        return;
                    }
                    // Forwarded with the sender id whether or not that sender is in peers.
                    callback.requestHistory(iceCandidate.from, iceCandidate);
                } catch (JsonSyntaxException ex) {
                    Logger.d(ex, "Invalid Ice: %s", data);
                }
            }
        });

        // One listener serves three events: MESSAGE_INCOMING on the private channel, and
        // CONVERSATION_USER_LEAVE and TV_MANAGE on the user channel. handle tells them apart by
        // event name.
        pusherListener = new ErrorEventListener() {

            @Override
            public void onEvent(String channelName, Object event) {
                //NOP
            }

            @Override
            public void onError(String message, Exception e) {
                //NOP
            }

            @Override
            public void handle(Message message) {
                if (callback == null) {
                    return;
                }
                String data = message.getData();
                String eventName = message.getEvent();
                try {
                    // A message is forwarded only if it has an owner, that owner is not the local
                    // user, its type is MESSAGE, and it is not a system message.
                    if (PusherEventType.MESSAGE_INCOMING.getEventName().equals(eventName)) {
                        UserActivity userActivity = gson.fromJson(data, UserActivity.class);
                        if (userActivity == null || EmptyUtils.isEmpty(userActivity.getOwnerId())) {
                            return;
                        }
                        if (userActivity.getOwnerId().equals(localUserId)) {
                            //do not propagate user messages from local id in realtime chat here
                            return;
                        }
                        if (!ActivityType.MESSAGE.equals(userActivity.getActivityType())) {
                            //return only for NON message types -> message from other users is fine
                            return;
                        }
                        if (userActivity.getSettings() != null && userActivity.getSettings().isSystemMessage()) {
                            //do not propagate system messages
                            return;
                        }
                        notifyMessage(userActivity.getId(), userActivity.getBody(), userActivity.getOwnerId());
                    } else if (PusherEventType.CONVERSATION_USER_LEAVE.getEventName().equals(eventName)) {
                        ConversationRef conversationRef = gson.fromJson(data, ConversationRef.class);
                        if (conversationRef == null || EmptyUtils.isEmpty(conversationRef.conversation_id)) {
                            return;
                        }
                        // Leave events that belong to other conversations are ignored.
                        if (!conversationRef.conversation_id.equals(conversationId)) {
                            return;
                        }
                        // The config carries the leaving profile id in url. When that profile is
                        // known, it also carries the username and the avatar at avatarSize.
                        IceServerConfig config = new IceServerConfig();
                        config.url = conversationRef.profile_id;
                        Profile profile = memberProfiles.get(conversationRef.profile_id);
                        if (profile != null) {
                            config.username = profile.getUsername();
                            config.password = profile.getAvatar(avatarSize);
                        }
                        callback.removeListener(config);
                    } else if (PusherEventType.TV_MANAGE.getEventName().equals(eventName)) {
                        // Parsed through DefaultGson.fromJson with this session's gson. A null
                        // result stops the event.
                        TvManageMessage msg = DefaultGson.fromJson(gson, data, TvManageMessage.class);
                        if (msg == null) {
                            return;
                        }
                        callback.sendPrivate(msg.action, msg.id);
                    }

                } catch (JsonSyntaxException ex) {
                    Logger.d(ex, "Content received from pusher: %s", data);
                }

            }
        };

        presenceSubscription = pusher.getChannel(privateChannel);
        // If the channel already exists, the listener is only bound to it, and subscribed records
        // this so that disconnect unbinds instead of unsubscribing. Otherwise ensureSubscribed
        // subscribes the channel and binds the listener.
        if (presenceSubscription != null) {
            subscribed = true;
            presenceSubscription.subscribe(PusherEventType.MESSAGE_INCOMING.getEventName(), pusherListener);
        } else {
            subscribed = false;
            pusher.ensureSubscribed(privateChannel, pusherListener,
                    PusherEventType.MESSAGE_INCOMING.getEventName());
        }

        // The user channel is bound only if it already exists; nothing here subscribes it.
        userSubscription = pusher.getChannel(userChannel);
        if (userSubscription != null) {
            userSubscription.subscribe(PusherEventType.CONVERSATION_USER_LEAVE.getEventName(), pusherListener);
            userSubscription.subscribe(PusherEventType.TV_MANAGE.getEventName(), pusherListener);
        }
    }

    /**
     * Always unsubscribes the presence channel. The listener cleanup runs only once, because
     * pusherListener is cleared at the end, so a later call only repeats the presence unsubscribe.
     * Any error during unbinding is swallowed.
     */
    public void disconnect(boolean endThread) {
        pusher.unsubscribeChannel(presenceChannel);
        if (pusherListener != null) {
            if (subscribed) {
                if (presenceSubscription != null) {
                    try {
                        presenceSubscription.unbind(PusherEventType.MESSAGE_INCOMING.getEventName(), pusherListener);
                    } catch (Throwable ex) {
                        //NOP
                    }
                }
            } else {
                pusher.unsubscribeChannel(privateChannel);
            }

            if (userSubscription != null) {
                try {
                    userSubscription.unbind(PusherEventType.CONVERSATION_USER_LEAVE.getEventName(), pusherListener);
                    userSubscription.unbind(PusherEventType.TV_MANAGE.getEventName(), pusherListener);
                } catch (Throwable ex) {
                    //NOP
                }
            }
            pusherListener = null;
        }
        // Clearing callback makes every pusher callback above return early. Runnables posted after
        // the thread quits are not run.
        if (endThread) {
            callback = null;
            handlerThread.quit();
        }
    }

    /**
     * Packs a chat message into an IceServerConfig: the message id goes in url and the body in
     * hostname. The sender's username and avatar at avatarSize are added when the profile is
     * known. callback must be non-null here; handle checks this before calling.
     */
    public void notifyMessage(String msgId, String body, String userId) {
        IceServerConfig config = new IceServerConfig();
        config.url = msgId;
        config.hostname = body;
        Profile profile = memberProfiles.get(userId);
        if (profile != null) {
            config.username = profile.getUsername();
            config.password = profile.getAvatar(avatarSize);
        }
        callback.addListener(config);
    }

    /**
     * Sends an SDP answer to the given peer if it is connected.
     *
     * @param userId         the remote peer
     * @param sdp            the session description
     * @param video          the video state
     * @param audio          the audio state
     */
    public void answer(String userId, String sdp, Boolean video, Boolean audio) {
        // Answers to unknown or disconnected peers are dropped silently.
        PeerInfo peer = peers.get(userId);
        if (peer == null || !peer.connected) {
            return;
        }
        OfferMessage m = new OfferMessage(localUserId, SdpType.answer, sdp, video, audio);
        sendAnswer(userId, m);
    }

    public void addIceCandidate(String userId, final CandidateMessage info) {
        PeerInfo peer = peers.get(userId);
        if (peer == null || !peer.connected) {
            return;
        }
        // Stamps the local user as sender before posting. The actual send happens later on the
        // handler thread.
        info.from = localUserId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendIceCandidate(peer, info);
            }
        });
    }

    /**
     * Sends an SDP offer to the given peer if it is connected.
     *
     * @param receiverId     the target peer
     * @param sdp            the session description
     */
    public void offer(String receiverId, String sdp, Boolean video, Boolean audio) {
        OfferMessage o = new OfferMessage(localUserId, SdpType.offer, sdp, video, audio);
        PeerInfo peer = peers.get(receiverId);
        // The offer is built first but sent only when the receiver is a connected peer.
        if (peer == null || !peer.connected) {
            return;
        }
        sendSdp(receiverId, o);
    }

    /**
     * Sends every candidate at once on the caller's thread and sets each one's recipient to to.
     * There is no peer or connected check, and an empty list sends nothing.
     */
    public void sendIceCandidates(String to, ArrayList<CandidateMessage> tempIce) {
        if (EmptyUtils.isEmpty(tempIce)) {
            return;
        }
        for (CandidateMessage c : tempIce) {
            pusher.logEvent(presenceChannel, PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName(), gson.toJson(c.setTo(to)));
        }
    }

    /**
     * Must run before subscribe. Example: an id that encodes to E gives "presence-E" and
     * "private-E", and the user channel is "private-" plus the encoded local user id. Peers are
     * seeded from the member profiles, except the local user, with avatar size 0. Calling connect
     * again replaces both maps, which drops every connected flag.
     */
    public void connect(Conversation conversation, ChatService callback) {
        this.callback = callback;

        String identifier = SpanUtils.encodeChannel(conversation.getId());

        presenceChannel = "presence-" + identifier;
        privateChannel = "private-" + identifier;
        userChannel = "private-" + SpanUtils.encodeChannel(this.localUserId);

        owner = conversation.getOwner();
        conversationId = conversation.getId();

        List<Profile> profiles = conversation.getMemberProfiles();
        peers = Collections.synchronizedMap(new HashMap<String, PeerInfo>(profiles.size()));
        memberProfiles = Collections.synchronizedMap(new HashMap<String, Profile>(profiles.size()));
        for (Profile p : profiles) {
            String from = p.getId();
            memberProfiles.put(from, p);
            if (!from.equals(localUserId)) {
                // skip ourselves
                peers.put(from, new PeerInfo(from, p.getUsername(), p.getAvatar(0)));
            }
        }
    }

    public void updateStatus(String userId, Boolean video, Boolean audio) {
        // The MuteMessage carries the given userId. It goes to the presence channel whether or not
        // any peer is connected.
        sendStatus(new MuteMessage(userId, video, audio));
    }

    public void requestConversation(String poiId) {
        // Uses triggerEvent on the user's own channel with action "connect_conv" and the POI id.
        // This is the same payload shape that handle parses for TV_MANAGE.
        pusher.triggerEvent(userChannel, PusherEventType.TV_MANAGE.getEventName(), gson.toJson(new TvManageMessage("connect_conv", poiId)));
    }
}
