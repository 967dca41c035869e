/*
 * Shows livestreams, on-demand items, programs and a weekly course timetable on one screen with
 * three tab buttons, driven by feature flags read from the user session. onCreate either takes a
 * ready livestream list from the arguments or derives the filter flags, the poi filter string and
 * the back handler. onViewReady tints views, builds the adapters and starts loading.
 * loadLivestreams queues up to three list jobs under separate request ids, and
 * onGetLivestreamsEvent routes each result into livestreamsResult, merging combined parts and
 * redrawing once no loading flag is left set. The tab index decides whether refreshContent shows
 * the timetable pager, month and day pickers with livestreams, or a flat program list.
 */
package ui.livestreams;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.birbit.android.jobqueue.TagConstraint;

import com.google.android.material.tabs.TabLayout;

import app.session.UserSession;
import app.booking.CourseDayPagerAdapter;
import model.ItemKeyPair;
import app.binding.KursplanBinding;
import app.binding.LivestreamsBinding;
import de.lorletec.common.views.recyclerView.AutoWidthLayoutManager;
import de.lorletec.core.jobs.category.CategoryFavoriteJob;
import de.lorletec.core.jobs.course.CourseSchedulesJob;
import de.lorletec.core.jobs.livestreams.LivestreamJobs;
import de.lorletec.core.jobs.livestreams.WatchLivestreamJob;
import de.lorletec.core.model.courses.GetLivestreamsResult;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.adapters.LivestreamsDaysAdapter;
import de.lorletec.ui.livestreams.adapters.LivestreamsListAdapter;
import de.lorletec.ui.livestreams.adapters.LivestreamsMonthsAdapter;
import de.lorletec.ui.livestreams.model.DayModel;
import de.lorletec.ui.livestreams.model.LivestreamsFilterModel;
import de.mcshape.R;

