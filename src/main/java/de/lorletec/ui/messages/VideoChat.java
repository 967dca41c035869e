/*
 * Runs a video call screen that starts one of three ways: with a target id, with an existing
 * conversation, or with a list of profiles from which a new video conversation is created, after
 * an optional image upload. Each start path queues jobs on the JobQueue, and their results come
 * back as EventBus events to the @Subscribe methods. Those methods store the conversation and
 * targetId, set TURN credentials, and then run the permission check that leads to startCall.
 * WebRTC signaling callbacks from the base class are forwarded to a VideoCallSession built in
 * onCreate. Chat messages are fetched in pages of 20 and turned into IceServerConfig list items.
 */
package de.lorletec.ui.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import core.requests.UserActivityListRequest;

import core.requests.UserActivityRequest;

import dagger.android.AndroidInjection;

import ui.ConversationArchiveRequest;

import ui.ConversationContactRequest;

import de.lorletec.api.ApiException;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.jobs.conversation.ConversationJob;
import de.lorletec.core.jobs.conversation.InviteUserJob;
import de.lorletec.core.jobs.conversation.MarkReadJob;
import de.lorletec.core.jobs.conversation.WebRtcCredsJob;
import de.lorletec.core.jobs.profile.ConversationMessageJob;
import de.lorletec.core.jobs.profile.ConversationMessagesJob;
import de.lorletec.core.jobs.profile.StartConversationJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.BaseUploadService;
import de.lorletec.model.common.Image;
import de.mcshape.R;
import de.obnotro.ui.VideoChatImpl;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import javax.inject.Inject;

import jobqueue.JobQueue;

import app.livestream2.PusherClient;

import app.media.StreamSource;

import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import app.requests.NamedRequest;

import resources.ColorResolver;

import app.session.UserSession;

import app.webrtc.signaling.CandidateMessage;

import app.webrtc.signaling.IceServerConfig;

import app.ui.CallSettings;

import app.ui.CdnUrlBuilder;

import app.ui.EmptyUtils;

import app.ui.FileUtils;

import app.ui.PermissionUtils;

import app.ui.ViewUtils;

import app.chat.VideoCallSession;

public class VideoChat extends VideoChatImpl {

    @Inject
    JobQueue jobQueue;
    @Inject
    EventBus eventBus;
    @Inject
    PusherClient apiService;
    @Inject
    com.google.gson.Gson gson;
    @Inject
    UserSession userSession;
    /**
     * Pixel size read from a dimension resource in onCreate; it is passed to VideoCallSession and
     * used to pick avatar urls for message owners in toMessageItem.
     */
    private int avatarSize;
    /**
     * Created in onCreate; every signaling callback and releaseResources dereferences it, so they
     * rely on onCreate having run first.
     */
    private VideoCallSession chatController;
    /**
     * id of the target. Used on a new chat to create the conversation
     */
    protected String targetId;
    /**
     * Optional profiles of the conversations (except for my own profile)
     */
    private ArrayList<Profile> profiles;
    /**
     * Conversation for the chat
     */
    private Conversation conversation;
    /**
     * avatar of my own profile, shown in the call
     */
    private String streamId;

    /**
     * Returns without starting anything when EmptyUtils reports the profile list empty, since a
     * new conversation needs members. The image is wrapped with Parceler so that onCreate can
     * unwrap it and upload it before creating the conversation.
     */
    public static void startForProfiles(Activity context, String title, Image image, ArrayList<Profile> profiles) {
        if (EmptyUtils.isEmpty(profiles)) {
            return;
        }
        Intent intent = new Intent(context, VideoChat.class);
        intent.putExtra("EXTRA_TITLE", title);
        if (image != null) {
            intent.putExtra("EXTRA_IMAGE", Parcels.wrap(image));
        }
        intent.putExtra("EXTRA_PROFILES", profiles);
        context.startActivity(intent);
    }

    public static void startForConversation(FragmentActivity context, Conversation conversation) {
        Intent intent = new Intent(context, VideoChat.class);
        intent.putExtra("EXTRA_CONVERSATION", conversation);
        context.startActivity(intent);
    }

    public static void startForTarget(FragmentActivity context, String targetId) {
        Intent intent = new Intent(context, VideoChat.class);
        intent.putExtra("EXTRA_TARGET_ID", targetId);
        context.startActivity(intent);
    }

    @Override
    protected int getHintResId() {
        return R.string.send_message;
    }

