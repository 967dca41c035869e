/*
 * Shows a refreshable, paged list of gyms and profile POIs, and opens their details or their
 * guest-pass and trial-training web pages. With the EXTRA_FAV argument it fetches the member's
 * favorites itself: the FavoritedPoisJob result reaches the inner FavoritesListener over EventBus,
 * which fills the list and enqueues GetPoiMembersJob, and a later ProfileListPagedRequest event
 * supplies member avatars. Without that argument, page requests go to the parent
 * GymLocationsFragment, which sends pages back through addPoiPage or onPoiPageResult. onAttach
 * must read the argument before onCreate uses it, and loadPage and the add methods need the
 * RecyclerSelector built in onViewCreated.
 */
package de.lorletec.ui.gyms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.TitleValue;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.poi.FavoritedPoisJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.SingleFragmentActivityNew;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.search.SearchResultModel;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.gyms.GymsLocationsAdapter;
import app.binding.FragmentGymsLocationsListBinding;
import app.core.ThemeColors;
import events.FavoritedPoisEvent;
import app.feed2.WebUrls;
import image.ImageSize;
import popup.OptionsPopup;
import recycler.RecyclerSelector;
import core.requests.ProfileListPagedRequest;
import app.session.UserDataRepository;
import app.session.UserSession;
import app.ui.BundleFactory;
import app.settings.AppSettings;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;

public class GymFavoritesFragment extends BaseBindingFragment<FragmentGymsLocationsListBinding> implements GymPoiView {
    /**
     * Page 1 replaces this list, later pages append to it, clearMarkers empties it, and
     * onViewCreated feeds it into a newly built adapter.
     */
    public List<SearchResultPoi> poiList;
    /**
     * Read only in onViewCreated, where it restores member photos into a newly built adapter.
     */
    public HashMap<String, ArrayList<String>> avatarMap;
    /**
     * Passed to the adapter when onViewCreated builds it, and to SearchResultPoi.fromPois for each
     * favorites result.
     */
    public boolean subProjectMode;
    public boolean guestpassEnabled;
    public boolean trialTrainingEnabled;
    /**
     * Set from EXTRA_FAV in onAttach; it decides between loading favorites here and asking the
     * parent fragment for pages.
     */
    public boolean isFavoritesList;
    public boolean allowRefresh;
    /**
     * Built in onViewCreated; loadPage, the add methods and clearMarkers all dereference it, so
     * they need the view to exist.
     */
    private RecyclerSelector<SearchResultPoi, GymsLocationsAdapter.PoiViewHolder> pagedController;
    /**
     * Created on the first favorites event at 64 dp and reused afterwards; avatarImageCache does
     * the same at 30 dp.
     */
    private ImageSize poiImageCache;
    private ImageSize avatarImageCache;
    private Object favoritesListener;
    /**
     * These four are injected through GymFavoritesFields rather than assigned in this class.
     */
    ThemeColors analyticsHelper;
    UserSession userSession;
    AppSettings settings;
    WebUrls webUrls;

    /* Strings */
    private String profileId;

    /**
     * Read from settings in onCreate; when true, the current profile is never looked up.
     */
    private boolean fromProfile;

    private GymsLocationsAdapter poiAdapter;
    /** Only the favorites list loads its first page itself; the others get theirs from the parent. */
    private boolean loadOnCreate = true;

    /** Opens the member's favorites on a screen of their own: the list that loads them itself (EXTRA_FAV). */
    public static void openFavorites(Context context) {
        // onAttach reads this flag, so the opened fragment loads favorites itself.
        Bundle args = BundleFactory.bundleBoolean("EXTRA_FAV", true);
        args.putString("EXTRA_TITLE", context.getString(R.string.favorites));
        SingleFragmentActivityNew.launchWithArgs(context, args, GymFavoritesFragment.class);
    }

    /**
     * Leaves profileId untouched when profile selection is off, when the screen was opened from a
     * profile, or when no profile is stored.
     */
    private void loadCurrentProfile() {
        if (!AppConfig.profileSelectionEnabled || fromProfile) return;

        UserProfile profile = UserDataRepository.queryFirstUserProfile();
        if (profile != null) {
            // The record is loaded before its studioId is read.
            profile.profileRecord.load();
            profileId = profile.profileRecord.studioId;
        }
    }

    /**
     * Pull-to-refresh handler; asking for page 1 makes addPoiPage replace the list instead of
     * appending to it.
     */
    private void reloadFirstPage() {
        loadPage(1);
    }

    /**
     * Matches the popup choice by its string resource id; any other value does nothing.
     */
    private void onPassOptionSelected(SearchResultPoi gym, TitleValue titleValue) {
        int value = titleValue.getValue();
        if (value == R.string.guestpass) {
            openGuestPassWeb(gym.id);
        } else if (value == R.string.trial_training) {
            openTrialTrainingWeb(gym.id);
        }
    }

