package de.lorletec.core.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;

/**
 * A POI as a marker of the clustered gyms map: its id, position, title and kind, the category
 * whose icon it may show, and the image its marker icon is made from (imageUrl, and imageId, the
 * id of the POI the loaded icon belongs to).
 */
public class GymMapClusterItem implements ClusterItem {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    public final PoiType poiType;
    public final String categoryId;
    public final String categoryImageUrl;
    public String imageUrl;
    private String imageId;

    public GymMapClusterItem(SearchResultPoi poi) {
        this.id = poi.id;
        this.position = poi.getLatLng();
        this.title = poi.title;
        this.snippet = poi.description;
        this.poiType = poi.poiType;
        this.categoryId = poi.categoryId;
        this.categoryImageUrl = poi.categoryImageUrl;
    }

    public String getId() {
        return id;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
