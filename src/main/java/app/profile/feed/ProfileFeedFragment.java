/*
 * Base profile feed page. createView injects dependencies, registers an event subscriber unless
 * isInfoProMode is true, inflates the layout into the parent and then calls refreshLayout. The
 * first refreshLayout builds a ProfileStreamAdapter wrapped in a LoadableListAdapter and loads
 * page 1; later calls rebind the existing adapter to the current RecyclerView. loadPage enqueues a
 * job chosen by mode and tagged with requestId. The EventSubscriber handlers take the results off
 * the EventBus on the main thread, turn them into FeedEntry items and replace or append them.
 * releaseViews drops the root view and unregisters the subscriber, while the adapter is kept.
 */
package app.profile.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.request.media.AlbumListRequest;

import app.auth.AuthDataStore;

import app.profile.fields.FeedEntry;

import app.feed2.AddressFormatter;
import app.feed2.CustomDateFormatter;
import app.feed2.DateFormatUtils;
import app.feed2.ImageUrls;
import app.feed2.ImageUtils;
import app.feed2.LoadableListAdapter;

import image.ImageSize;

import app.di.AndroidInjectionHelper;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

import logging.Logger;

import requests2.NewsListRequest;

import app.profile.model.StreamPath;

import recycler.RecyclerSelector;

import core.requests.ArtistSongsRequest;
import core.requests.UserActivityFeedRequest;
import core.requests.UserActivityPagedRequest;

import app.network.PermissionCheck;

import app.session.UserSession;

import app.profile.stream.ProfileStreamAdapter;
import app.profile.stream.StreamAdapter;
import app.profile.stream.StreamCallbacks;

import app.ui.EmptyUtils;

import app.video2.StreamVideoPlayer;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.event.GetNewsEventsJob;
import de.lorletec.core.jobs.media.GetAlbumsJob;
import de.lorletec.core.jobs.profile.ArtistSongJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob;
import de.lorletec.core.jobs.profile.UserMediasJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.ArtistSong;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for the profile page feeds. Inflates the page, subscribes to the result events
 * and loads the items that belong to the current feed mode.
 */
public class ProfileFeedFragment {

    /**
     * Told when the first page of events or songs comes back empty, instead of showing an empty
     * list.
     */
    public interface FeedListener {
        void onEmptyFeed(FeedMode mode);
    }

    protected RecyclerView list;
    protected ProgressBar progressBar;
    protected List items;
    /**
     * Paging wrapper around adapter. It is null until the first refreshLayout runs setupAdapter,
     * and whether it exists decides if refreshLayout rebuilds or only rebinds.
     */
    protected LoadableListAdapter<FeedEntry, RecyclerSelector.BaseItemHolder> pagedList;
    public boolean isPersonal;
    public UserProfile userProfile;
    public String userId;
    /**
     * When its value is a List, it seeds the adapter and the paging state in setupAdapter.
     */
    public PermissionCheck cachedResult;
    protected StreamAdapter adapter;
    /**
     * Set by pause and cleared by resume.
     */
    protected boolean hidden;
    /**
     * Created from the app resources by the media handler on its first result, then reused.
     */
    public ImageSize formatHelper;
    protected StreamVideoPlayer videoPlayer;
    public String profileTag;
    public Context context;
    /**
     * ProfileFeedInjector provides setters for this field and the other injected dependencies;
     * createView first uses it right after injection.
     */
    protected EventBus eventBus;
    protected JobQueue jobRunner;
    AuthDataStore authProvider;
    CustomDateFormatter formatter;
    public FeedMode mode;
    public String userName;
    public Profile profile;
    protected UserSession session;
    public StreamCallbacks headerBinder;
    public ProfileStreamAdapter.StreamListener listener;
    public FeedListener feedListener;
    public View rootView;
    public de.lorletec.ui.profile.BaseProfileFragment.ProfileActionListener actionListener;
    public ArrayList<View> headerViews;
    /**
     * Non-null while registered on eventBus. createView registers only when it is null, and
     * releaseViews unregisters and clears it, so a repeated createView does not register a second
     * time.
     */
    private Object eventSubscriber;
    /**
     * Random for each instance and passed to each job that loadPage enqueues; the event handlers
     * give it to checkPermission to decide whether to skip an event.
     */
    protected String requestId = UUID.randomUUID().toString();

