/*
 * Dialog that lets the user edit a search filter and returns the edited filter through a callback.
 * The filter covers studio name, place, distance radius, services and, when enabled, categories.
 * show packs the incoming filter into the arguments, onCreate unpacks it into filterModel, and
 * onViewCreated builds the widgets, fills them from the model and starts loading services and
 * categories. Place callbacks and clear buttons write to filterModel at once, while radius, name,
 * services and categories are copied from the widgets only when applyFilter runs. Categories
 * arrive later through an event bus subscription.
 */
package search2;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.maps.model.LatLng;

import de.lorletec.AppConfig;
import de.lorletec.common.places.PlacesAutocompleteHelper;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.common.views.SpinnerWrapper;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.jobs.category.PoiCategoriesJob;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.ui.base.BaseSessionFragment;
import de.lorletec.ui.gyms.adapters.CategoriesFilterAdapter;
import de.lorletec.ui.gyms.filter.FilterModel;

import resources.ColorResolver;

import recycler.RecyclerSelector;

import app.binding.ActivitySearchFilterFragmentBinding;
import app.callback.Callback;
import app.category.CategoryListEvent;
import app.core.ThemeColors;
import app.gyms.ServiceFilterAdapter;
import app.ui.ViewUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;

import content.loader.ContentLoader;

import org.parceler.Parcels;

