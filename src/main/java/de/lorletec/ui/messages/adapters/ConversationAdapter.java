package de.lorletec.ui.messages.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.VerticalImageSpan;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.view.CollageView;
import de.mcshape.R;

import app.callback.Callback;
import app.feed2.ConversationUtils;
import app.feed2.ImageUrls;
import app.di.AndroidInjectionHelper;
import app.image.ImageLoader;
import app.profile.model.Presence;
import app.core.ThemeColors;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

import resources.ColorResolver;
import recycler.ItemHolder;
import recycler.RecyclerSelector;
import app.format.EventDateFormatter;
import app.session.UserSession;

import java.util.Comparator;
import java.util.List;

public class ConversationAdapter extends RecyclerSelector.AdapterBase<Conversation, ConversationAdapter.ConversationViewHolder> {

    ImageLoader imageLoader;
    ThemeColors featureFlags;
    UserSession userSession;
    EventDateFormatter dateFormatter;

    private final Drawable onlineDrawable;
    private final Drawable offlineDrawable;
    private final Drawable videoCallDrawable;
    private final Activity activity;
    private final RequestManager requestManager;
    private final Callback<Integer> selectionListener;
    private final Comparator<? super Conversation> comparator;
    private String currentUserId;
    private ImageSpan mutedSpan;

    private boolean notQuizMe;

    public ConversationAdapter(FragmentActivity activity, String currentUserId,
                               Callback<Integer> selectionListener) {
        super(R.layout.view_profile_group_messages_item);
        this.activity = activity;
        this.requestManager = Glide.with(activity);
        AndroidInjectionHelper.injectActivity(this, activity);
        this.currentUserId = currentUserId;
        this.selectionListener = selectionListener;
        comparator = (o1, o2) -> compareByLatestDate(o1, o2);

        onlineDrawable = ContextCompat.getDrawable(activity, R.drawable.circle_status_online);
        offlineDrawable = ContextCompat.getDrawable(activity, R.drawable.circle_status_offline);

        if (featureFlags.isReady()) {
            videoCallDrawable = TintUtils.tintDrawable(ColorResolver.getDrawable(activity, R.drawable.ic_video),
                    featureFlags.accentColor);
        } else {
            videoCallDrawable = TintUtils.tintDrawableFromRes(R.drawable.ic_video, R.color.primary, activity);
        }

        // the online status indicator is hidden in the quizme app
        notQuizMe = BaseLorleTecApp.getAppType() != BaseLorleTecApp.AppType.quizme;
    }

    private static int compareByLatestDate(Conversation o1, Conversation o2) {
        return -o1.getLatestMessageDate().compareTo(o2.getLatestMessageDate());
    }

