/*
 * Drives one timeline list inside a host screen. The constructor picks a title from the timeline
 * type. createView inflates the layout and builds a CommentsList whose callbacks choose the paging
 * job for each type. The other methods pass lifecycle, scrolling, input and title changes on to
 * that list. Most methods check commentsList or the views for null, so they do nothing until
 * createView has run. The type number given at construction steers titles, data jobs and comment
 * settings, and the host is reached only through TimelineCallbacks and MainActivity.
 */
package app.timeline;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.lorletec.AppConfig;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.profile.CouponStreamJob;
import de.lorletec.core.jobs.profile.StreamJob;
import de.lorletec.core.jobs.profile.stream.StreamJobBuilder;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import app.profile.fields.FeedEntry;

import app.core.ThemeColors;

import app.feed2.ImageUtils;

import app.media.StreamSource;

import app.stream2.StreamAdapter;

import app.ui.EmptyUtils;

import app.video2.StreamVideoPlayer;

import app.session.UserSession;

import app.image.ImageConfig;

import types.ActivityType2;

import java.util.ArrayList;

public class TimelineController {

    // class members
    public ViewGroup container;
    // members
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created by setupComments during createView and null before that, which is why the public
     * methods guard on it.
     */
    private CommentsList commentsList;
    // flag if comment input is active

    private boolean inputActive;
    // title
    private String firstTitle;
    /**
     * firstTitle also serves as the comment parent id for type 2, and updateTitles pushes it to
     * the list.
     */
    private String secondTitle;
    private String defaultTitle;
    // flag if nested scrolling is enabled
    private boolean nestedScrollEnabled;
    // timeline type
    public int timelineType;
    // callbacks
    private TimelineCallbacks callbacks;
    // data
    private String profileLocation;
    private String profileUserName;
    private UserProfile profile;
    /**
     * Theme state; when isReady reports true, its gym settings may supply the title and the
     * refresh tint.
     */
    private ThemeColors timelineState;
    private MainActivity activity;
    private FragmentManager fragment;
    private Resources resources;
    // page title
    public CharSequence title;

    /**
     * Expects a non-null userProfile, whose fields are read at once. Fields are assigned before
     * the switch because type 2 calls resolveTitle, which reads timelineState and activity, and
     * type 1 hands resources to FeedEntry. Types other than 0, 1, 2, 3, 6 and 9 leave title null.
     */
    public TimelineController(int timelineType, MainActivity context, FragmentManager fm, UserProfile userProfile, String firstTitle, String secondTitle, String defaultTitle, ThemeColors state, boolean nestedScrolling, TimelineCallbacks callbacks) {
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.defaultTitle = defaultTitle;

        this.nestedScrollEnabled = nestedScrolling;
        this.timelineType = timelineType;
        this.callbacks = callbacks;
        this.profile = userProfile;
        this.timelineState = state;
        this.activity = context;
        this.fragment = fm;
        this.resources = context.getResources();

        this.profileUserName = userProfile.userId;
        this.profileLocation = userProfile.ownerUserId;

        switch (timelineType) {
            case 0:
                this.title = !EmptyUtils.isEmpty("") ? "" : context.getString(R.string.timeline_main_name);

                // if title cannot be resolved from string, then use the app name...
                if (EmptyUtils.isBlank(this.title)) this.title = context.getString(R.string.app_name);
                break;
            case 6:
            case 9:
                // Types 6 and 9 share a fixed title.
                this.title = "Coupons";

                if (EmptyUtils.isBlank(this.title)) this.title = context.getString(R.string.app_name);
                break;
            case 1:
                FeedEntry.initResources(resources);
                this.title = context.getString(R.string.my_timeline);
                break;
            case 2:
                this.title = resolveTitle();
                break;
            case 3:
                // Type 3 takes the app name from the theme state.
                this.title =  ThemeColors.getAppName(state, resources);
                break;
        }
    }

    /**
     * Builds a coupon stream job for the given id with the requested page and size; type 6 reaches
     * it through fetchFirstPage.
     */
    private BaseJob buildHomeRequest(String gymId, Integer page, Integer pageSize) {
        return CouponStreamJob
                .create(gymId)
                .setPage(page)
                .setLimit(pageSize)
                .build();
    }

