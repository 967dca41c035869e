package de.lorletec.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import activity.ActivityCategory;
import ads.AdManager;
import app.auth.AuthDataStore;
import app.binding.CommentInputBinding;
import app.binding.FragmentHomeBinding;
import app.binding.HomeScreenBinding;
import app.core.LocaleManager;
import app.core.ThemeColors;
import app.feed.WoymSelectionListener;
import app.feed2.ListViewBinder;
import app.feed2.WebUrls;
import app.promo.DisplayLocation;
import app.requests.UserActivityListRequest;
import app.session.UserSession;
import app.settings.AppSettings;
import app.stream2.NewsListAdapter;
import app.stream2.TimelinePagerAdapter;
import app.timeline.TimelineCallbacks;
import app.timeline.TimelineController;
import app.timeline.WoymForwarder;
import app.ui.importing.ImportFrameController;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import callbacks.AdHost;
import content.loader.ContentLoader;
import content.loader.HomeFeedPresenter;
import content.loader.ResultStore;
import de.lorletec.AppConfig;
import de.lorletec.common.views.viewpager2.TabLayoutAuto2;
import de.lorletec.api.model.AdResult;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.course.CourseSchedulesJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.profile.BodyScanListJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.gyms.GymFavoritesFragment;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;
import image.ImageSize;
import model.ItemKeyPair;
import news.NewsListRequest;
import recycler.RecyclerSelector;
import store.AppPreferences;
import types.ActivityTypeProvider;
import userprofile.FlexConfig;
import userprofile.UserProfile2;

/**
 * The home tab of the main screen: ads, the menu and tile buttons, the home gym's course plan,
 * this week's workouts with the body check, the workout import frame, live classes, challenges,
 * the home news and, below them, the timelines. Each block is refreshed on its own when
 * MainActivity reports a change; reload refreshes them all.
 */
public class HomeFragment extends BaseBindingFragment<FragmentHomeBinding> implements AdHost, WoymSelectionListener, TimelineCallbacks {

    // news pages hold 10 items; a full page means another may follow
    private static final int NEWS_PAGE_SIZE = 10;

    // request code ImportActivity answers with; MainActivity hands it on to this fragment
    private static final int REQUEST_IMPORT = 257;

    public WebUrls webUrls;
    public ResultStore resultStore;
    public AppSettings settings;
    public AppPreferences prefs;
    public UserSession session;
    public HomeFeedPresenter feedPresenter;
    public AuthDataStore authDataStore;
    public AdManager adManager;

    private HomeScreenBinding screen;
    private CommentInputBinding commentBinding;
    private TimelinePagerAdapter pagerAdapter;
    private ImportFrameController importFrame;
    /**
     * Set once the pager has its adapter; the selection that attaching fires consumes it, so that
     * one does not hide the keyboard.
     */
    private boolean tabsReady;
    private RecyclerSelector<NewsSimple, NewsListAdapter.NewsViewHolder> newsSelector;
    private ImageSize newsImageSize;

    // one request id per block, so each handler only takes its own results
    private final String newsRequestId = requestId + "_news";
    private final String coursesRequestId = requestId + "_courses";
    private final String activitiesRequestId = requestId + "_activities";
    private final String bodyRequestId = requestId + "_body";

    private boolean hasMoreNews = true;
    private boolean hasBodyScans;
    private boolean hasBodychecks;

