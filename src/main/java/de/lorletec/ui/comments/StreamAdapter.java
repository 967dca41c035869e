/*
 * A RecyclerView adapter that shows a feed of StreamItem rows: posts, comment rows, "show more"
 * stubs, a header row at position 0, a footer row at the end, and grid cells. getItemViewType
 * turns each position into an int type, onCreateViewHolder builds the matching holder, and each
 * holder binds its item and passes taps to the StreamActionListener, often through a login check
 * first. A comment lives either as its own row in the flat items list, indented by commentLevel,
 * or nested in a parent's comments list; the update, attach and remove methods search both places
 * and notify the RecyclerView of the rows they change. Video holders share one StreamVideoPlayer
 * and one activeVideoHolder, and Glide loads the images. Reloaded activities come back over
 * EventBus and are matched by reloadKey.
 */
package de.lorletec.ui.comments;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.makeramen.roundedimageview.RoundedImageView;

import app.profile.model.BodyAnalysis;
import app.elletix.ElleTixHolder;
import app.feed2.DateFormatUtils;
import de.lorletec.AppConfig;
import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.activity.WorkoutMetrics;
import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.TrainingGoalEnum;
import de.lorletec.core.model.WorkoutTrainingLevelEnum;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.view.ExpandableTextView;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;
import app.di.AndroidInjectionHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.requests.UserActivityDetailRequest;
import de.lorletec.core.jobs.activity.GetActivityByIdJob;
import app.profile.feed.FeedMode;
import app.image.ImageLoader;
import jobqueue.JobQueue;
import recycler.RecyclerSelector;
import app.session.UserSession;
import app.stream.StreamItemClickListener;
import app.stream.StreamMode;
import app.core.ThemeColors;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;
import app.ui.TintUtils;
import app.ui.ViewMeasure;
import app.ui.ViewUtils;
import app.video2.StreamVideoPlayer;
import static app.ui.ViewUtils.setGone;
import static app.ui.ViewUtils.show;
import app.video2.VideoPlayer;
import imagezoom.ZoomOverlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Items live in the base class's items list, with the header placeholder (view type 1000) first
 * when hasHeader is set and the footer placeholder (1001) last while more pages may follow.
 * Index-based methods here count those placeholders as rows.
 */
public class StreamAdapter extends RecyclerSelector.AdapterBase<StreamItem, RecyclerSelector.BaseViewHolder> {

    /**
     * Not assigned by this class's own code; loadAvatar and RoutineHolder dereference it, so it
     * must be set before any holder binds.
     */
    ImageLoader imageLoader;
    protected StreamActionListener listener;
    protected StreamMode listType;
    /**
     * Screen width in pixels. Glide loads stream images at this width.
     */
    public int screenWidth;
    /**
     * Width for comment images: the screen width minus 18dp on each side minus the avatar
     * dimension. For example, 1080px at density 3 with a 120px avatar gives 1080 - 108 - 120 =
     * 852.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Base text of a comment's like label; CommentHolder appends the count, as in "Like (3)".
     */
    protected String likeLabel;
    /**
     * Compared with item.userId to make the like, comment and reply controls non-clickable on the
     * user's own entries. While it is null, equals returns false, so every control stays
     * clickable.
     */
    protected String currentUserId;
    /**
     * Login state read once from the session and cached; null means it has not been read yet.
     */
    protected Boolean hasUser;
    /**
     * Height forced on news images in NewsHolder; 0 keeps the layout's own height.
     */
    public int newsImageHeight;
    protected Drawable generalIcon;
    protected Drawable workoutIcon;
    protected Drawable trophyIcon;
    protected Drawable nutritionIcon;
    protected Drawable runtasticIcon;
    protected Drawable googleFitIcon;
    protected Drawable appleIcon;
    protected Drawable livestreamIcon;
    protected Drawable shareIcon;
    /**
     * Mirrors the shared player's sound state. While it is on, non-livestream videos hide their
     * sound icon.
     */
    public boolean soundOn;
    protected int primaryColor;
    /**
     * Read in the StreamItemHolder constructor, so applyTheme must run before holders are created
     * for the theme colour to take effect.
     */
    protected int expandedTextColor;
    protected int accentColor;
    protected int inactiveColor;
    private Drawable photoStubDrawable;
    /**
     * When set, new and loaded comments go into their parent's comments list and are drawn inside
     * the parent row rather than inserted as rows of their own.
     */
    public boolean nestedComments;
    /**
     * When set, expanding a post's text reports the row's new height through onCommentsScrolled.
     */
    public boolean expandableText;
    protected boolean expandEnabled = true;
    /**
     * When set, updateItemById does not insert the new item's comments as rows after it.
     */
    public boolean flatList;
    protected ColorStateList primaryTint;
    private ColorStateList cardTint;
    protected ColorStateList chipIconTint;
    /**
     * Chip text colour from the theme. While it is null, chips keep their layout colours and
     * AddItemHolder stays untinted.
     */
    protected Integer chipTextColor;
    /**
     * Read-only lists hide the like and share bar and the comment reply controls, and skip mibenix
     * and workout binding.
     */
    public boolean readOnly;
    /**
     * When set, tag chips get no click handler.
     */
    public boolean tagsReadOnly;

    /**
     * Image views showing photos are attached to this manager, and detached when they show nothing
     * or are recycled.
     */
    private ZoomOverlayManager playbackManager;
    protected Drawable soundOnIcon;
    protected Drawable soundOffIcon;
    private Drawable userIcon;
    private Drawable playIcon;
    private Drawable mapIcon;
    private Drawable hashtagIcon;
    /**
     * Number of loaded comments a flat list shows as rows under a post before the rest go behind a
     * "show more" stub.
     */
    private int commentLimit = 3;
    /**
     * Comments taken out of the list, grouped by their parent id
     */
    private HashMap<String, ArrayList<StreamItem>> pendingComments;
    /**
     * MODE_SAVED makes updateItemById drop unsaved items. MODE_WORKOUT and MODE_NUTRITION turn
     * unmatched view types into AddItemHolder and hide actions and counts in VideoItemHolder.
     */
    private FeedMode feedMode;
    /**
     * One listener per adapter. Its cache maps an image URL to the video holder waiting for it, so
     * a failed load can mark that video broken.
     */
    private GlideVideoListener glideListener;
    private RequestManager requestManager;
    /**
     * Like or unlike icon
     */
    protected Drawable likeDrawable;
    /**
     * likeDrawable and likedDrawable are not assigned in this class. TextView.setCompoundDrawables
     * draws a drawable only if its bounds are set, and a null value shows no icon.
     */
    protected Drawable likedDrawable;
    private String kgLabel;
    private String kcalLabel;
    /**
     * If set adapter will show video controls, pause playback and allow fullscreen
     */
    private boolean showVideoControls;
    /**
     * Time of the last play or stop change. It is shared by all holders, so automatic toggles
     * within 200ms of any previous toggle are ignored.
     */
    public long lastVideoToggleTime;
    /**
     * The video holder whose item the shared player was last started for. setPlaying replaces it
     * and clearVideoPlayback clears it.
     */
    public VideoItemHolder activeVideoHolder;
    /**
     * Avatar URL shown in the header row; WoymHolder reads it instead of its item.
     */
    protected String userAvatar;
    /**
     * One player shared by all video rows. Null disables inline playback, and holders then show a
     * plain play icon.
     */
    public StreamVideoPlayer videoPlayer;
    /**
     * Position 0 is the header row (view type 1000), the "new post" entry; lists whose users may
     * not post turn it off.
     */
    public boolean hasHeader = true;
    /**
     * New rows go in at the top, so the list keeps the newest entry visible.
     */
    public boolean insertAtTop;
    /**
     * The last row is a footer spacer (PendingFooterHolder) even when no more pages follow.
     */
    public boolean useSpaceFooter;
    /**
     * hasHeader as it was before enterGridMode, restored by exitGridMode.
     */
    private boolean headerBeforeGrid;
    /**
     * The key of this adapter's reload jobs, by which it knows their results.
     */
    private final String reloadKey = java.util.UUID.randomUUID().toString();
    protected float density;
    /**
     * DP 18 in px
     */
    protected int dp18Px;
    /**
     * Used by reloadItem and clearVideoPlayback and dereferenced in reloadItem, so it must be set
     * before any reload.
     */
    EventBus eventBus;
    JobQueue jobQueue;
    private UserSession userProvider;
    /**
     * 1 turns every non-header, non-footer row into a grid cell and 2 into a staged grid cell; any
     * other value uses the normal types.
     */
    private int layoutMode;
    private ResourceCache resourceCache;

    public StreamAdapter(Activity a, UserSession user, StreamActionListener listener) {
        this(R.layout.view_item_stream, a, user, listener);
    }

    /**
     * viewItem becomes the base class's layoutRes, which onCreateViewHolder uses for plain video
     * rows (type 0).
     */
    public StreamAdapter(int viewItem, Activity a, UserSession user, StreamActionListener listener) {
        super(viewItem);
        // This call runs before any field is read, since this class never assigns imageLoader,
        // eventBus or jobQueue itself.
        AndroidInjectionHelper.injectActivity(this, a);

        this.userProvider = user;

        this.listener = listener;
        listType = StreamMode.standard;

        likeLabel = a.getString(R.string.like);
        Resources r = a.getResources();
        this.resourceCache = new ResourceCache(a);
        this.screenWidth = ViewUtils.getScreenWidth(r);
        // The 18dp margin is doubled for both sides. ViewUtils.getDimension supplies the avatar
        // width in pixels.
        this.imageWidth = screenWidth
                - ViewUtils.dpToPx(r, 18 * 2)
                - ViewUtils.getDimension(r, R.dimen.home_screen_stream_avatar);
        // Maximum height for comment images; loadImage passes it with imageWidth to Glide's
        // override.
        this.imageHeight = ViewUtils.getDimension(r, R.dimen.home_screen_stream_comment_max_image_height);

        DisplayMetrics dm = r.getDisplayMetrics();
        this.density = dm.density;
        // The cast truncates: a density of 2.625 gives 47.25, stored as 47.
        this.dp18Px = (int) (this.density * 18.0f);

        loadColors(a);

        soundOnIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(a, R.drawable.ic_sound_on);
        soundOffIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(a, R.drawable.ic_sound_off);

        userIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(a, R.drawable.ic_user_24);
        mapIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(a, R.drawable.ic_map_24);
        hashtagIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(a, R.drawable.ic_hashtag_24);
        // Default chip background for tags; applyTheme replaces it with the theme's card tint once
        // the theme is ready.
        cardTint = androidx.appcompat.content.res.AppCompatResources.getColorStateList(a, R.color.accent);

        glideListener = new GlideVideoListener();
        // Glide.with on an Activity ties every load made through this manager to that activity's
        // lifecycle.
        requestManager = Glide.with(a);
        playbackManager = new ZoomOverlayManager(a);
    }

    /**
     * Only views that implement TextViewTintDrawable get the primary colour on their drawables.
     * Null views and plain TextViews fail the instanceof test and are skipped.
     */
    private void applyTints(View... views) {
        for (View v : views) {
            if (v instanceof TextViewTintDrawable) {
                ((TextViewTintDrawable) v).setDrawablesTint(primaryColor);
            }
        }
    }

    /**
     * Called from the constructor. An override therefore runs before a subclass's own fields are
     * initialised and must not rely on them.
     */
    protected void loadColors(Context context) {
        primaryColor = ContextCompat.getColor(context, R.color.streams_primary);
        primaryTint = ColorStateList.valueOf(primaryColor);
        accentColor = ContextCompat.getColor(context, R.color.primary);
        inactiveColor = ContextCompat.getColor(context, R.color.color_inactive);
    }

    /**
     * Put the grouped comments back after their parents
     */
    public void insertPendingComments() {
        // Nothing is pending when groupOrphanComments has not run, or when setItems has cleared
        // the map.
        if (EmptyUtils.isEmpty(pendingComments)) {
            return;
        }
        // Uses a ListIterator because add() inserts right after the element just returned and the
        // iteration then continues past the inserted elements. Example: [A, B] with {A: [c1, c2]}
        // becomes [A, c1, c2, B]. No notify is sent, so the caller must refresh the view.
        ListIterator<StreamItem> li = items.listIterator();
        while (li.hasNext()) {
            StreamItem item = li.next();
            // don't bother with the children
            if (item.isComment) {
                continue;
            }
            // remove() hands each group out once. A second row with the same id gets nothing, and
            // groups whose parent row is absent stay in the map.
            ArrayList<StreamItem> list = pendingComments.remove(item.id);
            if (list == null) {
                continue;
            }
            for (StreamItem comment : list) {
                li.add(comment);
            }
            // Once every group is placed, the rest of the list needs no scan.
            if (EmptyUtils.isEmpty(pendingComments)) {
                break;
            }
        }
    }

    public void setShowVideoControls(boolean showVideoControls) {
        this.showVideoControls = showVideoControls;
    }

