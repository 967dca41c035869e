/*
 * A full-screen dialog that lets the user pick profiles, either to start a new one-to-one or group
 * chat (optionally a video call) or to edit the members of an existing conversation. The int mode
 * drives the whole flow. onCreate reads the arguments or saved state and derives existingMembers
 * and excludedProfiles. onActivityCreated builds the member adapter and fires a first search.
 * After that, each text change schedules a debounced FriendsJob whose ProfileListByNameRequest
 * result refills the adapter. The Next button calls submit, which either diffs the selection
 * against existingMembers and dispatches a ConversationMembersJob, or moves from picking (mode 0)
 * to group info (mode 1) and then opens the chat. updateLayout switches the visible views to match
 * the mode.
 */
package de.lorletec.ui.messages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.core.jobs.conversation.ConversationMembersJob;
import de.lorletec.core.jobs.profile.FriendsJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.user.Profile;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.base.BaseSessionFragment;
import de.lorletec.ui.messages.adapters.GroupCreateAdapter;
import de.lorletec.ui.messages.adapters.MemberSelectionAdapter;
import de.mcshape.R;

import app.core.ThemeColors;

import core.requests.ProfileListByNameRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.media.StreamSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.binding.DialogChatChooserBinding;

import app.ui.TintUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import app.ui.BitmapUtils;
import app.ui.SimpleTextWatcher;

import app.feed2.ImageUtils;

import app.settings.AppSettings;

import recycler.RecyclerSelector;

import resources.ColorResolver;

/**
 * Dialog to choose the members of a new chat or to change the members of an existing group chat.
 */
public class ChatChooserFragment extends BaseSessionFragment<DialogChatChooserBinding> {

    /**
     * Created in onActivityCreated only for modes 0, 2 and 3, so it stays null when the dialog
     * starts in mode 1.
     */
    private MemberSelectionAdapter memberAdapter;
    private GroupCreateAdapter groupAdapter;
    // 0: default, 1: group info, 2: search, 3: edit members
    private int mode;
    /**
     * The profiles taken into a new chat. submit fills it from the adapter in mode 0, and onCreate
     * makes it a copy of existingMembers in mode 3; the group step shows it and
     * onParticipantRemoved shrinks it.
     */
    private ArrayList<Profile> selectedProfiles;
    /**
     * Built only in mode 2 with a conversation. It maps profile id to profile for every member
     * except the owner.
     */
    private HashMap<String, Profile> excludedProfiles;
    /**
     * The conversation's member profiles with the owner's entry removed; it stays null when there
     * is no conversation.
     */
    private ArrayList<Profile> existingMembers;
    private Conversation conversation;
    /**
     * Compared against member profile ids and against conversation.getOwner().
     */
    private String owner;
    /**
     * Created lazily on the main looper by the first scheduleSearch call.
     */
    private Handler searchHandler;

    /**
     * The latest text from the search field; null or empty text sends an empty query.
     */
    private CharSequence searchQuery;
    /**
     * Set directly on the instance by showChooser and never put into the arguments or saved state,
     * so an instance recreated by the system has no listener and submit takes the new-chat path.
     */
    private MemberChangeListener listener;
    private boolean videoCall;
    private Image groupImage;
    /**
     * Placeholder image for the group step, built once and reused on each later entry.
     */
    private Bitmap groupBitmap;
    private Drawable clearIcon;
    /**
     * Width in pixels, measured from the right edge of the search field, in which a touch counts
     * as a tap on the clear icon; set in onViewCreated.
     */
    private int clearIconThreshold;
    private RecyclerSelector<Profile, GroupCreateAdapter.ViewHolder> groupSelector;

    /**
     * Package-private so ChatChooserFieldInjector can assign it. It must be set before onViewReady
     * and pickImage, both of which dereference it.
     */
    ThemeColors textStyle;
    AppSettings settings;