import org.parceler.Parcels;
import core.requests.PrivacySettingsRequest;
import recycler.ColoredItemDecoration;
import recycler.RecyclerSelector;
import app.livestreams.schedule.DayModelGroup;
import app.core.ThemeColors;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.ReflectionUtils;
import app.ui.TintUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class LivestreamsFragment extends BaseBindingFragment<LivestreamsBinding> {

    /**
     * Item list shared by the livestream and program tabs. It is built once in setupList and
     * reused, and stays null when initViews returns early, which is why the event handlers check
     * it.
     */
    private LivestreamsListAdapter listAdapter;
    /**
     * Horizontal month picker over the DayModelGroup values of regularMonths; a selection fills
     * the day picker below it.
     */
    private RecyclerSelector<DayModelGroup, LivestreamsMonthsAdapter.LivestreamsMonthsViewHolder> monthsAdapter;
    /**
     * Day picker for the selected month; a selection filters the item list to that day.
     */
    private RecyclerSelector<DayModel, LivestreamsDaysAdapter.LivestreamsDaysViewHolder> daysAdapter;
    /**
     * Wraps listAdapter on binding.list so item clicks open the detail screen in preview mode.
     */
    private RecyclerSelector<Livestream, RecyclerSelector.BaseItemHolder<Livestream>> programsAdapter;
    /**
     * Each job family has its own random id, so incoming events can be routed with hasPermission
     * and queued jobs of one family can be cancelled by tag without touching the others.
     */
    private String programsRequestId = UUID.randomUUID().toString();
    private String onDemandRequestId = UUID.randomUUID().toString();
    private String regularRequestId = UUID.randomUUID().toString();
    private String coursesRequestId = UUID.randomUUID().toString();
    private CourseDayPagerAdapter pagerAdapter;
    /**
     * The data every view draws from. A non-combined result replaces it, combined parts are merged
     * into it, and it stays null until the first result unless the arguments supplied a list.
     */
    private GetLivestreamsResult livestreamsResult;
    /**
     * Bound to the same root view as binding and exposes the timetable pager and its day tabs.
     */
    private KursplanBinding tabsBinding;
    /**
     * Only created when no categoryId is set. It starts disabled and is switched on when a
     * category is opened from the list, so back returns to the program list instead of leaving the
     * screen.
     */
    private OnBackPressedCallback backCallback;
    /**
     * Guards livestreamsResult and resetPending while merging. Merges run on the main thread.
     */
    private final Object lock = new Object();
    /**
     * Each flag is set when its job is queued and cleared when its event arrives; loadLivestreams
     * also clears the livestream and on-demand flags when it cancels their jobs. The progress bar,
     * the empty message and the merge completion check all read them.
     */
    private AtomicBoolean loadingLivestreams = new AtomicBoolean();
    private AtomicBoolean loadingOnDemand = new AtomicBoolean();
    private AtomicBoolean loadingPrograms = new AtomicBoolean();
    /**
     * Feature flags filled by loadFilterState from the session; if any one is true, hasAnyFilter
     * returns true.
     */
    private boolean hasPoiFilterInUse;
    private boolean hasPoiFilter;
    private boolean hasCategoryFilter;
    private boolean hasLiveFilter;
    private boolean hasGfFilter;
    private boolean hasTagFilter;
    private boolean hasOnDemandFilter;
    /**
     * Set when the target tab argument is 3; the list passed in the arguments then goes into
     * onDemand, sorted by date, instead of regular.
     */
    private boolean onDemandOnly;
    /**
     * True when the arguments carried EXTRA_LIVESTREAMS; in that case nothing is loaded and the
     * given list is shown as it is.
     */
    private boolean fromLivestreamList;
    /**
     * True when only the hasGf, hasTag, hasLive or hasCategory flags are set and none of the poi
     * or on-demand flags are. The screen then loads programs alone and hides the timetable.
     */
    private boolean filterDisabled;
    /**
     * Whether the timetable tab and its courses frame are offered; it requires a non-empty
     * poiFilter.
     */
    private boolean hasCategoryAvailable;
    /**
     * comma separated list of poi ids
     */
    private String poiFilter;
    /**
     * The last filter returned by the filter screen; while it is null, livestreams, on-demand
     * items and programs are all loaded.
     */
    private LivestreamsFilterModel filterModel;
    /**
     * on this position in the list we opened the detail
     */
    private int lastPosition;
    /**
     * a full reload was started, the next merged result replaces the old one
     */
    private boolean resetPending;

    /**
     * if set only one category is fetched
     */
    private String categoryId;
    /**
     * course id from the arguments
     */
    private String courseId;

    /**
     * session and theme are read in onCreate and applyColors without null checks, so they have to
     * be assigned before those run.
     */
    UserSession session;

    ThemeColors theme;

    /**
     * tabIndex holds one of the TAB_ constants. targetTab comes from the arguments and is -1 when
     * absent; 2 forces program-only mode and 3 sets onDemandOnly.
     */
    private int tabIndex;
    private int targetTab;

    /**
     * Inflates the layout and wires the three tab buttons: livestreams leads to TAB_LIVESTREAMS,
     * onDemand to TAB_ONDEMAND (the program list) and schedule to TAB_TIMETABLE.
     */
    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = LivestreamsBinding.inflate(inflater, container, false);

        tabsBinding = KursplanBinding.bind(binding.getRoot());

        binding.searchButton.setOnClickListener(this::onFilterClicked);
        binding.livestreams.setOnClickListener(this::onRegularTabClicked);
        binding.onDemand.setOnClickListener(this::onProgramsTabClicked);
        binding.schedule.setOnClickListener(this::onOnDemandTabClicked);
    }

    /**
     * initViews builds the adapters before loadData queues the jobs whose result events write into
     * them.
     */
    @Override
    protected void onViewReady() {
        applyColors();
        initViews();
        loadData();
    }

    /**
     * With a logo-less theme, the progress bar and tab buttons take the theme colors; the schedule
     * button is tinted only when the timetable is offered. Otherwise only the swipe spinner is
     * colored, using the primary_dark resource.
     */
    protected void applyColors() {
        if (theme.hasNoLogo()) {
            session.context.applyPrimaryTint(getContext(), binding.progress);
            TintUtils.tintStateBackground(binding.livestreams, Color.WHITE, theme.accentColor);
            TintUtils.tintStateBackground(binding.onDemand, Color.WHITE, theme.accentColor);
            if (hasCategoryAvailable) {
                TintUtils.tintStateBackground(binding.schedule, Color.WHITE, theme.accentColor);
            }
            binding.swipeRefresh.setColorSchemeColors(theme.primaryColor);
        } else {
            binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark);
        }
    }

    /**
     * When the arguments carry a livestream list, the method returns before setupBackCallback and
     * loadFilterState. Every has* flag then stays false and backCallback stays null, so the screen
     * only displays the given list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("EXTRA_COURSE_ID");
            categoryId = bundle.getString("EXTRA_CATEGORY_ID");
            targetTab = bundle.getInt("EXTRA_TARGET_TAB", -1);
            if (targetTab == 3) {
                onDemandOnly = true;
            }
            if (bundle.containsKey("EXTRA_LIVESTREAMS")) {
                // initial livestreams are provided
                fromLivestreamList = true;
                ArrayList<Livestream> livestreams = Parcels.unwrap(bundle.getParcelable("EXTRA_LIVESTREAMS"));
                livestreamsResult = new GetLivestreamsResult();
                if (onDemandOnly) {
                    if (!EmptyUtils.isEmpty(livestreams)) {
                        // Sorts ascending by livestream_date. Collections.sort is stable, so
                        // entries that compareByDate treats as equal keep their input order.
                        Collections.sort(livestreams, (ls1, ls2) -> compareByDate(ls1, ls2));
                    }
                    livestreamsResult.onDemand = livestreams;
                } else {
                    livestreamsResult.setRegular(livestreams);
                }
                return;
            }
        }
        setupBackCallback();
        loadFilterState();
    }

    /**
     * Returns early when there is neither a given list nor any filter; no adapters are created
     * then. Program-only mode lands on the program tab. A given list lands on the livestream tab
     * and is drawn right away because no load follows, while a category lands on the program tab.
     */
    public void initViews() {
        updateControlVisibility();

        if (!fromLivestreamList && !hasAnyFilter()) {
            return;
        }
        if (targetTab == 2 || filterDisabled) {
            setupList();
            setTab(TAB_ONDEMAND);
        } else {
            setupList();

            if (fromLivestreamList) {
                setTab(TAB_LIVESTREAMS);
                refreshContent();
            } else if (!EmptyUtils.isEmpty(categoryId)) {
                setTab(TAB_ONDEMAND);
            }
        }
    }

    /**
     * With a categoryId, only that category's programs are loaded. Without one, a filter is
     * required and a given list must be absent; the timetable schedules are then requested before
     * the livestream jobs.
     */
    protected void loadData() {
        if (EmptyUtils.isEmpty(categoryId)) {
            if (!hasAnyFilter() || fromLivestreamList) {
                return;
            }
            loadExercises();
        }

        loadLivestreams();
    }

    /**
     * Requests page 1 of the course schedules with the poi filter string passed through setLocale;
     * this only happens when the timetable is offered.
     */
    private void loadExercises() {
        if (!hasCategoryAvailable) {
            return;
        }
        jobDispatcher.addJob(CourseSchedulesJob.newParams(coursesRequestId)
                .setPoiFilter(Boolean.TRUE)
                .setPage(1)
                .setLocale(poiFilter)
                .build());
    }

    /**
     * Builds poiFilter by prepending each poi entry to what is already there. Example: studioId
     * "s1" with both poi flags set gives "s1", then "poi::<A>,s1", then "poi::<B>,poi::<A>,s1",
     * where A and B are the two fixed ids in the order they are added.
     */
    private void loadFilterState() {
        // The first poi entry is used only when no courseId was passed.
        hasPoiFilterInUse = EmptyUtils.isEmpty(courseId) && session.hasFnLivestreams();
        hasPoiFilter = session.hasFnCompanyFitness();
        hasCategoryFilter = session.hasLesMillsBase();
        hasLiveFilter = session.hasLesMillsCycle();
        hasGfFilter = session.hasLesMillsGf();
        hasTagFilter = session.hasLesMillsFull();
        hasOnDemandFilter = session.hasLivestreamContent();

        poiFilter = "";
        if (hasOnDemandFilter) {
            poiFilter = !EmptyUtils.isEmpty(session.getSettings().studioId) ? session.getSettings().studioId : "";
        }

        if (hasPoiFilterInUse) {
            poiFilter = "poi::64df97ad-a7b1-4c67-84f6-b66fddc8187d" + (EmptyUtils.isEmpty(poiFilter) ? "" : "," + poiFilter);
        }

        if (hasPoiFilter) {
            poiFilter = "poi::c2f249dc-cb12-434f-84e7-4e91fdef5504" + (EmptyUtils.isEmpty(poiFilter) ? "" : "," + poiFilter);
        }

        // Example: hasTagFilter alone gives filterDisabled true, while hasTagFilter together with
        // hasPoiFilter gives false.
        if ((hasGfFilter || hasTagFilter || hasLiveFilter || hasCategoryFilter) && !hasPoiFilterInUse && !hasPoiFilter && !hasOnDemandFilter) {
            filterDisabled = true;
        } else {
            filterDisabled = false;
        }

        // Example: hasOnDemandFilter alone with an empty studioId leaves poiFilter empty, so the
        // timetable is not offered.
        if (targetTab == 2 || filterDisabled) {
            hasCategoryAvailable = false;
        } else {
            hasCategoryAvailable = !EmptyUtils.isEmpty(poiFilter);
        }
    }

    /**
     * Adapters and listeners are created only on the first call; setupContent runs on every call,
     * so a later call from the privacy event still resets the tab and the pager page.
     */
    private void setupList() {
        if (!fromLivestreamList && !hasAnyFilter()) {
            return;
        }
        if (listAdapter == null) {
            listAdapter = new LivestreamsListAdapter(getResources(), getContext(), theme, new LivestreamsListAdapter.LivestreamActionListener() {
                // Join and preview both record the row position for the refresh in
                // onActivityResult; the two differ only in the boolean passed to the detail
                // screen.
                @Override
                public void onJoinClick(Livestream item, int position, View view) {
                    lastPosition = position;
                    LivestreamDetailActivity.startFromFragment(LivestreamsFragment.this, item, true);
                }

                // Queued under the fragment's requestId; onLivestreamWatched reacts to the
                // resulting event.
                @Override
                public void onWatchedToggled(Livestream item, boolean watched) {
                    jobDispatcher.addJob(new WatchLivestreamJob(item._id, watched, requestId));
                }

                @Override
                public void onPreviewClick(Livestream item, int position, View view) {
                    lastPosition = position;
                    LivestreamDetailActivity.startFromFragment(LivestreamsFragment.this, item, false);
                }

                // The favorite mode is taken from item.isFavorite, 1 when it is set and 0
                // otherwise; the favorite argument is not read.
                @Override
                public void onFavoriteToggled(Livestream item, boolean favorite) {
                    if (item.isFavorite) {
                        jobDispatcher.addJob(new CategoryFavoriteJob(item._id, 1, null, requestId));
                    } else {
                        jobDispatcher.addJob(new CategoryFavoriteJob(item._id, 0, null, requestId));
                    }
                }

                // Back handling is armed only while no filter is active.
                @Override
                public void onCategoryOpened() {
                    if (backCallback != null && filterModel == null) {
                        backCallback.setEnabled(true);
                    }
                }
            });

            // The month bar uses an auto-width horizontal layout; its divider color follows the
            // theme accent, or the primary resource color when a logo is present.
            AutoWidthLayoutManager layoutManager = new AutoWidthLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            monthsAdapter = new RecyclerSelector<>(binding.months, new LivestreamsMonthsAdapter(getContext(), theme), false, false, layoutManager);

            if (theme.hasNoLogo()) {
                binding.months.addItemDecoration(new ColoredItemDecoration(getContext(), theme.accentColor));
            } else {
                binding.months.addItemDecoration(new ColoredItemDecoration(getContext(), ContextCompat.getColor(getContext(), R.color.primary)));
            }

            monthsAdapter.init();
            monthsAdapter.setOnItemClickListener(this::onMonthSelected);

            daysAdapter = new RecyclerSelector<>(binding.days, new LivestreamsDaysAdapter(theme), false, false);
            daysAdapter.init();
            daysAdapter.setOnItemClickListener(this::onDaySelected);

            programsAdapter = new RecyclerSelector<>(binding.list, listAdapter, false);
            programsAdapter.setOnItemClickListener(this::onProgramSelected);
            programsAdapter.init();

            // The swipe spinner is dismissed at once and the progress bar shows the reload
            // instead. The timetable tab reloads schedules, and both list tabs reload livestreams.
            binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    binding.swipeRefresh.setRefreshing(false);

                    switch (tabIndex) {
                        case TAB_TIMETABLE:
                            loadExercises();
                            break;
                        case TAB_LIVESTREAMS:
                        case TAB_ONDEMAND:
                            loadLivestreams();
                    }
                }
            });
        }
        setupContent();
    }

    /**
     * A category screen keeps its program tab. Without a timetable the livestream tab is chosen;
     * otherwise the timetable tab is chosen and the pager is created once.
     */
    private void setupContent() {
        if (!EmptyUtils.isEmpty(categoryId)) {
            return;
        }

        if (!hasCategoryAvailable) {
            setTab(TAB_LIVESTREAMS);
            return;
        }

        setTab(TAB_TIMETABLE);
        if (pagerAdapter == null) {
            pagerAdapter = new CourseDayPagerAdapter(getChildFragmentManager(), getResources(), null, false);
            tabsBinding.kursplanPager.setOffscreenPageLimit(8);
            tabsBinding.kursplanPager.setAdapter(pagerAdapter);
            tabsBinding.kursplanTabs.setupWithViewPager(tabsBinding.kursplanPager);
            tabsBinding.kursplanPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsBinding.kursplanTabs));
        }

        // Joda numbers days Monday=1 to Sunday=7, so Monday opens page 0 and Sunday opens page 6.
        tabsBinding.kursplanPager.setCurrentItem(DateTime.now().getDayOfWeek() - 1);
        refreshContent();
    }

    /**
     * Request code 241 carries a watched flag back from the detail screen, and 246 carries a
     * filter back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 241) {
            if (data != null && data.hasExtra("EXTRA_WATCHED")) {
                boolean watched = data.getBooleanExtra("EXTRA_WATCHED", false);
                String livestreamId = data.getStringExtra("EXTRA_ID");
                listAdapter.updateWatched(livestreamId, watched);
            } else {
                // Without a watched extra, only the row recorded at lastPosition is redrawn.
                if (lastPosition >= 0) {
                    listAdapter.notifyItemChanged(lastPosition);
                }
            }
        } else if (requestCode == 246) {
            if (data == null) {
                return;
            }

            LivestreamsFilterModel filter = Parcels.unwrap(data.getParcelableExtra("EXTRA_FILTER"));
            // An unchanged filter reloads nothing. A null filter never counts as unchanged, so it
            // clears filterModel and triggers a full reload.
            if (filter != null && filter.equals(filterModel)) {
                return;
            }
            filterModel = filter;

            // update basic ui
            if (filterModel != null) {
                // With a filter, only one of the two list buttons remains visible: the livestream
                // button for livestream or on-demand filters, and the onDemand button for
                // programs.
                binding.div1.setVisibility(View.GONE);
                if (filterModel.loadLivestreams || filterModel.loadOnDemand) {
                    binding.livestreams.setVisibility(View.VISIBLE);
                    binding.onDemand.setVisibility(View.GONE);
                } else {
                    binding.livestreams.setVisibility(View.GONE);
                    binding.onDemand.setVisibility(View.VISIBLE);
                }
            }

            if (filterModel != null) {
                // Livestream and on-demand filters both show the livestream tab, because on-demand
                // results are merged into the regular list.
                if (filterModel.loadLivestreams) {
                    setTab(TAB_LIVESTREAMS);
                    disableBackCallback();
                } else if (filterModel.loadOnDemand) {
                    setTab(TAB_LIVESTREAMS);
                    disableBackCallback();
                } else if (filterModel.loadPrograms) {
                    setTab(TAB_ONDEMAND);
                }
            }
            // The reload is asynchronous, so refreshContent first redraws the current result and
            // the merged data follows later.
            loadLivestreams();
            refreshContent();
        }
    }

    /**
     * The callback is registered with this fragment as lifecycle owner. A back press disables it
     * and, on the program tab, redraws the full program list.
     */
    private void setupBackCallback() {
        if (EmptyUtils.isEmpty(categoryId)) {
            backCallback = new OnBackPressedCallback(false) {
                @Override
                public void handleOnBackPressed() {
                    disableBackCallback();
                    if (tabIndex == TAB_ONDEMAND) {
                        updateLivestreamsView(true);
                    }
                }
            };
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    private void disableBackCallback() {
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    /**
     * A null item or a null date compares as equal to anything, so sorting never throws on missing
     * dates.
     */
    private static int compareByDate(Livestream ls1, Livestream ls2) {
        if (ls1 == null || ls2 == null) {
            return 0;
        }
        if (ls1.livestream_date == null || ls2.livestream_date == null) {
            return 0;
        }
        return ls1.livestream_date.compareTo(ls2.livestream_date);
    }

    private void onMonthSelected(DayModelGroup dayModelGroup, int position, View view,
                                 RecyclerView.ViewHolder viewHolder) {
        showDays(dayModelGroup.getDayModels());
    }

    private void onDaySelected(DayModel dayModel, int position, View view,
                               RecyclerView.ViewHolder viewHolder) {
        // -1 tells showDayLivestreams not to scroll the day picker.
        showDayLivestreams(dayModel, -1);
    }

    private void onProgramSelected(Livestream livestream, int position, View view, RecyclerView.ViewHolder viewHolder) {
        LivestreamDetailActivity.startFromFragment(this, livestream, false);
    }

    private void onFilterClicked(View view) {
        openFilterActivity();
    }

    private void onRegularTabClicked(View view) {
        selectRegularTab();
    }

    /**
     * The onDemand button opens TAB_ONDEMAND, which shows the program list.
     */
    private void onProgramsTabClicked(View view) {
        selectProgramsTab();
    }

    /**
     * The schedule button opens TAB_TIMETABLE.
     */
    private void onOnDemandTabClicked(View view) {
        selectOnDemandTab();
    }

    /**
     * Every request asks for active entries with their parent populated, a trimmed field list,
     * sorted by livestream_date, starting at page 0. A category request loads only that category's
     * programs. Otherwise the filter and courseId are applied and the result is split over up to
     * three combined jobs. Example: with filterModel null, three jobs are queued and all three
     * flags are set.
     */
    private void loadLivestreams() {
        if (!hasAnyFilter()) {
            return;
        }

        LivestreamJobs.LivestreamsListParams allParams = LivestreamJobs.newListParams(requestId)
                .active(true);
        allParams.populate("parent", true)
                .lean()
                .fields("project,status,parent.title,parent.desc,parent.desc_short,parent.media," +
                        "parent.media.thumb.cloudinary_id," +
                        "parent.media.thumb.cloudinary_name," +
                        "parent.media.thumb.width," +
                        "parent.media.thumb.height," +
                        "refId,livestream_date,pusher_channels," +
                        "media.videos.cloudinary_id," +
                        "media.videos.cloudinary_name," +
                        "media.videos.duration")
                .sort("livestream_date")
                .page(0);

        boolean mergeNeeded = true;
        if (!EmptyUtils.isEmpty(categoryId)) {
            allParams.category(categoryId)
                    .loadLivestreams(false)
                    .loadOnDemand(false)
                    .loadCourses(false)
                    .loadPrograms(true)
                    .requestId(programsRequestId);
            mergeNeeded = false;
        } else {
            // Makes the first merged part discard the previous result instead of appending to it.
            resetPending = true;
            // Cancelling queued jobs of both families and clearing their flags keeps an earlier
            // load from holding up the merge completion check.
            jobDispatcher.cancel(null, TagConstraint.ANY, regularRequestId);
            jobDispatcher.cancel(null, TagConstraint.ANY, onDemandRequestId);
            loadingLivestreams.set(false);
            loadingOnDemand.set(false);
            allParams
                    .loadPrograms(true)
                    .filtered()
                    .filter(filterModel)
                    .course(courseId);
        }
        jobDispatcher.cancel(null, TagConstraint.ANY, programsRequestId);
        if (mergeNeeded) {

            // Program-only mode queues a single job with no combine call; its event replaces
            // livestreamsResult as a whole.
            if (targetTab == 2 || filterDisabled) {
                loadingPrograms.set(true);
                jobDispatcher.addJob(allParams
                        .loadLivestreams(false)
                        .loadOnDemand(false)
                        .requestId(programsRequestId)
                        .build());
            } else {
                // combine marks each job below as one part of a merged result, which
                // onGetLivestreamsEvent checks through params.combined.
                allParams.combine(true);

                if (filterModel == null || filterModel.loadLivestreams) {
                    loadingLivestreams.set(true);
                    jobDispatcher.addJob(allParams
                            .loadLivestreams(true)
                            .loadOnDemand(false)
                            .loadPrograms(false)
                            .requestId(regularRequestId)
                            .build());
                }

                if (filterModel == null || filterModel.loadOnDemand) {
                    loadingOnDemand.set(true);
                    // Each later job is built from allParams.clone() before its load flags are
                    // changed.
                    jobDispatcher.addJob(allParams.clone()
                            .loadLivestreams(false)
                            .loadOnDemand(true)
                            .loadPrograms(false)
                            .requestId(onDemandRequestId)
                            .build());
                }

                if (filterModel == null || filterModel.loadPrograms) {
                    loadingPrograms.set(true);
                    jobDispatcher.addJob(allParams.clone()
                            .loadLivestreams(false)
                            .loadOnDemand(false)
                            .loadPrograms(true)
                            .requestId(programsRequestId)
                            .build());
                }
            }
        } else {
            // Category mode queues one job without calling combine.
            loadingPrograms.set(true);
            jobDispatcher.addJob(allParams.requestId(programsRequestId)
                    .build());
        }
        // Shows the progress bar according to the flags that were just set, for the current tab.
        updateActionButtons();
    }

    /**
     * The timetable tab only arranges the pager views; the livestream tab draws months and days,
     * and the program tab draws the flat program list.
     */
    private void refreshContent() {
        switch (tabIndex) {
            case TAB_TIMETABLE:
                showLoading();
                break;
            case TAB_LIVESTREAMS:
                updateLivestreamsView(false);
                break;
            case TAB_ONDEMAND:
                updateLivestreamsView(true);
        }
    }

    /**
     * Pressing the tab that is already shown does nothing; otherwise the tab switches and the
     * content is redrawn.
     */
    private void selectRegularTab() {
        if (tabIndex == TAB_LIVESTREAMS) {
            return;
        }
        setTab(TAB_LIVESTREAMS);
        refreshContent();
    }

    /**
     * Despite its name, this switches to the timetable tab.
     */
    private void selectOnDemandTab() {
        if (tabIndex == TAB_TIMETABLE) {
            return;
        }
        setTab(TAB_TIMETABLE);
        refreshContent();
    }

    private void selectProgramsTab() {
        if (tabIndex == TAB_ONDEMAND) {
            return;
        }
        setTab(TAB_ONDEMAND);
        refreshContent();
    }

    /**
     * Only updates state, button selection and the progress bar; callers redraw the content
     * through refreshContent.
     */
    private void setTab(int index) {
        tabIndex = index;
        updateTabSelection();
        updateActionButtons();
    }

    /**
     * Removes the back callback from the dispatcher and drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    /**
     * Delivered on the main thread, so merging does not race the UI reading the result; UI work
     * goes through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLivestreamsEvent(LivestreamJobs.LivestreamsLoadedEvent event) {
        // Events with none of the three request ids are ignored. The matching loading flag is
        // cleared before the merge, so the last part to arrive finds all flags clear. Example:
        // regular, on-demand and program parts arrive in that order; the first part replaces the
        // old result because of resetPending, the second is appended, and the third sets programs
        // and triggers the redraw.
        if (event.hasPermission(programsRequestId)) {
            loadingPrograms.set(false);
        } else if (event.hasPermission(regularRequestId)) {
            loadingLivestreams.set(false);
        } else if (event.hasPermission(onDemandRequestId)) {
            loadingOnDemand.set(false);
        } else {
            return;
        }

        // On error the data stays unchanged and only the progress bar is updated.
        if (event.checkError(getActivity())) {
            getActivity().runOnUiThread(this::updateActionButtons);
            return;
        }

        LivestreamJobs.LivestreamsListParams params = event.params;
        if (!params.combined) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    livestreamsResult = event.value;
                    refreshContent();
                    updateActionButtons();
                }
            });
            return;
        }

        if (params.withLivestreams) {
            mergeLivestreams(event.value, false);
        } else if (params.withOnDemand) {
            // On-demand items are copied into regular so that they merge into the same list and
            // month groups as livestreams.
            event.value.setRegular(event.value.onDemand);
            mergeLivestreams(event.value, false);
        } else if (params.withPrograms) {
            mergeLivestreams(event.value, true);
        }
    }

    /**
     * Combines one job's part into livestreamsResult. A pending reset first drops the old result,
     * and the first part that follows is adopted as it is. Later program parts replace programs,
     * while regular parts are appended and their month groups are merged by month key.
     */
    private void mergeLivestreams(final GetLivestreamsResult data, final boolean programsOnly) {
        synchronized (lock) {
            if (resetPending) {
                resetPending = false;
                livestreamsResult = null;
            }
            if (livestreamsResult == null) {
                livestreamsResult = data;
                // A program part that arrives first is drawn right away, without waiting for the
                // other parts.
                if (programsOnly) {
                    data.programs = data.programs;
                    getActivity().runOnUiThread(() -> onLivestreamsLoaded());
                    return;
                }
            } else {
                // Program parts return before the completion check below, so they never trigger
                // onLivestreamsMerged.
                if (programsOnly) {
                    livestreamsResult.programs = data.programs;
                    getActivity().runOnUiThread(() -> onProgramsLoaded());
                    return;
                } else {
                    List<Livestream> result = data.regular;
                    if (result != null) {
                        List<Livestream> existing = livestreamsResult.regular;
                        if (existing == null) {
                            livestreamsResult.regular = result;
                        } else {
                            existing.addAll(result);
                        }
                    }
                    TreeMap<Date, DayModelGroup> groupResult = data.regularMonths;
                    if (groupResult != null) {
                        if (livestreamsResult.regularMonths == null) {
                            livestreamsResult.regularMonths = groupResult;
                        } else {
                            // Example: the existing groups for Jan and Feb meet incoming groups
                            // for Feb and Mar. Mar is inserted, and the days of the incoming Feb
                            // group are passed to mergeDays on the existing one.
                            for (Map.Entry<Date, DayModelGroup> monthGroup : groupResult.entrySet()) {
                                Date key = monthGroup.getKey();
                                DayModelGroup value = monthGroup.getValue();
                                DayModelGroup current = livestreamsResult.regularMonths.get(key);
                                if (current == null) {
                                    livestreamsResult.regularMonths.put(key, value);
                                } else {
                                    current.mergeDays(value.days);
                                }
                            }
                        }
                    }
                }
            }
            // Redraws only when no livestream, on-demand or program job is still pending.
            if (!loadingLivestreams.get() && !loadingOnDemand.get() && !loadingPrograms.get()) {
                getActivity().runOnUiThread(() -> onLivestreamsMerged());
            }
        }
    }

    private void onLivestreamsMerged() {
        refreshContent();
        updateActionButtons();
    }

    private void onLivestreamsLoaded() {
        refreshContent();
        updateActionButtons();
    }

    private void onProgramsLoaded() {
        refreshContent();
        updateActionButtons();
    }

    /**
     * Only events for coursesRequestId count. The progress bar is updated first, and when
     * showToast returns true the pager receives no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesListEvent(ItemKeyPair event) {
        if (!event.hasPermission(coursesRequestId)) {
            return;
        }
        updateActionButtons();

        if (event.showToast(getContext())) {
            return;
        }

        pagerAdapter.setData(event.value, true);
    }

    /**
     * A true result from checkPermission skips the event. Otherwise the row is updated and the
     * activity result is set to the current list, using the regular list when a given
     * non-on-demand list is shown and the adapter's items in every other case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivestreamWatched(WatchLivestreamJob.LivestreamWatchedEvent event) {
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }
        if (listAdapter != null) {
            listAdapter.updateWatched(event.livestreamId, event.watched);
        }
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("EXTRA_LIVESTREAMS", Parcels.wrap(fromLivestreamList && !onDemandOnly
                ? livestreamsResult.regular : listAdapter.getItems()));
        activity.setResult(Activity.RESULT_OK, data);
    }

    /**
     * Mode 0 is passed to the adapter as favorite true, and any other mode as false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteCategory(CategoryFavoriteJob.FavoriteRequest event) {
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }
        if (listAdapter != null) {
            listAdapter.updateFavorite(event.categoryId, event.mode == 0);
        }
    }

    /**
     * The sticky event is removed at once so it is handled only one time. When messages or likes
     * are allowed, the flags are recomputed and the views, tabs and data are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProfileUpdatedOnServerEvent(PrivacySettingsRequest event) {
        sessionManager.removeStickyEvent(event);
        if (event.hasCause()) {
            return;
        }
        if (event.allowMessages || event.allowLikes) {
            loadFilterState();
            updateControlVisibility();
            setupList();
            updateTabSelection();
            loadData();
        }
    }

    /**
     * A category screen shows the list alone. With a filter, the tab buttons and pickers are
     * shown. With a given list, only the list is shown; otherwise the empty text appears unless a
     * load is still running. The livestream button is then anchored to the parent start or placed
     * after div1, depending on whether the timetable is offered.
     */
    private void updateControlVisibility() {
        if (!EmptyUtils.isEmpty(categoryId)) {
            binding.noLivestreams.setVisibility(View.GONE);
            binding.livestreams.setVisibility(View.GONE);
            binding.searchButton.setVisibility(View.GONE);
            binding.onDemand.setVisibility(View.GONE);
            binding.schedule.setVisibility(View.GONE);
            binding.div1.setVisibility(View.GONE);
            binding.div2.setVisibility(View.GONE);
            binding.div3.setVisibility(View.GONE);
            binding.months.setVisibility(View.GONE);
            binding.days.setVisibility(View.GONE);
            binding.coursesFrame.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            return;
        }

        if (hasAnyFilter()) {
            binding.noLivestreams.setVisibility(View.GONE);
            binding.livestreams.setVisibility(View.VISIBLE);
            binding.onDemand.setVisibility(View.VISIBLE);
            binding.schedule.setVisibility(View.VISIBLE);

            binding.div1.setVisibility(View.VISIBLE);
            binding.div2.setVisibility(View.VISIBLE);

            binding.months.setVisibility(View.VISIBLE);
            binding.days.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.VISIBLE);
        } else {
            if (fromLivestreamList) {
                binding.noLivestreams.setVisibility(View.GONE);
                binding.list.setVisibility(View.VISIBLE);
                binding.div3.setVisibility(View.GONE);
                binding.searchButton.setVisibility(View.GONE);

                if (!onDemandOnly) {
                    // Removes the gap above the month bar that is kept for hidden views.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.months.getLayoutParams();
                    params.goneTopMargin = 0;
                    binding.months.setLayoutParams(params);
                }
            } else {
                if (!loadingLivestreams.get() && !loadingPrograms.get()) {
                    binding.noLivestreams.setVisibility(View.VISIBLE);
                }
                binding.list.setVisibility(View.GONE);
            }

            binding.div1.setVisibility(View.GONE);
            binding.livestreams.setVisibility(View.GONE);
            binding.onDemand.setVisibility(View.GONE);
            binding.schedule.setVisibility(View.GONE);
            binding.div2.setVisibility(View.GONE);

            binding.months.setVisibility(View.GONE);
            binding.days.setVisibility(View.GONE);
            binding.swipeRefresh.setEnabled(false);
        }

        boolean changed;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.livestreams.getLayoutParams();
        if (!hasCategoryAvailable) {
            binding.coursesFrame.setVisibility(View.GONE);
            binding.schedule.setVisibility(View.GONE);
            binding.div1.setVisibility(View.GONE);

            changed = false;
            if (targetTab == 2 || filterDisabled) {
                binding.livestreams.setVisibility(View.GONE);
                binding.searchButton.setVisibility(View.GONE);
            }
            if (params.startToEnd != ConstraintSet.UNSET) {
                params.startToEnd = ConstraintSet.UNSET;
                changed = true;
            }
            if (params.startToStart != ConstraintSet.PARENT_ID) {
                params.startToStart = ConstraintSet.PARENT_ID;
                changed = true;
            }
        } else {
            binding.coursesFrame.setVisibility(View.VISIBLE);
            binding.schedule.setVisibility(View.VISIBLE);
            binding.div1.setVisibility(View.VISIBLE);

            changed = false;
            if (params.startToEnd != R.id.div1) {
                params.startToEnd = R.id.div1;
                changed = true;
            }
            if (params.startToStart != ConstraintSet.UNSET) {
                params.startToStart = ConstraintSet.UNSET;
                changed = true;
            }
        }

        // Layout params are reapplied only when a constraint actually changed, which avoids an
        // extra layout pass.
        if (changed) {
            binding.livestreams.setLayoutParams(params);
        }
    }

    /**
     * The selected state drives the state backgrounds that applyColors tints.
     */
    private void updateTabSelection() {
        switch (tabIndex) {
            case TAB_LIVESTREAMS:
                binding.schedule.setSelected(false);
                binding.livestreams.setSelected(true);
                binding.onDemand.setSelected(false);
                break;
            case TAB_ONDEMAND:
                binding.schedule.setSelected(false);
                binding.livestreams.setSelected(false);
                binding.onDemand.setSelected(true);
                break;
            case TAB_TIMETABLE:
                binding.schedule.setSelected(true);
                binding.livestreams.setSelected(false);
                binding.onDemand.setSelected(false);
                break;
        }
    }

    /**
     * The program tab follows the program flag, and the livestream tab follows either the
     * livestream or the on-demand flag. The timetable never shows the progress bar here.
     */
    private void updateActionButtons() {
        switch (tabIndex) {
            case TAB_ONDEMAND:
                binding.progress.setVisibility(loadingPrograms.get() ? View.VISIBLE : View.GONE);
                break;
            case TAB_LIVESTREAMS:
            case 3:
                binding.progress.setVisibility(loadingLivestreams.get() || loadingOnDemand.get() ? View.VISIBLE : View.GONE);
                break;
            case TAB_TIMETABLE:
                binding.progress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The filter screen is looked up by class name through reflection; if the lookup returns null,
     * the button does nothing. It receives the current filter and the two flags that decide which
     * options it offers.
     */
    private void openFilterActivity() {
        Method startMethod = ReflectionUtils.getMethod("de.lorletec.ui.livestreams.LivestreamsFilterActivity", "start",
                new Class[]{Fragment.class, LivestreamsFilterModel.class, boolean.class, boolean.class});
        if (startMethod != null) {
            ReflectionUtils.invokeStatic(startMethod, this, filterModel, hasOnDemandFilter, hasPoiFilterInUse);
        }
    }

    /**
     * Values stored in tabIndex.
     */
    private static final int TAB_TIMETABLE = 0;
    private static final int TAB_LIVESTREAMS = 1;
    private static final int TAB_ONDEMAND = 2;

    /**
     * Used for the timetable tab. It hides the pickers and swipe layout, shows the courses frame
     * and disables back handling.
     */
    private void showLoading() {
        disableBackCallback();

        binding.noLivestreams.setVisibility(View.GONE);
        binding.list.setVisibility(View.VISIBLE);
        binding.coursesFrame.setVisibility(View.VISIBLE);

        binding.months.setVisibility(View.GONE);
        binding.days.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(View.GONE);
    }

    private void showEmpty() {
        // The empty text appears only when no job is pending, so it does not flash while a load
        // runs.
        if (!loadingPrograms.get() && !loadingOnDemand.get() && !loadingLivestreams.get()) {
            binding.noLivestreams.setText(R.string.no_livestreams);
            binding.noLivestreams.setVisibility(View.VISIBLE);
        }
        binding.months.setVisibility(View.GONE);
        binding.days.setVisibility(View.GONE);
        binding.list.setVisibility(View.GONE);
    }

    /**
     * An already selected day wins wherever it is in the list. Otherwise today is chosen, or else
     * the last earlier day seen before reaching today. Example: days 3, 5 and 9 with today being 7
     * selects day 5 at index 1; with today being 2 none match, and the first day is chosen with no
     * scroll.
     */
    private void showDays(Collection<DayModel> dayModels) {
        if (EmptyUtils.isEmpty(dayModels)) {
            showEmpty();
            return;
        }

        binding.noLivestreams.setVisibility(View.GONE);

        binding.list.setVisibility(View.VISIBLE);
        binding.days.setVisibility(View.VISIBLE);

        daysAdapter.setItems(new ArrayList<>(dayModels));

        // Clearing the time lets today compare equal to a day's midnight dateDay.
        Calendar today = Calendar.getInstance();
        DateTimeUtils.clearTime(today);
        Date todayDate = today.getTime();
        List<DayModel> currentDays = daysAdapter.getItems();

        DayModel selectNext = null;
        int nextIndex = -1;
        boolean doneSearching = false;

        for (int i = 0; i < currentDays.size(); i++) {
            DayModel d = currentDays.get(i);
            if (d.selected) {
                showDayLivestreams(d, i);
                return;
            }
            // pick selection if we didn't find something already
            if (!doneSearching) {
                if (d.dateDay.equals(todayDate)) {
                    selectNext = d;
                    nextIndex = i;
                    doneSearching = true;
                } else if (d.dateDay.before(todayDate)) {
                    selectNext = d;
                    nextIndex = i;
                }
            }
        }

        if (selectNext != null) {
            selectNext.selected = true;
            showDayLivestreams(selectNext, nextIndex);
            return;
        }

        DayModel day = daysAdapter.getItems().get(0);
        day.selected = true;
        showDayLivestreams(day, -1);
    }

    /**
     * Uses the same choice as showDays at month level, comparing flagged instead of selected and
     * using the start of the current month. When no month matches, the first item in the months
     * adapter is chosen.
     */
    private void showMonths(TreeMap<Date, DayModelGroup> monthsGroup) {
        if (EmptyUtils.isEmpty(monthsGroup)) {
            showEmpty();
            return;
        }

        binding.months.setVisibility(View.VISIBLE);
        // Clears the old month views before the adapter receives the new groups.
        binding.months.removeAllViews();

        ((LivestreamsMonthsAdapter) monthsAdapter.adapter).updateMonths(monthsGroup);

        Calendar today = Calendar.getInstance();
        DateTimeUtils.clearToMonthStart(today);
        Date todayDate = today.getTime();

        DayModelGroup selectNext = null;
        boolean doneSearching = false;
        for (DayModelGroup l : monthsGroup.values()) {
            if (l.flagged) {
                showDays(l.getDayModels());
                return;
            }
            // pick selection if we didn't find something already
            if (!doneSearching) {
                if (l.month.equals(todayDate)) {
                    selectNext = l;
                    doneSearching = true;
                } else if (l.month.before(todayDate)) {
                    selectNext = l;
                }
            }
        }
        if (selectNext != null) {
            selectNext.flagged = true;
            showDays(selectNext.getDayModels());
            return;
        }

        DayModelGroup month = monthsAdapter.getItems().get(0);
        month.flagged = true;
        showDays(month.getDayModels());
    }

    /**
     * The livestream tab filters regular by the day and scrolls the day picker only for an index
     * above 0, and the program tab filters programs. The timetable tab leaves the list unchanged.
     */
    private void showDayLivestreams(DayModel dayModel, int scrollPosition) {
        switch (tabIndex) {
            case TAB_LIVESTREAMS:
                if (scrollPosition > 0) {
                    daysAdapter.scrollTo(scrollPosition);
                }
                listAdapter.setItems(filterByDay(livestreamsResult.regular, dayModel));
                break;
            case TAB_ONDEMAND:
                listAdapter.setItems(filterByDay(livestreamsResult.programs, dayModel));
                break;
        }
    }

    /**
     * The parameter selects the flat program list, while the field this.onDemandOnly selects the
     * given on-demand list. A null result goes through showMonths(null), which shows the empty
     * state.
     */
    private void updateLivestreamsView(boolean onDemandOnly) {
        binding.coursesFrame.setVisibility(View.GONE);

        binding.swipeRefresh.setVisibility(View.VISIBLE);
        binding.noLivestreams.setVisibility(View.GONE);
        binding.list.setVisibility(View.VISIBLE);

        if (tabIndex == TAB_ONDEMAND) {
            binding.months.setVisibility(View.GONE);
            binding.days.setVisibility(View.GONE);
        } else {
            binding.months.setVisibility(View.VISIBLE);
            binding.days.setVisibility(View.VISIBLE);
        }

        if (livestreamsResult == null) {
            showMonths(null);
            return;
        }

        if (onDemandOnly) {
            if (EmptyUtils.isEmpty(livestreamsResult.programs)) {
                showEmpty();
                return;
            }
            binding.noLivestreams.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            listAdapter.setItems(livestreamsResult.programs);
            return;
        }

        if (this.onDemandOnly) {
            binding.noLivestreams.setVisibility(View.GONE);
            binding.months.setVisibility(View.GONE);
            binding.days.setVisibility(View.GONE);
            listAdapter.setItems(livestreamsResult.onDemand);
            return;
        }

        showMonths(livestreamsResult.regularMonths);
    }

    /**
     * @return true if any filter is available
     */
    private boolean hasAnyFilter() {
        // Stays false for a screen opened with a given list, because loadFilterState is skipped
        // then.
        return hasPoiFilterInUse || hasOnDemandFilter || hasPoiFilter
                || hasCategoryFilter || hasLiveFilter || hasGfFilter || hasTagFilter;
    }

    /**
     * Returns null for empty input rather than an empty list, and otherwise keeps the items whose
     * livestream_date_day equals the given day.
     */
    private List<Livestream> filterByDay(List<Livestream> programs, DayModel day) {
        if (EmptyUtils.isEmpty(programs)) {
            return null;
        }
        List<Livestream> result = new ArrayList<>();
        for (Livestream l : programs) {
            if (l.livestream_date_day.equals(day)) {
                result.add(l);
            }
        }
        return result;
    }
}
