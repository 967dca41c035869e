/*
 * Screen that shows one place on a Google map with a titled marker. The place comes from a Poi in
 * the extras, from a Poi fetched by id through a GetPoiJob whose result arrives as a
 * GetPoiByIdEvent, or from raw latitude and longitude extras. Because the map loads
 * asynchronously, the location is stored first and drawn either right away, if the map is ready,
 * or from onMapReady. Three toggle buttons switch the map type; they stay disabled until the map
 * exists, and tapping the marker's info window opens the Poi details when a Poi is known.
 */
package de.lorletec.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import app.binding.GymsLocationBinding;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.gyms.GymDetailsActivity;

import org.greenrobot.eventbus.Subscribe;

import events.GetPoiByIdEvent;

import java.util.UUID;

import jobqueue.JobQueue;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.core.ThemeColors;

import app.ui.EmptyUtils;
import app.ui.TintUtils;

public class MapActivity extends BaseActivity<GymsLocationBinding> implements OnMapReadyCallback {

    /**
     * South-west and north-east corners, in that order, as LatLngBounds expects. It is used as the
     * initial view when no location is given.
     */
    protected static final LatLngBounds GERMANY_BOUNDS = new LatLngBounds(
            new LatLng(47.2701115, 5.8663425), new LatLng(55.058347, 15.0418962));

    /**
     * Random per screen instance and passed along with the Poi request job.
     */
    private String requestId = UUID.randomUUID().toString();

    private GoogleMap map;
    private LatLng location;
    private String title;
    private Poi poi;
    /**
     * Raw resource id of a map style, read from the extras with 0 as the default. A value of 0
     * keeps the standard style.
     */
    private Integer theme;

    JobQueue jobs;
    ThemeColors themeHelper;


    private void setHybridMapType(boolean checked) {

        // Unchecked events are ignored, so only the button that becomes checked changes the type.
        // 4 is the GoogleMap hybrid map-type constant.
        if (map == null) return;

        if (checked)
            map.setMapType(4);
    }

    /**
     * Before the map is ready, this only builds the marker options. onMapReady calls it again once
     * location is set, and then the marker is added and the camera moves at zoom level 14.
     */
    private void showLocationOnMap() {

        MarkerOptions marker = new MarkerOptions();
        marker.position(location);
        marker.title(title);

        if (map != null) {
            Marker mark = map.addMarker(marker);
            mark.showInfoWindow();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));

            // Tapping the marker's info window opens details only when a Poi was loaded. Raw
            // coordinates alone do nothing.
            map.setOnInfoWindowClickListener(this::openGymDetails);
        }

    }

    private void onNormalChecked(CompoundButton btn, boolean checked) {
        setNormalMapType(checked);
    }

    private void onSatelliteChecked(CompoundButton btn, boolean checked) {
        setSatelliteMapType(checked);
    }

    private void onHybridChecked(CompoundButton btn, boolean checked) {
        setHybridMapType(checked);
    }

    private void openGymDetails(Marker marker) {
        if (poi != null) {
            GymDetailsActivity.startWithPoi(this, poi);
        }
    }

    private void setSatelliteMapType(boolean checked) {

        if (map == null) return;

        if (checked)
            map.setMapType(2);
    }

    private void showPoi() {
        // The Poi location array is read as index 0 for latitude and index 1 for longitude.
        location = new LatLng(poi.getLocation()[0], poi.getLocation()[1]);
        title = poi.getTitle();
        showLocationOnMap();
    }

    private void setNormalMapType(boolean checked) {

        if (map == null) return;

        if (checked)
            map.setMapType(1);
    }

    /**
     * Starts the screen with raw coordinates only. Without KEY_POI or KEY_POI_ID, onCreate falls
     * through to reading these extras.
     */
    public static void startWithLocation(Context context, LatLng location, String title, Integer theme) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("KEY_EXTRA_LAT", location.latitude);
        intent.putExtra("KEY_EXTRA_LON", location.longitude);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_EXTRA_THEME", theme);
        context.startActivity(intent);
    }


    @Override
    protected GymsLocationBinding createBinding(LayoutInflater inflater) {
        binding = GymsLocationBinding.inflate(inflater);

        binding.standard.setOnCheckedChangeListener((buttonView, isChecked) -> onNormalChecked(buttonView, isChecked));
        binding.satellite.setOnCheckedChangeListener((buttonView, isChecked) -> onSatelliteChecked(buttonView, isChecked));
        binding.hybrid.setOnCheckedChangeListener((buttonView, isChecked) -> onHybridChecked(buttonView, isChecked));

        return binding;
    }

    @Override
    public void onMapReady(GoogleMap mapInstance) {
        // Ignores a map that arrives after the screen started finishing.
        if (isFinishing()) return;
        map = mapInstance;
        if (theme != 0)
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, theme));

        mapInstance.getUiSettings().setZoomControlsEnabled(true);
        mapInstance.getUiSettings().setCompassEnabled(true);

        if (location == null)
            //the user didn't pass a location, so show the whole Germany for now
            mapInstance.moveCamera(CameraUpdateFactory.newLatLngBounds(GERMANY_BOUNDS, 0));
        else
            showLocationOnMap();

        // The mode buttons only work with a map, so they are turned on here after being disabled
        // in onCreate.
        binding.modeGroup.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(de.mcshape.R.string.gym_location_title);

        Bundle extras = getIntent().getExtras();

        // A passed Poi wins over a Poi id, and an empty id falls back to the coordinate extras. In
        // the id case, location stays null until the event arrives, so the map first shows the
        // default bounds.
        if (extras.containsKey("KEY_POI")) {
            poi = extras.getParcelable("KEY_POI");
            showPoi();
        } else {
            String poiId = extras.getString("KEY_POI_ID");
            if (!EmptyUtils.isEmpty(poiId)) {
                jobs.addJob(new GetPoiJob(poiId, requestId));
            } else {
                location = new LatLng(extras.getDouble("KEY_EXTRA_LAT"), extras.getDouble("KEY_EXTRA_LON"));
                title = extras.getString("KEY_TITLE");
            }
        }

        // Read before the map is requested, so onMapReady always sees a value.
        theme = extras.getInt("KEY_EXTRA_THEME", 0);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(binding.map.getId(), mapFragment).commit();
        // onMapReady is called back on this activity once the added map fragment has its map.
        mapFragment.getMapAsync(this);

        binding.modeGroup.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent event) {
        // A result without a cause replaces the Poi and places its marker, or only stores the
        // location if the map is not ready yet. A failed result shows a toast and leaves the map
        // as it is.
        if (event.hasNoCause()) {
            poi = event.value;
            showPoi();
        } else {
            Toast.makeText(MapActivity.this, de.mcshape.R.string.error_occurred_on_location_loading, Toast.LENGTH_LONG).show();
        }
    }

    // ##################
    // # THEME
    // ##################
    @Override
    protected void onContentReady() {
        // Tinting is skipped entirely while the theme colors are not ready.
        if (themeHelper.isReady()) {
            themeHelper.applyTint(this, binding.toolbar);
            int bg = themeHelper.buttonTextColor;
            TintUtils.setTextColors(bg,
                    binding.standard,
                    binding.hybrid,
                    binding.satellite
            );
        }
    }

}
