/*
 * Shows the user's conversation list and keeps it current. Pages of 16 conversations are requested
 * as jobs on jobDispatcher and come back as EventBus events that feed the RecyclerSelector and
 * ConversationAdapter; pull-to-refresh and some push events reload page 1. Between onStart and
 * onStop, three PusherClient listeners run their adapter work on the UI thread: they remove kicked
 * or deleted conversations, refetch updated ones, move conversations with new messages to the top
 * and update member presence. The adapter's per-item callback opens an options dialog whose mute,
 * leave, profile and block actions become jobs; each job's result event then patches the adapter.
 */
package app.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.session.UserSession;
import app.callback.Callback;
import app.ui.EmptyUtils;
import app.binding.MessagesBinding;
import app.dialog.ListDialogFragment;
import app.requests.UserActivityDetailRequest;
import app.profile.model.Presence;
import app.livestream2.PusherClient;
import recycler.RecyclerSelector;
import recycler.TouchHelper;
import app.session.UserSession;
import ui.ConversationArchiveRequest;
import ui.ConversationListRequest;
import ui.ConversationTitleRequest;
import app.feed2.ConversationUtils;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.TitleValue;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import de.lorletec.core.jobs.conversation.ConversationJob;
import de.lorletec.core.jobs.conversation.ConversationListJob;
import de.lorletec.core.jobs.conversation.LeaveConversationJob;
import de.lorletec.core.jobs.conversation.MuteConversationJob;
import de.lorletec.core.jobs.profile.BlockUserJob;
import de.lorletec.core.jobs.profile.UnblockUserJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.conversation.ConversationInfo;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.courses.TitleValueImpl;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.ChatChooserFragment;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.messages.adapters.ConversationAdapter;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends BaseBindingFragment<MessagesBinding> {
    /**
     * Never assigned in this class, yet onCreate reads it, so it must be set before onCreate runs;
     * the same holds for messageManager before onStart and blockedUsers before the options dialog.
     */
    UserSession session;
    PusherClient messageManager;
    UserSession blockedUsers;
    /**
     * Owns click handling and paging for the RecyclerView; onPageLoaded hands it each loaded page.
     */
    private RecyclerSelector<Conversation, ConversationAdapter.ConversationViewHolder> listController;
    private ConversationAdapter adapter;
    private TouchHelper touchHelper;
    private String currentUserId;
    /**
     * Set while the options dialog is shown, so a second callback cannot open another dialog; both
     * dialog outcomes clear it.
     */
    private boolean menuOpen;
    /**
     * A random key made once per fragment instance and passed to every job; checkPermission
     * compares result events against it.
     */
    protected String requestId = UUID.randomUUID().toString();

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup parent) {
        binding = MessagesBinding.inflate(inflater, parent, false);
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // currentUserId is read here, before any view exists, and is used by the adapter, the
        // chooser, leave logic and participant lookup.
        currentUserId = session.getUserId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.messenger);
        // The adapter reports a row position through this callback, and showConversationMenu
        // checks that position against the current item count.
        adapter = new ConversationAdapter(getActivity(), currentUserId, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer obj) {
                // show the options menu for the conversation at this position
                showConversationMenu(obj);
            }
        });
        listController = new RecyclerSelector<>(binding.messagesList, adapter);
        listController.setOnItemClickListener(this::openConversation);
        // init runs after the click listener is set and before the load-more listener is added.
        listController.init();
        listController.setLoadMoreListener(5, new RecyclerSelector.LoadMoreListener() {
            @Override
            public void onLoadMore(int pageToLoad) {
                // If the controller rejects the page, it is marked fully loaded and no job is
                // queued, which stops further load-more calls.
                if (!listController.canLoadPage(pageToLoad)) {
                    // no further page to load
                    listController.setAllLoaded(true);
                    return;
                }
                loadConversations(pageToLoad);
            }
        });


        // Refreshing reloads page 1; onGetConversationsEvent stops the spinner on both success and
        // toast outcomes.
        binding.messagesSrl.setOnRefreshListener(this::refreshConversations);

        touchHelper = new TouchHelper(0.4f, new TouchHelper.SwipeCallback(0, 4));
        // Swiped rows stay shown until the options dialog closes, where touchHelper.reset() is
        // called.
        touchHelper.attachToRecyclerView(binding.messagesList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_messages, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_messages_new_chat) {
            boolean isDruHr = BaseLorleTecApp.getAppType() == BaseLorleTecApp.AppType.druhr;
            // The popup is anchored to the toolbar view of the new-chat item, so the host activity
            // must be a SingleFragmentActivityNew.
            View queueIdView = ((SingleFragmentActivityNew) getActivity()).getToolbar().findViewById(R.id.menu_messages_new_chat);
            PopupMenu popupMenu = new PopupMenu(getContext(), queueIdView);
            Menu menu = popupMenu.getMenu();
            // The string resource ids also serve as item ids, so onNewChatMenuItem can switch on
            // them.
            menu.add(0, R.string.group_chat, 0, R.string.group_chat);
            menu.add(0, R.string.live_session, 0, R.string.live_session);
            popupMenu.setOnMenuItemClickListener(this::onNewChatMenuItem);
            popupMenu.show();
        }

        // The super call runs for every item, including after the popup has been shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The boolean passed to the chooser is false for a group chat and true for a live session;
     * other ids return false, meaning the click was not handled.
     */
    private boolean onNewChatMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.string.group_chat:
                ChatChooserFragment.showNewChooser(getChildFragmentManager(), currentUserId, false);
                return true;
            case R.string.live_session:
                ChatChooserFragment.showNewChooser(getChildFragmentManager(), currentUserId, true);
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded from page 1 on every start, because push events are not received
        // while the fragment is stopped.
        loadConversations(1);
        messageManager.addConversationListener(conversationListener);
        messageManager.addMessageListener(activityListener);
        messageManager.addProfileStatusListener(messageListener);
    }

    /**
     * Presence updates are dropped when the list is empty, since there is no row to change.
     */
    private PusherClient.ProfileStatusListener messageListener = new PusherClient.ProfileStatusListener() {
        @Override
        public void onProfileStatus(String profileId, Presence status) {
            if (isFinishingOrDetached()) {
                return;
            }
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            final String id = profileId;
            final Presence s = status;
            // The update arrives from PusherClient and is posted to the UI thread, because the
            // adapter may only be changed there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyStatus(id, s);
                }
            });
        }

        private void applyStatus(String profileId, Presence status) {
            adapter.setMemberStatus(profileId, status);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Each listener added in onStart is removed here, so callbacks do not reach a stopped
        // fragment.
        messageManager.removeConversationListener(conversationListener);
        messageManager.removeMessageListener(activityListener);
        messageManager.removeProfileStatusListener(messageListener);
    }

    private PusherClient.ConversationEventListener conversationListener = new PusherClient.ConversationEventListener() {

        @Override
        public void onKick(String conversationId) {
            if (isFinishingOrDetached()) {
                return;
            }
            // A kick or delete on an empty list has no row to remove, so it is ignored.
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            final String id = conversationId;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeAfterKick(id);
                }
            });
        }

        private void removeAfterKick(String conversationId) {
            adapter.removeConversation(conversationId);
        }

        @Override
        public void onDelete(String conversationId) {
            if (isFinishingOrDetached()) {
                return;
            }
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            final String id = conversationId;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeAfterDelete(id);
                }
            });
        }

        @Override
        public void onUpdate(String conversationId) {
            if (isFinishingOrDetached()) {
                return;
            }
            // This asks for a fresh copy of the conversation; onGetConversationEvent then puts it
            // into the adapter through updateConversation.
            loadConversation(conversationId);
        }

        private void removeAfterDelete(String conversationId) {
            adapter.removeConversation(conversationId);
        }
    };

    private PusherClient.MessageIncomingListener activityListener = new PusherClient.MessageIncomingListener() {
        @Override
        public void onMessageIncoming(String chatId, UserActivity activity) {
            if (isFinishingOrDetached()) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && adapter != null) {
                        // moveConversationToTop returns the old index of the matching loaded
                        // conversation, or a negative value if none is loaded.
                        final int index = adapter.moveConversationToTop(activity);

                        if (index >= 0) {
                            //found newer message in loaded messages, display it in correct order
                            moveToTop(index);
                            return;
                        }
                    }
                    // Reached when the activity is null, the adapter is missing or the
                    // conversation is not loaded; reloading page 1 brings it in.
                    reloadFirstPage();
                }
            });
        }

        private void reloadFirstPage() {
            loadConversations(1);
        }

        private void moveToTop(int index) {
            // the conversation was moved to the top of the list, show the move
            adapter.notifyItemRemoved(index);
            adapter.notifyItemInserted(0);
        }

        @Override
        public void onMessageIncomingById(String chatId, String messageId) {
            if (isFinishingOrDetached()) {
                return;
            }

            if (adapter != null) {
                fetchActivity(messageId);
            }
        }
    };

    /**
     * Only the message id is known here, so the activity is fetched with a limited field list, and
     * onGetActivityByIdEvent handles the result.
     */
    private void fetchActivity(String messageId) {
        jobDispatcher.addJob(GetActivityByIdJob.newParams(requestId)
                .setFields("settings.is_system_message,updated,owner,body_str,target,media.photo.cloudinary_id")
                .setLocale(messageId)
                .build());
    }

    /**
     * EventBus delivers on the main thread, so the adapter is changed and notified on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivityByIdEvent(UserActivityDetailRequest event) {
        // When checkPermission returns true the event is dropped at once, without marking the
        // activity as received.
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }
        // If the list cannot show the activity, it is still marked received before returning.
        if (adapter == null || isFinishingOrDetached()) {
            messageManager.markActivityReceived(event.value);
            return;
        }
        // The same index rule as in onMessageIncoming applies: non-negative means the row moved to
        // the top, negative means a page-1 reload.
        final int index = adapter.moveConversationToTop(event.value);
        if (index >= 0) {
            //found newer message in loaded messages, display it in correct order
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshConversationAt(index);
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadConversations();
                }
            });
        }
        // Each event that passes the first check is marked received once, whether the row moved or
        // the list reloads.
        messageManager.markActivityReceived(event.value);
    }

    private void refreshConversationAt(int index) {
        // the conversation was moved to the top of the list, show the move
        adapter.notifyItemRemoved(index);
        adapter.notifyItemInserted(0);
    }

    private void reloadConversations() {
        loadConversations(1);
    }

    /**
     * Loads the given page of conversations.
     */
    private void loadConversations(int page) {
        showProgress();
        // The page size of 16 must match the 16 given to onPageLoaded, or the controller's paging
        // would go out of step.
        jobDispatcher.addJob(new ConversationListJob(page, 16, requestId));
    }

    private void loadConversation(String conversationId) {
        ConversationJob job = new ConversationJob(conversationId, false, false, requestId);
        jobDispatcher.addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationsEvent(ConversationListRequest event) {
        /* we've got result of the ConversationListJob, process it */
        if (event.showToast(getContext())) {
            hideProgress();
            binding.messagesSrl.setRefreshing(false);
            return;
        }
        // The controller receives the conversations, the page result and the same page size used
        // by the job.
        listController.onPageLoaded(event.value, event.resId, 16);
        hideProgress();
        binding.messagesSrl.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationEvent(ConversationArchiveRequest event) {
        /* we've got result of this list's ConversationJob (a chat's carries its own key), process it */
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }
        // Applies the result of a loadConversation call made from onUpdate.
        adapter.updateConversation(event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteConversationEvent(MuteConversationJob.MuteConversationResult event) {
        /* we've got result of the MuteConversationJob, process it */
        if (event.showToast(getContext())) {
            return;
        }
        // The conversation id carried by the result finds the row, and value sets its muted flag.
        adapter.setMuted(event.conversationId, event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveConversationEvent(ConversationTitleRequest event) {
        /* we've got result of the LeaveConversationJob, process it */
        if (event.showToast(getContext())) {
            return;
        }
        // Removes the row whose id is carried in the event value.
        adapter.removeConversation(event.value);
    }

    private void openConversation(Conversation conversation, int position, View anchorView, RecyclerView.ViewHolder vh) {
        // Video-call conversations open the video screen; all others open the text chat.
        if (conversation.is_video_call) {
            VideoChat.startForConversation(getActivity(), conversation);
        } else {
            ChatActivity.startWithConversation(getActivity(), conversation);
        }
    }

    private void refreshConversations() {
        loadConversations(1);
    }

    private void leaveConversation(Conversation conversation) {
        /* if conversation will only possess current user as member, then we don't really want to simply remove the
         * member from the conversation, but we instead want to delete the conversation altogether */
        ArrayList<Profile> convMembers = conversation.getMemberProfiles();
        // Delete only when exactly one member remains and it is the current user. Example: members
        // [me] asks for delete; [me, other] has size 2, and [other] fails the id test, so both
        // just leave.
        if (EmptyUtils.isEmpty(convMembers) || convMembers.size() != 1 || !convMembers.get(0).getId().equals(currentUserId)) {
            /* if we have more than one member, or even no members - we want to simply leave a conversation */
            jobDispatcher.addJob(new LeaveConversationJob(conversation, false, requestId));
        } else {
            /* only the current user is left, delete the conversation */
            jobDispatcher.addJob(new LeaveConversationJob(conversation, true, requestId));
        }
    }

    // shows the options dialog for the conversation at the given position
    private void showConversationMenu(int position) {
        // Prevents stacked dialogs when the callback fires again before the open one closes.
        if (menuOpen) {
            return;
        }
        // The position comes from the adapter callback and may be stale after a removal, so it is
        // checked against the current count.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        final Conversation conversation = adapter.getItem(position);
        if (conversation == null) {
            return;
        }
        menuOpen = true;
        List<TitleValue> items = new ArrayList<>();

        // Mute and unmute are offered only when conversation info is present, because toggleMute
        // reads its id without a null check.
        if (conversation.getConversationInfo() != null) {
            if (conversation.muted) {
                items.add(new TitleValueImpl(R.string.unmute, getResources()));
            } else {
                items.add(new TitleValueImpl(R.string.mute, getResources()));
            }
        }
        items.add(new TitleValueImpl(R.string.leave_conversation, getResources()));

        // Profile and block entries need a member other than the current user; without one, only
        // mute and leave can appear.
        BaseModel otherParticipant = ConversationUtils.findOtherParticipant(conversation.getSafeReferences().getSafeMembers(), currentUserId);
        if (otherParticipant != null) {
            /* profile and block options only when another participant is found */
            items.add(new TitleValueImpl(R.string.visit_profile, getResources()));

            // The block state is read from the stored profile when the dialog opens, so the label
            // shows the opposite action.
            if (blockedUsers.getUserProfile().isBlocked(otherParticipant.getId())) {
                items.add(new TitleValueImpl(R.string.unblock_user, getResources()));
            } else {
                items.add(new TitleValueImpl(R.string.block_user, getResources()));
            }
        }
        // Each entry's value is its string resource id, which is why the switch below tests the
        // same ids.
        ListDialogFragment.showWithValues(getChildFragmentManager(), 0, items, true, new ListDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(TitleValue item) {
                switch (item.getValue()) {
                    case R.string.mute:
                    case R.string.unmute:
                        toggleMute(conversation);
                        break;
                    case R.string.leave_conversation:
                        leaveConversation(conversation);
                        break;
                    case R.string.visit_profile:
                        openProfile(conversation);
                        break;
                    case R.string.block_user:
                        blockUser(conversation);
                        break;
                    case R.string.unblock_user:
                        unblockUser(conversation);
                        break;
                }
                // Both selecting and cancelling reset the swipe state and clear menuOpen, so the
                // dialog can be opened again.
                touchHelper.reset();
                menuOpen = false;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                touchHelper.reset();
                menuOpen = false;
            }
        });
    }

    private void toggleMute(Conversation toMute) {
        ConversationInfo info = toMute.getConversationInfo();
        // Asks for the opposite of the current muted flag; the adapter changes only when
        // onMuteConversationEvent receives the result.
        jobDispatcher.addJob(new MuteConversationJob(toMute.getId(), info.getId(), !toMute.muted, requestId));
    }

    private void openProfile(Conversation conversation) {
        // The other participant is looked up again when the item is picked, using the same lookup
        // that decided whether the entry was shown.
        Profile otherParticipant = ConversationUtils.findOtherParticipant(conversation.getSafeReferences().getSafeMembers(), currentUserId);

        BaseProfileFragment.startProfile(getContext(), otherParticipant, currentUserId);
    }

    private void blockUser(Conversation conversation) {
        BaseModel otherParticipant = ConversationUtils.findOtherParticipant(conversation.getSafeReferences().getSafeMembers(), currentUserId);

        if (otherParticipant != null) {
            // Block and unblock results are not handled by this class, so the dialog shows the new
            // state only after the stored profile changes.
            jobDispatcher.addJob(new BlockUserJob(otherParticipant.getId(), requestId));
        }
    }

    private void unblockUser(Conversation conversation) {
        BaseModel otherParticipant = ConversationUtils.findOtherParticipant(conversation.getSafeReferences().getSafeMembers(), currentUserId);

        if (otherParticipant != null) {
            jobDispatcher.addJob(new UnblockUserJob(otherParticipant.getId(), requestId));
        }
    }

    /**
     * True when the fragment is detached, has no activity or its activity is finishing; listeners
     * use it before calling getActivity().
     */
    private boolean isFinishingOrDetached() {
        if (isDetached()) {
            return true;
        }
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

}