import places.PlaceListenerStubs;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SearchFilterFragment extends BaseSessionFragment<ActivitySearchFilterFragmentBinding> {

    ThemeColors tipState;

    ContentLoader serviceLoader;

    private PlacesAutocompleteHelper placesHelper;
    /**
     * Held only as a field, not in the arguments, so applyFilter checks it for null before
     * reporting.
     */
    public Callback<FilterModel> resultCallback;
    /**
     * Working copy of the filter; a reset replaces it with a new instance.
     */
    private FilterModel filterModel;

    private SpinnerWrapper<String> distanceSpinner;
    /**
     * Spinner titles in display order; index 0 is anyLabel, which both updateViewsFromFilter and
     * applyFilter rely on.
     */
    private ArrayList<String> distanceTitles;
    private String anyLabel;

    private ServiceFilterAdapter serviceFilter;
    private CategoriesFilterAdapter categoriesFilterAdapter;
    private RecyclerSelector<Categories, CategoriesFilterAdapter.CategoriesViewHolder> categoriesAdapter;
    private RecyclerSelector<ServiceItem, ServiceFilterAdapter.ServiceViewHolder> serviceAdapter;

    private void onApplyClick(View sender) {
        applyFilter();
    }

    private void onResetClick(View sender) {
        resetFilters();
    }

    private void onCancelClick(View sender) {
        cancelFilter();
    }

    private void clearStudioName() {
        filterModel.studioName = "";
    }

    /**
     * Clears the coordinates along with both city names, so a cleared place field leaves no
     * earlier location in the filter.
     */
    private void clearPlaceCity() {
        filterModel.placeCityShort = "";
        filterModel.placeCity = "";
        filterModel.placeLatLng = null;
    }

    /**
     * Copies widget state into filterModel, reports it, then closes the dialog. The radius is
     * recovered by comparing the selected title with each Distance title: selecting the km_25
     * title stores Distance.km_25, while the any label stores null.
     */
    private void applyFilter() {
        // determine selected map radius
        String radiusString = distanceSpinner.getSelectedItem();

        if (!radiusString.equals(anyLabel)) {
            for (UserSettings.Distance distance : UserSettings.Distance.values()) {
                if (distance.getTitle(getContext()).equals(radiusString)) {
                    filterModel.radius = distance;
                    break;
                }
            }
        } else {
            filterModel.radius = null;
        }

        // set filter's categories
        if (AppConfig.categoriesEnabled) {
            filterModel.categories = categoriesFilterAdapter.getCheckedIds();
        }
        // set studio name
        filterModel.studioName = binding.studioName.getText().toString();
        // Selected service ids replace the list the dialog opened with.
        filterModel.services = serviceFilter.getSelectedIds();
        // check if all filters are deselected
        filterModel.onlyPremium = filterModel.isEmpty();
        // send result
        if (resultCallback != null) {
            resultCallback.onSuccess(filterModel);
        }

        // Hides the keyboard opened for the studio name field before the dialog closes.
        ViewUtils.hideKeyboard(getActivity(), binding.studioName);
        dismiss();
    }

    /**
     * Closes without calling the callback, so no result is reported.
     */
    private void cancelFilter() {
        ViewUtils.hideKeyboard(getActivity(), binding.studioName);
        dismiss();
    }

    private void resetFilters() {
        initFilterDefaults();
    }

    /**
     * Replaces the model with a fresh FilterModel, pushes it into the widgets and clears both
     * selection adapters. It needs those adapters, which onViewCreated creates, so a reset can
     * only work after the view exists.
     */
    private void initFilterDefaults() {
        filterModel = new FilterModel();
        updateViewsFromFilter();
        categoriesFilterAdapter.applyCheckedIds(new ArrayList<>(), true);
        serviceFilter.applySelection(new ArrayList<>(), true);
    }

    /**
     * Attaches place autocomplete to the place field, starting from the filter's current city.
     * Selecting a place stores its short and long names, and coordinates are stored separately
     * when onLatLngResolved fires, so filterModel can briefly hold a city without coordinates.
     */
    private void setupPlacesAutocomplete() {
        placesHelper = new PlacesAutocompleteHelper(getContext(), de.mcshape.R.string.places_api_key, binding.place, filterModel.placeCity,
                true, new PlacesAutocompleteHelper.PlacesListener() {

                    @Override
                    public void onSearchStarted() {
                        PlaceListenerStubs.onPlaceCleared(this);
                    }

                    @Override
                    public void onPredictionsLoaded(List predictions) {
                        PlaceListenerStubs.onPlacesLoaded(this, predictions);
                    }

                    @Override
                    public void onPlaceSelected(String cityShort, String cityLong, String city) {
                        filterModel.placeCityShort = cityShort;
                        filterModel.placeCity = cityLong;
                    }

                    @Override
                    public void onLatLngResolved(LatLng latLng) {
                        filterModel.placeLatLng = latLng;
                    }

                });
    }

    /**
     * Builds six titles: anyLabel, then the 5, 10, 25, 50 and 100 km distances, so spinner
     * positions 1 to 5 map to those distances in order.
     */
    private void setupDistanceSpinner() {
        distanceTitles = new ArrayList<>();
        distanceTitles.add(anyLabel);
        distanceTitles.add(UserSettings.Distance.km_5.getTitle(getContext()));
        distanceTitles.add(UserSettings.Distance.km_10.getTitle(getContext()));
        distanceTitles.add(UserSettings.Distance.km_25.getTitle(getContext()));
        distanceTitles.add(UserSettings.Distance.km_50.getTitle(getContext()));
        distanceTitles.add(UserSettings.Distance.km_100.getTitle(getContext()));
        distanceSpinner = new SpinnerWrapper<>(binding.radius, distanceTitles, false, de.mcshape.R.layout.view_simple_spinner_text_item, de.mcshape.R.layout.view_simple_spinner_dropdown_text_item);
    }

    /**
     * Entry point for callers. The filter goes into the arguments bundle under EXTRA_FILTER, the
     * callback is set as a field, and the dialog is added to the parent's child fragment manager.
     */
    public static void show(Fragment parent, FilterModel filterModel, Callback<FilterModel> callback) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        fragment.resultCallback = callback;

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_FILTER", Parcels.wrap(filterModel));
        fragment.setArguments(args);

        fragment.show(parent.getChildFragmentManager(), "SearchFilterFragmentDialog");
    }

    /**
     * Pushes filterModel into the widgets. A radius is located by its title in distanceTitles, so
     * km_10 lands on index 2. A title that is not found leaves the spinner where it is, and a null
     * radius selects index 0, the any label. It reads distanceTitles, so setupDistanceSpinner must
     * run first.
     */
    protected void updateViewsFromFilter() {
        if (filterModel.radius != null) {
            String radiusString = filterModel.radius.getTitle(getContext());

            for (int i = 0; i < distanceTitles.size(); i++) {
                if (radiusString.equals(distanceTitles.get(i))) {
                    binding.radius.setSelection(i);
                    break;
                }
            }
        } else {
            binding.radius.setSelection(0);
        }

        binding.studioName.setText(filterModel.studioName);
        binding.place.setText(filterModel.placeCity);
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        ActivitySearchFilterFragmentBinding binding = ActivitySearchFilterFragmentBinding.inflate(inflater, container, false);
        // Stores the local binding in the inherited field that the other methods read.
        this.binding = binding;
        binding.reset.setOnClickListener(view -> onResetClick(view));
        binding.apply.setOnClickListener(view -> onApplyClick(view));
        binding.close.setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!AppConfig.categoriesEnabled) {
            tracked = true;
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Restores the filter passed to show; if unwrapping yields null an empty FilterModel is
        // used, so filterModel is non-null from here on.
        filterModel = (FilterModel) Parcels.unwrap(getArguments().getParcelable("EXTRA_FILTER"));
        if (filterModel == null) {
            filterModel = new FilterModel();
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, de.mcshape.R.style.DefaultAlertDialogTheme);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(de.mcshape.R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Releases the autocomplete helper and drops the reference so it is not released a second
        // time.
        if (placesHelper != null) {
            placesHelper.release();
            placesHelper = null;
        }

        if (serviceLoader != null) {
            serviceLoader.clearCaches();
        }

        super.onDestroy();
    }

    /**
     * Receives the category list requested in onViewCreated, on the main thread because it changes
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCategoryListEvent(CategoryListEvent event) {
        // When showToast returns true the event is not processed further.
        if (event.showToast(getContext())) {
            return;
        }
        // An empty list hides the whole categories section.
        if (EmptyUtils.isEmpty((Collection) event.value)) {
            binding.categoriesTitle.setVisibility(View.GONE);
            binding.categories.setVisibility(View.GONE);
        } else {
            // The first non-empty result builds a two-column grid and attaches the adapter. Later
            // results only refresh the existing adapter, passing the filter's current category
            // ids.
            if (categoriesAdapter == null) {
                GridLayoutManager linearLayoutManager2 = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
                categoriesFilterAdapter.setCategories((List) event.value, filterModel.categories, false);
                categoriesAdapter = new RecyclerSelector<>();
                categoriesAdapter.staticContent = true;
                binding.categoriesTitle.setVisibility(View.VISIBLE);
                binding.categories.setVisibility(View.VISIBLE);
                categoriesAdapter.setup(binding.categories, de.mcshape.R.layout.activity_search_filter_service_item_fn, categoriesFilterAdapter, false, true, linearLayoutManager2);
            } else {
                categoriesFilterAdapter.setCategories((List) event.value, filterModel.categories, true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The menu reset action does the same as the reset button.
        if (menuItem.getItemId() == de.mcshape.R.id.action_reset) {
            initFilterDefaults();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full
            // width and fits its content in height.
            dialog.getWindow().setLayout(-1, -2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the categories section at once when the feature is off, since no category request
        // is made then.
        if (!AppConfig.categoriesEnabled) {
            binding.categoriesTitle.setVisibility(View.GONE);
            binding.categories.setVisibility(View.GONE);
        }

        // One icon and one colour are shared by the clear buttons of both text fields.
        final int inColor = ContextCompat.getColor(getContext(), de.mcshape.R.color.color_inactive);
        final Drawable clearIcon = ColorResolver.getDrawable(getContext(), de.mcshape.R.drawable.ic_close);

        ClearableEditText clearConfig = new ClearableEditText(binding.studioName, clearIcon, inColor);
        clearConfig.setClearListener(this::clearStudioName);

        clearConfig = new ClearableEditText(binding.place, clearIcon, inColor);
        clearConfig.setClearListener(this::clearPlaceCity);

        // Read before setupDistanceSpinner, which puts this label first in the title list.
        anyLabel = getString(de.mcshape.R.string.any);

        setupPlacesAutocomplete();
        setupDistanceSpinner();

        // Runs after setupDistanceSpinner because it looks up titles in distanceTitles.
        updateViewsFromFilter();

        // Both adapters are created here, after updateViewsFromFilter; initFilterDefaults and the
        // result handlers below depend on them.
        this.serviceFilter = new ServiceFilterAdapter();
        categoriesFilterAdapter = new CategoriesFilterAdapter();

        // Services load asynchronously. An empty result hides the services section; otherwise a
        // two-column grid is built with the filter's current services preselected.
        serviceLoader.loadDefaultServices(new ContentLoader.Callback<ArrayList<ServiceItem>>() {
            @Override
            public void onResult(ArrayList<ServiceItem> serviceItems, int loader, boolean fromBackground) {
                if (EmptyUtils.isEmpty(serviceItems)) {
                    binding.services.setVisibility(View.GONE);
                    binding.servicesTitle.setVisibility(View.GONE);
                } else {
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
                    serviceFilter.setItems(serviceItems, filterModel.services, false);
                    serviceAdapter = new RecyclerSelector<>(binding.services, de.mcshape.R.layout.activity_search_filter_service_item_fn, serviceFilter, false, true, linearLayoutManager);
                    serviceAdapter.setLoading(false);
                }
            }
        });

        // Theme colours go onto the apply button only when tipState is ready; otherwise it keeps
        // the layout's styling.
        if (tipState.isReady()) {
            TintUtils.setTextAndBackgroundColors(tipState.accentColor, tipState.buttonTextColor, binding.apply);
        }

        if (AppConfig.categoriesEnabled) {
            // Requests categories for the current session; the result comes back through
            // onGetCategoryListEvent.
            dispatchAction(new PoiCategoriesJob(getSessionId()));
        }
    }
}
