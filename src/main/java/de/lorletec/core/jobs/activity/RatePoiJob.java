/*
 * Posts a rating for a point of interest through ActivityApi. It can delete the existing rating
 * first, and it returns the created activity from the response's data field. RatePoiParams is the
 * builder: the POI id travels in the inherited locale field, and rating, comment, detailed ratings
 * and the replace flag come from its setters.
 */
package de.lorletec.core.jobs.activity;

import android.content.Context;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import app.requests.UserActivityRequest;

public class RatePoiJob extends BaseJob<UserActivity>{

    ActivityApi api;

    public RatePoiJob(RatePoiParams p) {
        super(p);
    }

    public static RatePoiParams newParams(String eventId) {
        return new RatePoiParams(eventId);
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        return new UserActivityRequest(this.eventId);
    }

    @Override
    protected UserActivity loadResultFor(Context context) {
        // A job built without params has nothing to rate and yields null.
        if(jobParams != null) {
            RatePoiParams p = (RatePoiParams) jobParams;
            if(p.replaceExisting) {
                // The old rating is deleted before the new one is posted so they do not exist side
                // by side. The delete must complete first, because a failure here throws before
                // ratePoi is reached.
                api.deleteRatePoi(p.locale);
            }
            // The rating, comment and details go into one RatePostBody, and only the data part of
            // the API response becomes the job result.
            return api.ratePoi(p.locale, new ActivityApi.RatePostBody(p.rating, p.comment, p.details)).data;
        }
        return null;
    }

    public static class RatePoiParams extends JobParams {
        public float rating;
        public String comment;
        public RatingActivityDetailed details;
        public boolean replaceExisting;

        public RatePoiParams(String eventId) {
            super(eventId);
        }

        @Override
        public RatePoiJob build() {
            return new RatePoiJob(this);
        }

        public RatePoiParams withRating(float rating) {
            this.rating = rating;
            return this;
        }

        public RatePoiParams withDetails(RatingActivityDetailed details) {
            this.details = details;
            return this;
        }

        public RatePoiParams withComment(String comment) {
            this.comment = comment;
            return this;
        }

        public RatePoiParams withReplaceExisting(boolean b) {
            this.replaceExisting = b;
            return this;
        }
    }

}
