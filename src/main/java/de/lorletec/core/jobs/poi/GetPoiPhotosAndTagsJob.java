/*
 * Loads a point of interest's photo activities and its tagged activities, merges them without
 * duplicate ids, sorts them newest first and turns them into images. loadResult records whether
 * each source filled its page in two flags. createResultHolder copies those flags and both limits
 * from GetPoiPhotosAndTagsParams into a PoiPhotosAndTagsResult. The params object is reused for
 * both service calls: placeId and page are overwritten before each request.
 */
package de.lorletec.core.jobs.poi;

import static app.ui.EmptyUtils.isEmpty;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;
import app.network.PermissionCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetPoiPhotosAndTagsJob extends BaseJob<List<Image>> {

    PoiService poiService;

    /**
     * Both flags are reset at the start of loadResult and read by createResultHolder, so they hold
     * the values from the latest load.
     */
    private boolean hasMoreTags;
    private boolean hasMorePhotos;

    public GetPoiPhotosAndTagsJob(JobParams params) {
        super(params);
    }


    public static GetPoiPhotosAndTagsParams createParams(String eventId) {
        return new GetPoiPhotosAndTagsParams(eventId);
    }

    /**
     * Swapping the arguments reverses natural order: if a was created after b, the result is
     * negative and a sorts first.
     */
    private static int compareByCreatedDesc(UserActivity a, UserActivity b) {
        // switch a and b to have a descending order
        return b.getCreated().compareTo(a.getCreated());
    }

    @Override
    protected PermissionCheck<List<Image>> createResultHolder() {
        // The flags come from the job's current state, so a holder created before loadResult
        // finishes reports false for both.
        PoiPhotosAndTagsResult r = new PoiPhotosAndTagsResult(eventId);
        r.hasMorePhotos = hasMorePhotos;
        r.hasMoreTags = hasMoreTags;
        r.photoLimit = ((GetPoiPhotosAndTagsParams) jobParams).photoLimit;
        r.tagLimit = ((GetPoiPhotosAndTagsParams) jobParams).tagLimit;
        return r;
    }

    @Override
    protected List<Image> loadResult() {
        GetPoiPhotosAndTagsParams p = (GetPoiPhotosAndTagsParams) jobParams;
        List<UserActivity> allActivities = new ArrayList<>();
        hasMoreTags = false;
        hasMorePhotos = false;


        // load photos
        if (p.photoLimit > 0) {
            p.placeId = "activity_type,media,owner.username,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count";
            // The photo limit is written into page, and placeId carries the field list for this
            // request.
            p.page = p.photoLimit;
            List<UserActivity> activities = poiService.getPhotos(p);
            if (activities != null) {
                // A full page means more may exist: with limit 20, 20 returned photos set the flag
                // and 19 leave it false.
                hasMorePhotos = activities.size() >= p.limit;
                allActivities.addAll(activities);
            }
        }

        // load tags
        if (p.tagLimit > 0) {
            p.placeId = "show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video,media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height,media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count,act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId";
            // placeId and page are overwritten here, so any values left from the photo request are
            // replaced before the tag call.
            p.page = p.tagLimit;
            List<UserActivity> activities = poiService.getActivitiesWithTaggedPoi(p);
            if (activities != null) {
                // This check uses the raw tag count before duplicates are removed, so photos that
                // were also tagged still count toward a full page.
                hasMoreTags = activities.size() >= p.limit;

                // remove duplicates
                for (int i=0; i<allActivities.size(); i++) {
                    for (int j=0; j<activities.size(); j++) {
                        if (allActivities.get(i).getId().equals(activities.get(j).getId())) {
                            activities.remove(j);
                            // Stepping j back re-checks the slot that the removal just refilled;
                            // without it, the element that shifted into index j would be skipped.
                            j--;
                        }
                    }
                }

                allActivities.addAll(activities);
            }
        }



        // When neither request ran or both returned nothing, the method returns null rather than
        // an empty list.
        if (!isEmpty(allActivities)) {
            // sort by created desc
            Collections.sort(allActivities, GetPoiPhotosAndTagsJob::compareByCreatedDesc);

            return ImageCompat.fromList(allActivities);
        }
        return null;
    }



    /**
     * Result holder that carries the two "more" flags and the limits used, so the receiver can
     * decide whether to page further.
     */
    public static class PoiPhotosAndTagsResult extends PermissionCheck<List<Image>> {
        public int photoLimit;
        public int tagLimit;

        public boolean hasMoreTags;
        public boolean hasMorePhotos;

        public PoiPhotosAndTagsResult(String eventId) {
            super(eventId);
        }
    }

    /**
     * Builder for the job. photoLimit and tagLimit turn each request on when positive; build hands
     * this object to the job as its jobParams.
     */
    public static class GetPoiPhotosAndTagsParams extends JobParams<GetPoiPhotosAndTagsJob> {
        public int photoLimit;

        public int tagLimit;

        /**
         * activityFilter is stored by withActivityFilter but not read in loadResult.
         */
        public String activityFilter;

        public GetPoiPhotosAndTagsParams(String eventId) {
            super(eventId);
        }

        public GetPoiPhotosAndTagsParams withActivityFilter(String activityType) {
            this.activityFilter = activityType;
            return this;
        }

        @Override
        public GetPoiPhotosAndTagsJob build() {
            return new GetPoiPhotosAndTagsJob(this);
        }

        public GetPoiPhotosAndTagsParams withPhotoLimit(int limit) {
            this.photoLimit = limit;
            return this;
        }

        public GetPoiPhotosAndTagsParams withTagLimit(int limit) {
            this.tagLimit = limit;
            return this;
        }
    }
}
