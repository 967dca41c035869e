/*
 * Uploads one photo for a POI in the background. The constructor stores the POI id, activity
 * category, public id, body text and file path, and loadResult hands all five to
 * PoiService.addPhoto. createResultHolder supplies an AddPoiPhotoEvent keyed by the event id, and
 * because the job yields no value its result is always null.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;

import activity.ActivityCategory;
import app.network.PermissionCheck;
import poievents.AddPoiPhotoEvent;

/**
 * Add photo to given POI
 *
 */
public class AddPhotoJob extends BaseJob<Void> {

    /**
     * Marked transient, so Java serialization skips it; a deserialized job needs it set again
     * before loadResult.
     */
    protected transient PoiService poiService;

    private String poiId;
    private ActivityCategory activityApiType;
    private String publicId;
    private String bodyStr;
    private String filePath;

    public AddPhotoJob(String poiId, ActivityCategory activityApiType, String publicId, String bodyStr, String filePath, String eventId) {
        super(eventId);

        this.poiId = poiId;
        this.activityApiType = activityApiType;
        this.publicId = publicId;
        this.bodyStr = bodyStr;
        this.filePath = filePath;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new AddPoiPhotoEvent(eventId);
    }

    @Override
    protected Void loadResult() {
        poiService.addPhoto(poiId, activityApiType, publicId, bodyStr, filePath);
        return null;
    }
}