    /**
     * Title priority: with theme state ready, a non-empty gymTitle wins, otherwise defaultTitle is
     * used. Without it, the AppConfig flags are tried in order, so useDefaultTitle beats
     * useSecondTitle, which beats useAppName, and gym_timeline is the last fallback. Example: a
     * ready state whose settings are null gives defaultTitle.
     */
    private CharSequence resolveTitle() {
        CharSequence title;
        if (timelineState.isReady()) {
            // if the custom gym settings exist and the theme name is set - use it
            title = timelineState.settings != null && !EmptyUtils.isEmpty(timelineState.settings.gymTitle) ?
                    timelineState.settings.gymTitle : defaultTitle;
        } else {
            // if there are no custom settings, we check app config to get preferred string
            title = AppConfig.useDefaultTitle ? defaultTitle :
                    AppConfig.useSecondTitle ? secondTitle :
                            AppConfig.useAppName ? activity.getString(R.string.app_name) : activity.getString(R.string.gym_timeline);
        }
        return title;
    }

    /**
     * Static hop used by the list callbacks; page and size pass through unchanged.
     */
    private static BaseJob fetchFirstPage(TimelineController controller, String id, Integer page, Integer pageSize) {
        return controller.buildHomeRequest(id, page, pageSize);
    }

    private static BaseJob fetchStreamPage(TimelineController controller, String id, ImageConfig imageConfig, Integer page, Integer pageSize, boolean fromTop, String userId) {
        return controller.buildStreamRequest(id, imageConfig, page, pageSize, fromTop, userId);
    }

    /**
     * fromTop and userId become the job's direction and filter; types 0 and 3 pass a null userId,
     * type 2 passes the one the list supplies.
     */
    private BaseJob buildStreamRequest(String id, ImageConfig imageConfig, Integer page, Integer pageSize, boolean fromTop, String userId) {
        return StreamJobBuilder.newParams(id)
                .setFromTop(fromTop)
                .setFilter(userId)
                // set the config
                .setStreamConfig(imageConfig)
                // page number
                .setPage(page)
                // page size
                .setLimit(pageSize)
                .build();
    }

    // INTERNAL
    private void setupComments(final StreamVideoPlayer videoCtrl, final ImageConfig imageConfig) {
        // Wires the list to the views createView has just looked up, so it must run after they are
        // set. The list then owns paging, comment input and the adapter for this timeline.
        CommentsList.Builder builder = new CommentsList.Builder(activity)
                .setStreamConfig(imageConfig)
                .setFragmentManager(fragment)
                .setProfile(profile)
                .setOwnerId(profileUserName)
                .setRecyclerView(recyclerView, refreshLayout)
                .setContainer(container)
                .setListMode(12)
                .setViewType(timelineType)
                // set incoming nested scrolling flag
                .setNestedScrolling(nestedScrollEnabled)
                .player(videoCtrl, true)
                .setCallbacks(new CommentsList.DefaultCallbacks() {

                    // The bottom bar is shown when the input closes or resets and hidden while the
                    // input is open.
                    @Override
                    public void onInputClosed() {
                        // show the bottom navigation bar
                        TimelineController.this.activity.setBottomBarVisible(true);
                    }

                    @Override
                    public void onInputReset() {
                        // show the bottom navigation bar
                        TimelineController.this.activity.setBottomBarVisible(true);
                    }

                    @Override
                    public void onInputShown() {
                        // hide the bottom navigation bar
                        TimelineController.this.activity.setBottomBarVisible(false);
                    }

                    @Override
                    public de.lorletec.ui.comments.StreamAdapter createAdapter(Activity context, UserSession filter, CommentsList list, de.lorletec.ui.comments.StreamAdapter.StreamActionListener callbacks, UserProfile profile) {
                        // The adapter is sized to the timeline's image width and seeded with two
                        // header rows ahead of any list data.
                        StreamAdapter adapter = new StreamAdapter(context, filter, callbacks, profile, true, true, true);
                        // Images load at the timeline's own width, which may be narrower than the
                        // screen.
                        adapter.screenWidth = imageConfig.widthPx;
                        // header items shown before the list data
                        ArrayList<StreamItem> items = new ArrayList<>();
                        items.add(new StreamItem(1000));
                        items.add(new StreamItem(1001));

                        // set the items
                        adapter.setItems(items, false);
                        return adapter;
                    }

                    @Override
                    public BaseJob buildActivitiesJob(boolean hidden,
                                                      String id, ActivityType2 type, String userId,
                                                      ImageConfig imageConfig, Integer page, Integer pageSize) {
                        // Picks the paging job by type. Type 0 streams without a filter, 1 asks
                        // for a random stream around profileUserName, 2 filters by userId, 3
                        // streams from the top, and 6 pages coupons. Any other type, such as 9,
                        // falls to the default job.
                        switch (timelineType) {
                            case 0:
                                return fetchStreamPage(TimelineController.this, id, imageConfig, page, pageSize, false, null);
                            case 1:
                                return StreamJob.randomStream(profileUserName, null, imageConfig, page, pageSize, id);
                            case 2:
                                return fetchStreamPage(TimelineController.this, id, imageConfig, page, pageSize, false, userId);
                            case 3:
                                return fetchStreamPage(TimelineController.this, id, imageConfig, page, pageSize, true, null);
                            case 6:
                                return fetchFirstPage(TimelineController.this, id, page, pageSize);
                        }
                        // The default is asked with hidden forced to false, whatever value was
                        // passed in.
                        return super.buildActivitiesJob(false, id, type, userId, imageConfig, page, pageSize);
                    }

                    @Override
                    public boolean shouldSkipDelete(StreamItem item, String url) {
                        // Only type 1 acts here. Deleting a shared, imported workout first sends a
                        // patch that clears its is_shared_to_timeline flag. The delete decision
                        // itself still comes from the default.
                        if (timelineType == 1) {
                            if (item.type != null && item.type.equals(ActivityType.SHARE)) {
                                if (item.mTarget instanceof UserActivity) {
                                    UserActivity activity = (UserActivity) item.mTarget;
                                    if (activity.getActivityType().equals(ActivityType.WORKOUT) && activity.is_imported)
                                        // mark the imported workout as no longer shared to the timeline
                                        commentsList.sendJob((BaseJob) SaveActivityJob.patchActivity(activity.getId(), "is_shared_to_timeline", Boolean.FALSE, commentsList.instanceId));
                                }
                            }
                        }

                        return super.shouldSkipDelete(item, url);
                    }

                    @Override
                    public boolean onNewPostClick(Activity activity) {
                        // Hands the new-post request to the host with this timeline's type and
                        // reports it handled by returning true.
                        TimelineController.this.callbacks.onTimelineChanged(timelineType);
                        return true;
                    }

                    @Override
                    public void onInputChanged() {
                        // init the picker/uploader params
                        BaseImageUploadDialogFragment.MediaUploadParams options = new BaseImageUploadDialogFragment.MediaUploadParams();
                        // The picker allows a single item, image or video, styled by the theme
                        // state.
                        options.allowMultipleItems = false;
                        options.showImages = true;
                        options.showVideo = true;
                        options.configuration(timelineState);
                        // open the media picker from the timeline's fragment
                        ImageUtils.launchImagePickerFromFragment(TimelineController.this.callbacks.getFragment(timelineType), options);
                    }

                    @Override
                    public boolean hasPendingActions() {
                        // On type 0, every query also asks the host to refresh; the answer itself
                        // still comes from the default.
                        if (timelineType == 0) {
                            TimelineController.this.callbacks.onTimelineRefresh();
                        }
                        return super.hasPendingActions();
                    }

                });

        // depending on different type, comment configuration might be set
        switch (timelineType) {
            // Types 1, 0 and 3 get a comment type, and type 2 gets a parent id from firstTitle.
            // Types 6, 9 and any others keep the builder's defaults.
            case 1:
                builder.setCommentType(StreamSource.PROFILE_STATUS_COMMENT);
                break;
            case 2:
                builder.setParent(firstTitle, ActivityType2.POI);
                break;
            case 0:
            case 3:
                builder.setCommentType(StreamSource.GLOBAL_STREAM_COMMENT);
                break;
        }
        // create the list
        commentsList = builder.build();
    }

