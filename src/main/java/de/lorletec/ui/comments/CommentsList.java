/*
 * Connects a RecyclerView of stream posts and their comments to a comment input, a job queue and
 * an event bus. Every load or user action sends a job, and the result comes back later as a bus
 * event. Loads are tagged with instanceId, and the handlers in EventSubscriber use that tag to
 * ignore results meant for other lists. Likes, shares, comments, hides and photomission entries
 * are parked in maps under a fresh random request id until their result event arrives. Those
 * events then update counters or add and remove rows through StreamAdapter. The bus subscription
 * follows the host's lifecycle (stopped on ON_STOP, restored on ON_START), and destroy must be
 * called to release it, the video player and the shared cache entry.
 */
package de.lorletec.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.requests.UserActivityRequest;
import app.requests.UserActivityUpdateRequest;
import app.requests.UserActivityListRequest;
import app.requests.VoidRequest;
import app.requests.NamedRequest;
import app.profile.model.StreamPath;
import activity.ActivityCategory;
import types.ActivityTypeProvider;
import types.ActivityType2;
import state.AppState;
import app.session.UserSession;
import content.loader.ResultStore;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ResourceCache;
import app.ui.TintUtils;
import app.ui.ViewUtils;
import de.lorletec.AppConfig;
import de.lorletec.Navigator;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.SerializableJobParamsFactory;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.activity.ActivityDeleteJob;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.activity.HideActivityJob;
import de.lorletec.core.jobs.activity.ReportJob;
import de.lorletec.core.jobs.activity.ActivityStreamJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.profile.BlockUserJob;
import de.lorletec.core.jobs.profile.StreamJob;
import core.requests.StreamRequest;
import core.requests.StringListRequest;
import core.requests.UserActivityActionRequest;
import core.requests.UserActivityPagedRequest;
import de.lorletec.core.jobs.profile.stream.ProfileStreamEvent;
import de.lorletec.core.jobs.profile.ProfileStreamJob;
import de.lorletec.core.jobs.tags.StreamByTagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.References;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.BaseUploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.model.common.Image;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.GalleryResults;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.view.ExpandableTextView;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.utils.ImageCompat;
import app.di.AndroidInjectionHelper;
import app.chat.ConfirmDialog;
import app.network.PermissionCheck;
import app.feed2.ApiRequestUtils;
import recycler.RecyclerSelector;
import app.feed.WoymComposeFragment;
import app.feed.WoymMode;
import app.image.ImageConfig;
import image.ImageSize;
import jobqueue.JobQueue;
import app.mibenix.MibenixDetailFragment;
import app.video2.StreamVideoPlayer;
import popup.ItemMenu;
import app.feed2.LoadableListAdapter;
import sorting.SortOrder;
import app.stream.CommentActions;
import app.feed2.CustomDateFormatter;
import app.feed2.DateFormatter;
import app.feed2.ImageUtils;
import app.feed2.ShareHelper;
import app.media.StreamSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsList implements StreamAdapter.StreamActionListener, LifecycleEventObserver {
    /**
     * The object registered on the bus. It is a separate public class because the bus finds its
     * handler methods by reflection. It is set to null by destroy once unregistered, and
     * onStateChanged does nothing after that.
     */
    private Object eventSubscriber;
    /**
     * Photomission entries waiting for their upload result, keyed by request id. The map is
     * created on first use in onMibenixLikeClicked. It can still be null when
     * onCreateActivityEvent checks it, which is why that check tests for null.
     */
    private HashMap<String, Mibenix> photomissions;
    /**
     * The tallest height the list has been given so far by onCommentsScrolled. The list only grows
     * and never shrinks back.
     */
    private int maxListHeight;
    private AutoPlayScrollListener scrollListener;
    private ResourceCache resourceCache;
    /**
     * Set to true by the observer that trackDataChanges installs on any adapter change. Nothing in
     * this class resets it, so the host reads it and clears it.
     */
    public boolean dataChanged;
    /**
     * One request id shared by every field patch this list sends, created on the first patch.
     * onCreateActivityEvent compares event keys against it to tell patch results apart from all
     * other results.
     */
    public String patchJobId;
    /**
     * Cached after the first isFullMember call that finds a session. Later changes to the login
     * state are not picked up.
     */
    public Boolean loggedIn;
    public CustomDateFormatter dateFormatter;
    /**
     * jobQueue, eventBus, session and appState are not assigned anywhere in this class. init calls
     * AndroidInjectionHelper.inject before any of them is used, and that order must be kept.
     */
    JobQueue jobQueue;
    private Boolean verifiedProfile;
    EventBus eventBus;
    UserSession session;
    AppState appState;
    /**
     * Cache shared with the detail screen under the key instanceId: openDetails and onItemSelected
     * hand it over through setSharedKey. onActivityResult reads an edited item back from it, and
     * destroy removes the entry.
     */
    public ResultStore streamCache;
    private ImageButton replyCloseButton;
    private TextView replyToView;
    private CommentAndImageEditText commentInput;
    public LoadableListAdapter<StreamItem, RecyclerSelector.BaseViewHolder> listAdapter;
    private StreamAdapter adapter;
    /**
     * The id of the profile this list was built for, or an empty string when there is none.
     * onItemPressed uses it to skip opening the viewer's own profile.
     */
    private String profileId;
    /**
     * A random id that tags every load, report and block job from this list. It lets each list
     * pick out its own results from the shared bus.
     */
    public String instanceId = UUID.randomUUID().toString();
    // keyed by request id
    private HashMap<String, StreamItem> pendingLikes = new HashMap<>();
    /**
     * Keeps insertion order, because onActivityResult resolves a share result against the oldest
     * pending share, the first entry.
     */
    private LinkedHashMap<String, StreamItem> pendingShares = new LinkedHashMap<>();
    /**
     * Holds both new comments and edited items. endEditMode checks its values, so an item stays in
     * edit mode while its save is still pending.
     */
    private HashMap<String, StreamItem> pendingComments = new HashMap<>();
    /**
     * Items whose hide job is in flight, keyed by request id. onHidePostEvent removes each entry
     * when its result arrives, whether the job succeeded or failed.
     */
    private HashMap<String, StreamItem> pendingHides = new HashMap<>();
    private UserProfile profile;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    public String ownerId;
    private RecyclerView recyclerView;
    private View inputContainer;
    private FragmentManager fragmentManager;
    public Integer pageSize;
    private DefaultCallbacks callbacks;
    private ActivityType2 parentType;
    private String parentId;
    /**
     * While true, loaded pages do not trigger comment fetches (see fetchCommentsFor...).
     * setGridMode and the Builder set it.
     */
    public boolean gridMode;
    /**
     * Selects stream-specific behaviour. The value 7 uses fallbackMode for hiding imports and
     * returns the edited id instead of opening the editor. The value 8 changes how onSavePostEvent
     * reads the result mode. Other values pass through to the WOYM screens.
     */
    private int viewType;
    private StreamSource uploadType;
    public ImageConfig streamConfig;
    /**
     * The viewType that hideImportedActivity uses in place of 7.
     */
    private int fallbackMode;

    /**
     * Older entry point. parentType, parentId, viewType and uploadType stay unset, and init runs
     * without a player or autoplay, with layout type 0, start page 1 and load-more on.
     */
    @Deprecated
    public CommentsList(Activity activity, FragmentManager fragmentManager, UserProfile profile, String ownerId,
            SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, ViewGroup inputRoot, View inputContainer,
            int pageSize, boolean showProgress, boolean showDividers, boolean pagingEnabled, boolean nestedScrolling,
            DefaultCallbacks callbacks) {
        this.profile = profile;
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.ownerId = ownerId;
        this.recyclerView = recyclerView;
        this.inputContainer = inputContainer;
        this.fragmentManager = fragmentManager;
        this.pageSize = pageSize;
        this.callbacks = callbacks;
        init(inputRoot, showProgress, showDividers, pagingEnabled, nestedScrolling, null, false, 0, 1, true);
    }

    /**
     * Sends one ProfileStreamJob for all the ids together, and nothing at all for an empty list.
     * The answer arrives as a ProfileStreamEvent, which onGetStatusCommentsEvent passes to
     * setComments.
     */
    private void fetchCommentsFor(ArrayList<String> ids) {
        if (!ids.isEmpty()) {
            sendJob(new ProfileStreamJob(ids, streamConfig.imageSize, streamConfig.avatarSize, instanceId));
        }
    }

    /**
     * Collects only the items that report comments. For example, items with commentsCount 3, 0 and
     * 1 yield the ids of the first and third. Grid mode and an empty page send nothing.
     */
    private void fetchCommentsForItems(List<StreamItem> items) {
        if (gridMode) {
            return;
        }
        if (EmptyUtils.isEmpty(items)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (StreamItem item : items) {
            if (item.commentsCount > 0) {
                ids.add(item.id);
            }
        }
        fetchCommentsFor(ids);
    }

    /**
     * True only when the host is a BaseBindingActivity and its requireAuthorized returns false.
     * Any other host is never treated as restricted. Likes, shares, photomission entries and
     * opening the input all check this first.
     */
    private boolean isActivityRestricted() {
        Activity activity = this.activity;
        if (activity instanceof BaseBindingActivity) {
            return !((BaseBindingActivity) activity).requireAuthorized();
        }
        return false;
    }

    /**
     * Opens the screen for the item's target and returns true when it did. A null item also counts
     * as handled. A false result tells onItemSelected that nothing was opened.
     */
    private boolean openTarget(StreamItem item, int position) {
        if (item == null) {
            return true;
        }
        ActivityStatsProvider target = item.mTarget;
        if (target instanceof UserActivity) {
            ActivityType activityType = ((UserActivity) target).getActivityType();
            if (activityType == null) {
                return false;
            }
            // Only these text-like activity types open the post detail screen, taking along any
            // comments the adapter has loaded below the row. Any other type, or a missing type,
            // opens nothing.
            switch (activityType) {
                case STATUS:
                case GLOBAL_STATUS:
                case MEAL:
                case WORKOUT:
                case COMMENT:
                    new WOYMDetailActivity.Builder(activity).setItem(item)
                            .setComments(adapter.collectComments(position, item)).start();
                    return true;
                default:
                    return false;
            }
        }
        if (target instanceof Poi) {
            GymDetailsActivity.startWithPoi(activity, (Poi) target);
            return true;
        }
        if (target instanceof News) {
            News news = (News) target;
            String[] sections = news.getSections();
            // Only the first section decides. A workout of the day or an offer opens nothing. An
            // article, an event, any other section, or no sections at all open the news page.
            if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.workout_of_day.getValue())) {
                return false;
            }
            if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.article.getValue())) {
                Navigator.openNews(activity, news);
            } else if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.event.getValue())) {
                Navigator.openNews(activity, news);
            } else {
                if (!EmptyUtils.isEmpty(sections) && sections[0].equals(ActivityTypeProvider.offer.getValue())) {
                    return false;
                }
                Navigator.openNews(activity, news);
            }
            return true;
        }
        if (target instanceof Course) {
            Navigator.openCourseDetails(activity, (Course) target);
            return true;
        }
        if (target instanceof Mibenix) {
            MibenixDetailFragment.start(activity, (Mibenix) target);
            return true;
        }
        return false;
    }

    /**
     * Sends a one-entry JSON patch that sets path to value on the given activity, whose id is
     * passed through setLocale. Because patchJobId is reused, every patch result goes through the
     * first branch of onCreateActivityEvent, which reloads the affected row.
     */
    private void patchActivity(String activityId, String path, Object value) {
        PatchModel[] models = {PatchModel.change(path, value)};
        if (patchJobId == null) {
            patchJobId = UUID.randomUUID().toString();
        }
        jobQueue.addJob(SaveActivityJob.newParams(patchJobId).setType(ActivityType2.ACTIVITY)
                .setBody(ApiRequestUtils.toJsonBody(models, false)).setLocale(activityId).build());
    }

    /**
     * Builds a row for a newly created post and adds it through addItem with true. When the post
     * shares a BaseModel and has no references yet, that model is attached as its target so the
     * row carries the shared content.
     */
    private void addPost(UserActivity userActivity, WOYM woym) {
        if (woym != null && woym.shareSource instanceof BaseModel && userActivity.references == null) {
            userActivity.references = new References();
            userActivity.references.target = (BaseModel) woym.shareSource;
        }
        StreamItem item = new StreamItem(userActivity, appState.getProfile(), dateFormatter, false,
                streamConfig.imageSize, getResourceCache());
        item.fillCategory(getResourceCache());
        if (woym != null) {
            // A share shows the first shared image and the share text as its category line. A
            // normal post shows the text as its comment and takes the composed tags only when the
            // server returned none.
            if (woym.shareMode) {
                if (!EmptyUtils.isEmpty(woym.images)) {
                    item.image = woym.images.get(0);
                }
                item.categorySpanned = woym.textSpanned;
            } else {
                CharSequence textSpanned = woym.textSpanned;
                if (textSpanned != null) {
                    item.commentSpanned = textSpanned;
                }
                if (EmptyUtils.isEmpty(item.tags) && !EmptyUtils.isEmpty(woym.tags)) {
                    item.tags = woym.tags;
                }
            }
        }
        adapter.addItem(item, true);
    }

    /**
     * The order here matters. The adapter is created and stripped of its header before the divider
     * reads hasHeader, and listAdapter.init runs before paging and autoplay, which use listAdapter
     * and the layout manager.
     */
    private void initList(boolean showProgress, boolean showDividers, boolean pagingEnabled, boolean nestedScrolling,
            StreamVideoPlayer player, boolean autoPlay, int layoutType, int startPage, boolean loadMoreEnabled) {
        if (refreshLayout != null) {
            if (appState.config.isReady()) {
                refreshLayout.setColorSchemeColors(appState.config.primaryColor);
            } else {
                refreshLayout.setColorSchemeResources(de.mcshape.R.color.primary_dark);
            }
            refreshLayout.setOnRefreshListener(this::onRefresh);
        }
        recyclerView.setNestedScrollingEnabled(nestedScrolling);
        adapter = callbacks.createAdapter(activity, session, this, this, profile);
        // Users who cannot post get no header row. This also moves the divider's start, since
        // headerCount becomes 0.
        if (!appState.getProfile().canPost()) {
            adapter.hasHeader = false;
        }
        adapter.applyTheme(appState.config);
        adapter.setLayoutMode(layoutType);
        // Layout type 1 gives a three-column grid and 2 a two-column staggered grid. Any other
        // value passes null, which leaves the choice to LoadableListAdapter.
        RecyclerView.LayoutManager layoutManager = layoutType == 1
                ? new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
                : layoutType == 2 ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : null;
        LoadableListAdapter<StreamItem, RecyclerSelector.BaseViewHolder> list = listAdapter = new LoadableListAdapter<>(
                recyclerView, adapter, false, showProgress, layoutManager) {
            @Override
            public void onPageLoaded(List<StreamItem> items, int page, int pageSize) {
                super.onPageLoaded(items, page, pageSize);
                callbacks.onListChanged();
            }
        };
        if (showDividers) {
            int headerCount = adapter.hasHeader ? 1 : 0;
            // When new rows go to the top, the last row also gets a divider above it; otherwise
            // the last row is left without one.
            boolean drawLast = !adapter.insertAtTop;
            list.recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext(), de.mcshape.R.color.color_inactive_dark,
                    headerCount, drawLast));
        }
        if (adapter.insertAtTop) {
            // keep the newest entry visible when something is inserted at the top
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (positionStart == 0) {
                        listAdapter.scrollTo(0);
                    }
                }
            });
        }
        // Paging, autoplay and onInitialized all run after this call.
        listAdapter.init();
        if (pagingEnabled) {
            enablePaging(startPage, loadMoreEnabled);
        }
        // Uses the given player, or creates one bound to the session. Autoplay starts enabled,
        // without playing the first visible video.
        if (autoPlay) {
            if (player != null) {
                setPlayer(player);
            } else {
                setPlayer(new StreamVideoPlayer(activity, session));
            }
            setAutoPlay(true, false);
        }
        callbacks.onInitialized();
    }

    /**
     * Scrolls smoothly to the row and marks it to blink once the scroll stops. The adapter is
     * checked again at that point, because destroy may have cleared it during the scroll.
     */
    private void scrollToAndBlink(int position, StreamItem item) {
        if (item == null) {
            return;
        }
        listAdapter.smoothScrollTo(position, new RecyclerSelector.ScrollSpeed(activity) {
            @Override
            protected void onStop() {
                super.onStop();
                if (adapter != null) {
                    item.pendingBlink = true;
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * The request id comes back as the event key, and onCreateActivityEvent uses it to find the
     * item in pendingComments.
     */
    private void sendComment(String comment, String targetId, ActivityType2 targetType, String requestId) {
        sendJob(new SaveActivityJob(targetType, targetId, ActivityCategory.COMMENT, (Object) comment, requestId));
    }

    /**
     * Imported workouts are not deleted. Instead a visibility flag is patched, and which flag
     * depends on the stream type. For example, viewType 7 with fallbackMode 1 sets
     * exclude_from_timeline to true. Values outside 0 to 3 send nothing.
     */
    private void hideImportedActivity(StreamItem item) {
        int type = viewType;
        if (type == 7) {
            type = fallbackMode;
        }
        switch (type) {
            case 0:
                patchActivity(item.id, "show_target/global_stream", Boolean.FALSE);
                break;
            case 1:
                patchActivity(item.id, "exclude_from_timeline", Boolean.TRUE);
                break;
            case 2:
                patchActivity(item.id, "show_target/poi_stream", null);
                break;
            case 3:
                patchActivity(item.id, "show_target/project_stream", Boolean.FALSE);
                break;
            default:
                break;
        }
    }

    /**
     * The listener behind the input's send, cancel, photo and expand actions. The StreamItem
     * stored as the input's tag decides what a send does.
     */
    private CommentAndImageEditText.ActionListener createSendListener() {
        return new CommentAndImageEditText.ActionListenerAdapter() {
            // An upload type set through the Builder or setParent always wins. Without one, status
            // posts and global status posts get their own comment upload types, and everything
            // else gets ACTIVITY_COMMENT.
            private StreamSource getUploadType(StreamItem item) {
                if (uploadType != null) {
                    return uploadType;
                }
                ActivityType type = item != null ? item.type : null;
                if (type == null) {
                    return StreamSource.ACTIVITY_COMMENT;
                }
                switch (type) {
                    case STATUS:
                        return StreamSource.PROFILE_STATUS_COMMENT;
                    case GLOBAL_STATUS:
                        return StreamSource.GLOBAL_STREAM_COMMENT;
                    default:
                        return StreamSource.ACTIVITY_COMMENT;
                }
            }

            // Leaves edit mode before hiding the input, so the tagged item does not stay marked as
            // being edited.
            @Override
            public void onCancel() {
                endEditMode();
                inputContainer.setVisibility(View.GONE);
                if (callbacks != null) {
                    callbacks.onInputClosed();
                }
            }

            @Override
            public void onPhotoRequest() {
                // Only reached when the input has no activity or fragment to pick from itself.
                if (callbacks != null) {
                    callbacks.onInputChanged();
                }
            }

            public void onExpanded() {
                if (callbacks != null) {
                    callbacks.onInputExpanded();
                }
            }

            // A send can take one of three paths. With no tag, it comments on the parent set by
            // setParent or the Builder. With a tag in edit mode, it patches that item. With any
            // other tag, it replies to the tagged item.
            @Override
            public void onSend(String comment, Image image) {
                StreamItem tag = (StreamItem) commentInput.getTag();
                String targetId;
                ActivityType2 targetType;
                StreamItem item;
                if (tag == null) {
                    targetId = parentId;
                    targetType = parentType;
                    item = new StreamItem();
                } else {
                    // Only the fields that changed are sent. For example, a text-only change
                    // queues the patch job directly. A new image starts the upload service, which
                    // carries the patch parameters with it. A removed image clears the item's
                    // image and queues a patch that removes the media.
                    if (tag.editMode) {
                        boolean textChanged = !EqualityUtils.stringsEqual(tag.comment, comment);
                        boolean imageChanged = !EqualityUtils.objectsEqual(tag.image, image);
                        if (textChanged || imageChanged) {
                            String requestId = UUID.randomUUID().toString();
                            // Parking the tag here keeps it in edit mode, because endEditMode
                            // skips pending items. onCreateActivityEvent then recognises the
                            // result as an edit.
                            pendingComments.put(requestId, tag);
                            SerializableJobParams params = SerializableJobParamsFactory.create(SaveActivityJob.class,
                                    requestId).id(tag.id).patch(true);
                            if (textChanged) {
                                tag.comment = comment;
                                params.comment(comment);
                            }
                            if (imageChanged) {
                                if (image == null) {
                                    tag.image = null;
                                    tag.imageUrl = null;
                                    params.removeMedia(true);
                                } else {
                                    params.cachedImageSize(adapter.imageWidth, adapter.imageHeight);
                                    BaseUploadService.forRequest(requestId).image(image).job(params).start(activity);
                                }
                            }
                            // a new image is sent together with the upload
                            if (!imageChanged || image == null) {
                                jobQueue.addJob(params.build());
                            }
                        } else {
                            // Nothing changed, so no job is sent and the item simply leaves edit
                            // mode.
                            endEditMode();
                        }
                        clearCommentInput();
                        return;
                    }
                    targetId = tag.id;
                    targetType = ActivityType2.ACTIVITY;
                    // This item is passed to onActionResult as the parent. Unless it reports
                    // isEmpty, the new comment is inserted under it instead of being added as a
                    // separate row.
                    item = new StreamItem(targetId, comment, null);
                }
                String requestId = UUID.randomUUID().toString();
                pendingComments.put(requestId, item);
                // With an image, the upload service sends the comment text as the description
                // together with the picture. Without one, a plain comment job is queued. Both use
                // the same request id.
                if (image != null) {
                    BaseUploadService.forRequest(requestId).id(targetId).title(targetType.getValue()).image(image)
                            .description(comment).type(getUploadType(tag)).start(activity);
                } else {
                    sendComment(comment, targetId, targetType, requestId);
                }
                clearCommentInput();
            }
        };
    }

    /**
     * Closes the reply or edit state from the close button. Unlike clearCommentInput, it calls
     * onInputClosed rather than onInputReset.
     */
    private View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endEditMode();
                inputContainer.setVisibility(View.GONE);
                commentInput.clear();
                if (callbacks != null) {
                    callbacks.onInputClosed();
                }
            }
        };
    }

    /**
     * A host can take the deletion over in shouldSkipDelete. Otherwise a delete job for the item's
     * id is queued under the fixed request id, and the row is removed only when the result event
     * arrives.
     */
    private void deleteActivity(StreamItem item) {
        // When DefaultCallbacks.onDelete returns true the host has handled the deletion and no job is
        // queued.
        if (item != null && !callbacks.shouldSkipDelete(item, "Delete_Global")) {
            JobParams builder = ActivityDeleteJob.create("Delete_Global").setObjectType(ActivityType2.ACTIVITY)
                    .setLocale(item.id);
            // The item is attached as the payload so onDeleteActivityEvent can read id,
            // isComment and commentLevel back from event.extra. The shared request id alone
            // identifies nothing.
            builder.setPayload(item);
            sendJob(builder.build());
        }
    }

    /**
     * Created on first use from the activity and kept for the lifetime of this list.
     */
    private ResourceCache getResourceCache() {
        if (resourceCache == null) {
            resourceCache = new ResourceCache(activity);
        }
        return resourceCache;
    }

    /**
     * Returns the result of showToast, which the handlers treat as true when the event failed.
     */
    private boolean showError(PermissionCheck<?> event) {
        return event.showToast(activity);
    }

    private boolean handleEventError(PermissionCheck<?> event) {
        return showError(event);
    }

    private void stopRefreshing() {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void hideReplyViews() {
        View closeButton = replyCloseButton;
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        View replyView = replyToView;
        if (replyView != null) {
            replyView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the edit flag from the item the input is tagged with. An item whose save is still
     * pending keeps the flag until its result arrives.
     */
    private void endEditMode() {
        CommentAndImageEditText input = commentInput;
        if (input != null && input.getTag() instanceof StreamItem) {
            StreamItem tag = (StreamItem) input.getTag();
            if (!pendingComments.containsValue(tag)) {
                tag.editMode = false;
            }
        }
    }

    /**
     * Hides and empties the input after a send. Hosts are told through onInputReset.
     */
    public void clearCommentInput() {
        inputContainer.setVisibility(View.GONE);
        commentInput.clear();
        DefaultCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onInputReset();
        }
    }

    /**
     * @return true if the event belongs to another instance or failed
     */
    private boolean isForeignOrFailed(PermissionCheck<?> event, String instanceId) {
        if (!event.hasPermission(instanceId)) {
            return true;
        }
        boolean failed = showError(event);
        stopRefreshing();
        return failed;
    }

    /**
     * Fills defaults before anything uses them, injects the shared services, prepares the input,
     * builds the list, and only then subscribes to the bus and the host lifecycle. A subscription
     * made any earlier could deliver results before adapter exists.
     */
    private void init(ViewGroup inputRoot, boolean showProgress, boolean showDividers, boolean pagingEnabled,
            boolean nestedScrolling, StreamVideoPlayer player, boolean autoPlay, int layoutType, int startPage,
            boolean loadMoreEnabled) {
        if (streamConfig == null) {
            streamConfig = new ImageConfig();
            Resources resources = activity.getResources();
            streamConfig.screenWidth = ViewUtils.getScreenWidth(resources);
            streamConfig.imageSize = new ImageSize(streamConfig.screenWidth, 0);
            // The comment image width leaves room for 36dp of margins and the avatar. For example,
            // a 1080px screen at density 3 with a 120px avatar gives 1080 - 108 - 120 = 852px. The
            // height is capped by a dimension resource.
            streamConfig.commentImageSize = new ImageSize(streamConfig.screenWidth - ViewUtils.dpToPx(resources, 36)
                    - ViewUtils.getDimension(resources, de.mcshape.R.dimen.home_screen_stream_avatar),
                    ViewUtils.getDimension(resources, de.mcshape.R.dimen.home_screen_stream_comment_max_image_height));
            streamConfig.avatarSize = ViewUtils.getDimension(resources, de.mcshape.R.dimen.home_screen_stream_avatar);
        }
        if (callbacks == null) {
            callbacks = new DefaultCallbacks();
        }
        View container = inputContainer;
        // The input view given may be the comment input itself, in which case there are no reply
        // views. It may instead be a layout holding the input, the reply label and its close
        // button, which are found by id.
        if (container instanceof CommentAndImageEditText) {
            commentInput = (CommentAndImageEditText) container;
        } else if (container != null) {
            replyCloseButton = (ImageButton) container.findViewById(de.mcshape.R.id.comment_reply_to_close);
            replyToView = (TextView) inputContainer.findViewById(de.mcshape.R.id.comment_reply_to);
            commentInput = (CommentAndImageEditText) inputContainer.findViewById(de.mcshape.R.id.comment_new);
        }
        AndroidInjectionHelper.inject(this, activity);
        UserProfile currentProfile = profile;
        if (currentProfile != null) {
            profileId = currentProfile.userId;
        } else {
            profileId = "";
        }
        initCommentInput(inputRoot);
        initList(showProgress, showDividers, pagingEnabled, nestedScrolling, player, autoPlay, layoutType, startPage,
                loadMoreEnabled);
        // Registered after initList so that every handler can rely on adapter and listAdapter
        // being set.
        eventSubscriber = new EventSubscriber();
        eventBus.register(eventSubscriber);
        ((ComponentActivity) activity).getLifecycle().addObserver(this);
    }

    /** The bus calls these methods by reflection, so their class is public (an anonymous one is not) */
    public class EventSubscriber {
            /**
             * All handlers run on the main thread, because they change views and adapters.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onBlockUserEvent(StringListRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                loadPage(1);
            }

            /**
             * Handles the result of every create job. Patch results reload the row by the id
             * carried in userId. Edit results replace the edited item. Results with unknown keys
             * count only when the key is this instanceId, which adds a new post. Every other
             * result (likes, shares, photomission entries and new comments) goes to
             * onActionResult.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onCreateActivityEvent(UserActivityRequest event) {
                if (EqualityUtils.stringsEqual(event.key, patchJobId)) {
                    if (event.userId != null) {
                        adapter.reloadItem(event.userId);
                    }
                    return;
                }
                StreamItem item = pendingComments.remove(event.key);
                if (item != null && item.editMode) {
                    // The sticky copy is removed so that registering again after ON_START does not
                    // deliver this result a second time.
                    eventBus.removeStickyEvent(UserActivityRequest.class);
                    item.editMode = false;
                    adapter.updateActivityItem(event.value, item);
                } else if (item == null && !pendingLikes.containsKey(event.key)
                        && !pendingShares.containsKey(event.key)
                        && (photomissions == null || !photomissions.containsKey(event.key))) {
                    if (EqualityUtils.stringsEqual(instanceId, event.key) && !event.showError(activity)) {
                        eventBus.removeStickyEvent(UserActivityRequest.class);
                        addOrUpdatePost(event.value, null);
                    }
                } else {
                    // Reached for likes, shares, mibenix attends and new comments. The true
                    // flag marks a creation, which onActionResult turns into +1 or an added entry.
                    eventBus.removeStickyEvent(UserActivityRequest.class);
                    boolean failed = handleEventError(event);
                    onActionResult(event.callback, true, !failed, event.key, event.value, item);
                }
            }

            /**
             * This handler and onCreateStatusEvent receive the same event type. This one only
             * shows the status-updated toast, and only when checkPermission returns false, a value
             * is present and the action is STATUS.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onCreateProfileActivityEvent(UserActivityActionRequest event) {
                if (!event.checkPermission(activity, instanceId) && event.value != null
                        && event.action == StreamPath.STATUS) {
                    Toast.makeText(activity, activity.getString(de.mcshape.R.string.user_status_updated),
                            Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Sticky, so a status created while this list was unregistered, for example between
             * ON_STOP and ON_START, is still delivered when the list registers again. Removing the
             * sticky event afterwards keeps the status from being added twice.
             */
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void onCreateStatusEvent(UserActivityActionRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                eventBus.removeStickyEvent(event);
                addOrUpdatePost(event.value, null);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onDeleteActivityEvent(UserActivityUpdateRequest event) {
                if (EmptyUtils.isEmpty(event.key)) {
                    return;
                }
                // Every deletion started by deleteActivity uses the fixed request id
                // "Delete_Global", so every list reacts to it. The id, comment flag and level of
                // the row to remove come back through event.extra.
                boolean global = "Delete_Global".equals(event.key);
                if (!pendingLikes.containsKey(event.key) && !pendingShares.containsKey(event.key)
                        && !pendingComments.containsKey(event.key) && !global) {
                    return;
                }
                // Any error is shown first. On failure, a global delete leaves the row in place,
                // and other keys still reach onActionResult with success false.
                boolean failed = handleEventError(event);
                if (global) {
                    if (!failed) {
                        Object params = event.extra;
                        if (params instanceof StreamItem) {
                            StreamItem builder = (StreamItem) params;
                            adapter.removeItemById(builder.id, builder.isComment, builder.commentLevel);
                        }
                    }
                } else {
                    // Other keys are unlike results from onItemMenu. The false flag makes
                    // onActionResult subtract one like instead of adding one.
                    onActionResult(event.callback, false, !failed, event.key, null, null);
                }
            }

            /**
             * Turns the loaded activities into rows through the host's converter. event.resId is
             * passed on as the page number, and comments are then requested for the activities
             * that have any.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetActivitiesEvent(UserActivityListRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                List<UserActivity> activities = (List) event.value;
                List<StreamItem> items = callbacks.toStreamItems(activities, dateFormatter, streamConfig,
                        getResourceCache());
                listAdapter.onPageLoaded(items, event.resId, pageSize);
                fetchCommentsForActivities((List) event.value);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetPhotomissionsEvent(GetPhotomissionsJob.GetPhotomissionsTask event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                callbacks.toStreamItems(null, null, null, null);
                // The photo challenges are handed to the list as they come. Comments are fetched
                // for the user activities that came with them.
                listAdapter.onPageLoaded(event.value.photochallenges, event.resId,
                        pageSize);
                fetchCommentsForActivities(event.value.userActivities);
            }

            /**
             * Profile pages are converted directly with StreamItem.fromList instead of through the
             * callbacks. The comment fetch that follows is the same as for other pages.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProfileActivitiesEvent(UserActivityPagedRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                List<UserActivity> activities = (List) event.value;
                List<StreamItem> items = StreamItem.fromList(activities, dateFormatter, false, streamConfig.imageSize,
                        streamConfig.avatarSize, getResourceCache());
                listAdapter.onPageLoaded(items, event.resId, pageSize);
                fetchCommentsForActivities((List) event.value);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProfileStreamEvent(StreamRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                // The host sees the raw event before the page goes into the list. The items are
                // used exactly as they arrive, with no conversion and no comment fetch.
                callbacks.onProfileStreamLoaded(event);
                listAdapter.onPageLoaded((List) event.value, event.resId, pageSize);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetStatusCommentsEvent(ProfileStreamEvent event) {
                // Applies the comments only when this instance's fetch succeeded and returned a
                // non-empty map of lists keyed by parent id.
                if (!isForeignOrFailed(event, instanceId) && !EmptyUtils.isEmpty((Map) event.value)) {
                    setComments((HashMap) event.value);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetStreamEvent(StreamJob.StreamPage event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                // As with profile streams, the host is told about the page first, and the list
                // then takes the event's items unchanged.
                callbacks.onStreamLoaded(event, event.resId, pageSize, listAdapter);
                listAdapter.onPageLoaded((List) event.value, event.resId, pageSize);
            }

            /**
             * Ignores results for keys this list did not send. A failed hide only forgets the
             * request. A successful one removes the post together with its comment rows.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onHidePostEvent(VoidRequest event) {
                if (EmptyUtils.isEmpty(event.key)) {
                    return;
                }
                if (!pendingHides.containsKey(event.key)) {
                    return;
                }
                if (handleEventError(event)) {
                    pendingHides.remove(event.key);
                } else {
                    StreamItem item = pendingHides.remove(event.key);
                    adapter.removeItemWithComments(item);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onReportPostEvent(NamedRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                Toast.makeText(activity, activity.getString(de.mcshape.R.string.post_report), Toast.LENGTH_SHORT)
                        .show();
            }

            /**
             * With viewType 8, mode 2 removes the row by id and mode 3 delivers a page, which is
             * also passed to onCommentsLoaded. In other streams, mode 1 marks the post as saved
             * and mode 2 as unsaved, each with a toast. These modes match the ones onSaveClicked
             * sends.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onSavePostEvent(ActivityStreamJob.StreamPageRequest event) {
                if (isForeignOrFailed(event, instanceId)) {
                    return;
                }
                if (viewType == 8) {
                    int action = event.mode;
                    if (action == 2) {
                        adapter.removeItemById(event.id, false, 0);
                    } else if (action == 3) {
                        listAdapter.onPageLoaded((List) event.value, event.resId, pageSize);
                        callbacks.onCommentsLoaded((ArrayList) event.value, event.resId);
                    }
                } else {
                    int action = event.mode;
                    if (action == 1) {
                        Toast.makeText(activity, activity.getString(de.mcshape.R.string.post_saved),
                                Toast.LENGTH_SHORT).show();
                        adapter.setSavedState(event.id, true);
                    } else if (action == 2) {
                        Toast.makeText(activity, activity.getString(de.mcshape.R.string.post_unsaved),
                                Toast.LENGTH_SHORT).show();
                        adapter.setSavedState(event.id, false);
                    }
                }
            }

            /**
             * There is no instance check here. applyResultWithPermission receives instanceId and
             * decides whether the result belongs to this list before comments are fetched and the
             * host is notified.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void searchTagsJobEvent(StreamByTagsJob.StreamByTagsLoader event) {
                listAdapter.applyResultWithPermission(event, null, instanceId, pageSize);
                fetchCommentsForItems((List) event.value);
                callbacks.onTagsSearched();
            }
    }

    /**
     * A full member is logged in and has an approved profile. Without a session the answer is
     * false and nothing is cached. Otherwise both flags are read once and kept.
     */
    private boolean isFullMember() {
        if (loggedIn == null) {
            UserSession session = this.session;
            if (session == null) {
                return false;
            }
            loggedIn = session.getAppPreferences().isLoggedIn();
        }
        return loggedIn.booleanValue() && isVerifiedProfile();
    }

    private boolean isVerifiedProfile() {
        if (verifiedProfile == null) {
            verifiedProfile = appState.getProfile().approved;
        }
        return verifiedProfile;
    }

    /**
     * A click on the header opens the input with no tag, so the next send comments on the parent.
     */
    private void onInputHeaderClick(View view) {
        onItemClicked(view, null, false);
    }

    /**
     * Only the picked list is used. It is converted and shown in the input, and the file, uri and
     * count are ignored.
     */
    private void onImagesPicked(File file, Uri uri, List list, int count) {
        commentInput.showImages(ImageCompat.fromPickerList(list));
    }

    /**
     * Posts imported from the three workout sources are hidden through a patch, and all other
     * posts are deleted.
     */
    private void onDeleteConfirmed(StreamItem item) {
        if (!StreamItemType.import_runtastic.equals(item.itemType) && !StreamItemType.import_gfit.equals(item.itemType)
                && !StreamItemType.import_hkit.equals(item.itemType)) {
            deleteActivity(item);
        } else {
            hideImportedActivity(item);
        }
    }

    /**
     * These ids match the ones onDropdownClicked gives the menu entries: 0 delete, 1 hide, 2
     * report, 4 block and 5 edit. The method always returns false.
     */
    private boolean onMenuItemClick(StreamItem item, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0:
                ConfirmDialog.show(activity, de.mcshape.R.string.delete_post_question, 0,
                        () -> onDeleteConfirmed(item));
                break;
            case 1: {
                String requestId = UUID.randomUUID().toString();
                pendingHides.put(requestId, item);
                // The request id ties the hide result back to this item in onHidePostEvent.
                sendJob(new HideActivityJob(item.id, requestId));
                break;
            }
            case 2:
                ReportJob.showReportDialog(activity, item.id, 0, jobQueue, instanceId);
                break;
            case 4:
                sendJob(new BlockUserJob(item.userId, instanceId));
                break;
            case 5:
                // Comments are edited in place through the input. With viewType 7, a post's id is
                // returned to the caller as the activity result. Any other stream opens the post
                // in the WOYM editor.
                if (item.isComment) {
                    onItemClicked(null, item, true);
                } else {
                    int type = viewType;
                    if (type == 7) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_RESULT", item.id);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        WOYMActivity.startWithWoym(activity, item.toWoym(type));
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void blinkItem(int position, StreamItem item) {
        scrollToAndBlink(position, item);
    }

    /**
     * Pull-to-refresh reloads page 1 unless the host reports pending actions.
     */
    private void onRefresh() {
        if (!callbacks.hasPendingActions()) {
            loadPage(1);
        }
    }

    /**
     * Request code 213 resolves the oldest pending share, and 243 returns from an edit. Any other
     * code is treated as an image picker result. The method returns true only when it opened the
     * editor for a returned id.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 213) {
            if (requestCode != 243) {
                ImageUtils.handlePickerResult(activity, requestCode, resultCode, data, null, this::onImagesPicked);
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                String activityId = data.getStringExtra("EXTRA_RESULT");
                if (!EmptyUtils.isEmpty(activityId)) {
                    StreamItem item = adapter.findItemById(activityId);
                    if (item != null) {
                        WOYMActivity.startWithWoym(activity, item.toWoym(viewType));
                        return true;
                    }
                }
            } else {
                // Request code 243 without an OK result or without data reloads the item from the
                // shared cache, where the detail screen may have left an edited copy.
                StreamItem item = (StreamItem) streamCache.get(instanceId);
                if (item != null) {
                    adapter.updateItemById(item.id, item);
                }
            }
        } else {
            // ShareHelper result 1 keeps the share pending, and any other result removes it.
            // Result 2 also counts the share, for example sharesCount 4 becomes 5, and refreshes
            // the row.
            if (EmptyUtils.isEmpty(pendingShares)) {
                return false;
            }
            Map.Entry<String, StreamItem> entry = pendingShares.entrySet().iterator().next();
            StreamItem value = entry.getValue();
            // A user who is not a full member cannot complete the share, so the pending entry is
            // dropped without calling ShareHelper.
            if (!isFullMember()) {
                pendingShares.remove(entry.getKey());
                return false;
            }
            int result = ShareHelper.onShareResult(activity, eventBus, requestCode, data, ActivityType2.ACTIVITY,
                    value.id, entry.getKey(), jobQueue);
            if (result != 1) {
                pendingShares.remove(entry.getKey());
            }
            if (result == 2) {
                value.isShared = true;
                value.sharesCount++;
                value.setCommentsSharesCount();
                adapter.updateItemInList(value);
            }
        }
        return false;
    }

    /**
     * Cancels a visible input. The method always returns false, so the host still handles the back
     * press itself.
     */
    public boolean onBackPressed(boolean force) {
        View input = commentInput;
        if (input != null && input.getVisibility() == View.VISIBLE) {
            commentInput.cancel();
        }
        return false;
    }

    /**
     * Only the home button reaches onBackPressed, and since that returns false, this method
     * returns false too. The input is still cancelled when it is visible.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() == android.R.id.home && onBackPressed(false);
    }

    /**
     * Photomissions whose detail page is allowed open their own fragment. Everything else opens
     * the post detail screen, which shares this list's cache entry.
     */
    public void openDetails(StreamItem item, int position) {
        if (item == null) {
            return;
        }
        // A mibenix opens its own detail page only when detailPageAllowed; otherwise it falls
        // through to the common detail screen.
        if (item.type == ActivityType.MIBENIX) {
            ActivityStatsProvider target = item.mTarget;
            if (((Mibenix) target).detailPageAllowed) {
                MibenixDetailFragment.start(activity, (Mibenix) target);
                return;
            }
        }
        WOYMDetailActivity.Builder builder = new WOYMDetailActivity.Builder(activity).setSharedKey(instanceId,
                streamCache, item).setItem(item);
        // Comments the adapter has already loaded are passed along. If none are loaded and the
        // item's own comment list does not match its count, the detail screen fetches them itself.
        // For example, commentsCount 5 with 3 cached comments turns fetching on, while 5 of 5
        // passes none.
        if (item.commentsCount > 0) {
            ArrayList<StreamItem> loadedComments = adapter.collectComments(position, item);
            if (EmptyUtils.isEmpty(loadedComments)) {
                ArrayList<StreamItem> comments = item.comments;
                if (comments == null || comments.size() != item.commentsCount) {
                    builder.enableComments();
                }
            } else {
                builder.setComments(loadedComments);
            }
        }
        builder.start();
    }

    /**
     * Any change to the adapter sets dataChanged. Each call adds one more observer, so it should
     * be called once.
     */
    public void trackDataChanges() {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged = true;
            }
        });
    }

    public void destroy() {
        destroy(true);
    }

    /**
     * The lifecycle observer is removed first so that a later ON_START cannot register the
     * subscriber again. The subscriber and the bus are cleared only when the subscriber was still
     * registered. After this call the activity, adapter and input are null, and the shared cache
     * entry is gone.
     */
    public void destroy(boolean releaseMedia) {
        Activity activity = this.activity;
        if (activity != null) {
            ((ComponentActivity) activity).getLifecycle().removeObserver(this);
        }
        EventBus bus = eventBus;
        if (bus != null) {
            Object subscriber = eventSubscriber;
            if (subscriber != null && bus.isRegistered(subscriber)) {
                eventBus.unregister(eventSubscriber);
                eventSubscriber = null;
                eventBus = null;
            }
        }
        StreamAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clearVideoPlayback(releaseMedia);
            this.adapter = null;
        }
        streamCache.remove(instanceId);
        commentInput = null;
        this.activity = null;
    }

    /**
     * Ignores ids that are not in the list. With openComment, the input is opened for the item,
     * and the blink waits until the input's layout has run.
     */
    public void showItem(String activityId, boolean openComment) {
        int position = adapter.indexOfId(activityId);
        if (position < 0) {
            return;
        }
        StreamItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (openComment) {
            ViewUtils.postOnLayout(inputContainer, () -> blinkItem(position, item));
            onItemClicked(null, item, false);
        } else {
            scrollToAndBlink(position, item);
        }
    }

    /**
     * listAdapter calls loadPage when more is needed. page is the next page to load, and
     * loadMoreEnabled gates canLoadMore.
     */
    public void enablePaging(int startPage, boolean loadMoreEnabled) {
        listAdapter.setLoadMoreListener(2, this::loadPage);
        listAdapter.page = startPage;
        listAdapter.loadMoreEnabled = loadMoreEnabled;
    }

    public void setAutoPlayEnabled(boolean enabled) {
        StreamAdapter adapter = this.adapter;
        if (adapter != null) {
            // With autoplay off, videos are started by hand through the adapter's controls.
            adapter.setShowVideoControls(!enabled);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        LoadableListAdapter<StreamItem, RecyclerSelector.BaseViewHolder> listAdapter = this.listAdapter;
        if (listAdapter != null) {
            listAdapter.setLayoutManager(layoutManager);
        }
    }

    /**
     * Returns true only when the id really changed, and null counts as a value. Nothing is
     * reloaded here.
     */
    public boolean setParentId(String parentId) {
        if (!EqualityUtils.stringsEqual(this.parentId, parentId)) {
            this.parentId = parentId;
            return true;
        }
        return false;
    }

    /**
     * Disabling removes the scroll listener and pauses the video playing now, but keeps the
     * listener for later. Enabling creates the listener once, and afterwards only updates its
     * threshold. The layout manager must be a LinearLayoutManager (a GridLayoutManager qualifies)
     * when the listener is first created.
     */
    public void setAutoPlay(boolean enabled, boolean playFirstVisible) {
        if (!enabled) {
            RecyclerView list = recyclerView;
            if (list != null) {
                AutoPlayScrollListener listener = scrollListener;
                if (listener != null) {
                    list.removeOnScrollListener(listener);
                    StreamAdapter.VideoItemHolder currentVideo = this.adapter.activeVideoHolder;
                    if (currentVideo != null) {
                        currentVideo.setPlaying(false, false);
                    }
                    return;
                }
            }
            return;
        }
        AutoPlayScrollListener currentListener = scrollListener;
        if (currentListener == null) {
            StreamAdapter streamAdapter = this.adapter;
            scrollListener = new AutoPlayScrollListener(activity,
                    (LinearLayoutManager) recyclerView.getLayoutManager(),
                    streamAdapter != null && streamAdapter.hasHeader, streamAdapter.insertAtTop, playFirstVisible);
        } else {
            currentListener.updateThreshold(playFirstVisible);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            AutoPlayScrollListener listener = scrollListener;
            if (listener != null) {
                recyclerView.addOnScrollListener(listener);
            }
        }
    }

    /**
     * Does nothing once destroy has cleared the adapter.
     */
    public void setPlayer(StreamVideoPlayer player) {
        StreamAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        adapter.setVideoPlayer(player);
    }

    /**
     * A null job, for example from a host's buildActivitiesJob, is ignored.
     */
    public void sendJob(BaseJob job) {
        if (job == null) {
            return;
        }
        jobQueue.addJob(job);
    }

    /**
     * Does nothing when no input was found. Otherwise the send colour follows the app theme once
     * the config is ready, and the send and close listeners are wired.
     */
    public void initCommentInput(View root) {
        if (commentInput == null) {
            return;
        }
        if (appState.config.isReady()) {
            commentInput.setSendColor(appState.config.accentColor);
        }
        commentInput.setup(root, activity, null, appState.config);
        commentInput.setOnSendClickListener(createSendListener());
        View closeButton = replyCloseButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(createCloseListener());
        }
    }

    /**
     * Replaces the input views after construction. All four views must be non-null, because the
     * input and the close button are used directly.
     */
    public void setCommentViews(ViewGroup inputContainer, ImageButton replyCloseButton, TextView replyToView,
            CommentAndImageEditText commentInput) {
        this.replyCloseButton = replyCloseButton;
        this.replyToView = replyToView;
        this.commentInput = commentInput;
        this.inputContainer = inputContainer;
        commentInput.setOnSendClickListener(createSendListener());
        replyCloseButton.setOnClickListener(createCloseListener());
    }

    /**
     * A WOYM of type 4 reloads the whole list. An existing post is updated in place, or reloaded
     * by id when no activity came back. If updateWoymActivity cannot find it, the post is added as
     * new. Anything else is added as a new row.
     */
    public void addOrUpdatePost(UserActivity userActivity, WOYM woym) {
        StreamAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        if (woym != null && woym.type == 4) {
            refresh();
        } else if (woym != null && woym.exists) {
            if (userActivity == null) {
                adapter.reloadItem(woym.activityId);
            } else if (!adapter.updateWoymActivity(userActivity, woym, woym.type == 0 ? null : getResourceCache())) {
                addPost(userActivity, woym);
            }
        } else {
            addPost(userActivity, woym);
        }
    }

    /**
     * False while a page is loading or once paging has been turned off.
     */
    public boolean canLoadMore() {
        return !listAdapter.loading && listAdapter.loadMoreEnabled;
    }

    /**
     * Entering grid mode clears the rows and switches to a three-column grid. Leaving it resets
     * the list and goes back to a vertical list. Comment fetching stays off while gridMode is
     * true.
     */
    public void setGridMode(boolean enabled) {
        if (listAdapter == null) {
            return;
        }
        if (enabled) {
            gridMode = true;
            adapter.enterGridMode();
            adapter.setLayoutMode(1);
            listAdapter.clear();
            listAdapter.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        } else {
            gridMode = false;
            adapter.exitGridMode();
            getAdapter().setLayoutMode(0);
            listAdapter.reset();
            setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    /**
     * The map's keys are parent ids and its values the comment rows for each parent. The adapter
     * places them under their parents.
     */
    public void setComments(HashMap<String, ArrayList<StreamItem>> comments) {
        adapter.attachLoadedComments(comments);
    }

    /**
     * The flag called isLiked means a creation. For likes and shares it decides plus or minus one,
     * and for comments it is passed to addCommentInList. Each pending entry is removed whether or
     * not the action succeeded.
     */
    protected void onActionResult(ActivityCategory action, boolean isLiked, boolean success, String requestId,
            UserActivity userActivity, StreamItem parent) {
        int decrement = -1;
        switch (action) {
            case LIKE: {
                // Example: liking a post with 4 likes gives 5. When the post's image has the same
                // id as the post, the image's like count is set to 5 as well.
                StreamItem item = pendingLikes.remove(requestId);
                if (item != null && success) {
                    item.isLiked = isLiked;
                    item.likes += isLiked ? 1 : decrement;
                    Image image = item.image;
                    if (image != null) {
                        String id = image.id;
                        if (id != null && id.equals(item.id)) {
                            item.image.likeCount = item.likes;
                        }
                    }
                    adapter.updateItemInList(item);
                }
                break;
            }
            case SHARE: {
                StreamItem item = pendingShares.remove(requestId);
                if (item != null && success) {
                    item.isShared = isLiked;
                    item.sharesCount += isLiked ? 1 : decrement;
                    item.setCommentsSharesCount();
                    adapter.updateItemInList(item);
                }
                break;
            }
            // A new comment goes under its parent when there is a non-empty one. Otherwise it is
            // added as a row of its own. Hosts hear about it first through onItemAdded.
            case COMMENT:
                if (success) {
                    StreamItem item = new StreamItem(userActivity, appState.getProfile(), dateFormatter, true,
                            streamConfig.imageSize, getResourceCache());
                    item.commentsLoaded = true;
                    callbacks.onItemAdded(item);
                    if (parent != null && !parent.isEmpty()) {
                        adapter.addCommentInList(parent, item, isLiked);
                        break;
                    }
                    adapter.addItem(item, true);
                }
                break;
            // Only reached from onCreateActivityEvent after a photomission upload. The created
            // activity is shown as a photomission row that points at the stored entry.
            case ATTEND: {
                Mibenix mibenix = photomissions.remove(requestId);
                if (success) {
                    StreamItem item = new StreamItem(userActivity, appState.getProfile(), dateFormatter, false,
                            streamConfig.imageSize, getResourceCache());
                    item.type = ActivityType.MIBENIX;
                    item.mTarget = mibenix;
                    callbacks.onItemAdded(item);
                    adapter.addItem(item, true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A host can handle the click itself in onMoreClick. Otherwise the owner gets delete, and edit
     * for posts that are not photomissions, shares or imports. Full members get hide, report and
     * block, and everyone else can only report.
     */
    @Override
    public void onDropdownClicked(View view, StreamItem item) {
        if (item != null && !callbacks.onMoreClick(view, item)) {
            ItemMenu menu = new ItemMenu(activity, view);
            String userId = item.userId;
            if (userId != null && userId.equals(ownerId)) {
                if (!ActivityType.MIBENIX.equals(item.type) && !ActivityType.SHARE.equals(item.type)
                        && !StreamItemType.import_runtastic.equals(item.itemType)
                        && !StreamItemType.import_gfit.equals(item.itemType)
                        && !StreamItemType.import_hkit.equals(item.itemType)) {
                    menu.addItem(5, activity.getString(de.mcshape.R.string.edit_post), de.mcshape.R.drawable.ic_edit);
                }
                menu.addItem(0, activity.getString(de.mcshape.R.string.delete_post), de.mcshape.R.drawable.ic_delete);
            } else if (isFullMember()) {
                menu.addItem(1, activity.getString(de.mcshape.R.string.hide_post), de.mcshape.R.drawable.ic_hide);
                menu.addItem(2, activity.getString(de.mcshape.R.string.report_post), de.mcshape.R.drawable.ic_report);
                menu.addItem(4, activity.getString(de.mcshape.R.string.block_user), de.mcshape.R.drawable.ic_block);
            } else {
                menu.addItem(2, activity.getString(de.mcshape.R.string.report_post), de.mcshape.R.drawable.ic_report);
            }
            menu.setOnItemClickListener(menuItem -> onMenuItemClick(item, menuItem));
            menu.show();
        }
    }

    /**
     * A post from a gym opens that gym, built from the item's user name, id and avatar. Other
     * posts open the author's profile, unless the author is the viewer.
     */
    @Override
    public void onItemPressed(View view, StreamItem item) {
        if (item == null) {
            return;
        }
        if (item.isSourcePoi) {
            Poi poi = new Poi(item.userName, item.userId);
            poi.setMedia(MediaContainer.getMedia(item.userAvatar, null, null));
            GymDetailsActivity.startWithPoi(activity, poi);
        } else {
            String profileId = this.profileId;
            if (profileId != null && profileId.equals(item.userId)) {
                return;
            }
            BaseProfileFragment.startProfile(activity, item.createProfile(), this.profileId);
        }
    }

    public StreamAdapter getAdapter() {
        return adapter;
    }

    /**
     * Videos open full screen, shared news opens the article, and anything else opens the image in
     * the gallery without social actions. The method always returns false once an item is given.
     */
    @Override
    public boolean onContentClicked(View view, StreamItem item) {
        if (item == null) {
            return true;
        }
        if (item.isVideo()) {
            FullScreenPlayerActivity.startWithVideo((LifecycleOwner) activity, item.toImage(streamConfig.imageSize), false);
        } else if (ActivityType.SHARE.equals(item.type) && item.mTarget instanceof News) {
            openTarget(item, -1);
        } else {
            new GalleryResults.GalleryBuilder(activity, 28).setSocialOptions(GalleryActivity.SocialState.NONE)
                    .addImage(item.toImage(streamConfig.imageSize)).start();
        }
        return false;
    }

    public int getCurrentPage() {
        return listAdapter.page;
    }

    /**
     * Does nothing for restricted hosts or when there is no input. The item stored as the input's
     * tag decides the next send. With edit, the input is filled for editing; a comment shows the
     * reply label; any other item opens a plain comment input.
     */
    @Override
    public void onItemClicked(View view, StreamItem item, boolean edit) {
        if (!isActivityRestricted() && inputContainer != null) {
            endEditMode();
            if (edit && item != null) {
                item.editMode = true;
                commentInput.setText(item.comment);
                commentInput.setImage(item.image);
                hideReplyViews();
            } else if (item != null && item.isComment) {
                View closeButton = replyCloseButton;
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                View replyView = replyToView;
                if (replyView != null) {
                    replyView.setVisibility(View.VISIBLE);
                    // The user name is HTML-encoded before fromHtml, so markup in a name is shown
                    // as text, while the name itself appears in bold.
                    replyToView.setText(Html.fromHtml(String.format(activity.getString(de.mcshape.R.string.replying_to),
                            " <b>" + TextUtils.htmlEncode(String.valueOf(item.userName)) + "</b>")));
                }
            } else {
                hideReplyViews();
            }
            inputContainer.setVisibility(View.VISIBLE);
            commentInput.setTag(item);
            DefaultCallbacks callbacks = this.callbacks;
            if (callbacks != null) {
                callbacks.onInputShown();
            }
            commentInput.show();
        }
    }

    @Override
    public void onItemUpdated(StreamItem item) {
        if (item == null) {
            return;
        }
        DefaultCallbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onItemSelected(item);
        }
    }

    /**
     * A host can handle the click in onNewPostClick. Otherwise the WOYM activity opens when the
     * app config asks for it. Failing that, the compose fragment is added to the back stack, told
     * whether its parent is a gym or a profile.
     */
    @Override
    public void onNewItemClicked(View view, StreamItem item) {
        if (callbacks.onNewPostClick(activity)) {
            return;
        }
        if (AppConfig.useWoymActivity) {
            WOYMActivity.startForModel(activity, 0, viewType, parentId);
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = new WoymComposeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_AVATAR_URL", appState.getProfile().avatarUrl);
        if (ActivityType2.POI.equals(parentType)) {
            bundle.putString("EXTRA_PARENT", "GYM");
        } else {
            bundle.putString("EXTRA_PARENT", "PROFILE");
        }
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack("WOYM").add(de.mcshape.R.id.content, fragment, "WOYM").commit();
    }

    public boolean isLoadMoreEnabled() {
        LoadableListAdapter<StreamItem, RecyclerSelector.BaseViewHolder> listAdapter = this.listAdapter;
        if (listAdapter == null) {
            return false;
        }
        return listAdapter.loadMoreEnabled;
    }

    public void hideKeyboard() {
        CommentAndImageEditText input = commentInput;
        if (input != null) {
            ViewUtils.hideKeyboard(input.getContext(), input);
        }
    }

    /**
     * Example: heights of 400, then 300, then 500 set the list to 400 and then 500. Smaller values
     * never shrink it.
     */
    @Override
    public void onCommentsScrolled(int height) {
        if (height > maxListHeight) {
            maxListHeight = height;
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = height;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true when the click was handled or should be consumed, which also includes a null
     * item and a click the host intercepted. It returns false for types that open nothing. A click
     * that only expands or collapses text is consumed without opening anything.
     */
    @Override
    public boolean onItemSelected(View view, StreamItem item, int position) {
        if (item != null) {
            DefaultCallbacks callbacks = this.callbacks;
            if (callbacks == null || !callbacks.onItemClickIntercepted(view, item, position)) {
                if (view instanceof ExpandableTextView && ((ExpandableTextView) view).isToggleClick()) {
                    return true;
                }
                if (item.isSourceLivestream) {
                    LivestreamDetailActivity.start(this.activity,
                            (Livestream) ((BaseModel) item.mTarget).source_object, false);
                    return true;
                }
                ActivityType type = item.type;
                if (type == null) {
                    return false;
                }
                switch (type) {
                    case STATUS:
                    case GLOBAL_STATUS:
                    case MEAL:
                    case WORKOUT:
                    case COMMENT:
                    case MIBENIX:
                        // Posts with child entries open in dailies mode with details and comments.
                        // The font size comes from the profile name on the main screen, or 0
                        // elsewhere.
                        if (!EmptyUtils.isEmpty(item.childs)) {
                            Activity activity = this.activity;
                            View nameView;
                            float textSize;
                            if (activity instanceof MainActivity && (nameView = activity
                                    .findViewById(de.mcshape.R.id.activity_main_profile_name)) instanceof TextView) {
                                textSize = ((TextView) nameView).getTextSize();
                            } else {
                                textSize = 0.0F;
                            }
                            new WOYMDetailActivity.Builder(this.activity).setSharedKey(instanceId, streamCache, item).setItem(item)
                                    .enableComments().setStreamType(viewType).enableDetails().setMode(WoymMode.dailies)
                                    .setFontSize(textSize).start();
                        } else {
                            openDetails(item, position);
                        }
                        return true;
                    case ROUTINE:
                    case ROUTINE_REMINDER: {
                        // Routines open their own detail screen, using the post image as the list
                        // thumbnail when there is one. A routine post without a source object
                        // opens nothing.
                        Routine routine = (Routine) item.mSource;
                        if (routine == null) {
                            return false;
                        }
                        Image image = item.image;
                        if (image != null) {
                            routine.listThumb = image.previewUrl;
                        }
                        RoutinePostDetailActivity.start(this.activity, routine, item.commentLevel, true);
                        return true;
                    }
                    case SHARE:
                        return openTarget(item, position);
                    default:
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Already saved posts send mode 2 to unsave, and others send mode 1 with the image config. The
     * result returns through onSavePostEvent.
     */
    @Override
    public void onSaveClicked(StreamItem item) {
        if (item == null) {
            return;
        }
        if (item.isSaved) {
            sendJob(new ActivityStreamJob(item.id, 2, null, 1, 1, instanceId));
        } else {
            sendJob(new ActivityStreamJob(item.id, 1, streamConfig, 1, 1, instanceId));
        }
    }

    /**
     * The subscriber is off the bus while the host is stopped, so results posted in that time are
     * missed unless they are sticky. Pausing stops any fling. All of this stops after destroy.
     */
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (eventBus != null && eventSubscriber != null) {
            if (event.equals(Lifecycle.Event.ON_STOP)) {
                eventBus.unregister(eventSubscriber);
            } else if (event.equals(Lifecycle.Event.ON_START)) {
                if (!eventBus.isRegistered(eventSubscriber)) {
                    eventBus.register(eventSubscriber);
                }
            } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                RecyclerView list = recyclerView;
                if (list != null) {
                    list.stopScroll();
                }
            }
        }
    }

    /**
     * Toggles the like. A liked post sends a delete job and an unliked post a create job. Both
     * results come back as events that onActionResult turns into minus or plus one.
     */
    @Override
    public void onItemMenu(View view, StreamItem item) {
        if (item != null && !isActivityRestricted()) {
            String requestId = UUID.randomUUID().toString();
            pendingLikes.put(requestId, item);
            if (item.isLiked) {
                sendJob(new ActivityDeleteJob(ActivityType2.ACTIVITY, item.id, ActivityCategory.LIKE, requestId));
            } else {
                sendJob(new SaveActivityJob(ActivityType2.ACTIVITY, item.id, ActivityCategory.LIKE, requestId));
            }
        }
    }

    /**
     * A null upload type falls back to ACTIVITY_COMMENT, so the parent's upload type is never null
     * after this call.
     */
    public void setParent(ActivityType2 parentType, String parentId, StreamSource uploadType) {
        this.parentId = parentId;
        this.parentType = parentType;
        if (uploadType == null) {
            this.uploadType = StreamSource.ACTIVITY_COMMENT;
        } else {
            this.uploadType = uploadType;
        }
    }

    /**
     * A null item is ignored. By default the host's handler shows CommentActions for the item.
     */
    @Override
    public void onFullscreenClicked(View view, StreamItem item, int position) {
        if (item == null) {
            return;
        }
        callbacks.onItemAction(view, item, position);
    }

    @Override
    public void onMibenixCommentClicked(StreamItem item) {
        MibenixDetailFragment.start(activity, (Mibenix) item.mTarget);
    }

    public boolean isEmpty() {
        StreamAdapter adapter = this.adapter;
        if (adapter == null) {
            return true;
        }
        return adapter.isEmpty();
    }

    /**
     * Opens the upload dialog for the photomission under a new request id. The upload result
     * arrives as a create event and ends in the ATTEND branch of onActionResult. Photomissions
     * without a sub-project are tagged as global, and the others with the current project's id.
     */
    @Override
    public void onMibenixLikeClicked(StreamItem item) {
        if (isActivityRestricted()) {
            return;
        }
        if (photomissions == null) {
            photomissions = new HashMap<>();
        }
        Mibenix mibenix = (Mibenix) item.mTarget;
        if (mibenix == null) {
            return;
        }
        String requestId = UUID.randomUUID().toString();
        photomissions.put(requestId, mibenix);
        BaseImageUploadDialogFragment.MediaUploadParams params = BaseImageUploadDialogFragment
                .builder(fragmentManager, requestId).id(mibenix.getId()).configuration(appState.config)
                .showImages(mibenix.is_image_allowed).showVideo(mibenix.is_video_allowed)
                .type(StreamSource.MIBENIX).videoType(VideoUploadService.VideoUploadType.MIBENIX);
        if (mibenix.sub_project == null) {
            params.tag("global");
        } else {
            params.tag(appState.getProject().id);
        }
        params.show();
    }

    /**
     * The share is parked under a new request id until onActivityResult or a create event resolves
     * it. The host's activity is used only when the callbacks give an activity or a fragment;
     * otherwise this list's own activity is used.
     */
    @Override
    public void onShareClicked(View view, StreamItem item) {
        if (item != null && !isActivityRestricted()) {
            String requestId = UUID.randomUUID().toString();
            pendingShares.put(requestId, item);
            String shareUrl = ShareHelper.buildAttendEventUrl(appState.getShareConfig(), item.id, item.parentId,
                    activity.getResources());
            DefaultCallbacks callbacks = this.callbacks;
            Activity hostActivity;
            Fragment hostFragment;
            if (callbacks != null) {
                hostActivity = callbacks.getActivity();
                hostFragment = this.callbacks.getFragment();
            } else {
                hostActivity = null;
                hostFragment = null;
            }
            Activity shareActivity = hostActivity == null && hostFragment == null ? activity : hostActivity;
            // When the item cannot produce a WOYM, one of type 0 is built from it. The share
            // always goes to timeline 0 in share mode, with the post's category line as its text.
            WOYM woym = item.toWoym(viewType);
            if (woym == null) {
                woym = new WOYM();
                woym.type = 0;
                item.toWoymEnd(woym, viewType);
            }
            woym.timelines = new ArrayList<>();
            woym.timelines.add(Integer.valueOf(0));
            woym.shareMode = true;
            woym.textSpanned = item.getCategorySpanned((UserActivity) item.mSource, getResourceCache());
            ShareHelper.shareWithMedia(shareActivity, hostFragment, isFullMember(),
                    String.format("%s. %s", item.userName, item.date), item.comment, shareUrl, item.getImageUrl(),
                    (BaseModel) item.mSource, woym, item.id, null, ActivityType2.ACTIVITY, item.userName,
                    item.userAvatar);
        }
    }

    public void refresh() {
        loadPage(1);
    }

    /**
     * Skips pages the list adapter refuses, for example while another load is running. The job
     * comes from the host, so each host decides which stream is loaded.
     */
    public void loadPage(int page) {
        if (!listAdapter.canLoadPage(page)) {
            return;
        }
        sendJob(callbacks.buildActivitiesJob(false, instanceId, parentType, parentId, streamConfig, page, pageSize));
    }

    /**
     * Does the same as fetchCommentsForItems, but reads the comment counts and ids from the raw
     * activities.
     */
    public void fetchCommentsForActivities(List<UserActivity> activities) {
        if (gridMode) {
            return;
        }
        if (EmptyUtils.isEmpty(activities)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (BaseModel model : activities) {
            if (model.getCommentCount() > 0) {
                ids.add(model.getId());
            }
        }
        fetchCommentsFor(ids);
    }

    /**
     * Copies the Builder's values before init, which reads them. The header click listener is set
     * first so that it works from the start.
     */
    CommentsList(Builder builder) {
        profile = builder.profile;
        activity = builder.activity;
        refreshLayout = builder.refreshLayout;
        ownerId = builder.ownerId;
        recyclerView = builder.recyclerView;
        inputContainer = builder.inputContainer;
        fragmentManager = builder.fragmentManager;
        pageSize = builder.pageSize;
        callbacks = builder.callbacks;
        parentType = builder.parentType;
        parentId = builder.parentId;
        gridMode = builder.gridMode;
        viewType = builder.viewType;
        uploadType = builder.uploadType;
        streamConfig = builder.streamConfig;
        fallbackMode = builder.fallbackMode;
        View inputHeader = builder.inputHeader;
        if (inputHeader != null) {
            inputHeader.setOnClickListener(this::onInputHeaderClick);
        }
        init(builder.inputRoot, builder.showProgress, builder.showDividers, builder.pagingEnabled,
                builder.nestedScrolling, builder.player, builder.autoPlay, builder.layoutType, builder.startPage,
                builder.loadMoreEnabled);
        // Tracking on the scroll listener needs autoplay to have created it.
        if (builder.trackScroll) {
            if (recyclerView != null) {
                AutoPlayScrollListener listener = scrollListener;
                if (listener != null) {
                    // The scroll listener starts paused and also receives touch events from the
                    // list.
                    listener.pause();
                    recyclerView.addOnItemTouchListener(scrollListener);
                }
            }
        }
    }

    /**
     * Host hooks with defaults that do nothing or return false. The defaults are the
     * CommentsStreamAdapter, the comments load job and the CommentActions menu.
     */
    public static class DefaultCallbacks implements StreamCallbacks {
        public void onInputClosed() {}

        public void onInputReset() {}

        public void onInputShown() {}

        public StreamAdapter createAdapter(Activity activity, UserSession session, CommentsList list,
                StreamAdapter.StreamActionListener listener, UserProfile profile) {
            return new CommentsStreamAdapter(activity, session, listener);
        }

        /**
         * Loads the comments of the target, newest update first, with the listed fields. The sort
         * order goes through setCountry and the target id through setLocale. With random, the sort
         * order is replaced by RANDOM.
         */
        public BaseJob buildActivitiesJob(boolean random, String instanceId, ActivityType2 targetType, String targetId,
                ImageConfig config, Integer page, Integer limit) {
            JobParams builder = GetActivitiesJob.create(instanceId).setObjectType(targetType)
                    .setActivityType(ActivityCategory.COMMENTS).setCountry(SortOrder.UPDATED_DESC.value()).setLocale(targetId)
                    .setPlaceId("show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId")
                    .markComplete().setSearchAndPersist("owner,relations", true).setPage(page).setLimit(limit);
            if (random) {
                builder.setCountry(SortOrder.RANDOM.value());
            }
            return builder.build();
        }

        public Activity getActivity() {
            return CommentActions.getActivity(this);
        }

        public Fragment getFragment() {
            return CommentActions.getFragment(this);
        }

        public void onTagsSearched() {}

        /**
         * Without a config, items are built with no image size and an avatar size of 0.
         */
        public List<StreamItem> toStreamItems(List<UserActivity> activities, DateFormatter formatter,
                ImageConfig config, ResourceCache cache) {
            if (config != null) {
                return StreamItem.fromList(activities, formatter, true, config.imageSize, config.avatarSize, cache);
            }
            return StreamItem.fromList(activities, formatter, true, null, 0, cache);
        }

        public void onItemAdded(StreamItem item) {}

        /**
         * @return true if the deletion was handled here
         */
        public boolean shouldSkipDelete(StreamItem item, String requestId) {
            return false;
        }

        public void onItemAction(View view, StreamItem item, int position) {
            CommentActions.showActions(this, view, item, position);
        }

        public boolean onNewPostClick(Activity activity) {
            return false;
        }

        public boolean onItemClickIntercepted(View view, StreamItem item, int position) {
            return false;
        }

        public boolean onMoreClick(View view, StreamItem item) {
            return false;
        }

        public void onInitialized() {}

        public void onListChanged() {}

        public void onCommentsLoaded(ArrayList<StreamItem> items, int page) {}

        public void onProfileStreamLoaded(StreamRequest event) {}

        public void onItemSelected(StreamItem item) {}

        public void onInputExpanded() {}

        /**
         * The input asks for a photo; hosts that own the picker open it here.
         */
        public void onInputChanged() {}

        public void onStreamLoaded(StreamJob.StreamPage event, Integer page, Integer pageSize,
                LoadableListAdapter<StreamItem, RecyclerSelector.BaseViewHolder> listAdapter) {}

        /**
         * Asked on pull-to-refresh; true when the host takes the refresh over and page 1 is not
         * reloaded here.
         */
        public boolean hasPendingActions() {
            return false;
        }
    }

    /**
     * Collects the construction values. The defaults are page size 20 from page 1, with progress,
     * dividers, paging and load-more on. Some setters overwrite fields that others set, so the
     * last call wins.
     */
    public static final class Builder {
        String parentId;
        StreamSource uploadType;
        ImageConfig streamConfig;
        UserProfile profile;
        SwipeRefreshLayout refreshLayout;
        String ownerId;
        RecyclerView recyclerView;
        View inputHeader;
        FragmentManager fragmentManager;
        DefaultCallbacks callbacks;
        int viewType;
        int fallbackMode;
        boolean trackScroll;
        int layoutType;
        boolean gridMode;
        boolean nestedScrolling;
        boolean autoPlay;
        StreamVideoPlayer player;
        ActivityType2 parentType;
        Activity activity;
        int pageSize;
        int startPage;
        boolean showProgress;
        boolean showDividers;
        boolean loadMoreEnabled;
        boolean pagingEnabled;
        ViewGroup inputRoot;
        View inputContainer;

        /**
         * A host that implements InputHost supplies the input views here, and setContainer or
         * setInputView can still replace them later.
         */
        public Builder(Activity activity) {
            this.activity = activity;
            pageSize = 20;
            startPage = 1;
            showProgress = true;
            showDividers = true;
            loadMoreEnabled = true;
            pagingEnabled = true;
            if (activity instanceof InputHost) {
                InputHost host = (InputHost) activity;
                inputRoot = host.getInputRoot();
                inputContainer = host.getInputContainer();
            }
        }

        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setProfile(UserProfile profile) {
            this.profile = profile;
            return this;
        }

        public Builder showProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder player(StreamVideoPlayer player, boolean autoPlay) {
            this.player = player;
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setPagingEnabled(boolean pagingEnabled) {
            this.pagingEnabled = pagingEnabled;
            return this;
        }

        public CommentsList build() {
            return new CommentsList(this);
        }

        public Builder setHeaderView(View inputHeader) {
            this.inputHeader = inputHeader;
            return this;
        }

        public Builder uploadType(StreamSource uploadType) {
            this.uploadType = uploadType;
            return this;
        }

        /**
         * The root the comment input is laid out in (the anchor of its emoji popup).
         */
        public Builder setContainer(View inputRoot) {
            this.inputRoot = (ViewGroup) inputRoot;
            return this;
        }

        /**
         * The comment input, or the layout holding it with its reply views.
         */
        public Builder setInputView(View inputContainer) {
            this.inputContainer = inputContainer;
            return this;
        }

        public Builder setCommentType(StreamSource uploadType) {
            return uploadType(uploadType);
        }

        public Builder setOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public Builder showDividers(boolean showDividers) {
            this.showDividers = showDividers;
            return this;
        }

        public Builder setGridMode(boolean gridMode) {
            this.gridMode = gridMode;
            return this;
        }

        public Builder inputRoot(ViewGroup inputRoot) {
            this.inputRoot = inputRoot;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder loadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
            return this;
        }

        public Builder setStreamConfig(ImageConfig streamConfig) {
            this.streamConfig = streamConfig;
            return this;
        }

        /**
         * Setting a grid layout turns on gridMode and turns off dividers. Calling setGridMode or
         * showDividers afterwards overrides this.
         */
        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            // grid layouts have no dividers
            if (layoutType == 2 || layoutType == 1) {
                gridMode = true;
                showDividers = false;
            }
            return this;
        }

        /**
         * The number of entries a page of the list loads.
         */
        public Builder setListMode(int pageSize) {
            return pageSize(pageSize);
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setCallbacks(DefaultCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setParent(String parentId, ActivityType2 parentType) {
            this.parentId = parentId;
            this.parentType = parentType;
            return this;
        }

        public Builder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder setContextType(ActivityType2 parentType) {
            this.parentType = parentType;
            return this;
        }

        public Builder setNestedScrolling(boolean nestedScrolling) {
            this.nestedScrolling = nestedScrolling;
            return this;
        }

        public Builder startPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Builder setFallbackMode(int fallbackMode) {
            this.fallbackMode = fallbackMode;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
            this.recyclerView = recyclerView;
            this.refreshLayout = refreshLayout;
            return this;
        }

        /**
         * Takes the current profile from the app state and makes its user the owner, replacing any
         * earlier setOwnerId.
         */
        public Builder appState(AppState appState) {
            profile = appState.getProfile();
            ownerId = appState.userId;
            return this;
        }

        public Builder setSession(UserSession session) {
            // As with appState: the signed-in user is the owner, with edit and delete in the
            // item menu.
            profile = session.getUserProfile();
            ownerId = session.getUserId();
            return this;
        }

        public Builder trackScroll() {
            trackScroll = true;
            return this;
        }

        public Builder setRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }
    }

    /**
     * Draws a divider above each row after the header and the first item. The last row gets one
     * only when drawLast is set. Rows tagged with an Integer are handled separately in onDrawOver.
     */
    public static class DividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;
        private Drawable pixelDivider;
        private int pixelInset;
        private int dividerHeight;
        private int pixelDividerHeight;
        private int headerCount;
        private boolean drawLast;

        /**
         * Tinting is optional. A failure is ignored and leaves the drawable's own colour. The thin
         * divider is never tinted.
         */
        public DividerDecoration(Context context, int colorRes, int headerCount, boolean drawLast) {
            divider = ContextCompat.getDrawable(context, de.mcshape.R.drawable.line_divider);
            pixelDivider = ContextCompat.getDrawable(context, de.mcshape.R.drawable.line_divider_px);
            pixelInset = ViewUtils.dpToPx(context.getResources(), 20);
            dividerHeight = divider.getIntrinsicHeight();
            pixelDividerHeight = pixelDivider.getIntrinsicHeight();
            if (colorRes != 0) {
                try {
                    TintUtils.tintDrawable(divider, ContextCompat.getColor(context, colorRes));
                } catch (Exception ignored) {
                }
            }
            this.headerCount = headerCount;
            this.drawLast = drawLast;
        }

        /**
         * Draws into the gap above the child, past its top margin, from the left edge plus inset
         * to the right edge.
         */
        private void drawDivider(Drawable drawable, int inset, int height, View view, int left, int right,
                Canvas canvas) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getTop() - layoutParams.topMargin - height;
            drawable.setBounds(left + inset, top, right, height + top);
            drawable.draw(canvas);
        }

        /**
         * Example: with one header, positions 0 and 1 get no gap and the first gap sits above
         * position 2. The full divider's height is reserved even for rows that draw the thin
         * divider, or none.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position > headerCount && (drawLast || position != state.getItemCount() - 1)) {
                outRect.top = dividerHeight;
            }
        }

        /**
         * A tag of 0 gets the thin divider inset by 20dp, any other Integer tag gets nothing, and
         * untagged rows get the full divider.
         */
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int lastPosition = state.getItemCount() - 1;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position > headerCount && (drawLast || position != lastPosition)) {
                    // children tagged with 0 get the thin inset divider
                    Object tag = child.getTag();
                    if (tag instanceof Integer) {
                        if (((Integer) tag).intValue() == 0) {
                            drawDivider(pixelDivider, pixelInset, pixelDividerHeight, child, left, right, canvas);
                        }
                    } else {
                        drawDivider(divider, 0, dividerHeight, child, left, right, canvas);
                    }
                }
            }
        }
    }

    /**
     * Implemented by a host activity so that the Builder can take the comment input views from it.
     */
    public interface InputHost {
        View getInputContainer();

        ViewGroup getInputRoot();
    }

    /**
     * A marker that DefaultCallbacks implements. It declares no methods.
     */
    public interface StreamCallbacks {}
}
