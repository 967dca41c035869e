/*
 * Loads each POI's picture with Glide and draws it as a round photo into a normal and a selected
 * map pin, caching the pair by POI id in a map the caller shares across jobs. loadResult walks the
 * POIs in order and makes a map item for each one. Only POIs with a picture also get a thumbnail
 * entry, whose icons are null when loading or drawing failed. The cache and both draw params are
 * locked around each use. The result goes back through the ThumbnailLoadEvent from
 * createResultHolder.
 */
package thumbs;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.feed2.ImageUtils;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.poi.MapIcon;
import de.lorletec.core.model.poi.SearchResultPoi;
import image.ImageSize;
import logging.Logger;

/**
 * Loads the pictures of the gyms map's POIs and draws each into the pin and the selected pin as a
 * round photo. Icons already made are taken from the shared cache by POI id, new ones are put
 * there.
 */
public class ThumbnailLoadJob extends BaseJob<ThumbnailResult> {

    public static class ThumbnailLoadEvent extends PermissionCheck<ThumbnailResult> {

        public ThumbnailLoadEvent(String eventId) {
            super(eventId);
        }
    }

    private final List<SearchResultPoi> pois;
    private final HashMap<String, MapIcon> iconCache;
    private final ImageUtils.ImageDrawParams pinIcon;
    private final ImageUtils.ImageDrawParams selectedPinIcon;
    private final ImageSize thumbSize;

    public ThumbnailLoadJob(ArrayList<SearchResultPoi> pois, HashMap<String, MapIcon> iconCache,
                            ImageUtils.ImageDrawParams pinIcon, ImageUtils.ImageDrawParams selectedPinIcon,
                            ImageSize thumbSize, String eventId) {
        super(eventId);
        // The job keeps its own copy of the list, so the caller can change the passed list after
        // creating the job.
        this.pois = new ArrayList<>(pois);
        this.iconCache = iconCache;
        this.pinIcon = pinIcon;
        this.selectedPinIcon = selectedPinIcon;
        this.thumbSize = thumbSize;
    }

    @Override
    protected PermissionCheck<ThumbnailResult> createResultHolder() {
        return new ThumbnailLoadEvent(eventId);
    }

    @Override
    protected ThumbnailResult loadResult() {
        ThumbnailResult result = new ThumbnailResult();
        Context context = getApplicationContext();
        for (SearchResultPoi poi : pois) {
            GymMapClusterItem item = new GymMapClusterItem(poi);
            result.items.add(item);
            // A POI without a picture stays in items but gets no ThumbnailItem, so thumbnails can
            // be shorter than items.
            if (EmptyUtils.isEmpty(poi.imgSrc)) continue;
            item.imageUrl = poi.imgSrc;
            item.setImageId(poi.id);

            MapIcon icons;
            // The lock covers only the lookup and the put, not the load, so two jobs may both load
            // the same picture and the later put replaces the earlier icons.
            synchronized (iconCache) {
                icons = iconCache.get(poi.id);
            }
            if (icons == null) {
                icons = loadIcons(context, poi.imgSrc);
                // A failed load isn't cached, so the next job tries that picture again.
                if (icons != null) {
                    synchronized (iconCache) {
                        iconCache.put(poi.id, icons);
                    }
                }
            }
            result.thumbnails.add(new ThumbnailItem(item, icons));
        }
        return result;
    }

    /**
     * Null when the picture can't be loaded or no pin is drawn from it.
     */
    private MapIcon loadIcons(Context context, String url) {
        // Without thumbSize both sides come from the pin's overlaySize, e.g. 48 gives a 48x48
        // request; Math.max below turns 0 into 1.
        int w = thumbSize != null ? thumbSize.width : pinIcon.overlaySize;
        int h = thumbSize != null ? thumbSize.height : pinIcon.overlaySize;
        FutureTarget<Bitmap> target = null;
        try {
            target = Glide.with(context).asBitmap().load(url).submit(Math.max(w, 1), Math.max(h, 1));
            // get blocks until Glide delivers the bitmap; a failure throws and ends in the catch,
            // which logs it and returns null.
            Bitmap photo = target.get();
            if (photo == null) return null;
            Bitmap marker, selected;
            // The draw params are shared with the map, so one job draws at a time.
            synchronized (pinIcon) {
                pinIcon.overlay = photo;
                marker = ImageUtils.drawCircleWithShader(pinIcon);
            }
            synchronized (selectedPinIcon) {
                selectedPinIcon.overlay = photo;
                selected = ImageUtils.drawCircleWithShader(selectedPinIcon);
            }
            // If either pin can't be drawn, both are dropped.
            if (marker == null || selected == null) return null;
            return new MapIcon(BitmapDescriptorFactory.fromBitmap(marker), BitmapDescriptorFactory.fromBitmap(selected));
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            // The finally block clears the target after success and after failure alike.
            if (target != null) {
                Glide.with(context).clear(target);
            }
        }
    }
}