    // UI STUFF

    public void createView(ViewGroup parent, LayoutInflater inflater, StreamVideoPlayer videoCtrl, ImageConfig imageConfig) {
        // Returns early once the views and the list exist, so a second call neither inflates again
        // nor reloads.
        if (isViewReady()) return;
        // inflate the view
        container = (ViewGroup) inflater.inflate(R.layout.fragment_home_timeline, parent, false);
        // get the recycler view
        recyclerView = container.findViewById(R.id.list);
        // get the swipe layout
        refreshLayout = container.findViewById(R.id.srl);
        //  set the colors on refresh control
        if (timelineState.isReady()) {
            // The refresh spinner is tinted only when the theme state is ready.
            timelineState.applyAccentTint(activity, refreshLayout);
        }
        // set up the comments list
        setupComments(videoCtrl, imageConfig);
        // attach in the parent
        parent.addView(container);
        // load the first page
        commentsList.loadPage(1);
    }

    /**
     * True only after createView has built all three parts.
     */
    public boolean isViewReady() {
        return container != null && recyclerView != null && commentsList != null;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reports false while no list exists; otherwise the list decides whether it consumed the
        // result.
        return commentsList != null && commentsList.onActivityResult(requestCode, resultCode, data);
    }

    public void pauseComments() {
        // Closes any open comment input through the list's back handling.
        if (commentsList != null) commentsList.onBackPressed(true);
    }

    public void onDestroyView() {
        // release the list
        if (commentsList != null) commentsList.destroy(true);
        // clear the references
        activity = null;
        // The views and the list are kept, so isViewReady still returns true afterwards.
        // updateTitles must not run after this, since resolveTitle reads the cleared timelineState
        // and activity.
        fragment = null;
        resources = null;
        timelineState = null;
    }

