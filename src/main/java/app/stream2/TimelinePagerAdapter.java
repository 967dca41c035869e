/*
 * Pager adapter that keeps one TimelineController per timeline tab; buildTypeList picks the set
 * and order of tabs from build flags and the ThemeColors option checks. The constructor works out
 * shared image sizes and one StreamVideoPlayer that every page gets in ItemHolder.bind. It also
 * wires one shared comment editor, which selectItem hands to whichever controller is selected. The
 * target fields, taken from the profile's studio id, city and title, feed the type 2 timeline, and
 * updateTarget adds, removes or retitles that tab as they change. Pause, resume, release and
 * activity-result calls are passed on to the controllers, filtered by timeline type where the
 * method calls for it.
 */
package app.stream2;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.viewpager2.TabLayoutAuto2;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.ThemeColors;
import app.feed2.ImageUtils;
import app.image.ImageConfig;
import image.ImageSize;
import app.profile.fields.FeedEntry;
import recycler.RecyclerSelector;
import app.session.UserSession;
import app.timeline.TimelineCallbacks;
import app.timeline.TimelineController;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;
import app.video2.StreamVideoPlayer;
import userprofile.UserProfile2;

public class TimelinePagerAdapter extends RecyclerSelector.AdapterBase<TimelineController, TimelinePagerAdapter.ItemHolder> implements WOYM.WoymActionListener {

    private final TabLayoutAuto2 tabLayout;
    private final LayoutInflater inflater;
    private final MainActivity activity;
    private final FragmentManager fragmentManager;
    private final UserProfile userProfile;
    private final ThemeColors options;
    private final TimelineCallbacks callbacks;
    private final ViewGroup replyContainer;
    private final CommentAndImageEditText commentEditor;
    private final ImageButton replyCloseButton;
    private final TextView replyToText;


    /**
     * Sizes worked out once in the constructor from the screen width and dimensions, and shared by
     * every page.
     */
    private final ImageConfig itemSizes;

    /**
     * Current target id and titles; only a type 2 controller is built with them, and addTypeTwo's
     * check reads target.
     */
    private String target;
    private String targetTitle;
    private String targetSubtitle;
    /**
     * Nested-scrolling state given to new controllers and pushed to existing ones by setExpanded.
     */
    private boolean expanded;
    /**
     * Position whose comment input was asked for before its view existed; -1 means none.
     * ItemHolder.bind uses it up.
     */
    private int pendingPosition;
    /**
     * One player shared by all pages; it is null after releaseItems.
     */
    private StreamVideoPlayer player;

