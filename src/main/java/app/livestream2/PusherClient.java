/*
 * Keeps one realtime Pusher socket for the signed-in profile and turns its events into app
 * actions: job-queue work, EventBus posts and calls on registered listener objects. The
 * constructor builds the client, start() subscribes the private profile channel and connects, and
 * incoming messages flow through handle(), which routes them by event type to the private
 * handlers. Outgoing messages go through dispatchEvent, which sends at once on a confirmed channel
 * and otherwise subscribes and parks the event until onEvent reports the subscription.
 * sendChannelEvent defers events while the socket is still connecting, and they are flushed on
 * CONNECTED. A shared subscriptionCounts map decides when stop() may tear the connection down.
 */
package app.livestream2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.common.model.ConversationInvitation;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.jobs.conversation.ConversationInvitationJob;
import de.lorletec.core.jobs.conversation.MarkReadJob;
import de.lorletec.core.jobs.conversation.UserStatusJob;
import de.lorletec.core.jobs.event.EmptyVoidTask;
import de.lorletec.core.jobs.integrations.RuntasticSettingsJob;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.vacations.DataRecord;
import de.lorletec.core.jobs.vacations.VacationJobsHolder;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.ProfileStatus;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import com.pusher.client.util.HttpAuthorizer;
import com.pusher.client.PusherOptions;
import mapping.StringMapper;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import events.HideDialogEvent;
import org.greenrobot.eventbus.EventBus;
import events.PusherEvent;
import events.PusherEventType;
import events.VideoCallCallbacks;
import jobqueue.JobQueue;
import app.livestream.HeartRateHandler;
import app.livestream.LivestreamListener;
import logging.Logger;
import app.model2.ConversationRef;
import app.profile.model.Presence;
import de.lorletec.core.model.user.Profile;
import app.realtime.BoundChannel;
import app.realtime.Channel;
import app.realtime.Dispatcher;
import app.realtime.ErrorEventListener;
import app.realtime.Member;
import app.realtime.MemberListener;
import app.realtime.Message;
import app.realtime.PresenceChannel;
import app.session.UserSession;
import app.profile.fields.ProfileField;
import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;
import app.workout.model.MetricFilter;

/**
 * The connection callbacks and the ErrorEventListener callbacks all land on this one object, so
 * subscribedChannels and queuedEvents are touched from both the caller's side and the library's
 * callback side.
 */
public class PusherClient implements ConnectionEventListener, ErrorEventListener, HeartRateHandler {
    private final UserSession session;
    private final JobQueue bus;
    private final Gson gson;
    private String accessToken;
    /**
     * Reference count per int key, raised by setStatus and lowered by setState; when it is empty,
     * connect() is allowed to disconnect the socket.
     */
    private Map<Integer, Integer> subscriptionCounts;
    private String profileId;
    private Pusher pusher;
    /**
     * Concurrent set of channel names known to be subscribed. A name is added in onEvent or when
     * the library reports the channel as already subscribed, and removed by the unsubscribe
     * methods.
     */
    private Set<String> subscribedChannels = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Set when subscribeUserChannel finds the socket still DISCONNECTING, so that the following
     * DISCONNECTED callback reconnects. Cleared on CONNECTED, in stop() and in connect().
     */
    private AtomicBoolean reconnectPending;
    /**
     * Created lazily by queueDeferredEvent; holds events per channel that sendChannelEvent could
     * not send while the socket was connecting. Drained on CONNECTED.
     */
    private Map<String, List<PusherEvent>> deferredEvents;
    /**
     * Events waiting for their channel's subscription to finish, keyed by channel. onEvent removes
     * a channel's list and re-dispatches it.
     */
    private Map<String, List<PusherEvent>> queuedEvents = new ConcurrentHashMap<>();
    /**
     * The listener lists are plain ArrayLists that are iterated in the handlers without copying,
     * so add and remove calls are expected on the same thread as event delivery.
     */
    private List<MessageIncomingListener> incomingMessageListeners = new ArrayList<>();
    private List<MessageReceivedListener> messageReceivedListeners = new ArrayList<>();
    private List<MessageReadListener> messageReadListeners = new ArrayList<>();
    private List<ProfileStatusListener> profileStatusListeners = new ArrayList<>();
    private List<ConversationEventListener> conversationListeners = new ArrayList<>();
    private TypingBeganListener typingBeganListener = null;
    private TypingFinishedListener typingFinishedListener = null;
    /**
     * True between start() and stop(); when it is false, setState stops the client as soon as the
     * last counted subscription is released.
     */
    private boolean keepConnected;
    private HttpAuthorizer authorizer;

    /**
     * The field must be assigned before updateAuthHeaders runs, because that method returns early
     * while authorizer is still null.
     */
    private HttpAuthorizer createAuthorizer() {
        authorizer = new HttpAuthorizer("https://rest.example/api/pusher/auth");
        updateAuthHeaders();
        return authorizer;
    }

    /**
     * Enqueues a ProfileLoadJob that reloads and persists the own profile together with the listed
     * related data; it is triggered by the admin_profile_update event.
     */
    private void refreshProfile() {
        // refresh own profile (some event was received by the pusher which indicates a profile update)
        ProfileLoadJob.ProfileLoadJobParams j = ProfileLoadJob.createParams(
                "SERVER_PROFILE_UPDATE").setMembershipLoad(true);
        // setLocale receives the profile id here. The comma-separated string lists the relations
        // that the job loads and persists along with the profile.
        j.setLocale(profileId).setSearchAndPersist("poi,membership,membership.membership_plan,member_groups,member_groups.facilities", true);
        // With the channels flag on, the job is tagged with a channel name, and ",services" is
        // appended so that services are loaded as well.
        if (AppConfig.pusherChannelsEnabled) {
            j.withChannel("pusher_channels");
            j.search = j.search + ",services";
        }
        bus.addJob(j.build());
    }

    /**
     * Names carrying the "prf::" prefix are turned whole into the private channel of that string,
     * prefix included. Any other name passes through unchanged.
     */
    private String normalizeChannel(String channel) {
        if (channel.startsWith("prf::"))
            return toPrivateChannel(channel);
        return channel;
    }

