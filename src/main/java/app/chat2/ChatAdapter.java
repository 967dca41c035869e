/*
 * Turns a conversation's user activities into a chat list with day headers, and shows each item as
 * a date header, a received message or an own message. buildMessages inserts the date headers and
 * tags each message as SYSTEM, OWN or SENDER by comparing its owner with the session user.
 * getItemViewType maps those tags to view types, and onBindViewHolder fills each holder from them.
 * Binding also has side effects: it reports unseen messages through the listener and asks for
 * profiles that are not yet known. Profiles, conversation info and the message flags are shared
 * state that the mark-by-id methods update before rows are rebound.
 */
package app.chat2;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.conversation.ConversationInfo;
import de.lorletec.core.model.conversation.ConversationMessage;
import de.lorletec.core.model.conversation.ConversationMessageTypeEnum;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.GalleryResults;
import de.mcshape.R;

import conversation.ConversationType;

import app.di.AndroidInjectionHelper;
import app.feed2.ConversationUtils;
import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.image.ImageLoader;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ChatAdapter extends RecyclerSelector.AdapterBase<ConversationMessage, RecyclerSelector.BaseViewHolder> {

    /**
     * Callbacks the hosting screen must implement; each is invoked on the bind or long-click path,
     * so implementations run while the list is being laid out or touched.
     */
    public interface ChatListener {
        void onMessageSeen(UserActivity message);

        /**
         * User needs to get a profile, for example profiles are not loaded yet.
         */
        void onProfileMissing(String userId);

        void onMessageLongClick(ConversationMessage message, View view);
    }

    /**
     * Avatar edge length in pixels, read from a dimension resource and passed to ImageUrls when
     * building avatar URLs.
     */
    private final int avatarSize;
    /**
     * Corner radius for inline chat images: 8dp converted to pixels for the current screen
     * density.
     */
    private final int cornerRadius;
    private final ChatListener listener;

    private Activity activity;
    /**
     * Profiles keyed by profile id; rows whose owner is missing from here trigger onProfileMissing
     * until addProfiles supplies it.
     */
    private HashMap<String, Profile> profiles = new HashMap<>();

    private Pattern urlPattern;
    private RequestManager requestManager;

    private final String seenLabel;
    private final String receivedLabel;
    private final String deliveredLabel;
    /**
     * Captured once in the constructor, so later session changes do not alter how messages are
     * split into OWN and SENDER.
     */
    private String ownUserId;
    private final boolean isQuizme;
    private ConversationType conversationType;
    private ConversationInfo conversationInfo;

    @Inject
    ImageLoader imageLoader;
    @Inject
    UserSession session;

    public ChatAdapter(Activity activity, ChatAdapter.ChatListener listener, Conversation conversation, ArrayList<Profile> profiles) {
        super(R.layout.view_chat_item_right);
        // Injection must run before session.getUserId() below, because session is an injected
        // field and is unset until this call.
        AndroidInjectionHelper.injectContext(this, activity);
        isQuizme = BaseLorleTecApp.getAppType() == BaseLorleTecApp.AppType.quizme;
        avatarSize = (int) activity.getResources().getDimension(R.dimen.avatar_small_size);
        this.activity = activity;
        this.listener = listener;
        this.urlPattern = Pattern.compile("(https{0,1}://\\S+?\\.(png|jpg))");
        this.requestManager = Glide.with(activity);
        this.cornerRadius = ViewUtils.dpToPx(activity, 8);
        seenLabel = activity.getString(R.string.seen);
        receivedLabel = activity.getString(R.string.received);
        deliveredLabel = activity.getString(R.string.delivered);
        ownUserId = session.getUserId();
        // Fills the map only when profiles were given; if two profiles share an id, the later one
        // wins here, unlike addProfiles where the first one stays.
        if (!EmptyUtils.isEmpty(profiles)) {
            this.profiles = new HashMap<>();
            for (Profile profile : profiles) {
                this.profiles.put(profile.getId(), profile);
            }
        }
        setConversation(conversation);
    }


    /**
     * Takes activity and creates message and timestamp items for the list.
     */
    public ArrayList<ConversationMessage> buildMessages(List<UserActivity> activities) {
        ArrayList<ConversationMessage> result = new ArrayList<>();
        // time stamps
        ArrayList<UserActivity> items = new ArrayList<>(activities);
        // One reference time is used for every header, so all relative labels in a single build
        // agree.
        long now = DateTime.now().getMillis();
        // Walks backwards and inserts each header at index i of the copy. Indices below i are
        // still the same in both lists, so later inserts land in the right place. Example: [A Mon,
        // B Mon, C Tue] gives a header before C at i=2, then the leading header, which results in
        // [Mon, A, B, Tue, C]. Items with an empty id are not given a header in front of them.
        for (int i = activities.size() - 1; i > 0; i--) {
            UserActivity a1 = activities.get(i);
            if (EmptyUtils.isEmpty(a1.getId())) {
                continue;
            }
            UserActivity a2 = activities.get(i - 1);
            DateTime d1 = new DateTime(a1.getLatestDate());
            DateTime d2 = new DateTime(a2.getLatestDate());
            // compare year, month and day
            if (d1.getDayOfYear() != d2.getDayOfYear() || d1.getMonthOfYear() != d2.getMonthOfYear() || d1.getYear() != d2.getYear()) {
                // A synthetic activity with no id; its empty id is what later classifies it as
                // SYSTEM in the loop below.
                UserActivity timestamp = new UserActivity();
                timestamp.setCreated(d1.withTimeAtStartOfDay().toDate());
                timestamp.setBody(formatRelativeTime(d1.getMillis(), now));
                items.add(i, timestamp);
            }
        }
        // The first day gets its header here, because the loop only adds headers where the day
        // changes. It uses the created date, while the loop compares latest dates.
        if (items.size() > 0) {
            UserActivity timestamp = new UserActivity();
            Date created = items.get(0).getCreated();
            timestamp.setCreated(new LocalDate(created).toDate());
            timestamp.setBody(formatRelativeTime(created.getTime(), now));
            items.add(0, timestamp);
        }

        // add all items, but differentiate between own and sent by the other.
        for (UserActivity userActivity : items) {
            ConversationMessage message = new ConversationMessage(userActivity, conversationInfo);
            // Date headers and system entries become SYSTEM items with text from
            // ConversationUtils; everything else is OWN when its owner matches the session user,
            // otherwise SENDER.
            if (message.isSystem || EmptyUtils.isEmpty(message.getId())) { // system message or date header
                message.setConversationMessageTypeEnum(ConversationMessageTypeEnum.SYSTEM);
                message.setText(ConversationUtils.systemMessageText(activity, message));
            } else {

                if (ownUserId.equals(userActivity.getOwnerId())) {
                    message.setConversationMessageTypeEnum(ConversationMessageTypeEnum.OWN);
                } else {
                    message.setConversationMessageTypeEnum(ConversationMessageTypeEnum.SENDER);
                }
            }
            result.add(message);
        }
        return result;
    }

    /**
     * A null conversation is ignored and the previous type and info are kept. When there is no
     * info but lastReadAt is set, a bare ConversationInfo carrying only lastReadAt is created so
     * that built messages can still use it.
     */
    public void setConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        conversationType = conversation.getConversationType();
        conversationInfo = conversation.getConversationInfo();
        if (conversationInfo == null && conversation.lastReadAt != null) {
            conversationInfo = new ConversationInfo();
            conversationInfo.lastReadAt = conversation.lastReadAt;
        }
    }

    /**
     * Rebuilds the whole list, headers included, and replaces the adapter items.
     */
    public void setActivities(List<UserActivity> activities) {
        setItems(buildMessages(activities), false);
    }

    /**
     * Only real messages count: system items and id-less date headers are never unread, so they
     * never reach onMessageSeen.
     */
    private boolean isUnread(ConversationMessage message) {
        return message != null && !message.isSystem && !EmptyUtils.isEmpty(message.getId()) && !message.isRead();
    }

    /**
     * Returns the index of the message it just flagged as read, so the caller can refresh that one
     * row. It returns -1 when the id is empty, the list is empty, no message matches, or the
     * message was already read, so repeated calls cause no extra refresh.
     */
    public int markReadById(String activityId) {
        if (EmptyUtils.isEmpty(activityId) || EmptyUtils.isEmpty(items)) {
            return -1;
        }
        // check every message in our list
        for (int i = 0; i < items.size(); i++) {
            ConversationMessage m = items.get(i);
            if (activityId.equals(m.getId())) {
                if (m.isRead()) {
                    return -1;
                }
                m.setRead(true);
                return i;
            }
        }
        return -1;
    }

    /**
     * Same contract as markReadById, but for the received flag.
     */
    public int markReceivedById(String activityId) {
        if (EmptyUtils.isEmpty(activityId) || EmptyUtils.isEmpty(items)) {
            return -1;
        }
        // check every message in our list
        for (int i = 0; i < items.size(); i++) {
            ConversationMessage m = items.get(i);
            if (activityId.equals(m.getId())) {
                if (m.isReceived()) {
                    return -1;
                }
                m.setReceived(true);
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts items with an id, which excludes date headers but includes system messages that carry
     * an id.
     */
    public int countMessages() {
        if (EmptyUtils.isEmpty(items)) {
            return 0;
        }
        int result = 0;
        for (ConversationMessage item : items) {
            if (!EmptyUtils.isEmpty(item.getId())) {
                result++;
            }
        }
        return result;
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the date/system header, 1 is a received message and 2 is an own message;
        // these values must stay in step with getItemViewType.
        if (viewType == 0) {
            return new ChatAdapter.HeaderViewHolder(parent, R.layout.view_chat_header);
        } else if (viewType == 1) {
            return new ChatAdapter.ReceivedViewHolder(parent, R.layout.view_chat_item_left, conversationType);
        } else {
            // Own messages use layoutRes rather than a literal layout id.
            return new ChatAdapter.OwnViewHolder(parent, layoutRes);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ConversationMessage message = items.get(position);
        // An enum value that is not handled falls through to 0 and is drawn as a header.
        switch (message.getConversationMessageTypeEnum()) {
            case SYSTEM:
                return 0;
            case OWN:
                return 2;
            case SENDER:
                return 1;
        }
        return 0;
    }

    public void addProfile(Profile profile) {
        addProfiles(java.util.Collections.singletonList(profile));
    }

    /**
     * Existing entries are kept and only new ids are added. The full refresh then rebinds rows
     * that were showing no username or avatar while their profile was missing.
     */
    public void addProfiles(List<Profile> profiles) {
        for (Profile profile : profiles) {
            if (!this.profiles.containsKey(profile.getId())) {
                this.profiles.put(profile.getId(), profile);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerSelector.BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // bindImages adds a new image view on every bind, so the holder is emptied here to stop
        // recycled rows from collecting several images.
        if (holder instanceof ChatAdapter.ReceivedViewHolder) {
            ((ChatAdapter.ReceivedViewHolder) holder).imagesHolder.removeAllViews();
        } else if (holder instanceof ChatAdapter.OwnViewHolder) {
            ((ChatAdapter.OwnViewHolder) holder).imagesHolder.removeAllViews();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerSelector.BaseViewHolder holder, int position, ConversationMessage message) {
        if (holder == null) {
            return;
        }
        if (getItemViewType(position) == 0) {
            TextView tv = (TextView) ((ChatAdapter.HeaderViewHolder) holder).itemView;
            tv.setText(message.getText());
            // Binding a row counts as seeing it; the read flag is set right after reporting so
            // that later rebinds do not report the same message again.
            if (isUnread(message)) {
                listener.onMessageSeen(message.getUserActivity());
                message.setRead(true);
            }
            return;
        }
        if (getItemViewType(position) == 1) {
            ChatAdapter.ReceivedViewHolder vh = (ChatAdapter.ReceivedViewHolder) holder;
            boolean hasImages = bindImages(vh.imagesHolder, message);
            // In the quizme app the message view's parent is hidden instead of the message view
            // itself, removing the whole question container when an image is shown.
            if (isQuizme) {
                View question = (View) vh.messageView.getParent();
                question.setVisibility(hasImages ? View.GONE : View.VISIBLE);
            } else {
                vh.messageView.setVisibility(hasImages ? View.GONE : View.VISIBLE);
            }
            if (!hasImages) {
                vh.messageView.setText(message.getText());
            }
            // A null timestamp leaves the previous text in place, which a recycled holder may
            // still show.
            Date timestamp = message.getTimestamp();
            if (timestamp != null) {
                vh.timestampView.setText(DateFormatUtils.formatTimeOfDay(timestamp));
            }
            Profile profile = profiles.get(message.getOwnerId());
            // With no profile the username is hidden and avatarUrl stays null; the row is drawn
            // again once addProfiles triggers notifyDataSetChanged.
            if (profile == null) {
                // request the missing profile
                listener.onProfileMissing(message.getOwnerId());
                vh.usernameView.setVisibility(View.GONE);
            }
            String avatarUrl = null;
            if (profile != null) {
                avatarUrl = ImageUrls.getAvatarUrl(profile.getMedia(), profile.getId(), avatarSize);
                // Usernames are shown only in group conversations, where several senders share the
                // list.
                if (conversationType == ConversationType.GROUP) {
                    vh.usernameView.setVisibility(View.VISIBLE);
                    vh.usernameView.setText(profile.getUsername());
                } else {
                    vh.usernameView.setVisibility(View.GONE);
                }
            }
            imageLoader.loadWithManager(requestManager, avatarUrl, vh.avatarView);
            if (isUnread(message)) {
                listener.onMessageSeen(message.getUserActivity());
                message.setRead(true);
            }
            return;
        }
        if (getItemViewType(position) == 2) {
            ChatAdapter.OwnViewHolder vh = (ChatAdapter.OwnViewHolder) holder;
            final String text = message.getText();
            vh.messageView.setText(text);
            boolean hasImages = bindImages(vh.imagesHolder, message);
            vh.messageView.setVisibility(hasImages ? View.GONE : View.VISIBLE);
            // The status is hidden first so that a recycled holder does not keep a label from
            // another row; only the last item in the list can show one again.
            vh.statusView.setVisibility(View.GONE);
            Date timestamp = message.getTimestamp();
            if (timestamp != null) {
                vh.timestampView.setText(DateFormatUtils.formatTimeOfDay(timestamp));
            }
            // last message and delivered?
            if (position == items.size() - 1) {
                // Seen takes precedence over received, and received over delivered; if none of the
                // flags is set, the status stays hidden.
                if (message.isRead()) {
                    vh.statusView.setText(seenLabel);
                    vh.statusView.setVisibility(View.VISIBLE);
                } else if (message.isReceived()) {
                    vh.statusView.setText(receivedLabel);
                    vh.statusView.setVisibility(View.VISIBLE);
                } else if (message.isSent()) {
                    vh.statusView.setText(deliveredLabel);
                    vh.statusView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns whether an image was shown, so callers hide the text view. The URL comes from the
     * message media first and otherwise from the first image URL in the text; each call adds one
     * new image view, which onViewRecycled removes.
     */
    private boolean bindImages(LinearLayout imagesHolder, final ConversationMessage message) {

        String url = ImageUrls.getImageUrl(message.getMedia(), null);
        if (EmptyUtils.isEmpty(url)) {
            url = extractImageUrl(message.getText());
        }
        boolean show = !EmptyUtils.isEmpty(url);
        imagesHolder.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!EmptyUtils.isEmpty(url)) {
            RoundedImageView iv = new RoundedImageView(imagesHolder.getContext());
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            iv.setCornerRadius(cornerRadius);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imagesHolder.addView(iv);
            // SIZE_ORIGINAL makes Glide load the image at its full pixel size instead of fitting
            // the view's bounds.
            requestManager.load(url).override(Target.SIZE_ORIGINAL).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image opens the gallery for this message's activity, with no
                    // social actions other than reporting.
                    GalleryResults.GalleryBuilder ib = new GalleryResults.GalleryBuilder(activity)
                            .setUserActivity(message.getUserActivity())
                            .setSocialOptions(GalleryActivity.SocialState.NONE_WITH_REPORT);
                    ib.start();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Returns the first png or jpg URL found in the text, or null.
     */
    private String extractImageUrl(String text) {
        List<String> result = new ArrayList<>();

        if (!EmptyUtils.isEmpty(text)) {
            Matcher m = urlPattern.matcher(text);
            while (m.find()) {
                result.add(m.group());
            }
        }

        return result.size() > 0 ? result.get(0) : null;
    }

    private String formatRelativeTime(long tStart, long now) {
        // Uses day resolution relative to now with the weekday and date shown, and abbreviated
        // relative wording.
        return DateUtils.getRelativeTimeSpanString(tStart, now, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public static class HeaderViewHolder extends RecyclerSelector.BaseViewHolder {
        public HeaderViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }

    /**
     * Not static because long press needs the adapter's listener and getItem.
     */
    public class ReceivedViewHolder extends RecyclerSelector.BaseViewHolder {
        TextView usernameView = itemView.findViewById(R.id.adapter_chat_tv_username);
        TextView messageView = itemView.findViewById(R.id.adapter_chat_tv_message);
        RoundedImageView avatarView = itemView.findViewById(R.id.adapter_chat_riv_avatar);
        LinearLayout imagesHolder = itemView.findViewById(R.id.adapter_chat_images_holder);
        TextView timestampView = itemView.findViewById(R.id.adapter_chat_tv_timestamp);
        ViewGroup messageWrapper = itemView.findViewById(R.id.adapter_chat_message_wrapper);
        public final ConversationType type;

        public ReceivedViewHolder(ViewGroup parent, int layoutId, ConversationType type) {
            super(parent, layoutId);
            this.type = type;
            itemView.setOnLongClickListener(v -> onItemLongClick(v));
        }

        private boolean onItemLongClick(View v) {
            // getItem(this) can return null, for example while the holder is detached; the method
            // then returns false so the long press is not consumed.
            ConversationMessage o = getItem(this);
            if (o == null) {
                return false;
            }
            listener.onMessageLongClick(o, v);
            return true;
        }
    }

    /**
     * Holds the views of an own-message row; it needs no adapter state, so it is static and has no
     * click handling.
     */
    public static class OwnViewHolder extends RecyclerSelector.BaseViewHolder {
        RoundedImageView avatarView = itemView.findViewById(R.id.adapter_chat_riv_avatar);
        TextView timestampView = itemView.findViewById(R.id.adapter_chat_tv_timestamp);
        TextView messageView = itemView.findViewById(R.id.adapter_chat_tv_message);
        TextView statusView = itemView.findViewById(R.id.adapter_chat_tv_status);
        LinearLayout imagesHolder = itemView.findViewById(R.id.adapter_chat_images_holder);

        public OwnViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
