/*
 * Performs one favorites action for a category, selected by mode: 0 adds the category as a
 * favorite, 1 deletes it, and 2 loads favorite courses as a list of images. Modes 0 and 1 mark
 * favorites as changed in prefs and return null; mode 2 returns images, or null when there is no
 * filter or no data. Any other mode does nothing and returns null. The FavoriteRequest holder
 * carries the category id and mode so receivers can tell which action finished.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.livestreams.LivestreamJobs;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.model.common.Image;

import java.util.ArrayList;
import java.util.List;

import app.feed2.ImageUrls;
import image.ImageSize;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;

public class CategoryFavoriteJob extends BaseJob<List<Image>> {

    private final String id;
    private final int mode;
    private final ImageSize imageSize;
    CategoryApi api;
    UserSession settings;

    public CategoryFavoriteJob(String id, int mode, ImageSize imageSize, String eventId) {
        super(eventId);
        this.id = id;
        this.mode = mode;
        this.imageSize = imageSize;
    }

    @Override
    protected PermissionCheck<List<Image>> createResultHolder() {
        FavoriteRequest favoriteRequest = new FavoriteRequest(eventId);
        favoriteRequest.categoryId = id;
        favoriteRequest.mode = mode;
        return favoriteRequest;
    }

    @Override
    protected List<Image> loadResult() {
        switch (mode) {
            case 0:
                api.addFavorite(id);
                prefs.markFavoritesChanged();
                break;
            case 1:
                api.deleteFavorite(id);
                prefs.markFavoritesChanged();
                break;
            case 2:
                prefs.refresh();
                // Builds the filter from livestream params with a null event id; an empty filter
                // ends the job with null before any request is made.
                String filter = LivestreamJobs.buildFilter(settings, new LivestreamJobs.LivestreamsListParams(null));
                if (EmptyUtils.isEmpty(filter)) {
                    return null;
                }
                // Requests course favorites with only the thumbnail media and title fields; the
                // raw list is cast to BaseTitleMediaModel.
                List<BaseTitleMediaModel> data = (List) api.getFavoriteList("course", "media.thumb,title", null, null, filter
                        , Boolean.TRUE, 1, 10).data;
                if (!EmptyUtils.isEmpty(data)) {
                    List<Image> images = new ArrayList<>(data.size());
                    for (BaseTitleMediaModel doc : data) {
                        Image image = new Image();
                        image.source = doc;
                        image.description = doc.title;
                        // Uses the thumbnail, or other media when there is no thumbnail, at the
                        // image size given to the constructor; source keeps the model for later
                        // use.
                        image.url = ImageUrls.getMediaUrl(doc.getThumbOrOtherMedia(), imageSize);
                        images.add(image);
                    }
                    return images;
                }
                break;
        }

        return null;
    }

    public static class FavoriteRequest extends PermissionCheck<List<Image>> {
        public int mode;
        public String categoryId;

        public FavoriteRequest(String eventId) {
            super(eventId);
        }
    }
}
