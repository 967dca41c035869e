/*
 * Drives a Google Map camera. It holds fixed country bounding boxes, computes square bounds around
 * a point, reports how far the visible area reaches from the camera target, and applies camera
 * updates. Every move method goes through applyCameraUpdate. That method shares movesEnabled and
 * the last applied update as state, so disabled moves and repeated equal updates are dropped
 * there.
 */
package app.feed2;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.SphericalUtil;

public class CameraController {

    /**
     * Keyed by lowercase two-letter country codes. "uk" and "gb" share the same box, and the "sg"
     * box has equal corners, so it covers a single point.
     */
    public static final HashMap<String, LatLngBounds> BOUNDS_BY_COUNTRY = new HashMap<>();

    static {
        BOUNDS_BY_COUNTRY.put("de", new LatLngBounds(new LatLng(47.2701115, 5.8663425), new LatLng(55.058347, 15.0418962)));
        BOUNDS_BY_COUNTRY.put("it", new LatLngBounds(new LatLng(36.619987291, 6.7499552751), new LatLng(47.1153931748, 18.4802470232)));
        BOUNDS_BY_COUNTRY.put("nl", new LatLngBounds(new LatLng(50.77083, 3.57361), new LatLng(53.35917, 7.10833)));
        BOUNDS_BY_COUNTRY.put("ch", new LatLngBounds(new LatLng(45.83203, 6.07544), new LatLng(47.69732, 9.83723)));
        BOUNDS_BY_COUNTRY.put("at", new LatLngBounds(new LatLng(46.52694, 9.6), new LatLng(48.81667, 16.94504)));
        BOUNDS_BY_COUNTRY.put("be", new LatLngBounds(new LatLng(49.56652, 2.59368), new LatLng(51.46791, 6.25749)));
        BOUNDS_BY_COUNTRY.put("lu", new LatLngBounds(new LatLng(49.48056, 5.88056), new LatLng(49.86778, 6.44194)));
        BOUNDS_BY_COUNTRY.put("uk", new LatLngBounds(new LatLng(50.10319, -7.64133), new LatLng(60.15456, 1.75159)));
        BOUNDS_BY_COUNTRY.put("gb", new LatLngBounds(new LatLng(50.10319, -7.64133), new LatLng(60.15456, 1.75159)));
        BOUNDS_BY_COUNTRY.put("us", new LatLngBounds(new LatLng(19.50139, -161.75583), new LatLng(64.85694, -68.01197)));
        BOUNDS_BY_COUNTRY.put("sg", new LatLngBounds(new LatLng(1.28967, 103.85007), new LatLng(1.28967, 103.85007)));
        BOUNDS_BY_COUNTRY.put("au", new LatLngBounds(new LatLng(-43.00311, 113.6594), new LatLng(-12.46113, 153.61194)));
        BOUNDS_BY_COUNTRY.put("se", new LatLngBounds(new LatLng(55.361737, 11.02736), new LatLng(69.10624, 23.90337)));
    }

    public boolean movesEnabled = true;
    private GoogleMap map;
    private CameraUpdate lastUpdate;

    public CameraController(GoogleMap map) {
        this.map = map;
    }

    /**
     * @param distance in meters
     */
    public static LatLngBounds boundsAround(LatLng center, double distance) {
        // The corners lie on the diagonals, so they are pushed sqrt(2) times further out. For 1000
        // m the north-east corner sits about 1414 m away at heading 45, which is roughly 1000 m
        // north and 1000 m east, giving a square about 2000 m across.
        double cornerDistance = distance * Math.sqrt(2);
        LatLng northEast = SphericalUtil.computeOffset(center, cornerDistance, 45.0);
        LatLng southWest = SphericalUtil.computeOffset(center, cornerDistance, 225.0);
        return new LatLngBounds.Builder().include(northEast).include(southWest).build();
    }

    public static boolean isValidCoordinate(double[] geopoint) {
        // Rejects null, arrays with fewer than two values, and any point whose first or second
        // value is exactly 0, so points on the zero lines count as invalid.
        return geopoint != null &&
                geopoint.length > 1 &&
                geopoint[0] != 0d &&
                geopoint[1] != 0d;
    }

    public CameraState getCameraState(CameraPosition cameraPosition) {
        // The distance runs from the camera target to the north-east corner of the visible region,
        // and is converted from meters, so 2500 m is reported as 2.5 km. The map must be non-null.
        LatLng pos = map.getProjection().getVisibleRegion().latLngBounds.northeast;
        LatLng cameraCenter = cameraPosition.target;
        double distance = SphericalUtil.computeDistanceBetween(pos, cameraCenter);
        CameraState result = new CameraState();
        result.target = cameraCenter;
        result.distanceKm = distance / 1000;
        return result;
    }

    public void moveToLocation(LatLng latLng) {
        moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
    }

    /**
     * Moves camera animated or not
     */
    public void moveToZoom(LatLng latLng, float zoom, boolean animated) {
        applyCameraUpdate(CameraUpdateFactory.newLatLngZoom(latLng, zoom), animated);
    }

    public void moveToBounds(LatLngBounds latLngBounds) {
        moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        applyCameraUpdate(cameraUpdate, false);
    }

    public void applyCameraUpdate(CameraUpdate cameraUpdate, boolean animated) {
        // Nothing happens while moves are disabled or when the map or update is missing.
        if (movesEnabled && cameraUpdate != null && map != null) {
            if (!cameraUpdate.equals(lastUpdate)) {
                // The update is recorded before the move is tried, so one that throws still counts
                // as applied, and an equal update is skipped next time.
                lastUpdate = cameraUpdate;
                try {
                    // Any running animation is stopped first so it cannot override the new
                    // position. All errors from the map are swallowed.
                    map.stopAnimation();
                    if (animated) {
                        map.animateCamera(cameraUpdate);
                    } else {
                        map.moveCamera(cameraUpdate);
                    }
                } catch (Throwable t) {
                    // ignored
                }
            }
        }
    }

    public void animateToBounds(final LatLngBounds bounds, final int padding) {
        // Moves are re-enabled first, so this call applies even after movesEnabled was switched
        // off. The update goes through moveCamera, so it is not animated.
        movesEnabled = true;
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        moveCamera(update);
    }

    public static class CameraState {
        public LatLng target;
        public double distanceKm;
    }
}
