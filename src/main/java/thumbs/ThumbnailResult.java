package thumbs;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.core.model.GymMapClusterItem;

/**
 * What a thumbnail load gives back: the map items it was started for and one entry per POI with
 * a picture.
 */
public class ThumbnailResult {

    public final List<GymMapClusterItem> items = new ArrayList<>();
    public final List<ThumbnailItem> thumbnails = new ArrayList<>();
}
