/*
 * Shows partner locations as search results in one of two layouts, chosen in onCreate by the
 * beta-build flag stored in isFitnessNation; because of this, onCreate must run before
 * onCreateView. In the beta layout, a bold/regular toggle swaps a map child fragment and a list
 * child fragment, and a POI autocomplete field and a category strip feed new searches. In the
 * other layout, a two-tab pager from GymsPagerAdapter holds the map and list pages. Searches start
 * in onLoadPage, which calls requestPoiPage to enqueue a job. Results come back as EventBus events
 * on the main thread, and handleSearchResults converts them, pushes them to map and list, requests
 * member avatars and positions the camera. The methods share selectedPoi, pendingPoiId,
 * filterModel and the inherited allPois, seenPoiIds, isRefreshing and deduplicate fields.
 */
package de.lorletec.ui.gyms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.TitleValue;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.common.views.viewpager2.NoOpTabSelectedListener;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.jobs.poi.PoiSearchJob;
import de.lorletec.core.jobs.profile.GetPoiMembersJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.adapters.CategoriesDbAdapter;
import de.lorletec.ui.gyms.filter.FilterModel;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.gyms.filter.SearchFilterTitleActivity;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.lorletec.ui.profile.ProfilePoi;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import app.core.ThemeColors;
import app.callback.Callback;
import app.feed2.CameraController;
import app.feed2.WebUrls;
import app.gyms.GymsPagerAdapter;
import app.promo.DisplayLocation;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import app.ui.TintUtils;
import app.ui.ViewAnimations;
import content.loader.ContentLoader;
import core.requests.ProfileListPagedRequest;
import search2.SearchAvatarAdapter;
import search2.SearchFilterFragment;
import userprofile.FlexConfig;
import recycler.RecyclerSelector;
import events.GetPoiByIdEvent;
import events.SearchPoiEvent;
import types.CategoryType;
import com.birbit.android.jobqueue.TagConstraint;
import resources.ColorResolver;
import nm.TabItem;
import dagger.Lazy;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;
import image.ImageSize;
import popup.OptionsPopup;

/** Displays locations of partner gyms. Two views are available: List view and map view. */
public class GymLocationsFragment extends PoiSearchFragment<Void> implements Callback<FilterModel> {

	/**
	 * Set only in beta or logging-disabled builds. When true, each POI's own guest pass and trial
	 * flags decide the ticket button, and the sub-project settings fields are requested.
	 */
	private boolean subProjectMode;
	/**
	 * App-wide flag, filled from theme settings only in demo or legacy builds. It is used only
	 * while subProjectMode is false, so in any other build it stays false.
	 */
	private boolean guestpassEnabled;
	private boolean trialTrainingEnabled;

	/**
	 * These collaborators are never assigned in this class. onCreate already dereferences
	 * userSession and themeColors, so they must be set before onCreate runs.
	 */
	ThemeColors themeColors;
	UserSession userSession;
	ContentLoader categoryLoader;
	Lazy<PoiApi> poiApiProvider;
	WebUrls webUrls;

	/**
	 * The 64dp size is used for POI images from search results and is handed to the map fragment.
	 * The 30dp size is used for member avatars.
	 */
	private ImageSize avatarTransform, smallAvatarTransform;

	// show promo bar
	private LinearLayout adBanner;

	// control views
	private View poiCard;
	private ImageView poiImage;
	private TextView poiTitle;
	private TextViewTintDrawable poiRating;
	private ViewGroup bottomButtons;
	private RecyclerView avatarsList;
	private ViewGroup avatarsFrame;
	private RecyclerView categoriesRecycler;
	private TextViewTintDrawable filterText;
	private EditText searchField;

	private TextView mapToggle, listToggle;

	private GymFavoritesFragment listFragment;
	private GymMapFragment mapFragment;
	/**
	 * Whichever of mapFragment or listFragment is showing in the beta layout. It is assigned only
	 * in switchContentFragment and is read by clearPoiList.
	 */
	private GymPoiView currentFragment;

	/**
	 * Created lazily by showPoiCard and dropped in onDestroyView. This means it is only ever bound
	 * to the current view's avatar recycler.
	 */
	private RecyclerSelector<String, RecyclerSelector.BaseViewHolder> avatarsPager;
	private RecyclerSelector<Categories, CategoriesDbAdapter.ViewHolder> categoriesPager;
	private CategoriesDbAdapter categoriesAdapter;
	/**
	 * Holds the page-1 query built in requestPoiPage. Later pages reuse it and change only the
	 * page number, so every page belongs to the same search.
	 */
	private PoiSearchJob.PoiSearchParams poiSearchJob;

	private GymsPagerAdapter listAdapter;
	private PoiAutocomplete poiLoader;
	private SearchResultPoi selectedPoi;

	private FilterModel filterModel;
	/**
	 * A non-empty value makes requestPoiPage fetch that single POI by id instead of running a
	 * search. resetFilterSearch and clearSearchQuery set it back to an empty string.
	 */
	private String pendingPoiId;

