/*
 * Screen that edits a FilterModel and hands it back to the caller. start wraps the current model
 * into the EXTRA_FILTER extra. onCreate unwraps it, or starts from an empty model, then wires the
 * clearable text fields, the places autocomplete and the radius spinner, and pushes the model into
 * the views with updateViews. Service choices arrive through the ContentLoader callback, and
 * category choices through CategoryListEvent after onStart dispatches PoiCategoriesJob.
 * applyFilter copies the spinner, text and adapter selections back into the model and finishes
 * with RESULT_OK, while resetFilter replaces the model and clears the views and adapters.
 */
package de.lorletec.ui.gyms.filter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import de.lorletec.ui.base.SessionActivity;
import de.lorletec.ui.gyms.adapters.CategoriesFilterAdapter;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.SearchFilterBinding;
import app.category.CategoryListEvent;
import app.core.ThemeColors;
import app.gyms.ServiceFilterAdapter;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import content.loader.ContentLoader;
import org.parceler.Parcels;

import org.greenrobot.eventbus.Subscribe;

import resources.ColorResolver;

public class SearchFilterActivity extends SessionActivity<Void> {

    /**
     * These package-private fields are assigned by SearchFilterActivityInjector rather than
     * created here. loader must be set before onCreate calls loadDefaultServices, and
     * toolbarHelper before onContentReady runs.
     */
    ThemeColors toolbarHelper;
    ContentLoader loader;

    private SearchFilterBinding filterBinding;

    private PlacesAutocompleteHelper placesHelper;
    /**
     * Spinner entries in display order: index 0 is anyTitle, followed by the five distance titles.
     * updateViews maps a radius to a position by matching against these strings.
     */
    private ArrayList<String> radiusTitles;
    private String anyTitle;
    private SpinnerWrapper<String> radiusAdapter;

    private ServiceFilterAdapter servicesAdapter;
    private CategoriesFilterAdapter categoriesAdapter;

    private RecyclerSelector<ServiceItem, ServiceFilterAdapter.ServiceViewHolder> servicesList;
    private RecyclerSelector<Categories, CategoriesFilterAdapter.CategoriesViewHolder> categoriesList;

    /**
     * The model being edited. The place listener and the clear handlers change it in place, and
     * the remaining widget values are copied into it only in applyFilter.
     */
    private FilterModel filterModel;

    /**
     * Click on "reset" button
     */
    private void onResetClick(View view) {
        resetFilters();
    }

    /**
     * Click on "apply" button
     */
    private void onApplyClick(View view) {
        applyFilter();
    }

    private void clearStudioName() {
        filterModel.studioName  = "";
    }

    private void clearPlace() {
        // Clears both place strings and the coordinate together, so a location without matching
        // text is not left behind.
        filterModel.placeCityShort = filterModel.placeCity = "";
        filterModel.placeLatLng = null;
    }

    private void applyFilter() {
        // The selected title is mapped back to a Distance by comparing it with each constant's
        // localized title. If no title matches, radius keeps its previous value.
        String radius = radiusAdapter.getSelectedItem();
        if (!radius.equals(anyTitle)) {
            for (UserSettings.Distance d : UserSettings.Distance.values()) {
                if (d.getTitle(this).equals(radius)) {
                    filterModel.radius = d;
                    break;
                }
            }
        } else {
            filterModel.radius = null;
        }
        // When categories are disabled, the model keeps whatever categories it arrived with.
        if (AppConfig.categoriesEnabled) {
            filterModel.categories = categoriesAdapter.getCheckedIds();
        }
        // studioName is read from the field only here, so typing alone does not change the model.
        filterModel.studioName = filterBinding.studioName.getText().toString();
        filterModel.services = servicesAdapter.getSelectedIds();

        Intent data = new Intent();
        // The result uses the same EXTRA_FILTER key that start and onCreate use.
        data.putExtra("EXTRA_FILTER", Parcels.wrap(filterModel));
        setResult(RESULT_OK, data);
        finish();
    }

