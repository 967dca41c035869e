/*
 * Builds the community section of a place's detail screen: a list of train-together partners found
 * by profile search, a list of the user's train-together relations, a list of the place's members
 * and a comment timeline. inflateView creates the binding and sets up the four parts in turn, and
 * each setup queues a first-page job on the job queue. Results come back as EventBus events, are
 * checked against per-instance random tags, and are rendered on the main thread only while the
 * activity is not finishing. Scrolling the outer NestedScrollView pages the timeline, and release
 * unregisters from the bus and destroys the comments list.
 */
package app.activity.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.GymDetailsCommunityBinding;
import app.elletix.TrainTogetherFilterDialog;
import app.di.AndroidInjectionHelper;
import app.feed2.LoadableListAdapter;
import app.image.ImageConfig;
import image.ImageSize;
import jobqueue.JobQueue;
import recycler.RecyclerSelector;
import types.ActivityType2;
import app.profile2.ProfileAdapter;
import sorting.SortOrder;
import app.session.UserSession;
import app.stream2.MemberListAdapter;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import content.loader.PagedResult;
import content.loader.ResultStore;

import core.requests.ProfileSearchRequest;

import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.poi.GetPoiProfilesJob;
import de.lorletec.core.jobs.profile.ProfilesSearchJob;
import de.lorletec.core.jobs.profile.TrainTogetherJob;
import de.lorletec.core.jobs.profile.stream.StreamActivitiesJob;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.community.FilterModel;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.TrainTogetherFilter;
import de.lorletec.ui.search.SearchResultModel;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.woym.model.WOYM;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class PoiMembersFragment extends RatingSection {
    /**
     * Three random tags per instance keep job results apart: membersTag goes with the
     * train-together relations job, searchTag with the partner search and profilesTag with the
     * place-members job. Incoming events are checked against them before use.
     */
    private final String membersTag = UUID.randomUUID().toString();
    private final String searchTag = UUID.randomUUID().toString();
    private final String profilesTag = UUID.randomUUID().toString();

    /**
     * These three are not set by the constructor; they are filled by the injection call in the
     * constructor or by the setters in PoiMembersAccessors, and must be in place before the first
     * page jobs are queued.
     */
    protected JobQueue jobRunner;
    protected UserSession session;
    ResultStore launcher;

    /**
     * Controls whether the timeline is shown and whether scrolling loads further timeline pages.
     */
    private boolean active;
    private String poiId;
    private String userId;
    private boolean isSelf;

    private AppCompatActivity activity;
    private RecyclerSelector<Profile, MemberListAdapter.MemberViewHolder> profilesList;
    private LoadableListAdapter<SearchResultModel, SearchAdapter.ViewHolder> searchList;
    private ImageSize imageSize;
    /**
     * Stays null until the first filter is applied. While it is null the search runs unfiltered,
     * and an empty first page hides the whole partner block.
     */
    public FilterModel filterModel;
    /**
     * Rebuilt on each search page load and shared with the result screen and
     * TrainTogetherResultCallback.
     */
    private ProfilesSearchJob.ProfilesSearchParams profilesQuery;
    private RecyclerSelector<Profile, ProfileAdapter.ProfileViewHolder> membersList;
    private CommentsList comments;
    private RecyclerView timeline;
    private GymDetailsCommunityBinding binding;
    private ViewGroup container;
    private ViewGroup footer;
    private NestedScrollView scrollView;
    private NestedScrollView.OnScrollChangeListener scrollListener;

    public PoiMembersFragment(String userId, String poiId, AppCompatActivity activity, ViewGroup container, ViewGroup footer, boolean active, UserSession session) {
        super(R.string.community_nontr, R.drawable.ic_community_gym);
        // Injection runs first so that the injected fields exist before anything else in the
        // fragment uses them.
        AndroidInjectionHelper.injectActivity(this, activity);

        this.active = active;
        this.activity = activity;
        this.poiId = poiId;
        this.userId = userId;
        this.container = container;
        this.footer = footer;
        // Read from the session passed in; when true, the members list is hidden, never built and
        // never loaded.
        isSelf = session.getUserProfile().isMinor();
    }

    /**
     * Package-level static getters let TrainTogetherResultCallback read private state without
     * holding a reference to the fields themselves.
     */
    static String getSearchTag(PoiMembersFragment fragment) {
        return fragment.searchTag;
    }

    static ProfilesSearchJob.ProfilesSearchParams getProfilesQuery(PoiMembersFragment fragment) {
        return fragment.profilesQuery;
    }

    static LoadableListAdapter getSearchAdapter(PoiMembersFragment fragment) {
        return fragment.searchList;
    }

    private void setupMembers() {
        RecyclerView membersListRecycler = itemView.findViewById(R.id.members);
        // The check avoids registering twice when the view is inflated again, which EventBus would
        // reject.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        if (isSelf) {
            binding.divider.setVisibility(View.GONE);
            membersListRecycler.setVisibility(View.GONE);
        } else {
            ProfileAdapter adapter = new ProfileAdapter(itemView.getContext());
            // Paging is driven by the selector's load-more callback; page 1 is requested
            // explicitly after init.
            membersList = new RecyclerSelector<>(membersListRecycler, adapter, false, false);
            membersList.setOnItemClickListener((item, position, view, viewHolder) -> onMemberClick(item, position, view, viewHolder));
            membersList.setLoadMoreListener(5, page -> loadMembersPage(page));
            membersList.init();

            loadMembersPage(1);
        }
    }

    private void setupTimeline() {
        timeline = itemView.findViewById(R.id.timeline);

        // Built-in paging is off because the outer scroll listener loads further pages; the list
        // mode and view type codes are passed as given.
        comments = new CommentsList.Builder(activity)
                .setSession(session)
                .setRecyclerView(timeline)
                .setContainer(footer)
                .setInputView(container)
                .setListMode(12)
                .autoPlay(true)
                .setPagingEnabled(false)
                .setParent(poiId, ActivityType2.POI)
                .setViewType(2)
                .setCallbacks(new CommentsList.DefaultCallbacks() {
                    @Override
                    public de.lorletec.ui.comments.StreamAdapter createAdapter(Activity activity, UserSession commentsConfig, CommentsList commentsList, de.lorletec.ui.comments.StreamAdapter.StreamActionListener actionListener, UserProfile currentUserProfile) {
                        app.stream2.StreamAdapter streamAdapter = new app.stream2.StreamAdapter(activity, commentsConfig, actionListener, currentUserProfile, true, true, false);
                        ArrayList<StreamItem> capabilities = new ArrayList<>();
                        // The adapter starts with two fixed items built from the codes 1000 and
                        // 1001, set before any comment arrives.
                        capabilities.add(new StreamItem(1000));
                        capabilities.add(new StreamItem(1001));
                        streamAdapter.setItems(capabilities, false);

                        return streamAdapter;
                    }

                    @Override
                    public BaseJob buildActivitiesJob(boolean openFeed, String poiId, ActivityType2 activityType, String questFilter, ImageConfig commentsImageConfig, Integer page, Integer resultLimit) {
                        // Existing rows are cleared when a first-page load job is built, before its
                        // results arrive.
                        if (page == null || page == 1) {
                            comments.listAdapter.adapter.clear();
                        }
                        return StreamActivitiesJob.create(poiId)
                                .setImageConfig(commentsImageConfig)
                                .setSearch(questFilter)
                                .setPage(page)
                                .setLimit(resultLimit)
                                .build();
                    }
        }).build();

        // Either setup order works: if the scroll view arrives later, setScrollView attaches the
        // listener once comments exist.
        if (scrollView != null) attachScrollListener();

        updateTimelineVisibility();
    }

    private void setupProfiles() {
        profilesList = new RecyclerSelector<>(binding.trainTogether, new MemberListAdapter(activity), false, false);
        profilesList.setOnItemClickListener((item, position, view, viewHolder) -> onProfileClick(item, position, view, viewHolder));
        profilesList.setLoadMoreListener(2, page -> loadProfilesPage(page));
        loadProfilesPage(1);
    }

    private void setupSearch() {

        searchList = new LoadableListAdapter<>(binding.partners, new SearchAdapter(activity, 8), false, false);
        searchList.setOnItemClickListener((item, position, view, viewHolder) -> onSearchClick(item, position, view, viewHolder));
        searchList.setLoadMoreListener(2, page -> loadSearchPage(page));

        // Uses the session's theme colour when its context is ready, otherwise the streams primary
        // colour resource.
        ColorStateList csl = !session.context.isReady() ? ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.streams_primary)) : ColorStateList.valueOf(session.context.primaryColor);
        ViewCompat.setBackgroundTintList(binding.filter, csl);

        loadSearchPage(1);
    }

    /**
     * Computed lazily and cached: a square whose side is the community profile item dimension,
     * used for search result thumbnails and the result screen.
     */
    private ImageSize getImageSize() {
        if (imageSize == null) {
            int h = ViewUtils.getDimension(activity.getResources(), R.dimen.community_profile_item);
            imageSize = new ImageSize(h, h);
        }
        return imageSize;
    }

    private void loadMembersPage(int page) {
        // The isSelf check also guards against membersList, which is never created in that case.
        if (isSelf) return;
        if (!membersList.canLoadPage(page)) return;
        // Asks for 20 profiles per page, tagged profilesTag, so onGetProfilesEvent routes the
        // result to updateProfilesLayout.
        jobRunner.addJob(new GetPoiProfilesJob(new PoiApi.ProfilesRequest(poiId, page, 20), profilesTag));
    }

    private void onMemberClick(final Profile poiProfile, int position, View view, RecyclerView.ViewHolder holder) {
        // Member clicks open the profile with the userId given at construction, while
        // onProfileClick below uses the session's profile key.
        BaseProfileFragment.startProfile(activity, poiProfile, userId);
    }

    private void onProfileClick(final Profile poiProfile, int position, View view, RecyclerView.ViewHolder holder) {
        BaseProfileFragment.startProfile(view.getContext(), poiProfile, session.profileKey);
    }

    private void onSearchClick(SearchResultModel o, int position, View view, RecyclerView.ViewHolder h) {
        // Passes the current search results, the query that produced them and the clicked
        // position, stored under searchTag in the launcher; TrainTogetherResultCallback reads them
        // back when the screen closes.
        TrainTogetherActivity.createLauncher(
                activity,
                getImageSize(),
                launcher,
                searchTag,
                new PagedResult<>(searchList, profilesQuery, position),
                new TrainTogetherResultCallback(this)
        );
    }

    private void onFilterButtonClick(View view) {
        openFilterDialog();
    }


    /**
     * The model is created on first use and then reused, so fields the dialog does not copy
     * (username, age, forced project) keep their earlier values. The search then restarts at page
     * 1.
     */
    private void applyFilter(TrainTogetherFilter filter) {
        FilterModel model = filterModel;
        if (model == null) {
            filterModel = model = new FilterModel();
        }

        model.gender = filter.gender;
        model.locationId = filter.studioId;
        model.locationName = filter.studioName;
        model.city = filter.city;
        model.cityFull = filter.cityFull;
        model.sport = filter.sport;
        loadSearchPage(1);

    }

    private void hideResults() {
        binding.partnersTitleWrapper.setVisibility(View.GONE);
        binding.partners.setVisibility(View.GONE);
        binding.partnersTitle.setVisibility(View.GONE);
        // The divider is hidden only when the relations list is hidden too, so it stays visible
        // while either block shows.
        if (binding.trainTogether.getVisibility() == View.GONE) {
            binding.divider.setVisibility(View.GONE);
        }
    }

    private void showSearchResults(List<SearchResultModel> searchResultsList, ProfileSearchRequest request) {
        binding.partnersTitleWrapper.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.VISIBLE);
        binding.partnersTitle.setVisibility(View.VISIBLE);
        binding.partners.setVisibility(View.VISIBLE);

        // The request's resId is passed as the page number, along with the job's default limit, so
        // the adapter can tell whether more pages exist.
        searchList.onPageLoaded(searchResultsList, request.resId, ProfilesSearchJob.defaultLimit);
    }

    /**
     * Switches layout by item count: more than 3 members use a horizontal grid with 2 rows, 3 or
     * fewer use a single horizontal row. For example, after a page brings the count from 3 to 4,
     * the row becomes a grid.
     */
    private void updateProfilesLayout(ProfileSearchRequest request) {
        membersList.onPageLoaded(request.value, request.resId);
        if (membersList.layoutManager instanceof GridLayoutManager) {
            if (membersList.getItemCount() <= 3) {
                membersList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
        } else {
            if (membersList.getItemCount() > 3) {
                membersList.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.HORIZONTAL, false));
            }
        }
    }

    /**
     * Skips the work when there is no activity or it is finishing, so views of a closing screen
     * are not touched.
     */
    private void runIfActive(Runnable runnable) {
        if (activity != null && !activity.isFinishing()) {
            runnable.run();
        }
    }

    private void loadSearchPage(int page) {
        if (!searchList.canLoadPage(page)) return;
        // The query is rebuilt from scratch on every call, and filter fields are added only when a
        // filter exists, so clearing state never carries over stale criteria.
        profilesQuery = ProfilesSearchJob.newParams(searchTag).setSeekingPartner(Boolean.TRUE).withoutAvatar();
        FilterModel model = filterModel;
        if (model != null) {
            profilesQuery
                    .setSearchText(model.username)
                    .setAgeRange(model.age)
                    .setGender(model.gender)
                    .setCity(model.city)
                    .setTagSearch(model.sport)
                    .setFilterProject(model.forcedProject)
                    .setPoi(model.locationId);
        }
        // setPlaceId receives the comma-separated list of profile fields to return, including the
        // thumbnail selector; the built job is tagged searchTag.
        jobRunner.addJob(profilesQuery.applyCountry(SortOrder.DATE_ACTIVATED)
                .setOrderBy(session.profileKey)
                .setPage(page)
                .setLimit(ProfilesSearchJob.defaultLimit)
                .setPlaceId("train2gether,username,birthdate,is_professional,profession,sub_profession,sub_sub_profession,profession_data.description,poi.title,"
                        + Cloudinary.toSelect("media.thumb"))
                .setSearchAndPersist("poi", true)
                .build()
        );
    }

    /**
     * Relations pages are tagged membersTag, which getTrainTogetherEvent checks; the operation and
     * limit codes are passed as given.
     */
    private void loadProfilesPage(int page) {
        if (!profilesList.canLoadPage(page)) return;
        jobRunner.addJob(
                TrainTogetherJob.createParams(membersTag)
                        .setDateFrom("pending,accept")
                        .setOperation(4)
                        .setPlaceId("status,owner,relations.profiles.username," + Cloudinary.toSelect("relations.profiles.media.thumb"))
                        .setSearchAndPersist("relations.profiles", true)
                        .setPage(page).setLimit(0)
                        .build()
        );
    }

    private void openFilterDialog() {
        FilterModel model = filterModel;
        // The dialog is seeded from the current filter, or gets null when no filter has been
        // applied yet.
        TrainTogetherFilter trainTogetherFilter = model != null ? new TrainTogetherFilter(model) : null;
        TrainTogetherFilterDialog.showDialog(activity.getSupportFragmentManager(), trainTogetherFilter, result -> applyFilter(result));
    }

    /**
     * onGetProfilesEvent is delivered on the posting thread, so its view updates are posted to the
     * UI thread and re-check the activity state when they run.
     */
    private void runOnUi(Runnable runnable) {
        activity.runOnUiThread(() -> runIfActive(runnable));
    }

    /**
     * Each activation reloads timeline page 1, and deactivation only hides it without clearing
     * rows.
     */
    private void updateTimelineVisibility() {
        if (active) {
            comments.loadPage(1);
            timeline.setVisibility(View.VISIBLE);
        } else {
            timeline.setVisibility(View.GONE);
        }
    }

    public void onUserActivity(UserActivity activity, WOYM body) {
        // Posts arriving before setupTimeline has run are dropped.
        if (comments != null) {
            comments.addOrUpdatePost(activity, body);
        }
    }

    public void attachScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The caller's own listener is always notified first, whether or not a page is
                // loaded.
                if (scrollListener != null) {
                    scrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
                // load the next timeline page once scrolled down to the bottom
                if (active
                        && attached
                        && scrollY > oldScrollY
                        && v.getChildAt(v.getChildCount() - 1) != null
                        && scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) {
                    comments.loadPage(comments.getCurrentPage() + 1);
                }
            }
        });
    }

    public void setScrollView(NestedScrollView scrollView, NestedScrollView.OnScrollChangeListener scrollListener) {
        this.scrollView = scrollView;
        this.scrollListener = scrollListener;
        // If comments are not built yet, setupTimeline attaches the listener later instead.
        if (comments != null) {
            attachScrollListener();
        }
    }

    public void setActive(boolean active) {
        // Returns early when the state is unchanged, so page 1 is not reloaded on repeated calls.
        if (this.active == active) return;
        this.active = active;
        updateTimelineVisibility();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        // itemView and binding must be set before the setup calls, since each one finds its views
        // through them.
        binding = GymDetailsCommunityBinding.inflate(inflater);
        binding.filter.setOnClickListener(view -> onFilterButtonClick(view));
        itemView = binding.getRoot();
        setupSearch();
        setupProfiles();
        setupMembers();
        setupTimeline();
    }

    /**
     * Delivered on the main thread, so views are changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTrainTogetherEvent(TrainTogetherJob.TrainTogetherRequest request) {

        if (request.checkPermission(activity, membersTag)) return;

        // An empty or missing first page hides the relations title and list, and the divider only
        // goes too when the partner list is already hidden.
        if (request.resId == 1
                && (request.value == null || EmptyUtils.isEmpty(request.value.profiles))) {
            binding.trainTogetherTitle.setVisibility(View.GONE);
            binding.trainTogether.setVisibility(View.GONE);
            if (binding.partners.getVisibility() == View.GONE) {
                binding.divider.setVisibility(View.GONE);
            }
            return;
        }
        // A null value is still passed on, together with the title and list views, so the selector
        // can update them for that page.
        if (request.value == null) {
            profilesList.onPageLoaded(null, request.resId, 0, new View[]{binding.trainTogetherTitle, binding.trainTogether});
        } else {
            profilesList.onPageLoaded(request.value.profiles, request.resId, 0, new View[]{binding.trainTogetherTitle, binding.trainTogether});
        }
    }

    @Override
    public void release() {
        // Unregistering stops further events from reaching this instance and its views once the
        // section is released.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (comments != null) comments.destroy();
    }

    @Subscribe
    public void onGetProfilesEvent(ProfileSearchRequest event) {
        // Events matching neither tag, or failing the permission check, are ignored.
        if (event.checkPermissions(activity, profilesTag, searchTag)) return;
        if (event.key.equals(searchTag)) {
            // Only an unfiltered empty first page hides the partner block; with a filter active,
            // an empty result is still shown so the list reflects the filter.
            if (event.resId == 1 && EmptyUtils.isEmpty(event.value) && filterModel == null) {
                runOnUi(() -> hideResults());
                return;
            }
            // The result list is built on the posting thread, and only the view update is posted
            // to the UI.
            List<SearchResultModel> searchResultsList = SearchResultModel.buildListProfile(event.value, getImageSize());
            runOnUi(() -> showSearchResults(searchResultsList, event));
        } else {
            // Any other accepted event is treated as a place-members page.
            runOnUi(() -> updateProfilesLayout(event));
        }
    }
}