    public TimelinePagerAdapter(TabLayoutAuto2 tabLayout, LayoutInflater inflater, MainActivity activity, UserSession session, FragmentManager fragmentManager, UserProfile userProfile, UserProfile2 profile, ThemeColors options, ViewGroup parent, ViewGroup commentContainer, boolean expanded, TimelineCallbacks callbacks) {
        super(-1);
        items = new ArrayList<>();
        this.tabLayout = tabLayout;
        this.inflater = inflater;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.userProfile = userProfile;
        this.target = profile.studioId;
        this.targetTitle = profile.city;
        this.targetSubtitle = profile.title;
        this.options = options;
        this.callbacks = callbacks;
        this.expanded = expanded;
        this.pendingPosition = -1;
        this.replyContainer = commentContainer;
        this.replyCloseButton = replyContainer.findViewById(R.id.comment_reply_to_close);
        this.replyToText = commentContainer.findViewById(R.id.comment_reply_to);

        commentEditor = commentContainer.findViewById(R.id.comment_new);
        // The send button takes the accent colour only when options are ready; otherwise it keeps
        // its default.
        if (options.isReady()) {
            commentEditor.setSendColor(options.accentColor);
        }
        commentEditor.setAnchorView(parent);
        player = new StreamVideoPlayer(activity, session);

        itemSizes = new ImageConfig();
        Resources resources = activity.getResources();

        FeedEntry.initResources(resources);
        int screenWidth = ViewUtils.getScreenWidth(resources);
        itemSizes.screenWidth = screenWidth;
        itemSizes.sizeConfig = ImageUtils.createFromSize(screenWidth);

        // Comment image width is the screen width minus 36 dp and one avatar width; for example,
        // 1080 px at 3x density with a 120 px avatar gives 1080 - 108 - 120 = 852 px. The height
        // is capped by the max comment image height.
        itemSizes.commentImageSize = new ImageSize(itemSizes.screenWidth - ViewUtils.dpToPx(resources, 6 + 30) - ViewUtils.getDimension(resources, R.dimen.home_screen_stream_avatar), ViewUtils.getDimension(resources, R.dimen.home_screen_stream_comment_max_image_height));
        itemSizes.avatarSize = ViewUtils.getDimension(resources, R.dimen.home_screen_stream_avatar);
        itemSizes.newsImageSize = new ImageSize(0, ViewUtils.getDimension(resources, R.dimen.home_screen_news_height));
        // News images use a fixed height and take their aspect ratio from the width left after 24
        // dp; for example (1080 - 72) / 504 = 2.0.
        itemSizes.newsImageSize.aspectRatio = (float) (itemSizes.screenWidth - ViewUtils.dpToPx(resources, 24)) / (float) itemSizes.newsImageSize.height;

        // Controllers are created in tab order, so item index i matches tab i.
        List<Integer> itemTypes = buildTypeList();
        for (int i = 0; i < itemTypes.size(); i++) {
            addItem(i, itemTypes.get(i));
        }
    }

    /**
     * Only the first type 2 controller is retitled; its tab text and page are refreshed in place,
     * and a missing tab is skipped.
     */
    private void updateTargetItem(String target, String targetTitle, String targetSubtitle) {
        for (int i = 0; i < items.size(); i++) {
            TimelineController item = items.get(i);
            if (item.timelineType != 2) continue;
            item.updateTitles(target, targetTitle, targetSubtitle);
            TabLayoutAuto2.Tab tab = tabLayout.getTab(i);
            if (tab != null) {
                tab.setTitle(getItemText(i));
            }
            notifyItemChanged(i);
            break;
        }
    }

    private void addItem(int index, Integer timelineType) {
        // Only the type 2 controller gets the target and titles; other types are built with nulls.
        TimelineController controller = timelineType == 2 ? new TimelineController(timelineType, activity, fragmentManager, userProfile, target, targetTitle, targetSubtitle, options, expanded, callbacks) : new TimelineController(timelineType, activity, fragmentManager, userProfile, null, null, null, options, expanded, callbacks);
        items.add(index, controller);
    }

    /**
     * Each addType helper appends its type only when its option check passes, so any type can be
     * absent from the list.
     */
    private void addTypeZero(List<Integer> buffer) {
        if (options.isFeatureEnabled()) {
            buffer.add(0);
        }
    }

    private void addTypeTwo(List<Integer> buffer) {
        if (options.isPoiRelevant(target)) {
            buffer.add(2);
        }
    }

    private void addTypeThree(List<Integer> buffer) {
        if (options.isTrainingEnabled()) {
            buffer.add(3);
        }
    }

    private void addTypeOne(List<Integer> buffer) {
        if (options.canShowProfile(userProfile)) {
            buffer.add(1);
        }
    }

    /**
     * Order of types per build: legacy 3, 2, 1, 0; trial 0, 3; training-first 3, 2, 0, 1;
     * otherwise 0, 2, 1. The flags are checked in that order, so a legacy build ignores the
     * others.
     */
    private List<Integer> buildTypeList() {
        List<Integer> buffer = new ArrayList<>();
        if (BaseLorleTecApp.isLegacyBuild()) {
            addTypeThree(buffer);
            addTypeTwo(buffer);
            addTypeOne(buffer);
            addTypeZero(buffer);
        } else if (BaseLorleTecApp.isTrialBuild()) {
            addTypeZero(buffer);
            addTypeThree(buffer);
        } else if (AppConfig.trainingTabFirst) {
            addTypeThree(buffer);
            addTypeTwo(buffer);
            addTypeZero(buffer);
            addTypeOne(buffer);
        } else {
            addTypeZero(buffer);
            addTypeTwo(buffer);
            addTypeOne(buffer);
        }
        return buffer;
    }

