/*
 * Saves or unsaves an item for the user, or loads a page of saved items, choosing by an integer
 * mode. Loaded activities are turned into StreamItem rows for display. The api and prettyTime
 * fields are filled by ActivityApiInjector before the job runs. mode, id and paging are fixed at
 * construction and copied into a StreamPageRequest, so receivers can match a result to its
 * request.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import app.feed2.CustomDateFormatter;
import app.image.ImageConfig;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;
import app.ui.ResourceCache;

import java.util.ArrayList;

public class ActivityStreamJob extends BaseJob<ArrayList<StreamItem>> {
    ActivityService api;
    CustomDateFormatter prettyTime;

    private final String id;
    private final int mode;
    private final ImageConfig imageSizes;

    public ActivityStreamJob(String id, int mode, ImageConfig imageSizes, int page, int limit, String independentId) {
        super(page, limit, independentId);
        this.id = id;
        this.mode = mode;
        this.imageSizes = imageSizes;
    }

    @Override
    protected PermissionCheck<ArrayList<StreamItem>> createResultHolder() {
        return new StreamPageRequest(mode, page, id, eventId);
    }

    @Override
    protected ArrayList<StreamItem> loadResult() {
        // Stays null for modes 1 and 2, for an empty or null page in mode 3, and for any other
        // mode value.
        ArrayList<StreamItem> result = null;
        // 1: save, 2: unsave, 3: load the saved items
        switch (mode) {
            case 1:
                api.save(id);
                break;
            case 2:
                api.unSave(id);
                break;
            case 3:
                ArrayList<UserActivity> resultList = api.getSaved(id, page, limit);
                if (!EmptyUtils.isEmpty(resultList)) {
                    // The capacity matches the loaded list, because each activity becomes one row.
                    result = new ArrayList<>(resultList.size());
                    // transform resultList to StreamItem-ArrayList
                    ResourceCache helper = new ResourceCache(getApplicationContext());
                    // The image and avatar sizes for the rows come from the ImageConfig given at
                    // construction.
                    result.addAll(StreamItem.fromList(resultList, prettyTime, false, imageSizes.imageSize, imageSizes.avatarSize, helper));
                    // Categories are filled only after every row exists.
                    for (StreamItem item : result) {
                        item.fillCategory(helper);
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Result holder that also carries the mode and the id, so a receiver can tell a save, an
     * unsave and a page load apart.
     */
    public static class StreamPageRequest extends PermissionCheck<ArrayList<StreamItem>> {
        public int mode;
        public String id;

        public StreamPageRequest(int mode, int page, String id, String independentId) {
            super(page, independentId);
            this.mode = mode;
            this.id = id;
        }
    }
}