    protected void enqueueJob(Job job) {
        jobRunner.addJob(job);
    }

    public void pause() {
        hidden = true;
    }

    public void resume() {
        hidden = false;
    }

    /**
     * Tints the progress bar with the session accent only once the session context reports ready.
     */
    protected void attachProgressTracker() {
        if (session != null && session.context.isReady()) {
            session.context.applyAccentTint(getHostContext(), progressBar);
        }
    }

    /**
     * Ignored until setupAdapter has created the adapter.
     */
    public void addStreamItem(StreamItem item) {
        if (adapter != null) {
            adapter.updateItem(item);
        }
    }

    public void onWoymActivity(UserActivity activity, WOYM woym) {
    }

    /**
     * The player and context are stored on every call, but once rootView exists nothing else runs.
     * Injection comes before subscriber registration, which uses eventBus. Inflation and view
     * binding happen only for an Activity context; refreshLayout still runs for other contexts,
     * with list left unbound.
     */
    public void createView(Context context, ViewGroup parent, StreamVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        this.context = context;
        if (rootView != null) return;

        AndroidInjectionHelper.injectContext(this, context);
        try {
            if (eventSubscriber == null) {
                if (!isInfoProMode()) {
                    eventSubscriber = createEventListener();
                    eventBus.register(eventSubscriber);
                }
            }
        } catch (EventBusException e) {
            // A registration failure is logged, and view setup continues.
            Logger.logException(e);
        }
        if (context instanceof Activity) {
            inflateLayout(context, parent);
            // If inflation leaves rootView null, setup stops here and refreshLayout is not called.
            if (rootView == null) {
                return;
            }
            rootView.setTag(mode);
            parent.addView(rootView);
            bindViews(rootView);
            attachProgressTracker();
        }
        refreshLayout();
    }

    protected void bindViews(View rootView) {
        list = rootView.findViewById(R.id.list);
        progressBar = rootView.findViewById(R.id.feed_progress);
    }

