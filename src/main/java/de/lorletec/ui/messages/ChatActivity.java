/*
 * A random uniqueId is attached to every job this screen queues, and each event handler first
 * checks that the event carries this key, so results meant for other screens are ignored. onCreate
 * takes one of three paths. With a given conversation it loads page 1 at once. With only an id it
 * fetches the conversation first. With neither, it starts a new conversation, after uploading the
 * picture if there is one. The conversation and page handlers then set targetId, conversation and
 * the loaded pages. The activity listens on the bus from onCreate to onDestroy.
 */
package de.lorletec.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import app.binding.ChatBinding;
import app.chat2.ChatAdapter;
import app.core.ThemeColors;
import app.livestream2.PusherClient;
import app.requests.NamedRequest;
import app.session.UserSession;
import app.ui.EmptyUtils;
import conversation.ConversationType;
import core.requests.ProfileFlagRequest;
import core.requests.StringListRequest;
import core.requests.TagListRequest;
import core.requests.UserActivityListRequest;
import core.requests.UserActivityRequest;
import dagger.android.AndroidInjection;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.jobs.conversation.ConversationJob;
import de.lorletec.core.jobs.conversation.MarkReadJob;
import de.lorletec.core.jobs.profile.ConversationMessageJob;
import de.lorletec.core.jobs.profile.ConversationMessagesJob;
import de.lorletec.core.jobs.profile.ProfileLoadJob;
import de.lorletec.core.jobs.profile.StartConversationJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.conversation.ConversationMessage;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.BaseUploadService;
import de.lorletec.model.common.Image;
import de.mcshape.R;
import events.GetPoiByIdEvent;
import jobqueue.JobQueue;
import app.media.StreamSource;
import ui.ConversationArchiveRequest;
import ui.ConversationContactRequest;
import ui.ConversationTitleRequest;
import ui.ConversationsRequest;
import ui.EmptyStringRequest;

/**
 * The chat of one conversation: its messages page by page (older ones on pull), sending a text,
 * marking what was seen as read, and the member actions (report, block, leave). It opens an
 * existing conversation by its id or as given, or starts one with the given members, a studio or
 * only a title; a picture given at the start is uploaded first and goes with the new conversation.
 * The texts here are the ones the chat notifications show.
 */
public class ChatActivity extends AppCompatActivity implements ChatAdapter.ChatListener {

    /**
     * Each of these is a string resource id, not the text itself; callers resolve it with
     * getString.
     */
    public static final int COUNT_NEW = R.string.count_new;
    public static final int COUNT_NEW_MSG = R.string.count_new_msg;
    public static final int FILTER_ACCEPT = R.string.accept;
    public static final int FILTER_DECLINE = R.string.decline;
    public static final int VIDEO_CHAT = R.string.video_chat;
    public static final int RELOAD_REPLY = R.string.reply;
    public static final int REPLY_HINT = R.string.send_message;
    public static final int DISMISS = R.string.dismiss;
    public static final int COMMENT = R.string.comment;
    public static final int COMMENTS = R.string.comments;
    public static final int TITLE_CHAT = R.string.chat;
    public static final int TITLE_CHATS = R.string.chats;
    public static final int LIKE = R.string.like;
    public static final int LIKES = R.string.likes;
    public static final int SHARE = R.string.share;
    public static final int SHARES = R.string.shares;
    public static final int START_CHATTING = R.string.start_chatting;
    public static final int STAY = R.string.stay;

    /**
     * The number of messages each page request asks for, sent together with the page number to
     * ConversationMessagesJob.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * AndroidInjection.inject fills these injected fields at the very start of onCreate, so they
     * are null before that.
     */
    @Inject
    ThemeColors uploadConfig;
    @Inject
    JobQueue jobManager;
    @Inject
    PusherClient pusherClient;
    @Inject
    UserSession userSession;

    /**
     * The default bus, shared with the job queue's result events; registered in onCreate and
     * unregistered in onDestroy.
     */
    private final EventBus bus = EventBus.getDefault();
    /**
     * Job results carry it, so this screen takes only its own.
     */
    private final String uniqueId = UUID.randomUUID().toString();

    private ChatBinding binding;
    private ChatAdapter adapter;
    private Conversation conversation;
    /**
     * The conversation id once known; paging, sending and marking read need it.
     */
    private String targetId;
    /**
     * From EXTRA_PROFILES; null when the screen was opened by id, by conversation or with only a
     * title. These are handed to the adapter and, for a new conversation, to StartConversationJob.
     */
    private ArrayList<Profile> profiles;
    /**
     * Shown only when the conversation has no title of its own; a studio lookup result may replace
     * it.
     */
    private String title;
    /**
     * Used for a new conversation, and when sending while no conversation is known yet; may be
     * null.
     */
    private ConversationType type;
    /**
     * Set only by startWithPoi; when present, startConversation sends it as the start message.
     */
    private String poiId;
    /**
     * The oldest page loaded so far, and a pull asks for page + 1. For example, after page 1 and
     * two successful pulls it is 3, so the next pull asks for 4. Loading page 1 again resets it to
     * 1.
     */
    private int page = 1;
    /**
     * The messages of every page loaded so far, oldest first.
     */
    private ArrayList<UserActivity> loaded = new ArrayList<>();
    /**
     * The senders whose profile was asked for.
     */
    private final Set<String> profilesAsked = new HashSet<>();