    /**
     * These are the event names the private profile channel binds: the enum's own list plus the
     * two names that handle() checks before the enum lookup.
     */
    private String[] getDefaultEvents() {
        ArrayList<String> l = PusherEventType.newEventNameList();
        l.add("admin_profile_update");
        l.add("runtastic-new-activity");
        return l.toArray(new String[0]);
    }

    private void initPusher() {
        // The options turn on TLS, authenticate private and presence subscriptions through the
        // authorizer, and select the eu cluster.
        PusherOptions cc = new PusherOptions().setEncrypted(true).setAuthorizer(createAuthorizer()).setCluster("eu");
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", cc);
    }

    /**
     * Replaces all authorizer headers with a new map that holds only the x-access-token. A null
     * token is still put into the map.
     */
    private void updateAuthHeaders() {
        if (authorizer == null)
            return;

        HashMap<String, String> m = new HashMap<>();
        m.put("x-access-token", accessToken);

        authorizer.setHeaders(m);
    }

    /**
     * Checks null first so that it can be called before initPusher has run or while the connection
     * object is absent.
     */
    private boolean isConnected() {
        return pusher != null && pusher.getConnection() != null && pusher.getConnection().getState() == ConnectionState.CONNECTED;
    }

    private void onClientEvent(String channel, String eventName, String data) {}

    private void onRawEvent(Message message) {}

    /**
     * Parses the payload as a bare id model and passes its _id to every conversation listener. It
     * does nothing when no listener is registered.
     */
    private void handleConversationDelete(String data) {
        if (EmptyUtils.isEmpty(conversationListeners)) {
            return;
        }
        BaseIdModel deleted = gson.fromJson(data, BaseIdModel.class);
        for (ConversationEventListener listener : conversationListeners) {
            listener.onDelete(deleted._id);
        }
    }

    /**
     * Notifies listeners when this profile was kicked from a conversation
     */
    private void handleConversationKick(String data) {
        if (EmptyUtils.isEmpty(conversationListeners)) {
            return;
        }
        try {
            // A kick counts only when the payload's profile_id matches this client's profileId;
            // with no profileId, every kick is ignored.
            ConversationRef ref = gson.fromJson(data, ConversationRef.class);
            // check if this event is for us...
            if (profileId == null || !profileId.equals(ref.profile_id)) {
                return;
            }
            for (ConversationEventListener listener : conversationListeners) {
                listener.onKick(ref.conversation_id);
            }
        } catch (JsonParseException e) {
            Logger.error(e);
        }
    }

    /**
     * Only video-call conversations are handled. The invitation is either built locally from the
     * payload or fetched in full through ConversationInvitationJob, and nothing happens when the
     * own profile owns the call.
     */
    private void handleConversationPing(String data) {
        try {
            Conversation c = gson.fromJson(data, Conversation.class);
            if (c == null || !c.is_video_call) {
                return;
            }
            // With no owner in the payload, the client cannot tell whether it is the caller, so
            // the whole conversation is fetched.
            if (c.getOwner() == null) {
                // we have to fetch the conversation
                bus.addJob(new ConversationInvitationJob(c.getId()));

            } else if (profileId != null && !c.getOwner().equals(profileId)) {
                // only show call if we are not the owner
                // check if conversation includes all the information needed for the invitation
                if (!EmptyUtils.isEmpty(c.getType()) && (!EmptyUtils.isEmpty(c.getTitle()) || c.getOwnerProfile() != null)) {
                    // The local path needs a type and then either a title or an owner profile. For
                    // example, a type plus a title is enough to build the invitation without a
                    // request.
                    ConversationInvitation i = new ConversationInvitation(0);
                    i.id = c.getId();
                    i.title = c.getTitle();
                    MediaContainerSimple ms = c.media;
                    if (ms != null && ms.thumb != null) {
                        MediaSimple ml = ms.thumb;
                        i.cloudinary_id = ml.cloudinary_id;
                        i.cloudinary_name = ml.cloudinary_name;
                        // The thumbnail's width and height are narrowed to int by cast.
                        i.width = (int) ml.width;
                        i.height = (int) ml.height;
                    }
                    // Wraps the invitation in the same result type the job produces and posts it
                    // on the EventBus, so subscribers handle both paths alike.
                    ConversationInvitationJob.ConversationInvitationResult result = new ConversationInvitationJob.ConversationInvitationResult(null);
                    result.value = i;
                    EventBus.getDefault().post(result);
                } else {
                    // need to fetch the conversation to get the information
                    bus.addJob(new ConversationInvitationJob(c.getId()));
                }
            }
        } catch (JsonParseException e) {
            Logger.error(e);
        }
    }

    /**
     * Fetches the invitation only when the invited profile_id equals this profile's id. Parse
     * errors are logged and the event is dropped.
     */
    private void handleConversationUserInvite(String data) {
        try {
            ConversationRef ref = gson.fromJson(data, ConversationRef.class);
            if (ref == null) {
                return;
            }
            // check if this event is for us...
            if (profileId != null && profileId.equals(ref.profile_id)) {
                bus.addJob(new ConversationInvitationJob(ref.conversation_id));
            }
        } catch (JsonParseException e) {
            Logger.error(e);
        }
    }

    /**
     * Listeners are told only for a non-empty _id; any of the four conversation event types routed
     * here ends in the same onUpdate call.
     */
    private void handleConversationUpdate(String data) {
        if (EmptyUtils.isEmpty(conversationListeners)) {
            return;
        }

        BaseIdModel updated = gson.fromJson(data, BaseIdModel.class);
        if (EmptyUtils.isEmpty(updated._id)) {
            return;
        }
        for (ConversationEventListener listener : conversationListeners) {
            listener.onUpdate(updated._id);
        }
    }

    /**
     * A payload with an owner id carries the full activity and is acknowledged; one with only an
     * id is passed on by id and is not acknowledged.
     */
    private void handleMessageIncoming(String channel, String data) {
        if (EmptyUtils.isEmpty(incomingMessageListeners)) {
            return;
        }
        try {
            UserActivity activity = gson.fromJson(data, UserActivity.class);
            if (activity != null) {
                // With no owner and no id the activity is dropped silently.
                if (!EmptyUtils.isEmpty(activity.getOwnerId())) {
                    // try to update message status of the activity
                    for (MessageIncomingListener listener : incomingMessageListeners) {
                        listener.onMessageIncoming(channel, activity);
                    }
                    // Runs after all listeners, so they see the activity before
                    // markActivityReceived flags it received and sends MESSAGE_RECEIVED to the
                    // owner's channel.
                    markActivityReceived(activity);
                } else if (!EmptyUtils.isEmpty(activity.getId())) {
                    // try to update message status by its id
                    for (MessageIncomingListener listener : incomingMessageListeners) {
                        listener.onMessageIncomingById(channel, activity.getId());
                    }
                }
            }
        } catch (JsonParseException e) {
            Logger.error(e, "Content received from pusher: %s", data);
        }
    }

