package de.lorletec.core.jobs.profile.stream;

import java.util.List;

import app.feed2.CustomDateFormatter;
import app.image.ImageConfig;
import app.network.PermissionCheck;
import app.ui.ResourceCache;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.profile.StreamJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;

/**
 * Loads a page of a gym's stream (the posts of its community), or with StreamJobBuilder's params a
 * timeline page of the community stream, as stream rows. The gym id travels in search, the sizes of the rows' images and avatars in the image config; the page goes out as
 * a StreamJob.StreamPage, keyed by the event id, as the other stream pages do.
 */
public class StreamActivitiesJob extends BaseJob<List<StreamItem>> {

    ProfileService profileService;
    CustomDateFormatter dateFormatter;

    public StreamActivitiesJob(StreamActivitiesParams params) {
        super(params);
    }

    public static StreamActivitiesParams create(String eventId) {
        return new StreamActivitiesParams(eventId);
    }

    @Override
    protected PermissionCheck<List<StreamItem>> createResultHolder() {
        return new StreamJob.StreamPage(page, eventId);
    }

    @Override
    protected List<StreamItem> loadResult() {
        StreamActivitiesParams p = (StreamActivitiesParams) jobParams;
        List<UserActivity> activities;
        if (p instanceof StreamJobBuilder) {
            // A timeline page: the project's stream from the top, else the global stream.
            StreamJobBuilder b = (StreamJobBuilder) p;
            activities = profileService.getStream(b.filter, null, b.fromTop, null, p.page, p.limit);
        } else {
            activities = profileService.getGymStream(p.search, null, null, p.page, p.limit);
        }
        ImageConfig config = p.imageConfig;
        // Without a config, images get no size and avatars size 0.
        return StreamItem.fromList(activities, dateFormatter, false, config == null ? null : config.imageSize,
                config == null ? 0 : config.avatarSize, new ResourceCache(getApplicationContext()));
    }

    public static class StreamActivitiesParams extends JobParams {
        public ImageConfig imageConfig;

        public StreamActivitiesParams(String eventId) {
            super(eventId);
        }

        public StreamActivitiesParams setImageConfig(ImageConfig imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        @Override
        public StreamActivitiesJob build() {
            return new StreamActivitiesJob(this);
        }
    }
}