    /**
     * When both options apply, a chooser is shown; trial training alone opens that page; every
     * other case, including both flags false, opens the guest pass page. For example, (true,
     * false) and (false, false) both lead to openGuestPassWeb.
     */
    private void onPoiActionClicked(final SearchResultPoi gym, View view, boolean isGuestPass, boolean isTrialTraining) {
        if (isGuestPass && isTrialTraining) {
            OptionsPopup.show(this.getContext(), view, v -> onPassOptionSelected(gym, v), this.getResources(),
                    R.string.guestpass, R.string.trial_training);
            return;
        }
        if (isTrialTraining) {
            openTrialTrainingWeb(gym.id);
            return;
        }
        openGuestPassWeb(gym.id);
    }

    /**
     * Profile POIs open the profile screen by id; any other type is expected to carry a Poi as its
     * source, otherwise the cast throws.
     */
    private void onPoiItemClicked(SearchResultPoi poi, int position, View v, RecyclerView.ViewHolder viewHolder) {
        if (PoiType.profile.equals(poi.poiType)) {
            BaseProfileFragment.startProfileId(getContext(), poi.id);
        } else {
            GymDetailsActivity.startWithPoiFromFragment(this, (Poi) poi.source);
        }
    }

    /**
     * The page number matters only on the parent path, where page 1 or less asks for a full load;
     * the favorites job takes no page, and its handler sets the whole list. Outside favorites mode
     * the parent is cast to GymLocationsFragment, so this fragment must be hosted by one; with no
     * parent, nothing loads.
     */
    private void loadPage(int page) {
        if (!pagedController.canLoadPage(page)) return;

        if (isFavoritesList) {
            enqueueJob(new FavoritedPoisJob(requestId));
        } else {
            GymLocationsFragment parent = (GymLocationsFragment) getParentFragment();
            if (parent != null) {
                parent.onLoadPage(page <= 1, page);
            }
        }
    }

    private void openGuestPassWeb(String gymId) {
        WebViewActivity.launch(getActivity(), getString(R.string.guestpass), webUrls.trainingUrlForLang(gymId));
        // After each launch, the analytics helper is applied to the default bus.
        analyticsHelper.applyDefaultInterceptor(EventBus.getDefault());
    }

    private void openTrialTrainingWeb(String gymId) {
        WebViewActivity.launch(getActivity(), getString(R.string.trial_training), webUrls.exerciseVideoUrl(gymId));
        analyticsHelper.applyDefaultInterceptor(EventBus.getDefault());
    }

    /**
     * Feeds the controller the same way addPoiPage does, but leaves poiList unchanged, so a
     * recreated view will not restore these items.
     */
    public void onPoiPageResult(ArrayList<SearchResultPoi> poiList, int page) {
        binding.mainRefresh.setRefreshing(false);
        pagedController.onPageLoaded(poiList, page, 50);
    }

    /**
     * The clear flag is ignored: every call counts as page 1 and replaces poiList.
     */
    @Override
    public void addPois(List<SearchResultPoi> pois, boolean clear) {
        addPoiPage(pois, 1);
    }

    /**
     * Page 1, or a missing list, starts a new copy, and later pages append. Example: page 1 with
     * 20 items gives 20, then page 2 with 50 items gives 70.
     */
    public void addPoiPage(List<SearchResultPoi> pois, int page) {
        binding.mainRefresh.setRefreshing(false);
        pagedController.onPageLoaded(pois, page, 50);
        if (page == 1 || poiList == null) {
            poiList = new ArrayList<>(pois);
        } else {
            poiList.addAll(pois);
        }
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentGymsLocationsListBinding.inflate(inflater, container, false);
    }

    /**
     * A filtered map replaces the adapter's photo map, and any other map is merged in; both
     * handlers here pass true, and pass null when no members came back.
     */
    public void updateAvatars(HashMap<String, ArrayList<String>> map, boolean isFiltered) {
        if(isFiltered) {
            poiAdapter.setPhotoMap(map);
        } else {
            poiAdapter.addPhotos(map);
        }
    }

    @Override
    protected void onViewReady() {
        analyticsHelper.applyAccentTint(getContext(), binding.mainRefresh);
    }

    /**
     * Re-reads the current profile and pushes the id to the adapter only when it differs from the
     * previous one.
     */
    public void refreshFavoriteStatus() {
        String oldProfileId = profileId;
        loadCurrentProfile();
        if (!EqualityUtils.stringsEqual(oldProfileId, profileId)) {
            poiAdapter.setSelectedId(profileId);
        }
    }

    @Override
    public void clear() {
        clearMarkers();
    }

    /**
     * Registers the bus listener before the first load, so the job's result event can be received.
     */
    @Override
    protected void onFirstStart() {
        favoritesListener = new FavoritesListener();
        EventBus.getDefault().register(favoritesListener);

        // load the first page
        if (loadOnCreate) loadPage(1);
    }