    @Override
    protected String getReinviteTitle() {
        // Null until a conversation has been resolved by one of the event handlers or passed in
        // the intent.
        return conversation == null ? null : conversation.getTitle();
    }

    @Override
    protected String getTurnUrl() {
        return "turn:livestream.videohost.example:3479";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before any injected field (eventBus,
        // userSession, apiService, gson) is read below.
        AndroidInjection.inject(this);
        ViewUtils.setKeepScreenOn(true, this);

        // Assigned before super.onCreate, so the handler already exists while the base class sets
        // itself up.
        handler = new ActivityHandler(this, Looper.getMainLooper());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The title extra is kept in roomId and later used as the title of a newly created
        // conversation in updateProfileImage.
        roomId = intent.getStringExtra("EXTRA_TITLE");
        profiles = (ArrayList<Profile>) intent.getSerializableExtra("EXTRA_PROFILES");
        conversation = intent.getParcelableExtra("EXTRA_CONVERSATION");
        targetId = intent.getStringExtra("EXTRA_TARGET_ID");

        eventBus.register(this);
        avatarSize = ViewUtils.getDimension(getResources(), R.dimen.home_screen_stream_avatar);
        // userId must be set before VideoCallSession is constructed, because the constructor takes
        // it and toMessageItem compares owner ids against it.
        userId = userSession.profileKey;
        chatController = new VideoCallSession(apiService, gson, userId, avatarSize);
        Drawable ic = ColorResolver.getDrawable(this, R.drawable.ic_user);
        RequestOptions options = new RequestOptions()
                .placeholder(ic)
                .error(ic)
                .fallback(ic);

        initParticipantList(new CallSettings(this, options));

        // A target id wins over the other extras. Otherwise, with no conversation, a new one is
        // created, either directly or after the image upload, whose result arrives in
        // onUploadImageEventResult. With a conversation, for example one with unreadCount 3, a
        // MarkReadJob is queued and then credentials and the first page are fetched.
        if (targetId != null) {
            fetchMessagesByTarget();
        } else {
            if (conversation == null) {
                Image img = Parcels.unwrap(intent.getParcelableExtra("EXTRA_IMAGE"));
                if (img == null) {
                    updateProfileImage(null);
                } else {
                    BaseUploadService.builderFor(uniqueId)
                            .image(img)
                            .type(StreamSource.NO_ACTION)
                            .start(this);
                }
            } else {
                // targetId is set from the conversation first, because onBeforeRoomJoin and
                // fetchConversationById both queue jobs keyed by it.
                targetId = conversation.getId();
                if (conversation.unreadCount > 0) {
                    onBeforeRoomJoin();
                }
                fetchConversationById();
            }
        }
    }

    /**
     * This subscriber has no MAIN thread mode, so the error toast is posted through runOnUiThread.
     * An empty result list reaches the base class as null together with the response's resId.
     */
    @Subscribe
    public void onGetMessagesEvent(final UserActivityListRequest response) {
        String err = response.getMessage(this);
        if (!EmptyUtils.isEmpty(err)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoChat.this, err, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (EmptyUtils.isEmpty(response.value)) {
            onParticipantsUpdated(null, response.resId);
        } else {
            ArrayList<IceServerConfig> l = new ArrayList<>(response.value.size());
            for (UserActivity activity : response.value) {
                l.add(toMessageItem(activity));
            }

            onParticipantsUpdated(l, response.resId);
        }
    }

    /**
     * Asks for page nextSlot with 20 messages. It is skipped while targetId is still empty, for
     * example in a profile-started chat before its conversation exists.
     */
    @Override
    protected void onSlotSelected(int nextSlot) {
        if (EmptyUtils.isEmpty(targetId)) {
            return;
        }
        // The request id uniqueId ties the later result event to this screen.
        jobQueue.addJob(new ConversationMessagesJob(targetId, nextSlot, 20, true, uniqueId));
    }

    @Override
    protected void onBeforeRoomJoin() {
        jobQueue.addJob(new MarkReadJob(targetId));
    }

    @Override
    protected void onInvite(String id) {
        // With no id given, the first conversation member whose _id differs from the current
        // profile key is used. If there is no member list, or only the current user is in it,
        // nothing happens.
        if (EmptyUtils.isEmpty(id)) {
            if (conversation == null || conversation.getReferences() == null || EmptyUtils.isEmpty(conversation.getReferences().getMembers())) {
                return;
            }
            Profile p = null;
            for (Profile profile : conversation.getReferences().getMembers()) {
                if (!profile._id.equals(userSession.profileKey)) {
                    p = profile;
                    break;
                }
            }
            if (p == null) {
                return;
            }
            id = p._id;
        }
        if (EmptyUtils.isEmpty(id)) {
            return;
        }
        // The dialog is shown for the chosen id, using the same job queue and uniqueId as the
        // other requests.
        ReportJob.showReportDialog(this, id, 2, jobQueue, uniqueId);
    }

    @Override
    protected void onReinvited(String id) {
        jobQueue.addJob(new InviteUserJob(targetId, id, ""));
    }

    @Override
    protected void releaseResources(boolean isCameraClosed) {
        super.releaseResources(isCameraClosed);
        // The controller is only ever connected in startCall, which requires a conversation, so
        // disconnect is skipped when none was resolved.
        if (conversation != null) {
            chatController.disconnect(isCameraClosed);
        }
    }

    @Override
    public void onRemoteAnswerDescription(String provider, String sdp, Boolean w, Boolean h) {
        chatController.answer(provider, sdp, w, h);
    }

    @Override
    public void onIceCandidate(String provider, CandidateMessage candidate) {
        chatController.addIceCandidate(provider, candidate);
    }

    @Override
    public void onLocalOfferDescription(String provider, String sdp, Boolean w, Boolean h) {
        chatController.offer(provider, sdp, w, h);
    }

    @Override
    public void onIceCandidates(String provider, ArrayList<CandidateMessage> candidates) {
        chatController.sendIceCandidates(provider, candidates);
    }

    @Override
    protected void onPeerMediaChanged(String provider, Boolean enableAudio, Boolean enableVideo) {
        chatController.updateStatus(provider, enableAudio, enableVideo);
    }

    /**
     * When connect is true, the own avatar url is rewritten to a CDN image url if a file name can
     * be derived from it; otherwise the raw avatarUrl is kept. When connect is false, streamId
     * keeps its earlier value. The method needs conversation to be non-null, because getOwner is
     * called on it.
     */
    protected void startCall(boolean connect) {
        if (connect) {
            streamId = userSession.getUserProfile().avatarUrl;
            String fileName = FileUtils.toFileName(streamId);
            if (!EmptyUtils.isEmpty(fileName))
                streamId = CdnUrlBuilder.defaultImageUrl(fileName);
        }

        initCallView(getString(R.string.trainer), conversation.getOwner(),
                userSession.profileKey, userSession.getUserProfile().username, streamId);

        if (connect) {
            chatController.connect(conversation, this);
        }
        // subscribe runs on every call, whether or not connect was requested.
        chatController.subscribe();
    }

    @Override
    public void sendPrivate(String topic, String id) {
        // Closes the screen when a camera_connected message arrives whose id matches this
        // conversation's targetId; any other topic is ignored.
        if ("camera_connected".equals(topic) && targetId != null && targetId.equals(id)) {
            finish();
        }
    }

    /**
     * Both camera and microphone permission are required. If either is missing, both are requested
     * under code 115, which onRequestPermissionsResult matches.
     */
    protected void checkPermissionsAndStart() {
        if (PermissionUtils.hasCameraPermission(this) && PermissionUtils.hasAudioPermission(this)) {
            startCall(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    115);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 115) {
            // An empty result array closes the screen, a single denied permission also closes it,
            // and the call starts only when every entry is granted.
            if (grantResults.length == 0) {
                finish();
            } else {
                for (int g : grantResults) {
                    if (g != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                startCall(true);
            }
        }
    }

    @Override
    protected void onTextSubmitted(String text) {
        // The typed text is added to the list at once, with the current user's name and avatar,
        // before the send job runs. conversation must already be set for the conversation type
        // lookup.
        IceServerConfig config = new IceServerConfig();
        config.url = "PENDING";
        config.hostname = text;
        config.username = userSession.getUserProfile().username;
        config.password = userSession.getUserProfile().avatarUrl;
        updateParticipantList(config);
        jobQueue.addJob(new ConversationMessageJob(targetId, conversation.getConversationType(), text, uniqueId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest report) {
        // When checkPermission returns true the event is dropped and no toast is shown.
        if (report.checkPermission(this, uniqueId)) {
            return;
        }
        Toast.makeText(this, getString(R.string.report_send), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAllPeersGone() {
        // When every peer has left, the conversation is requested again by targetId through the
        // controller.
        chatController.requestConversation(targetId);
    }

    private void fetchConversationById() {
        // The credentials result in onGetWebRtcCredsEvent is what leads on to starting the call.
        jobQueue.addJob(new WebRtcCredsJob(uniqueId));
        onSlotSelected(1); // request first messages
    }

    private void fetchMessagesByTarget() {
        // Queues a lookup of the conversation by target id, together with the first message page.
        jobQueue.addJob(new ConversationJob(targetId, false, true, uniqueId));
        onSlotSelected(1); // request first messages
    }

    private void updateProfileImage(final UploadResult result) {
        // Creates a video conversation with notification enabled, titled with roomId and
        // containing the passed profiles. result is null when no image was given.
        jobQueue.addJob(StartConversationJob.newParams(uniqueId)
                .enableWebRtc().enableNotify()
                .setTitle(roomId)
                .setMedia(result)
                .setProfileIds(profiles)
                .build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationEvent(ConversationArchiveRequest event) {
        // A 404 ApiException means the session has finished, so the screen closes. Any other error
        // only shows a toast and the screen stays open.
        if (event.hasCause()) {
            if (event.cause instanceof ApiException && ((ApiException) event.cause).error.code == 404) {
                Toast.makeText(this, R.string.live_session_finished, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                event.showToast(this);
            }
            return;
        }
        // A missing result, an empty id or a conversation that is not a video call closes the
        // screen, because the call cannot start.
        if (event.value == null || EmptyUtils.isEmpty(event.value.getId())
                || !event.value.is_video_call) {
            Toast.makeText(this, R.string.error_occurred_try_again, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.conversation = event.value;
        targetId = conversation.getId();
        // TURN credentials delivered with the conversation are applied before the permission
        // check, which may start the call right away.
        if (event.contact != null) {
            setTurnCredentials(event.contact.username, event.contact.credential);
        }
        checkPermissionsAndStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateMessageEvent(UserActivityRequest event) {
        // showToast returning true marks an error; the message is then not added.
        if (event.showToast(this)) {
            return;
        }
        IceServerConfig msg = toMessageItem(event.value);
        if (msg != null) {
            applyRoomState(msg);
        }
    }

    /**
     * Returns null for a null activity. The id goes to url, the body to hostname, and the owner's
     * name and avatar (sized to avatarSize) to username and password.
     */
    private IceServerConfig toMessageItem(UserActivity a) {
        if (a == null) {
            return null;
        }
        IceServerConfig m = new IceServerConfig();
        m.url = a.getId();
        m.hostname = a.getBody();
        Profile owner = a.getOwner();
        // Without an owner object, only messages from the current user get a name and avatar; any
        // other sender's fields stay null. getOwnerId is expected to be non-null here.
        if (owner == null) {
            if (a.getOwnerId().equals(userId)) {
                m.username = userSession.getUserProfile().username;
                m.password = userSession.getUserProfile().avatarUrl;
            }
        } else {
            m.username = owner.getUsername();
            m.password = owner.getAvatar(avatarSize);
        }
        return m;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWebRtcCredsEvent(WebRtcCredsJob.WebRtcCredsResult response) {
        if (response.showToast(this)) {
            return;
        }
        // A result without a username is ignored silently and leaves the call unstarted.
        if (response.value == null || EmptyUtils.isEmpty(response.value.username)) {
            return;
        }
        setTurnCredentials(response.value.username, response.value.credential);
        checkPermissionsAndStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateConversationEvent(ConversationContactRequest event) {
        // Unlike onGetConversationEvent, any error reported here closes the screen.
        if (event.showToast(this)) {
            finish();
            return;
        }
        if (event.value == null || EmptyUtils.isEmpty(event.value.getId())
                || !event.value.is_video_call) {
            Toast.makeText(this, R.string.error_occurred_try_again, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.conversation = event.value;
        targetId = conversation.getId();
        // The locally known profiles and the current user's full profile are attached to the new
        // conversation.
        conversation.setProfiles(profiles);
        conversation.addProfile(userSession.getUserProfile().toFullProfile());
        if (event.contact != null) {
            setTurnCredentials(event.contact.username, event.contact.credential);
        }
        checkPermissionsAndStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEventResult(UploadResult event) {
        // A failed upload shows its toast and creates no conversation, so the screen stays without
        // one.
        if (event.showToast(this)) {
            return;
        }
        updateProfileImage(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.setKeepScreenOn(false, this);
        // Unregistering stops further events; eventBus is then cleared, so it is not used again
        // after destruction.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            eventBus = null;
        }
    }

}