    /**
     * True only when community is enabled and the studio id is non-empty. When options are ready,
     * gymEnabled must also be set; before they are ready, that part of the check passes.
     */
    public static boolean canComment(String studioId, ThemeColors options) {
        return AppConfig.communityEnabled && !EmptyUtils.isEmpty(studioId) && (!options.isReady() || options.settings.gymEnabled);
    }

    /**
     * Does nothing when the value is unchanged; otherwise every controller's nested scrolling
     * follows it.
     */
    public void setExpanded(boolean scrollEnabled) {
        if (expanded == scrollEnabled) {
            return;
        }
        expanded = scrollEnabled;
        for (TimelineController item : items) {
            item.setNestedScrollingEnabled(expanded);
        }
    }

    /**
     * Syncs items with a fresh type list in two passes: first it drops controllers whose type is
     * no longer listed, then it inserts each missing type at its list index. Inserting in
     * ascending index order keeps items in list order, as long as the kept items already follow
     * it. Comment enabling is then applied again to every controller, new ones included.
     */
    public void refreshTypes() {
        List<Integer> buffer = buildTypeList();
        Iterator<TimelineController> iter = items.iterator();
        while (iter.hasNext()) {
            TimelineController next = iter.next();
            if (!buffer.contains(next.timelineType)) {
                // The index is read before iter.remove, so notifyItemRemoved reports the old
                // position.
                int position = items.indexOf(next);
                iter.remove();
                notifyItemRemoved(position);
            }
        }
        for (int i = 0; i < buffer.size(); i++) {
            Integer item = buffer.get(i);
            boolean exists = false;
            for (TimelineController tc : items) {
                if (tc.timelineType == item) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                addItem(i, item);
                notifyItemInserted(i);
            }
        }
        setItemsEnabled(options.isTrialEnabled());
    }