    public void removeConversation(String id) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Conversation c = items.get(i);
            if (c.getId().equals(id)) {
                items.remove(c);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public int moveConversationToTop(UserActivity ua) {
        if (EmptyUtils.isEmpty(items)) {
            return -1;
        }
        String cid = ua.getTargetId();
        if (EmptyUtils.isEmpty(cid)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            Conversation c = items.get(i);
            if (c.getId().equals(cid)) {
                c.lastMessageDate = ua.getLatestDate();
                // system messages only update the date
                if (!ua.isSystemMessage()) {
                    c.unreadCount++;
                    c.lastMessageText = ua.getBody();
                    c.hasImage = ua.getMedia() != null
                            && ua.getMedia().getPhoto() != null;
                }
                items.remove(i);
                items.add(0, c);
                return i;
            }
        }

        return -1;
    }

    public void setMuted(String cid, Boolean muted) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Conversation c = items.get(i);
            if (c.getId().equals(cid)) {
                if (c.muted != muted.booleanValue()) {
                    c.muted = muted;
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    public void setMemberStatus(String id, Presence status) {
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Conversation c = items.get(i);
            List<Profile> members = c.getSafeReferences()
                    .getMembers();

            if (EmptyUtils.isEmpty(members) || members.size() > 2) {
                continue;
            }

            for (Profile profile : members) {
                if (profile.getId().equals(id)) {
                    profile.getSafeSettings().setStatus(status);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void updateConversation(Conversation c) {
        if (c == null || c.getId() == null || items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            Conversation existing = items.get(i);
            if (c.getId().equals(existing.getId())) {
                items.set(i, c);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public class ConversationViewHolder extends RecyclerSelector.BaseItemHolder<Conversation> implements ItemHolder {
        private final TextView usernameView;
        private final TextView timestampView;
        private final TextView messageView;
        private final TextView unreadCountView;
        private final ViewGroup rootView;
        private final ImageView avatarView;
        private final CollageView collageView;
        private final ImageView statusView;

        @Keep
        public ConversationViewHolder(View itemView) {
            super(itemView);
            this.usernameView = (TextView) itemView.findViewById(R.id.adapter_profile_messages_tv_username);
            this.avatarView = (ImageView) itemView.findViewById(R.id.adapter_profile_messages_riv_avatar);
            this.collageView = (CollageView) itemView.findViewById(R.id.adapter_profile_messages_cv_avatar);
            this.timestampView = (TextView) itemView.findViewById(R.id.adapter_profile_messages_tv_timestamp);
            this.messageView = (TextView) itemView.findViewById(R.id.adapter_profile_messages_tv_message);
            this.unreadCountView = (TextView) itemView.findViewById(R.id.unread_count);
            this.statusView = (ImageView) itemView.findViewById(R.id.adapter_profile_messages_iv_status);

            rootView = (ViewGroup) itemView.findViewById(R.id.root);

            avatarView.setOnClickListener(this::onAvatarClick);
            itemView.findViewById(R.id.more).setOnClickListener(this::onMoreClick);
            rootView.setOnClickListener(createClickListener(this));

            if (featureFlags.isReady()) {
                // tint the unread badge with the accent color
                TintUtils.setViewBackground(this.unreadCountView, featureFlags.accentColor);
            }

        }

        private void onAvatarClick(View view) {
            openProfile();
        }

        private void onMoreClick(View view) {
            notifySelection();
        }

        private void openProfile() {
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            Conversation conversation = items.get(position);
            if (conversation.isOneToOneType()) {
                BaseProfileFragment.startProfile(activity, ConversationUtils.findOtherParticipant(
                        conversation.getSafeReferences().getSafeMembers(), currentUserId),
                        userSession.getUserId());
            }
        }

        private void notifySelection() {
            if (selectionListener != null) {
                selectionListener.onSuccess(getAdapterPosition());
            }
        }

        private void showCollage(List<Profile> members) {
            avatarView.setVisibility(View.INVISIBLE);

            if (members.size() > 0) {
                collageView.setProfilesAvatars(members);
                collageView.setVisibility(View.VISIBLE);
                collageView.setBackgroundColor(Color.WHITE);
            } else {
                collageView.setVisibility(View.INVISIBLE);
            }
        }

        public View getRootView() {
            return rootView;
        }

        public View getItemView() {
            return itemView;
        }

        @Override
        public void bind(Conversation item) {
            String title;
            List<Profile> members = item.getSafeReferences().getSafeMembers();
            Profile otherMember = null;
            if (item.isGroup()) {
                String avatarUrl = item.getThumb(imageLoader.avatarSize);
                if (EmptyUtils.isEmpty(avatarUrl)) {
                    showCollage(members);
                } else {
                    collageView.setVisibility(View.INVISIBLE);
                    avatarView.setVisibility(View.VISIBLE);
                    imageLoader.loadWithManager(requestManager, avatarUrl, avatarView);
                }
                if (EmptyUtils.isEmpty(item.getTitle())) {
                    title = ConversationUtils.conversationTitle(members, currentUserId);
                } else {
                    title = item.getTitle();
                }
            } else {
                collageView.setVisibility(View.INVISIBLE);
                avatarView.setVisibility(View.VISIBLE);

                Poi occasion = item.getSafeReferences().getPoi();
                otherMember = ConversationUtils.findOtherParticipant(members, currentUserId);
                if (occasion != null) {
                    otherMember.setMedia(occasion.getMedia());
                    title = occasion.getTitle();
                } else {
                    if (EmptyUtils.isEmpty(item.getTitle())) {
                        title = ConversationUtils.conversationTitle(members, currentUserId);
                    } else {
                        title = item.getTitle();
                    }
                }

                String avatarUrl = item.getThumb(imageLoader.avatarSize);
                if (EmptyUtils.isEmpty(avatarUrl)) {
                    if (otherMember == null) {
                        imageLoader.loadWithManager(requestManager, null, avatarView);
                    } else {
                        imageLoader.loadWithManager(requestManager,
                                ImageUrls.getAvatarUrl(otherMember.getMedia(),
                                        otherMember.getId(), imageLoader.avatarSize), avatarView);
                    }
                } else {
                    imageLoader.loadWithManager(requestManager, avatarUrl, avatarView);
                }
            }

            if (item.muted) { // add icon and set muted
                if (mutedSpan == null) {
                    Drawable drawable = TintUtils.tintDrawableFromRes(R.drawable.ic_sound_off, R.color.color_inactive,
                            itemView.getContext());
                    int s = (int) usernameView.getTextSize();
                    drawable.setBounds(0, 0, s, s);
                    mutedSpan = new VerticalImageSpan(drawable, 0);
                }

                SpannableStringBuilder b = new SpannableStringBuilder(title);
                b.append("  ");
                b.setSpan(mutedSpan, title.length() + 1,
                        title.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                usernameView.setText(b);
            } else {
                usernameView.setText(title);
            }

            if (item.unreadCount == 0) {
                unreadCountView.setVisibility(View.GONE);
            } else {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(Integer.toString(item.unreadCount));
            }

            if (item.lastMessageDate != null) {
                if (item.hasImage) {
                    messageView.setText(R.string.image);
                } else {
                    messageView.setText(item.lastMessageText);
                }
                timestampView.setVisibility(View.VISIBLE);
                timestampView.setText(dateFormatter.formatDate(item.lastMessageDate));
            } else {
                messageView.setText(R.string.no_messages);
                timestampView.setVisibility(View.GONE);
            }

            if (otherMember != null) {
                // get the status of the other member and set the status drawable
                if (otherMember.getSafeSettings().getStatus() == Presence.online) {
                    statusView.setImageDrawable(onlineDrawable);
                } else {
                    statusView.setImageDrawable(offlineDrawable);
                }
                statusView.setVisibility(notQuizMe ? View.VISIBLE : View.GONE);
            } else {
                if (item.is_video_call) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setImageDrawable(videoCallDrawable);
                } else {
                    statusView.setVisibility(View.GONE);
                }
            }

            itemView.setTag(item.getId());
        }

    }
}