    /** The bus calls these methods by reflection, so their class is public (an anonymous one is not) */
    public class FavoritesListener {
            /**
             * Handles the favorites job result; when checkPermission with this fragment's
             * requestId returns true, the event is ignored.
             */
            @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetFavoritedPoisEvent(FavoritedPoisEvent event) {
                if(event.checkPermission(getContext(), requestId)) {
                    return;
                }
                binding.mainRefresh.setRefreshing(false);

                if (poiImageCache == null) {
                    poiImageCache = new ImageSize(ViewUtils.dpToPx(getResources(), 64));
                }
                ArrayList<SearchResultPoi> list = SearchResultPoi.fromPois(event.value, getString(R.string.rating),
                        getString(R.string.ratings), poiImageCache, subProjectMode);

                // Builds a comma-separated id list by prefixing every id with a comma and then
                // dropping the first character: ids 7 and 9 give ",7,9" and then "7,9". The ids go
                // in through setLocale and the requested fields through setPlaceId, with a limit
                // of 1000.
                if (!EmptyUtils.isEmpty(list)) {
                    StringBuilder sb = new StringBuilder();
                    for (SearchResultModel sr : list) {
                        sb.append(",").append(sr.id);
                    }
                    if (sb.length() > 0) {
                        String mediaTypes = "poi,share_data_to_gym,show_gym_in_profile,media.thumb.cloudinary_id";
                        GetPoiMembersJob j = (GetPoiMembersJob) GetPoiMembersJob.createParams(requestId).setLocale(sb.substring(1))
                                .setPlaceId(mediaTypes).setLimit(1000).build();
                        enqueueJob(j);
                    }
                }
                // The whole list replaces the controller's items, and poiList is not updated here.
                pagedController.setAllItems(list);
            }

            /**
             * Member results: an empty result clears the photo map; otherwise avatars built at 30
             * dp replace it.
             */
            @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetPresentMembersEvent(ProfileListPagedRequest event) {
                if(event.checkPermission(getContext(), requestId)) {
                    return;
                }
                if (EmptyUtils.isEmpty(event.value)) {
                    updateAvatars(null, true);
                    return;
                }

                if (avatarImageCache == null) {
                    avatarImageCache = new ImageSize(ViewUtils.dpToPx(getResources(), 30));
                }
                HashMap<String, ArrayList<String>> avatars = SearchResultPoi.getAvatars(event.value, avatarImageCache, 3);
                updateAvatars(avatars, true);
            }
    }

    @Override
    public void clearMarkers() {
        poiList = new ArrayList<>();
        pagedController.clear();
    }

    /**
     * Acts only in favorites mode and for request code 216. Beta builds drop the returned POI if
     * it is no longer a favorite, and other builds re-check the selected profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!isFavoritesList || requestCode != 216) {
            return;
        }
        if (BaseLorleTecApp.isBetaBuild()) {
            if (data != null) {
                // remove deleted favorite
                Poi poi = data.getParcelableExtra("EXTRA_POI");
                if (poi != null && !userSession.getUserProfile().hasFavoritePoi(poi.getId())) {
                    // The adapter item is looked up by the hash code of the POI's id string.
                    pagedController.adapter.removeById(poi.getId().hashCode(), true);
                }
            }
            return;
        }
        if (!AppConfig.profileSelectionEnabled || fromProfile) {
            return;
        }
        refreshFavoriteStatus();
    }

    /**
     * Runs before onCreate, so isFavoritesList is ready when onCreate decides loadOnCreate.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            isFavoritesList = args.getBoolean("EXTRA_FAV");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!isFavoritesList) {
            loadOnCreate = false;
        }

        super.onCreate(savedInstanceState);
        // settings must already be injected at this point, or this call fails.
        fromProfile = settings.isFromProfile();
        setHasOptionsMenu(false);
        loadCurrentProfile();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onFirstStart may already have registered the listener, and the bus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(favoritesListener)) {
            EventBus.getDefault().register(favoritesListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops event delivery while the fragment is stopped; onStart registers the listener
        // again.
        if (EventBus.getDefault().isRegistered(favoritesListener)) {
            EventBus.getDefault().unregister(favoritesListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.mainRefresh.setOnRefreshListener(this::reloadFirstPage);

        // Built with the profileId read in onCreate, the three feature flags, and
        // onPoiActionClicked for the pass buttons.
        poiAdapter = new GymsLocationsAdapter(this, analyticsHelper, profileId, subProjectMode, guestpassEnabled, trialTrainingEnabled,
                this::onPoiActionClicked);
        poiAdapter.setHasStableIds(true);
        pagedController = new RecyclerSelector<>(binding.mainList, poiAdapter, false);
        pagedController.init();
        pagedController.setLoadMoreListener(this::loadPage);
        pagedController.setOnItemClickListener(this::onPoiItemClicked);

        // Restores data kept from an earlier view, so a recreated view shows the list without
        // reloading it.
        if (poiList != null && avatarMap != null) {
            poiAdapter.setItems(poiList, false);
            poiAdapter.setPhotoMap(avatarMap);
        } else if (poiList != null) {
            poiAdapter.setItems(poiList);
        } else if (avatarMap != null) {
            poiAdapter.setPhotoMap(avatarMap);
        }
    }
}
