/*
 * Paged list of events or news entries for one filter, refreshed by a swipe and extended by
 * scrolling. The mode argument selects the query: mode 0 builds event jobs from the
 * EventsFilterModel, and modes 1 to 3 each send a single news-list job. Jobs are tagged with this
 * instance's requestTag, and results arrive through event bus subscribers that check the tag
 * before touching the list. In past mode with a date range, five per-year jobs are queued and sent
 * one at a time, each response triggering the next.
 */
package app.ui.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.birbit.android.jobqueue.Job;

import news.NewsListRequest;

import de.lorletec.AppConfig;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.event.GetNewsEventsJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.events.EventDetailsActivity;
import de.lorletec.ui.events.model.EventsFilterModel;
import de.lorletec.ui.events.model.EventsOneDayModel;
import de.mcshape.R;

import app.binding.FragmentEventsListPageBinding;
import app.feed2.ListViewBinder;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.adapters.NewsAdapter;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import org.parceler.Parcels;

import types.ActivityTypeProvider;

import org.greenrobot.eventbus.Subscribe;

public class EventsListFragment extends BaseBindingFragment<FragmentEventsListPageBinding> {
    /**
     * Defaults to true, but onCreate replaces it with the EXTRA_IS_FUTURE argument, which defaults
     * to false when absent.
     */
    public boolean future = true;
    public EventsFilterModel filter;
    /**
     * Pending past-mode jobs; processJobQueue sends the head, and each tagged response sends the
     * next.
     */
    protected ConcurrentLinkedQueue<Job> jobQueue;
    /**
     * Unique per instance, so bus responses meant for other fragments are ignored; the first
     * queued job uses this tag plus "_FIRST".
     */
    private String requestTag = UUID.randomUUID().toString();
    private String poiId;
    private int page, mode;
    private boolean hasMore;
    /**
     * A response shorter than this many items ends paging.
     */
    private int pageSize = 20;
    private NewsAdapter adapter;
    private RecyclerSelector<NewsSimple, NewsAdapter.ViewHolder> listAdapter;
    UserSession session;

    /**
     * Page numbering starts at 1, matching the page == 1 checks that replace items rather than
     * append them.
     */
    private void resetPaging() {
        this.hasMore = true;
        this.page = 1;
        this.listAdapter.reset();
        this.adapter.clear();
    }

    public static EventsListFragment newInstance(Categories category, boolean future, LocalDate date, EventsOneDayModel dayModel, String city) {
        Bundle args = new Bundle();
        EventsFilterModel filter = new EventsFilterModel();
        filter.category = category;
        filter.city = city;

        if (date != null) {
            if (dayModel != null && dayModel.day != null) {
                // A selected day gives a one-day range in the chosen month; for example, day 14
                // sets both start and end to the 14th.
                filter.dateStart = filter.dateEnd = date.withDayOfMonth(dayModel.day.dayOfMonth().get()).toDate();
            } else {
                // With no day selected, the range is the whole month, from day 1 to its last day,
                // which is 28 to 31 depending on the month.
                filter.dateStart = date.withDayOfMonth(1).toDate();
                filter.dateEnd = date.withDayOfMonth(date.dayOfMonth().getMaximumValue()).toDate();
            }
        } else {
            // isFuture is set only when no date is given; with a date range it keeps whatever
            // value the new model holds.
            filter.isFuture = future;
        }

        args.putParcelable("EXTRA_FILTER", Parcels.wrap(filter));
        // No EXTRA_MODE is put here, so instances from this factory run in mode 0.
        args.putBoolean("EXTRA_IS_FUTURE", future);

        EventsListFragment f = new EventsListFragment();
        f.setArguments(args);
        return f;
    }