    /**
     * Attach comments to their parents
     *
     * @param list comments by parent id
     */
    public void attachLoadedComments(HashMap<String, ArrayList<StreamItem>> list) {
        // Returns early when either side is empty. Each map entry is removed from list once a
        // top-level row with its id is found, so the entries left afterwards are for parents
        // nested inside other rows.
        if (EmptyUtils.isEmpty(items) || EmptyUtils.isEmpty(list)) {
            return;
        }

        // Skips the header row. The scan per entry runs until the footer placeholder, and the
        // first row whose id matches takes the comments.
        int start = hasHeader ? 1 : 0;
        int max = this.commentLimit;
        for (Iterator<Map.Entry<String, ArrayList<StreamItem>>> it = list.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ArrayList<StreamItem>> e = it.next();
            for (int i = start; i < items.size(); ++i) {
                StreamItem item = items.get(i);
                if (item.viewType == 1001) {
                    break;
                }
                // Type 5 is a "show more" stub, which carries no id of its own.
                if (item.viewType == 5) {
                    continue;
                }
                if (item.id == null || !item.id.equals(e.getKey())) {
                    continue;
                }

                // Marks the parent so the comments are known to be loaded even when none become
                // visible rows.
                item.commentsLoaded = true;
                ArrayList<StreamItem> comments = e.getValue();

                // index is the position of the first inserted row. The parent itself sits at index
                // - 1, which the nested case notifies.
                int index = i + 1;
                int commentLevel = 0;
                if (item.isComment) {
                    //if we are comment make all the new comments on next level
                    commentLevel = item.commentLevel + 1;
                }
                // nested is true for rows that have childs; those rows draw their comments inside
                // themselves, like rows in a nestedComments list.
                int size = comments.size();
                boolean nested = !EmptyUtils.isEmpty(item.childs);
                // flat lists show only the first max comments
                boolean hasOverflow = size > max;
                // Example with commentLimit 3 and 5 comments in a flat list: comments 0 to 2
                // become rows after the parent, comments 3 and 4 go into item.comments (sized 2 up
                // front), a stub row follows, and rows index to index+3 are announced as inserted.
                // This replaces any list item.comments held before.
                if (hasOverflow) {
                    item.comments = new ArrayList<>(size - max);
                }

                comment:
                for (int j = 0; j < size; ++j) {
                    StreamItem comment = comments.get(j);
                    // In nested mode, and for rows with childs, every comment is kept in
                    // item.comments. In flat mode only those past the limit are kept there.
                    if (nestedComments || nested || j >= max) {
                        // parent comment keeps the rest of the comments
                        if (item.comments == null)
                            item.comments = new ArrayList<>();
                        // Overflow comments in flat mode stay unbuilt here. collectComments and
                        // the stub's tap build them later, using the stub's level.
                        if (nestedComments || nested)
                            comment.buildCommentText();
                        item.comments.add(comment);
                        continue comment;
                    }

                    comment.commentLevel = commentLevel;
                    comment.buildCommentText();
                    // Insertion goes at i + 1 and i moves with it, so the comments keep their
                    // order below the parent and the stub lands after the last of them.
                    items.add(i + 1, comment);
                    i++;
                }
                if (!nestedComments && !nested && hasOverflow) {
                    // add our comment stub
                    StreamItem sub = new StreamItem(5);
                    sub.isComment = true;
                    // The stub keeps a reference to its parent; onShowMoreTap reads
                    // parent.comments to replace the stub with the hidden comments.
                    sub.parent = item;
                    sub.commentLevel = commentLevel;
                    items.add(i + 1, sub);

                }
                // Flat lists announce the min(size, max) inserted rows plus one for the stub. In
                // the other cases no rows were added, so only the parent row is redrawn.
                if (!nestedComments && !nested) {
                    // notifying if the component is flat only
                    notifyItemRangeInserted(index, Math.min(size, max) + (hasOverflow ? 1 : 0));
                } else {
                    // no new items, only the parent needs to update
                    notifyItemChanged(index - 1);
                }
                // Removing the consumed entry is what lets the second pass tell which parents were
                // not found among the rows.
                it.remove();
                break;
            }
        }
        // have some cached comments left?
        if (!EmptyUtils.isEmpty(list)) {
            // attach comments for nested children
            innerLoop:
            for (int i = 0; i < items.size(); ++i) {
                // The second pass starts at 0 and stops at the footer. Only expandable rows with
                // childs that already hold nested comments are searched, at comment level 1.
                StreamItem item = items.get(i);
                if (item.viewType == 1001) {
                    break innerLoop;
                }
                if (item.viewType != 5 && item.id != null) {
                    if (isExpandableChildren(item)) {
                        if (!EmptyUtils.isEmpty(item.comments)) {
                            attachCachedComments(item.comments, list, 1, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only in standard and photochallenge lists for rows with at least one child. Such rows
     * get view type 7 (DailyHolder), and new comments for them are attached inside rather than as
     * rows.
     */
    private boolean isExpandableChildren(StreamItem item) {
        return (this.listType == StreamMode.standard || this.listType == StreamMode.photochallenge)
                && !EmptyUtils.isEmpty(item.childs);
    }

    /**
     * Attach cached comments on nested children.
     *
     * @param nested
     * @param list
     * @param commentLevel
     * @param adapterPosition the parent position
     */
    private void attachCachedComments(List<StreamItem> nested, HashMap<String, ArrayList<StreamItem>> list, int commentLevel, int adapterPosition) {
        // Depth-first over one parent's nested comments. A comment that already has replies is
        // descended into, one level deeper, instead of taking cached ones. A comment without
        // replies takes the cached list for its id. The map is only read here.
        for (int i = 0; i < nested.size(); ++i) {
            StreamItem item = nested.get(i);
            if (item.viewType == 5 || item.id == null) {
                continue;
            }

            if (!EmptyUtils.isEmpty(item.comments)) {
                attachCachedComments(item.comments, list, commentLevel + 1, adapterPosition);
                continue;
            }

            ArrayList<StreamItem> cached = list.get(item.id);
            if (cached == null) {
                continue;
            }

            if (item.comments == null)
                item.comments = new ArrayList<>();
            for (StreamItem comment : cached) {
                // Each cached reply gets the level of the depth where its parent was found; the
                // first call passes 1.
                comment.commentLevel = commentLevel;
                comment.buildCommentText();
                item.comments.add(comment);
            }
            // Nested comments are drawn inside the top-level row, so that row is redrawn once for
            // each comment that received replies.
            notifyItemChanged(adapterPosition);
        }
    }

    /**
     * Pauses the shared player only if it is playing; without a player this does nothing.
     */
    public void pauseVideo() {
        if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
            this.videoPlayer.pause();
        }
    }

    /**
     * Replace the item with the given id.
     *
     * @param id    id of the item to replace
     * @param based the new item
     */
    public void updateItemById(String id, StreamItem based) {
        // Only the first row with this id is handled. Nested comments and childs are not searched.
        if (EmptyUtils.isEmpty(id)) {
            return;
        }
        // In the saved feed, an update that reports the item as no longer saved removes its row
        // rather than replacing it.
        boolean removeOnEmptySave = feedMode == FeedMode.MODE_SAVED && !based.isSaved;

        // not using enhanced for loop here to use instant removal on empty save mode
        for (int i = 0; i < items.size(); ++i) {
            if (!id.equals(items.get(i).id)) {
                continue;
            }

            if (removeOnEmptySave) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            } else {
                items.set(i, based);
                notifyItemChanged(i);
                // After the replacement, a non-flat list shows the new item's comments as rows
                // directly after it, unless the item has childs. For example, at position 4 with
                // two comments, rows 5 and 6 are inserted and announced.
                if (!flatList && EmptyUtils.isEmpty(based.childs) && !EmptyUtils.isEmpty(based.comments)) {
                    for (int cu = 0; cu < based.comments.size(); cu++) {
                        items.add(i + cu + 1, based.comments.get(cu));
                    }
                    notifyItemRangeInserted(i + 1, based.comments.size());
                }
                return;
            }
        }
    }

    /**
     * Add item to list.
     * With {@code atTopOnlyForChilds} the item is put at the top or in place of one of its loaded {@link StreamItem#childs}.
     *
     * @param item
     * @param atTopOnlyForChilds
     */
    @Override
    public void addItem(StreamItem item, boolean atTopOnlyForChilds) {
        // The first item creates the list, and a full refresh is used because nothing was on
        // screen before.
        if (items == null) {
            items = new ArrayList<>();
            items.add(item);
            notifyDataSetChanged();
            return;
        }
        // Without the flag the base class adds the item in its usual way.
        if (!atTopOnlyForChilds) {
            super.addItem(item, false);
            return;
        }

        // Top insertion goes below the header row when there is one.
        int start = hasHeader ? 1 : 0;

        HashSet<String> set;
        // The ids of the item's childs are collected so that a row already showing one of them can
        // be found.
        if (!EmptyUtils.isEmpty(item.childs)) {
            set = new HashSet<>(item.childs.size());
            for (StreamItem c : item.childs) {
                set.add(c.id);
            }
        } else {
            // has no children so can add at top
            items.add(start, item);
            notifyItemInserted(start);
            return;
        }

        // Takes the first row whose id is one of the new item's childs. If no row matches, the
        // loop ends without adding the item at all.
        for (int i = start; i < items.size(); ++i) {
            StreamItem e = items.get(i);
            if (e.id == null || !set.contains(e.id)) {
                continue;
            }
            //look ahead for comments
            int commentCount = 1;

            // keep the parent childs
            item.copyChilds(e);

            // When the matching child is already the top row, the new item replaces it in place
            // and no rows move.
            if (i == start) {
                items.set(i, item);
                notifyItemChanged(i);
                return;
            }

            // Inserting at the top pushes the child from i to i + 1, and its comment rows now
            // start at i + 2.
            items.add(start, item);
            notifyItemInserted(start);

            // commentCount starts at 1 for the child row. Each following comment row whose
            // parentId is the child's id adds one, and the first other row stops the count.
            for (int cu = i + 2; cu < items.size(); ++cu) {
                StreamItem comment = items.get(cu);
                if (!comment.isComment || !e.id.equals(comment.parentId)) {
                    break;
                }
                commentCount++;
            }

            // remove the child item, it moved into the new one
            items.remove(i + 1);
            // its following comments are moved into the child
            if (commentCount > 1) {
                // Example: start 1 and the child at 3 with comment rows at 4 and 5. After the
                // insert the child is at 4 and its comments at 5 and 6. Position 4 is then removed
                // three times, the last two removals moving the comments into e.comments, and
                // notifyItemRangeRemoved(4, 3) is sent.
                if (e.comments == null) {
                    e.comments = new ArrayList<>();
                }
                for (int cu = 1; cu < commentCount; ++cu) {
                    e.comments.add(items.remove(i + 1));
                }
            }
            notifyItemRangeRemoved(i + 1, commentCount);
            return;
        }
    }

    /**
     * Returns false when the post has no activity id or no row carries it. Only the first matching
     * row is updated.
     */
    public boolean updateWoymActivity(UserActivity activity, WOYM woym, ResourceCache action) {
        String id = woym.activityId;
        if (EmptyUtils.isEmpty(id)) {
            return false;
        }
        for (int i = 0; i < items.size(); ++i) {
            StreamItem item = items.get(i);
            if (!id.equals(item.id)) {
                continue;
            }
            item.update(activity, woym, action);
            // The flag makes the next bindVideoItem stop this row's playing video before the new
            // media is shown; the shared player is paused right away as well.
            item.updatingVideoInProgress = true;
            pauseVideo();
            notifyItemChanged(i);
            return true;
        }
        return false;
    }

    /**
     * Sets the left compound drawable of organizer from item.isLiked. A null organizer is skipped,
     * and only organizer's drawable is changed.
     */
    protected void setCompoundIcon(TextView organizer, TextView like, StreamItem item) {
        if (organizer == null) {
            return;
        }
        if (item.isLiked) {
            organizer.setCompoundDrawables(this.likedDrawable, null, null, null);
        } else {
            organizer.setCompoundDrawables(this.likeDrawable, null, null, null);
        }
    }

    /**
     * Each row takes the first change with the same id. That change is then removed from the
     * caller's list, so it applies once. change.id must not be null, since equals is called on it.
     * The caller's list must support removal.
     */
    public void replaceItemsFromList(List<StreamItem> changes) {
        for (int i = 0; i < this.items.size(); i++) {
            StreamItem item = items.get(i);
            for (Iterator<StreamItem> iterator = changes.iterator(); iterator.hasNext(); ) {
                StreamItem change = iterator.next();
                if (change.id.equals(item.id)) {
                    this.items.set(i, change);
                    notifyItemChanged(i);
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Replace the item with the same id, also among the nested comments
     *
     * @param base
     */
    public void updateItemInList(StreamItem base) {
        // A top-level match is replaced and only that row is notified. Otherwise each row's nested
        // comments are searched, and the first nested match stops the search.
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            StreamItem item = items.get(i);
            if (item.id == null) {
                continue;
            }
            if (item.id.equals(base.id)) {
                items.set(i, base);
                notifyItemChanged(i);
                return;
            } else if (!EmptyUtils.isEmpty(item.comments)) {
                if (replaceItemInList(item.comments, base, i)) {
                    return;
                }
            }
        }
    }

    /**
     * parentIndex is passed down unchanged, so a match at any depth redraws the top-level row that
     * holds the tree. A negative parentIndex is replaced by the index of the first item that has
     * an id.
     */
    private boolean replaceItemInList(List<StreamItem> list, StreamItem ua, int parentIndex) {
        if (EmptyUtils.isEmpty(list)) {
            return false;
        }

        String id = ua.id;
        itemLoop:
        for (int i = 0; i < list.size(); ++i) {
            StreamItem item = list.get(i);
            if (item.id == null) {
                continue itemLoop;
            }
            if (parentIndex < 0) {
                parentIndex = i;
            }
            if (item.id.equals(id)) {
                list.set(i, ua);
                notifyItemChanged(parentIndex);
                return true;
            } else if (replaceItemInList(item.comments, ua, parentIndex)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerSelector.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // In this class getItemViewType yields 6, 8, 9 or 11 only through getBaseViewType, which
        // returns 0 here.
        if (viewType == 0) {

            // layoutRes is the constructor's viewItem, or the card layout after useCardLayout.
            return new VideoItemHolder(parent, layoutRes, 0);

        } else if (viewType == 1001) {

            // useSpaceFooter chooses the spacer footer with a progress bar over the plain footer.
            if (useSpaceFooter) {
                return new PendingFooterHolder(parent);
            }
            return new FooterHolder(parent);

        } else if (viewType == 1) {

            return new GridItemHolder(parent, R.layout.view_item_home_screen_stream_grid);

        } else if (viewType == 2) {

            return new GridItemHolder(parent, R.layout.view_item_home_screen_stream_staged);

        } else if (viewType == 6) {

            return new VideoItemHolder(parent, R.layout.view_item_home_screen_stream_mibenix, 6);

        } else if (viewType == 4) {

            return new CommentHolder(parent);

        } else if (viewType == 8) {

            return new NewsHolder(parent, R.layout.view_item_stream_share_news);

        } else if (viewType == 9) {

            return new ShareBodycheckHolder(parent, R.layout.view_item_stream_share_bodycheck);

        } else if (viewType == 7) {

            return new DailyHolder(parent);

        } else if (viewType == 10) {

            return new RoutineHolder(parent);

        } else if (this.feedMode == FeedMode.MODE_WORKOUT || this.feedMode == FeedMode.MODE_NUTRITION) {

            // Reached in workout and nutrition feeds for any type not matched above, including the
            // header type 1000, so those feeds show an "add" row instead of the post prompt.
            return new AddItemHolder(parent);

        } else if (viewType == 11) {

            return new VideoItemHolder(parent, R.layout.view_item_stream_workout, 11);

        }
        // Anything else, such as the header type 1000 in other feeds, gets the post prompt row.
        return createDefaultHolder(parent);
    }

    protected RecyclerSelector.BaseViewHolder createDefaultHolder(ViewGroup parent) {
        return new WoymHolder(parent, R.layout.fragment_home_woym);
    }

    /**
     * With add set, newItem is placed under the row whose id equals base.parentId. Without it, the
     * row whose id equals newItem.id is removed. Does nothing before the list exists.
     */
    public void addCommentInList(StreamItem base, StreamItem newItem, boolean add) {
        if (items == null) {
            return;
        }

        // Comments nested in a row's comments are searched too, using addCommentToParent, when a
        // top-level row does not match.
        String id = add ? base.parentId : newItem.id;

        for (int i = 0; i < items.size(); ++i) {
            StreamItem item = items.get(i);
            if (item.id == null) {
                continue;
            }

            if (item.id.equals(id)) {
                // In nestedComments mode the new comment is appended inside the matching row. Only
                // a non-comment parent counts it. The loop continues, so every row with that id
                // receives it.
                if (nestedComments) {
                    if (item.isComment) {
                        newItem.commentLevel = item.commentLevel + 1;
                    } else {
                        item.commentsCount += 1;
                        item.setCommentsSharesCount();
                    }
                    if (item.comments == null) {
                        item.comments = new ArrayList<>();
                    }
                    newItem.buildCommentText();
                    newItem.parent = item;
                    item.comments.add(newItem);
                    notifyItemChanged(i);
                    continue;
                }

                // A reply to a comment goes one level deeper. A post instead gets its comment
                // count raised, and posts with childs in standard or photochallenge lists take the
                // comment inside themselves.
                if (add) {
                    if (item.isComment) {
                        newItem.commentLevel = item.commentLevel + 1;
                    } else {
                        item.commentsCount += 1;
                        item.setCommentsSharesCount();
                        if (isExpandableChildren(item)) {
                            attachComment(item, newItem, 0, i);
                            return;
                        }
                        notifyItemChanged(i);
                    }
                    // go and find the first place after this one
                    // append if needed
                    for (int cu = i + 1; cu < items.size(); ++cu) {
                        // Finds the first later row that ends the parent's block: a non-comment
                        // row or a comment at a lower level. Example: parent at 2, level-0
                        // comments at 3 and 4, a post at 5: the new level-0 comment goes in at 5.
                        // Rows without an id are never chosen.
                        StreamItem inner = items.get(cu);
                        // found place to put the new item
                        if (inner.id != null && insertComment(cu, inner, newItem)) {
                            return;
                        }
                    }

                    // When no later row ends the block, the comment is appended at the end of the
                    // list.
                    insertComment(items.size(), items.get(i), newItem);
                } else {
                    // Removal drops only the matching row; comment rows following it stay.
                    items.remove(i);
                    notifyItemRemoved(i);
                }
                return;
            } else if (addCommentToParent(id, item.comments, newItem, 1, i)) {
                // Nested comments start at level 1 below the top-level row at i.
                return;
            }
        }
    }

    private boolean insertComment(int position, StreamItem inner, StreamItem newItem) {
        // Refuses positions still inside the parent's comment block, meaning comments at the same
        // or a deeper level than the new one.
        if (inner.isComment && inner.commentLevel >= newItem.commentLevel) {
            return false;
        }
        newItem.buildCommentText();
        items.add(position, newItem);
        notifyItemInserted(position);
        return true;
    }

    /**
     * Nested comments are drawn by the row at location, so that row is redrawn rather than a row
     * being inserted.
     */
    private void attachComment(StreamItem parent, final StreamItem item, int commentLevel, int location) {
        if (parent.comments == null) {
            parent.comments = new ArrayList<>();
        }
        item.commentLevel = commentLevel;
        item.buildCommentText();
        parent.comments.add(item);
        notifyItemChanged(location);
    }

    /**
     * Depth-first search. commentLevel grows by one per depth, the first comment with the id gets
     * the reply, and itemPosition (the top-level row) is redrawn.
     */
    private boolean addCommentToParent(String parentId, ArrayList<StreamItem> list, StreamItem item, int commentLevel, int itemPosition) {
        if (EmptyUtils.isEmpty(list)) {
            return false;
        }

        for (StreamItem inner : list) {
            if (inner.id == null) {
                continue;
            }
            if (inner.id.equals(parentId)) {
                attachComment(inner, item, commentLevel, itemPosition);
                return true;
            } else if (addCommentToParent(parentId, inner.comments, item, commentLevel + 1, itemPosition)) {
                return true;
            }

        }
        return false;
    }


    private static void setAnimatedBackground(View view, final ValueAnimator animator) {
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    /**
     * Flashes a view from white to light grey and, after a 300ms delay, back to white. The two
     * animators run one after the other.
     */
    private void startBlinkAnimation(final View view) {
        ValueAnimator.AnimatorUpdateListener listener = v -> setAnimatedBackground(view, v);

        // ofInt alone would step through raw int values. The ARGB evaluator blends each colour
        // channel, so the background fades smoothly.
        ValueAnimator backgroundValueAnimator0 = ValueAnimator.ofInt(Color.WHITE, Color.LTGRAY);
        backgroundValueAnimator0.setEvaluator(com.google.android.material.animation.ArgbEvaluatorCompat.getInstance());
        backgroundValueAnimator0.addUpdateListener(listener);

        ValueAnimator backgroundValueAnimator1 = ValueAnimator.ofInt(Color.LTGRAY, Color.WHITE);
        backgroundValueAnimator1.setEvaluator(com.google.android.material.animation.ArgbEvaluatorCompat.getInstance());
        backgroundValueAnimator1.addUpdateListener(listener);
        backgroundValueAnimator1.setStartDelay(300);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(backgroundValueAnimator0, backgroundValueAnimator1);
        set.start();
    }

    /**
     * ensureLoggedIn returns true when no user is logged in; the click is then dropped after
     * asking the hosting activity to authorise.
     */
    private void handleItemClick(View v, StreamItem item) {
        if (ensureLoggedIn(v)) {
            return;
        }
        this.listener.onItemClicked(v, item, false);
    }

    private void handleItemMenu(View v, StreamItem item) {
        if (ensureLoggedIn(v)) {
            return;
        }
        this.listener.onItemMenu(v, item);
    }

    /**
     * A null item (a holder not bound to a row) is ignored before the login check.
     */
    protected void handleItemPressed(View v, StreamItem item) {
        if (item == null) {
            return;
        }
        if (ensureLoggedIn(v)) {
            return;
        }
        this.listener.onItemPressed(v, item);
    }

    protected void loadAvatar(String url, ImageView avatar) {
        imageLoader.loadWithManager(this.requestManager, url, avatar);
    }

    /**
     * With a holder, its image URL is registered with glideListener so that a failed load hides
     * the video controls. Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value, so the width is fixed
     * to the screen and the height follows the source. Without a holder, the image loads into
     * imageView bounded by imageWidth × imageHeight.
     */
    private void loadImage(Image image, VideoItemHolder holder, ImageView imageView) {
        if (holder != null) {
            if (holder.image == null) {
                return;
            }
            // Keyed by URL, so two holders waiting for the same URL share one entry, and the later
            // one replaces the earlier.
            this.glideListener.cache.put(image.previewUrl, holder);
            this.requestManager.load(image.previewUrl).listener(glideListener).override(screenWidth, Integer.MIN_VALUE).into(holder.image);
        } else if (imageView != null) {
            this.requestManager.load(image.previewUrl).override(imageWidth, imageHeight).into(imageView);
        }
    }

    /**
     * @param url
     * @param holder
     * @param imageView if set load a smaller version of the image otherwise full image preview
     */
    @Deprecated
    private void loadImageUrl(String url, VideoItemHolder holder, ImageView imageView) {
        // With a null holder, imageView must not be null. A holder without an image view loads
        // nothing.
        if (holder == null) {
            this.requestManager.load(url).override(imageWidth, imageHeight).into(imageView);
        } else if (holder.image != null) {
            this.glideListener.cache.put(url, holder);
            this.requestManager.load(url).listener(glideListener).override(screenWidth, Integer.MIN_VALUE).into(holder.image);
        }
    }

    /**
     * Glide passes the URL given to load() as model, which is the key loadImage and loadImageUrl
     * store the waiting holder under.
     */
    private class GlideVideoListener implements com.bumptech.glide.request.RequestListener<Drawable> {

        HashMap<String, VideoItemHolder> cache = new HashMap<>();

        @Override
        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
            // The entry is taken out on failure and on success, so a holder stays listed only
            // while its load is pending.
            VideoItemHolder holder = cache.remove(model);
            if (holder == null) {
                return false;
            }
            // A failed preview marks the item's video as broken and hides the play button, the
            // video surface, the sound icon and, when controls are shown, the fullscreen button.
            if (holder.item != null)
                holder.item.isVideoBroken = true;
            if (holder.playButton != null)
                holder.playButton.setVisibility(View.INVISIBLE);
            if (holder.videoView != null)
                ViewUtils.setGone(holder.videoView);
            if (holder.soundIcon != null)
                holder.soundIcon.setVisibility(View.INVISIBLE);
            if (showVideoControls && holder.fullscreenButton != null)
                holder.fullscreenButton.setVisibility(View.INVISIBLE);
            // Returning false lets Glide go on with its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            cache.remove(model);
            return false;
        }
    }

    /**
     * Looks for item.id among the top-level rows first, then inside each row's nested comments.
     * Only the first match is updated.
     */
    public void updateActivityItem(UserActivity ac, StreamItem item) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); ++i) {
            StreamItem e = items.get(i);
            if (e.id == null) {
                continue;
            }
            if (e.id.equals(item.id)) {
                updateItemFromActivity(e, ac, i);
                return;
            } else if (!EmptyUtils.isEmpty(e.comments)) {
                if (updateNestedFromActivity(e.comments, ac, item, i)) {
                    return;
                }
            }
        }

    }

    /**
     * Recursion keeps parentIndex, so a nested match redraws the top-level row that contains it.
     */
    private boolean updateNestedFromActivity(List<StreamItem> list, UserActivity ac, StreamItem based, int parentIndex) {
        if (EmptyUtils.isEmpty(list)) {
            return false;
        }
        String id = based.id;
        itemLoop:
        for (int i = 0; i < list.size(); ++i) {
            StreamItem e = list.get(i);
            if (e.id == null) {
                continue itemLoop;
            }

            if (e.id.equals(id)) {
                updateItemFromActivity(e, ac, parentIndex);
                return true;
            } else if (updateNestedFromActivity(e.comments, ac, based, parentIndex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the item's comment text. When the activity has images, the first one replaces the
     * item's media, and the old URL and cloudinary fields are cleared so binding uses the new
     * image.
     */
    private void updateItemFromActivity(StreamItem e, UserActivity ac, int index) {
        e.buildCommentText();
        if (!EmptyUtils.isEmpty(ac.images)) {
            e.image = ac.images.get(0);
            e.isVideo = e.image.isVideo;
            e.isVideoBroken = false;
            e.imageUrl = null;
            e.cloudinaryId = null;
            e.cloudinaryName = null;
        }
        notifyItemChanged(index);
    }

    /**
     * Only the first row with the id is checked, and it is redrawn only when its saved flag really
     * changes.
     */
    public void setSavedState(String id, boolean isSaved) {
        if (EmptyUtils.isEmpty(items) || EmptyUtils.isEmpty(id)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            StreamItem item = this.items.get(i);
            if (id.equals(item.id)) {
                if (item.isSaved != isSaved) {
                    item.isSaved = isSaved;
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * Returns true when the action must stop. The activity is asked to authorise only when the
     * view's context is a BaseBindingActivity.
     */
    private boolean ensureLoggedIn(View v) {
        if (hasCurrentUser()) {
            return false;
        }
        Context c = v.getContext();
        if (c instanceof BaseBindingActivity) {
            ((BaseBindingActivity) c).requireAuthorized();
        }
        return true;
    }

    /**
     * The login state is read once and cached in hasUser, so later changes in login state are not
     * picked up. Without a session it returns false and caches nothing.
     */
    private boolean hasCurrentUser() {
        if (this.hasUser == null) {
            if (this.userProvider == null) {
                return false;
            } else {
                this.hasUser = this.userProvider.getAppPreferences().isLoggedIn();
            }
        }
        return this.hasUser;
    }

    /**
     * The kg and kcal labels are read once and shared by every body-check holder.
     */
    private String getKgLabel(Context c) {
        if (kgLabel == null) {
            kgLabel = c.getResources().getString(R.string.kg_capital);
        }
        return kgLabel;
    }

    private String getKcalLabel(Context c) {
        if (kcalLabel == null) {
            kcalLabel = c.getResources().getString(R.string.kcal_capital);
        }
        return kcalLabel;
    }

    /**
     * Hides the play button first; it is shown again below only for a video that can play in the
     * stream.
     */
    protected void bindVideoItem(VideoItemHolder holder, StreamItem item) {

        //videos and images always have a stub
        if (holder.image == null) {
            return;
        }

        holder.playButton.setVisibility(View.INVISIBLE);
        // Set by updateWoymActivity and removeVideoItem. The flag is cleared here, and a video
        // this holder is still playing is stopped before its media changes.
        if (item.updatingVideoInProgress) {
            item.updatingVideoInProgress = false;
            if (holder.playing) {
                holder.stopVideo();
            }
        }
        // keep the currently playing video as it is
        if (item.allowPlayVideoOnStream() && holder.playing) {
            // A rebind of the holder that is playing (after notifyItemChanged, for example) leaves
            // its surface and controls untouched.
            return;
        }
        // An item with neither an image nor a URL shows no media, and its image view is detached
        // from the playback manager.
        if (EmptyUtils.isEmpty(item.imageUrl) && item.image == null) {
            holder.image.setVisibility(View.GONE);
            holder.hidePlayIcon();
            playbackManager.detach(holder.image);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // A structured image takes priority over a plain URL.
            if (item.image != null) {
                loadImage(item.image, holder, null);
            } else if (!EmptyUtils.isEmpty(item.imageUrl)) {
                loadImageUrl(item.imageUrl, holder, null);
            }
            if (item.allowPlayVideoOnStream() && item.hasImage()) {
                //video
                if (this.videoPlayer != null) {
                    // With a shared player the play button shows the player's own icon, but only
                    // while the player is idle. Without one, a lazily loaded icon is shown.
                    if (!this.videoPlayer.isPlaying()) {
                        holder.playButton.setVisibility(View.VISIBLE);
                        holder.playButton.setAlpha(1f);
                        holder.playButton.setImageDrawable(this.videoPlayer.playIcon);
                    }
                } else {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.playButton.setAlpha(1f);
                    if (playIcon == null) {
                        playIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(holder.playButton.getContext(), R.drawable.ic_play_circle);
                    }
                    holder.playButton.setImageDrawable(playIcon);
                }
                if (holder.videoView != null) {
                    ImageView soundIcon = holder.soundIcon;
                    if (soundIcon != null) {
                        // The sound icon is hidden only when sound is on and the source is not a
                        // livestream.
                        if (soundOn && !item.isSourceLivestream) {
                            soundIcon.setVisibility(View.GONE);
                        } else {
                            soundIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    ImageView fullscreenButton = holder.fullscreenButton;
                    if (fullscreenButton != null && showVideoControls) {
                        fullscreenButton.setVisibility(View.VISIBLE);
                    }
                    holder.updateSoundIcon();
                }
            } else {
                // Photos are attached to the playback manager and lose their video controls.
                playbackManager.attach(holder.image);
                holder.hidePlayIcon();
            }
        }
    }

    /**
     * icon0 marks places (poi), icon1 hashtags and icon2 every other type; VideoItemHolder passes
     * the map, hashtag and user icons. Each chip's tag holds its AutoSuggest for onSuggestClicked.
     * Text colour and icon tint apply only when text is not null.
     */
    public void bindTags(Context context, Drawable icon0, Drawable icon1, Drawable icon2,
                         final ColorStateList bg, final Integer text, final ColorStateList tint,
                         ChipGroup tagsGroup, ArrayList<AutoSuggest> tags) {
        if (tagsGroup == null) {
            return;
        }
        // Chips are rebuilt from scratch on every bind, because recycled holders still hold the
        // previous item's chips.
        tagsGroup.removeAllViews();
        if (EmptyUtils.isEmpty(tags)) {
            tagsGroup.setVisibility(View.GONE);
            return;
        }
        for (AutoSuggest tag : tags) {
            Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.item_woym_tag_timeline, tagsGroup, false);
            chip.setTag(tag);
            if (tag.type == AutoSuggestType.poi) {
                chip.setChipIcon(icon0);
            } else if (tag.type == AutoSuggestType.tag) {
                chip.setChipIcon(icon1);
            } else {
                // profile
                chip.setChipIcon(icon2);
            }
            chip.setText(tag.title);
            chip.setChipBackgroundColor(bg);
            if (text != null) {
                chip.setTextColor(text);
                chip.setChipIconTint(tint);
            }
            if (!tagsReadOnly) {
                chip.setOnClickListener(StreamAdapter::onSuggestClicked);
            }
            tagsGroup.addView(chip);
        }
        tagsGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the profile, the place details or the tag search, depending on the chip's type.
     */
    private static void onSuggestClicked(View v) {
        AutoSuggest tag = (AutoSuggest) v.getTag();
        if (tag == null) {
            return;
        }
        if (tag.type == AutoSuggestType.profile) {
            BaseProfileFragment.startProfileId(v.getContext(), tag.id);
            return;
        }
        if (tag.type == AutoSuggestType.poi) {
            GymDetailsActivity.startWithPoi(v.getContext(), new Poi(tag.title, tag.id));
            return;
        }
        if (tag.type == AutoSuggestType.tag) {
            TagsSearchNewActivity.start(v.getContext(), -1, tag.title, tag.id);
        }
    }

    /**
     * Collects the items shown below the item at the given position that belong to it,
     * followed by its remaining comments when a "show more" stub is among them
     */
    public ArrayList<StreamItem> collectComments(int position, StreamItem item) {
        // Scans down from the row after position. item.id must not be null, since equals is called
        // on it. Returns null when no row below belongs to the item.
        String id = item.id;
        StreamItem stub = null;
        ArrayList<StreamItem> list = null;
        for (int i = position + 1; i < items.size(); i++) {
            StreamItem next = items.get(i);
            // The stub is noted before the stop test. A level-0 stub whose parentId differs ends
            // the scan without joining the list, yet still counts as found.
            if (next.viewType == 5) {
                stub = next;
            }
            // A row belongs when its parentId is the item's id or it is indented (level above 0).
            // The first row that is neither ends the scan.
            if (!id.equals(next.parentId) && next.commentLevel <= 0) {
                break;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(next);
        }
        if (list != null && !EmptyUtils.isEmpty(item.comments) && stub != null) {
            // A missing summary on the first hidden comment is taken as a sign that none were
            // built yet; they all get the stub's level before being built.
            if (item.comments.get(0).summary == null) {
                for (StreamItem comment : item.comments) {
                    comment.commentLevel = stub.commentLevel;
                    comment.buildCommentText();
                }
            }
            list.addAll(item.comments);
        }
        return list;
    }

    /**
     * Searches top-level rows and their direct childs only, not nested comments.
     */
    public StreamItem findItemById(String id) {
        if (EmptyUtils.isEmpty(items)) {
            return null;
        }
        for (StreamItem item : items) {
            if (item.id != null && item.id.equals(id)) {
                return item;
            }
            if (!EmptyUtils.isEmpty(item.childs)) {
                for (StreamItem child : item.childs) {
                    if (child.id != null && child.id.equals(id)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters. Header and footer come first, then grid mode, which turns comments and
        // posts alike into grid cells, then comments, expandable parents, routines, and finally
        // getBaseViewType.
        if (hasHeader && position == 0) {
            return 1000;
        }

        StreamItem item = items.get(position);

        // Footer placeholders keep their type even in grid mode.
        if (item.viewType == 1001)
            return 1001;

        // grid layouts use their own view types
        if (layoutMode == 1) {
            return 1;
        }
        if (layoutMode == 2) {
            return 2;
        }
        if (item.isComment) {
            return 4;
        }
        if (isExpandableChildren(item)) {
            return 7;
        }

        // Routine and routine-reminder activities both use the routine layout (type 10).
        if (ActivityType.ROUTINE.equals(item.type)
                || ActivityType.ROUTINE_REMINDER.equals(item.type)) {

            return 10;

        }

        return getBaseViewType(item);
    }

    /**
     * Hook for subclasses; this class shows every other post as a plain video row (type 0).
     */
    protected int getBaseViewType(StreamItem item) {
        return 0;
    }

    public void applyTheme(ThemeColors colors) {
        // Until the theme is ready, only the expanded text colour is reset to the stream primary
        // colour, and the chip colours stay as they were.
        if (!colors.isReady()) {
            expandedTextColor = primaryColor;
        } else {
            expandedTextColor = colors.primaryColor;
            chipTextColor = colors.buttonTextColor;
            chipIconTint = colors.getFabTint();
        }
        if (colors.isReady()) {
            cardTint = colors.getCardTint();
        }
        // Copies the player's sound state; without a player, sound counts as off.
        soundOn = videoPlayer != null && videoPlayer.soundOn;
    }

    /**
     * Hook for subclasses. DailyHolder calls the listener it returns on each bind, and the null
     * returned here disables that.
     */
    protected StreamItemClickListener createClickListener() {
        return null;
    }

    /**
     * The flag is consumed on the next bind: CommentHolder blinks the row once, and
     * PendingFooterHolder hides its progress bar.
     */
    protected void markNewItem(StreamItem item) {
        item.pendingBlink = true;
    }

    @Override
    public void onBindHolder(RecyclerSelector.BaseViewHolder vh, int position, StreamItem item) {
        // Only the spacer footer has work here.
        if (!(vh instanceof PendingFooterHolder)) {
            return;
        }
        ((PendingFooterHolder) vh).clearPendingBlink(item);
    }

    @Override
    public void onViewRecycled(RecyclerSelector.BaseViewHolder vh) {
        // VideoItemHolder's recycle cancels its Glide request, detaches the image and stops its
        // video.
        if (vh instanceof RecyclerSelector.BaseItemHolder) {
            ((RecyclerSelector.BaseItemHolder) vh).recycle();
        }
    }

    @Override
    public void addItems(final List<StreamItem> toAdd, boolean insert) {
        // The very first batch becomes the list as it is, with no footer added.
        if (items == null) {
            this.items = new ArrayList<>(toAdd);
            notifyDataSetChanged();
            return;
        }
        int pos = items.size();
        // While more pages may follow or a spacer footer is wanted, new rows go before an existing
        // footer. If there is none, a footer is appended to toAdd, so the caller's list must be
        // modifiable. Example: [H, a, b, F] inserts at 3, before F.
        if (loadMore || useSpaceFooter) {
            if (pos == 0 || this.items.get(pos - 1).viewType != 1001) {
                toAdd.add(new StreamItem(1001));
            } else {
                pos = items.size() - 1;
            }
        } else if (!EmptyUtils.isEmpty(items) && items.get(pos - 1).viewType == 1001) {
            // remove the pending item
            pos--;
            // With no more pages and no spacer, a trailing footer is removed before the new rows
            // are appended in its place.
            items.remove(pos);
            notifyItemRemoved(pos);
        }
        // An empty batch still removes the footer above, but inserts nothing.
        if (EmptyUtils.isEmpty(toAdd)) {
            return;
        }
        this.items.addAll(pos, toAdd);
        notifyItemRangeInserted(pos, toAdd.size());
    }

    @Override
    public void setLoadMore(boolean m) {
        // Only turning load-more off is handled here; true leaves the flag as it was.
        if (!m) {
            loadMore = false;
        }
    }

    /**
     * Replace all items
     *
     * @param list
     */
    @Override
    public void setItems(List<StreamItem> list) {
        // Replaces the whole list and drops any pending grouped comments. The header and footer
        // placeholders are then added if missing. An empty list thus becomes [header, footer] when
        // the header and load-more or the spacer footer are on.
        super.setItems(list, false);
        pendingComments = null;
        if (hasHeader) {
            insertPlaceholder(0, 1000);
        }
        if ((loadMore || useSpaceFooter) && !EmptyUtils.isEmpty(items)) {
            // add placeholder if more available
            int last = items.size() - 1;
            if (items.get(last).viewType != 1001) {
                items.add(new StreamItem(1001));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Forget the active video holder and optionally release the video player
     *
     * @param releaseVideo if true will also release the video controller
     */
    public void clearVideoPlayback(boolean releaseVideo) {
        // Unregistering stops reload results from arriving; reloadItem registers again on its next
        // call.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (activeVideoHolder != null) {
            activeVideoHolder = null;
        }
        if (releaseVideo && videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Take the comments out of the list and group them by their parent id
     */
    public void groupOrphanComments() {
        // Takes every comment row out of items and groups them by parentId, or by parent.id when
        // that is null, or under a null key when both are missing. No notify is sent.
        // insertPendingComments puts them back after their parents.
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        pendingComments = new HashMap<>();

        for (Iterator<StreamItem> iter = items.iterator(); iter.hasNext(); ) {
            StreamItem item = iter.next();
            if (item.isComment) {
                ArrayList<StreamItem> list;
                if (item.parentId != null) {
                    list = pendingComments.get(item.parentId);
                } else if (item.parent != null) {
                    list = pendingComments.get(item.parent.id);
                } else {
                    list = null;
                }

                if (list == null) {
                    list = new ArrayList<>();
                    pendingComments.put(item.parentId != null ? item.parentId
                            : item.parent != null ? item.parent.id : null, list);
                }

                list.add(item);
                iter.remove();
            }
        }
    }

    /**
     * See {@link #removeItemById(String, boolean, int)}
     *
     * @param item
     */
    public void removeItemWithComments(StreamItem item) {

        // Passes the item's own comment flag and level so that removeItemById knows which
        // following rows belong to it.
        if (item == null) {
            return;
        }

        removeItemById(item.id, item.isComment, item.commentLevel);
    }


    public void removeVideoItem(String itemId) {
        // Removes the first row with this id. Its item is flagged and the shared player paused
        // before the removal is announced.
        if (EmptyUtils.isEmpty(itemId)) {
            return;
        }
        for (int k = 0; k < items.size(); ++k) {
            StreamItem item = items.get(k);
            if (!itemId.equals(item.id)) {
                continue;
            }
            items.remove(k);
            item.updatingVideoInProgress = true;
            pauseVideo();
            notifyItemRemoved(k);
            return;
        }
    }


    /**
     * Remove the item with the given id together with the comments following it.
     * An item with childs is replaced by its first child.
     *
     * @param id
     * @param isComment
     * @param commentLevel
     */
    public void removeItemById(String id, boolean isComment, int commentLevel) {
        // Also searches nested comments, and in details lists the childs of each row. A null id or
        // an empty list does nothing.
        if (id == null) {
            return;
        }
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        // apFlat follows the iterator's position so that notifications name the right adapter row.
        int apFlat = -1;
        for (Iterator<StreamItem> parents = items.iterator(); parents.hasNext(); ) {
            apFlat++;
            StreamItem parent = parents.next();
            if (parent.id == null) {
                continue;
            }
            if (id.equals(parent.id)) {
                // reposition childs if any
                if (!EmptyUtils.isEmpty(parent.childs)) {
                    // The first child is promoted to the row. The remaining childs move under it;
                    // when it was the only child, newMain keeps whatever childs it had.
                    StreamItem newMain = parent.childs.remove(0);
                    if (parent.childs.size() > 0) {
                        newMain.childs = parent.childs;
                    }
                    items.set(apFlat, newMain);
                    notifyItemChanged(apFlat);


                    // in details the new main item may also follow as its own row
                    if (listType == StreamMode.details && parents.hasNext()) {
                        // In details lists the promoted child may also appear as the next row;
                        // that duplicate row is removed.
                        String parentId = parents.next().id;
                        if (parentId != null && parentId.equals(newMain.id)) {
                            parents.remove();
                            notifyItemRemoved(apFlat + 1);
                        }
                    }

                } else {
                    // remove it and its children
                    int removedItems = 0;
                    // Removes the row and the rows that belong to it. For a comment, these are
                    // following rows deeper than its level; for a post, the comment rows directly
                    // after it. Example: a level-0 comment at 5 with level-1 rows at 6 and 7 and a
                    // level-0 row at 8 removes 5 to 7, announced as a range of 3.
                    parents.remove();
                    removedItems++;
                    while (parents.hasNext()) {
                        StreamItem comment = parents.next();
                        if (isComment) {
                            if (comment.commentLevel <= commentLevel) {
                                break;
                            }
                            parents.remove();
                        } else {
                            if (!comment.isComment) {
                                break;
                            }
                            parents.remove();
                        }
                        removedItems++;
                    }
                    // notify removal
                    notifyItemRangeRemoved(apFlat, removedItems);
                }
                return;
            }

            // look in comments grouped as childs
            if (!EmptyUtils.isEmpty(parent.comments)) {
                // A match among nested comments redraws the row that holds them and ends the
                // search.
                if (removeFromList(id, parent.comments, apFlat)) {
                    return;
                }
            }

            // just removing from nested children
            if (listType == StreamMode.details && !EmptyUtils.isEmpty(parent.childs)) {
                for (StreamItem child : parent.childs) {
                    if (child.id == null || !child.id.equals(id)) {
                        continue;
                    }
                    // Removal is followed by break, so the for-each loop does not go on over the
                    // changed list. No notification is sent, and the outer scan continues.
                    parent.childs.remove(child);
                    break;
                }
            }
        }
    }

    /**
     * Remove item from list of comments
     *
     * @param id
     * @param list
     * @param itemPosition
     * @return
     */
    private boolean removeFromList(String id, ArrayList<StreamItem> list, int itemPosition) {
        // Removes the first matching comment at any depth, redraws the top-level row at
        // itemPosition and returns at once, so the iteration does not continue over the changed
        // list.
        if (EmptyUtils.isEmpty(list)) {
            return false;
        }
        for (StreamItem item : list) {
            if (item.id != null && item.id.equals(id)) {
                list.remove(item);
                notifyItemChanged(itemPosition);
                return true;
            }
            if (removeFromList(id, item.comments, itemPosition)) {
                return true;
            }
        }
        return false;
    }

    private void insertPlaceholder(int index, int itemViewType) {
        // Only the row at index is checked for an existing placeholder. With header type 1000 at
        // 0, a second setItems does not add another header.
        if (items == null) {
            this.items = new ArrayList<>();
            items.add(new StreamItem(itemViewType));
            return;
        }
        if (EmptyUtils.isEmpty(items)) {
            this.items.add(new StreamItem(itemViewType));
            return;
        }
        // check for already added placeholder
        StreamItem item0 = this.items.get(index);
        if (item0.viewType != itemViewType) {
            this.items.add(index, new StreamItem(itemViewType));
        }
    }

    public void setSoundOn(boolean soundOn) {
        // The player is toggled only if its own state differs. A full refresh then updates every
        // row's sound icon.
        if (this.soundOn != soundOn) {
            this.soundOn = soundOn;
            if (videoPlayer != null && videoPlayer.soundOn != soundOn) {
                videoPlayer.toggleSound();
            }
            notifyDataSetChanged();
        }
    }

    public void setLayoutMode(int layoutMode) {
        // Takes effect through getItemViewType; the caller must refresh the list afterwards.
        this.layoutMode = layoutMode;
    }

    public void setMode(FeedMode mode) {
        this.feedMode = mode;
    }

    public void setCommentLimit(int i) {
        this.commentLimit = i;
    }

    public void setListType(StreamMode listType) {
        this.listType = listType;
    }

    public void useCardLayout() {
        // Affects only holders created after the call.
        layoutRes = R.layout.view_item_home_screen_stream_card;
    }

    public void setVideoPlayer(StreamVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Loads the activity with the given id again; its row is brought up to date when the result
     * arrives (onItemReloaded). The adapter listens only from the first reload on.
     */
    public void reloadItem(String activityId) {
        // eventBus and jobQueue must be set. The job carries reloadKey so that the result can be
        // told apart from other adapters' reloads.
        if (EmptyUtils.isEmpty(activityId)) {
            return;
        }
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        jobQueue.addJob(new GetActivityByIdJob(activityId, reloadKey));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemReloaded(UserActivityDetailRequest event) {
        // Results for other keys, or with no activity, are ignored. Delivery on the main thread
        // lets the adapter notify the view directly.
        if (!event.hasPermission(reloadKey) || event.value == null) {
            return;
        }
        StreamItem item = findItemById(event.value.getId());
        if (item != null) {
            updateActivityItem(event.value, item);
        }
    }

    /**
     * Grid cells show no header row; leaving the grid brings back the header the list had.
     */
    public void enterGridMode() {
        // Calls must pair. A second enterGridMode before exitGridMode would record false, and
        // exiting would then leave the header off.
        headerBeforeGrid = hasHeader;
        hasHeader = false;
    }

    public void exitGridMode() {
        hasHeader = headerBeforeGrid;
    }

    public boolean isEmpty() {
        return EmptyUtils.isEmpty(items);
    }

    public int indexOfId(String id) {
        // Searches top-level rows only and returns -1 when nothing matches.
        if (items == null || EmptyUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < items.size(); ++i) {
            StreamItem item = items.get(i);
            if (item == null || item.id == null) {
                continue;
            }
            if (item.id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Callbacks for everything the rows cannot handle themselves. onItemSelected returns whether
     * it handled the tap, and several holders fall back to onContentClicked when it returns false.
     */
    public interface StreamActionListener {
        void onDropdownClicked(View v, StreamItem item);

        void onItemPressed(View v, StreamItem item);

        boolean onContentClicked(View v, StreamItem item);

        void onItemClicked(View v, StreamItem item, boolean flag);

        void onItemUpdated(StreamItem item);

        void onNewItemClicked(View v, StreamItem item);

        void onCommentsScrolled(int position);

        /**
         * position is -1 when an inline comment forwards a tap to its parent item.
         */
        boolean onItemSelected(View v, StreamItem item, int position);

        void onSaveClicked(StreamItem item);

        void onItemMenu(View v, StreamItem item);

        void onFullscreenClicked(View v, StreamItem item, int position);

        void onMibenixLikeClicked(StreamItem item);

        void onMibenixCommentClicked(StreamItem item);

        void onShareClicked(View v, StreamItem item);
    }

    /**
     * Base holder for post rows. Views are looked up by id, and a view absent from the layout
     * stays null and is skipped. Click handlers are set once and read this.item at click time, so
     * bindHeader must run before a tap.
     */
    public class StreamItemHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {
        protected ExpandableTextView commentText;
        protected ImageView typeIcon;
        protected TextView likeButton;

        protected TextView shareButton;
        protected TextView commentButton;
        protected ImageView image;
        protected ViewGroup rootView;
        protected ImageView avatar;
        protected TextView name;
        protected TextView time;
        protected TextView commentsCount;
        protected ViewGroup likeShareCount;
        protected TextView likeIconView;
        protected ImageView saveIcon;
        protected Space commentSpace;
        protected Space shareSpace;
        protected StreamItem item;

        public StreamItemHolder(ViewGroup parent, int viewItem) {
            super(parent, viewItem);
            bindViews(itemView);
            // The colour is read when the holder is created, so later theme changes reach only new
            // holders.
            if (this.commentText != null) {
                this.commentText.setExpandedTextColor(expandedTextColor);
                if (expandableText) {
                    this.commentText.setToggleCallback(this::onCommentsScrolled);
                }
            }
            applyTints(likeButton, shareButton, commentButton);
            if (typeIcon != null) {
                ViewCompat.setBackgroundTintList(typeIcon, primaryTint);
            }
        }

        /**
         * R.id.comments gets the body click handler too, so taps on nested comments drawn inside a
         * post select the post.
         */
        private void bindViews(View view) {
            this.commentText = view.findViewById(R.id.text);
            this.typeIcon = view.findViewById(R.id.type);
            this.likeButton = view.findViewById(R.id.like);
            this.shareButton = view.findViewById(R.id.share);
            this.commentButton = view.findViewById(R.id.comment);
            this.image = view.findViewById(R.id.image);
            this.rootView = view.findViewById(R.id.root);
            this.avatar = view.findViewById(R.id.avatar);
            this.name = view.findViewById(R.id.name);
            this.time = view.findViewById(R.id.time);
            this.commentsCount = view.findViewById(R.id.comments_count);
            this.likeShareCount = view.findViewById(R.id.like_share_count);
            this.likeIconView = view.findViewById(R.id.like_icon);
            this.saveIcon = view.findViewById(R.id.save);
            this.commentSpace = view.findViewById(R.id.comment_space);
            this.shareSpace = view.findViewById(R.id.share_space);

            View v;
            v = view.findViewById(R.id.comments);
            View dropdownView = view.findViewById(R.id.dropdown);

            if (likeButton != null) {
                likeButton.setOnClickListener(this::onLikeClicked);
            }
            if (commentButton != null) {
                commentButton.setOnClickListener(this::onCommentClicked);
            }
            if (shareButton != null) {
                shareButton.setOnClickListener(this::onShareClicked);
            }

            if (rootView != null) {
                rootView.setOnClickListener(this::onBodyClicked);
            }

            if (commentText != null) {
                commentText.setOnClickListener(this::onBodyClicked);
            }

            if (v != null) {
                v.setOnClickListener(this::onBodyClicked);
            }
            if (dropdownView != null) {
                dropdownView.setOnClickListener(this::onDropdownClicked);
            }
            if (image != null) {
                image.setOnClickListener(this::onImageClicked);
            }

            if (name != null) {
                name.setOnClickListener(this::onAvatarClicked);
            }
            if (avatar != null) {
                avatar.setOnClickListener(this::onAvatarClicked);
            }

            if (saveIcon != null) {
                saveIcon.setOnClickListener(this::onSaveClicked);
            }
        }

        private void updateSaveIcon(StreamItem item) {
            if (saveIcon == null) {
                return;
            }
            if (item.isSaved) {
                saveIcon.setImageResource(R.drawable.ic_bookmark);
            } else {
                saveIcon.setImageResource(R.drawable.ic_bookmark_outline);
            }
        }

        private Drawable getGoogleFitIcon() {
            if (googleFitIcon == null) {
                googleFitIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_google_fit);
            }
            return googleFitIcon;
        }

        private Drawable getAppleIcon() {
            if (appleIcon == null) {
                appleIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_apple);
            }
            return appleIcon;
        }

        private Drawable getLivestreamIcon() {
            if (livestreamIcon == null) {
                livestreamIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_livestream);
            }
            return livestreamIcon;
        }

        private Drawable getGeneralIcon() {
            if (generalIcon == null) {
                generalIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_stream_general);
            }
            return generalIcon;
        }

        private Drawable getNutritionIcon() {
            if (nutritionIcon == null) {
                nutritionIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_stream_nutrition);
            }
            return nutritionIcon;
        }

        private Drawable getTrophyIcon() {
            if (trophyIcon == null) {
                trophyIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_trophy_20);
            }
            return trophyIcon;
        }

        private Drawable getRuntasticIcon() {
            if (runtasticIcon == null) {
                runtasticIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_runtastic);
            }
            return runtasticIcon;
        }

        private Drawable getShareIcon() {
            if (shareIcon == null) {
                shareIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_share);
            }
            return shareIcon;
        }

        private Drawable getWorkoutIcon() {
            if (workoutIcon == null) {
                workoutIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_stream_workout);
            }
            return workoutIcon;
        }

        /**
         * The toggle value from the expandable text is added to the row's measured height before
         * being reported.
         */
        private void onCommentsScrolled(int toggle) {
            int totalHeight = ViewMeasure.measureHeight(itemView);
            listener.onCommentsScrolled(totalHeight + toggle);
        }

        void onDropdownClicked(View v) {
            listener.onDropdownClicked(v, item);
        }

        /**
         * In details lists the image opens the content directly. Elsewhere selection is tried
         * first, and the content opens only when selection is not handled.
         */
        void onImageClicked(View v) {
            if (listType == StreamMode.details) {
                listener.onContentClicked(v, item);
            } else if (!listener.onItemSelected(v, item, getAdapterPosition())) {
                listener.onContentClicked(v, item);
            }

        }

        /**
         * The like control is routed through handleItemMenu, which checks the login and then calls
         * onItemMenu.
         */
        void onLikeClicked(View v) {
            handleItemMenu(v, item);
        }

        /**
         * Body taps do nothing in details lists, since that list already shows the selected item.
         */
        void onBodyClicked(View v) {
            if (listType == StreamMode.details) {
                return;
            }
            listener.onItemSelected(v, item, getAdapterPosition());
        }

        void onCommentClicked(View v) {
            handleItemClick(v, item);
        }

        void onSaveClicked(View v) {
            listener.onSaveClicked(item);
        }

        void onShareClicked(View v) {
            listener.onShareClicked(v, item);
        }

        void onAvatarClicked(View v) {
            handleItemPressed(v, item);
        }

        protected void updateCounts(StreamItem item) {
            if (likeIconView != null) {
                // The leading space separates the count from the icon; 12 likes shows " 12".
                likeIconView.setText(" " + item.likes);
                setCompoundIcon(likeButton, likeIconView, item);
            }
            if (commentsCount != null) {
                commentsCount.setVisibility(View.VISIBLE);
                commentsCount.setText(item.commentsShares);
            }
        }

        public void bind(StreamItem item, int position) {
            bindHeader(item);
            updateSaveIcon(item);
            bindTypeIcon(item);
        }

        /**
         * Stores the item for the click handlers. name and time are used without null checks, so
         * every layout bound here needs both views.
         */
        protected void bindHeader(StreamItem item) {
            this.item = item;

            if (commentText != null) {
                // Nutrition items and items without text hide the text view. Spanned text takes
                // priority over plain text and gets link handling; details lists show it at full
                // length.
                if (!item.isNutrition && (!EmptyUtils.isEmpty(item.comment) || !EmptyUtils.isEmpty(item.commentSpanned))) {
                    commentText.setVisibility(View.VISIBLE);
                    if (item.commentSpanned != null) {
                        if (listType == StreamMode.details) {
                            commentText.setMaxLines(Integer.MAX_VALUE);
                        }
                        this.commentText.setExpandedText(item.commentSpanned);
                        commentText.setMovementMethod(SelectableLinkMovementMethod.getInstance());
                    } else {
                        this.commentText.setExpandedText(item.comment);
                    }
                } else {
                    commentText.setVisibility(View.GONE);
                }
            }

            // A summary replaces the user name and gets link handling. Share summaries use the
            // regular typeface and all others are bold.
            if (item.summary != null) {
                if (item.type == ActivityType.SHARE) {
                    this.name.setTypeface(Typeface.DEFAULT);
                } else {
                    this.name.setTypeface(Typeface.DEFAULT_BOLD);
                }
                this.name.setText(item.summary);
                name.setMovementMethod(SelectableLinkMovementMethod.getInstance());
            } else {
                this.name.setText(item.userName);
                this.name.setTypeface(Typeface.DEFAULT_BOLD);
            }
            this.time.setText(item.date);

            loadAvatar(item.userAvatar, this.avatar);
        }

        /**
         * @param item
         */
        protected void bindTypeIcon(StreamItem item) {

            if (typeIcon == null) {
                return;
            }
            // An import source (itemType) decides the icon before the activity type; unknown
            // import sources use the workout icon.
            if (item.itemType != null) {

                switch (item.itemType) {
                    case import_runtastic:
                        typeIcon.setImageDrawable(getRuntasticIcon());
                        break;
                    case import_gfit:
                        typeIcon.setImageDrawable(getGoogleFitIcon());
                        break;
                    case import_hkit:
                        typeIcon.setImageDrawable(getAppleIcon());
                        break;
                    default:
                        typeIcon.setImageDrawable(getWorkoutIcon());
                }

            } else {
                // Livestream items show the livestream icon whatever their type. Items with no
                // type show the general icon.
                if (item.isSourceLivestream) {
                    typeIcon.setImageDrawable(getLivestreamIcon());
                    return;
                }
                if (item.type == null) {
                    typeIcon.setImageDrawable(getGeneralIcon());
                    return;
                }
                switch (item.type) {
                    case MIBENIX:
                        typeIcon.setImageDrawable(getTrophyIcon());
                        break;
                    case WORKOUT:
                        typeIcon.setImageDrawable(getWorkoutIcon());
                        break;
                    case MEAL:
                        typeIcon.setImageDrawable(getNutritionIcon());
                        break;
                    case SHARE:
                        typeIcon.setImageDrawable(getShareIcon());
                        break;
                    case ATTEND:
                        if (item.mTarget instanceof Mibenix) {
                            typeIcon.setImageDrawable(getTrophyIcon());
                        } else {
                            typeIcon.setImageDrawable(getGeneralIcon());
                        }
                        break;
                    default:
                        typeIcon.setImageDrawable(getGeneralIcon());
                }
            }

        }

        /**
         * @param item
         * @param mibenix      is the competition mode
         * @param allowMibenix mibenix more click enabled
         */
        protected void bindActions(StreamItem item, boolean mibenix, boolean allowMibenix) {

            // Read-only lists hide the like and share bar but show the comment count and like
            // count.
            if (readOnly) {
                setGone(likeShareCount);
                show(commentsCount);
                show(likeIconView);
                updateCounts(item);
            } else if (mibenix) {

                // Mibenix rows hide the share button and the like count; the share gap is shown
                // only when the detail page is not allowed.
                setGone(shareButton);
                setGone(likeIconView);
                // The share gap is hidden when the mibenix detail page is allowed.
                if (allowMibenix) {
                    setGone(shareSpace);
                } else {
                    show(shareSpace);
                }

            } else {

                // The like button's weight is reset to 0 when the count bar exists, which requires
                // the button to sit in a LinearLayout.
                if (this.likeButton != null) {
                    this.likeButton.setText(R.string.like);
                    if (this.likeShareCount != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.likeButton.getLayoutParams();
                        layoutParams.weight = 0;
                        this.likeButton.setLayoutParams(layoutParams);
                    }
                }
                if (this.commentButton != null) {
                    this.commentButton.setText(R.string.comment);
                }
                show(this.commentButton);
                show(this.likeButton);
                show(this.shareButton);

                show(this.likeShareCount);
                show(this.commentSpace);
                show(this.shareSpace);

                updateCounts(item);
                // On the user's own posts, like and comment stay visible but cannot be clicked.
                if (item.userId != null && item.userId.equals(currentUserId)) {

                    if (this.likeButton != null) {
                        this.likeButton.setClickable(false);
                    }
                    if (this.commentButton != null) {
                        this.commentButton.setClickable(false);
                    }
                } else {
                    if (this.likeButton != null) {
                        this.likeButton.setClickable(true);
                    }
                    if (this.commentButton != null) {
                        this.commentButton.setClickable(true);
                    }
                }
            }

        }

    }

    /**
     * Holder for media rows. Its field initialisers run after StreamItemHolder's constructor
     * returns, so these fields are still null while that constructor runs.
     */
    public class VideoItemHolder extends StreamItemHolder {
        /**
         * True while this holder's video is meant to play. setPlaying clears it on the previous
         * active holder when another starts.
         */
        public boolean playing;
        /**
         * The sound state the icon currently shows. It starts false, so while sound stays off the
         * icon keeps the layout's own drawable.
         */
        public boolean soundOnShown;
        /**
         * Set when the user stopped the video. Automatic play requests are ignored until an
         * automatic stop request clears it.
         */
        public boolean pausedByUser;
        private boolean isMibenix;
        private boolean mibenixAllowed;
        SurfaceView videoView = itemView.findViewById(R.id.video);
        public ImageView soundIcon = itemView.findViewById(R.id.sound);
        public ImageView fullscreenButton = itemView.findViewById(R.id.fullscreen);
        ImageView playButton = itemView.findViewById(R.id.image_play);
        TextView categoryText = itemView.findViewById(R.id.category);
        ChipGroup tagsGroup = itemView.findViewById(R.id.tags_list);
        TextView titleText = itemView.findViewById(R.id.title);
        View dropdown = itemView.findViewById(R.id.dropdown);
        ViewGroup nutritionFrame = itemView.findViewById(R.id.nutrition_frame);
        View nutritionShadow = itemView.findViewById(R.id.nutrition_frame_shadow_bottom);
        TextView ingredientsTab = itemView.findViewById(R.id.ingredients);
        TextView nutritionTab = itemView.findViewById(R.id.nutrition);
        TextView preparationTab = itemView.findViewById(R.id.preparation);
        ViewGroup commentsContainer = itemView.findViewById(R.id.comments);
        TextView levelText = itemView.findViewById(R.id.wo_level);
        TextView typeTitle = itemView.findViewById(R.id.wo_type_title);
        TextView durationTitle = itemView.findViewById(R.id.duration_title);
        TextView durationText = itemView.findViewById(R.id.duration);
        RadioGroup switchGroup = itemView.findViewById(R.id.switch_exercise_workout);
        TextView muscleText = itemView.findViewById(R.id.muscle);
        TextView workoutTypeText = itemView.findViewById(R.id.wo_type);
        ViewGroup importFrame = itemView.findViewById(R.id.import_frame);
        /**
         * 0 for plain rows, 6 for the mibenix layout, 10 for routines and 11 for workouts, as
         * passed by onCreateViewHolder and DailyHolder.
         */
        public int holderType;

        /**
         * The listeners are set again here because these views are found only after the superclass
         * constructor has run.
         */
        public VideoItemHolder(ViewGroup parent, int viewItem, int holderType) {
            super(parent, viewItem);
            if (image != null) {
                image.setOnClickListener(this::onImageClicked);
            }
            if (videoView != null) {
                videoView.setOnClickListener(this::onVideoClicked);
            }
            if (soundIcon != null) {
                soundIcon.setOnClickListener(this::onSoundClicked);
            }
            if (fullscreenButton != null) {
                fullscreenButton.setOnClickListener(this::onFullscreenClicked);
            }
            if (nutritionTab != null) {
                nutritionTab.setOnClickListener(this::onNutritionClicked);
            }
            if (preparationTab != null) {
                preparationTab.setOnClickListener(this::onPreparationClicked);
            }
            if (ingredientsTab != null) {
                ingredientsTab.setOnClickListener(this::onIngredientsClicked);
            }
            if (likeButton != null) {
                likeButton.setOnClickListener(this::onLikeClicked);
            }
            if (commentButton != null) {
                commentButton.setOnClickListener(this::onCommentClicked);
            }
            if (dropdown != null) {
                dropdown.setOnClickListener(this::onDropdownClicked);
            }
            this.holderType = holderType;
            // Mibenix rows tint the counts background.
            if (holderType == 6) {
                if (likeShareCount != null) {
                    ViewCompat.setBackgroundTintList(likeShareCount, primaryTint);
                }
            }
        }

        /**
         * Flattens the whole reply tree into the one container in depth-first order. Each inline
         * CommentHolder binds itself, and its level padding provides the indentation.
         */
        private void addCommentViews(ArrayList<StreamItem> comments, StreamItem parent, LayoutInflater inflater) {
            if (EmptyUtils.isEmpty(comments)) {
                return;
            }
            for (StreamItem comment : comments) {
                RecyclerView.ViewHolder holder = new CommentHolder(inflater, parent, comment);
                commentsContainer.addView(holder.itemView);
                if (!EmptyUtils.isEmpty(comment.comments)) {
                    addCommentViews(comment.comments, parent, inflater);
                }
            }
        }

        private void bindMibenix(StreamItem item) {
            // Set before the null check, so bindActions uses the mibenix layout even when the
            // target is missing.
            isMibenix = true;
            setGone(commentText);
            Mibenix target = (Mibenix) item.mTarget;
            // item.mTarget must hold a Mibenix here, or the cast above fails.
            if (target == null) {
                return;
            }
            if (titleText != null) {
                titleText.setText(target.getTitle());
            }
            // Open photomissions allow the detail page only for the listed project ids, the second
            // only while AppConfig.extraProjectEnabled is set. Closed ones always allow it but
            // leave mibenixAllowed false.
            if (target.isOpen()) {
                if ("prj::01f61104-4bde-431a-9c59-3a7e592cef22".equals(target.sub_project)) {
                    target.detailPageAllowed = true;
                    mibenixAllowed = true;
                } else {
                    List<String> copyToProjects = target.copy_to_projects;
                    if (!EmptyUtils.isEmpty(copyToProjects)
                            && (copyToProjects.contains("prj::01f61104-4bde-431a-9c59-3a7e592cef22")
                            || AppConfig.extraProjectEnabled
                            && copyToProjects.contains("prj::a9776eb3-deb6-4081-a00d-164be8316f3c"))) {
                        target.detailPageAllowed = true;
                        mibenixAllowed = true;
                    }
                }
            } else {
                target.detailPageAllowed = true;
            }
        }

        private void bindWorkout(StreamItem item) {
            UserActivity source = (UserActivity) item.mSource;
            if (source == null) {
                return;
            }
            // The goal comes from the activity's subType and falls back to the workout data's
            // type. The workout layout must contain the muscle, type, level, switch, title and
            // duration views.
            TrainingGoalEnum goal = TrainingGoalEnum.getByValue(source.subType);
            WorkoutMetrics workoutData = source.workout_data;
            if (workoutData != null) {
                muscleText.setText(workoutData.muscle);
                workoutTypeText.setText(workoutData.workout_type);
                WorkoutTrainingLevelEnum level = WorkoutTrainingLevelEnum.getByValue(workoutData.level);
                if (goal == null) {
                    goal = TrainingGoalEnum.getByValue(workoutData.type);
                }
                if (level != null) {
                    levelText.setText(level.getTitle(itemView.getContext()));
                    levelText.setVisibility(View.VISIBLE);
                } else {
                    levelText.setVisibility(View.GONE);
                }
                muscleText.setVisibility(View.VISIBLE);
                workoutTypeText.setVisibility(View.VISIBLE);
            } else {
                muscleText.setVisibility(View.GONE);
                workoutTypeText.setVisibility(View.GONE);
                levelText.setVisibility(View.GONE);
            }
            // Only a workout goal shows the duration; anything else, including an unknown goal, is
            // shown as an exercise.
            boolean isWorkout = TrainingGoalEnum.workout.equals(goal);
            switchGroup.check(isWorkout ? R.id.switch_workout : R.id.switch_exercise);
            if (isWorkout) {
                typeTitle.setText(R.string.workout_type);
                durationTitle.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(StreamItem.getDurationStr(source.getDuration(), resourceCache));
            } else {
                typeTitle.setText(R.string.exercise);
                durationTitle.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
            }
        }

        /**
         * Mibenix rows use a fixed competitions label; others show their spanned category or hide
         * the view.
         */
        private void bindCategory(StreamItem item, boolean mibenix) {
            if (categoryText == null) {
                return;
            }
            if (mibenix) {
                categoryText.setVisibility(View.VISIBLE);
                categoryText.setText(R.string.competitions);
            } else if (EmptyUtils.isEmpty(item.categorySpanned)) {
                categoryText.setVisibility(View.GONE);
            } else {
                categoryText.setVisibility(View.VISIBLE);
                categoryText.setText(item.categorySpanned);
            }
        }

        /**
         * With video controls on, a tap on a playable video's preview pauses the shared player
         * before the usual routing.
         */
        @Override
        void onImageClicked(View v) {
            if (showVideoControls) {
                StreamItem item = this.item;
                if (item != null && item.allowPlayVideoOnStream()) {
                    VideoPlayer player = videoPlayer;
                    if (player != null) {
                        player.pause();
                    }
                }
            }
            super.onImageClicked(v);
        }

        /**
         * Mibenix rows send likes and comments to their own callbacks.
         */
        @Override
        void onLikeClicked(View v) {
            if (holderType == 6) {
                listener.onMibenixLikeClicked(item);
            } else {
                super.onLikeClicked(v);
            }
        }

        /**
         * Requires a bound item.
         */
        public boolean canPlayVideo() {
            return item.allowPlayVideoOnStream();
        }

        /**
         * Inline comments are drawn only in nestedComments lists or for items with childs. The
         * container is rebuilt on each bind, and onBindExtras runs only when comments were added.
         */
        protected void bindComments(StreamItem item) {
            if (commentsContainer == null) {
                return;
            }
            if (!nestedComments && EmptyUtils.isEmpty(item.childs)) {
                return;
            }
            commentsContainer.removeAllViews();
            if (!EmptyUtils.isEmpty(item.comments)) {
                commentsContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                addCommentViews(item.comments, item, inflater);
                rootView.postInvalidate();
                onBindExtras();
            } else {
                commentsContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the play button; on rows with a video surface, also the surface, the sound icon
         * and, with controls on, the fullscreen button.
         */
        public void hidePlayIcon() {
            if (playButton != null) {
                playButton.setVisibility(View.INVISIBLE);
            }
            if (videoView != null) {
                ViewUtils.setGone(videoView);
                if (soundIcon != null) {
                    soundIcon.setVisibility(View.INVISIBLE);
                }
                if (showVideoControls) {
                    if (fullscreenButton != null) {
                        fullscreenButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Fullscreen is offered only while video controls are on.
         */
        void onFullscreenClicked(View v) {
            if (showVideoControls) {
                listener.onFullscreenClicked(v, item, getAdapterPosition());
            }
        }

        /**
         * The three tabs work as a selector: each tap selects one tab and puts that text into
         * commentText. bind calls the ingredients tab with a null view to select it by default.
         */
        void onIngredientsClicked(View v) {
            ingredientsTab.setSelected(true);
            nutritionTab.setSelected(false);
            preparationTab.setSelected(false);
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(item.nutritionIngredients);
        }

        void onNutritionClicked(View v) {
            ingredientsTab.setSelected(false);
            nutritionTab.setSelected(true);
            preparationTab.setSelected(false);
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(item.getNutritionCalories());
        }

        void onPreparationClicked(View v) {
            ingredientsTab.setSelected(false);
            nutritionTab.setSelected(false);
            preparationTab.setSelected(true);
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(item.nutritionPreparation);
        }

        /**
         * The player is shared, so the change affects every row; only this row's icon is refreshed
         * at once, and the others on their next bind.
         */
        void onSoundClicked(View v) {
            StreamVideoPlayer player = videoPlayer;
            if (player == null) {
                return;
            }
            player.toggleSound();
            updateSoundIcon();
        }

        /**
         * Without controls, a tap stops the video and is then routed like an image tap. With
         * controls, it toggles playback as a user action.
         */
        void onVideoClicked(View v) {
            if (!showVideoControls) {
                setPlaying(false, false);
                if (listType == StreamMode.details) {
                    listener.onContentClicked(v, item);
                } else if (!listener.onItemSelected(v, item, getAdapterPosition())) {
                    listener.onContentClicked(v, item);
                }
            } else if (playing) {
                setPlaying(false, true);
            } else {
                setPlaying(true, true);
            }
        }

        /**
         * @param play   start or stop the video
         * @param byUser the change was requested by a click
         */
        public void setPlaying(boolean play, boolean byUser) {
            // Ignored without a player, a video surface or a playable item with an image.
            if (videoPlayer == null || videoView == null) {
                return;
            }
            StreamItem item = this.item;
            if (item == null || !item.allowPlayVideoOnStream() || !item.hasImage()) {
                return;
            }
            // No change is needed when the state already matches. An automatic stop still clears
            // pausedByUser, so later automatic starts are allowed again.
            if (playing == play) {
                if (!byUser && !play) {
                    pausedByUser = false;
                }
                return;
            }
            // User requests record whether the user paused. Automatic requests are dropped while
            // the user has paused (refreshing the toggle time) and within 200ms of the last
            // toggle. Example: automatic play at 1000ms and automatic stop at 1150ms: the stop is
            // ignored.
            long now = SystemClock.elapsedRealtime();
            if (byUser) {
                pausedByUser = !play;
            } else {
                // don't restart a video the user has paused
                if (pausedByUser) {
                    lastVideoToggleTime = now;
                    return;
                }
                long last = lastVideoToggleTime;
                if (last > 0L && now - last < 200L) {
                    return;
                }
            }
            lastVideoToggleTime = now;
            // The player receives the previously active holder along with this row's views.
            videoPlayer.bindItem(play, playButton, image, videoView, item, activeVideoHolder);
            playing = play;
            if (play) {
                // Starting here marks the previous active holder as not playing and makes this one
                // active. Stopping leaves activeVideoHolder pointing here.
                VideoItemHolder active = activeVideoHolder;
                if (active != null && active != this) {
                    active.playing = false;
                }
                activeVideoHolder = this;
            }
        }

        /**
         * The flag is always cleared, but the shared player is stopped only when this holder is
         * the active one and the player is playing.
         */
        public void stopVideo() {
            playing = false;
            if (activeVideoHolder == this) {
                StreamVideoPlayer player = videoPlayer;
                if (player != null && player.isPlaying()) {
                    videoPlayer.stop();
                }
            }
        }

        /**
         * Hook that runs after inline comments have been added in bindComments.
         */
        protected void onBindExtras() {}

        public void updateSoundIcon() {
            StreamVideoPlayer player = videoPlayer;
            if (player == null) {
                return;
            }
            boolean playerSoundOn = player.soundOn;
            // The icon is replaced only when the player's sound state differs from the one shown.
            if (soundOnShown != playerSoundOn && soundIcon != null) {
                soundOnShown = playerSoundOn;
                if (playerSoundOn) {
                    soundIcon.setImageDrawable(soundOnIcon);
                } else {
                    soundIcon.setImageDrawable(soundOffIcon);
                }
            }
        }

        /**
         * Cancels the pending image load and detaches the image before stopping the video, so a
         * recycled view shows no stale content.
         */
        @Override
        public void recycle() {
            if (image != null) {
                requestManager.clear(image);
                playbackManager.detach(image);
            }
            stopVideo();
        }

        /**
         * Order: header, save and type icon; media; tags; then the mode-specific parts, the
         * category and the inline comments. isMibenix is reset before binding, because holders are
         * reused for different items.
         */
        @Override
        public void bind(StreamItem item, int position) {
            super.bind(item, position);
            bindVideoItem(this, item);
            bindTags(itemView.getContext(), mapIcon, hashtagIcon, userIcon, cardTint,
                    chipTextColor, chipIconTint, tagsGroup, item.tags);
            isMibenix = false;
            // In workout and nutrition feeds, actions and counts are hidden and no mibenix or
            // workout data is bound.
            if (feedMode != FeedMode.MODE_WORKOUT && feedMode != FeedMode.MODE_NUTRITION) {
                mibenixAllowed = false;
                // In read-only mode no mibenix is bound, so isMibenix stays false.
                if (!readOnly) {
                    if (holderType == 6) {
                        bindMibenix(item);
                    } else if (holderType == 11) {
                        bindWorkout(item);
                    }
                    // Details lists show the dropdown, and nutrition items show their tab frame
                    // with ingredients selected. The frame's shadow view must exist wherever the
                    // frame does.
                    if (listType == StreamMode.details) {
                        if (dropdown != null) {
                            dropdown.setVisibility(View.VISIBLE);
                        }
                        if (item.isNutrition) {
                            if (nutritionFrame != null) {
                                nutritionFrame.setVisibility(View.VISIBLE);
                                nutritionShadow.setVisibility(View.VISIBLE);
                                onIngredientsClicked(null);
                            }
                        }
                    }
                }
                bindActions(item, isMibenix, mibenixAllowed);
            } else {
                setGone(commentButton);
                setGone(likeShareCount);
                setGone(likeIconView);
                setGone(commentsCount);
            }
            bindCategory(item, isMibenix);
            bindComments(item);
        }

        /**
         * The position may be -1 for a holder not in the list, so it is bounds-checked before the
         * item id is read.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(super.toString());
            builder.append(" holderType: ");
            builder.append(holderType);
            int position = getBindingAdapterPosition();
            builder.append(" ap: ");
            builder.append(position);
            if (position >= 0 && position < StreamAdapter.this.items.size()) {
                StreamItem item = StreamAdapter.this.items.get(position);
                if (item != null) {
                    builder.append(" id: ");
                    builder.append(item.id);
                }
            }
            return builder.toString();
        }

        @Override
        void onCommentClicked(View v) {
            if (holderType == 6) {
                listener.onMibenixCommentClicked(item);
            } else {
                super.onCommentClicked(v);
            }
        }

        /**
         * Stops this row's video before opening the dropdown.
         */
        @Override
        void onDropdownClicked(View v) {
            stopVideo();
            super.onDropdownClicked(v);
        }
    }

    /**
     * "Add" row used in workout and nutrition feeds. The label depends on feedMode when the holder
     * is created, and the theme tint applies only once chipTextColor is set.
     */
    public class AddItemHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {
        TextView addText;

        public AddItemHolder(ViewGroup parent) {
            super(parent, R.layout.activity_profile_training_list_item_add);
            this.addText = itemView.findViewById(R.id.add);
            this.addText.setOnClickListener(this::onAddClicked);
            if (feedMode == FeedMode.MODE_WORKOUT) {
                addText.setText(R.string.add_new_workout);
            } else {
                addText.setText(R.string.add_new_meal);
            }
            if (chipTextColor != null) {
                TintUtils.setViewBackground(this.addText, expandedTextColor);
                TintUtils.setTextColors(chipTextColor, this.addText);
            }
        }

        private void onAddClicked(View v) {
            requestAdd();
        }

        /**
         * Passes null for both the view and the item.
         */
        void requestAdd() {
            listener.onNewItemClicked(null, null);
        }

    }

    /**
     * Header row with the new-post prompt. It shows the adapter's userAvatar and ignores its item.
     */
    public class WoymHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {
        public RoundedImageView avatar;
        public ViewGroup whatsOnYourMind;

        public WoymHolder(ViewGroup parent, int viewItem) {
            super(parent, viewItem);
            this.avatar = itemView.findViewById(R.id.woym_avatar);
            this.whatsOnYourMind = itemView.findViewById(R.id.whats_on_your_mind);
            this.whatsOnYourMind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewItemClicked(v, null);
                }
            });
        }

        @Override
        public void bind(StreamItem item) {
            loadAvatar(userAvatar, avatar);
        }
    }


    /**
     * Static footer spacer with a progress bar.
     */
    public static class PendingFooterHolder extends RecyclerSelector.BaseViewHolder {
        ProgressBar progressBar;

        PendingFooterHolder(ViewGroup parent) {
            super(parent, R.layout.view_item_home_screen_stream_footer_space);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        }

        /**
         * The progress bar is hidden the first time the footer item carries the pending flag;
         * nothing here shows it again.
         */
        public void clearPendingBlink(StreamItem item) {
            if (item.pendingBlink) {
                item.pendingBlink = false;
                this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    public static class FooterHolder extends RecyclerSelector.BaseViewHolder {
        FooterHolder(ViewGroup parent) {
            super(parent, R.layout.view_item_home_screen_stream_footer);
        }
    }

    /**
     * Cell for grid layouts 1 and 2. Taps resolve the position at click time.
     */
    public class GridItemHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {
        protected ImageView gridImage;
        protected ImageView gridPlayIcon;

        public GridItemHolder(ViewGroup parent, int viewItem) {
            super(parent, viewItem);
            registerHolder(this);
            this.gridImage = (ImageView) itemView.findViewById(R.id.image);
            this.gridPlayIcon = (ImageView) itemView.findViewById(R.id.image_play);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridItemHolder holder = GridItemHolder.this;
                    if (StreamAdapter.this.listener == null) {
                        return;
                    }
                    // Positions below 0 mean the holder is not in the list any more, so the tap is
                    // dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition >= 0) {
                        StreamAdapter.this.listener.onItemSelected(v, StreamAdapter.this.getItem(adapterPosition), adapterPosition);
                    }
                }
            });
        }

        @Override
        public void bind(StreamItem item) {
            // Loads through glideListener without registering this holder, so a failure finds no
            // cached holder and changes nothing.
            if (item.image != null) {
                requestManager.load(item.image.previewUrl).listener(glideListener).override(screenWidth, Integer.MIN_VALUE).into(this.gridImage);
                this.gridImage.setVisibility(View.VISIBLE);
            } else if (layoutMode == 2) {
                this.gridImage.setImageDrawable(getPhotoStubDrawable(itemView.getContext()));
                this.gridImage.setVisibility(View.VISIBLE);
            } else {
                this.gridImage.setVisibility(View.GONE);
            }
            // The play icon turns invisible rather than gone, so the cell's layout stays the same.
            if (item.allowPlayVideoOnStream()) {
                this.gridPlayIcon.setVisibility(View.VISIBLE);
            } else {
                this.gridPlayIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * One stub drawable shared by all staged grid cells.
     */
    private Drawable getPhotoStubDrawable(Context context) {
        if (this.photoStubDrawable == null) {
            this.photoStubDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_image_photo_stub);
        }
        return this.photoStubDrawable;
    }

    /**
     * Holder for shared news. The image height is set once, at creation, from newsImageHeight, and
     * the overlay gets the same layout params, so a layout with the image also needs the overlay.
     */
    public class NewsHolder extends StreamItemHolder {
        TextView dateText;
        TextView titleText;
        View imageOverlay;

        public NewsHolder(ViewGroup parent, int viewItem) {
            super(parent, viewItem);
            this.dateText = itemView.findViewById(R.id.date);
            this.titleText = itemView.findViewById(R.id.title);
            this.imageOverlay = itemView.findViewById(R.id.image_overlay);
            if (this.image == null || newsImageHeight == 0) {
                return;
            }
            ViewGroup.LayoutParams params = this.image.getLayoutParams();
            if (params.height != newsImageHeight) {
                params.height = newsImageHeight;
                this.image.setLayoutParams(params);
                this.imageOverlay.setLayoutParams(params);
            }
        }

        /**
         * Hides the image when there is no preview URL; otherwise loads it and attaches it to the
         * playback manager.
         */
        private void bindImage(StreamItem item) {
            if (this.image == null) {
                return;
            }
            if (item.image == null || EmptyUtils.isEmpty(item.image.previewUrl)) {
                this.image.setVisibility(View.GONE);
                return;
            }
            this.image.setVisibility(View.VISIBLE);
            requestManager.load(item.image.previewUrl).into(this.image);
            playbackManager.attach(this.image);
        }

        @Override
        public void bind(StreamItem item, int position) {
            super.bind(item, position);
            bindImage(item);
            bindActions(item, false, false);
            // mTarget must be a BaseModel for the cast. Only a News target shows the overlay,
            // title and date; any other target, or null, hides them.
            BaseModel model = (BaseModel) item.mTarget;
            if (model instanceof News) {
                News news = (News) model;
                this.titleText.setText(news.getTitle());
                this.dateText.setText(DateFormatUtils.formatEventDate(news, null, false, DateFormatUtils.longDateFormat));
                this.imageOverlay.setVisibility(View.VISIBLE);
                this.dateText.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.VISIBLE);
            } else {
                this.imageOverlay.setVisibility(View.GONE);
                this.dateText.setVisibility(View.GONE);
                this.titleText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Static so that it holds only the holder. It places the child previews once real sizes are
     * known.
     */
    private static class DailyLayoutListener implements View.OnLayoutChangeListener {

        private DailyHolder holder;
        private ArrayList<StreamItem> items;

        public DailyLayoutListener(DailyHolder holder) {
            this.holder = holder;
        }

        public void setItems(ArrayList<StreamItem> list) {
            this.items = list;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // With a visible main image, the previews line up with the image frame's top and span
            // the image's height.
            if (this.holder.image != null && this.holder.image.getVisibility() == View.VISIBLE) {
                this.holder.bindItems(this.items, this.holder.imageFrame.getTop(), this.holder.image.getHeight());
                return;
            }
            // Without an image, the previews fill the gap between the bottom of the time text and
            // the top of the counts. Example: 120 and 400 give top 120 and height 280. Both must
            // be above 0, meaning laid out.
            if (this.holder.likeShareCount != null) {
                if (this.holder.likeShareCount.getTop() > 0) {
                    if (holder.time.getBottom() > 0) {
                        this.holder.bindItems(this.items, this.holder.time.getBottom(), this.holder.likeShareCount.getTop() - this.holder.time.getBottom());
                    }
                }
            }

        }
    }

    /**
     * Item with child items; previews of the first two children are shown beside the content.
     * Uses a layout change listener to wait until the actual image size is known.
     */
    public class DailyHolder extends VideoItemHolder {

        ViewGroup imageFrame;
        CardView daily1;
        FrameLayout daily2;
        FrameLayout daily3;
        private StreamItemClickListener clickListener;
        private DailyLayoutListener layoutListener;

        /**
         * Shares VideoItemHolder's behaviour as a plain type-0 row.
         */
        public DailyHolder(ViewGroup parent) {
            super(parent, R.layout.view_item_home_screen_stream_daily, 0);

            this.imageFrame = itemView.findViewById(R.id.image_frame);
            this.daily1 = itemView.findViewById(R.id.daily1);
            this.daily2 = itemView.findViewById(R.id.daily2);
            this.daily3 = itemView.findViewById(R.id.daily3);
            this.layoutListener = new DailyLayoutListener(this);

            // Null in this class, so the bind hook is skipped.
            this.clickListener = createClickListener();
        }

        private void bindSlot(final FrameLayout slot, final StreamItem item, final int top, final int height) {
            final int v = item == null ? View.GONE : View.VISIBLE;
            // Filling is posted rather than done at once because this runs from a layout callback,
            // where adding views would change the layout being done.
            slot.post(() -> fillSlot(slot, v, item, height, top));
        }

        private void bindItems(ArrayList<StreamItem> items, int top, final int height) {
            if (items == null) {
                return;
            }
            // Requires at least one child. Rows of this type have non-empty childs, and the second
            // slot is cleared when there is only one.
            bindSlot(this.daily2, items.get(0), top, height);
            if (items.size() > 1) {
                bindSlot(this.daily3, items.get(1), top, height);
            } else {
                bindSlot(this.daily3, null, 0, 0);
            }
        }

        /**
         * Each slot is emptied and refilled. The preview is 100px wide at the given height and top
         * offset, aligned to the end, and loaded at 32×32 before FIT_XY stretches it.
         */
        private void fillSlot(FrameLayout slot, int visibility, StreamItem item, int height, int top) {
            slot.removeAllViews();
            slot.setVisibility(visibility);
            if (item == null || item.image == null) {
                return;
            }
            ImageView img = new ImageView(slot.getContext());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, height);
            p.gravity = Gravity.END;
            p.topMargin = top;
            slot.addView(img, p);

            requestManager.load(item.image.previewUrl).centerInside().override(32, 32).into(img);
        }

        /**
         * Removes the layout listener from all three views it may have been added to, so a
         * recycled holder reacts to no stale layouts.
         */
        @Override
        public void recycle() {
            super.recycle();
            if (image != null) {
                image.removeOnLayoutChangeListener(layoutListener);
            }
            time.removeOnLayoutChangeListener(layoutListener);
            if (likeShareCount != null) {
                likeShareCount.removeOnLayoutChangeListener(layoutListener);
            }
        }

        @Override
        public void bind(StreamItem item, int position) {
            // The listener follows the image when the item has one, and the time text otherwise.
            if (image != null && item.hasImage()) {
                image.addOnLayoutChangeListener(layoutListener);
                time.removeOnLayoutChangeListener(layoutListener);
            } else {
                if (image != null) {
                    image.removeOnLayoutChangeListener(layoutListener);
                }
                time.addOnLayoutChangeListener(layoutListener);
            }
            super.bind(item, position);
            if (this.clickListener != null) {
                clickListener.onItemAction(item, itemView);
            }

            // keep children for the layout listener
            layoutListener.setItems(item.childs);
            // The counts bar triggers placement only when no image is visible. Visibility is read
            // after super.bind has set it.
            if (likeShareCount != null) {
                if (image != null && image.getVisibility() == View.VISIBLE) {
                    likeShareCount.removeOnLayoutChangeListener(layoutListener);
                } else {
                    likeShareCount.addOnLayoutChangeListener(layoutListener);
                }
            }
        }

    }

    /**
     * Routine rows bind only the header and media, with no tags or actions, and use image2 as an
     * icon the size of an avatar.
     */
    public class RoutineHolder extends VideoItemHolder {

        public ImageView routineIcon;

        public RoutineHolder(ViewGroup parent) {
            super(parent, R.layout.view_item_home_screen_stream_routine, 10);
            this.routineIcon = itemView.findViewById(R.id.icon);
        }

        @Override
        public void bind(StreamItem item, int position) {
            bindHeader(item);
            bindVideoItem(this, item);
            if (item.image2 == null || EmptyUtils.isEmpty(item.image2.previewUrl)) {
                this.routineIcon.setVisibility(View.GONE);
            } else {
                requestManager.load(item.image2.previewUrl).override(imageLoader.avatarSize).into(routineIcon);
                this.routineIcon.setVisibility(View.VISIBLE);
            }
            // The routine text is held in nutritionIngredients. The routine layout must contain
            // the title view.
            this.titleText.setText(item.nutritionIngredients);
        }
    }

    /**
     * Body-check share rows. The kg and kcal labels are passed at creation, and the holder binds
     * item.mTarget, which must be a BodyAnalysis.
     */
    public class ShareBodycheckHolder extends StreamItemHolder {

        private ElleTixHolder bodyAnalysisHolder;

        public ShareBodycheckHolder(ViewGroup parent, int viewItem) {
            super(parent, viewItem);
            this.bodyAnalysisHolder = new ElleTixHolder(itemView, getKgLabel(parent.getContext()), getKcalLabel(parent.getContext()), null);
        }

        @Override
        public void bind(StreamItem item, int position) {
            super.bind(item, position);
            bindActions(item, false, false);
            this.bodyAnalysisHolder.bind((BodyAnalysis) item.mTarget);
        }
    }

    /**
     * Comment row, used two ways: as an adapter row that looks its item up by position, or inline
     * inside a post, bound at once to a fixed comment.
     */
    public class CommentHolder extends RecyclerSelector.BaseItemHolder<StreamItem> {
        ViewGroup rootView;
        ImageView avatar;

        TextView nameText;
        TextView timeText;
        TextView likeText;
        TextView replyText;
        FrameLayout imageFrame;
        ImageView imageView;
        ImageView imagePlayIcon;
        View dropdownView;
        View dotView;
        View dot2View;
        TextView showMoreText;
        Space levelPadding;
        public StreamItem commentItem;
        public StreamItem parentItem;

        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.view_item_home_screen_stream_comment);
            bindCommentViews(itemView);
        }

        public CommentHolder(LayoutInflater inflater, StreamItem parent, StreamItem comment) {
            // Inflating with a null root drops the layout_* attributes of the layout's root; the
            // comments container lays the view out with its own defaults.
            super(inflater.inflate(R.layout.view_item_home_screen_stream_comment, null));
            bindCommentViews(itemView);
            this.commentItem = comment;
            this.parentItem = parent;
            bind(commentItem);
        }

        /**
         * Every view here is used without a null check, so the comment layout must contain them
         * all.
         */
        private void bindCommentViews(View itemView) {
            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name);
            timeText = itemView.findViewById(R.id.time);
            likeText = itemView.findViewById(R.id.like);
            replyText = itemView.findViewById(R.id.reply);
            imageView = itemView.findViewById(R.id.image);
            imagePlayIcon = itemView.findViewById(R.id.image_play);
            imageFrame = itemView.findViewById(R.id.image_frame);
            dropdownView = itemView.findViewById(R.id.dropdown);
            dotView = itemView.findViewById(R.id.dot);
            dot2View = itemView.findViewById(R.id.dot2);
            showMoreText = itemView.findViewById(R.id.show_more);
            levelPadding = itemView.findViewById(R.id.level_padding);
            rootView = itemView.findViewById(R.id.root);

            avatar.setOnClickListener(this::onAvatarTap);
            replyText.setOnClickListener(this::onReplyTap);
            likeText.setOnClickListener(this::onLikeTap);
            dropdownView.setOnClickListener(this::onDropdownTap);
            showMoreText.setOnClickListener(this::onShowMoreTap);
            imageView.setOnClickListener(this::onImageTap);

            rootView.setOnClickListener(this::onParentTap);
            nameText.setOnClickListener(this::onParentTap);
        }

        /**
         * Inline holders use their fixed comment; row holders ask the adapter for the item at
         * their position.
         */
        private StreamItem resolveItem() {
            return this.commentItem == null ? StreamAdapter.this.getItem(this) : this.commentItem;
        }

        void onAvatarTap(View v) {
            handleItemPressed(v, resolveItem());
        }

        void onDropdownTap(View v) {
            listener.onDropdownClicked(v, resolveItem());
        }

        void onImageTap(View v) {
            listener.onContentClicked(v, resolveItem());
        }

        void onLikeTap(View v) {
            handleItemMenu(v, resolveItem());
        }

        void onReplyTap(View v) {
            handleItemClick(v, resolveItem());
        }

        void onParentTap(View v) {

            // Ignored in details lists and for comments without a parentId.
            if (listType == StreamMode.details) {
                return;
            }
            StreamItem item = resolveItem();
            // click on parent. forward click to the parent view
            if (item == null || EmptyUtils.isEmpty(item.parentId)) {
                return;
            }
            // Inline comments forward to the post that contains them, with -1 as the position.
            if (parentItem != null) {
                listener.onItemSelected(v, parentItem, -1);
                return;
            }

            // find the parent
            String parentId = item.parentId;
            // Row comments scan upwards for the row whose id is the parentId. Example: a comment
            // at 7 with its parent at 4 checks 6, 5 and 4 and reports position 4. The tap is
            // dropped if no row matches.
            int ap = getAdapterPosition();
            while (--ap >= 0) {
                item = StreamAdapter.this.items.get(ap);
                if (parentId.equals(item.id)) {
                    break;
                }
            }
            if (ap < 0) {
                return;
            }
            listener.onItemSelected(v, item, ap);
        }

        /**
         * The stub's row is removed and the parent's hidden comments are inserted in its place.
         */
        void onShowMoreTap(View v) {
            int ap = getAdapterPosition();
            if (ap < 0 || ap > StreamAdapter.this.items.size() - 1) {
                return;
            }
            StreamItem item = StreamAdapter.this.items.get(ap);
            if (item == null) {
                return;
            }
            // remove self
            StreamAdapter.this.items.remove(ap);
            StreamAdapter.this.notifyItemRemoved(ap);

            // get parent and replace self
            StreamItem parent = item.parent;
            // Comments not yet built get the stub's level. Example: a stub at 8 and 2 hidden
            // comments fill rows 8 and 9; ap ends at 10, and the range (8, 2) is announced.
            if (parent != null && !EmptyUtils.isEmpty(parent.comments)) {
                for (Iterator<StreamItem> iter = parent.comments.iterator(); iter.hasNext(); ) {
                    StreamItem comment = iter.next();
                    if (comment.summary == null) {
                        // this one was built without comment level
                        comment.commentLevel = item.commentLevel;
                        comment.buildCommentText();
                    }
                    StreamAdapter.this.items.add(ap++, comment);
                }
                StreamAdapter.this.notifyItemRangeInserted(ap - parent.comments.size(), parent.comments.size());
            }
        }

        @Override
        public void bind(StreamItem item) {
            // A stub shows only its "show more" text, indented when its level is above 0. Its tag
            // is 1, while real comments carry their level.
            if (item.viewType == 5) {
                showMoreText.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.GONE);
                if (item.commentLevel > 0) {
                    levelPadding.setVisibility(View.VISIBLE);
                } else {
                    levelPadding.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                dropdownView.setVisibility(View.GONE);
                likeText.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);
                dot2View.setVisibility(View.GONE);
                replyText.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                itemView.setTag(1);
                return;
            }
            showMoreText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            dropdownView.setVisibility(View.VISIBLE);
            likeText.setVisibility(View.VISIBLE);
            dotView.setVisibility(View.VISIBLE);
            dot2View.setVisibility(View.VISIBLE);
            replyText.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            itemView.setTag(item.commentLevel);

            if (item.commentLevel > 0) {
                levelPadding.setVisibility(View.VISIBLE);
            } else {
                levelPadding.setVisibility(View.GONE);
            }

            loadAvatar(item.userAvatar, avatar);
            nameText.setText(item.summary);
            nameText.setMovementMethod(SelectableLinkMovementMethod.getInstance());
            timeText.setText(item.date);
            // Read-only lists hide the reply control. Replies to the user's own comments stay
            // visible but cannot be clicked.
            if (readOnly) {
                dot2View.setVisibility(View.GONE);
                replyText.setVisibility(View.GONE);
            } else {
                dot2View.setVisibility(View.VISIBLE);
                replyText.setVisibility(View.VISIBLE);
                if (item.userId != null && item.userId.equals(currentUserId)) {
                    replyText.setClickable(false);
                } else {
                    replyText.setClickable(true);
                }
            }
            // A count above 0 is shown in the accent colour, for example "Like (3)"; with no likes
            // the bare label shows in the inactive colour.
            if (item.likes > 0) {
                likeText.setText(likeLabel + " (" + item.likes + ")");
                likeText.setTextColor(accentColor);
            } else {
                likeText.setText(likeLabel);
                likeText.setTextColor(inactiveColor);
            }
            if (item.userId != null && item.userId.equals(currentUserId)) {
                likeText.setClickable(false);
            } else {
                likeText.setClickable(true);
            }
            // A structured image takes priority, and its own video flag decides the play icon. A
            // plain URL falls back to the item's video flag.
            if (item.image != null) {
                imageFrame.setVisibility(View.VISIBLE);
                if (item.image.isVideo) {
                    imagePlayIcon.setVisibility(View.VISIBLE);
                } else {
                    imagePlayIcon.setVisibility(View.GONE);
                }
                loadImage(item.image, null, imageView);
            } else if (!EmptyUtils.isEmpty(item.imageUrl)) {
                imageFrame.setVisibility(View.VISIBLE);
                if (item.isVideo) {
                    imagePlayIcon.setVisibility(View.VISIBLE);
                } else {
                    imagePlayIcon.setVisibility(View.GONE);
                }
                loadImageUrl(item.imageUrl, null, imageView);
            } else {
                imageFrame.setVisibility(View.GONE);
                imagePlayIcon.setVisibility(View.GONE);
            }
            // The flag is cleared before the animation starts, so the row blinks only on its first
            // bind.
            if (item.pendingBlink) {
                item.pendingBlink = false;
                startBlinkAnimation(rootView);
            }
        }
    }

}
