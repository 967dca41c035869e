/*
 * Runs one search text through several background searches at once (news, playlists, members,
 * train-together partners, relations, gyms and the activities of a matching tag) and shows each
 * answer in its own preview list. Each search is a job keyed by jobId, or by requestId for
 * partners. Results come back as event bus events, are turned into SearchResultModel lists off the
 * UI thread, and are then shown on the UI thread. Tapping a section's count sets tabType and opens
 * one shared detail list, mainList, which copies that section's items and paging state and then
 * routes clicks and load-more by tabType. pageSize is shared by every query builder.
 */
package nm;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import news.NewsListRequest;
import sorting.SortOrder;
import app.playlists.PlaylistsJob;
import recycler.RecyclerSelector;
import events.SearchPoiEvent;
import app.core.LocaleManager;
import app.core.ThemeColors;
import core.requests.ProfileSearchRequest;
import content.loader.PagedResult;
import content.loader.ResultStore;
import app.session.UserSession;
import app.format.EventDateFormatter;
import app.profile.model.RelatedProfile;
import app.auth.UserProvider;
import app.binding.FragmentSearchBinding;
import app.callback.Callback;
import app.callback.OnlineCheck;
import app.image.ImageConfig;
import image.ImageSize;
import types.ActivityTypeProvider;
import app.feed2.LoadableListAdapter;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;
import app.elletix.TrainTogetherFilterDialog;
import org.greenrobot.eventbus.Subscribe;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.jobs.profile.ProfilesSearchJob;
import de.lorletec.core.jobs.profile.TrainTogetherJob;
import de.lorletec.core.jobs.tags.StreamByTagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.community.FilterModel;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.TrainTogetherFilter;
import de.lorletec.ui.search.SearchResultModel;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.tags.TagsGroupsAdapter;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen. Shows sections for news, playlists, members, train together partners,
 * relations, gyms and the activities of a matching tag; each section can be opened as a full list.
 */