    private void resetFilters() {
        resetFilter();
    }

    private void resetFilter() {
        // A fresh model drops every criterion, including onlyPremium, before the views and both
        // adapters are brought in line with it.
        filterModel = new FilterModel();
        updateViews();
        categoriesAdapter.applyCheckedIds(new ArrayList<>(), true);
        servicesAdapter.applySelection(new ArrayList<>(), true);
    }

    private void initPlaces() {
        // The helper is seeded with placeCity as its starting text. Its callbacks write the names
        // and coordinate straight into the model, and applyFilter passes them on unchanged.
        placesHelper = new PlacesAutocompleteHelper(this, R.string.places_api_key, filterBinding.place, filterModel.placeCity, true,
                new PlacesAutocompleteHelper.PlacesListener() {

                    @Override
                    public void onPlaceSelected(String place, String shortPlace, String placeId) {
                        filterModel.placeCityShort = place;
                        filterModel.placeCity = shortPlace;
                    }

                    @Override
                    public void onLatLngResolved(LatLng latLng) {
                        filterModel.placeLatLng = latLng;
                    }
                });
    }

    /**
     * Relies on anyTitle already being set in onCreate. The order here fixes the positions that
     * updateViews selects.
     */
    private void initRadiusSpinner() {
        radiusTitles = new ArrayList<>();
        radiusTitles.add(anyTitle);
        radiusTitles.add(UserSettings.Distance.km_5.getTitle(this));
        radiusTitles.add(UserSettings.Distance.km_10.getTitle(this));
        radiusTitles.add(UserSettings.Distance.km_25.getTitle(this));
        radiusTitles.add(UserSettings.Distance.km_50.getTitle(this));
        radiusTitles.add(UserSettings.Distance.km_100.getTitle(this));

        radiusAdapter = new SpinnerWrapper<>(filterBinding.radius, radiusTitles);
    }

    @Override
    protected void initContentView() {
        filterBinding = SearchFilterBinding.inflate(getLayoutInflater());
        setContentView(filterBinding.getRoot());

        filterBinding.reset.setOnClickListener((v)->onResetClick(v));
        filterBinding.apply.setOnClickListener((v)->onApplyClick(v));
    }

