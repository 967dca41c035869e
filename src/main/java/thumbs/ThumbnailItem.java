package thumbs;

import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.poi.MapIcon;

/**
 * One POI of a thumbnail load: its map item (with the picture the icons were made from) and the
 * icons, null when its picture could not be loaded.
 */
public class ThumbnailItem {

    public final GymMapClusterItem clusterItem;
    public final MapIcon icons;

    public ThumbnailItem(GymMapClusterItem clusterItem, MapIcon icons) {
        this.clusterItem = clusterItem;
        this.icons = icons;
    }
}
