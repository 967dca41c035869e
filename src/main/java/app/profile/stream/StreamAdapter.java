/*
 * Binds feed entries to recycler rows, taking each row's view type from its entry's mode ordinal
 * and its id from the hash of the entry id. Post rows show the author, text, thumbnail, counts and
 * an action row. Every tap on a post row goes to a StreamActionListener, which receives the entry
 * looked up at click time. The header row shows the current user's avatar and forwards its tap to
 * StreamCallbacks. The shared feedMode decides three things: whether position 0 gets a fixed id,
 * whether the action row appears, and whether names and avatars open a profile. The image loader
 * is assigned from outside and must be set before any row is bound.
 */
package app.profile.stream;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.view.ExpandableTextView;
import de.mcshape.R;

import app.di.AndroidInjectionHelper;
import app.image.ImageLoader;
import app.profile.feed.FeedMode;
import app.profile.fields.FeedEntry;
import app.ui.EmptyUtils;
import header.HeaderHelper;
import recycler.RecyclerSelector;
import userprofile.UserProfile2;

public class StreamAdapter extends RecyclerSelector.AdapterBase<FeedEntry, RecyclerSelector.BaseItemHolder> {

    /**
     * Package-private so StreamAdapterBinder can assign it; both holders dereference it in bind.
     */
    ImageLoader imageLoader;

    protected RequestManager requestManager;
    /**
     * Every post-row button dereferences this without a null check, so it must be set before the
     * first tap.
     */
    protected StreamActionListener actionListener;
    public UserProfile userProfile;
    public Profile profile;
    public FeedMode feedMode;
    public String currentUserId;
    protected StreamCallbacks headerListener;
    protected HeaderHelper mediaHelper;
    protected boolean showHeader;
    protected UserProfile2 profileData;
    /**
     * initialMyFeed keeps the myFeed value given to the constructor.
     */
    protected boolean myFeed, initialMyFeed;

    public boolean animated = true;
    /**
     * The like counter icon and the like button use these, chosen by entry.isLiked.
     */
    protected Drawable likedIcon, unlikedIcon;

    public StreamAdapter(Context context, int itemLayout, boolean myFeed, UserProfile userProfile, Profile profile) {
        super(itemLayout);
        // Glide request manager tied to the context's lifecycle, shared by all rows for avatar and
        // thumbnail loads.
        this.requestManager = Glide.with(context);
        this.myFeed = myFeed;
        this.userProfile = userProfile;
        this.profile = profile;
        // userProfile must be non-null. Its profile record is loaded only when the feed is the
        // user's own.
        profileData = userProfile.profileRecord;
        if (myFeed) {
            profileData.load();
        }
        initialMyFeed = this.myFeed;

        AndroidInjectionHelper.injectContext(this, context);
    }

    @Override
    public long getItemId(int position) {
        // Outside my feed, position 0 always gets id 0. Other rows use the hash of itemId, and a
        // null entry or null id gives -1.
        if (feedMode != FeedMode.MODE_MY_FEED && position == 0) return 0;
        FeedEntry entry = items.get(position);
        return entry != null && entry.itemId != null ? entry.itemId.hashCode() : -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the entry's mode, so reordering that enum renumbers the
        // types. A null entry at the position would throw here.
        return items.get(position).mode.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerSelector.BaseItemHolder holder, int position, FeedEntry item) {
        holder.bind(item);
    }

    public void updateItem(StreamItem item) {
        // Does nothing for an empty list, a null item or an item without an id.
        if (EmptyUtils.isEmpty(items) || item == null || EmptyUtils.isEmpty(item.id)) return;
        for (FeedEntry entry : items) {
            // Only the first entry with a matching id gets the new data. No observer is notified,
            // so the caller has to trigger a rebind.
            if (entry != null && !EmptyUtils.isEmpty(entry.itemId) && entry.itemId.equals(item.id)) {
                entry.data = item;
                break;
            }
        }
    }

    public void setProfileData(UserProfile2 profileData) {
        // Replaces the record without calling load on it, unlike the constructor does for my feed.
        this.profileData = profileData;
    }

    /**
     * Receives post-row taps with the tapped view and the entry currently bound to that row.
     */
    public interface StreamActionListener {
        void onShare(View v, FeedEntry entry);

        void onLike(View v, FeedEntry entry);

        void onMediaClick(View v, ImageView iv, FeedEntry entry);

        void onProfileClick(View v, FeedEntry entry);

        void onDropdownClick(StreamAdapter adapter, View v, FeedEntry entry);

        void onComment(View v, FeedEntry entry);
    }


    // ----------------------------------------------------------------------------
    // POST VIEW HOLDER
    // ----------------------------------------------------------------------------

    public class PostViewHolder extends RecyclerSelector.BaseItemHolder<FeedEntry> {

        private final ConstraintLayout root;
        private final ImageView avatar, image, imagePlay;
        private final TextView name, time;
        private final ExpandableTextView text;
        private final TextView like, comment, share;
        private final ImageButton dropdown;
        private final TextView commentsCount, likeCount;
        private final ImageView likeIcon;
        private final View divider;