    /**
     * Two-column staggered grid for the gallery, and a vertical list for every other mode.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (mode == FeedMode.MODE_GALLERY) {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            return new LinearLayoutManager(getHostContext());
        }
    }

    protected Object createEventListener() {
        return new EventSubscriber();
    }

    /** The bus calls these methods by reflection, so their class is public (an anonymous one is not) */
    public class EventSubscriber {
            /**
             * Handles media feed results. A page of at least 20 items means more may follow: 20
             * items set hasMore and 19 clear it. A resId of null or 1 replaces the adapter's
             * items, and any other value appends.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetUserMediasEvent(UserActivityFeedRequest ev) {
                // An event for which checkPermission returns true is ignored, leaving the progress
                // bar and loading state as they were.
                if (ev.checkPermission(context, requestId)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);

                pagedList.hasMore = !EmptyUtils.isEmpty(ev.value) && ev.value.size() >= 20;
                pagedList.setLoading(false);
                if (formatHelper == null) {
                    formatHelper = ImageUtils.createFromResources(getAppResources());
                }
                ArrayList<FeedEntry> list = FeedEntry.fromActivities(ev.value, formatter, userProfile, formatHelper);
                if (ev.resId == null || ev.resId == 1) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
            }

            /**
             * An empty result with resId 1 reports an empty feed to feedListener and returns
             * before the progress bar is hidden. Otherwise each News becomes an entry titled by
             * its title, with the POI address or else the event address as comment.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetEventsEvent(NewsListRequest ev) {
                if (ev.checkPermission(context, requestId)) {
                    return;
                }
                if (ev.resId == 1 && EmptyUtils.isEmpty(ev.value)) {
                    feedListener.onEmptyFeed(mode);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Both builders are reused across the loop by fillEventDates.
                StringBuilder sb = new StringBuilder();
                StringBuilder syb = new StringBuilder();
                ArrayList<FeedEntry> list = new ArrayList<>(ev.value.size());
                for (News e : ev.value) {
                    FeedEntry fe = new FeedEntry(mode);
                    fe.data = e;
                    fe.userName = e.getTitle();
                    Poi poi = e.getSafeReferences().getPoi();
                    if (poi != null) {
                        fe.comment = AddressFormatter.formatPoiTitleAddress(poi, true);
                    } else if (e.event_address != null) {
                        fe.comment = AddressFormatter.formatEventAddressWithZip(e.event_address, true);
                    }

                    // Items without an events list are dated from the news item alone; otherwise
                    // their event dates are filled in using the numeric date-time format.
                    if (EmptyUtils.isEmpty(e.events)) {
                        fe.dateText = DateFormatUtils.formatEventDate(e, null, true, null);
                    } else {
                        fe.dateText = DateFormatUtils.fillEventDates(null, e, DateFormatUtils.numericDateTimeFormat, sb, syb);
                    }
                    fe.thumbUrl = ImageUrls.getThumbUrl(e.getMedia(), null);
                    list.add(fe);
                }
                pagedList.setListFromResult(list, ev);
            }

            /**
             * Song results follow the same empty-first-page rule as events; each song becomes an
             * entry holding its name and the song itself.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onArtistSongsEvent(ArtistSongsRequest ev) {
                if (ev.checkPermission(context, requestId)) {
                    return;
                }
                if (ev.resId == 1 && EmptyUtils.isEmpty(ev.value)) {
                    feedListener.onEmptyFeed(mode);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                ArrayList<FeedEntry> list = new ArrayList<>(ev.value.size());
                for (ArtistSong e : ev.value) {
                    FeedEntry fe = new FeedEntry(mode);
                    fe.userName = e.name;
                    fe.data = e;
                    list.add(fe);
                }
                pagedList.setListFromResult(list, ev);
            }

            /**
             * Album results use the same 20-item threshold for hasMore and the same resId rule for
             * replacing or appending as the media handler.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetAlbumsEvent(AlbumListRequest ev) {
                if (ev.checkPermission(context, requestId)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                pagedList.hasMore = !EmptyUtils.isEmpty(ev.value) && ev.value.size() >= 20;
                pagedList.setLoading(false);

                ArrayList<FeedEntry> list = FeedEntry.fromAlbums(ev.value, formatter);
                if (ev.resId == null || ev.resId == 1) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }
            }

            /**
             * The page-size check runs before invites and RSVPs are removed. A page of 20 with two
             * invites still reports more pages while showing 18 entries. Page 1 replaces the list,
             * and later pages append.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProfileActivitiesEvent(UserActivityPagedRequest ev) {
                if (ev.checkPermission(context, requestId)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);

                pagedList.hasMore = !EmptyUtils.isEmpty(ev.value) && ev.value.size() >= 20;
                pagedList.setLoading(false);

                // remove all invites and rsvps
                for (int i = ev.value.size() - 1; i >= 0; i--) {
                    // Walking backwards keeps the indices still to visit valid after each remove.
                    // ev.value is changed in place.
                    ActivityType t = ev.value.get(i).getActivityType();
                    if (t != null){
                        if (t.equals(ActivityType.INVITE) || t.equals(ActivityType.RSVP)) {
                            ev.value.remove(i);
                        }
                    }
                }

                ArrayList<FeedEntry> list = new ArrayList<>();
                if (!EmptyUtils.isEmpty(ev.value)) {
                    for (UserActivity a : ev.value) {
                        // The last argument is true only in MODE_MY_FEED; the entry's mode is then
                        // set to the current feed mode.
                        FeedEntry e = new FeedEntry(a, formatter, context.getResources(), mode == FeedMode.MODE_MY_FEED);
                        e.mode = mode;
                        list.add(e);
                    }
                }

                if (ev.page == 1) {
                    pagedList.replaceItems(list);
                } else {
                    pagedList.addItems(list);
                }
            }
    }

    /**
     * When this returns true, setupAdapter attaches no load-more listener.
     */
    protected boolean usesInlinePaging() {
        return false;
    }