    /**
     * Parses the read receipt and hands it, possibly null, to every read listener together with
     * the channel it came in on.
     */
    private void handleMessageRead(String channel, String data) {
        if (EmptyUtils.isEmpty(messageReadListeners)) {
            return;
        }
        UserActivity userActivity = gson.fromJson(data, UserActivity.class);
        for (MessageReadListener l : messageReadListeners) {
            l.onMessageRead(channel, userActivity);
        }
    }

    /**
     * Parses the receipt and hands it, possibly null, to every received listener together with the
     * channel.
     */
    private void handleMessageReceived(String channel, String data) {
        if (EmptyUtils.isEmpty(messageReceivedListeners)) {
            return;
        }
        UserActivity activity = gson.fromJson(data, UserActivity.class);
        for (MessageReceivedListener l : messageReceivedListeners) {
            l.onMessageReceived(channel, activity);
        }
    }

    /**
     * Drops payloads that parse to null or carry no id, then reports the id and its Presence to
     * every listener.
     */
    private void handleProfileStatus(String data) {
        if (EmptyUtils.isEmpty(profileStatusListeners)) {
            return;
        }

        ProfileStatus status = gson.fromJson(data, ProfileStatus.class);
        if (status == null) {
            return;
        }
        String id = status.getId();
        if (EmptyUtils.isEmpty(id)) {
            return;
        }
        // get the status of the profile and send this to all listeners
        Presence p = status.getStatus();
        // The first argument passed to listeners is the profile id from the payload, not a channel
        // name.
        for (ProfileStatusListener l : profileStatusListeners) {
            l.onProfileStatus(id, p);
        }
    }

    /**
     * The payload is not read. Any trip change posts a new, empty holder as a sticky event, so
     * that current and later subscribers react to it.
     */
    private void handleTripUpdate(String data) {
        EventBus.getDefault().postSticky(new VacationJobsHolder());
    }

    /**
     * A trip invitation was sent: fetch the trip
     */
    private void handleTripInvite(String data) {
        // Needs a non-empty _id; it enqueues a DataRecord job with that id to load the trip.
        try {
            BaseIdModel eventData = gson.fromJson(data, BaseIdModel.class);
            if (eventData != null && !EmptyUtils.isEmpty(eventData._id)) {
                bus.addJob(new DataRecord(eventData._id));
            }
        } catch (JsonParseException e) {
            Logger.error(e);
        }
    }