    /**
     * Only the id travels, so onCreate fetches the conversation before any messages load.
     */
    public static void startWithTargetId(Activity activity, String conversationId) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("EXTRA_TARGET_ID", conversationId));
    }

    /**
     * The conversation travels as a Parcelable, so messages load at once without a fetch.
     */
    public static void startWithConversation(Activity activity, Conversation conversation) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("EXTRA_CONVERSATION", conversation));
    }

    /**
     * A new conversation with these members, under the title and with the picture when given.
     */
    public static void startWithParticipants(FragmentActivity activity, String title, Image image, ArrayList<Profile> participants) {
        // Builder.image leaves the extra out for a null image, so onCreate starts the conversation
        // without an upload.
        newBuilder(activity).participants(participants).title(title).image(image).start();
    }

    public static void startWithProfile(Activity activity, Profile profile) {
        ArrayList<Profile> participants = new ArrayList<>(1);
        participants.add(profile);
        // No title is set, so the toolbar shows the generic chat title until the conversation
        // arrives with its own.
        newBuilder(activity).participants(participants).type(ConversationType.PRIVATE).start();
    }

    /**
     * The chat with the studio's manager, about the studio.
     */
    public static void startWithPoi(Activity activity, Poi poi) {
        ArrayList<Profile> participants = new ArrayList<>(1);
        participants.add(poi.getReferences().getManagerProfile());
        // The builder's intent is taken instead of calling start(), so the studio id can still be
        // added as an extra.
        Intent intent = newBuilder(activity).participants(participants).title(poi.getTitle())
                .type(ConversationType.PRIVATE).intent;
        activity.startActivity(intent.putExtra("EXTRA_POI_ID", poi.getId()));
    }

    /**
     * A studio's conversation by its id, with the manager known before the messages arrive.
     */
    public static void startWithPoiId(Activity activity, String conversationId, String title, Profile managerProfile) {
        ArrayList<Profile> participants = new ArrayList<>(1);
        // A null manager gives an empty member list rather than a list holding null.
        if (managerProfile != null) participants.add(managerProfile);
        activity.startActivity(new Intent(activity, ChatActivity.class)
                .putExtra("EXTRA_TARGET_ID", conversationId)
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_PROFILES", participants));
    }

    /**
     * A new conversation with nobody chosen, shown under this title.
     */
    public static void startWithForcedTitle(Activity activity, String title) {
        // No members extra is set, so profiles is null in onCreate and startConversation passes
        // null to setProfileIds.
        newBuilder(activity).title(title).start();
    }

    /**
     * Public entry for fragments; it builds on the fragment's host activity.
     */
    public static Builder newBuilder(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    private static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Starts the chat of a new conversation.
     */
    public static class Builder {
        private final Activity activity;
        /**
         * The builder only collects extras on this intent; nothing starts until start() is called.
         */
        private final Intent intent;

        Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, ChatActivity.class);
        }

        public Builder participants(ArrayList<Profile> participants) {
            intent.putExtra("EXTRA_PROFILES", participants);
            return this;
        }

        public Builder title(String title) {
            intent.putExtra("EXTRA_TITLE", title);
            return this;
        }

        public Builder type(ConversationType type) {
            intent.putExtra("EXTRA_TYPE", type);
            return this;
        }

        public Builder image(Image image) {
            // Image goes through Parceler's wrapper; onCreate unwraps it the same way.
            if (image != null) intent.putExtra("EXTRA_IMAGE", Parcels.wrap(image));
            return this;
        }

        public void start() {
            activity.startActivity(intent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger-android expects, so injected fields are
        // ready for the rest of setup.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = ChatBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);

        Intent intent = getIntent();
        targetId = intent.getStringExtra("EXTRA_TARGET_ID");
        // Getting a conversation here makes onCreate skip both the fetch and the start of a new
        // one.
        conversation = intent.getParcelableExtra("EXTRA_CONVERSATION");
        profiles = (ArrayList<Profile>) intent.getSerializableExtra("EXTRA_PROFILES");
        title = intent.getStringExtra("EXTRA_TITLE");
        type = (ConversationType) intent.getSerializableExtra("EXTRA_TYPE");
        poiId = intent.getStringExtra("EXTRA_POI_ID");
        // Shown before any loading, from the given conversation's title or EXTRA_TITLE; it is
        // refreshed whenever the conversation or studio title arrives.
        showTitle();

        // The conversation and profiles may be null here; setConversation and addProfiles fill
        // them in later.
        adapter = new ChatAdapter(this, this, conversation, profiles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest message, the last item, at the bottom.
        layoutManager.setStackFromEnd(true);
        binding.chatList.setLayoutManager(layoutManager);
        binding.chatList.setAdapter(adapter);
        // pulling loads the next older page
        binding.chatRefresh.setOnRefreshListener(() -> loadMessages(page + 1));
        binding.messageInput.setOnEditorActionListener(this::onEditorAction);

        // Registration comes before any job is added, so a result that arrives quickly still finds
        // this subscriber.
        bus.register(this);
        if (conversation != null) {
            // A given conversation's id wins over any EXTRA_TARGET_ID.
            targetId = conversation.getId();
            loadMessages(1);
        } else if (!EmptyUtils.isEmpty(targetId)) {
            // The spinner stays until a keyed conversation event hides it.
            binding.progressBar.setVisibility(View.VISIBLE);
            jobManager.addJob(new ConversationJob(targetId, true, false, uniqueId));
        } else {
            Image image = Parcels.unwrap(intent.getParcelableExtra("EXTRA_IMAGE"));
            if (image != null) {
                // the conversation is started once the picture is uploaded
                BaseUploadService.builderFor(uniqueId).image(image).type(StreamSource.NO_ACTION).start(this);
            } else {
                startConversation(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here means results that arrive while the screen is in the background
        // still update it.
        bus.unregister(this);
        super.onDestroy();
    }

    private void showTitle() {
        // A non-empty conversation title wins, then the extra title, then the generic chat title.
        // For example, a conversation titled "" with title "Yoga" shows "Yoga".
        String shown = conversation != null && !EmptyUtils.isEmpty(conversation.getTitle()) ? conversation.getTitle() : title;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(EmptyUtils.isEmpty(shown) ? getString(TITLE_CHAT) : shown);
        }
    }

    /**
     * picture is null when no image was given or its upload failed; either way the conversation
     * starts without media.
     */
    private void startConversation(UploadResult picture) {
        binding.progressBar.setVisibility(View.VISIBLE);
        StartConversationJob.StartConversationJobParams params = StartConversationJob.newParams(uniqueId)
                .setProfileIds(profiles)
                .setMedia(picture);
        params.title = title;
        params.conversationType = type;
        if (!EmptyUtils.isEmpty(poiId)) {
            // the studio travels as the message of the start
            params.setMessage(poiId);
        }
        jobManager.addJob(params.build());
    }

    private void loadMessages(int page) {
        // Without an id there is nothing to page, and the refresh indicator is stopped so a pull
        // does not spin forever.
        if (EmptyUtils.isEmpty(targetId)) {
            binding.chatRefresh.setRefreshing(false);
            return;
        }
        jobManager.addJob(new ConversationMessagesJob(targetId, page, PAGE_SIZE, false, uniqueId));
    }

    private boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id when Enter on a hardware keyboard triggers the callback, so
        // that counts as send too.
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_NULL) {
            return false;
        }
        CharSequence text = binding.messageInput.getText();
        // Returning true consumes the action even when nothing is sent; with empty text or no
        // conversation id yet the input is left as it is.
        if (EmptyUtils.isEmpty(text) || EmptyUtils.isEmpty(targetId)) {
            return true;
        }
        // A known conversation's type is used; before that, the type from the start extras.
        jobManager.addJob(new ConversationMessageJob(targetId, conversation == null ? type : conversation.getConversationType(),
                text.toString(), uniqueId));
        // The sent text is not added locally; it appears when onCreateMessageEvent reloads page 1.
        binding.messageInput.setText(null);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationEvent(ConversationArchiveRequest event) {
        // Every handler begins with this key check, so results for another screen's jobs change
        // nothing here.
        if (!uniqueId.equals(event.key)) return;
        binding.progressBar.setVisibility(View.GONE);
        // On an error reported by showError, or with no conversation in the reply, the spinner is
        // hidden but the state stays as it was.
        if (event.showError(this) || event.value == null) return;
        conversation = event.value;
        targetId = conversation.getId();
        adapter.setConversation(conversation);
        showTitle();
        // the members are the senders the messages name; loaded again for them, no page is asked
        if (conversation.getMemberProfiles() != null) adapter.addProfiles(conversation.getMemberProfiles());
        // Only a reply with archived set asks for the first page here.
        if (event.archived) loadMessages(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateConversationEvent(ConversationContactRequest event) {
        if (!uniqueId.equals(event.key)) return;
        binding.progressBar.setVisibility(View.GONE);
        if (event.showError(this) || event.value == null) return;
        conversation = event.value;
        targetId = conversation.getId();
        adapter.setConversation(conversation);
        showTitle();
        loadMessages(1);
    }

    @Subscribe
    public void onGetMessagesEvent(final UserActivityListRequest event) {
        if (!uniqueId.equals(event.key)) return;
        runOnUiThread(() -> {
            binding.chatRefresh.setRefreshing(false);
            if (event.showError(this)) return;
            List<UserActivity> messages = event.value;
            // An empty or missing page changes nothing, so page stays put and the next pull asks
            // for the same page again.
            if (EmptyUtils.isEmpty(messages)) return;
            Collections.reverse(messages); // a page comes newest first, the chat lists oldest first
            // resId carries the page number of the reply. For example, page 2 with 20 messages
            // puts them before the 20 already shown, giving 40, and page becomes 2.
            if (event.resId != null && event.resId > 1) {
                // an older page goes above what is shown
                loaded.addAll(0, messages);
                adapter.setActivities(loaded);
                adapter.notifyDataSetChanged(); // setActivities leaves telling the list to its caller
                page = event.resId;
            } else {
                // Page 1 replaces everything, so older pages pulled earlier are dropped and paging
                // starts over.
                loaded = new ArrayList<>(messages);
                adapter.setActivities(loaded);
                adapter.notifyDataSetChanged();
                page = 1;
                // Scrolls to the last item, the newest message, only when the first page arrives.
                binding.chatList.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    @Subscribe
    public void onCreateMessageEvent(final UserActivityRequest event) {
        if (!uniqueId.equals(event.key)) return;
        // the sent message comes back with the newest page
        runOnUiThread(() -> {
            // Reloading the first page also drops any older pages shown, as described at the page
            // handler.
            if (!event.showError(this)) loadMessages(1);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEventResult(UploadResult result) {
        if (!uniqueId.equals(result.key)) return;
        // A failed upload still starts the conversation, only without the picture.
        startConversation(result.hasCause() ? null : result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent event) {
        if (!uniqueId.equals(event.key) || event.value == null) return;
        // showTitle still prefers a non-empty conversation title over this one.
        title = event.value.getTitle();
        showTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfileEvent(ProfileFlagRequest event) {
        if (!uniqueId.equals(event.key) || event.value == null) return;
        // The list is redrawn so messages from this sender can show the new profile.
        adapter.addProfile(event.value);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecentMessageForEachConversationEvent(ConversationsRequest event) {
        // Ignored once a conversation is known, so a later reply does not swap the open chat.
        if (!uniqueId.equals(event.key) || EmptyUtils.isEmpty(event.value) || conversation != null) return;
        // the most recent conversation stands for the one asked for
        conversation = event.value.get(0);
        targetId = conversation.getId();
        adapter.setConversation(conversation);
        showTitle();
        loadMessages(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveConversationEvent(EmptyStringRequest event) {
        // Both removing and leaving close the screen only after a successful result.
        if (!uniqueId.equals(event.key) || event.showError(this)) return;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveConversationEvent(ConversationTitleRequest event) {
        if (!uniqueId.equals(event.key) || event.showError(this)) return;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockUserEvent(StringListRequest event) {
        // Block, unblock and report only confirm success with a toast; errors are left to
        // showError.
        if (!uniqueId.equals(event.key) || event.showError(this)) return;
        Toast.makeText(this, R.string.block_user, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnblockUserEvent(TagListRequest event) {
        if (!uniqueId.equals(event.key) || event.showError(this)) return;
        Toast.makeText(this, R.string.unblock_user, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(NamedRequest event) {
        if (!uniqueId.equals(event.key) || event.showError(this)) return;
        Toast.makeText(this, R.string.report_send, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageSeen(UserActivity message) {
        if (!EmptyUtils.isEmpty(targetId)) {
            // Every seen message queues a MarkReadJob for the whole conversation; the message
            // itself is not passed on.
            jobManager.addJob(new MarkReadJob(targetId));
        }
    }

    /**
     * A sender not among the known members (one who left): her profile is loaded, once.
     */
    @Override
    public void onProfileMissing(String userId) {
        // Set.add returns false for an id already asked for, so each sender is requested once per
        // screen. The set is never cleared, so a failed load is not retried.
        if (!EmptyUtils.isEmpty(userId) && profilesAsked.add(userId)) {
            jobManager.addJob(ProfileLoadJob.createParams(uniqueId).profileLoad().setLocale(userId).build());
        }
    }

    /**
     * A long press on someone else's message reports it.
     */
    @Override
    public void onMessageLongClick(ConversationMessage message, View view) {
        // A message without an id cannot be reported, so the long press is ignored.
        if (message == null || EmptyUtils.isEmpty(message.getId())) return;
        ReportJob.showReportDialog(this, message.getId(), 1, jobManager, uniqueId);
    }
}
