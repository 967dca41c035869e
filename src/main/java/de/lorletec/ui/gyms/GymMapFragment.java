/*
 * Shows gym and POI search results as markers on a clustered map and relays map interactions to
 * the parent GymLocationsFragment. POIs arrive through addPois or appendPois and are kept in the
 * pois list. Marker and info-window clicks search that list by the marker's String tag to open a
 * POI card, a profile or the gym details screen. In gym mode, appended POIs get thumbnail icons
 * from a queued ThumbnailLoadJob whose event swaps the matching cluster items; otherwise icons
 * come from POI items or category icons. When the map is ready the camera moves to the user's
 * country, and camera changes ask the parent to reload.
 */
package de.lorletec.ui.gyms;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.binding.GymsLocationsMapsBinding;
import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.poi.GeocodeAddressJob;
import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.poi.MapIcon;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.model.user.GymMapClusterRenderer;
import de.lorletec.ui.map.MapFragment;
import de.lorletec.ui.profile.BaseProfileFragment;
import de.mcshape.R;
import app.feed2.CameraController;
import app.feed2.ImageUtils;
import image.ImageSize;
import app.session.UserSession;
import thumbs.ThumbnailItem;
import thumbs.ThumbnailLoadJob;
import thumbs.ThumbnailResult;
import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GymMapFragment extends MapFragment<GymsLocationsMapsBinding> implements GymPoiView {

    UserSession poiManager;

    /**
     * When true, appendPois loads thumbnail icons, onClusterItemsUpdated does nothing and the
     * black marker drawables are used.
     */
    public boolean gymMode;

    public LatLngBounds countryBounds;
    /**
     * Read in onMapReady for the project's country flag and the user's country code, so it must be
     * injected before the map becomes ready.
     */
    UserSession countryConfig;
    /**
     * Cached camera move to the country. It is built lazily from countryBounds, or set from the
     * bounds cache or a geocode result, and is reused by every moveCameraToCountry call.
     */
    private com.google.android.gms.maps.CameraUpdate countryBoundsUpdate;

    public SearchResultPoi selectedPoi;

    /**
     * Every POI currently shown, in arrival order. The click handlers scan it linearly by id, so
     * it must be non-null before a marker or info window is clicked.
     */
    private List<SearchResultPoi> pois;
    /**
     * Shared with every ThumbnailLoadJob this fragment starts; it is created when the first job
     * starts.
     */
    private HashMap<String, MapIcon> iconCache;

    /**
     * defaultIconSize is 50 dp in pixels and is the second argument of every createBoundsUpdate
     * call; mapIconSize is the target icon width in legacy builds.
     */
    private int defaultIconSize, mapIconSize;
    private boolean useScaledIcons;
    public ImageSize mapClickHandler;

    protected float getLabelSize() {
        // The sizes are fractions. With gymMode false and useClusterMarkers false this returns
        // 0.14; otherwise it returns 0.04 on high-density devices and 0.09 on others.
        return !gymMode && !AppConfig.useClusterMarkers ? 0.14f : getSmallLabelSize();
    }

    public void moveCameraToBounds(LatLngBounds bounds) {
        animateCamera(createBoundsUpdate(bounds, defaultIconSize));
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = GymsLocationsMapsBinding.inflate(inflater, container, false);
        mapContainer = binding.map;
    }

    private ImageUtils.ImageDrawParams getPinIcon() {
        // Lazily creates the unselected pin params once and caches them in the inherited
        // markerIcon field; getSelectedPinIcon does the same in clusterIcon with the selected flag
        // set.
        if (markerIcon == null) markerIcon = createIconInfo(null, false, null);
        return markerIcon;
    }

    private ImageUtils.ImageDrawParams getSelectedPinIcon() {
        if (clusterIcon == null) clusterIcon = createIconInfo(null, true, null);
        return clusterIcon;
    }

    public void moveCameraToCountry() {
        // If no cached or geocoded update exists yet, countryBounds must already be set.
        if (countryBoundsUpdate == null) countryBoundsUpdate = createBoundsUpdate(countryBounds, defaultIconSize);
        animateCamera(countryBoundsUpdate);
    }

    protected float getTextSize() {
        return !gymMode && !AppConfig.useClusterMarkers ? 0.14f : getTextSizeCompact();
    }

    protected float getTextSizeCompact() {
        return AppConfig.highDensity ? 0.062f : 0.06f;
    }

    protected float getSmallLabelSize() {
        return AppConfig.highDensity ? 0.04f : 0.09f;
    }

    protected float getClusterLabelSize() {
        return !gymMode && !AppConfig.useClusterMarkers ? 0.2f : getClusterLabelSizeDefault();
    }

    protected float getClusterLabelSizeDefault() {
        return AppConfig.highDensity ? 0.12f : 0.12f;
    }

    protected float getMinClusterSize() {
        // In gym or cluster mode the minimum equals the maximum, 0.08 or 0.16 depending on
        // density; otherwise it is 0.2.
        return gymMode || AppConfig.useClusterMarkers ? getMaxClusterSize() : 0.2f;
    }

    protected float getMaxClusterSize() {
        return AppConfig.highDensity ? 0.08f : 0.16f;
    }

    @Override
    protected int getMarkerIconRes() {
        return gymMode || BaseLorleTecApp.isDemoBuild() ? R.drawable.map_marker_black : super.getMarkerIconRes();
    }

    @Override
    protected int getSelectedMarkerIconRes() {
        return gymMode || BaseLorleTecApp.isDemoBuild() ? R.drawable.map_marker_selected_black :
                super.getSelectedMarkerIconRes();
    }

    protected int getTextColorResId() {
        return R.color.secondary;
    }

    protected int getClusterColorResId() {
        return R.color.secondary;
    }

    @Override
    protected void configureUiSettings(com.google.android.gms.maps.UiSettings markerRender) {
        super.configureUiSettings(markerRender);
        markerRender.setIndoorLevelPickerEnabled(false);
    }

    @Override
    protected void setIconBitmap(Bitmap src, Map.Entry<String, List<String>> tags) {
        // High-density devices always use the base behaviour, even in legacy builds with scaling
        // turned on.
        if (AppConfig.highDensity) {
            super.setIconBitmap(src, tags);
            return;
        }
        if (useScaledIcons) {
            // Keeps the aspect ratio at a width of mapIconSize. For example, a 40x60 source with
            // mapIconSize 30 gets a height of round(30*1.5)=45, and the selected variant is 20%
            // larger, 36x54.
            int newHeight = Math.round(mapIconSize * (src.getHeight() / (1f * src.getWidth())));
            Bitmap newMarkerImage = Bitmap.createScaledBitmap(src, mapIconSize, newHeight, true);
            Bitmap selectedMarkerImage = Bitmap.createScaledBitmap(src,
                    Math.round(mapIconSize * 1.2f), Math.round(newHeight * 1.2f), true);
            storeCategoryIcons(newMarkerImage, selectedMarkerImage, tags);
        } else {
            super.setIconBitmap(src, tags);
        }
    }

    @Override
    protected synchronized void onClusterItemsUpdated() {

        // Skips in gym mode, when there are no POIs, and before the cluster manager exists.
        if (gymMode || EmptyUtils.isEmpty(pois) || clusterManager == null) return;
        // While a clearing addPois is in progress, the old list must not be re-added.
        if (markersUpdating) return;

        // Re-adds every POI as a cluster item, then recentres on the selected POI at zoom 15 if
        // one is set.
        List<GymMapClusterItem> items = CollectionUtils.convertAll(pois, GymMapClusterItem::new);
        addClusterItems(items);
        if (selectedPoi != null) {
            animateCamera(createCameraUpdate(selectedPoi.getLatLng(), 15));
        }
    }

    @Override
    public void addPois(List<SearchResultPoi> series, boolean clear) {
        if (clear) {
            // Raising markersUpdating blocks onClusterItemsUpdated; this method never resets the
            // flag.
            markersUpdating = true;
        }
        // A clearing call replaces the list with a copy of series; any other call appends to it.
        // The list is updated before the empty check, so an empty clearing call still empties
        // pois.
        if (clear || pois == null) {
            pois = new ArrayList<>(series);
        } else {
            pois.addAll(series);
        }
        if (EmptyUtils.isEmpty(series)) return;
        // Only non-empty batches trigger map setup and marker creation.
        onMapSetup();
        if (AppConfig.useClusterMarkers) {
            addPoiItems(series);
        } else {
            loadCategoryIcons(series);
        }
    }

    public void appendPois(ArrayList<SearchResultPoi> series, int total) {
        if (EmptyUtils.isEmpty(series)) return;
        if (pois == null) {
            // Keeps the caller's list itself rather than a copy, so later appends also change that
            // list.
            pois = series;
        } else {
            pois.addAll(series);
        }
        // Each appended batch is added as cluster items first. Its icons then come from thumbnails
        // in gym mode, from POI items when cluster markers are on, and from category icons
        // otherwise.
        List<GymMapClusterItem> items = CollectionUtils.convertAll(series, GymMapClusterItem::new);
        addClusterItems(items);

        if (gymMode) {
            // start job to load thumbnails
            startThumbLoading(series);
        } else if (AppConfig.useClusterMarkers) {
            addPoiItems(series);
        } else {
            loadCategoryIcons(series);
        }
    }

    @Override
    public void clear() {
        // Resets to an empty list rather than null, so the click handlers can still iterate over
        // it.
        this.pois = new ArrayList<>();
        selectedMarker = null;
        clearMarkers();
    }

    @Override
    public void clearMarkers() {
        if (clusterManager == null) return;
        // With android-maps-utils, clearItems alone does not redraw; cluster() re-renders the now
        // empty map.
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    public void moveToLocation(LatLng latLng) {
        moveCameraTo(latLng);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);

        // A tap on an empty part of the map hides the POI card. The parent may be absent, so it is
        // checked for null.
        GymLocationsFragment fragment = (GymLocationsFragment) getParentFragment();
        if (fragment != null) {
            fragment.showPoiCard(null, true);
        }
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        super.onMapReady(map);

        // The map can become ready after the activity has started finishing, and then no camera
        // work is done.
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Country bounds are used only when the project allows it and the profile has a non-empty
        // country code; otherwise moveCameraToCountry falls back to countryBounds.
        if (countryConfig.getProjectData().isCountryAllowed) {
            final String countryCode = countryConfig.getUserProfile().country;
            if (!EmptyUtils.isEmpty(countryCode)) {
                // check cache, first
                LatLngBounds bounds = CameraController.BOUNDS_BY_COUNTRY.get(countryCode);
                if (bounds == null) {
                    // Geocoding runs as a job, and onOnGetCountryBoundsEvent later moves the
                    // camera. Returning here avoids an extra move to the default bounds first.
                    enqueueJob(new GeocodeAddressJob(countryCode, requestId));
                    return;
                } else {
                    countryBoundsUpdate = createBoundsUpdate(bounds, defaultIconSize);
                }
            }
        }
        moveCameraToCountry();
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        boolean result = super.onMarkerClick(marker);
        // Marker tags hold POI ids. The first POI with a matching id opens its card in the parent,
        // and the base class's result is returned unchanged.
        String poiId = (String) marker.getTag();
        if (poiId != null) {
            for (SearchResultPoi p : pois) {
                if (p.id.equals(poiId)) {
                    GymLocationsFragment fragment = (GymLocationsFragment) getParentFragment();
                    if (fragment != null) {
                        fragment.showPoiCard(p, true);
                    }
                    break;
                }
            }
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMapThumbsJobEvent(ThumbnailLoadJob.ThumbnailLoadEvent event) {
        // Events for which checkPermission, given this fragment's requestId, returns true are
        // dropped.
        if (event.checkPermission(getContext(), requestId)) return;

        if (event.value != null && !EmptyUtils.isEmpty(((ThumbnailResult) event.value).thumbnails)) {
            if (clusterRenderer != null) {
                clusterRenderer.addMarkerIcons(((ThumbnailResult) event.value).thumbnails);
            }
            // Stores the normal and selected descriptors per cluster item id, skipping items
            // without icons, before the cluster items are swapped.
            for (ThumbnailItem item : ((ThumbnailResult) event.value).thumbnails) {
                if (item.icons == null) continue;
                markerIcons.put(item.clusterItem.getId(), item.icons.descriptor);
                selectedMarkerIcons.put(item.clusterItem.getId(), item.icons.descriptorSelected);
            }
            applyThumbnailResult((ThumbnailResult) event.value);
        }
    }

    private void applyThumbnailResult(ThumbnailResult r) {

        // If the manager has no algorithm or no current items, the result's items are removed
        // instead of swapped.
        if (clusterManager == null) return;

        if (clusterManager.getAlgorithm() == null) {
            clusterManager.removeItems(r.items);
            return;
        }
        Collection<GymMapClusterItem> items = clusterManager.getAlgorithm().getItems();
        if (EmptyUtils.isEmpty(items)) {
            clusterManager.removeItems(r.items);
            return;
        }
        // Indexes the current items by id, so each thumbnail item replaces its old counterpart
        // with one lookup. Re-clustering runs once, and only if at least one item was swapped.
        HashMap<String, GymMapClusterItem> itemMap = new HashMap<>();
        for (GymMapClusterItem i : items) {
            itemMap.put(i.getId(), i);
        }

        boolean dirty = false;
        for (ThumbnailItem i : r.thumbnails) {
            GymMapClusterItem item = itemMap.get(i.clusterItem.getId());
            if (item != null) {
                clusterManager.removeItem(item);
                clusterManager.addItem(i.clusterItem);
                dirty = true;
            }
        }

        if (dirty) clusterManager.cluster();
    }

    private void startThumbLoading(ArrayList<SearchResultPoi> items) {
        // No thumbnails are loaded while the map view is GONE.
        if (this.mapContainer.getVisibility() == View.GONE) return;

        createMarkerIcons(PorterDuff.Mode.DST);

        if (iconCache == null) iconCache = new HashMap<>();
        // The job receives both pin icon params, the shared cache and requestId, which its result
        // event is later checked against.
        ThumbnailLoadJob job = new ThumbnailLoadJob(items, iconCache, getPinIcon(), getSelectedPinIcon(),
                mapClickHandler, requestId);
        enqueueJob(job);
    }

    @Override
    protected void onMarkerIconsChanged(HashMap<String, com.google.android.gms.maps.model.BitmapDescriptor> markerIcons) {
        // Refreshes only the selected marker's icon. Its key is the POI's category id when neither
        // gym mode nor cluster markers are on, and the POI id otherwise.
        if (selectedMarker == null) return;

        String markerId = (String) selectedMarker.getTag();
        if (EmptyUtils.isEmpty(markerId)) return;
        for (SearchResultPoi poi : pois) {
            if (poi.id.equals(markerId)) {
                String key = !gymMode && !AppConfig.useClusterMarkers ? poi.categoryId : markerId;
                if (!EmptyUtils.isEmpty(key)) {
                    com.google.android.gms.maps.model.BitmapDescriptor icon = markerIcons.get(key);
                    if (icon != null) {
                        selectedMarker.setIcon(icon);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

        String poiId = (String) marker.getTag();
        if (poiId == null) return;

        for (SearchResultPoi p : pois) {
            if (!p.id.equals(poiId)) continue;
            // Profile POIs open the profile screen by id; any other type opens gym details with
            // its source cast to Poi.
            if (PoiType.profile.equals(p.poiType)) {
                BaseProfileFragment.startProfileId(getContext(), p.id);
            } else {
                GymDetailsActivity.startWithPoiFromFragment(this, (Poi) p.source);
            }
            break;
        }
    }

    @Override
    public void onCameraChanged(CameraPosition cameraPosition, boolean autoRefresh) {
        GymLocationsFragment fragment = (GymLocationsFragment) getParentFragment();
        if (fragment != null) {
            // The parent turns the camera position into a camera state and reloads for that area,
            // passing autoRefresh through.
            fragment.attachAndLoad(cameraController.getCameraState(cameraPosition), autoRefresh);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnGetCountryBoundsEvent(GeocodeAddressJob.GeocodeAddressTask event) {
        if (event.checkPermission(getContext(), requestId)) return;

        // A null geocode result keeps any existing update; if none was built, moveCameraToCountry
        // uses countryBounds.
        if (event.value != null) {
            countryBoundsUpdate = (com.google.android.gms.maps.CameraUpdate) event.value;
        }
        moveCameraToCountry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        // Converts 50 dp to pixels for the current screen density.
        defaultIconSize = ViewUtils.dpToPx(getContext(), 50);

        useScaledIcons = false;
        // Only legacy builds scale icons, to the map_icon_size dimension.
        if (BaseLorleTecApp.isLegacyBuild()) {
            mapIconSize = ViewUtils.getDimension(getResources(), R.dimen.map_icon_size);
            useScaledIcons = true;
        }
    }

    @Override
    public void onStart() {
        // set it before the start
        started = true;
        super.onStart();
    }
}