    /**
     * When this returns true, createView registers no event subscriber and loadPage shows no
     * progress bar for page 1.
     */
    protected boolean isInfoProMode() {
        return mode == FeedMode.MODE_INFO_PRO;
    }

    /**
     * setupAdapter uses this to turn cached values into feed entries; this version returns null.
     */
    protected ArrayList<FeedEntry> toFeedItems(List list) {
        return null;
    }

    protected Activity getHostActivity() {
        return (Activity) context;
    }

    protected Context getHostContext() {
        return context;
    }

    protected int getLayoutId() {
        if (mode == FeedMode.MODE_GALLERY) {
            return R.layout.fragment_profile_page_feed;
        } else {
            return R.layout.fragment_profile_page;
        }
    }

    /**
     * Passed to the load-more listener that setupAdapter attaches.
     */
    protected int getPageSize() {
        return 10;
    }

    protected Resources getAppResources() {
        return context.getResources();
    }

    public final String getStringRes(int resId) {
        return getAppResources().getString(resId);
    }

    /**
     * Inflates without attaching to the parent, because createView adds rootView itself after
     * tagging it.
     */
    protected void inflateLayout(Context context, ViewGroup parent) {
        rootView = ((Activity) context).getLayoutInflater().inflate(getLayoutId(), parent, false);
    }

    /**
     * Builds the stream adapter and its paging wrapper. Cached values, when present, are converted
     * with toFeedItems and set on the adapter before the wrapper is created.
     */
    protected void setupAdapter() {
        ProfileStreamAdapter streamAdapter = new ProfileStreamAdapter(getHostContext(), userProfile, profile, isPersonal, listener, headerBinder);
        adapter = streamAdapter;
        streamAdapter.feedMode = mode;
        streamAdapter.currentUserId = userName;
        streamAdapter.setHasStableIds(true);
        if (cachedResult != null && cachedResult.hasValue()) {
            ArrayList<FeedEntry> list = toFeedItems((List) cachedResult.value);
            adapter.setItems(list, false);
        }
        pagedList = new LoadableListAdapter<>(list, adapter, false, true, createLayoutManager());
        pagedList.init();

        // Subclasses with inline paging get no listener, so scrolling never calls loadPage for
        // later pages.
        if (!usesInlinePaging()) {
            pagedList.setLoadMoreListener(getPageSize(), new RecyclerSelector.LoadMoreListener() {
                @Override
                public void onLoadMore(int page) {
                    loadPage(page);
                }
            });
        }

        // cached data is already shown, so leave the loading state
        if (cachedResult != null) {
            // No cached items or fewer than 6 mean no more pages: 5 cached items set hasMore to
            // false, and 6 set it to true.
            pagedList.hasMore = !(EmptyUtils.isEmpty((List) cachedResult.value) ||
                    ((List) cachedResult.value).size() < 6);
            pagedList.setLoading(false);
        }
    }

