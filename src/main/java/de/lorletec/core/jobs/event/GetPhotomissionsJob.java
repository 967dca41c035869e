/*
 * Job that loads photomission data through MibenixApi in one of two modes, chosen by the params'
 * offline flag. One mode loads only the counts for true and for false as the first getCount
 * argument. The other loads a page of user activities. In list mode the activities become
 * StreamItem photochallenges when the params are grouped, or plain images otherwise, and the raw
 * and converted lists come back together in one GetPhotomissionsResult. The date format used for
 * grouping depends on the session language, which is read through a lazily provided UserSession.
 */
package de.lorletec.core.jobs.event;

import androidx.annotation.Keep;

import de.lorletec.core.api.interfaces.MibenixApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.SerializableJobParamsFactory;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.utils.ImageCompat;

import javax.inject.Inject;

import app.feed2.SimpleDateFormatter;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.ResourceCache;
import dagger.Lazy;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Loads either the two mibenix counts only, or a page of user activities turned into
 * photochallenges or plain images.
 */
public class GetPhotomissionsJob extends BaseJob<GetPhotomissionsJob.GetPhotomissionsResult> {

    public static class GetPhotomissionsJobParams extends JobParams<GetPhotomissionsJob> {

        /**
         * Set only through setGrouped and never reset here, so once params are grouped they stay
         * grouped.
         */
        private boolean grouped;

        public GetPhotomissionsJobParams(String eventId) {
            super(eventId);
        }

        public GetPhotomissionsJobParams setGrouped() {
            this.grouped = true;
            return this;
        }

        /**
         * Maps the shared JobParams fields onto the serializable builder under other names: locale
         * as id, country as sort, placeId as select, refresh as dailyGroup and force as
         * hasNextPage.
         */
        public SerializableJobParams buildParams() {
            return SerializableJobParamsFactory.create(GetPhotomissionsJob.class, eventId)
                    .id(locale).sort(country).select(placeId).dailyGroup(refresh)
                    .hasNextPage(force).page(page);

        }
    }

    public static class GetPhotomissionsTask extends PermissionCheck<GetPhotomissionsResult> {

        public GetPhotomissionsTask(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    /**
     * Only the fields of the chosen mode are filled: count and otherCount in count mode, or
     * userActivities plus either photochallenges or images in list mode. The rest keep their
     * defaults of 0 or null.
     */
    public static class GetPhotomissionsResult {
        public int count;
        public int otherCount;
        public List<UserActivity> userActivities;
        public List<StreamItem> photochallenges;
        public List<Image> images;
    }

    @Inject MibenixApi api;
    /**
     * Lazy delays creating the UserSession until the grouped branch first needs the language.
     */
    @Inject Lazy<UserSession> settings;

    @Keep
    public GetPhotomissionsJob(JobParams<?> jobParams) {
        super(jobParams);
    }

    public static GetPhotomissionsJobParams newParams(String eventId) {
        return new GetPhotomissionsJobParams(eventId);
    }

    @Override
    protected PermissionCheck<GetPhotomissionsResult> createResultHolder() {
        return new GetPhotomissionsTask(page, eventId);
    }

    @Override
    protected GetPhotomissionsResult loadResult() {

        GetPhotomissionsJobParams p = (GetPhotomissionsJobParams) jobParams;

        GetPhotomissionsResult result = new GetPhotomissionsResult();

        // only count
        if (Boolean.TRUE.equals(p.offline)) {
            // Boolean.TRUE.equals treats a null offline flag as false, so this branch runs only
            // for TRUE. The two calls differ only in their first argument: true fills count and
            // false fills otherCount.
            result.count = api.getCount(true, p.location, p.subProject, p.subSubProject, p.query).data;
            result.otherCount = api.getCount(false, p.location, p.subProject, p.subSubProject, p.query).data;
        }
        // full list
        else {
            // Argument order is locale, country, refresh, placeId, then page and limit from the
            // params.
            result.userActivities = api.getPhotomissionsPhotos(p.locale, p.country, p.refresh, p.placeId, p.page, p.limit).data;

            // display photochallenges or just images
            if (p.grouped) {
                ResourceCache resourceCache = new ResourceCache(getApplicationContext());
                // "sv" gets a year-first date format
                SimpleDateFormatter sdf;
                // The literal comes first in equals, so a null language simply falls through to
                // the day-first pattern.
                if ("sv".equals(settings.get().getAppSettings().language)) {
                    sdf = new SimpleDateFormatter(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()));
                }
                else {
                    sdf = new SimpleDateFormatter(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()));
                }
                // The params' callback is passed through to the photochallenge items that are
                // created.
                result.photochallenges = StreamItem.toPhotochallenges(result.userActivities, sdf, p.callback, resourceCache);
            }
            else {
                result.images = ImageCompat.fromList(result.userActivities);
            }
        }

        return result;
    }
}
