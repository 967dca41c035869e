/*
 * Shows a Google map in a child SupportMapFragment, clusters points of interest on it with custom
 * marker icons, and tracks the user's position with its own marker. setupMap adds the child map
 * fragment, and onMapReady then builds the CameraController, ClusterManager and
 * GymMapClusterRenderer and sets mapReady. loadCategoryIcons loads category images with Glide and
 * draws them onto decoded marker bitmaps under markerIcon's lock, storing the icons by category
 * id. addPoiItems does the same per image URL in a background ClusterIconTask and swaps the
 * finished items into the cluster. Marker, map and camera events feed empty hooks for subclasses,
 * and a location grant creates a FusedLocationManager whose fixes move the marker and camera.
 */
package de.lorletec.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.lorletec.common.views.TouchableFrameLayout;
import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.model.user.GymMapClusterRenderer;
import de.lorletec.core.model.user.IClusterRenderer;
import de.lorletec.ui.base.BaseBindingFragment;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import image.ImageSize;

import app.feed2.CameraController;
import app.feed2.ImageUtils;

import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;

import logging.Logger;

import app.image.SimpleRequestListener;

/**
 * Registers itself as map, cluster, camera and location listener; most callbacks end in empty
 * hooks that subclasses override.
 */
public class MapFragment<B> extends BaseBindingFragment<B> implements com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener, com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<GymMapClusterItem>
        , com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<GymMapClusterItem>, IClusterRenderer, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener,
        com.google.android.gms.maps.GoogleMap.OnMapClickListener, FusedLocationManager.OnLocationListener, com.google.android.gms.maps.GoogleMap.OnCameraIdleListener, com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener {

//region Member
    protected ImageSize iconSize;
    /**
     * Draw params for the small marker icon, built once by createMarkerIcons; its monitor is also
     * the lock for all overlay drawing.
     */
    protected ImageUtils.ImageDrawParams markerIcon;
    /**
     * Draw params built from the selected-marker resource with the large offsets; the icon drawn
     * from it is stored as the selected icon.
     */
    protected ImageUtils.ImageDrawParams clusterIcon;
    /**
     * Created lazily in setIconBitmap for profile URLs, reusing markerIcon's base bitmap with the
     * selected small factors.
     */
    private ImageUtils.ImageDrawParams selectedMarkerIcon;
    private ImageUtils.ImageDrawParams selectedClusterIcon;
    /**
     * Category image URL mapped to every category id that uses it, rebuilt on each
     * loadCategoryIcons call.
     */
    private Map<String, List<String>> categoryUrlToIds;
    /**
     * URLs of profile-type POIs, created on first need and kept across loadCategoryIcons calls.
     */
    private HashSet<String> profileImageUrls;
    /**
     * Glide loads finished in the current loadCategoryIcons round, compared against the number of
     * distinct URLs.
     */
    private int loadedCount;
    private RequestManager imageLoader;
    protected com.google.android.gms.maps.GoogleMap googleMap;
    protected com.google.maps.android.clustering.ClusterManager<GymMapClusterItem> clusterManager;
    protected GymMapClusterRenderer clusterRenderer;
    private FusedLocationManager locationManager;

    /**
     * Last tapped marker other than the my-location marker; onMapClick sets it back to null.
     */
    protected com.google.android.gms.maps.model.Marker selectedMarker;

    // true once the map has been set up after it became ready
    protected boolean mapReady;
    /**
     * Set by enableMyLocation; showLocationButton shows the button only when this is true.
     */
    protected boolean locationButtonEnabled;
    /**
     * While true, addClusterItems ignores new items; renderMarkers and applyMarkerIcons reset it
     * to false.
     */
    protected boolean markersUpdating;
    /**
     * Passed to onCameraChanged; onCameraMoveStarted decides it per movement.
     */
    protected boolean cameraMovedByUser;
    /**
     * Ids of POIs taken in by addPoiItems; an id leaves the set once its ClusterIconTask has
     * produced an icon for it.
     */
    protected Set<String> addedPoiIds;
    protected CameraController cameraController;
    /**
     * Image URL mapped to the new cluster items that show it, rebuilt per addPoiItems call and
     * handed to that call's task.
     */
    private HashMap<String, ArrayList<GymMapClusterItem>> imageUrlToItems;
    private com.google.android.gms.maps.model.Marker myLocationMarker;
    protected TouchableFrameLayout mapContainer;
    /**
     * Category id mapped to the small icon descriptor; renderMarkers and setupClusterManager give
     * this map to the renderer.
     */
    protected HashMap<String, BitmapDescriptor> markerIcons;
    /**
     * Holds selected icons keyed by category id from storeCategoryIcons and by image id from
     * ClusterIconTask.
     */
    protected HashMap<String, BitmapDescriptor> selectedMarkerIcons;
    protected ImageButton myLocationButton;
    /**
     * Every icon task that addPoiItems started and that has not finished; onDestroy cancels them.
     */
    private ArrayList<ClusterIconTask> clusterTasks;
    /**
     * Becomes true after the first last-known fix, so later last-known fixes no longer animate the
     * camera.
     */
    private boolean firstLocationFixed;
    /**
     * Set by onClusterClick so that the camera move it starts is counted as a user move.
     */
    private boolean ignoreCameraChange;
//endregion

    /**
     * Called as soon as the SupportMapFragment is available and the map is ready
     */
    protected synchronized void onMapSetup() {

    }

//region From Parent Class
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class sees it during its own onCreate.
        defaultOnCreate = false;
        super.onCreate(savedInstanceState);
        myLocationMarker = null;
        markersUpdating = false;
        mapReady = false;
        markerIcons = new HashMap<>();
        selectedMarkerIcons = new HashMap<>();
        clusterTasks = new ArrayList<>();
        // Backed by a ConcurrentHashMap, so the set can be read and changed from several threads
        // without an outer lock.
        addedPoiIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
        // Glide.with(this) ties the image requests to this fragment's lifecycle.
        imageLoader = Glide.with(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Location is requested only while the fragment is not hidden (its view may not be in a
        // window yet). A grant, or an existing permission, leads to enableMyLocation.
        if (!isHidden()) {
            LocationPermissionHelper.requestPermission(this);
        }

        // If the permission was already held, enableMyLocation ran before the button was found and
        // its showLocationButton did nothing; the next call then shows the button.
        myLocationButton = view.findViewById(R.id.my_location);
        showLocationButton();

        setupMap();
    }

    public void setupMap() {
        try {
            // If the context check fails, or any exception is thrown, the map container is hidden
            // instead.
            if (ViewUtils.isAvailable(getContext())) {
                com.google.android.gms.maps.MapsInitializer.initialize(getContext());
                FragmentManager childFragmentManager = getChildFragmentManager();
                com.google.android.gms.maps.SupportMapFragment mapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
                // The map fragment goes into R.id.map; getMapAsync later calls onMapReady on this
                // fragment.
                childFragmentManager.beginTransaction().add(R.id.map, mapFragment).commit();
                mapFragment.getMapAsync(this);
                // map will be initialized in the map-ready callback
            } else {
                mapContainer.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.please_install_gms), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception during setup hides the container, with no toast.
            mapContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on request code 0 with granted results.
        LocationPermissionHelper.onLocationPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // locationManager exists only after enableMyLocation, so results before a grant are not
        // forwarded.
        if (locationManager!=null) {
            locationManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroy() {
        // Drops references so late callbacks find nulls; the guards in addNewItemsOnly,
        // syncClusterItems and storeCategoryIcons check for these.
        super.onDestroy();
        locationManager = null;
        googleMap = null;
        clusterManager = null;
        clusterRenderer = null;
        lastLocation = null;
        selectedMarker = null;
        markerIcons = null;
        selectedMarkerIcons = null;
        cameraController = null;
        categoryUrlToIds = null;
        imageUrlToItems = null;
        addedPoiIds = null;
        myLocationMarker = null;
        lastCameraPosition = null;

        if (clusterTasks != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so these tasks do
            // not write into the maps nulled above.
            for (ClusterIconTask task : clusterTasks) {
                task.cancel(true);
            }
            clusterTasks = null;
        }
    }
//endregion

    private void showLocationButton() {
        // Needs both the view and a location grant; a click animates the camera to the last fix.
        if (myLocationButton != null && locationButtonEnabled) {
            myLocationButton.setVisibility(View.VISIBLE);
            myLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToMyLocation(true);
                }
            });
        }
    }

    //region Maps and Markers

    protected void loadCategoryIcons(List<SearchResultPoi> items) {
        // Only items that have both a category id and an image URL count; a URL shared by several
        // categories maps to all their ids, so each image is loaded once.
        categoryUrlToIds = new HashMap<>();
        for (SearchResultPoi item : items) {
            if (!EmptyUtils.isEmpty(item.categoryId) && !EmptyUtils.isEmpty(item.categoryImageUrl)) {
                if (PoiType.profile.equals(item.poiType)) {
                    // keep a list of all urls that lead to profile images
                    if (profileImageUrls == null) {
                        profileImageUrls = new HashSet<>();
                    }
                    profileImageUrls.add(item.categoryImageUrl);
                }
                CollectionUtils.addToMultiMap(categoryUrlToIds, item.categoryImageUrl, item.categoryId);
            }
        }
        // With nothing to load, markers are rendered straight away with the icons already stored.
        if (categoryUrlToIds.isEmpty()) {
            postRenderMarkers();
            return;
        }

        // SRC_IN is used only if the icons do not exist yet; createMarkerIcons returns early
        // otherwise, so the first caller's mode wins.
        createMarkerIcons(PorterDuff.Mode.SRC_IN);

        // temp value for the listener
        loadedCount = 0;
        // The number of distinct URLs; with 3 URLs the render runs after the third finished load.
        int size = categoryUrlToIds.size();

        // start loading icons
        for (Map.Entry<String, List<String>> entry : categoryUrlToIds.entrySet()) {

            imageLoader.asBitmap()
                    .load(entry.getKey())
                    .listener(new SimpleRequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model) {
                            // A null bitmap still counts toward loadedCount, so it cannot block
                            // the final render.
                            if (bitmap != null) {
                                setIconBitmap(bitmap, entry);
                            }
                            loadedCount++;
                            if (loadedCount >= size) {
                                postRenderMarkers();
                            }
                            // Returning false lets Glide pass the resource on to the submit()
                            // target as usual.
                            return false;
                        }
                    }).submit();

        }
    }

    private void postRenderMarkers() {
        // On the main thread the render runs directly; otherwise it is posted through the
        // activity, and it is dropped if the fragment has no activity.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            renderMarkers();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(MapFragment.this::renderMarkers);
            }
        }
    }

    /**
     * Needs createMarkerIcons to have run, since markerIcon and clusterIcon are read here. The
     * overlay is written into shared draw params just before drawing, so calls hold markerIcon's
     * lock, as ClusterIconTask does, and draw one at a time.
     */
    protected void setIconBitmap(Bitmap iconBitmap, Map.Entry<String, List<String>> entry) {
        // Reads the field once, so the check below uses one set even if the field is replaced.
        HashSet<String> profileUrls = profileImageUrls;
        Bitmap markerBitmap;
        Bitmap selectedBitmap;
        synchronized (markerIcon) {
            // Profile images are drawn as circles with the lazily made params; other images are
            // overlaid onto the tinted marker params.
            if (profileUrls != null && profileUrls.contains(entry.getKey())) {
                // profile icons are drawn with their own offsets
                if (selectedMarkerIcon == null) {
                    // Created on the first profile URL and then reused; the small params yield the
                    // normal icon and the large ones yield the selected icon.
                    selectedMarkerIcon = createIconInfo(markerIcon.base, false, PorterDuff.Mode.DST);
                    selectedMarkerIcon.computeOffsets(getSelectedSmallWidthFactor(), getSelectedSmallHeightFactor());
                    selectedClusterIcon = createIconInfo(clusterIcon.base, true, PorterDuff.Mode.DST);
                    selectedClusterIcon.computeOffsets(getSelectedLargeWidthFactor(), getSelectedLargeHeightFactor());
                }
                selectedMarkerIcon.overlay = iconBitmap;
                selectedClusterIcon.overlay = iconBitmap;
                markerBitmap = ImageUtils.drawCircleWithShader(selectedMarkerIcon);
                selectedBitmap = ImageUtils.drawCircleWithShader(selectedClusterIcon);
            } else {
                markerIcon.overlay = iconBitmap;
                clusterIcon.overlay = iconBitmap;
                markerBitmap = ImageUtils.overlayBitmap(markerIcon);
                selectedBitmap = ImageUtils.overlayBitmap(clusterIcon);
            }
        }
        // Stored outside the lock, since storing touches only the descriptor maps and not the
        // shared draw params.
        storeCategoryIcons(markerBitmap, selectedBitmap, entry);
    }

    /**
     * Stores the icons for all category ids that use the image url of the entry.
     */
    protected void storeCategoryIcons(Bitmap markerBitmap, Bitmap selectedBitmap, Map.Entry<String, List<String>> entry) {
        // Local copy, because onDestroy can set the field to null.
        Map<String, List<String>> urlToIds = categoryUrlToIds;
        // At least one bitmap is needed; each present bitmap becomes one descriptor shared by
        // every id of the URL.
        if (urlToIds != null && (markerBitmap != null || selectedBitmap != null)) {
            List<String> ids = urlToIds.get(entry.getKey());
            if (!EmptyUtils.isEmpty(ids)) {
                try {
                    if (markerBitmap != null) {
                        // Example: a URL mapped to ids a and b puts the same descriptor under a
                        // and under b.
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                        for (String id : ids) {
                            if (EmptyUtils.isEmpty(id)) {
                                continue;
                            }
                            markerIcons.put(id, descriptor);
                        }
                    }
                    if (selectedBitmap != null) {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(selectedBitmap);
                        for (String id : ids) {
                            if (EmptyUtils.isEmpty(id)) {
                                continue;
                            }
                            selectedMarkerIcons.put(id, descriptor);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * @return icon resource which should be used for the markers
     */
    protected int getMarkerIconRes() {
        return R.drawable.map_marker;
    }

    /**
     * @return selected icon resource
     */
    protected int getSelectedMarkerIconRes() {
        return R.drawable.map_marker_selected;
    }


    protected void createMarkerIcons(PorterDuff.Mode mode) {
        // markerIcon is not reset in this class, so the icons are decoded once per fragment
        // instance.
        if (markerIcon != null) {
            // icons already created
            return;
        }
        int iconRes = getMarkerIconRes();
        int iconRes2 = getSelectedMarkerIconRes();
        // Gives up only when both resources are 0.
        if (iconRes == 0 && iconRes2 == 0) {
            return;
        }

        // decode mutable bitmaps
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // Both resources are decoded as mutable bitmaps with the same options.
        Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), iconRes, options);
        Bitmap selectedMarkerBitmap = BitmapFactory.decodeResource(getResources(), iconRes2, options);
        // Small params come from the normal resource, and large params come from the selected
        // resource.
        markerIcon = createIconInfo(markerBitmap, false, mode);
        clusterIcon = createIconInfo(selectedMarkerBitmap, true, mode);
        // ClusterIconTask downloads images at this size, so it must be set before a task starts.
        iconSize = new ImageSize(selectedMarkerBitmap.getWidth(), selectedMarkerBitmap.getHeight());
    }

    /**
     * Offsets are the size times a factor, rounded; e.g. width 100 with factor 0.3 gives offsetX
     * 30 and overlaySize 100 - 60 = 40.
     */
    protected ImageUtils.ImageDrawParams createIconInfo(Bitmap markerBitmap, boolean selected, PorterDuff.Mode mode) {
        ImageUtils.ImageDrawParams icon = new ImageUtils.ImageDrawParams();
        icon.base = markerBitmap;
        if (icon.base != null) {
            icon.width = markerBitmap.getWidth();
            icon.height = markerBitmap.getHeight();
        }
        // Large params get the main colour and small params the selected colour; a null mode skips
        // tinting.
        if (selected) {
            icon.offsetX = Math.round(getLargeWidthFactor() * icon.width);
            icon.offsetY = Math.round(getLargeHeightFactor() * icon.height);
            if (mode != null) {
                icon.applyTintColor(getContext(), getMainColor(), mode);
            }
        } else {
            icon.offsetX = Math.round(getSmallWidthFactor() * icon.width);
            icon.offsetY = Math.round(getSmallHeightFactor() * icon.height);
            if (mode != null) {
                icon.applyTintColor(getContext(), getSelectedColor(), mode);
            }
        }
        // The overlay fits between the two horizontal offsets of the base bitmap.
        icon.overlaySize = (int) (icon.width - icon.offsetX * 2f);

        return icon;
    }

    protected int getSelectedColor() {
        return R.color.selected_normal;
    }

    protected int getMainColor() {
        return R.color.main_flavour_color;
    }

    /**
     * @return relative offset to pixel position to place the marker icon above
     */
    protected float getLargeWidthFactor() {
        return 0.3f;
    }

    /**
     * The selected factors default to the plain ones; subclasses can override either.
     */
    protected float getSelectedLargeWidthFactor() {
        return getLargeWidthFactor();
    }

    /**
     * @return relative offset to pixel position to place the marker icon above
     */
    protected float getLargeHeightFactor() {
        return 0.22f;
    }

    protected float getSelectedLargeHeightFactor() {
        return getLargeHeightFactor();
    }

    /**
     * @return relative offset to pixel position to place the marker icon above
     */
    protected float getSmallWidthFactor() {
        return 0.3f;
    }

    protected float getSelectedSmallWidthFactor() {
        return getSmallWidthFactor();
    }


    /**
     * @return relative offset to pixel position to place the marker icon above
     */
    protected float getSmallHeightFactor() {
        return 0.27f;
    }

    protected float getSelectedSmallHeightFactor() {
        return getSmallHeightFactor();
    }


    /**
     * Called when the marker selection changes, with the icons to apply.
     */
    protected void onMarkerIconsChanged(HashMap<String, BitmapDescriptor> icons) {
        // children will override this
    }

    private void renderMarkers() {
        // Clears the updating flag, gives the renderer the whole category icon map and then runs
        // the subclass hook.
        markersUpdating = false;
        if (clusterRenderer != null) {
            clusterRenderer.setMarkerIcons(markerIcons);
        }
        onClusterItemsUpdated();
    }

    private void applyMarkerIcons(HashMap<GymMapClusterItem, BitmapDescriptor> loaded) {
        // Adds per-item icons to the renderer, then swaps the items into the cluster so they are
        // redrawn with them.
        markersUpdating = false;
        if (clusterRenderer != null) {
            clusterRenderer.addMarkerIcons(loaded);
        }
        syncClusterItems(loaded);
    }

    protected synchronized void onClusterItemsUpdated() {
        // children will override this
    }

    @Override
    public void onClusterRendered(com.google.android.gms.maps.model.Marker marker) {
        // do nothing on purpose
    }

//endregion

//region Clustering
    protected void addPoiItems(List<SearchResultPoi> items) {
        GymMapClusterItem clusterItem;
        // A new map per call; the running task of an earlier call keeps the map it was given.
        imageUrlToItems = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            SearchResultPoi poi = items.get(i);
            // POIs seen before are skipped, within this list and across calls, until a task
            // removes their id again.
            if (addedPoiIds.contains(poi.id)) {
                continue;
            }
            addedPoiIds.add(poi.id);
            clusterItem = new GymMapClusterItem(poi);
            clusterItem.setImageId(poi.id);
            clusterItem.imageUrl = poi.imgSrc;
            // Items are grouped by image URL so that each image is downloaded once for all items
            // that show it.
            ArrayList<GymMapClusterItem> values = imageUrlToItems.get(clusterItem.imageUrl);
            if (values == null) {
                values = new ArrayList<>();
                values.add(clusterItem);
                imageUrlToItems.put(clusterItem.imageUrl, values);
            } else {
                // don't add the same object multiple times
                if (!values.contains(clusterItem)) {
                    values.add(clusterItem);
                }
            }
        }
        // With no new items, only the category icons are rendered.
        if (imageUrlToItems.isEmpty()) {
            postRenderMarkers();
            return;
        }

        // DST mode is used only if the icons do not exist yet, as in loadCategoryIcons.
        createMarkerIcons(PorterDuff.Mode.DST);

        try {
            // setupMap hides the container when it cannot show a map, and then no icons are
            // loaded.
            if (mapContainer.getVisibility() == View.GONE) {
                return;
            }
            ClusterIconTask clusterTask = new ClusterIconTask(imageUrlToItems);
            clusterTasks.add(clusterTask);
            // THREAD_POOL_EXECUTOR lets several tasks run in parallel rather than one after
            // another.
            clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * AsyncTask to add profile images to the map markers
     */
    @Deprecated
    private class ClusterIconTask extends AsyncTask<Void, Void, Void> {

        /**
         * Small icons per item, handed to applyMarkerIcons when the task ends.
         */
        private HashMap<GymMapClusterItem, BitmapDescriptor> loadedMarkerIcons;
        /**
         * Large icons per item, copied into selectedMarkerIcons by image id when the task ends.
         */
        private HashMap<GymMapClusterItem, BitmapDescriptor> loadedSelectedMarkerIcons;

        private HashMap<String, ArrayList<GymMapClusterItem>> poiItemsByUrl;

        private ClusterIconTask(HashMap<String, ArrayList<GymMapClusterItem>> poiItemsByUrl) {
            this.poiItemsByUrl = poiItemsByUrl;
            loadedMarkerIcons = new HashMap<>();
            loadedSelectedMarkerIcons = new HashMap<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // start loading images
            for (Map.Entry<String, ArrayList<GymMapClusterItem>> entry : poiItemsByUrl.entrySet()) {
                FutureTarget<Bitmap> target = null;
                try {
                    String url = entry.getKey();
                    if (EmptyUtils.isEmpty(url)) {
                        continue;
                    }

                    // get() blocks this worker thread until Glide delivers the bitmap or fails;
                    // iconSize comes from createMarkerIcons.
                    target = imageLoader.asBitmap().load(url).submit(iconSize.width, iconSize.height);
                    Bitmap circularBitmap = target.get();

                    if (circularBitmap != null) {
                        Bitmap smallWithBorder;
                        Bitmap largeWithBorder;
                        // Writes the same shared draw params as setIconBitmap and other tasks,
                        // so it holds the same lock.
                        synchronized (markerIcon) {
                            markerIcon.overlay = circularBitmap;
                            clusterIcon.overlay = circularBitmap;
                            smallWithBorder = ImageUtils.cropToCircle(markerIcon);
                            largeWithBorder = ImageUtils.cropToCircle(clusterIcon);
                        }

                        // One descriptor per URL is shared by every item that shows that image.
                        if (smallWithBorder != null) {
                            ArrayList<GymMapClusterItem> items = poiItemsByUrl.get(url);
                            if (!EmptyUtils.isEmpty(items)) {
                                BitmapDescriptor smallBitmap = BitmapDescriptorFactory.fromBitmap(smallWithBorder);
                                for (GymMapClusterItem i : items) {
                                    loadedMarkerIcons.put(i, smallBitmap);
                                }
                            }
                        }
                        if (largeWithBorder != null) {
                            ArrayList<GymMapClusterItem> items = poiItemsByUrl.get(url);
                            if (!EmptyUtils.isEmpty(items)) {
                                BitmapDescriptor largeBitmap = BitmapDescriptorFactory.fromBitmap(largeWithBorder);
                                for (GymMapClusterItem i : items) {
                                    loadedSelectedMarkerIcons.put(i, largeBitmap);
                                }
                            }
                        }
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs also for a skipped empty URL, with target still null.
                    imageLoader.clear(target);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread; the task leaves the list that onDestroy would cancel.
            clusterTasks.remove(this);
            // Ids with a finished icon are released, so a later addPoiItems call takes those POIs
            // again; ids whose download failed stay blocked.
            for (Iterator<GymMapClusterItem> it = loadedMarkerIcons.keySet().iterator(); it.hasNext(); ) {
                addedPoiIds.remove(it.next().getImageId());
            }

            for (Map.Entry<GymMapClusterItem, BitmapDescriptor> entry : loadedSelectedMarkerIcons.entrySet()) {
                // The image id is the POI id set in addPoiItems.
                selectedMarkerIcons.put(entry.getKey().getImageId(), entry.getValue());
            }
            applyMarkerIcons(loadedMarkerIcons);
        }
    }

    /**
     * Synchronized on the fragment, the same lock as onMapSetup and onClusterItemsUpdated.
     */
    public synchronized void addClusterItems(Collection<GymMapClusterItem> items) {
        if (markersUpdating) {
            //Do not add any cluster items while they are updating
            return;
        }
        addNewItemsOnly(items);
    }

    /**
     * Adds only new items to the cluster
     */
    protected void addNewItemsOnly(Collection<GymMapClusterItem> items) {
        // Before onMapReady there is no cluster manager, and the items are dropped.
        if (clusterManager == null) {
            return;
        }
        if (clusterManager.getAlgorithm() == null) {
            addItemsToCluster(items);
            return;
        }
        Collection<GymMapClusterItem> currentItems = clusterManager.getAlgorithm().getItems();
        if (EmptyUtils.isEmpty(currentItems)) {
            addItemsToCluster(items);
            return;
        }
        // Ids of the items already on the map, compared by getId.
        HashSet<?> ids = CollectionUtils.convertToSet(currentItems, GymMapClusterItem::getId);
        Iterator<GymMapClusterItem> iterator = items.iterator();
        ArrayList<GymMapClusterItem> list = new ArrayList<>();
        while (iterator.hasNext()) {
            GymMapClusterItem next = iterator.next();
            if (ids.contains(next.getId())) {
                // Removes from the caller's collection; e.g. map {1,2} and items {2,3} leaves
                // items as {3}, and only 3 is added.
                iterator.remove();
            } else {
                list.add(next);
            }
        }

        if (!list.isEmpty()) {
            addItemsToCluster(list);
        } else {
            // With nothing new, the cluster is still redrawn.
            clusterManager.cluster();
        }
    }

    protected void addItemsToCluster(Collection<GymMapClusterItem> items) {
        // cluster() after addItems makes the new items appear on the map.
        clusterManager.addItems(items);
        clusterManager.cluster();
    }

    protected void syncClusterItems(HashMap<GymMapClusterItem, BitmapDescriptor> loaded) {
        if (clusterManager == null) {
            return;
        }
        if (clusterManager.getAlgorithm() == null) {
            // With no algorithm or an empty cluster, every loaded item is added.
            addItemsToCluster(loaded.keySet());
            return;
        }
        Collection<GymMapClusterItem> currentItems = clusterManager.getAlgorithm().getItems();
        if (EmptyUtils.isEmpty(currentItems)) {
            addItemsToCluster(loaded.keySet());
            return;
        }
        HashMap<Object, GymMapClusterItem> currentItemMap = new HashMap<>();
        for (GymMapClusterItem i : currentItems) {
            // Indexes the current items by getId so that they can be found by a loaded item's
            // image id.
            currentItemMap.put(i.getId(), i);
        }
        boolean cluster = false;
        for (Map.Entry<GymMapClusterItem, BitmapDescriptor> entry : loaded.entrySet()) {
            GymMapClusterItem match = currentItemMap.get(entry.getKey().getImageId());
            if (match != null) {
                // The old item is replaced by the loaded one, which the renderer now has an icon
                // for; loaded items with no match are not added.
                clusterManager.removeItem(match);
                clusterManager.addItem(entry.getKey());
                cluster = true;
            }
        }
        // Only when an item was swapped is clusterManager.cluster() called, and then once.
        if (cluster) {
            clusterManager.cluster();
        }
    }
//endregion

//region Callback and listeners
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // A callback that arrives after the activity is gone or finishing is ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            // Created before onMapSetup, so subclasses can move the camera there.
            cameraController = new CameraController(googleMap);

            onMapSetup();

            setupClusterManager(getActivity());
            // Sets mapReady, which updateMyLocationMarker needs, so this must run before it.
            addItemsFromCache();

            // A fix that arrived before the map was ready gets its marker and camera move now.
            updateMyLocationMarker(true);
        }
    }

    private void addItemsFromCache() {
        mapReady = true;
        // 1 is GoogleMap.MAP_TYPE_NORMAL.
        googleMap.setMapType(1);
        com.google.android.gms.maps.UiSettings settings = googleMap.getUiSettings();
        configureUiSettings(settings);
    }

    protected void configureUiSettings(com.google.android.gms.maps.UiSettings settings) {
        settings.setAllGesturesEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setRotateGesturesEnabled(true);
        settings.setScrollGesturesEnabled(true);
        settings.setTiltGesturesEnabled(true);
    }

    protected void setupClusterManager(Context context) {
        // The marker collection gets this listener too, further down.
        googleMap.setOnMarkerClickListener(this);

        clusterManager = new com.google.maps.android.clustering.ClusterManager<>(context, googleMap);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        clusterRenderer = new GymMapClusterRenderer(context, googleMap, clusterManager, this);
        // The renderer receives the icon map that exists at this point.
        clusterRenderer.setMarkerIcons(markerIcons);
        clusterManager.setRenderer(clusterRenderer);

        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);

        com.google.maps.android.collections.MarkerManager.Collection markerCollection = clusterManager.getMarkerCollection();
        markerCollection.setInfoWindowAdapter(null);
        markerCollection.setOnInfoWindowClickListener(this);
        markerCollection.setOnMarkerClickListener(this);

        // Lets subclasses add items once the cluster manager exists.
        onClusterItemsUpdated();
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        boolean proceed;
        // The my-location marker never changes the selection.
        if (marker == myLocationMarker) {
            proceed = false;
        } else {
            if (selectedMarker != null) {
                // clear selected marker
                onMarkerIconsChanged(markerIcons);
            }
            selectedMarker = marker;
            onMarkerIconsChanged(selectedMarkerIcons);

            proceed = false;
        }
        // Both branches return false, so the map's default marker handling, such as the info
        // window and camera move, still runs.
        return proceed;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // child classes should override
    }

    @Override
    public void onMapClick(LatLng point) {
        if (selectedMarker != null) {
            // clear selected marker
            onMarkerIconsChanged(markerIcons);
        }
        // Any map click clears the selection, and the normal icons are restored first if something
        // was selected.
        selectedMarker = null;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // The animation started by a cluster click counts as a user move, once.
        if (ignoreCameraChange) {
            // camera is moving to the bounds of a clicked cluster
            cameraMovedByUser = true;
            ignoreCameraChange = false;
        } else {
            // 2 and 3 are GoogleMap's API and developer animation reasons; only gestures count as
            // user moves.
            if (reason == 2 || reason == 3) {
                // don't save the position as user initiated
                cameraMovedByUser = false;
                return;
            }
            // user initiated the movement
            cameraMovedByUser = true;
        }
    }

    /**
     * Last position passed to onCameraChanged; onDestroy resets it, so the next idle reports
     * again.
     */
    private CameraPosition lastCameraPosition;

    @Override
    public void onCameraIdle() {
        // Cleared here too, in case the cluster animation gave no move-start callback.
        ignoreCameraChange = false;
        // Forwarded so the clustering follows the new camera.
        clusterManager.onCameraIdle();

        CameraPosition cp = googleMap.getCameraPosition();
        if (cp.target.latitude == 0 && cp.target.longitude == 0) {
            // ignore 0-position
            return;
        }

        // Only a change of target or zoom is reported; a camera that only rotated or tilted does
        // not call onCameraChanged.
        if (lastCameraPosition == null || !lastCameraPosition.target.equals(cp.target) || lastCameraPosition.zoom != cp.zoom) {
            lastCameraPosition = googleMap.getCameraPosition();
            onCameraChanged(lastCameraPosition, cameraMovedByUser);
        }
    }

    @Override
    public boolean onClusterClick(com.google.maps.android.clustering.Cluster<GymMapClusterItem> cluster) {
        Collection<GymMapClusterItem> clusterItems = cluster.getItems();
        // False for an empty cluster lets the default handling run.
        if (EmptyUtils.isEmpty(clusterItems)) {
            return false;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // The bounds cover every item of the cluster.
        for (com.google.maps.android.clustering.ClusterItem item : clusterItems) {
            builder.include(item.getPosition());
        }
        // Set before the animation starts, so onCameraMoveStarted sees it.
        ignoreCameraChange = true;
        // The camera animates to these bounds with a padding of 100.
        cameraController.animateToBounds(builder.build(), 100);
        // True consumes the click, so no default marker handling runs.
        return true;
    }

    @Override
    public boolean onClusterItemClick(GymMapClusterItem item) {
        // False lets the marker click handling go on for single items.
        return false;
    }
//endregion

//region Helper methods
    protected void moveCameraTo(LatLng target) {
        // Camera helpers do nothing before onMapReady has created the controller.
        if (cameraController == null) {
            return;
        }
        cameraController.moveToLocation(target);
    }

    protected void animateCamera(com.google.android.gms.maps.CameraUpdate update) {
        if (cameraController == null) {
            return;
        }
        cameraController.moveCamera(update);
    }

    protected com.google.android.gms.maps.CameraUpdate createCameraUpdate(LatLng target, int zoom) {
        // Returns null before the map is ready, so callers must check the result.
        if (googleMap == null) {
            return null;
        }
        return com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target, zoom);
    }

    protected com.google.android.gms.maps.CameraUpdate createBoundsUpdate(LatLngBounds bounds, int padding) {
        if (googleMap == null) {
            return null;
        }
        return com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, padding);
    }

    public void onCameraChanged(CameraPosition cameraPosition, boolean cameraMovedByUser) {
        // children will override this
    }
//endregion

//region User location

    protected void updateMyLocationMarker(boolean animate) {
        // Needs both a set-up map and a fix; otherwise nothing happens.
        if (mapReady && lastLocation != null) {
            if (myLocationMarker != null) {
                // An existing marker is moved rather than added again.
                myLocationMarker.setPosition(lastLocation);
            } else if (googleMap != null) {
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_my_location);
                com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions()
                        .position(lastLocation)
                        .icon(icon)
                        .anchor(0.5f, 0.5f); // center
                myLocationMarker = googleMap.addMarker(options);
            } else {
                // Without a map there is no marker, and the camera is not moved.
                return;
            }
            if (animate) {
                moveToMyLocation(false);
            }
        }
    }

    public void moveToMyLocation(boolean animated) {
        if (!mapReady || lastLocation == null) {
            return;
        }
        if (animated) {
            // Keeps the current zoom but at least 15; e.g. 12 becomes 15, while 17 stays 17.
            float zoom = googleMap.getCameraPosition().zoom;
            if (zoom < 15f) {
                zoom = 15f;
            }
            cameraController.moveToZoom(lastLocation, zoom, true);
        } else {
            // movesEnabled is true only for this one bounds move and is set back to false
            // afterwards.
            cameraController.movesEnabled = true;
            cameraController.moveToBounds(CameraController.boundsAround(lastLocation, 12500));
            cameraController.movesEnabled = false;
        }
    }

    /*
          Location Handling
     */
    private LatLng lastLocation = null;

    public void enableMyLocation() {
        // Called after a grant; the button shows only if the view has been found already.
        locationButtonEnabled = true;
        showLocationButton();
        // A new location manager replaces any earlier one, with this fragment as its listener.
        locationManager = new FusedLocationManager(this, getActivity(), this);
    }

    @Override
    public void onLocationResult(Location location, boolean isUpToDate) {
        // A fix that is not up to date is treated as a last-known location.
        boolean isLastLocation = !isUpToDate;
        // A fix with the same coordinates as the last one changes nothing.
        if (lastLocation != null && lastLocation.latitude == location.getLatitude() && lastLocation.longitude == location.getLongitude()) {
            return;
        }
        boolean animate = true;
        LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
        // The first last-known fix animates unless SphericalUtil.computeDistanceBetween of the old and new position is below
        // 10. Later last-known fixes never animate, while live updates always do.
        if (isLastLocation) {
            if (firstLocationFixed) {
                animate = false;
            } else {
                if (lastLocation != null && com.google.maps.android.SphericalUtil.computeDistanceBetween(lastLocation, current) < 10) {
                    animate = false;
                }
            }
            firstLocationFixed = true;
        }
        // Stored before the marker update, which reads lastLocation.
        lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        updateMyLocationMarker(animate);
    }

//endregion

}