    /**
     * Does nothing before setupAdapter has created pagedList, or when the wrapper refuses the
     * page. Each mode that enqueues a job passes requestId, which the handlers check. Info-pro
     * mode builds its single entry directly from userProfile without a job, and modes without a
     * case enqueue nothing.
     */
    protected void loadPage(int page) {
        if (pagedList == null || !pagedList.canLoadPage(page)) {
            return;
        }

        // Only page 1 shows the progress bar; the handlers hide it again when a result arrives.
        if (page == 1 && !isInfoProMode()) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        switch (mode) {
            case MODE_MY_FEED:
                enqueueJob(ProfileStreamJob.createFilteredStream(userId, false, null, page, requestId));
                break;
            case MODE_FEED:
                // A personal profile requests the personal stream and passes userId where the
                // public stream passes null. Both request 20 items per page, which matches the
                // handlers' hasMore threshold.
                if (isPersonal) {
                    enqueueJob(new ProfileStreamJob(false, new ProfileApi.ProfileRequest(userId, StreamPath.PERSONAL_STREAM), page, 20, -1, userId, requestId));
                } else {
                    enqueueJob(new ProfileStreamJob(false, new ProfileApi.ProfileRequest(userId, StreamPath.STREAM), page, 20, -1, null, requestId));
                }
                break;
            case MODE_INFO_PRO:
                // Info-pro content comes from the already loaded profile, so page 1 is replaced
                // directly. The name and date slots carry the booking contact and the booking
                // phone.
                FeedEntry e = new FeedEntry(userProfile.profileRecord.infoText);
                e.mode = FeedMode.MODE_INFO_PRO;
                e.userName = userProfile.appearanceData.booking_contact_person;
                e.dateText = userProfile.appearanceData.booking_phone;
                e.thumbUrl = userProfile.profileRecord.mediaUrl;
                ArrayList<FeedEntry> list = new ArrayList<>();
                list.add(e);
                pagedList.replaceItems(list);
                break;
            case MODE_GALLERY:
                // Albums are loaded for the app type checked here, and user media for any other
                // app type.
                if (BaseLorleTecApp.getAppType() == BaseLorleTecApp.AppType.meinmalle) {
                    enqueueJob(new GetAlbumsJob(userId, page, requestId));
                } else {
                    enqueueJob(UserMediasJob.newParams(requestId)
                            .setPlaceId("media,has_video,target,created")
                            .setSearchAndPersist("target", true)
                            .setLocale(userId).setPage(page)
                            .setLimit(20)
                            .build());
                }
                break;
            case MODE_SONGS:
                enqueueJob(ArtistSongJob.createParams(requestId).setLocale(userId).setPage(page).build());
                break;
            case MODE_EVENTS:
                enqueueJob(GetNewsEventsJob.newParams(requestId)
                        .setCountry("event_date")
                        .setOwnerId(userProfile.username)
                        .setFields("events,title,created,media,poi")
                        .setPage(page).build());
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Once a wrapper exists, it is pointed at the current RecyclerView and given a fresh layout
     * manager, and the adapter is reattached and told its data changed. Only the first call builds
     * the adapter and loads page 1.
     */
    public void refreshLayout() {
        if (pagedList != null) {
            pagedList.recyclerView = list;
            pagedList.init();

            pagedList.layoutManager = createLayoutManager();
            pagedList.recyclerView.setLayoutManager(pagedList.layoutManager);
            pagedList.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
            loadPage(1);
        }
    }

    public void onActivityResult(int requestCode, int resultcode, Intent data) {
    }

    public void reloadFirstPage() {
        loadPage(1);
    }

    /**
     * Reloads the first page and returns true when in MY_FEED mode, otherwise returns false.
     */
    public boolean reloadIfMyFeed() {
        if (mode == FeedMode.MODE_MY_FEED) {
            reloadFirstPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The adapter and paging wrapper are kept. The next createView rebuilds the views, and in this
     * base class its refreshLayout reattaches them without reloading.
     */
    public void releaseViews() {
        rootView = null;
        if (eventSubscriber != null) {
            eventBus.unregister(eventSubscriber);
            eventSubscriber = null;
        }
        if (headerViews != null) {
            headerViews = null;
        }
    }
}