    /**
     * Called on CONNECTED. It sends every deferred event in channel order and keeps going when a
     * single send fails.
     */
    private void flushDeferredEvents() {
        if (!EmptyUtils.isEmpty(deferredEvents)) {
            Iterator<Map.Entry<String, List<PusherEvent>>> i = deferredEvents.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, List<PusherEvent>> entry = i.next();
                // The entry is removed before its events are sent, so an event deferred again by
                // sendChannelEvent lands in a new entry of the concurrent map instead of the list
                // being walked.
                i.remove();
                List<PusherEvent> list = entry.getValue();
                String channel = entry.getKey();
                if (!EmptyUtils.isEmpty(list)) {
                    for (PusherEvent event : list) {
                        try {
                            // The data was stored as a String by queueDeferredEvent, so the cast
                            // holds. The event's extra value is passed on as the popup identifier.
                            sendChannelEvent(channel, event.eventName, (String) event.data, event.extra);
                        } catch (IllegalStateException ex) {
                            Logger.error(ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Works only on beta builds and only when the preferences enable at least one of the named
     * settings. The parsed activity travels inside a result object attached to the posted request.
     */
    private void handleNewActivity(String data) {
        if (!BaseLorleTecApp.isBetaBuild()) {
            return;
        }
        // Builds the filter from the stored preferences and the setting names from ProfileField.
        // hasMetrics() reports whether any of them is enabled.
        MetricFilter f = new MetricFilter(session.getAppPreferences().getPreferences(), ProfileField.runtasticSettingNames());
        if (!f.hasMetrics()) {
            return;
        }
        // Parsing goes through DefaultGson, and a null result means the payload could not be used.
        UserActivity activity = DefaultGson.fromJson(gson, data, UserActivity.class);
        if (activity == null) {
            return;
        }
        RuntasticSettingsJob.RuntasticSettingsJobRequest request = new RuntasticSettingsJob.RuntasticSettingsJobRequest("runtastic-new-activity");
        RuntasticSettingsJob.RuntasticSettingsJobResult r = new RuntasticSettingsJob.RuntasticSettingsJobResult();
        request.value = r;
        r.activity = activity;
        EventBus.getDefault().post(request);
    }

    /**
     * Unlike ensureSubscribed, this does not report success. The channel joins subscribedChannels
     * later, through onEvent, because this object is passed as the handler.
     */
    private void subscribeChannel(String channel, String... events) {
        if (EmptyUtils.isEmpty(channel)) {
            return;
        }
        if (!subscribedChannels.contains(channel)) {
            try {
                Channel c = pusher.getChannel(channel);
                // A channel the library already reports as subscribed is only recorded locally,
                // and no second subscribe call is made.
                if (c != null && c.isSubscribed()) {
                    subscribedChannels.add(channel);
                    return;
                }

                try {
                    // An IllegalArgumentException from subscribe is dropped; any other exception
                    // is logged by the outer catch.
                    pusher.subscribe(channel, this, events);
                } catch (IllegalArgumentException ignored) {
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Sends an outgoing event of a supported type. It is dropped while disconnected, sent at once
     * on a confirmed channel, or queued until onEvent confirms the subscription.
     */
    private void dispatchEvent(PusherEvent event) {
        if (!isConnected()) {
            return;
        }
        PusherEventType type = event.getType();
        String channel = event.getChannel();
        String actualChannel;
        // The five chat types are never sent to the own profile id (compared ignoring case).
        // PASSWORD_CHANGE and STATUS_UPDATE have no such check, and every other type is dropped.
        switch (type) {
            case MESSAGE_INCOMING:
            case MESSAGE_RECEIVED:
            case MESSAGE_READ:
            case TYPING_BEGAN:
            case TYPING_FINISHED:
                // don't send events to yourself
                if (!EmptyUtils.isEmpty(channel) && channel.equalsIgnoreCase(session.getAppPreferences().getSelectedProfileId())) {
                    return;
                } else {
                    actualChannel = normalizeChannel(channel);
                }
                break;
            case PASSWORD_CHANGE:
            case STATUS_UPDATE:
                actualChannel = normalizeChannel(channel);
                break;
            default:
                return;
        }
        // only send the message if the channel is subscribed
        if (subscribedChannels.contains(actualChannel)) {
            // The payload object is serialised with gson here, so callers pass model objects
            // rather than JSON.
            triggerEvent(actualChannel, type.getEventName(), gson.toJson(event.getPayload()));
            // markActivityReceived sets this flag, so a received receipt leaves the owner's
            // channel right after sending; read receipts and typing events keep it.
            if (event.unsubscribeAfter) {
                unsubscribeChannel(actualChannel);
            }
        } else {
            // The queued event is handled later by onEvent. When ensureSubscribed returns false,
            // the event is discarded.
            if (ensureSubscribed(actualChannel, this, PusherEventType.defaultSubscriptions())) {
                // queue the event to send it once the channel is subscribed
                List<PusherEvent> list = queuedEvents.get(actualChannel);
                // Creating the list when it is missing and putting it back is a separate get and
                // put, not one atomic update of the map.
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(event);
                queuedEvents.put(actualChannel, list);
            }
        }
    }

    /**
     * Stores the raw event under its channel in the lazily created concurrent map;
     * flushDeferredEvents later reads the name, data and id back out.
     */
    private void queueDeferredEvent(String channel, String eventName, String data, String eventId) {
        if (deferredEvents == null) {
            deferredEvents = new ConcurrentHashMap<>();
        }
        CollectionUtils.addToMultiMapWithCapacity(deferredEvents, channel, new PusherEvent(channel, eventName, data, eventId), 1);
    }

    /**
     * Returns null for an empty id. The "private-" prefix is the Pusher convention that makes the
     * client authenticate the subscription through the HttpAuthorizer.
     */
    public static String toPrivateChannel(String channel) {
        if (EmptyUtils.isEmpty(channel)) {
            return null;
        }
        return "private-" + SpanUtils.encodeChannel(channel);
    }


    /**
     * Captures the token and selected profile id from the preferences at construction;
     * setAccessToken and subscribeUserChannel refresh them later.
     */
    public PusherClient(UserSession session, JobQueue bus, Gson gson) {
        this.session = session;
        this.bus = bus;
        this.gson = gson;
        accessToken = session.getAppPreferences().getAccessToken();
        subscriptionCounts = new ConcurrentHashMap<>();
        profileId = session.getAppPreferences().getSelectedProfileId();
        reconnectPending = new AtomicBoolean(false);
        // Builds the client only; nothing connects until start() or subscribeUserChannel runs.
        initPusher();
    }

    /**
     * In spite of its name, this only disconnects, and only while connected with no counted
     * subscriptions. It clears reconnectPending first so that the DISCONNECTED callback does not
     * reconnect.
     */
    public void connect() {
        if (isConnected() && EmptyUtils.isEmpty(subscriptionCounts)) {
            reconnectPending.set(false);
            pusher.disconnect();
        }
    }

    /**
     * Presence goes to the server as a UserStatusJob, not over the socket, and is skipped when the
     * user is not logged in.
     */
    public void sendPresence(Presence presence) {
        if (!session.getAppPreferences().isLoggedIn()) {
            return;
        }
        bus.addJob(new UserStatusJob(presence));
    }

    /**
     * Returns null while the client is not built; otherwise it asks the library for the bound
     * channel of that name.
     */
    public BoundChannel getChannel(String channel) {
        return pusher == null ? null : pusher.getBoundChannel(channel);
    }

    /**
     * Does nothing while disconnected. Otherwise it leaves all known channels and disconnects when
     * no counted subscription is held.
     */
    public void resetConnection() {
        if (!isConnected()) {
            return;
        }
        unsubscribeAll();
        connect();
    }

    /**
     * Needs an owner id to address the receipt and a targetId for the server call; without either,
     * nothing is changed.
     */
    public void markActivityRead(UserActivity activity) {
        if (activity == null || EmptyUtils.isEmpty(activity.getOwnerId())) {
            return;
        }
        if (EmptyUtils.isEmpty(activity.targetId)) {
            // no target ID means we cannot mark it as read
            return;
        }

        // The activity object is updated in place, so any holder of that object sees it as read
        // before the job finishes.
        activity.setRead(true);
        activity.setReadDate(new Date());
        bus.addJob(new MarkReadJob(activity.targetId));
        // unsubscribeAfter is false, so the owner's channel stays subscribed after the read
        // receipt is sent.
        dispatchEvent(new PusherEvent(activity.getOwnerId(), PusherEventType.MESSAGE_READ, activity, false));
    }

    /**
     * Sets keepConnected before subscribing, so a setState that empties the counts during start-up
     * does not stop the client.
     */
    public void start() {
        keepConnected = true;
        subscribeUserChannel();
    }

    /**
     * reconnectPending is cleared before teardown so that the coming DISCONNECTED callback does
     * not reconnect, and offline presence is requested while the user still counts as logged in.
     */
    public void stop() {
        keepConnected = false;
        reconnectPending.set(false);
        sendPresence(Presence.offline);
        unsubscribeAll();
        // Disconnects only when subscriptionCounts is empty; while counted subscriptions remain,
        // the socket stays open.
        connect();
    }

    public void handleTypingBegan(String channel) {
        // Reads the field once into a local, so a clear between the null check and the call cannot
        // leave a null reference.
        TypingBeganListener l = typingBeganListener;
        if (l != null) {
            l.onTypingBegan(channel);
        }
    }

    public void clearTypingBeganListener() {
        this.typingBeganListener = null;
    }

    /**
     * Releases one count for the key. For example, two setStatus(3) calls leave count 2, one
     * setState(3) leaves 1, and a second removes the key, so an empty map then calls stop() unless
     * keepConnected is set.
     */
    @Override
    public void setState(int state) {
        // remove a subscription paired with state
        Integer count = subscriptionCounts.get(state);
        // A key that was never counted is ignored, but the emptiness check below still runs.
        if (count != null) {
            if (count <= 1) {
                // subscription was paired with last state
                subscriptionCounts.remove(state);
            } else {
                subscriptionCounts.put(state, count - 1);
            }
        }

        if (subscriptionCounts.isEmpty()) {
            if (!keepConnected) {
                // no subscriptions pending and keepConnected disabled: disconnect
                stop();
            }

        }
    }

    public void handleTypingFinished(String channel) {
        TypingFinishedListener l = typingFinishedListener;
        if (l != null) {
            l.onTypingFinished(channel);
        }
    }

    /**
     * Acts only for a non-empty path while connected and hands the path to the library's
     * unsubscribeSession.
     */
    @Override
    public void onSessionStarted(String channelPath) {
        if (!EmptyUtils.isEmpty(channelPath) && isConnected()) {
            pusher.unsubscribeSession(channelPath);
        }
    }

    /**
     * Before leaving the subscribed presence channel, triggers client-hr with the own member's
     * user id behind an "xuser:" prefix; it does nothing when not connected.
     */
    @Override
    public void onSessionStopped(String channelPath) {
        if (!EmptyUtils.isEmpty(channelPath) && isConnected()) {
            PresenceChannel presence = pusher.getPresenceChannel(channelPath);
            if (presence != null && presence.isSubscribed()) {
                Member member = presence.getUser();
                if (member != null) {
                    presence.trigger("client-hr", "xuser:" + member.getUserId());
                }
                pusher.unsubscribe(channelPath);
            }
        }
    }

    /**
     * Returns false when disconnected or when the private subscription throws anything; the
     * listener is wrapped so that its events arrive parsed with this gson.
     */
    @Override
    public boolean tryStartSession(String channelPath, LivestreamListener listener, String... eventNames) {
        if (!isConnected()) {
            return false;
        }
        try {
            pusher.subscribePrivate(channelPath, new LivestreamPusherListener(listener, gson), eventNames);
            return true;
        } catch (Throwable e) {
            Logger.error(e);
            return false;
        }
    }

    public void removeConversationListener(ConversationEventListener listener) {
        conversationListeners.remove(listener);
    }

    /**
     * Adds one count for the key, starting from zero. The get and put are two separate steps on
     * the concurrent map.
     */
    @Override
    public void setStatus(int status) {
        // add a subscription paired with status
        Integer count = subscriptionCounts.get(status);
        if (count == null) {
            count = 0;
        }
        subscriptionCounts.put(status, count + 1);
    }

    public void removeMessageListener(MessageIncomingListener listener) {
        incomingMessageListeners.remove(listener);
    }

    /**
     * Triggers a client event on the named presence channel only while connected and subscribed;
     * an IllegalStateException from trigger is logged.
     */
    @Override
    public void logEvent(String channelPath, String eventName, String json) {
        if (!isConnected()) {
            return;
        }
        onClientEvent(channelPath, eventName, json);
        PresenceChannel channel = pusher.getPresenceChannel(channelPath);
        if (channel == null) {
            return;
        }
        try {
            if (channel.isSubscribed()) {
                channel.trigger(eventName, json);
            }
        } catch (IllegalStateException ex) {
            Logger.error(ex);
        }
    }

    public void removeMessageReadListener(MessageReadListener listener) {
        messageReadListeners.remove(listener);
    }

    public void removeMessageReceivedListener(MessageReceivedListener listener) {
        messageReceivedListeners.remove(listener);
    }

    /**
     * The two names not in PusherEventType are matched as strings first; after that, any name that
     * fromName maps to null is ignored.
     */
    @Override
    public void handle(Message message) {
        String channel = message.getChannel();
        String eventString = message.getEvent();
        String data = message.getData();
        onRawEvent(message);

        if ("admin_profile_update".equals(eventString)) {
            refreshProfile();
            return;
        } else if ("runtastic-new-activity".equals(eventString)) {
            handleNewActivity(data);
            return;
        }
        PusherEventType eventType = PusherEventType.fromName(eventString);
        if (eventType == null) {
            return;
        }
        switch (eventType) {
            case STATUS_UPDATE:
            case PROFILE_STATUS_UPDATE:
                handleProfileStatus(data);
                break;
            case MESSAGE_INCOMING:
                handleMessageIncoming(channel, data);
                break;
            case MESSAGE_RECEIVED:
                handleMessageReceived(channel, data);
                break;
            case MESSAGE_READ:
                handleMessageRead(channel, data);
                break;
            case PASSWORD_CHANGE:
                EventBus.getDefault().post(new EmptyVoidTask());
                break;
            case TYPING_BEGAN:
                handleTypingBegan(channel);
                break;
            case TYPING_FINISHED:
                handleTypingFinished(channel);
                break;
            case CONVERSATION_PING:
                // The raw data is read again from the message; it is the same value as data.
                handleConversationPing(message.getData());
                break;
            case CONVERSATION_INVITE:
            case CONVERSATION_JOIN:
            case CONVERSATION_LEAVE:
            case CONVERSATION_UPDATE:
                handleConversationUpdate(data);
                break;
            case CONVERSATION_KICK:
            case CONVERSATION_USER_KICK:
                // kick-ban
                handleConversationKick(data);
                break;
            case CONVERSATION_DELETE:
                handleConversationDelete(data);
                break;
            case CONVERSATION_USER_INVITE:
                handleConversationUserInvite(data);
                break;
            case TRIP_INVITE:
                handleTripInvite(data);
                break;
            case TRIP_KICK:
            case TRIP_OTHER_LEFT:
            case TRIP_OTHER_KICK:
            case TRIP_OTHER_ACCEPT:
            case TRIP_DELETE:
                handleTripUpdate(data);
                break;
            default:
                break;
        }
    }

    /**
     * The shared chatglobal channel is left once no profile-status listener remains, and
     * re-entered by the next add.
     */
    public void removeProfileStatusListener(ProfileStatusListener listener) {
        profileStatusListeners.remove(listener);
        if (EmptyUtils.isEmpty(profileStatusListeners)) {
            unsubscribeChannel("chatglobal");
        }
    }

    public void clearTypingFinishedListener() {
        this.typingFinishedListener = null;
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange change) {
        // An empty profileId means no one is signed in, so any state change stops the client.
        if (EmptyUtils.isEmpty(profileId)) {
            // profile logged out, reset connection
            stop();
            return;
        }

        // Each CONNECTED callback sends online presence and flushes the events deferred while
        // connecting.
        if (change.getCurrentState() == ConnectionState.CONNECTED) {
            reconnectPending.set(false);
            sendPresence(Presence.online);
            flushDeferredEvents();
        } else if (change.getCurrentState() == ConnectionState.DISCONNECTED) {
            // A DISCONNECTED state reconnects only when subscribeUserChannel asked for it while
            // the socket was still DISCONNECTING.
            if (reconnectPending.get()) {
                pusher.connect(this, ConnectionState.ALL);
            }
        }

    }

    @Override
    public void onError(String message, String code, Exception e) {

    }

    /**
     * Logs authentication failures and other errors passed with this signature as a warning.
     */
    @Override
    public void onError(String message, Exception e) {
        Logger.warn("onAuthenticationFailure " + message);
    }

    /**
     * Exposes accessToken setter
     *
     * @param accessToken new access token
     */
    public void setAccessToken(String accessToken) {
        // The headers are rebuilt only when the token really changes, compared with a helper that
        // handles nulls.
        if (!EqualityUtils.stringsEqual(this.accessToken, accessToken)) {
            this.accessToken = accessToken;
            updateAuthHeaders();
        }
    }


    /**
     * Called once a channel was subscribed; sends the events queued for it.
     *
     * @param channel subscribed channel
     * @param event   subscription data
     */
    @Override
    public synchronized void onEvent(String channel, Object event) {
        // The library calls this when a subscription made with this object as handler succeeds,
        // and the channel becomes confirmed.
        subscribedChannels.add(channel);
        // The channel's queue is removed before its events are re-dispatched, so dispatchEvent
        // finds the channel confirmed and sends instead of queuing again.
        List<PusherEvent> remove = queuedEvents.remove(channel);
        if (remove != null) {
            for (PusherEvent r : remove) {
                dispatchEvent(r);
            }
        }
    }

    /**
     * With subscribeAll the channel binds ten event names: the five chat and typing events plus
     * five conversation events. Without it, six: incoming messages plus the same five conversation
     * events.
     */
    public void subscribeToEvents(String channel, boolean subscribeAll) {
        if (EmptyUtils.isEmpty(channel)) {
            return;
        }
        // events we're (always) listening to
        HashSet<String> events = new HashSet<>();
        if (subscribeAll) {
            events.add(PusherEventType.MESSAGE_INCOMING.getEventName());
            events.add(PusherEventType.MESSAGE_RECEIVED.getEventName());
            events.add(PusherEventType.MESSAGE_READ.getEventName());
            events.add(PusherEventType.TYPING_BEGAN.getEventName());
            events.add(PusherEventType.TYPING_FINISHED.getEventName());
            events.add(PusherEventType.CONVERSATION_INVITE.getEventName());
            events.add(PusherEventType.CONVERSATION_JOIN.getEventName());
            events.add(PusherEventType.CONVERSATION_LEAVE.getEventName());
            events.add(PusherEventType.CONVERSATION_KICK.getEventName());
            events.add(PusherEventType.CONVERSATION_UPDATE.getEventName());
        } else {
            events.add(PusherEventType.MESSAGE_INCOMING.getEventName());
            events.add(PusherEventType.CONVERSATION_INVITE.getEventName());
            events.add(PusherEventType.CONVERSATION_JOIN.getEventName());
            events.add(PusherEventType.CONVERSATION_LEAVE.getEventName());
            events.add(PusherEventType.CONVERSATION_KICK.getEventName());
            events.add(PusherEventType.CONVERSATION_UPDATE.getEventName());
        }
        // Whether the subscription started is not reported to the caller.
        ensureSubscribed(channel, this, events.toArray(new String[0]));
    }

    /**
     * Subscribes to a livestream presence channel
     *
     * @param channelPath presence channel path
     * @param listener    livestream callbacks, may be null
     * @return false if the channel path is empty or the channel is already subscribed
     */
    @Override
    public boolean register(final String channelPath, final LivestreamListener listener) {
        // Subscribes the livestream presence channel; the listener hears when the stream starts or
        // ends.
        if (EmptyUtils.isEmpty(channelPath)) {
            return false;
        }
        try {
            Channel c = pusher.getPresenceChannel(channelPath);
            // For a channel already subscribed, the listener is told the stream started and false
            // is returned, with no second subscription.
            if (c != null && c.isSubscribed()) {
                if (listener != null) {
                    listener.onStreamStarted();
                }
                return false;
            }

            try {
                // The only event bound is client-users-disconnect; the member callbacks and
                // onError do nothing here.
                pusher.subscribePresence(channelPath, new MemberListener() {
                    @Override
                    public void onMemberAdded(String channel, Member member) {

                    }

                    @Override
                    public void handle(Message message) {
                        String channel = message.getChannel();
                        String eventName = message.getEvent();

                        onRawEvent(message);
                        if (EmptyUtils.isEmpty(eventName) || EmptyUtils.isEmpty(channel)) {
                            return;
                        }
                        // The disconnect event makes this client leave the channel and then report
                        // the end of the stream.
                        if ("client-users-disconnect".equals(eventName)) {
                            pusher.unsubscribe(channel);
                            if (listener != null) {
                                listener.onStreamEnded();
                            }
                        }
                    }

                    @Override
                    public void onMemberRemoved(String channel, Member member) {

                    }

                    @Override
                    public void onError(String message, Exception e) {

                    }

                    @Override
                    public void onEvent(String channel, Object event) {
                        // Runs once the presence subscription succeeds. It reports the start and
                        // announces the own profile as JSON behind a "user:" prefix on client-hr.
                        PresenceChannel presence = pusher.getPresenceChannel(channel);
                        if (presence != null) {
                            if (listener != null) {
                                listener.onStreamStarted();
                            }
                            Profile profile = presence.getUser().getDataAs(Profile.class);
                            presence.trigger("client-hr", "user:" + gson.toJson(profile));
                        }
                    }
                }, "client-users-disconnect");

            } catch (IllegalArgumentException ignored) {
            }

        } catch (Exception e) {
            Logger.error(e);
        }

        // Reached also when subscribing threw; such exceptions are ignored or logged, and true is
        // returned.
        return true;
    }

    /**
     * Joins a presence channel for call signalling. callbacks must not be null, because every
     * member and event callback calls it without a check.
     */
    public void subscribeVideoCall(String channel, final VideoCallCallbacks callbacks) {
        if (EmptyUtils.isEmpty(channel)) {
            return;
        }
        try {
            // The set holds the four signalling event names: offer, answer, ICE candidate and
            // status.
            HashSet<String> events = new HashSet<>();
            events.add(PusherEventType.VIDEO_CALL_SDP.getEventName());
            events.add(PusherEventType.VIDEO_CALL_ANSWER.getEventName());
            events.add(PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName());
            events.add(PusherEventType.VIDEO_CALL_STATUS.getEventName());

            // join the presence channel
            pusher.subscribePresence(channel, new MemberListener() {
                @Override
                public void onMemberAdded(String channel, Member member) {
                    callbacks.onMemberAdded(member);
                }

                @Override
                public void handle(Message message) {
                    onRawEvent(message);
                    String eventName = message.getEvent();
                    if (PusherEventType.VIDEO_CALL_SDP.getEventName().equals(eventName)) {
                        callbacks.onOffer(message.getData());

                    } else if (PusherEventType.VIDEO_CALL_ANSWER.getEventName().equals(eventName)) {
                        callbacks.onAnswer(message.getData());

                    } else if (PusherEventType.VIDEO_CALL_ICE_CANDIDAT.getEventName().equals(eventName)) {
                        // ice candidate
                        callbacks.onIceCandidate(message.getData());

                    } else if (PusherEventType.VIDEO_CALL_STATUS.getEventName().equals(eventName)) {
                        // status update
                        callbacks.onStatus(message.getData());
                    }
                }

                @Override
                public void onMemberRemoved(String channel, Member member) {
                    callbacks.onMemberRemoved(member);
                }

                @Override
                public void onError(String message, Exception e) {

                }

                @Override
                public void onEvent(String channel, Object o) {
                    // On success of a presence subscription the library passes the current
                    // members, so the object is cast to a member set.
                    Set<Member> members = (Set<Member>) o;
                    callbacks.onMembersLoaded(members);
                }
            }, events.toArray(new String[0]));

        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Register to a Pusher channel, so you receive streaming updates via the channel
     *
     * @param channel      The channel name to subscribe to
     * @param eventHandler Any class that implements the ErrorEventListener interface, so you get callbacks when events are received
     * @param eventNames   Any number of event names to subscribe to
     * @return True if the channel is already subscribed or the subscription was started, false otherwise
     */
    public boolean ensureSubscribed(String channel, ErrorEventListener eventHandler, String... eventNames) {
        // Returns true when the channel is known locally, bound and subscribed, or newly
        // subscribed; false for an empty name or any other failure.
        if (EmptyUtils.isEmpty(channel)) {
            return false;
        }

        // The local set is checked first, so a channel already confirmed costs no library call.
        if (subscribedChannels.contains(channel)) {
            // we already know, that we're subscribed
            return true;
        }

        try {
            Channel c = pusher.getBoundChannel(channel);

            if (c != null && c.isSubscribed()) {
                return true;
            } else {
                try {
                    // A non-null return means the subscription was started; confirmation comes
                    // later through the handler's onEvent.
                    if (pusher.subscribeChannel(channel, eventHandler, eventNames) != null) {
                        return true;
                    }
                } catch (IllegalArgumentException iae) {
                    // A library error whose message starts with "Already subscribed" counts as
                    // success.
                    if (iae.getMessage() != null && iae.getMessage().startsWith("Already subscribed")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return false;
    }

    /**
     * activity must not be null. It is flagged received locally and the receipt is sent to the
     * owner's channel, which is then left.
     */
    public void markActivityReceived(UserActivity activity) {
        activity.setReceived(true);
        activity.setReceivedDate(new Date());
        dispatchEvent(new PusherEvent(activity.getOwnerId(), PusherEventType.MESSAGE_RECEIVED, activity, true));
    }

    public void addConversationListener(ConversationEventListener listener) {
        conversationListeners.add(listener);
    }

    /**
     * Sends only while connected and on a subscribed bound channel; otherwise the call returns
     * silently. onClientEvent is called before the channel lookup.
     */
    public void triggerEvent(String channelPath, String eventName, String json) {
        if (!isConnected()) {
            return;
        }
        onClientEvent(channelPath, eventName, json);
        BoundChannel c = pusher.getBoundChannel(channelPath);
        if (c == null) {
            return;
        }

        try {
            if (c.isSubscribed()) {
                c.trigger(eventName, json);
            }
        } catch (IllegalStateException ex) {
            Logger.error(ex);
        }
    }

    public void addMessageListener(MessageIncomingListener listener) {
        incomingMessageListeners.add(listener);
    }

    /**
     * Sends a typing event with activity's author
     *
     * @param channel Channel
     * @param ref     Activity
     */
    public void sendTypingBegan(String channel, BaseIdModel ref) {
        dispatchEvent(new PusherEvent(channel, PusherEventType.TYPING_BEGAN, ref, false));
    }

    /**
     * Immediately send an event to a specific channel
     *
     * @param channelPath        Channel path
     * @param event              Event name
     * @param json               Event json payload
     * @param popupIdentifier    Identifier of the dialog to hide once the event was sent
     */
    public void sendChannelEvent(final String channelPath, final String event, final String json, final String popupIdentifier) {
        // Throws when the client is not built or the socket is down or going down, and defers
        // while CONNECTING or RECONNECTING. Callers such as flushDeferredEvents must catch
        // IllegalStateException.
        if (pusher == null) {
            throw new IllegalStateException("Pusher is not initialized");
        }
        ConnectionState state = pusher.getConnection().getState();
        if (state == null || state == ConnectionState.DISCONNECTED || state == ConnectionState.DISCONNECTING) {
            throw new IllegalStateException("Pusher is not connected");
        } else if (state == ConnectionState.CONNECTING || state == ConnectionState.RECONNECTING) {
            // queue the event
            queueDeferredEvent(channelPath, event, json, popupIdentifier);
            return;
        }
        BoundChannel c = pusher.getBoundChannel(channelPath);
        try {
            // An unbound or unsubscribed channel is joined just for this one event, which is
            // triggered from the subscription callback.
            if (c == null || !c.isSubscribed()) {
                pusher.subscribeChannel(channelPath, new ErrorEventListener() {
                    @Override
                    public void handle(Message message) {
                        Dispatcher.dispatch(this, message);
                    }

                    @Override
                    public void onError(String message, Exception e) {
                        Logger.error(e);
                    }

                    @Override
                    public void onEvent(String channel, Object data) {
                        BoundChannel c = pusher.getBoundChannel(channel);
                        if (c != null) {
                            // After the trigger, HideDialogEvent carries the popup identifier, and
                            // the temporary subscription is then closed.
                            c.trigger(event, json);
                            EventBus.getDefault().post(new HideDialogEvent(popupIdentifier));
                            pusher.unsubscribe(channel);
                        }
                    }
                }, event);

            } else {
                // On a channel that is already subscribed, the event is sent at once and the
                // dialog hidden without changing the subscription.
                c.trigger(event, json);
                EventBus.getDefault().post(new HideDialogEvent(popupIdentifier));
            }
        } catch (IllegalStateException ex) {
            Logger.error(ex);
        }
    }

    public void addMessageReadListener(MessageReadListener listener) {
        messageReadListeners.add(listener);
    }

    /**
     * Skipped when already connected or logged out; otherwise the profile id is re-read, the
     * private profile channel registered, and the socket connected.
     */
    public void subscribeUserChannel() {
        if (isConnected() || !session.getAppPreferences().isLoggedIn()) {
            return;
        }

        // this is a private channel
        profileId = session.getAppPreferences().getSelectedProfileId();
        // The channel is registered before connecting, with the default event list that handle()
        // routes.
        ensureSubscribed(toPrivateChannel(profileId), this, getDefaultEvents());
        // A socket still DISCONNECTING cannot be connected yet, so reconnectPending makes the
        // DISCONNECTED callback connect instead.
        if (pusher.getConnection().getState() == ConnectionState.DISCONNECTING) {
            reconnectPending.set(true);
        } else {
            pusher.connect(this, ConnectionState.ALL);
        }
    }

    public void addMessageReceivedListener(MessageReceivedListener listener) {
        messageReceivedListeners.add(listener);
    }

    /**
     * Sends a typing event with activity's author
     *
     * @param channel Channel
     * @param ref     Activity
     */
    public void sendTypingFinished(String channel, BaseIdModel ref) {
        dispatchEvent(new PusherEvent(channel, PusherEventType.TYPING_FINISHED, ref, false));
    }

    public void addProfileStatusListener(ProfileStatusListener listener) {
        profileStatusListeners.add(listener);
        // Each add asks for the chatglobal channel, but subscribeChannel does nothing once the
        // channel is known.
        subscribeChannel("chatglobal", PusherEventType.PROFILE_STATUS_UPDATE.getEventName());
    }

    public void setTypingBeganListener(TypingBeganListener typingBeganListener) {
        this.typingBeganListener = typingBeganListener;
    }

    /**
     * Removes the name locally as well, so a later ensureSubscribed asks the library again.
     */
    public void unsubscribeChannel(String channel) {
        if (!EmptyUtils.isEmpty(channel)) {
            pusher.unsubscribe(channel);
            subscribedChannels.remove(channel);
        }
    }

    public void setTypingFinishedListener(TypingFinishedListener listener) {
        this.typingFinishedListener = listener;
    }

    /**
     * Does nothing while disconnected, and then the channels stay in subscribedChannels. When
     * connected, it leaves each known channel and clears the set.
     */
    public void unsubscribeAll() {
        if (!isConnected() || EmptyUtils.isEmpty(subscribedChannels)) {
            return;
        }
        try {
            // Iterates the concurrent set directly; a ConcurrentModificationException, if thrown,
            // is logged and the set is not cleared.
            for (final String channel : subscribedChannels) {
                pusher.unsubscribe(channel);
            }
            subscribedChannels.clear();
        } catch (ConcurrentModificationException ex) {
            Logger.error(ex);
        }
    }

    /**
     * Leaves the conversation's default channel name as returned by the conversation.
     */
    public void unsubscribeConversation(Conversation conversation) {
        unsubscribeChannel(conversation.getDefaultPusherChannel());
    }

    /**
     * Exit a list of private profile channels
     */
    public void unsubscribePrivateChannels(List<String> remove) {
        // Each entry is a profile id, mapped to its private channel name before it is left and
        // forgotten.
        for (String r : remove) {
            String privateChannel = toPrivateChannel(r);
            pusher.unsubscribe(privateChannel);
            subscribedChannels.remove(privateChannel);
        }


    }

    /**
     * Receives the channel on which a typing-began event arrived; only one listener is held at a
     * time.
     */
    public interface TypingBeganListener {
        void onTypingBegan(String channel);
    }

    /**
     * onKick gets the conversation id from the kick payload; onDelete and onUpdate get the _id of
     * the event payload.
     */
    public interface ConversationEventListener {

        void onKick(String id);

        void onDelete(String id);

        void onUpdate(String id);

    }

    /**
     * onMessageIncoming gets the full activity; onMessageIncomingById gets only the id when the
     * payload has no owner.
     */
    public interface MessageIncomingListener {
        // message received either as object or by its id
        void onMessageIncoming(String channel, UserActivity activity);

        void onMessageIncomingById(String channel, String activityId);
    }

    public interface MessageReadListener {
        // message read in a channel
        void onMessageRead(String channel, UserActivity activity);
    }

    public interface MessageReceivedListener {
        // message received in a channel
        void onMessageReceived(String channel, UserActivity activity);
    }

    public interface TypingFinishedListener {
        // typing has finished in given channel
        void onTypingFinished(String channel);
    }

    /**
     * The first parameter is filled with the profile id from the status payload.
     */
    public interface ProfileStatusListener {
        // profile status
        void onProfileStatus(String channel, Presence presence);
    }
}