public class SearchFragment extends BaseBindingFragment
        <FragmentSearchBinding> implements OnlineCheck {

    // numbers instead of enums
    private static final int TAB_TAGS = 0;
    /**
     * Tab codes are compared as plain ints; 0 means the overview with no detail list open, and
     * isOnline tests tabType > TAB_TAGS to detect an open detail list, so every detail tab code
     * must stay above 0.
     */
    private static final int TAB_NEWS = 1;
    private static final int TAB_PLAYLISTS = 2;
    private static final int TAB_MEMBERS = 3;
    private static final int TAB_GYMS = 4;
    private static final int TAB_TAGS_RESULTS = 5;
    private static final int TAB_RELATIONS = 6;
    /**
     * Passed as the adapter mode of the partners preview list, and routed like members in
     * onMainItemClick.
     */
    private static final int TAB_TRHEE = 9;
    private static final int TAB_TRAIN_TOGETHER = 10;

    /**
     * Compared in onActivityResult; the changed item itself is read from resultStore under jobId,
     * not from the returned Intent.
     */
    private static final int REQ_TAG_ITEM = 243;

    private TagsGroupsAdapter tagsAdapter;
    /**
     * Selects which section the detail list shows; it also picks the layout manager, the card
     * size, the click target and the load-more target. Reset to TAB_TAGS by isOnline.
     */
    private int tabType;

    /**
     * Current search text: read from the arguments in onAttach, then replaced by onQueryChanged.
     * Every build*Query method reads it, so it must be set before reloadQuery runs.
     */
    private String initialQuery;
    /**
     * Key for partner searches and for the result hand-off with TrainTogetherActivity. It is kept
     * apart from jobId because member and partner results both arrive as ProfileSearchRequest, and
     * onLoadMembersData tells them apart only by this key.
     */
    private String requestId = UUID.randomUUID().toString();
    /**
     * Result key of the other sections' searches.
     */
    private final String jobId = UUID.randomUUID().toString();
    /**
     * Created when the first custom tags result arrives, not in onViewReady.
     */
    private RecyclerSelector<CustomTag, TagsGroupsAdapter.ViewHolder> tagGroupsList;
    /**
     * Created lazily in loadTagsPage once a tag matches the query; it is null before that.
     */
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> tagsActivitiesList;
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> newsList;
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> membersList;
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> gymsList;
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> playlistsList;
    /**
     * Created on the first refreshResults call. The show* methods write to it only when tabType
     * names their section, which can only happen after refreshResults has run.
     */
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> mainList;
    private RecyclerSelector<SearchResultModel, SearchAdapter.ViewHolder> relationsList;

    /**
     * Unlike its neighbours, it is typed as LoadableListAdapter because PagedResult and
     * TrainTogetherResultCallback work on it directly.
     */
    private LoadableListAdapter<SearchResultModel, SearchAdapter.ViewHolder> trainTogetherList;

    /**
     * Null until the filter dialog is first confirmed; buildTrainTogetherQuery applies the user
     * filters only when it is set.
     */
    public FilterModel filterModel;

    /**
     * adapter of the full list of the opened section
     */
    private SearchAdapter searchAdapter;

    // layout managers
    private RecyclerView.LayoutManager linearLayoutManager;
    /**
     * Both managers are created once and reused, so switching tabs swaps between two instances
     * instead of building new ones.
     */
    private RecyclerView.LayoutManager gridLayoutManager;
    private ImageSize newsCardSize;
    /**
     * Members, partners and relations use a vertical grid with 4 columns; every other tab uses a
     * linear list. Creation waits until first use because it needs getContext().
     */
    private RecyclerView.LayoutManager currentLayoutManager() {
        if (tabType == TAB_MEMBERS || tabType == TAB_TRAIN_TOGETHER || tabType == TAB_RELATIONS) {
            if ( gridLayoutManager==null ) {
                gridLayoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
            }
            return gridLayoutManager;
        }
        if ( linearLayoutManager==null ) {
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        return linearLayoutManager;
    }

    /**
     * Used without null checks throughout, so these must be set before onViewReady runs.
     */
    protected UserProvider userProvider;
    /**
     * Passed to SearchResultModel.buildListNews when news results are converted.
     */
    protected EventDateFormatter tagProvider;
    protected UserSession session;
    /**
     * Supplies the language filter for news when the query is not cleared.
     */
    protected LocaleManager projectConfig;
    protected ThemeColors bannerHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without arguments, initialQuery keeps its previous value; a missing "EXTRA_STRING" entry
        // gives an empty string.
        Bundle args = getArguments();
        if (null != args) {
            initialQuery = args.getString("EXTRA_STRING", "");
        }
    }

    /**
     * Hands objects to and from detail screens by key: jobId for the tag activity item, requestId
     * for the partner pages.
     */
    protected ResultStore resultStore;
    private ImageConfig searchOptions;
    /**
     * 10 without a query and 20 with one (set in reloadQuery and isOnline); refreshResults raises
     * it to 30 for the grid tabs.
     */
    private int pageSize;
    /**
     * Profile grid tabs get a square size from community_profile_item; all other tabs get the
     * search_block_width width with height 0. The result depends on tabType at call time, not on
     * which list the results are for, and each of the two sizes is computed once and then cached.
     */
    private ImageSize cardSize() {
        switch ( tabType ) {
            case TAB_MEMBERS:
            case TAB_TRAIN_TOGETHER:
            case TAB_RELATIONS :
                if ( profileSize==null ) {
                    int cardSize = ViewUtils.getDimension(getResources(), R.dimen.community_profile_item);
                    profileSize = new ImageSize(cardSize, cardSize);
                }
                return profileSize;
            default:
                if ( blockSize==null ) {
                    int shiftSize = ViewUtils.getDimension(getResources(), R.dimen.search_block_width);
                    blockSize = new ImageSize(shiftSize, 0);
                }
                return blockSize;
        }
    }

    private ImageSize profileSize;
    private ImageSize blockSize;
    /**
     * The last partner query built; it is rebuilt on every partner page load and handed to the
     * detail screen inside the PagedResult.
     */
    private ProfilesSearchJob.ProfilesSearchParams trainTogetherQuery;

    /**
     * Width is the screen width in pixels minus ViewUtils.dpToPx(dm, 20); height is
     * flexible_space_image_height. Computed once, and used as the card size for playlist results.
     */
    private ImageSize newsCardSizeOf() {
        if ( newsCardSize==null ) {
            int scrHeight = ViewUtils.getDimension(getResources(), R.dimen.flexible_space_image_height);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int scrWidth = dm.widthPixels - ViewUtils.dpToPx(dm, 20);
            newsCardSize = new ImageSize(scrWidth,scrHeight);
        }
        return newsCardSize;
    }

    /**
     * Makes loadInitialData run its loading only once per fragment instance.
     */
    private boolean contentLoaded;

    @Override
    protected void onViewReady() {
        // Image options for tag activity searches: search_block_width wide with height 0, matching
        // the block card size.
        searchOptions = new ImageConfig();
        searchOptions.size = new ImageSize(ViewUtils.getDimension(getResources(), R.dimen.search_block_width), 0);

        binding.searchField.setText(initialQuery);
        // Every search action from the field goes to onQueryChanged, which may ignore it.
        new ClearableEditText(binding.searchField, R.drawable.ic_search_svg, R.drawable.ic_close, R.color.color_inactive)
                .setOnSearchListener(s -> onQueryChanged(s));

        // The preview lists share one pattern: an adapter over a bound RecyclerView, a click
        // handler for that section, and a load-more callback that passes the page number to the
        // section's loader.
        newsList = new LoadableListAdapter<>(binding.newsList, new SearchAdapter(this), false, false);
        newsList.setOnItemClickListener((item, position, v, holder) -> onNewsClick(item, position, v, holder));
        newsList.setLoadMoreListener(5, page -> loadNewsPage(page));

        // Playlists are built only under these two flags. Otherwise playlistsList stays null, and
        // loadPlaylistsPage checks the same flags before touching it.
        if (AppConfig.SHOW_PLAYLISTS && !AppConfig.RESTRICTED) {
            playlistsList = new LoadableListAdapter<>(binding.wodList, new SearchAdapter(this), false, false);
            playlistsList.setOnItemClickListener((item, position, v, holder) -> onPlaylistClick(item, position, v, holder));
            playlistsList.setLoadMoreListener(5, page -> loadPlaylistsPage(page));
        } else {
            binding.wodWrapper.setVisibility(View.GONE);
        }

        // Members, partners and relations exist only for profiles with a membership. Otherwise
        // they stay null and their sections are hidden; reloadQuery checks the same condition
        // before loading them.
        if ( session.getUserProfile().hasMembership ) {
            membersList = new LoadableListAdapter<>(binding.membersList, new SearchAdapter(this), false, false);
            membersList.setOnItemClickListener((item, position, v, holder) -> onMemberClick(item, position, v, holder));
            membersList.setLoadMoreListener(5, page -> loadMembersPage(page));

            // The partners list gets its own adapter mode through the two-argument SearchAdapter
            // constructor.
            trainTogetherList = new LoadableListAdapter<>(binding.partnersList, new SearchAdapter(this,TAB_TRHEE), false, false);
            trainTogetherList.setOnItemClickListener((item, position, v, holder) -> onTrainTogetherClick(item, position, v, holder));
            trainTogetherList.setLoadMoreListener(5, page -> loadTrainTogetherPage(page));

            ColorStateList colorStateList;
            // The filter button takes the session accent colour once the session context is ready,
            // else the streams_primary resource colour.
            if (session.context.isReady())
                colorStateList = ColorStateList.valueOf(session.context.accentColor);
            else
                colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.streams_primary));
            ViewCompat.setBackgroundTintList(binding.partnersFilter, colorStateList);

            relationsList = new LoadableListAdapter<>(binding.trainTogetherList, new SearchAdapter(this), false, false);
            relationsList.setOnItemClickListener((item, position, v, holder) -> onRelatedProfileClick(item, position, v, holder));
            relationsList.setLoadMoreListener(5, page -> loadRelationsPage(page));
        } else {
            binding.membersWrapper.setVisibility(View.GONE);
            binding.trainTogetherWrapper.setVisibility(View.GONE);
            binding.partnersWrapper.setVisibility(View.GONE);
        }

        gymsList = new LoadableListAdapter<>(binding.gymsList, new SearchAdapter(this), false, false);
        gymsList.setOnItemClickListener((item, position, v, holder) -> onGymClick(item, position, v, holder));
        gymsList.setLoadMoreListener(5, page -> loadGymsPage(page));

        // Must come last, because reloadQuery calls loaders that dereference the lists built
        // above.
        loadInitialData();
    }

    /**
     * Returns early if already loaded or if the fragment is not added. The custom tags job is
     * enqueued before reloadQuery, but its result arrives later in getCustomTagsEvent. So on this
     * first run tagsAdapter is still null, and the initial query cannot yet be matched to a tag.
     */
    protected void loadInitialData() {
        if (contentLoaded) return;
        if (!isAdded()) return;

        // The flag is set before any job is enqueued, so a second call returns at the first check.
        contentLoaded = true;
        enqueueJob(new CustomTagsJob(jobId));

        reloadQuery();
    }

    /**
     * Applies the stream item returned by the detail screen to the tag results list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tag detail request is handled; any other request code just reaches the
        // superclass.
        if ( requestCode==REQ_TAG_ITEM) {
            StreamItem item = (StreamItem) resultStore.take(jobId);
            // A null take means the detail screen stored nothing, and the tag results list is left
            // unchanged.
            if ( item!=null ) {
                SearchAdapter _as = (SearchAdapter) tagsActivitiesList.adapter;
                _as.updateItem(item);
            }
        }
    }

    @Override
    public void onViewBound() {
        // Tints the news progress bar only when the theme colours are ready; otherwise it keeps
        // its default look.
        if ( bannerHelper.isReady() ) {
            bannerHelper.applyPrimaryTint(getContext(), binding.newsProgress);
        }
    }

    // -------------------------------------------------------------------------
    // click handlers
    // -------------------------------------------------------------------------
    private void onMainItemClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        // Routes detail list clicks by tabType and casts item.source to the model that tab's list
        // holds. Relations convert a RelatedProfile to a Profile and use session.profileKey, while
        // members and partners use the userProvider key. TAB_TAGS_RESULTS has no case, so clicks
        // there do nothing.
        switch ( tabType ) {
            case TAB_NEWS:
                MagazineDetailsActivity.startWithNews(getActivity(), (News) item.source);
                break;
            case TAB_MEMBERS:
            case TAB_TRAIN_TOGETHER:
            case TAB_TRHEE:
                BaseProfileFragment.startProfile(getContext(), (Profile) item.source, userProvider.getUserKey());
                break;
            case TAB_RELATIONS:
                BaseProfileFragment.startProfile(getContext(), Profile.fromTrainTogether((RelatedProfile) item.source), session.profileKey);
                break;
            case TAB_PLAYLISTS:
                PlaylistsDetailsActivity.launch(getActivity(), (Playlist) item.source, null);
                break;
            case TAB_GYMS:
                GymDetailsActivity.startWithPoiFromFragment(this, (Poi) item.source);
                break;
        }
    }
    private void onNewsClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        MagazineDetailsActivity.startWithNews(getActivity(), (News) item.source);
    }
    private void onPlaylistClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        PlaylistsDetailsActivity.launch(getActivity(), (Playlist) item.source, null);
    }
    private void onRelatedProfileClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        BaseProfileFragment.startProfile(getContext(),Profile.fromTrainTogether((RelatedProfile) item.source), session.profileKey);
    }
    private void onMemberClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        BaseProfileFragment.startProfile(getContext(), (Profile) item.source, userProvider.getUserKey());
    }
    private void onTrainTogetherClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        // Passes the whole partner list state, the last query, the clicked position and pageSize,
        // so the detail screen can page on from where the preview stopped.
        // TrainTogetherResultCallback copies the pages loaded there back into trainTogetherList.
        TrainTogetherActivity.createLauncher(this, cardSize(), resultStore, requestId,
                new PagedResult<>(trainTogetherList, trainTogetherQuery, position, pageSize), new TrainTogetherResultCallback(this));
    }
    private void onGymClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        GymDetailsActivity.startWithPoiFromFragment(this, (Poi) item.source);
    }
    private void onTagActivityClick(SearchResultModel item, int position, View view, RecyclerView.ViewHolder tag) {
        // The item is shared under jobId in resultStore, the same key onActivityResult reads the
        // changed item from.
        WOYMDetailActivity.Builder builder = new WOYMDetailActivity.Builder(this)
                .setSharedKey(jobId, resultStore, item.source);
        StreamItem si = (StreamItem) item.source;
        // Requests comments and details only when the stream item does not already hold them.
        if ( !si.commentsLoaded ) builder.enableComments();
        if ( !si.detailsLoaded ) builder.enableDetails();
        builder.start();
    }
    private void onTagActivitiesPage(int page) {
        loadTagsPage(page);
    }
    /**
     * searchField query was changed; a single character does not start a search
     */
    private void onQueryChanged(String value) {
        // For example, "a" is ignored, while "ab" starts a search. A null or empty value also gets
        // through and resets the search, so reloadQuery falls back to pageSize 10 and clears
        // selectedTag.
        if ( value!=null && value.length()==1 ) return;
        initialQuery = value;
        // load for all sections
        reloadQuery();
    }

    /**
     * Static, so it uses only the clicked item and view. Tags that have children do nothing here;
     * only leaf tags open the tag results screen.
     */
    private static void onTagGroupClick(CustomTag item, int position, View view, RecyclerView.ViewHolder tag) {
        if ( EmptyUtils.isEmpty(item.childs) ) {
            // open results for a tag without children
            TagsSearchNewActivity.start(view.getContext(),-1,item.tag,item.id);
        }
    }
    /**
     * The argument is a page number despite its name; it is forwarded to the loader of the open
     * tab. TAB_TAGS and TAB_TAGS_RESULTS load nothing.
     */
    private void loadPageForTab(int type) {
        switch ( tabType ) {
            case TAB_TAGS:
                break;
            case TAB_GYMS:
                loadGymsPage(type);
                break;
            case TAB_NEWS:
                loadNewsPage(type);
                break;
            case TAB_MEMBERS:
                loadMembersPage(type);
                break;
            case TAB_PLAYLISTS:
                loadPlaylistsPage(type);
                break;
            case TAB_TRAIN_TOGETHER:
                loadTrainTogetherPage(type);
                break;
            case TAB_RELATIONS :
                loadRelationsPage(type);
                break;
            case TAB_TAGS_RESULTS:
                break;
        }
    }
    private void loadGymsPage(int type) {
        // Each loader first asks its list whether that page may load, and returns otherwise; it
        // then enqueues the query built for that page with the progress flag false.
        if ( !gymsList.canLoadPage(type) ) return;
        enqueueJobWithOptionalProgress(buildGymsQuery(type).build(), false);
    }
    private void loadNewsPage(int type) {
        if ( !newsList.canLoadPage(type) ) return;
        enqueueJobWithOptionalProgress(buildNewsQuery(type).build(), false);
    }
    private void loadPlaylistsPage(int type) {
        // The flags are checked before playlistsList, which is null when playlists are disabled.
        if ( AppConfig.SHOW_PLAYLISTS && !AppConfig.RESTRICTED && playlistsList.canLoadPage(type) ) {
            enqueueJobWithOptionalProgress(buildPlaylistsQuery(type).build(), false);
        }
    }
    private void loadMembersPage(int type) {
        if ( !membersList.canLoadPage(type) ) return;
        enqueueJobWithOptionalProgress(buildMembersQuery(type).build(), false);
    }
    private void loadTagsPage(int type) {
        // buildTagActivitiesQuery reads selectedTag.id, so this check must stay first.
        if ( selectedTag==null ) return; // no tag selected: nothing to show
        if ( tagsActivitiesList ==null ) {
            tagsActivitiesList = new LoadableListAdapter<>(binding.tagsResultList, new SearchAdapter(this), false, false);
            tagsActivitiesList.setOnItemClickListener((item, position, v, holder) -> onTagActivityClick(item, position, v, holder));
            tagsActivitiesList.setLoadMoreListener(5, page -> onTagActivitiesPage(page));
        }
        // The list is created before the page check, so the first matched tag always gets its list
        // even if no page loads.
        if ( !tagsActivitiesList.canLoadPage(type) ) return;
        enqueueJobWithOptionalProgress(buildTagActivitiesQuery(type).build(), false);
    }
    private void loadRelationsPage(int type) {
        if ( !relationsList.canLoadPage(type) ) return;
        enqueueJobWithOptionalProgress(buildRelationsQuery(type).build(), false);
    }
    private void loadTrainTogetherPage(int type) {
        if ( !trainTogetherList.canLoadPage(type) ) return;
        enqueueJobWithOptionalProgress(buildTrainTogetherQuery(type).build(), false);
    }

    // -------------------------------------------------------------------------
    // items loaded results
    // -------------------------------------------------------------------------
    private void showGyms(List<SearchResultModel> list, SearchPoiEvent res) {
        // Gym results reach both the preview and, when the gyms tab is open, the detail list.
        binding.gymsProgress.setVisibility(View.GONE);
        gymsList.onPageLoaded(list, res.page, pageSize, binding.gymsWrapper);
        // hasMore is recomputed from the raw response, not from the deduplicated list, so removing
        // duplicates does not stop paging. For example, with pageSize 20, 20 results leave more to
        // load and 13 do not; an empty response ends paging.
        gymsList.hasMore = EmptyUtils.isEmpty(res.value) ? false : res.value.size()>=pageSize;
        // Premium settings turn off further gym pages whatever the response size.
        if ( session.getSettings().premium ) {
            gymsList.hasMore = false;
        }

        if ( tabType==TAB_GYMS ) {
            mainList.onPageLoaded(list, res.page, pageSize);
        }
    }
    private void showNews(List<SearchResultModel> list, NewsListRequest res) {
        binding.newsProgress.setVisibility(View.GONE);
        // res.resId is passed as the page number of this result.
        newsList.onPageLoaded(list, res.resId, pageSize, binding.newsWrapper);
        if ( tabType==TAB_NEWS ) {
            mainList.onPageLoaded(list, res.resId, pageSize);
        }
    }
    private void showTags(List<SearchResultModel> list, StreamByTagsJob.StreamByTagsLoader res) {
        binding.tagsResultProgress.setVisibility(View.GONE);
        tagsActivitiesList.onPageLoaded(list, res.resId, pageSize, binding.tagsResultWrapper);
        if ( tabType==TAB_TAGS_RESULTS ) {
            mainList.onPageLoaded(list, res.resId, pageSize);
        }
    }
    private void showMembers(List<SearchResultModel> list, ProfileSearchRequest res) {
        binding.membersProgress.setVisibility(View.GONE);
        membersList.onPageLoaded(list, res.resId, pageSize, binding.membersWrapper);
        if ( tabType==TAB_MEMBERS ) {
            mainList.onPageLoaded(list, res.resId, pageSize);
        }
    }
    private void showTrainTogether(List<SearchResultModel> list, ProfileSearchRequest res) {
        binding.partnersProgress.setVisibility(View.GONE);
        trainTogetherList.onPageLoaded(list, res.resId, pageSize, binding.partnersWrapper);
        if ( tabType==TAB_TRAIN_TOGETHER) {
            mainList.onPageLoaded(list, res.resId, pageSize);
        }
    }
    private void hideRelations() {
        binding.trainTogetherProgress.setVisibility(View.GONE);
        binding.trainTogetherWrapper.setVisibility(View.GONE);
    }
    private void showRelations(List<SearchResultModel> list, TrainTogetherJob.TrainTogetherRequest res) {
        binding.trainTogetherProgress.setVisibility(View.GONE);
        // Relations pass a page size of 0, matching the limit 0 in buildRelationsQuery.
        relationsList.onPageLoaded(list, res.resId, 0, binding.trainTogetherWrapper);
        if ( tabType==TAB_RELATIONS) {
            mainList.onPageLoaded(list,res.resId, 0);
        }
    }
    private void showPlaylists(List<SearchResultModel> list, PlaylistsJob.PlaylistPage res) {
        binding.wodProgress.setVisibility(View.GONE);
        playlistsList.onPageLoaded(list, res.resId, pageSize, binding.wodWrapper);
        if ( tabType==TAB_PLAYLISTS ) {
            mainList.onPageLoaded(list, res.resId, pageSize);
        }
    }

    // -------------------------------------------------------------------------
    // tab change clicks
    // -------------------------------------------------------------------------
    private void onTagsTabClick(View buttonView) {
        setupLoadingTagsAll();
    }
    private void onTagsGroupsClick(View buttonView) {
        showTagsGroups();
    }

    private void onTagsNewClick(View buttonView) {
        showTagsPeople();
    }

    private void onTagResultsClick(View buttonView) {
        openSelectedTag();
    }
    private void onNewsTabClick(View buttonView) {
        showNewsTab();
    }
    private void onPlaylistsTabClick(View buttonView) {
        showPlaylistsTab();
    }
    private void onMembersTabClick(View buttonView) {
        showMembersTab();
    }
    private void onFilterClick(View buttonView) {
        openFilterDialog();
    }
    private void onRelationsTabClick(View buttonView) {
        showRelationsTab();
    }
    private void onGymsTabClick(View buttonView) {
        showGymsTab();
    }
    // -------------------------------------------------------------------------
    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the click wiring below depends on this
        // binding.
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        // The three tag buttons open the tag list at different levels: sports at 0, nutrition at 1
        // and workout at 2.
        binding.sports.setOnClickListener(v -> onTagsGroupsClick(v));
        binding.nutrition.setOnClickListener(v -> onTagsTabClick(v));
        binding.workout.setOnClickListener(v -> onTagsNewClick(v));
        binding.tagsResultCount.setOnClickListener(v -> onTagResultsClick(v));
        binding.newsCount.setOnClickListener(v -> onNewsTabClick(v));
        binding.wodCount.setOnClickListener(v -> onPlaylistsTabClick(v));
        binding.membersCount.setOnClickListener(v -> onMembersTabClick(v));
        binding.partnersFilter.setOnClickListener(v -> onFilterClick(v));
        binding.trainTogetherCount.setOnClickListener(v -> onRelationsTabClick(v));
        binding.gymsCount.setOnClickListener(v -> onGymsTabClick(v));
    }

    private void showNewsTab() {
        tabType = TAB_NEWS;
        refreshResults();
    }
    private void showPlaylistsTab() {
        tabType = TAB_PLAYLISTS;
        refreshResults();
    }
    private void showMembersTab() {
        tabType = TAB_MEMBERS;
        refreshResults();
    }
    private void showGymsTab() {
        tabType = TAB_GYMS;
        refreshResults();
    }
    private void showRelationsTab() {
        tabType = TAB_RELATIONS;
        refreshResults();
    }
    private void openSelectedTag() {
        if ( selectedTag==null ) return;
        TagsSearchNewActivity.start(getContext(), -1, selectedTag.tag, selectedTag.id);
    }
    private void openFilterDialog() {
        // The current filter is turned into a TrainTogetherFilter to preset the dialog; with no
        // filter yet, the dialog opens without presets.
        TrainTogetherFilter options = filterModel != null ? new TrainTogetherFilter(filterModel) : null;
        TrainTogetherFilterDialog.showDialog(getChildFragmentManager(), options, new Callback<TrainTogetherFilter>() {
            @Override
            public void onSuccess(TrainTogetherFilter value) {
                // Created on the first confirmed filter; the dialog's studio fields become the
                // location fields of the model.
                if ( null == filterModel ) filterModel = new FilterModel();

                filterModel.gender = value.gender;
                filterModel.locationId = value.studioId;
                filterModel.locationName = value.studioName;
                filterModel.city = value.city;
                filterModel.cityFull = value.cityFull;
                filterModel.sport = value.sport;

                // filter has changed: reload train together users
                loadTrainTogetherPage(1);
            }
        });
    }

    // --------------------------- events ---------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomTagsEvent(CustomTagsJob.CustomTagsResult results) {
        // The result is checked against jobId; a true answer ends handling.
        if ( results.checkPermission(getContext(), jobId) ) return;

        // The first result creates the adapter and its selector; later results update the tags of
        // the same adapter.
        if ( tagsAdapter==null ) {
            tagsAdapter = new TagsGroupsAdapter(getContext(), results.value);
            tagGroupsList = new RecyclerSelector<>(binding.tagsList, tagsAdapter, false, false);
            tagGroupsList.init();
            tagGroupsList.setOnItemClickListener((item, position, v, holder) -> onTagGroupClick(item,position,v,holder));
        } else {
            tagsAdapter.updateTags(results.value, getContext());
        }
    }

    @Subscribe
    public void getTrainTogetherEvent(TrainTogetherJob.TrainTogetherRequest request) {
        // Only relation results for this fragment's jobId are handled.
        if ( !EqualityUtils.stringsEqual(request.key, jobId) ) return;

        // An error on page 1 hides the whole relations section; an error on a later page leaves
        // the rows already shown.
        if (request.showError(getActivity())) {
            if (request.resId.intValue()==1 ) {
                runOnUiThread(() -> hideRelations());
            }
            return;
        }
        List<SearchResultModel> list = request.value.searchResults;

        // Subscribers without a threadMode run on the posting thread in EventBus by default, so
        // view work goes through runOnUiThread; getCustomTagsEvent asks for MAIN and updates views
        // directly.
        runOnUiThread(() -> showRelations(list, request));
    }

    @Subscribe
    public void onLoadNewsData(final NewsListRequest res) {
        // Results that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if ( res.checkPermission(getActivity(), jobId) ) return;

        // The list is built on the event thread, and only the view update is posted.
        List<SearchResultModel> list = SearchResultModel.buildListNews(res.value, tagProvider,false);

        runOnUiThread(() -> showNews(list, res));
    }
    @Subscribe
    public void onLoadGymsData(final SearchPoiEvent res) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if ( res.checkPermission(getActivity(), jobId) ) return;

        final List<SearchResultModel> list = SearchResultModel.buildListPoi(res.value);
        // skip gyms that are already listed (on a later page: page 1 replaces the list)
        List<SearchResultModel> present = gymsList.getItems();
        // For example, with gyms a and b shown, a page 2 answer of a and c adds only c. Page 1 is
        // never filtered, because it replaces the list.
        if ( res.page > 1 && !EmptyUtils.isEmpty(list) && !EmptyUtils.isEmpty(present) ) {
            HashSet<String> presentIds = new HashSet<>();
            for ( SearchResultModel srm : present) {
                // Entries without an id are not indexed, so new entries are never removed for
                // matching them.
                if ( !EmptyUtils.isEmpty(srm.id) ) presentIds.add(srm.id);
            }

            Iterator<SearchResultModel> resultIterator = list.iterator();
            while ( resultIterator.hasNext() ) {
                SearchResultModel poi = resultIterator.next();
                if ( presentIds.contains(poi.id) ) resultIterator.remove();
            }
        }

        runOnUiThread(() -> showGyms(list, res));
    }
    @Subscribe
    public void onLoadMembersData(final ProfileSearchRequest res) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Member and partner searches return the same event type, so the key decides the target
        // list; results with any other key are ignored.
        if (EqualityUtils.stringsEqual(res.key, jobId)) {
            if ( res.checkPermission(getActivity(), jobId) ) return;

            // The card size comes from the current tabType, not from the list the results go to.
            final List<SearchResultModel> list = SearchResultModel.buildListProfile(res.value, cardSize());

            runOnUiThread(() -> showMembers(list, res));
        } else if (EqualityUtils.stringsEqual(res.key, requestId)) {
            if ( res.checkPermission(getActivity(), requestId) ) return;

            final List<SearchResultModel> list = SearchResultModel.buildListProfile(res.value, cardSize());

            runOnUiThread(() -> showTrainTogether(list, res));
        }
    }
    // playlist request
    @Subscribe
    public void onGetPlaylistsListEvent(final PlaylistsJob.PlaylistPage playlists) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if ( playlists.checkPermission(getActivity(), jobId) ) return;

        // Playlist cards use the news card size.
        final List<SearchResultModel> list = SearchResultModel.buildListPlaylists(playlists.value, newsCardSizeOf());

        runOnUiThread(() -> showPlaylists(list, playlists));
    }

    @Subscribe
    public void onLoadTagsData(final StreamByTagsJob.StreamByTagsLoader req) {
        if ( getActivity()==null || getActivity().isFinishing() ) return;

        if (req.checkPermission(getActivity(), jobId)) return;
        final List<SearchResultModel> list = SearchResultModel.buildListTags(req.value);
        runOnUiThread(() -> showTags(list, req));
    }

    private void setupLoadingTagsAll() {
        setTagsVisible(1);
        return;
    }
    private void showTagsGroups() {
        setTagsVisible(0);
    }
    private void showTagsPeople(){
        setTagsVisible(2);
    }
    /**
     * Does nothing until the custom tags have loaded. It hides the three tag buttons, shows the
     * tag list, and selects the level; isOnline shows the buttons again once navigation returns to
     * the root tag.
     */
    private void setTagsVisible(int code) {
        if ( tagsAdapter==null ) return;

        binding.nutrition.setVisibility(View.GONE);
        binding.workout.setVisibility(View.GONE);
        binding.sports.setVisibility(View.GONE);
        binding.tagsList.setVisibility(View.VISIBLE);

        tagsAdapter.selectLevel(code);
    }

    // -------------------------------------------------------------------------
    private void reloadQuery() {
        // No query: 10 per page and no tag. With a query: 20 per page, and the tag whose name
        // equals the query (once tags are loaded) gets its activities loaded too. Every section
        // then reloads page 1.
        if ( EmptyUtils.isEmpty(initialQuery) ){
            pageSize = 10;
            selectedTag = null;
        } else {
            pageSize = 20;
            // the query may name a tag
            if ( tagsAdapter!=null ) {
                selectedTag = tagsAdapter.findTagByName(initialQuery);
                if ( null!=selectedTag ) {
                    loadTagsPage(1);
                }
            }
        }
        loadNewsPage(1);
        loadPlaylistsPage(1);
        // The same membership condition as in onViewReady, since these lists are null without it.
        if ( session.getUserProfile().hasMembership ) {
            loadMembersPage(1);
            loadTrainTogetherPage(1);
            loadRelationsPage(1);
        }
        loadGymsPage(1);
    }

    /**
     * Text search fields are added only for a non-empty query. The project filter depends on the
     * build: single-project builds fix the project; otherwise showAllGyms enables the query.
     */
    private PoiSearchJob.PoiSearchParams buildGymsQuery(int page) {
        PoiSearchJob.PoiSearchParams q = PoiSearchJob.createParams(jobId);
        // selectedTag may be null here when the query names no tag.
        if ( !EmptyUtils.isEmpty(initialQuery) ) q.setCustomTag(selectedTag).setOrigin(initialQuery).setSessionKey("title,desc,street,city,country,website");
        if ( AppConfig.SINGLE_PROJECT ) {
            q.setProject("prj::a9776eb3-deb6-4081-a00d-164be8316f3c");
        } else if ( BaseLorleTecApp.showAllGyms() ) {
            q.enable();
        }
        q.setSelect("title,desc,media.thumb,media.headers").applyCountry(SortOrder.CREATED_DESC).setPage(page).setLimit(pageSize);
        return q;
    }
    /**
     * News is limited to the article section, and searches title and description fields only when
     * there is a query.
     */
    private GetNewsListJob.GetNewsListParams buildNewsQuery(int page) {
        GetNewsListJob.GetNewsListParams q = GetNewsListJob.newParams(jobId);
        q.withSection(ActivityTypeProvider.article);
        if ( !EmptyUtils.isEmpty(initialQuery) ) q.setOrigin(initialQuery).setSessionKey("title,desc_str");

        // project filters depend on the build and on the project of the session
        String project;
        // Filter values are passed to the query as they stand.
        String subProject = "$null";
        String subSubProject;
        // Single-project builds without a studio id send no sub filters. With a studio id,
        // subSubProject defaults to "$null", and each sub level takes the session value when one
        // is set.
        if ( AppConfig.SINGLE_PROJECT ) {
            project = "prj::a9776eb3-deb6-4081-a00d-164be8316f3c";
            if ( EmptyUtils.isEmpty(session.getSettings().studioId) ) {
                subProject = null;
                subSubProject = null;
            } else {
                subProject = null;
                subSubProject = "$null";
                if ( !EmptyUtils.isEmpty(session.getSettings().subprojectId) ) {
                    subProject = session.getSettings().subprojectId;
                }
                if ( !EmptyUtils.isEmpty(session.getSettings().subSubprojectId) ) {
                    subSubProject = session.getSettings().subSubprojectId;
                }
            }
        } else {
            project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
            subSubProject = "$null";
            // Other builds combine the session sub project with "$null". For example, a
            // subprojectId x gives "$null,x"; with no subprojectId, the default "$null" is kept.
            if ( !EmptyUtils.isEmpty(session.getSettings().subprojectId) ) {
                subProject = "$null," + session.getSettings().subprojectId;
            }
        }
        q.setProject(project).setSubProject(subProject).setSubSubProject(subSubProject);
        // Single-project builds and showAllNews clear the query; only otherwise is the project
        // language applied.
        if ( AppConfig.SINGLE_PROJECT ) {
            q.clearQuery();
        } else if ( BaseLorleTecApp.showAllNews() ) {
            q.clearQuery();
        } else {
            q.setLanguage(projectConfig.language);
        }

        q.setCountry("-order_number").setSelect("title,media.headers.cloudinary_id,event_date_interval").setPage(page).setLimit(pageSize);
        return q;
    }
    private PlaylistsJob.PlaylistsJobParams buildPlaylistsQuery(int page) {
        // default project
        String pKey = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        // The default project key is replaced by the user's project only when
        // USER_PROJECT_PLAYLISTS is on and the user has one.
        if ( AppConfig.USER_PROJECT_PLAYLISTS ) {
            String userProject = userProvider.getProjectKey();
            if ( !EmptyUtils.isEmpty(userProject) ) pKey = userProject;
        }
        PlaylistsJob.PlaylistsJobParams q = PlaylistsJob.createParams(jobId);
        if ( !EmptyUtils.isEmpty(initialQuery) ) q.setCategory(initialQuery);
        q.setCountry("-created").setSelect("name,created,media.thumb").setPage(page).setLimit(pageSize).setSubProject("$null").setProject(pKey);
        return q;
    }
    private ProfilesSearchJob.ProfilesSearchParams buildMembersQuery(int page) {
        ProfilesSearchJob.ProfilesSearchParams q = ProfilesSearchJob.newParams(jobId);
        // Without a query, members are listed by the avatar sort only.
        if ( !EmptyUtils.isEmpty(initialQuery) ) {
            q.setSearchText(initialQuery).setSessionKey("username,first_name,last_name");
        }
        if ( AppConfig.SINGLE_PROJECT ) {
            FilterModel f = new FilterModel();
            // Single-project builds add the mandatory country, project and location filters
            // derived from the session.
            f.addMandatoryFilters(session);
            q.setCountryFilter(f.country).setFilterProject(f.forcedProject).setPoi(f.locationId);
        }
        q.setSelect("username," + Cloudinary.toSelect("media.thumb")).applyCountry(SortOrder.HAS_AVATAR).setPage(page).setLimit(pageSize);
        return q;
    }
    private ProfilesSearchJob.ProfilesSearchParams buildTrainTogetherQuery(int page) {
        // A fresh query is built on every call and stored in trainTogetherQuery, so the detail
        // screen and the result callback see the one used last.
        trainTogetherQuery = ProfilesSearchJob.newParams(requestId).setSeekingPartner(Boolean.TRUE).withoutAvatar();
        if ( filterModel!=null ) {
            trainTogetherQuery.setGender(filterModel.gender).setCity(filterModel.city).setTagSearch(filterModel.sport)
                    .setPoi(filterModel.locationId);
        }
        if ( !EmptyUtils.isEmpty(initialQuery) ) {
            trainTogetherQuery.setSearchText(initialQuery).setSessionKey("username,first_name,last_name,address.city");
        }
        // Runs after the user filter. In single-project builds setPoi is therefore called
        // twice, and the mandatory locationId is the value set last.
        if ( AppConfig.SINGLE_PROJECT ) {
            FilterModel f = new FilterModel();
            f.addMandatoryFilters(session);
            trainTogetherQuery.setCountryFilter(f.country).setFilterProject(f.forcedProject).setPoi(f.locationId);
        }
        trainTogetherQuery.setSelect("train2gether,username,birthdate,is_professional,profession,sub_profession,sub_sub_profession" +
                        ",profession_data.description,poi.title," + Cloudinary.toSelect("media.thumb"))
                .setSearchAndPersist("poi",true)
                .setOrderBy(session.profileKey).applyCountry(SortOrder.DATE_ACTIVATED).setPage(page).setLimit(pageSize);
        return trainTogetherQuery;
    }

    /**
     * Needs a non-null selectedTag, which loadTagsPage checks. The tag id is passed to setLocale,
     * and the activity types are limited to four kinds.
     */
    private StreamByTagsJob.StreamByTagsParams buildTagActivitiesQuery(int page) {
        return (StreamByTagsJob.StreamByTagsParams) StreamByTagsJob.paramsFor(jobId).enableCompact()
                .setActivityTypes(ActivityType.GLOBAL_STATUS, ActivityType.MEAL, ActivityType.WORKOUT, ActivityType.STATUS).setLocale(selectedTag.id)
                .setCallback(searchOptions).setCountry("-order_number")
                .setSelect("sub_type,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height," +
                        "owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl")
                .setSearchAndPersist("relations",true).setPage(page).setLimit(pageSize);
    }

    /**
     * Set only in reloadQuery: null without a query, otherwise the tag whose name equals the
     * query, if any.
     */
    CustomTag selectedTag;
    /**
     * The limit is 0 here and showRelations passes page size 0, so relations do not use pageSize.
     */
    private TrainTogetherJob.TrainTogetherJobParams buildRelationsQuery(int page) {
        return (TrainTogetherJob.TrainTogetherJobParams) TrainTogetherJob.createParams(jobId)
                .setDateFrom("pending,accept").setOperation(0)
                .enableSorting().setCallback(new ImageConfig(cardSize()))
                .setSelect("status,owner,relations.profiles.username," + Cloudinary.toSelect("relations.profiles.media.thumb"))
                .setSearchAndPersist("relations.profiles",true).setPage(page).setLimit(0);
    }

    /**
     * Returns true when it handled one navigation step, false otherwise. An open detail list is
     * closed first; otherwise the tag list moves up one level.
     */
    @Override
    public boolean isOnline(){
        // if a full list is open, return to the overview
        if ( tabType >TAB_TAGS ) {
            tabType = TAB_TAGS;
            // Undoes the 30 set by refreshResults for grid tabs. For example, after leaving the
            // members tab with a query, pageSize goes back from 30 to 20.
            if ( EmptyUtils.isEmpty(initialQuery) ) {
                pageSize = 10;
            } else {
                pageSize = 20;
            }
            binding.detailsList.setVisibility(View.GONE);
            binding.scrollList.setVisibility(View.VISIBLE);
            return true;
        } else if ( tagsAdapter!=null ) {
            // A null result means nothing was left to pop, so the call falls through to false.
            CustomTag popped = tagsAdapter.navigateUp();
            if (null != popped) {
                if ( popped==tagsAdapter.rootTag) {
                    binding.nutrition.setVisibility(View.VISIBLE);
                    binding.workout.setVisibility(View.VISIBLE);
                    binding.sports.setVisibility(View.VISIBLE);
                    binding.tagsList.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * mainList is created once with no threshold argument. It takes the open section's page,
     * hasMore and items, so paging continues where the preview stopped.
     */
    private void refreshResults() {
        if ( mainList ==null ) {
            searchAdapter = new SearchAdapter(this);
            mainList = new LoadableListAdapter<>(binding.detailsList, searchAdapter, false);
            mainList.setOnItemClickListener((item, position, v, holder) -> onMainItemClick(item, position, v, holder));
            mainList.setLoadMoreListener(type -> loadPageForTab(type));
        }
        // The shared adapter is switched to the open tab's mode before any rows are set.
        searchAdapter.setTabType(tabType);
        binding.detailsList.setVisibility(View.VISIBLE);
        binding.scrollList.setVisibility(View.GONE);

        List<SearchResultModel> items = null;

        switch ( tabType ) {
            case TAB_NEWS:
                mainList.page = newsList.page;
                mainList.hasMore = newsList.hasMore;
                items = newsList.getItems();
                break;
            case TAB_GYMS:
                mainList.page = gymsList.page;
                mainList.hasMore = gymsList.hasMore;
                items = gymsList.getItems();
                break;
            case TAB_MEMBERS:
                pageSize = 30;
                mainList.page = membersList.page;
                mainList.hasMore = membersList.hasMore;
                items = membersList.getItems();
                // Reloads page 1 right away at the larger page size so the grid shows more than the
                // overview's first page and later pages line up. showMembers puts it into mainList.
                if ( membersList.hasMore ) loadMembersPage(1);
                break;
            case TAB_PLAYLISTS:
                mainList.page = playlistsList.page;
                mainList.hasMore = playlistsList.hasMore;
                items = playlistsList.getItems();
                break;
            case TAB_TAGS_RESULTS:
                break;
            case TAB_RELATIONS:
                pageSize = 30;
                mainList.page = relationsList.page;
                mainList.hasMore = relationsList.hasMore;
                items = relationsList.getItems();
                // The relations tab asks for the next page at once when more are available.
                if ( relationsList.hasMore ) loadRelationsPage(relationsList.page+1);
                break;
            case TAB_TRAIN_TOGETHER:
                pageSize = 30;
                mainList.page = trainTogetherList.page;
                mainList.hasMore = trainTogetherList.hasMore;
                items = trainTogetherList.getItems();
                break;
        }

        mainList.setLayoutManager(currentLayoutManager());
        // TAB_TAGS_RESULTS leaves items null, so mainList keeps its previous rows.
        if ( items!=null ) mainList.setItems(items);

        mainList.refresh();
    }

    /**
     * takes over the train together pages loaded in the detail screen
     */
    private static class TrainTogetherResultCallback implements ActivityResultCallback<ActivityResult> {

        final SearchFragment fragment;

        TrainTogetherResultCallback(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            PagedResult loaded = (PagedResult) fragment.resultStore.take(fragment.requestId);
            if ( loaded!=null ) {
                fragment.trainTogetherQuery.page = loaded.total;
                fragment.trainTogetherList.setTotal(loaded.total);
                fragment.trainTogetherList.hasMore = loaded.hasMore;
                fragment.trainTogetherList.setItems(loaded.items);
            }
        }
    };
}