    private void setupList() {
        adapter = new NewsAdapter(getContext());
        adapter.setHasStableIds(true);
        listAdapter = new RecyclerSelector<>(binding.recyclerView, adapter, false);
        listAdapter.setItemBinder(new RecyclerSelector.ItemBinder<NewsSimple>() {
            @Override
            public void onItemClick(NewsSimple item, int position, View view, RecyclerView.ViewHolder holder) {
                EventDetailsActivity.launch(getActivity(), item);
            }
        });
        listAdapter.setLoadMoreListener(new RecyclerSelector.LoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // Ignores further scroll requests once a short page has been received.
                if (!hasMore) {
                    return;
                }
                page = currentPage;
                loadEvents();
            }
        });
        binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh clears the list and the paging state, then loads page 1.
                resetPaging();
                loadEvents();
            }
        });
    }

    private void loadEvents() {
        // Reset here; afterQueueLoad sets it to the number of queued jobs for the multi-year
        // query.
        pendingRequests = 0;

        // Event mode cannot build a query without a filter.
        if (mode == 0 && filter == null) {
            return;
        }

        // Past event lists use "-event_date" and everything else uses "event_date"; a sortMode on
        // the filter overrides both.
        String order = (mode == 0 && !future) ? "-event_date" : "event_date";

        if (filter != null && filter.sortMode != null) {
            order = filter.sortMode.sort;
        }

        String project = null;
        String subProject = null;

        if (AppConfig.USE_PROJECT_FILTER) {
            project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
            subProject = null;
        } else {
            subProject = "$null";
        }

        // Mode 0 loads events, every other mode loads news entries
        switch (mode) {
            case 0:
                break;
            case 1:
                loadNews(ActivityTypeProvider.article, null);
                return;
            case 2:
                loadNews(ActivityTypeProvider.event, true);
                return;
            case 3:
                loadNews(ActivityTypeProvider.event, false);
                return;
            default:
                return;
        }

        // The past-mode queue is created on first use and emptied on later loads, so jobs left
        // from an earlier load are dropped.
        if (!future) {
            if (jobQueue == null)
                jobQueue = new ConcurrentLinkedQueue<>();
            else
                jobQueue.clear();
        }

        // Past mode without a date range sends one paged job instead of the per-year queue.
        if (!future && filter.dateStart == null) {
            enqueueJob(GetNewsEventsJob.newParams(requestTag)
                    .setCategory(filter.category).setFilter(filter.city).setUpcoming(filter.isFuture).setProject(project).setSubProject(subProject)
                    .markComplete().setCountry(order)
                    .setFields("events,category,title,act_lke_count,act_rte_stat.avg,poi.city,media.thumb.cloudinary_id,media.thumb.imageUrl,media.headers.cloudinary_id")
                    .setPage(page).build());
            return;
        }

        LocalDate startDate = null;
        LocalDate endDate = null;
        if (!future) {
            startDate = new LocalDate(filter.dateStart.getTime());
            // The end moves one day later; for example, a single-day filter yields a span from
            // that day to the next.
            endDate = new LocalDate(filter.dateEnd.getTime()).plusDays(1);

            // Query the same date range in this year and in the four years before
            for (int i = 0; i < 5; i++) {
                // i runs from 0 to 4, so the same span is shifted back by 0, 1, 2, 3 and 4 years.
                LocalDate sd = startDate.minusYears(i);
                LocalDate ed = endDate.minusYears(i);

                GetNewsEventsJob.GetNewsEventsJobParams params;
                if (i == 0) {
                    // Only the current-year job gets the "_FIRST" tag, so its response replaces
                    // the list while the later years append.
                    params = GetNewsEventsJob.newParams(requestTag + "_FIRST");
                } else {
                    params = GetNewsEventsJob.newParams(requestTag);
                }

                if (AppConfig.USE_USER_SORT){
                    params.setSort(order);
                }

                // Per-year jobs are not paged; each one asks for up to 1000 items in a single
                // request.
                jobQueue.add(params.setFromDate(sd).setToDate(ed).setCategory(filter.category).setFilter(filter.city)
                        .setUpcoming(filter.isFuture).setProject(project).setSubProject(subProject)
                        .markComplete().setCountry(order)
                        .setFields("events,category,title,act_lke_count,act_rte_stat.avg,poi.city,media.thumb.cloudinary_id,media.thumb.imageUrl,media.headers.cloudinary_id")
                        .setLimit(1000).build());
            }

            afterQueueLoad();
        } else {
            // Future mode passes null dates when the filter has no range, leaving only the
            // upcoming flag to bound the query.
            if (filter.dateStart != null) {
                startDate = new LocalDate(filter.dateStart.getTime());
                endDate = new LocalDate(filter.dateEnd.getTime()).plusDays(1);
            }

            GetNewsEventsJob.GetNewsEventsJobParams params = GetNewsEventsJob.newParams(requestTag)
                    .setFromDate(startDate).setToDate(endDate)
                    .setCategory(filter.category).setFilter(filter.city).setUpcoming(filter.isFuture);

            if (AppConfig.USE_USER_SORT){
                params.setSort(order);
            }

            enqueueJob(params.setProject(project).setSubProject(subProject)
                    .markComplete().setCountry(order)
                    .setFields("events,category,title,act_lke_count,act_rte_stat.avg,poi.city,media.thumb.cloudinary_id,media.thumb.imageUrl,media.headers.cloudinary_id")
                    .setPage(page).build());
        }
    }

    private void loadNews(ActivityTypeProvider type, Boolean past) {
        String order;

        if (past != null) {
            // Mode 2 passes true and mode 3 passes false, which selects "event_date" or
            // "-event_date" and the opposite date filter flag; mode 1 passes null, which gives no
            // date filter and sorting by the update and creation keys.
            order = past ? "event_date" : "-event_date";
        } else {
            order = "-updated,-created";
        }

        // poiId is sent as the search term; onCreate sets it to "$null" when no POI argument was
        // given.
        jobDispatcher.addJob(GetNewsListJob.newParams(requestTag)
                .withSection(type)
                .setDateFilter(past == null ? null : !past)
                .setSearch(poiId)
                .setCountry(order)
                .setPage(page)
                .build());
    }

    protected void processJobQueue() {
        if (EmptyUtils.isEmpty(jobQueue)) {
            return;
        }

        // Sends one job per call; the next one is sent from onEventsEvent after this one's
        // response arrives, so the per-year jobs run one after another.
        Job request = jobQueue.poll();
        if (request != null) {
            GetNewsEventsJob.GetNewsEventsJobParams p = (GetNewsEventsJob.GetNewsEventsJobParams) ((GetNewsEventsJob) request).jobParams;
            jobDispatcher.addJob(request);
        }
    }

    public void reload() {
        // In future mode a filter is required; past mode continues, and loadEvents applies its own
        // mode check.
        if (future && filter == null) {
            return;
        }
        // Restarts paging at page 1 without clearing the adapter, unlike resetPaging.
        page = 1;
        hasMore = true;
        loadEvents();
    }

    protected void afterQueueLoad() {
        if (EmptyUtils.isEmpty(jobQueue)) {
            return;
        }

        showProgressBar();
        // Counted before the first poll so the count covers every queued year.
        pendingRequests = jobQueue.size();
        processJobQueue();
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentEventsListPageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        mode = 0;

        Bundle args = getArguments();
        if (args != null) {
            filter = Parcels.unwrap(args.getParcelable("EXTRA_FILTER"));
            mode = args.getInt("EXTRA_MODE", 0);
            // Missing arguments put the list in past mode, overriding the field default.
            future = args.getBoolean("EXTRA_IS_FUTURE", false);
            poiId = args.getString("EXTRA_POI");
            if (EmptyUtils.isEmpty(poiId)) {
                poiId = "$null";
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsEvent(requests2.NewsListRequest event) {
        // Responses are dropped when the key is empty or the fragment is not visible.
        if (EmptyUtils.isEmpty(event.key) || !isVisible()) {
            return;
        }

        if (!requestTag.equals(event.key) && !(requestTag + "_FIRST").equals(event.key)) {
            return;
        }
        onRequestFinished();
        if (showErrorFor(event)) {
            return;
        }

        // A missing or short page, for example 12 of 20 items, stops further load-more requests.
        if (event.value == null || event.value.size() < pageSize) {
            hasMore = false;
        }

        ArrayList<NewsSimple> list = NewsSimple.fromEvents(event.value, null);
        if (!future) {
            // In past mode, the current-year response or the first page of an undated query
            // replaces the list; other per-year responses and later pages append.
            if ((requestTag + "_FIRST").equals(event.key)) {
                adapter.setItems(list);
            } else if (page == 1 && filter.dateStart == null) {
                adapter.setItems(list);
            } else {
                adapter.addItems(list);
            }
        } else {
            // In future mode, page 1 replaces the list and later pages append.
            if (page == 1) {
                adapter.setItems(list);
            } else {
                adapter.addItems(list);
            }
        }

        // Sends the next queued per-year job, if there is one.
        processJobQueue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(NewsListRequest response) {
        // Returns when checkPermission reports true for this tag, before the list is touched.
        if (response.checkPermission(getContext(), requestTag)) {
            return;
        }

        ArrayList<NewsSimple> list;
        // Mode 1 builds items from news entries with their creation date; every other mode treats
        // the results as events.
        if (mode == 1) {
            list = NewsSimple.fromNewsWithDateCreation(response.value, null);
        } else {
            list = NewsSimple.fromEvents(response.value, null);
        }

        // For news results, paging and item placement are left to ListViewBinder.
        hasMore = ListViewBinder.loaderHasAtLeast(response, pageSize);
        ListViewBinder.applyListResult(listAdapter, response.resId, list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
        reload();
    }

    @Override
    protected void hideProgress() {
        super.hideProgress();
        // Also stops the load-more indicator and the swipe-refresh spinner.
        listAdapter.setLoading(false);
        binding.swipeRefresh.setRefreshing(false);
    }
}