	private String currentCityId;
	/**
	 * mapMode starts true in the beta layout; openListOnStart overrides that in onViewCreated.
	 */
	private boolean isFitnessNation, openListOnStart, mapMode;
	/**
	 * Country bounds used as the fallback camera area. handleSearchResults also uses them to
	 * decide which POIs take part in fitting the camera.
	 */
	private LatLngBounds defaultBounds;

	/**
	 * Maps a POI id to its avatar URLs. The list fragment receives this reference when it is
	 * created; later replacements reach it only through updateAvatars.
	 */
	private HashMap<String, ArrayList<String>> avatarsByPoiId;
	private String screenTitle;

	/**
	 * Comma-separated field lists passed to every search and get-by-id job. onCreate extends both
	 * in sub-project builds.
	 */
	private String responseFields;
	private String expandFields;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional. Without EXTRA_OPEN_LIST, openListOnStart keeps its default of
		// false.
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("EXTRA_OPEN_LIST")) {
				openListOnStart = args.getBoolean("EXTRA_OPEN_LIST", false);
			}
		}
		filterModel = new FilterModel();

		// use the user's city if the country is allowed
		if (userSession.getProjectData().isCountryAllowed) {
			currentCityId = userSession.getUserProfile().city;
		}
		// This assignment inside the condition both stores the beta flag and tests it. A beta
		// build starts with onlyPremium set, which requestPoiPage passes to setOpenNow on the
		// first search.
		if (isFitnessNation = BaseLorleTecApp.isBetaBuild()) {
			filterModel.onlyPremium = true;
		}
		defaultBounds = CameraController.BOUNDS_BY_COUNTRY.get("de");
		avatarTransform = new ImageSize(ViewUtils.dpToPx(getResources(), 64));
		smallAvatarTransform = new ImageSize(ViewUtils.dpToPx(getResources(), 30));

		//
		// LOAD FIELDS
		expandFields = "category";
		responseFields = "settings.pro,title,desc,media.thumb,media.headers,category.hide,category.title,category.media.thumb.cloudinary_id,category.media.thumb.cloudinary_name,act_rte_stat,loc,street,zip,city";
		// Example: in a beta build, sub_project and sub_sub_project are expanded, so each POI
		// carries its own guest pass and trial flags. In a build that is neither beta,
		// logging-disabled, demo nor legacy, all three flags stay false, and showPoiCard hides the
		// ticket button.
		if (BaseLorleTecApp.isBetaBuild() || BaseLorleTecApp.isLoggingDisabled()) {
			subProjectMode = true;
			expandFields += ",sub_project,sub_sub_project";
			responseFields += ",sub_project.settings.enableGuestPass,sub_project.settings.enableFitnessNationSellingTickets,sub_project.settings.enable_trial_training,sub_sub_project.settings.enableGuestPass,sub_sub_project.settings.enableFitnessNationSellingTickets,sub_sub_project.settings.enable_trial_training";
		} else if (AppConfig.useDemoProject || BaseLorleTecApp.isLegacyBuild()) {
			FlexConfig s = themeColors.settings;
			guestpassEnabled = s.guestPassLocation;
			trialTrainingEnabled = s.trialEnabled;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		// layout changes depending on the build flavor
		if (isFitnessNation) {
			mapMode = true;
			v = inflater.inflate(R.layout.fragment_gyms_locations_fn, container, false);
		} else {
			v = inflater.inflate(R.layout.fragment_gyms_locations, container, false);
		}

		adBanner = v.findViewById(R.id.ad_banner);

		poiCard = v.findViewById(R.id.poi_card);

		poiImage = v.findViewById(R.id.image);
		poiTitle = v.findViewById(R.id.title);
		poiRating = v.findViewById(R.id.rate);

		bottomButtons = v.findViewById(R.id.bottom_buttons);
		avatarsList = v.findViewById(R.id.avatars);
		avatarsFrame = v.findViewById(R.id.avatars_frame);
		categoriesRecycler = v.findViewById(R.id.categories);
		filterText = v.findViewById(R.id.filter_text);

		searchField = v.findViewById(R.id.search_field);
		mapToggle = v.findViewById(R.id.map);
		listToggle = v.findViewById(R.id.list);
		tabLayout = v.findViewById(R.id.tabs);
		viewPager = v.findViewById(R.id.pages);

		View searchButton = v.findViewById(R.id.search_button);
		View filterButton = v.findViewById(R.id.filter);

		// The toggles and the search button may be absent from a layout, hence the null checks.
		// The filter button and the POI card are used without checks, so both layouts must contain
		// them.
		if (mapToggle != null) {
			mapToggle.setOnClickListener(this::showMapView);
		}
		if (listToggle != null) {
			listToggle.setOnClickListener(this::showListView);
		}
		if (searchButton != null) {
			searchButton.setOnClickListener(this::onFilterTitleClick);
		}
		filterButton.setOnClickListener(this::onFilterClick);
		poiCard.setOnClickListener(this::onPoiCardClick);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		trackingHelper.showAds(this, adBanner, DisplayLocation.Locations);

		setupTabs();
		// The pager layout stops after building its tabs, because the pager owns its map and list
		// pages. Only the beta layout creates the autocomplete loader, loads categories and
		// attaches its first child fragment through updateViewToggle.
		if (!isFitnessNation) {
			return;
		}

		createPoiLoader();
		loadCategories();

		if (openListOnStart) {
			mapMode = false;
		}
		updateViewToggle();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loader is bound to this view's search field. It is detached here, and onViewCreated
		// builds a new one for the next view.
		if (poiLoader != null) {
			poiLoader.detach();
			poiLoader = null;
		}
		// The pagers are bound to this view's recycler views; the next view creates new ones.
		avatarsPager = null;
		categoriesPager = null;
	}

	// ################ Event handler #####################

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSearchPoiEvent(SearchPoiEvent event) {
		// Search jobs are tagged with instanceId; the event is dropped whenever checkPermission
		// returns true for this context and id.
		if (event.checkPermission(getContext(), instanceId)) {
			return;
		}
		// event.page is passed on so that results for pages above 1 take the append path in
		// handleSearchResults.
		handleSearchResults((ArrayList<Poi>) event.value, event.page);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetPoiByIdEvent(GetPoiByIdEvent event) {
		if (event.checkPermission(getContext(), requestId)) {
			return;
		}
		// A single POI is wrapped as page 1. A null value gives an empty list; after a new search,
		// when deduplicate is false, this shows the "not found" toast and resets the results.
		ArrayList<Poi> poiList = new ArrayList<>();
		if (event.value != null) {
			poiList.add((Poi) event.value);
		}
		handleSearchResults(poiList, 1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetPresentMembersEvent(ProfileListPagedRequest event) {
		if (event.checkPermission(getContext(), requestId)) {
			return;
		}
		// Nothing is done when no members came back or no POIs are loaded, because there is
		// nothing to attach avatars to.
		if (EmptyUtils.isEmpty((Collection) event.value) || EmptyUtils.isEmpty(allPois)) {
			return;
		}
		HashMap<String, ArrayList<String>> avatars =
				SearchResultPoi.getAvatars((List) event.value, smallAvatarTransform, 3);
		// update allPOIs too
		for (SearchResultPoi r : allPois) {
			ArrayList<String> avatarList = avatars.get(r.id);
			if (avatarList != null) {
				r.avatars = avatarList;
			}
		}
		// Example: after a new search, deduplicate is false, so removeEmpty is true and the avatar
		// map is replaced. On page 2, deduplicate is true, so the new entries are merged into the
		// existing map.
		if (isFitnessNation) {
			updateAvatars(avatars, !deduplicate);
		} else {
			listAdapter.updatePhotos(avatars, !deduplicate);
		}
		// If the open card belongs to a POI that just received avatars, the card is refreshed in
		// place.
		if (selectedPoi != null) {
			for (Map.Entry<String, ArrayList<String>> entry : avatars.entrySet()) {
				if (entry.getKey().equals(selectedPoi.id)) {
					selectedPoi.avatars = entry.getValue();
					showAvatars(selectedPoi);
					break;
				}
			}
		}
	}

	// ######################### ACTIVITY RESULT  ####################################

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result can arrive while this fragment is hidden or before its view exists; in that
		// case it is ignored.
		if (!isVisible() || poiCard == null) {
			return;
		}
		// coming from the filter screen
		if (requestCode == 212 && data != null) {
			// A returned POI narrows the screen to that one location. A null POI clears the
			// narrowed search.
			if (data.hasExtra("EXTRA_POI")) {
				ProfilePoi poi = Parcels.unwrap(data.getParcelableExtra("EXTRA_POI"));
				if (poi == null) {
					clearSearchQuery();
				} else {
					updateTitleFromFilter(poi.title);

					List<SearchResultPoi> results = new ArrayList<>();
					boolean found = false;
					if (allPois != null) {
						for (SearchResultPoi r : allPois) {
							if (r.id.equals(poi.id)) {
								results.add(r);
								found = true;
								break;
							}
						}
					}
					// The id is stored in both branches. This way any later onLoadPage call
					// fetches this POI by id instead of running a broad search.
					pendingPoiId = poi.id;
					// When the POI is already loaded, its card appears without a request.
					// Otherwise a new search starts, and because pendingPoiId is set, it becomes a
					// get-by-id job.
					if (found) {
						selectedPoi = results.get(0);
						if (isFitnessNation) {
							// no pager here: the map moves to the POI and its card shows
							moveMapTo(selectedPoi.getLatLng());
							showPoiCard(selectedPoi, false);
						} else {
							listAdapter.updateResults(results, selectedPoi);
							// Tab 0 is the map tab (see setupTabs). The card is only shown over
							// the map; the list tab hides it.
							if (tabLayout.getSelectedTabPosition() == 0) {
								showPoiCard(selectedPoi, false);
							} else {
								poiCard.setVisibility(View.GONE);
							}
						}
					} else {
						onLoadPage(true, 1);
						poiCard.setVisibility(View.GONE);
					}
				}
			} else if (resultCode == Activity.RESULT_OK) {
				filterModel = Parcels.unwrap(data.getParcelableExtra("EXTRA_FILTER"));
				resetFilterSearch();
			}
		} else if (requestCode == 253) {
			// Request code 253 is passed down. In the pager layout it goes to the pager's pages;
			// otherwise it goes to the map fragment, which receives null data.
			if (listAdapter != null) {
				// delegate to the fragments inside the pager
				listAdapter.forwardActivityResult(requestCode, resultCode);
			} else if (mapFragment != null) {
				// delegate to the map fragment
				mapFragment.onActivityResult(requestCode, resultCode, null);
			}
		}
	}

	@Override
	protected void onViewReady() {
		// Tinting waits until the theme colors are ready.
		if (!themeColors.isReady()) {
			return;
		}
		if (tabLayout != null) {
			// in case list/map view tabs are shown (non fn only)
			themeColors.applyPrimaryTint(getContext(), tabLayout);
			themeColors.applyTextSizeTint(filterText);
		}
	}

	@Override
	public String getTitle() {
		// The title stays null until setScreenTitle is first called.
		return screenTitle;
	}

	/** Show map/list view tabs */
	protected void setupTabs() {
		if (isFitnessNation) {
			return;
		}
		// The map is at position 0 and the list at position 1. The tab listener and
		// onActivityResult both rely on this order.
		ArrayList<TabItem> items = new ArrayList<>();
		items.add(new TabItem(getString(R.string.map_view), 0, ColorResolver.getDrawable(getContext(), R.drawable.ic_map_marker_header)));
		items.add(new TabItem(getString(R.string.list_view), 1, ColorResolver.getDrawable(getContext(), R.drawable.ic_list)));
		listAdapter = new GymsPagerAdapter(
				getChildFragmentManager(), items, defaultBounds, subProjectMode, guestpassEnabled, trialTrainingEnabled);
		viewPager.setAdapter(listAdapter);
		tabLayout.setupWithViewPager(viewPager);
		// Each tab gets a custom icon view. Only the first tab is drawn as selected, matching the
		// pager's starting page.
		for (int i = 0; i < items.size(); i++) {
			TabLayout.Tab tabAt = tabLayout.getTabAt(i);
			if (tabAt == null) {
				continue;
			}
			// custom tab view with icon
			LinearLayout v = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.fragment_gyms_locations_tab_page, null);
			updateTabIcon(v, i == 0, items.get(i).icon);

			tabAt.setCustomView(v);
		}

		// Selecting the map tab shows the card again for selectedPoi; when selectedPoi is null,
		// showPoiCard hides it. Selecting the list tab hides the card.
		tabLayout.addOnTabSelectedListener(new NoOpTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				updateTabIcon((LinearLayout) tab.getCustomView(), true, null);
				if (tab.getPosition() == 0) {
					showPoiCard(selectedPoi, false);
				} else {
					poiCard.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				updateTabIcon((LinearLayout) tab.getCustomView(), false, null);
			}
		});
	}

	public void showPoiCard(SearchResultPoi poi, boolean animate) {
		// selectedPoi is assigned before the null check, so calling with null also clears the
		// selection.
		selectedPoi = poi;
		if (poi == null) {
			if (animate) {
				ViewAnimations.runSequentialTransition(bottomButtons, 150);
			}
			poiCard.setVisibility(View.GONE);
			return;
		}

		if (animate) {
			ViewAnimations.runSequentialTransition(bottomButtons, 150);
		}
		// The avatar pager is created on the first card shown for each view, and is reused for
		// every later POI.
		if (avatarsPager == null) {
			SearchAvatarAdapter avatarsAdapter = new SearchAvatarAdapter(this);
			avatarsPager = new RecyclerSelector<>(avatarsList, avatarsAdapter, false, false);
			LinearLayoutManager layoutManager = (LinearLayoutManager) avatarsPager.layoutManager;
			layoutManager.setStackFromEnd(true);
		}

		showAvatars(poi);
		boolean passesX,
				passesY;
		// In sub-project mode, the POI decides which passes it offers. Otherwise the app-wide
		// flags from onCreate decide.
		if (subProjectMode) {
			passesX = poi.enableGuestpass;
			passesY = poi.enableTrialTraining;
		} else {
			passesX = guestpassEnabled;
			passesY = trialTrainingEnabled;
		}

		// ticket button opens the guest pass or trial training page
		View ticket = poiCard.findViewById(R.id.ticket);
		// Example: with both passes, a popup offers both. With only passesY, the trial training
		// page opens directly. With only passesX, the guest pass page opens.
		if (passesX || passesY) {
			ticket.setVisibility(View.VISIBLE);
			ticket.setOnClickListener(new View.OnClickListener() {
				// The popup returns a TitleValue whose value is the string resource id of the
				// chosen option. That id is compared against the two resources offered.
				private void onPassOptionSelected(SearchResultPoi poi, TitleValue titleValue) {
					int value = titleValue.getValue();
					if (value == R.string.guestpass) {
						openGuestpassPage(poi.id);
					} else if (value == R.string.trial_training) {
						openTrialTrainingPage(poi.id);
					}
				}

				@Override
				public void onClick(View view) {
					if (passesX && passesY) {
						OptionsPopup
								.show(
										getContext(),
										view,
										titleValue -> onPassOptionSelected(poi, titleValue),
										getResources(),
										R.string.guestpass,
										R.string.trial_training);
					} else if (passesY) {
						openTrialTrainingPage(poi.id);
					} else {
						openGuestpassPage(poi.id);
					}
				}
			});
		} else {
			ticket.setVisibility(View.GONE);
		}

		// Tinting is skipped until the theme is ready; the button keeps its default look until
		// then.
		if (themeColors != null && themeColors.isReady()) {
			themeColors.applyPrimaryTint(getContext(), ticket);
		}

		poiCard.setVisibility(View.VISIBLE);
		// Glide is given this fragment, so the image load follows the fragment's lifecycle.
		Glide
				.with(this)
				.load(poi.imgSrc)
				.into(poiImage);
		poiTitle.setText(poi.title);
		poiRating.setText(SpanUtils.formatRating(poi.rating));
	}

	public void refreshListAdapter() {
		// In the beta layout listAdapter stays null, so this does nothing there.
		if (listAdapter != null) {
			listAdapter.reloadRatings();
		}
	}

	public void resetResults(boolean emptyResults) {
		// Clearing seenPoiIds along with allPois means the next results all count as new.
		selectedPoi = null;
		allPois = new ArrayList<>();
		seenPoiIds = new HashSet<>();
		if (isFitnessNation) {
			clearPoiList();
		} else {
			listAdapter.clearFragments();
		}
		// With emptyResults, the map returns to the country view, or the pager's map page is
		// refreshed.
		if (emptyResults) {
			// refresh map view
			if (isFitnessNation) {
				showEmptyMap();
			} else {
				listAdapter.refreshMap();
			}
		}
	}


	@Override
	public void onSuccess(FilterModel model) {
		filterModel = model;
		categoriesAdapter.setCheckedIds(model.categories);
		resetFilterSearch();
		ViewUtils.hideKeyboard(getActivity());
	}

	// ############ BUTTON CLICK #######################

	/** Opens the trial training page of the given POI in a web view. */
	private void openTrialTrainingPage(String projectId) {
		WebViewActivity.launch(getActivity(), getString(R.string.trial_training), webUrls.exerciseVideoUrl(projectId));
		// After the web view is launched, the theme's default interceptor is installed on the
		// default EventBus.
		themeColors.applyDefaultInterceptor(EventBus.getDefault());
	}

	private void openGuestpassPage(String projectId) {
		WebViewActivity.launch(getActivity(), getString(R.string.guestpass), webUrls.trainingUrlForLang(projectId));
		themeColors.applyDefaultInterceptor(EventBus.getDefault());
	}

	private void openPoiDetails() {
		if (selectedPoi == null) {
			return;
		}
		// Profile-type POIs open a profile by id. Every other type opens gym details with the
		// source cast to Poi.
		if (PoiType.profile.equals(selectedPoi.poiType)) {
			BaseProfileFragment.startProfileId(getContext(), selectedPoi.id);
		} else {
			GymDetailsActivity.startWithPoiFromFragment(this, (Poi) selectedPoi.source);
		}
	}

	@Override
	public void onLoadPage(boolean isNewSearch, int page) {
		// A new search cancels any jobs still running under instanceId and clears the results
		// before requesting page 1.
		if (isNewSearch) {
			if (isRefreshing) {
				jobDispatcher.cancel(null, TagConstraint.ANY, instanceId);
			}
			isRefreshing = false;
			resetResults(false);
		}
		// This guard prevents overlapping page loads. Example: onLoadPage(false, 2) while page 1
		// is still loading returns without sending a request.
		if (isRefreshing) {
			return;
		}
		// deduplicate marks later pages. handleSearchResults uses it to keep the view when a page
		// comes back empty and to skip camera moves.
		deduplicate = !isNewSearch;
		isRefreshing = true;
		requestPoiPage(page, isNewSearch);
	}

	// ##################### UI ###############################

	private void updateTitleFromFilter(String screenTitle) {
		// An explicit title wins. Otherwise the title is built from the filter parts, with null
		// passed for any part that is not set.
		if (screenTitle != null) {
			setScreenTitle(screenTitle);
		} else {
			FilterModel model = filterModel;
			if (model == null) {
				return;
			}

			// Example: studio "Alpha" with two categories gives the parts "'Alpha'", null, the
			// radius title or null, "2 " plus the categories string, and null.
			String sn = EmptyUtils.isEmpty(model.studioName) ? null : ("'" + model.studioName + "'");
			String pc = EmptyUtils.isEmpty(model.placeCityShort) ? null : model.placeCityShort;
			String radiusTitle = model.radius == null ? null : model.radius.getTitle(getContext());
			String cat = EmptyUtils.isEmpty(model.categories) ?
					null :
					model.categories.size() + " " + getString(R.string.categories);
			String ser = EmptyUtils.isEmpty(model.services) ?
					null :
					model.services.size() + " " + getString(R.string.services);

			// build text
			setScreenTitle(SpanUtils.join(", ", sn, pc, radiusTitle, cat, ser));
		}
	}

	private void clearSearchQuery() {
		selectedPoi = null;
		showPoiCard(null, false);
		// Only when a POI id was pending does clearing also reset the title and search again.
		// Otherwise it just hides the card.
		if (!EmptyUtils.isEmpty(pendingPoiId)) {
			pendingPoiId = "";
			updateTitleFromFilter(null);
			onLoadPage(true, 1);
		}
	}

	private void showAvatars(SearchResultPoi poi) {
		// When a POI has no avatar list, the whole avatar frame is hidden.
		if (poi.avatars == null) {
			avatarsFrame.setVisibility(View.GONE);
		} else {
			// show avatars
			avatarsFrame.setVisibility(View.VISIBLE);
			avatarsPager.setItems(poi.avatars);
		}
	}

	// ################# map intentions ###################

	/** Load POI categories and show them in {@link #categoriesRecycler} */
	private void loadCategories() {
		categoryLoader
				.loadCategories(
						CategoryType.poi,
						null,
						false,
						null,
						getResources(),
						null,
						new ContentLoader.Callback<ArrayList<Categories>>() {
					@Override
					public void onResult(ArrayList<Categories> result, int total, boolean isLast) {
						// The result is ignored when no recycler was bound.
						if (categoriesRecycler == null) {
							return;
						}
						if (EmptyUtils.isEmpty(result)) {
							categoriesRecycler.setVisibility(View.GONE);
						} else {
							categoriesRecycler.setVisibility(View.VISIBLE);
							// The adapter and pager are built once per view. Later results only
							// replace the items, so the checked state set through setCheckedIds
							// stays on the same adapter.
							if (categoriesPager == null) {
								categoriesAdapter = new CategoriesDbAdapter(result);
								categoriesPager = new RecyclerSelector<>();
								categoriesPager.selectable = true;
								categoriesPager.setup(
										categoriesRecycler, R.layout.view_category_item, categoriesAdapter, false, false, null);
								categoriesPager.setItemBinder(
										new RecyclerSelector.ItemBinder<Categories>() {
									@Override
									public void onItemClick(Categories item, int position, View view, RecyclerView.ViewHolder holder) {
										// Tapping a category makes it the only selected category,
										// drops the premium-only filter and starts a new search
										// from page 1.
										filterModel.categories = new ArrayList<>(1);
										filterModel.categories.add(item.id);
										categoriesAdapter.setCheckedIds(filterModel.categories);
										filterModel.onlyPremium = false;
										onLoadPage(true, 1);
									}
								});
							} else {
								categoriesAdapter.setItems(result);
							}
						}
					}
				});
	}

	// ################ helper ########################

	private void createPoiLoader() {
		poiLoader = new PoiAutocomplete(getActivity(), userSession, searchField, poiApiProvider.get());
		poiLoader.setCallback(new Callback<Poi>() {
			@Override
			public void onSuccess(Poi response) {
				// A null response means the field was cleared. A POI becomes the pending id, so
				// the new search fetches just that POI.
				if (response == null) {
					clearSearchQuery();
				} else {
					pendingPoiId = response.getId();
					ViewUtils.hideKeyboard(getContext(), searchField);
					onLoadPage(true, 1);
				}
			}
		});
	}

	/** new filter, clear previous results and start a new search */
	private void resetFilterSearch() {
		pendingPoiId = "";
		selectedPoi = null;
		showPoiCard(null, false);
		// With no filter, no request is made and the pager list shows allPois again. Otherwise the
		// listener is cleared, so the new search takes location and radius only from the filter.
		if (filterModel == null) {
			listAdapter.updateResults(allPois, null);
		} else {
			listener = null;
			onLoadPage(true, 1);
		}
	}

	private void clearPoiList() {
		allPois = new ArrayList<>();
		// currentFragment is set by updateViewToggle, which onViewCreated calls in the beta
		// layout.
		currentFragment.clearMarkers();
	}

	private void openFilterTitleScreen() {
		SearchFilterTitleActivity.start(this);
	}

	private void moveMapTo(LatLng latlng) {
		if (mapFragment != null) {
			mapFragment.moveToLocation(latlng);
		}
	}

	private void openFilterScreen() {
		if (filterModel == null) {
			filterModel = new FilterModel();
		}
		if (isFitnessNation) {
			SearchFilterFragment.show(this, filterModel, this);
		} else {
			SearchFilterActivity.start(this, filterModel);
		}
	}

	private void setListMode() {
		mapMode = false;
		updateViewToggle();
	}

	private void setMapMode() {
		mapMode = true;
		updateViewToggle();
	}

	/** DB call to get a new page of results */
	private void requestPoiPage(int page, boolean newSearch) {
		if (!EmptyUtils.isEmpty(pendingPoiId)) {
			// search for POI by ID
			enqueueJob(
					GetPoiJob.createParams(requestId)
							.setLocale(pendingPoiId)
							.setSearchAndPersist(expandFields, true)
							.setPlaceId(responseFields)
							.build());
		} else if (page > 1) {
			// for next page with the same search
			jobDispatcher.cancel(null, TagConstraint.ANY, requestId);
			enqueueJob(poiSearchJob.setPage(page).build());
		} else {
			poiSearchJob = (PoiSearchJob.PoiSearchParams) PoiSearchJob
					.createParams(instanceId)
					.setSearchAndPersist(expandFields, true)
					.setPage(page)
					.setLimit(50)
					.setPlaceId(responseFields);
			if (AppConfig.useDemoProject) {
				poiSearchJob.setProject("prj::00000000-0000-0000-0000-000000000000");
			} else if (isFitnessNation) {
				poiSearchJob.enable();
			}
			poiSearchJob
					.setOpenNow(filterModel.onlyPremium)
					.setCountry(
							"title");

			if (!EmptyUtils.isEmpty(filterModel.studioName)) {
				poiSearchJob.setUseCustomTags().setSessionKey("title").setOrigin(filterModel.studioName);
			}
			// we received a location through filter
			if (filterModel.placeLatLng != null) {
				poiSearchJob.setLocation(filterModel.placeLatLng);
			} else if (listener != null) {
				// set current location
				poiSearchJob.setLocation(listener.target);
			}
			// we received a radius through filter
			if (filterModel.radius != null) {
				poiSearchJob.setRadius(filterModel.radius.getDistanceValue());
			} else if (listener != null) {
				// set current distance
				poiSearchJob.setRadius(listener.distanceKm);
			}
			if (!EmptyUtils.isEmpty(filterModel.services)) {
				poiSearchJob.setCategories(filterModel.services);
			}
			if (filterModel.categories != null) {
				poiSearchJob.setTypes(filterModel.categories);
			}
			if (newSearch && !EmptyUtils.isEmpty(currentCityId)) {
				if (!isFitnessNation) {
					// search for gyms in the user's city
					if (!AppConfig.skipAddressFilter) {
						poiSearchJob.setAddress(currentCityId);
					}
				}
				// On a new search with a known city, latLng and radius are cleared whenever a
				// listener exists, even when they came from the filter.
				if (listener != null) {
					poiSearchJob.latLng = null;
					poiSearchJob.radius = null;
				}
			}
			enqueueJob(poiSearchJob.build());
		}
	}

	private void switchContentFragment() {
		// Each child fragment is created once and then reused. The map's country bounds are set
		// again on every switch.
		if (mapMode) {
			if (mapFragment == null) {
				mapFragment = new GymMapFragment();
				mapFragment.mapClickHandler = avatarTransform;
				mapFragment.gymMode = true;
			}
			mapFragment.countryBounds = defaultBounds;
			currentFragment = mapFragment;
			replaceFragment(mapFragment, listFragment);
		} else {
			if (listFragment == null) {
				listFragment = new GymFavoritesFragment();
				// The list fragment shares the allPois, avatar map and pass flags that exist when
				// it is created.
				listFragment.poiList = allPois;
				listFragment.avatarMap = avatarsByPoiId;
				listFragment.allowRefresh = true;
				listFragment.subProjectMode = subProjectMode;
				listFragment.guestpassEnabled = guestpassEnabled;
				listFragment.trialTrainingEnabled = trialTrainingEnabled;
			}
			currentFragment = listFragment;
			replaceFragment(listFragment, mapFragment);
		}
	}

	private void replaceFragment(Fragment show, Fragment hide) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// hide is null only while the other fragment has never been created. Example: starting in
		// map mode replaces with the map. Switching to the list adds the list and hides the map.
		// Switching back shows the hidden map and hides the list.
		if (hide == null) {
			// first load
			ft.replace(R.id.pages_frame, show);
		} else {
			if (show.isHidden()) {
				ft.show(show);
			} else {
				ft.add(R.id.pages_frame, show);
			}
			ft.hide(hide);
		}
		ft.commit();
	}

	private void updateMapAndList(
			ArrayList<SearchResultPoi> poiList, ArrayList<SearchResultPoi> filteredList, int page) {
		if (mapFragment != null) {
			// The map gets only the new POIs appended. The list gets a copy of the full page so it
			// can handle paging itself.
			mapFragment.appendPois(filteredList, -1);
		}
		if (listFragment != null) {
			listFragment.onPoiPageResult(new ArrayList<>(poiList), page);
		}
	}

	private void fitMapBounds(LatLngBounds latLngBounds) {
		if (mapFragment != null) {
			mapFragment.moveCameraToBounds(latLngBounds);
		}
	}

	private void showEmptyMap() {
		if (mapFragment != null) {
			mapFragment.moveCameraToCountry();
		}
	}

	private void updateAvatars(HashMap<String, ArrayList<String>> avatarMap, boolean removeEmpty) {
		// removeEmpty replaces the stored map; otherwise the new entries are merged in. Either
		// way, the list fragment receives just this batch.
		if (!removeEmpty && avatarsByPoiId != null) {
			avatarsByPoiId.putAll(avatarMap);
		} else {
			avatarsByPoiId = avatarMap;
		}
		if (listFragment != null) {
			listFragment.updateAvatars(avatarMap, removeEmpty);
		}
	}

	private void setScreenTitle(String screenTitle) {
		// The host activity must be MainActivity, or this cast throws ClassCastException.
		this.screenTitle = screenTitle;
		((MainActivity) getActivity()).setTitle(this.screenTitle);
	}

	private void handleSearchResults(ArrayList<Poi> result, int page) {
		// 1. clear loading indicators
		isRefreshing = false;

		// An empty later page leaves the screen as it is. An empty first result shows a toast and
		// resets to the empty map.
		if (EmptyUtils.isEmpty(result)) {
			if (deduplicate) {
				// do nothing, probably returned no new results but
				// we don't want to reset the view
				return;
			}
			Toast.makeText(getContext(), R.string.not_gyms_found, Toast.LENGTH_SHORT).show();
			resetResults(true);
			return;
		}
		// convert POIs to search results
		ArrayList<SearchResultPoi> results =
				SearchResultPoi.fromPois(result,
										 getString(R.string.rating),
										 getString(R.string.ratings),
										 avatarTransform,
										 subProjectMode);

		// filteredList holds the subset of results that filterNewResults keeps. The map and the
		// member request use only that subset.
		ArrayList<SearchResultPoi> filteredList = filterNewResults(results);
		if (isFitnessNation) {
			updateMapAndList(results, filteredList, page);
		} else {
			// In the pager layout, a later page is appended and the method returns here. No member
			// request or camera change follows for that page.
			if (page <= 1) {
				listAdapter.updateList(results, page);
			} else {
				listAdapter.updateList(results, page);
				listAdapter.updateResultsWith(filteredList, false, null);
				return;
			}
		}

		if (EmptyUtils.isEmpty(filteredList)) {
			return;
		}
		// Member avatars are requested only when the user's profile is visible, and only for POIs
		// that are not profile-type.
		if (userSession.getUserProfile().isProfileVisible()) {
			StringBuilder builder = new StringBuilder();
			for (SearchResultPoi item : filteredList) {
				if (PoiType.profile.equals(item.poiType)) {
					continue;
				}
				builder.append(",").append(item.id);
			}
			// Example: ids a and b build ",a,b"; substring(1) drops the leading comma and sends
			// "a,b".
			if (builder.length() > 0) {
				jobDispatcher.addJob(
						GetPoiMembersJob
								.createParams(requestId)
								.setLocale(builder.substring(1))
								.setPlaceId(
										"poi,share_data_to_gym,show_gym_in_profile,media.thumb.cloudinary_id")
								.setLimit(1000)
								.build());
			}
		}
		// update screen
		if (!EmptyUtils.isEmpty(pendingPoiId)) {
			selectedPoi = allPois.get(0);
			if (!isFitnessNation) {
				listAdapter.updateResultsWith(filteredList, !deduplicate, selectedPoi);
			}
			showPoiCard(selectedPoi, false);
			if (isFitnessNation) {
				if (allPois.size() == 1) {
					moveMapTo(allPois.get(0).getLatLng());
				}
			}
		} else {
			// Camera positioning happens only on a new search, so loading further pages does not
			// move the view.
			if (!deduplicate) {
				if (!isFitnessNation) {
					listAdapter.updateResultsWith(filteredList, true, null);
				}
				if (allPois.size() == 1) {
					SearchResultPoi onlyPoi = allPois.get(0);
					if (isFitnessNation) {
						moveMapTo(onlyPoi.getLatLng());
					} else {
						listAdapter.setLocation(onlyPoi.getLatLng());
					}
				} else {
					// only fit bounds to POIs inside the default bounds
					LatLngBounds.Builder builder = LatLngBounds.builder();
					boolean containsMinimum = false;
					for (SearchResultPoi r : allPois) {
						LatLng location = r.getLatLng();
						if (defaultBounds.contains(location)) {
							builder.include(location);
							containsMinimum = true;
						}
					}
					if (containsMinimum) {
						if (isFitnessNation) {
							fitMapBounds(builder.build());
						} else {
							listAdapter.setBounds(builder.build());
						}
					} else {
						// no POI inside the default bounds, show empty map instead
						if (isFitnessNation) {
							showEmptyMap();
						} else {
							listAdapter.refreshMap();
						}
					}
				}
			}
		}
	}

	/** Update the list/map view based on the {@link #mapMode} flag. */
	private void updateViewToggle() {
		// The bold label marks the active mode before the child fragment is swapped. Both toggles
		// are used without null checks, so this runs only in the beta layout, which has them.
		if (mapMode) {
			mapToggle.setTypeface(Typeface.DEFAULT_BOLD);
			listToggle.setTypeface(Typeface.DEFAULT);
		} else {
			mapToggle.setTypeface(Typeface.DEFAULT);
			listToggle.setTypeface(Typeface.DEFAULT_BOLD);
		}
		switchContentFragment();
	}

	private void updateTabIcon(
			LinearLayout tabView, boolean isSelected, Drawable iconDrawable) {
		ImageView icon = tabView.findViewById(R.id.icon);
		// The icon is replaced only when one is given. Selection changes pass null, so they update
		// only the selected state.
		if (iconDrawable != null) {
			icon.setImageDrawable(iconDrawable);
		}

		if (themeColors.isReady()) {
			TintUtils
					.tintViews(
							themeColors.secondaryTextColor,
							themeColors.accentColor,
							iconDrawable,
							tabView.findViewById(android.R.id.text1));
		}
		icon.setSelected(isSelected);
	}

	// ############## click handler ####################

	private void onPoiCardClick(View view) {
		openPoiDetails();
	}

	private void onFilterClick(View e) {
		openFilterScreen();
	}

	private void onFilterTitleClick(View e) {
		openFilterTitleScreen();
	}

	private void showMapView(View e) {
		setMapMode();
	}

	private void showListView(View e) {
		setListMode();
	}
}