    public void onWoymChanged(UserActivity activity, WOYM woym) {
        // add new activity to the list
        if (commentsList != null) commentsList.addOrUpdatePost(activity, woym);
    }

    public void reloadComments() {
        // Reloads from page 1 and does nothing before createView.
        if (!isViewReady()) return;
        commentsList.loadPage(1);
    }

    public boolean scrollToTop(boolean skipInputCheck) {
        // Returns whether a scroll was started. The layout manager must be a LinearLayoutManager,
        // because it is cast without a check.
        if (recyclerView == null) return false;
        // get the layout manager
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (llm == null) return false;
        int firstVisibleFullyPos = llm.findFirstVisibleItemPosition();
        // get the row at that position
        View firstVisibleFullyRow = llm.findViewByPosition(firstVisibleFullyPos);
        // no row, so do nothing
        if (firstVisibleFullyRow == null) return false;
        // If the first row's top sits at or below the list padding plus its top margin, the list
        // is already at the start and nothing happens. Example: padding 8 and margin 4 give 12; a
        // top of 12 returns false, while a top of 5 or -20 goes on.
        if (firstVisibleFullyRow.getTop() > 0) {
            int padding = recyclerView.getPaddingTop() + ((RecyclerView.LayoutParams) firstVisibleFullyRow.getLayoutParams()).topMargin;
            if (firstVisibleFullyRow.getTop() >= padding)
                return false;
        }
        // With input open and the list near the start (position 3 or less, or 3 items or fewer),
        // smoothScrollToPosition(0) is used, and only if not already at position 0.
        if (!skipInputCheck && inputActive) {
            // Example: with input open, first position 10 in a list of 50 skips this branch, jumps
            // to position 3 and then smooth scrolls to 0. First position 2 smooth scrolls
            // directly, and position 0 returns false.
            if (firstVisibleFullyPos <= 3 || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 3) {
                if (firstVisibleFullyPos > 0) {
                    recyclerView.smoothScrollToPosition(0);
                    return true;
                }
                return false;
            }
            // The listener removes itself, so smoothScrollToPosition(0) runs once, on the layout that
            // follows scrollToPosition(3).
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // scroll to the top once the jump is laid out
                    recyclerView.removeOnLayoutChangeListener(this);
                    recyclerView.smoothScrollToPosition(0);
                }
            });
            // jump close to the top first
            recyclerView.scrollToPosition(3);
            return true;
        }
        // Without open input, or with skipInputCheck, the jump to position 0 is instant.
        recyclerView.scrollToPosition(0);
        return true;
    }

    public void setCommentsEnabled(boolean enabled) {
        // Does nothing before createView.
        if (commentsList == null) return;
        // Without comments the rows show their counts but no action buttons.
        commentsList.getAdapter().readOnly = !enabled;
        // Every row rebinds so the new readOnly value shows at once.
        commentsList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Enables or disables nested scrolling on the recycler view
     */
    public void setNestedScrollingEnabled(boolean bottomBarMode) {
        // Kept in the field so that a list built later by setupComments receives the new value.
        nestedScrollEnabled = bottomBarMode;
        if (recyclerView != null) recyclerView.setNestedScrollingEnabled(bottomBarMode);
    }

    /**
     * Shows the comment input
     */
    public void showCommentInput(ViewGroup sheet,
                                 ImageButton action,
                                 TextView counter,
                                 CommentAndImageEditText input) {
        // set the flag on show listener is called
        inputActive = true;
        // The flag is set even without a list, so scrollToTop treats the input as open; the views
        // are attached only once the list exists.
        if (commentsList != null) {
            // prepare the sheet
            commentsList.setCommentViews(sheet, action, counter, input);
            commentsList.setAutoPlay(true, false);
        }
    }

    /**
     * Hides the input sheet if it is present
     */
    public void hideCommentInput() {
        // set the flag on hide listener is called
        inputActive = false;
        if (commentsList != null) {
            // Back handling closes the open input before autoplay is switched off.
            commentsList.onBackPressed(true);
            // unlock the scroller
            commentsList.setAutoPlay(false, false);
        }
    }

    public void updateTitles(String firstTitle, String secondTitle, String defaultTitle) {
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.defaultTitle = defaultTitle;

        // The new strings go through resolveTitle at once, so title now follows that priority for
        // every type, not only type 2.
        title = resolveTitle();
        // if the comment list uses parent id
        // set the new id
        if(commentsList != null) {
            if(commentsList.setParentId(firstTitle)) {
                // reload only when the parent id update reports a change
                commentsList.loadPage(1);
            }
        }
    }
}
