package de.lorletec.core.model.user;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.HashMap;
import java.util.List;

import thumbs.ThumbnailItem;
import java.util.Map;

import de.lorletec.core.model.GymMapClusterItem;

/**
 * Draws the POIs of the gyms map: a POI's marker shows the icon loaded for it (its picture), else
 * the icon kept for its id or for its category; each marker carries the POI's id as its tag.
 */
public class GymMapClusterRenderer extends DefaultClusterRenderer<GymMapClusterItem> {

    private final IClusterRenderer callback;
    /** icons by POI id or category id */
    private HashMap<String, BitmapDescriptor> markerIcons = new HashMap<>();
    /** icons loaded for single POIs, by POI id */
    private final HashMap<String, BitmapDescriptor> itemIcons = new HashMap<>();

    public GymMapClusterRenderer(Context context, GoogleMap map, ClusterManager<GymMapClusterItem> clusterManager,
                                 IClusterRenderer callback) {
        super(context, map, clusterManager);
        this.callback = callback;
    }

    public void setMarkerIcons(HashMap<String, BitmapDescriptor> icons) {
        markerIcons = icons == null ? new HashMap<>() : icons;
    }

    /** Icons loaded for single POIs; an item's icon is kept under the POI id it was loaded for. */
    public void addMarkerIcons(HashMap<GymMapClusterItem, BitmapDescriptor> icons) {
        if (icons == null) {
            return;
        }
        for (Map.Entry<GymMapClusterItem, BitmapDescriptor> e : icons.entrySet()) {
            GymMapClusterItem item = e.getKey();
            itemIcons.put(item.getImageId() != null ? item.getImageId() : item.getId(), e.getValue());
        }
    }

    /** Icons made from the POIs' pictures by a thumbnail load; entries without icons are skipped. */
    public void addMarkerIcons(List<ThumbnailItem> thumbnails) {
        for (ThumbnailItem t : thumbnails) {
            if (t.icons != null) {
                itemIcons.put(t.clusterItem.getId(), t.icons.descriptor);
            }
        }
    }

    private BitmapDescriptor iconFor(GymMapClusterItem item) {
        BitmapDescriptor icon = itemIcons.get(item.getId());
        if (icon == null) {
            icon = markerIcons.get(item.getId());
        }
        if (icon == null && item.categoryId != null) {
            icon = markerIcons.get(item.categoryId);
        }
        return icon;
    }

    @Override
    protected void onBeforeClusterItemRendered(GymMapClusterItem item, MarkerOptions markerOptions) {
        BitmapDescriptor icon = iconFor(item);
        if (icon != null) {
            markerOptions.icon(icon);
        }
        markerOptions.title(item.getTitle());
    }

    @Override
    protected void onClusterItemRendered(GymMapClusterItem item, Marker marker) {
        marker.setTag(item.getId());
        if (callback != null) {
            callback.onClusterRendered(marker);
        }
    }

    @Override
    protected void onClusterItemUpdated(GymMapClusterItem item, Marker marker) {
        BitmapDescriptor icon = iconFor(item);
        if (icon != null) {
            marker.setIcon(icon);
        }
        marker.setTag(item.getId());
    }
}