        /**
         * Listeners are attached once per holder. Each resolves the entry through getItem(holder)
         * when clicked, so a recycled holder reports the entry it now shows.
         */
        PostViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            root = itemView.findViewById(R.id.root);
            name = itemView.findViewById(R.id.name);
            name.setOnClickListener(view -> onItemClicked(view));
            avatar = itemView.findViewById(R.id.avatar);
            avatar.setOnClickListener(this::onItemClicked);
            image = itemView.findViewById(R.id.image);
            imagePlay = itemView.findViewById(R.id.image_play);
            time = itemView.findViewById(R.id.time);
            text = itemView.findViewById(R.id.text);
            like = itemView.findViewById(R.id.like);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StreamAdapter adapter = PostViewHolder.this.getAdapter();
                    adapter.actionListener.onLike(v, adapter.getItem(PostViewHolder.this));
                }
            });
            comment = itemView.findViewById(R.id.comment);
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StreamAdapter adapter = PostViewHolder.this.getAdapter();
                    adapter.actionListener.onComment(v, adapter.getItem(PostViewHolder.this));
                }
            });
            share = itemView.findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StreamAdapter adapter = PostViewHolder.this.getAdapter();
                    adapter.actionListener.onShare(v, adapter.getItem(PostViewHolder.this));
                }
            });
            commentsCount = itemView.findViewById(R.id.comments_count);
            likeCount = itemView.findViewById(R.id.like_count);
            likeIcon = itemView.findViewById(R.id.like_icon);
            dropdown = itemView.findViewById(R.id.dropdown);
            dropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StreamAdapter adapter = PostViewHolder.this.getAdapter();
                    adapter.actionListener.onDropdownClick(adapter, v, adapter.getItem(PostViewHolder.this));
                }
            });

            divider = itemView.findViewById(R.id.div);
            // A tap anywhere on the row is reported as a media click, with the thumbnail view
            // passed along with the entry.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StreamActionListener l = PostViewHolder.this.getAdapter().actionListener;
                    l.onMediaClick(v, image, PostViewHolder.this.getAdapter().getItem(PostViewHolder.this));
                }
            });
        }

        final StreamAdapter getAdapter() {
            return StreamAdapter.this;
        }

        /**
         * Name and avatar taps open a profile only in MODE_FEED; in other modes they do nothing.
         */
        private void onItemClicked(View view) {
            if (feedMode == FeedMode.MODE_FEED) {
                actionListener.onProfileClick(view, getItem(PostViewHolder.this));
            }
        }

        @Override
        public void bind(FeedEntry entry) {
            // The spanned comment is preferred and also gets link-aware movement; otherwise the
            // plain comment is used.
            if (EmptyUtils.isEmpty(entry.comment)) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                if (entry.commentSpanned != null) {
                    text.setExpandedText(entry.commentSpanned);
                    text.setMovementMethod(SelectableLinkMovementMethod.getInstance());
                } else {
                    text.setExpandedText(entry.comment);
                }
            }

            name.setText(entry.summary);
            name.setMovementMethod(SelectableLinkMovementMethod.getInstance());

            // For the user's own posts, the avatar comes from the current profile instead of the
            // entry.
            if (entry.isSelf) {
                imageLoader.loadWithManager(requestManager, userProfile.avatarUrl, avatar);
            } else {
                imageLoader.loadWithManager(requestManager, entry.avatarUrl, avatar);
            }


            // Without a thumbnail, the image collapses (GONE) while the play badge only hides
            // (INVISIBLE). The badge shows only for videos that have a thumbnail.
            if (EmptyUtils.isEmpty(entry.thumbUrl)) {
                image.setVisibility(View.GONE);
                imagePlay.setVisibility(View.INVISIBLE);
            } else {
                image.setVisibility(View.VISIBLE);
                requestManager.load(entry.thumbUrl).into(image);
                if (entry.isVideo) {
                    imagePlay.setVisibility(View.VISIBLE);
                } else {
                    imagePlay.setVisibility(View.INVISIBLE);
                }
            }

            time.setText(entry.dateText);

            // Shown if there is count text or at least one like. For example, an empty countText
            // with likeCount 3 shows the view with empty text.
            if (EmptyUtils.isEmpty(entry.countText) && entry.likeCount == 0) {
                commentsCount.setVisibility(View.GONE);
            } else {
                commentsCount.setVisibility(View.VISIBLE);
                commentsCount.setText(entry.countText);
            }

            // The like count and its icon hide together when there are no likes.
            if (entry.likeCount == 0) {
                likeCount.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
            } else {
                likeCount.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                likeCount.setText(String.valueOf(entry.likeCount));
                likeIcon.setImageDrawable(entry.isLiked ? likedIcon : unlikedIcon);
            }

            // the action row is hidden in my feed
            if (feedMode == FeedMode.MODE_MY_FEED) {
                divider.setVisibility(View.GONE);
                like.setVisibility(View.GONE);
                comment.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
                like.setVisibility(View.VISIBLE);
                comment.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                // The button icon is set on every bind, so a recycled row doesn't keep the
                // previous entry's liked state.
                like.setCompoundDrawablesWithIntrinsicBounds(entry.isLiked ? likedIcon : unlikedIcon, null, null, null);
            }
        }
    }


    // ----------------------------------------------------------------------------
    // Whats on your mind
    // ----------------------------------------------------------------------------

    public class WhatsOnYourMindHolder extends RecyclerSelector.BaseItemHolder<FeedEntry> {

        private ImageView woymAvatar;


        /**
         * Only the "whats on your mind" view is clickable. It forwards to headerListener, which
         * must be set before the tap.
         */
        WhatsOnYourMindHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            woymAvatar = itemView.findViewById(R.id.woym_avatar);
            itemView.findViewById(R.id.whats_on_your_mind).setOnClickListener(this::onHeaderClicked);
        }

        private void onHeaderClicked(View v) {
            headerListener.onWhatsOnYourMindClicked();
        }

        @Override
        public void bind(FeedEntry entry) {
            // The entry is ignored; the row always shows the current user's avatar.
            imageLoader.loadWithManager(requestManager, userProfile.avatarUrl, woymAvatar);
        }
    }
}
