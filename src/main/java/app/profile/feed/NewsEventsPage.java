/*
 * Lists either news articles or events in a paged feed, chosen by mode. createView picks the
 * section type. loadPage enqueues a GetNewsListJob from createEventsJob, and NewsSubscriber
 * receives the NewsListRequest on the main thread and passes the converted entries to pagedList.
 * In events mode, refreshLayout wires a future/past toggle found in the first header view;
 * changing it flips futureSelected and reloads from page 1. If cachedResult is set, the next
 * loadPage clears it and sends no request.
 */
package app.profile.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import types.ActivityTypeProvider;
import app.profile.fields.FeedEntry;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.video2.StreamVideoPlayer;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import news.NewsListRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsEventsPage extends ProfileFeedFragment {
    /**
     * Holds article in news mode and event in every other mode. It is set in createView and sent
     * as the section of each request.
     */
    private ActivityTypeProvider feedType;
    private TextView futureButton;
    private TextView pastButton;
    /**
     * Starts as true, so the events filter begins on upcoming items until the past button is
     * pressed.
     */
    private boolean futureSelected = true;

    /**
     * In events mode, the date filter is set only when futureSelected is non-null, the past check
     * is added only on request, and categories is used as the sort order. In every other mode,
     * categories becomes the search text. Both paths request the same field list, with 6 items per
     * page.
     */
    public static BaseJob createEventsJob(String timezone,
                                          ActivityTypeProvider section,
                                          FeedMode mode,
                                          Boolean futureSelected,
                                          boolean ignoreRecurrenceDate,
                                          String categories,
                                          int page) {
        GetNewsListJob.GetNewsListParams builder = GetNewsListJob.newParams(timezone).withSection(section);
        if (mode == FeedMode.MODE_EVENTS) {
            if (futureSelected != null) {
                builder.setDateFilter(futureSelected);
            }
            if (ignoreRecurrenceDate) {
                builder.enableCheckPast();
            }
            builder.setSortOrder(categories);
        } else {
            builder.withSearchText(categories);
        }
        builder
                .setSelect("events,title,media.headers.cloudinary_id,event_date_interval")
                .clearQuery()
                .setLimit(6)
                .setPage(page);
        return builder.build();
    }

    private boolean prepareLoad(int page) {
        // Returns false when pagedList refuses the page, and loadPage then sends no request. The
        // spinner appears only for the first page.
        if (!pagedList.canLoadPage(page)) return false;
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Exactly one of the two buttons ends up selected. The list reloads from page 1 only when
     * loadData is true, so the initial sync in refreshLayout does not start a second load.
     */
    private void updateFilterButtons(boolean loadData) {
        futureButton.setSelected(futureSelected);
        pastButton.setSelected(!futureSelected);
        if (loadData) {
            loadPage(1);
        }
    }

    @Override
    public void createView(Context c, ViewGroup root, StreamVideoPlayer player) {
        // feedType is set before super.createView runs, so it is already in place for whatever the
        // base class does while it builds the view.
        if (mode == FeedMode.MODE_NEWS) {
            feedType = ActivityTypeProvider.article;
        } else {
            feedType = ActivityTypeProvider.event;
        }
        super.createView(c, root, player);
    }

    @Override
    protected int getPageSize() {
        return 3;
    }

    @Override
    protected Object createEventListener() {
        return new NewsSubscriber();
    }

    /** The bus calls this method by reflection, so its class is public (an anonymous one is not) */
    public class NewsSubscriber {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetNewsEvent(NewsListRequest response) {
                // The spinner is hidden before the permission check, so it also clears when the
                // response is ignored.
                progressBar.setVisibility(View.GONE);
                if (response.checkPermission(context, requestId)) {
                    return;
                }
                // The 6 here equals the limit that createEventsJob requests. response.resId is
                // passed along with the converted items.
                pagedList.onPageLoaded(toFeedItems((List) response.value),
                        response.resId,
                        6);
            }
    }

    @Override
    protected ArrayList<FeedEntry> toFeedItems(List data) {
        return FeedEntry.fromNews(data, mode, feedType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_page_feed;
    }

    @Override
    protected void loadPage(int page) {
        // A cached result is used only once. This call clears it and returns, and later calls go
        // on to load normally.
        if (cachedResult != null) {
            cachedResult = null;
            return;
        }
        if (!prepareLoad(page)) return;
        // requestId fills the timezone parameter and userProfile.subProjectId fills the categories
        // parameter. The past check is always off from this path.
        enqueueJob(createEventsJob(requestId, feedType, mode, futureSelected, false, userProfile.subProjectId, page));
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        // The toggle is wired only in events mode and only when at least one header view exists.
        // Otherwise the button fields stay as they were.
        if (mode != FeedMode.MODE_EVENTS || EmptyUtils.isEmpty(headerViews)) {
            return;
        }
        ViewGroup header = (ViewGroup) headerViews.get(0);
        futureButton = header.findViewById(R.id.future);
        pastButton = header.findViewById(R.id.past);
        if (session.context.isReady()) {
            TintUtils.styleButtons(getHostContext(), Color.WHITE,
                    session.context.accentColor,
                    session.context.primaryTextColor,
                    session.context.buttonTextColor,
                    pastButton, futureButton);
        }
        futureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the button that is already selected is ignored, so it does not reload
                // the same list.
                if (futureSelected) return;

                futureSelected = true;
                updateFilterButtons(true);
            }
        });
        pastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!futureSelected) return;

                futureSelected = false;
                updateFilterButtons(true);
            }
        });
        // Sets the selection state to match futureSelected without starting a load.
        updateFilterButtons(false);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // The buttons may never have been found, because refreshLayout can return early, so each
        // one is checked before its listener is cleared.
        if (futureButton != null) {
            futureButton.setOnClickListener(null);
        }
        if (pastButton != null) {
            pastButton.setOnClickListener(null);
        }
    }
}