    // --------------------------------------------

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // the dashboard sits inside the scroll view
        View content = inflater.inflate(R.layout.home_screen, binding.scrollView, false);
        binding.scrollView.addView(content);
        screen = HomeScreenBinding.bind(content);
        commentBinding = CommentInputBinding.bind(binding.getRoot());
    }

    @Override
    protected void onViewReady() {
        int height = ViewUtils.getDimension(getResources(), R.dimen.home_screen_news_height);
        newsImageSize = new ImageSize(0, height);

        newsSelector = new RecyclerSelector<>(screen.newsList, new NewsListAdapter(getContext(), false, true), false, false);
        newsSelector.setLoadMoreListener(3, this::loadNews);
        newsSelector.setOnItemClickListener((item, position, view, holder) ->
                MagazineDetailsActivity.startWithSimple(getActivity(), item));

        binding.swipeRefresh.setOnRefreshListener(() -> reload(true, true));

        screen.buttonTraining.setOnClickListener(v -> main().openTraining());
        screen.buttonNutrition.setOnClickListener(v -> main().openNutritionDefault());
        screen.buttonMagazine.setOnClickListener(v -> main().openNews(null));
        screen.exercises.setOnClickListener(v -> main().openExercises());
        screen.kursplan.setOnClickListener(v -> main().openShopGym());
        screen.appointments.setOnClickListener(v -> main().openBookings());
        screen.favPoisFavorite.setOnClickListener(v -> GymFavoritesFragment.openFavorites(getContext()));
        screen.livestreams.setOnClickListener(v -> main().openLivestreams(0));
        screen.photochallenge.setOnClickListener(v -> main().openCompetitions());
        screen.shopOpen.setOnClickListener(v -> main().openShopMain());
        screen.workoutOpen.setOnClickListener(v -> BodycheckDetailActivity.launch(this));
        screen.trialTraining.setOnClickListener(v -> {
            UserProfile2 userSettings = session.getSettings();
            main().openWebUrl(getString(R.string.home), webUrls.getTrialTrainingUrl(userSettings.projectId, session.getLanguage()));
        });

        setupTabs();
        // the import frame looks its stub up in this fragment's view and shares to the timelines
        importFrame = new ImportFrameController(this, pagerAdapter, theme(), session, settings,
                new LocaleManager(requireContext()), sessionManager.getEventBus(), jobDispatcher);

        reload(false, false);
    }

    private void setupTabs() {
        TabLayoutAuto2 tabs = screen.timelinesTabs;
        pagerAdapter = new TimelinePagerAdapter(tabs, getLayoutInflater(), main(), session, getChildFragmentManager(),
                session.getUserProfile(), session.getSettings(), theme(), binding.getRoot(),
                commentBinding.commentView, false, this);
        screen.timelinesPager.setAdapter(pagerAdapter);
        tabsReady = true;
        tabs.addOnTabSelectedListener(tab -> {
            pagerAdapter.selectItem(tab.getPosition(), tabsReady);
            if (tabsReady) {
                tabsReady = false;
                return;
            }
            ViewUtils.hideKeyboard(getActivity());
        });
        tabs.attachPager(screen.timelinesPager, binding.scrollView,
                (tab, position) -> tab.setText(pagerAdapter.getItemText(position)));
        // the pager fills the scroll view's height below the tabs
        tabs.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams params = screen.timelinesPager.getLayoutParams();
            int height = binding.scrollView.getHeight() - (bottom - top);
            if (height > 0 && params.height != height) {
                params.height = height;
                screen.timelinesPager.setLayoutParams(params);
            }
        });
        // the timelines scroll on their own once the tabs reach the top
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldX, oldY) -> pagerAdapter.setExpanded(scrollY >= screen.timelinesTabs.getTop()));
        pagerAdapter.resumeItems();
    }

    private MainActivity main() {
        return (MainActivity) requireActivity();
    }

    private ThemeColors theme() {
        return session.context;
    }

    /** The project's flags; null outside a customised app. */
    private FlexConfig flags() {
        ThemeColors theme = theme();
        return theme.isReady() ? theme.settings : null;
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // --------------------------------------------
    // reloading

    /**
     * Refreshes every block. force also drops the loaded news, asks for the ads again and reloads
     * the timelines; withProgress shows the pull-to-refresh circle until the news have arrived.
     */
    public void reload(Boolean force, Boolean withProgress) {
        if (screen == null) {
            return;
        }
        if (withProgress) {
            binding.swipeRefresh.setRefreshing(true);
        }
        refreshHeader();
        refreshColors();
        refreshMenu();
        refreshTiles();
        refreshOnlineTraining();
        refreshChallenges();
        refreshBanner(force);
        refreshCourses();
        refreshCards();
        reloadFeed(force);
        if (force) {
            pagerAdapter.resumeItems();
        }
    }

    /**
     * The screen's layout follows the project: the timelines it offers are rebuilt and the blocks
     * are shown or hidden again.
     */
    public void refreshLayout() {
        if (pagerAdapter != null) {
            pagerAdapter.refreshTypes();
        }
        refreshMenu();
        refreshTiles();
        refreshOnlineTraining();
        refreshChallenges();
        refreshCompanyFitness();
    }

    /** Everything that comes from the server: courses, cards and the news. */
    public void refreshContent() {
        refreshCourses();
        refreshCards();
        reloadFeed(true);
    }

    /** Back on home from another tab: the list starts at the top, cards and timelines are current. */
    public void onBackToHome() {
        if (screen == null) {
            return;
        }
        binding.scrollView.smoothScrollTo(0, 0);
        refreshCards();
        pagerAdapter.resumeItems();
    }

    /** After a data migration the blocks are loaded again from the new data. */
    public void onBlockRefresh() {
        reload(true, false);
    }

    public void onProjectSettingsLoaded(ProjectSettingsLoadResult changes) {
        if (changes.hasProjectChanges || changes.hasHCChanges) {
            refreshLayout();
            refreshHeader();
        }
        if (changes.hasOnlineTrainingVisibilityChanges || changes.changedLivestreams) {
            refreshOnlineTraining();
        }
        if (changes.hasCompanyFitnessChanges) {
            refreshCompanyFitness();
        }
        if (changes.changedTrialTrainings || changes.changedShopVisibility || changes.changedEsolution
                || changes.changedMembershipEnabled) {
            refreshTiles();
        }
        if (changes.changedPoi) {
            refreshCourses();
        }
        if (changes.adResult != null) {
            refreshAds();
        }
    }

    // --------------------------------------------
    // header, colours, menu and tiles

    /** The title: the gym's title in a customised app, the app's name otherwise. */
    public void refreshHeader() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FlexConfig flags = flags();
        activity.setTitle(flags != null && !EmptyUtils.isEmpty(flags.gymTitle) ? flags.gymTitle : ThemeColors.getAppName(theme(), getResources()));
    }

    public void refreshColors() {
        if (screen == null || !theme().isReady()) {
            return;
        }
        theme().applyPrimaryTint(getContext(), screen.buttonTraining, screen.buttonNutrition, screen.buttonMagazine,
                screen.exercises, screen.kursplan, screen.appointments, screen.trialTraining, screen.bringAFriend,
                screen.onlineMembership);
        binding.swipeRefresh.setColorSchemeColors(theme().primaryColor);
    }

    /** The training and nutrition buttons follow the project's menu settings. */
    public void refreshMenu() {
        if (screen == null) {
            return;
        }
        FlexConfig flags = flags();
        show(screen.buttonTraining, flags == null || flags.training);
        show(screen.buttonNutrition, flags == null || flags.nutrition);
    }

    /** The tiles the member's gym and project offer. */
    public void refreshTiles() {
        if (screen == null) {
            return;
        }
        FlexConfig flags = flags();
        show(screen.trialTrainingFrame, theme().isTrialEnabled());
        show(screen.bringAFriend, flags != null && flags.bringFriendFeature);
        show(screen.appointments, session.hasAppointments() || session.hasEsolution());
        show(screen.onlineMembership, AppConfig.ONLINE_MEMBERSHIP && session.hasMembershipManagement());
        show(screen.shopFrame, session.hasOwnShop() && (flags == null || !Boolean.TRUE.equals(flags.hideShopSection)));
    }

    /** Live classes are shown to members whose gym streams them. */
    public void refreshOnlineTraining() {
        if (screen == null) {
            return;
        }
        show(screen.livestreamsGroup, session.hasLivestreamContent() || session.hasFnLivestreams());
    }

    /** The challenges tile follows the community switch. */
    public void refreshChallenges() {
        if (screen == null) {
            return;
        }
        show(screen.photochallengeGroup, AppConfig.communityEnabled && !EmptyUtils.isEmpty(session.getSettings().studioId));
    }

    /** The company-fitness news are part of the home news, so the news are loaded again. */
    public void refreshCompanyFitness() {
        reloadFeed(true);
    }

    // --------------------------------------------
    // ads

    /** Loads the ads (the presenter asks the server at most every 15 minutes) and shows them. */
    public void refreshBanner(Boolean force) {
        if (screen == null) {
            return;
        }
        if (force) {
            refreshAds();
        }
        feedPresenter.loadAds(new ContentLoader.Callback<AdResult>() {
            @Override
            public void onResult(AdResult result, int statusCode, boolean inProgress) {
                refreshAds();
            }
        });
    }

    @Override
    public void refreshAds() {
        if (screen == null || !isAdded()) {
            return;
        }
        adManager.showAds(this, screen.adBanner, DisplayLocation.Home);
    }

    // --------------------------------------------
    // news

    public void reloadFeed(Boolean force) {
        if (force) {
            clearNews();
        }
        loadNews(1);
    }

    /** Events come with the home news (their dates are part of each item), so the news reload. */
    public void refreshEvents() {
        reloadFeed(true);
    }

    public void clearNews() {
        hasMoreNews = true;
        if (newsSelector != null) {
            newsSelector.clear();
        }
    }

    /**
     * Asks for a page of published articles: with NEWS_ON_HOME_POI_ONLY only those of the home
     * gym, and without the categories the project hides.
     */
    public void loadNews(int page) {
        if (newsSelector == null || (page > 1 && !hasMoreNews)) {
            return;
        }
        newsSelector.setLoading(true);
        UserProfile2 userSettings = session.getSettings();
        GetNewsListJob.GetNewsListParams params = GetNewsListJob.newParams(newsRequestId)
                .withSection(ActivityTypeProvider.article)
                .enableOnlyPublished();
        FlexConfig flags = flags();
        if (AppConfig.useCategoryFilter && flags != null) {
            HomeFeedPresenter.excludeHiddenCategories(params, flags);
        }
        if (AppConfig.NEWS_ON_HOME_POI_ONLY && !EmptyUtils.isEmpty(userSettings.studioId)) {
            params.setSearch(userSettings.studioId);
        }
        params.setSelect("events,title,desc_str,media.headers.cloudinary_id,event_date_interval")
                .setCountry("-order_number")
                .setLanguage(session.getLanguage())
                .setLimit(NEWS_PAGE_SIZE)
                .setPage(page);
        enqueueJob(params.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(NewsListRequest event) {
        if (event.checkPermission(getContext(), newsRequestId)) {
            return;
        }
        binding.swipeRefresh.setRefreshing(false);
        List<NewsSimple> list = NewsSimple.fromNews((List) event.value, newsImageSize, false, 0);
        hasMoreNews = ListViewBinder.listHasAtLeast(list, NEWS_PAGE_SIZE);
        int page = event.resId != null ? event.resId : 1;
        // an empty first page hides the block, an empty later page keeps what is shown
        boolean empty = EmptyUtils.isEmpty(list) && page == 1;
        show(screen.newsTitle, !empty);
        show(screen.newsList, !empty);
        if (empty) {
            newsSelector.setLoading(false);
            newsSelector.clear();
        } else {
            ListViewBinder.applyListResult(newsSelector, page, list);
        }
    }

    // --------------------------------------------
    // courses

    /** The course plan button is shown when the home gym has courses. */
    public void refreshCourses() {
        if (screen == null) {
            return;
        }
        String studioId = session.getSettings().studioId;
        if (EmptyUtils.isEmpty(studioId)) {
            show(screen.kursplan, false);
            return;
        }
        enqueueJob(CourseSchedulesJob.newParams(coursesRequestId)
                .setPage(1)
                .setLocale(studioId)
                .build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesListEvent(ItemKeyPair event) {
        if (event.checkPermission(getContext(), coursesRequestId)) {
            return;
        }
        show(screen.kursplan, event.value != null && event.value.byWeekday.size() > 0);
    }

    // --------------------------------------------
    // workouts and body check

    /** This week's workouts, the body data the card opens, and the imported workouts. */
    public void refreshCards() {
        if (screen == null) {
            return;
        }
        importFrame.refreshImports(false, true);
        if (!session.getAppPreferences().isLoggedIn()) {
            show(screen.workoutFrame, false);
            return;
        }
        enqueueJob(GetActivitiesJob.create(activitiesRequestId)
                .setActivityType(ActivityCategory.WORKOUT)
                .setLocale(session.getUserId())
                .setPage(1)
                .setLimit(50)
                .build());
        if (AppConfig.bodycheckEnabled) {
            enqueueJob(BodycheckJob.newParams(bodyRequestId).build());
            enqueueJob(BodyScanListJob.createParams(bodyRequestId).build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest event) {
        if (event.checkPermission(getContext(), activitiesRequestId)) {
            return;
        }
        // the days of this week (from Monday) with at least one workout
        Calendar weekStart = Calendar.getInstance();
        weekStart.setFirstDayOfWeek(Calendar.MONDAY);
        weekStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        HashSet<Integer> days = new HashSet<>();
        int workouts = 0;
        if (event.value != null) {
            Calendar c = Calendar.getInstance();
            for (UserActivity a : event.value) {
                if (a.getOccurredAtSafe() == null || a.getOccurredAtSafe().before(weekStart.getTime())) {
                    continue;
                }
                workouts++;
                c.setTime(a.getOccurredAtSafe());
                days.add(c.get(Calendar.DAY_OF_WEEK));
            }
        }
        show(screen.workoutFrame, true);
        screen.workoutWeek.setText(getResources().getQuantityString(R.plurals.home_workouts_week, workouts, workouts));
        screen.workoutProgress.setMax(7);
        screen.workoutProgress.setProgress(days.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBodyscanIqJobEvent(BodyScanListJob.BodyScanPage event) {
        if (event.checkPermission(getContext(), bodyRequestId)) {
            return;
        }
        hasBodyScans = !EmptyUtils.isEmpty(event.value);
        show(screen.workoutOpen, hasBodychecks || hasBodyScans);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodycheckJobEvent(BodycheckJob.BodycheckResult event) {
        if (event.checkPermission(getContext(), bodyRequestId)) {
            return;
        }
        hasBodychecks = !EmptyUtils.isEmpty(event.value);
        show(screen.workoutOpen, hasBodychecks || hasBodyScans);
    }

    /** A routine marked done counts as a workout of this week. */
    public void onRoutineDone(String reminder, String routine) {
        refreshCards();
    }

    // --------------------------------------------
    // imports and posts

    /**
     * Opens the Runtastic import (or the import already pending); its result (request 257) comes
     * back through MainActivity.
     */
    public void importRuntasticWorkouts() {
        if (importFrame != null) {
            importFrame.onImportClick(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (importFrame == null) {
            return;
        }
        importFrame.onActivityResult(requestCode, resultCode, data);
        // pictures picked for a post (213) are offered to every timeline, other results go to the
        // selected one
        int position = screen.timelinesTabs.getSelectedTabPosition();
        List<TimelineController> timelines = pagerAdapter.getItems();
        int type = position >= 0 && position < timelines.size() ? timelines.get(position).timelineType : -1;
        pagerAdapter.onActivityResult(type, requestCode, resultCode, data);
        // imported workouts change this week's card
        if (requestCode == REQUEST_IMPORT) {
            refreshCards();
        }
    }

    // --------------------------------------------
    // timelines

    /** Every timeline picks its pictures through this fragment. */
    @Override
    public Fragment getFragment(int viewPagerId) {
        return this;
    }

    @Override
    public void onTimelineChanged(int viewPagerId) {
        main().openUpdateStatus(viewPagerId);
    }

    /**
     * The global timeline checks for pending actions on each load: the ads above the timelines are
     * brought up to date too (the presenter asks the server at most every 15 minutes).
     */
    @Override
    public void onTimelineRefresh() {
        refreshBanner(false);
    }

    @Override
    public void onSelected(WOYM woym) {
        woym.startCreating(getActivity(), jobDispatcher, sessionManager.getEventBus(), new WoymForwarder(woym, this));
    }

    /**
     * What became of a post started on home: a new post aimed at the profile only is not shown
     * here; everything else goes to the timelines. A workout also changes this week's card.
     */
    public static void onWoymCreated(WOYM woym, HomeFragment fragment, UserActivity activity, WOYM selected, String target) {
        if (fragment.screen == null || ("TARGET_PROFILE".equals(target) && !woym.exists)) {
            return;
        }
        fragment.pagerAdapter.onActionClicked(activity, selected, target);
        if (activity != null && ActivityType.WORKOUT.equals(activity.getActivityType())) {
            fragment.refreshCards();
        }
    }

    // --------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // released with the view, both were built on it
        importFrame.unregisterEventBus();
        pagerAdapter.releaseItems();
        importFrame = null;
        pagerAdapter = null;
        screen = null;
        newsSelector = null;
    }
}