    /**
     * The runnable is posted with a delay, so it checks that the fragment is still attached and
     * the activity is alive before dispatching the search job.
     */
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
                dispatchAction(new FriendsJob(EmptyUtils.isEmpty(searchQuery) ? "" : searchQuery.toString(), sessionId));
            }
        }
    };

    /**
     * True for a new chat (no conversation) and for modes 2 and 3. For example, an existing
     * conversation opened in mode 0 gives false, and the list then only shows existing members.
     */
    private boolean isSelectionAllowed() {
        return conversation == null || (mode == 2 || mode == 3);
    }

    /**
     * Built on each entry to the group info step so it shows the current selection.
     */
    private void initGroupSelector() {
        groupAdapter = new GroupCreateAdapter(getContext(), selectedProfiles);
        groupSelector = new RecyclerSelector<>(binding.profiles, groupAdapter, false, false);
        // A click on a row removes that profile from selectedProfiles through
        // onParticipantRemoved.
        groupSelector.setOnItemClickListener(this::onParticipantRemoved);
    }

    /**
     * Only the conversation's owner can change members; submit's member diff runs only when this
     * returns true.
     */
    private boolean isOwner() {
        return conversation != null && !EmptyUtils.isEmpty(owner) && conversation.getOwner().equals(owner);
    }

    private void onImageClicked(View view) {
        pickImage();
    }

    private void onCloseClicked(View view) {
        onBackClicked();
    }

    private void onNextClicked(View view) {
        submit();
    }

    private void onParticipantRemoved(Profile profile, int position, View view, RecyclerView.ViewHolder viewHolder) {
        selectedProfiles.remove(profile);
        // Uses the same "Participants: n" label format as showParticipantsLayout.
        binding.participants.setText(getString(R.string.participants) + ": " + selectedProfiles.size());
    }

    /**
     * Mode 3 never searches, because its list is fixed to the current members. A read-only view
     * lists existingMembers without any network call. Otherwise the search is debounced: any
     * pending run is cancelled and reposted. For example, typing "a" then "b" within 500 ms
     * cancels the first post, so only one FriendsJob runs, with "ab". An empty query or a zero
     * delay runs at once.
     */
    private void scheduleSearch(long delay) {
        if (mode == 3) {
            return;
        }
        if (!isSelectionAllowed()) {
            memberAdapter.setItems(existingMembers);
        } else {
            if (searchHandler != null) {
                searchHandler.removeCallbacks(searchRunnable);
            } else {
                searchHandler = new Handler(Looper.getMainLooper());
            }
            if (delay == 0 || EmptyUtils.isEmpty(searchQuery)) {
                searchHandler.post(searchRunnable);
            } else {
                searchHandler.postDelayed(searchRunnable, delay);
            }
        }
    }

    /**
     * Going back from the group step reattaches memberAdapter to the list, because
     * initGroupSelector put groupAdapter there. Pressing back in any other mode closes the dialog.
     */
    private void onBackClicked() {
        if (mode == 1) {
            mode = 0;
            new RecyclerSelector<>(binding.profiles, memberAdapter);
            updateLayout();
        } else {
            dismiss();
        }
    }

    private void pickImage() {
        BaseImageUploadDialogFragment.builder(getChildFragmentManager(), sessionId).type(StreamSource.NO_ACTION_NO_TITLES)
                .configuration(textStyle).listener(new BaseImageUploadDialogFragment.ImageSelectedListener() {
            @Override
            public boolean accept(Image image) {
                // Stored for openChat. The placeholder's border is dropped once a real image is
                // shown.
                groupImage = image;
                binding.groupImage.setBorderWidth(0f);
                ImageUtils.displayImage(getContext(), binding.groupImage, image);
                return true;
            }
        }).show();
    }

    private void submit() {
        // Edit path: with a listener the dialog always closes, unless the owner left the selection
        // empty.
        if (listener != null) {
            Map<String, Profile> map;
            if (isOwner()) {

                // Mode 3 builds an id-to-profile map from the adapter's selected list; the other
                // modes use the adapter's selectedProfiles map directly.
                if (mode == 3) {
                    if (memberAdapter.selectedProfiles.isEmpty()) {
                        map = new HashMap<>(0);
                    } else {
                        map = new HashMap<>(memberAdapter.getSelectedProfiles().size());
                        for (Profile p : memberAdapter.getSelectedProfiles()) {
                            map.put(p.getId(), p);
                        }
                    }
                } else {
                    map = memberAdapter.selectedProfiles;
                }

                // An empty selection shows a toast and keeps the dialog open.
                if (EmptyUtils.isEmpty(map)) {
                    Toast.makeText(getContext(), R.string.please_select_at_least_one_user, Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean changed = false;

                ArrayList<Profile> added = new ArrayList<>();
                ArrayList<Profile> removed = new ArrayList<>();

                // Existing member ids collected into a set, so each selected id is checked in
                // constant time.
                HashSet<String> existing = new HashSet<>(existingMembers.size());
                for (Profile p : existingMembers) {
                    existing.add(p.getId());
                }

                // check if we need to add
                for (Map.Entry<String, Profile> entry : map.entrySet()) {
                    if (!existing.contains(entry.getKey())) {
                        added.add(entry.getValue());
                        changed = true;
                    }
                }
                // check if we need to remove
                for (Profile p : existingMembers) {
                    if (!map.containsKey(p.getId())) {
                        removed.add(p);
                        changed = true;
                    }
                }

                // only submit if something changed
                if (changed) {
                    // The listener is told right after the job is dispatched, without waiting for
                    // its result.
                    dispatchAction(new ConversationMembersJob(conversation.getId(), added, removed, sessionId));
                    listener.onMembersChanged(added, removed);
                }
            }
            dismiss();
        } else if (mode == 1) {
            // Group step: the typed name becomes the group name, and an empty field gives an empty
            // string.
            String groupName = binding.groupName.getText().toString();
            openChat(groupName);
        } else {
            // Picking step: exactly one profile without a video call opens a one-to-one chat with
            // no group name. Two or more profiles, or any video call even with one profile, go on
            // to the group info step.
            selectedProfiles = memberAdapter.getSelectedProfiles();
            if (EmptyUtils.isEmpty(selectedProfiles)) {
                Toast.makeText(getContext(), R.string.please_select_at_least_one_user, Toast.LENGTH_SHORT).show();
            } else if (selectedProfiles.size() == 1 && !videoCall) {
                openChat(null);
            } else {
                mode = 1;
                initGroupSelector();
                updateLayout();
            }
        }
    }

    /**
     * Called by the search field's text watcher on every change, with a 500 ms debounce.
     */
    private void updateSearch(CharSequence cs) {
        searchQuery = cs;
        scheduleSearch(500);
        updateClearIcon();
    }

    private boolean onSearchTouch(View v, MotionEvent event) {
        // Reacts only to ACTION_DOWN in the rightmost clearIconThreshold pixels. For example, a
        // width of 600 and a threshold of 60 accept x greater than 540.
        if (event.getAction() != MotionEvent.ACTION_DOWN || event.getX() <= v.getWidth() - clearIconThreshold) {
            return false;
        }

        if (binding.search.hasFocus()) {
            // Clearing the text also fires afterTextChanged, so an empty-query search runs at once
            // through updateSearch.
            binding.search.setText("");
            updateClearIcon();
            return true;
        }

        // Returning false lets the EditText handle the touch normally.
        return false;
    }

    /**
     * Mode 2 layout: search visible, group fields hidden, list anchored below the search field,
     * back labelled Close.
     */
    private void showSearchLayout() {
        binding.search.setVisibility(View.VISIBLE);
        binding.addImageTitle.setVisibility(View.GONE);
        binding.participants.setVisibility(View.GONE);
        binding.groupName.setVisibility(View.GONE);
        binding.groupImage.setVisibility(View.GONE);
        binding.divider1.setVisibility(View.GONE);
        binding.divider2.setVisibility(View.GONE);
        binding.back.setVisibility(View.VISIBLE);
        ((ConstraintLayout.LayoutParams) binding.profiles.getLayoutParams()).topToBottom =
                R.id.search;
        binding.back.setText(R.string.close);
        binding.next.setText(R.string.next);
    }

    private void showParticipantsLayout() {
        binding.search.setVisibility(View.GONE);
        binding.addImageTitle.setVisibility(View.VISIBLE);
        binding.participants.setVisibility(View.VISIBLE);
        binding.groupName.setVisibility(View.VISIBLE);
        binding.groupImage.setVisibility(View.VISIBLE);
        // The icon is 20% of the root view's width, for example 216 px on a 1080 px view, so the
        // view must already be measured. Re-entering this step redraws the placeholder but leaves
        // groupImage as it was.
        if (groupBitmap == null) {
            Drawable d = ColorResolver.getDrawable(getContext(), R.drawable.ic_outline_people_24);
            int icon = (int) (getView().getWidth() * 0.2f);
            groupBitmap = BitmapUtils.fromDrawable(d, icon, ViewUtils.dpToPx(getResources(), 16));
        }
        binding.groupImage.setBorderWidth((float) ViewUtils.dpToPx(getResources(), 12)); // a width in px, not a dimension resource
        binding.groupImage.setImageBitmap(groupBitmap);
        binding.divider1.setVisibility(View.VISIBLE);
        binding.divider2.setVisibility(View.VISIBLE);
        ((ConstraintLayout.LayoutParams) binding.profiles.getLayoutParams()).topToBottom =
                R.id.participants;
        binding.back.setText(R.string.back);
        binding.next.setText(R.string.create);
        binding.participants.setText(getString(R.string.participants) + ": " + selectedProfiles.size());
    }

    /**
     * Mode 3 layout: search and group fields hidden, Next labelled Save. The back label is left as
     * it was.
     */
    private void showSaveLayout() {
        binding.search.setVisibility(View.GONE);
        binding.addImageTitle.setVisibility(View.GONE);
        binding.participants.setVisibility(View.GONE);
        binding.groupName.setVisibility(View.GONE);
        binding.groupImage.setVisibility(View.GONE);
        binding.divider1.setVisibility(View.GONE);
        binding.divider2.setVisibility(View.GONE);
        binding.back.setVisibility(View.VISIBLE);
        ((ConstraintLayout.LayoutParams) binding.profiles.getLayoutParams()).topToBottom =
                R.id.search;
        binding.next.setText(R.string.save_first_capital);
    }

    /**
     * Mode 0 layout: same as the search layout, except that the back button's visibility is not
     * touched.
     */
    private void showDefaultLayout() {
        binding.search.setVisibility(View.VISIBLE);
        binding.addImageTitle.setVisibility(View.GONE);
        binding.participants.setVisibility(View.GONE);
        binding.groupName.setVisibility(View.GONE);
        binding.groupImage.setVisibility(View.GONE);
        binding.divider1.setVisibility(View.GONE);
        binding.divider2.setVisibility(View.GONE);
        ((ConstraintLayout.LayoutParams) binding.profiles.getLayoutParams()).topToBottom =
                R.id.search;
        binding.back.setText(R.string.close);
        binding.next.setText(R.string.next);
    }

    /**
     * Shows the chooser for the given conversation and mode.
     */
    public static void showChooser(FragmentManager fm, String owner, Conversation conversation, boolean video,
                                   int mode, MemberChangeListener memberChangeListener) {
        // The keys must match those read in onCreate and written in onSaveInstanceState.
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        args.putString("owner", owner);
        args.putBoolean("EXTRA_VIDEO_CALL", video);
        args.putInt("EXTRA_MODE", mode);
        ChatChooserFragment fragment = new ChatChooserFragment();
        fragment.setArguments(args);
        fragment.listener = memberChangeListener;
        fragment.show(fm, "chat_chooser_tag");
    }

    /**
     * Create a new conversation
     */
    public static void showNewChooser(FragmentManager fm, String owner, boolean video) {
        // Mode 0 with no conversation and no listener, so submit takes the new-chat path.
        showChooser(fm, owner, null, video, 0, null);
    }

    public interface MemberChangeListener {
        void onMembersChanged(ArrayList<Profile> added, ArrayList<Profile> removed);
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, which onViewCreated sets to 18dp;
     * the icon shows only while there is text.
     */
    public void updateClearIcon() {
        if (EmptyUtils.isEmpty(binding.search.getText().toString())) {
            binding.search.setCompoundDrawables(null, null, null, null);
        } else {
            binding.search.setCompoundDrawables(null, null, clearIcon, null);
        }
    }

    @Override
    public int getTheme() {
        return R.style.DefaultAlertDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // we remove the title
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Resizes the window for the soft keyboard, so the list and buttons stay reachable while
        // typing.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return d;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // Wires the buttons, the clear-icon touch and the text watcher that drives the search.
        binding = DialogChatChooserBinding.inflate(inflater, container, false);

        binding.groupImage.setOnClickListener(this::onImageClicked);
        binding.back.setOnClickListener(this::onCloseClicked);
        binding.next.setOnClickListener(this::onNextClicked);
        binding.search.setOnTouchListener(this::onSearchTouch);
        binding.search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSearch(s);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mode 1 gets no adapter here; existingMembers and excludedProfiles may be null when there
        // is no conversation.
        if (mode == 0 || mode == 2 || mode == 3) {
            memberAdapter = new MemberSelectionAdapter(getActivity(), isSelectionAllowed(),
                    existingMembers, excludedProfiles, mode);
            new RecyclerSelector<>(binding.profiles, memberAdapter);
        }
        ViewUtils.showKeyboard(getContext(), binding.search);
        // The first search runs immediately with the current query.
        scheduleSearch(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; both use the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("EXTRA_MODE");
            owner = savedInstanceState.getString("owner");
            conversation = savedInstanceState.getParcelable("conversation");
            videoCall = savedInstanceState.getBoolean("EXTRA_VIDEO_CALL", false);

            if (conversation != null) {
                existingMembers = new ArrayList<>();
                existingMembers.addAll(conversation.getMemberProfiles());
                // Mode 2 removes the owner through the iterator, which is the only way to remove
                // during iteration without a ConcurrentModificationException. Every other member
                // goes into excludedProfiles.
                if (mode == 2) {
                    int limit = existingMembers.size() - 1;
                    excludedProfiles = new HashMap<>(limit);
                    for (Iterator<Profile> iterator = existingMembers.iterator(); iterator.hasNext(); ) {
                        Profile p = iterator.next();
                        if (p.getId().equals(owner)) {
                            iterator.remove();
                        } else {
                            excludedProfiles.put(p.getId(), p);
                        }
                    }
                } else {
                    // Removes the first owner entry only, and breaks immediately, because
                    // continuing the for-each over the modified list would throw a
                    // ConcurrentModificationException.
                    for (Profile p : existingMembers) {
                        if (p.getId().equals(owner)) {
                            existingMembers.remove(p);
                            break;
                        }
                    }
                }
                if (mode == 3) {
                    // Create a new list
                    selectedProfiles = new ArrayList<>(existingMembers);
                }
            }
        }
    }

    private void openChat(String groupName) {
        // Passes selectedProfiles and any picked groupImage, then closes the chooser.
        if (videoCall) {
            VideoChat.startForProfiles(getActivity(), groupName, groupImage, selectedProfiles);
        } else {
            ChatActivity.startWithParticipants(getActivity(), groupName, groupImage, selectedProfiles);
        }
        dismiss();
    }

    private void updateLayout() {
        // Unknown mode values leave the layout unchanged.
        switch (mode) {
            case 0:
                showDefaultLayout();
                break;
            case 1:
                showParticipantsLayout();
                break;
            case 3:
                showSaveLayout();
                break;
            case 2:
                showSearchLayout();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryFollowersEvent(ProfileListByNameRequest event) {
        if (memberAdapter == null || event.showToast(getContext())) {
            return;
        }
        memberAdapter.setItems(event.value);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("owner", owner);
        outState.putParcelable("conversation", conversation);
        // Only these four values are saved, so mode 1 is stored as 0 and a recreated dialog
        // restarts at the picking step.
        outState.putInt("EXTRA_MODE", mode == 1 ? 0 : mode);
        outState.putBoolean("EXTRA_VIDEO_CALL", videoCall);
    }

    @Override
    public void onStart() {
        super.onStart();
        // make the dialog fill the screen
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog; otherwise the window is
        // stretched to fill the screen.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clearIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_close, R.color.hint_text, getContext());
        int size = ViewUtils.dpToPx(getResources(), 18);
        clearIcon.setBounds(0, 0, size, size);
        // The threshold uses the icon's intrinsic width plus the right padding, not its 18dp
        // bounds. For example, 24 px of padding and a 72 px icon make the rightmost 96 px clear
        // the field.
        clearIconThreshold = binding.search.getPaddingRight() + clearIcon.getIntrinsicWidth();

        binding.profiles.setLayoutManager(new LinearLayoutManager(getContext()));
        // In a read-only view, Next and search are hidden before updateLayout runs.
        if (!isSelectionAllowed()) {
            binding.next.setVisibility(View.GONE);
            binding.search.setVisibility(View.GONE);
        }

        updateLayout();
    }

    @Override
    protected void onViewReady() {
        // The button is recoloured only when the injected textStyle reports ready.
        if (textStyle.isReady()) {
            TintUtils.setTextAndBackground(binding.next, textStyle.buttonTextColor, textStyle.primaryColor);
        }
    }
}