    /**
     * Shows the values of the filter model in the views
     */
    protected void updateViews() {
        // Selects the spinner position whose title equals the radius's localized title, leaving
        // the selection unchanged if none matches. With no radius it selects position 0, the
        // anyTitle entry.
        if (filterModel.radius != null) {
            String title = filterModel.radius.getTitle(this);
            for (int i = 0; i < radiusTitles.size(); i++) {
                if (title.equals(radiusTitles.get(i))) {
                    filterBinding.radius.setSelection(i);
                    break;
                }
            }
        } else {
            filterBinding.radius.setSelection(0);
        }

        filterBinding.studioName.setText(filterModel.studioName);
        filterBinding.place.setText(filterModel.placeCity);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        if (!AppConfig.categoriesEnabled) {
            disableTracking = true;
        }

        super.onCreate(savedState);

        // filterBinding is created in initContentView(), so it is only usable after super.onCreate().
        if (!AppConfig.categoriesEnabled) {
            filterBinding.categoriesTitle.setVisibility(View.GONE);
            filterBinding.categories.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        setSupportActionBar(filterBinding.toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.search_filters);
        }

        // If the extra is absent or wraps null, editing starts from an empty model.
        filterModel = Parcels.unwrap(intent.getParcelableExtra("EXTRA_FILTER"));
        if (filterModel == null) {
            filterModel = new FilterModel();
        }

        int tintColor = androidx.core.content.ContextCompat.getColor(this, R.color.color_inactive);
        Drawable closeIcon = ColorResolver.getDrawable(this, R.drawable.ic_close);

        new ClearableEditText(filterBinding.studioName, closeIcon, tintColor).setClearListener(() -> clearStudioName());
        new ClearableEditText(filterBinding.place, closeIcon, tintColor).setClearListener(() -> clearPlace());

        // anyTitle must exist before initRadiusSpinner puts it at index 0. Both the places helper
        // and the spinner must exist before updateViews uses them.
        anyTitle = getString(R.string.any);
        initPlaces();
        initRadiusSpinner();

        updateViews();

        // Both adapters are created before the asynchronous load, so reset and apply can use them
        // even if no services ever arrive.
        servicesAdapter = new ServiceFilterAdapter();
        categoriesAdapter = new CategoriesFilterAdapter();
        loader.loadDefaultServices(new ContentLoader.Callback<ArrayList<ServiceItem>>() {

            @Override
            public void onResult(ArrayList<ServiceItem> items, int taskId, boolean cache) {
                // An empty or missing service list hides the section and leaves servicesList null.
                if (EmptyUtils.isEmpty(items)) {
                    filterBinding.services.setVisibility(View.GONE);
                    filterBinding.servicesTitle.setVisibility(View.GONE);
                    return;
                }
                GridLayoutManager lm = new GridLayoutManager(SearchFilterActivity.this, 2, GridLayoutManager.VERTICAL, false);
                // Pre-selects the service ids already stored in the model, shown in a two-column
                // vertical grid.
                servicesAdapter.setItems(items, filterModel.services, false);
                servicesList = new RecyclerSelector<>(filterBinding.services, servicesAdapter, false, true, lm);
                servicesList.setLoading(false);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    protected void onDestroy() {
        if (null != placesHelper) {
            placesHelper.release();
            placesHelper = null;
        }
        if (loader != null) {
            loader.clearCaches();
        }
        super.onDestroy();
    }

    /**
     * Adapter for the categories is set here
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCategoryListEvent(CategoryListEvent evt) {
        // When checkPermission returns true for this screen and sessionId, the event is ignored.
        if (evt.checkPermission(this, sessionId)) {
            return;
        }
        if (EmptyUtils.isEmpty(evt.value)) {
            filterBinding.categoriesTitle.setVisibility(View.GONE);
            filterBinding.categories.setVisibility(View.GONE);
        } else if (categoriesList == null) {
            GridLayoutManager lm = new GridLayoutManager(SearchFilterActivity.this, 2, GridLayoutManager.VERTICAL, false);
            categoriesAdapter.setCategories(evt.value, filterModel.categories, false);

            categoriesList = new RecyclerSelector<>();
            categoriesList.multiSelect = true;

            filterBinding.categoriesTitle.setVisibility(View.VISIBLE);
            filterBinding.categories.setVisibility(View.VISIBLE);
            categoriesList.setup(filterBinding.categories, categoriesAdapter, false, true, lm);
        } else {
            categoriesAdapter.setCategories(evt.value, filterModel.categories, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's reset item shares resetFilter with the reset button, and the call to super
        // still follows.
        if (item.getItemId() == R.id.action_reset) {
            resetFilter();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppConfig.categoriesEnabled) {
            // Dispatched on every start, so the category list can be refreshed after returning to
            // the screen. Results come back through onGetCategoryListEvent.
            dispatchActionWithCount(new PoiCategoriesJob(sessionId), false);
        }
    }

    public static void start(Fragment fragment, FilterModel filterModel) {
        Intent i = new Intent(fragment.getActivity(), SearchFilterActivity.class);
        i.putExtra("EXTRA_FILTER", Parcels.wrap(filterModel));
        // Request code 212 is also used by SearchFilterTitleActivity.start. The result extras,
        // EXTRA_FILTER here and EXTRA_POI there, tell the two results apart.
        fragment.startActivityForResult(i, 212);
    }

    @Override
    protected void onContentReady() {
        // Tinting of the toolbar and the apply button is skipped while the theme colors are not
        // ready.
        if (toolbarHelper.isReady()) {
            toolbarHelper.applyTint(this, filterBinding.toolbar);
            TintUtils.setTextAndBackgroundColors(toolbarHelper.accentColor, toolbarHelper.buttonTextColor, filterBinding.apply);
        }
    }
}