    /**
     * Compares the old and new target. Empty to set rebuilds the types, set to empty drops the
     * type 2 page, one id to another retitles it, and an unchanged id retitles only when
     * refreshGymTab is true. The fields are written at the end in every branch.
     */
    public void updateTarget(String target, String targetTitle, String targetSubtitle, boolean refreshGymTab) {
        if (!EqualityUtils.stringsEqual(this.target, target)) {
            if (EmptyUtils.isEmpty(this.target)) {
                // A new target inserts the type 2 timeline at its slot in the tab order, if its
                // option check passes.
                this.target = target;
                this.targetTitle = targetTitle;
                this.targetSubtitle = targetSubtitle;
                // The fields are assigned before this call because addTypeTwo and addItem read
                // them.
                refreshTypes();
            } else if (EmptyUtils.isEmpty(target)) {
                // Removes only the first type 2 controller found.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).timelineType != 2) continue;
                    removeItem(i);
                    break;
                }
            } else {
                updateTargetItem(target, targetTitle, targetSubtitle);
            }
        } else if (refreshGymTab) {
            updateTargetItem(target, targetTitle, targetSubtitle);
        }
        this.target = target;
        this.targetTitle = targetTitle;
        this.targetSubtitle = targetSubtitle;
    }

    @Override
    public void onActionClicked(UserActivity model, WOYM woym, String target) {
        // Each target string maps to one timeline type: TARGET_GLOBAL to 0, TARGET_GYM to 2,
        // TARGET_GLOBAL_APP to 3. The first matching controller takes the change and the loop
        // stops; any other string reaches no controller.
        for (TimelineController item : items) {
            if (item.timelineType == 0 && "TARGET_GLOBAL".equals(target) || item.timelineType == 2 && "TARGET_GYM".equals(target) || item.timelineType == 3 && "TARGET_GLOBAL_APP".equals(target)) {
                item.onWoymChanged(model, woym);
                break;
            }
        }
    }

    @Override
    public void onWoymChanged(WOYM woym) {
        WOYM.WoymActionListener.super.onWoymChanged(woym);
    }

    /**
     * Positions at or beyond the item count give an empty title instead of failing.
     */
    public CharSequence getItemText(int position) {
        if (position >= items.size()) {
            return "";
        }
        return items.get(position).title;
    }

    /**
     * Request codes 213 and 243 are offered to every controller whatever its type; other codes go
     * only to controllers of the given type. Delivery stops at the first controller that returns
     * true.
     */
    public void onActivityResult(int timelineType, int requestCode, int resultCode, Intent data) {
        for (TimelineController item : items) {
            if (requestCode != 213 && requestCode != 243 && item.timelineType != timelineType) continue;
            if (item.onActivityResult(requestCode, resultCode, data)) break;
        }
    }

    public void pauseItems() {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        for (TimelineController item : items) {
            item.pauseComments();
        }
    }

    @Override
    public TimelinePagerAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each page is an empty FrameLayout filling the parent. Its content
        // is built in bind.
        FrameLayout v = new FrameLayout(activity);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(v);
    }

    /**
     * The shared player is released once and nulled. A second call, or a later pausePlayer,
     * then skips it.
     */
    public void releaseItems() {
        for (TimelineController item : items) {
            item.onDestroyView();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * If the controller's view is not built yet, the request waits in pendingPosition until
     * ItemHolder.bind reaches that position. Unless entryOnly is set, every other page hides its
     * comment input, so no other page keeps one showing.
     */
    public void selectItem(int position, boolean entryOnly) {
        TimelineController controller = items.get(position);
        if (controller.isViewReady()) {
            controller.showCommentInput(replyContainer, replyCloseButton, replyToText, commentEditor);
        } else {
            pendingPosition = position;
        }
        if (!entryOnly) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) continue;
                items.get(i).hideCommentInput();
            }
        }
    }

    /**
     * Skips when the player has been released or is not playing.
     */
    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeItems() {
        for (TimelineController item : items) {
            item.reloadComments();
        }
    }

    /**
     * Each controller reloads at most once and removes one matching entry from the caller's list,
     * so that list is changed. Entries with no matching controller stay in it, and the loop ends
     * early once the list is empty.
     */
    public void reloadComments(List<Integer> itemTypes) {
        outer:
        for (TimelineController item : items) {
            Iterator<Integer> iter = itemTypes.iterator();
            while (iter.hasNext()) {
                Integer next = iter.next();
                if (next != item.timelineType) continue;
                item.reloadComments();
                iter.remove();
                if (EmptyUtils.isEmpty(itemTypes)) break outer;
                break;
            }
        }
    }

    /**
     * Positions outside the item range return false; otherwise the controller's scrollToTop result
     * is returned.
     */
    public boolean handleItemEvent(boolean longPress, int position) {
        if (position >= 0 && items.size() > position) {
            return items.get(position).scrollToTop(longPress);
        }
        return false;
    }

    public void setItemsEnabled(boolean trialEnabled) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCommentsEnabled(trialEnabled);
        }
    }

    /**
     * Holder around the bare FrameLayout page; bind builds the controller's content into it.
     */
    public class ItemHolder extends RecyclerSelector.BaseItemHolder<TimelineController> {

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TimelineController item, int position) {
            // Content is created on every bind, with the shared player and the sizes worked out in
            // the constructor.
            item.createView((ViewGroup) this.itemView, inflater, player, itemSizes);
            // A pending selection is cleared before the input is shown, so it takes effect once.
            if (pendingPosition == position) {
                pendingPosition = -1;
                item.showCommentInput(replyContainer, replyCloseButton, replyToText, commentEditor);
            }
        }
    }
}
