/*
 * Loads the user's workout activities from the activity API for the month chosen in the params.
 * Type 0 lists workouts from the selected source. Any other type fetches the first runtastic
 * and/or gfit activity, depending on which sources are enabled. The params builder derives several
 * values from its inputs: withType sets limit and country, withSourceType sets sourceName, and
 * withDateRange builds a monthly range string. The injected session supplies the profile key for
 * every query.
 */
package de.lorletec.core.jobs.integrations;

import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.EmptyUtils;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.UserActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import activity.ActivityCategory;

@SuppressWarnings("unchecked")
public class UserActivityJob extends BaseJob<UserActivityJob.UserActivityJobResult> {

    /**
     * Both fields are injected through UserActivityJobInjector and must be set before loadResult.
     * settings provides profileKey for each query.
     */
    ActivityApi api;
    UserSession settings;

    public UserActivityJob(UserActivityJobParams params) {
        super(params);
    }

    public static UserActivityJobParams params(String eventId) {
        return new UserActivityJobParams(eventId);
    }

    @Override
    protected PermissionCheck<UserActivityJobResult> createResultHolder() {
        UserActivityJobRequest result = new UserActivityJobRequest(eventId);
        // Copies the params' sourceType onto the request holder.
        result.source = ((UserActivityJobParams) jobParams).sourceType;
        return result;
    }

    @Override
    protected UserActivityJobResult loadResult() {
        UserActivityJobParams p = (UserActivityJobParams) jobParams;
        UserActivityJobResult r = new UserActivityJobResult();
        // Any non-zero type takes the single-activity path, but only withType(1) also sets the
        // limit to 1 and country to "-occurred_at".
        if (p.type == 0) {
            // retrieving the workouts
            r.workouts = api.getList(ActivityCategory.WORKOUT.getValue(), p.sourceName, true, p.dateRange, p.placeId, settings.profileKey, p.country, 1, p.limit).data;
        } else {
            // retrieving one runtastic and/or one gfit activity
            List<UserActivity> runtasticActivities = null;
            // Each enabled source needs a separate call with a fixed source name. All calls ask
            // for page 1 with the params' limit.
            if (p.runtasticEnabled) {
                runtasticActivities = api.getList(ActivityCategory.WORKOUT.getValue(), "runtastic", true, p.dateRange, p.placeId, settings.profileKey, p.country, 1, p.limit).data;
            }
            List<UserActivity> gfitActivities = null;
            if (p.gfitEnabled) {
                gfitActivities = api.getList(ActivityCategory.WORKOUT.getValue(), "gfit", true, p.dateRange, p.placeId, settings.profileKey, p.country, 1, p.limit).data;
            }
            // Only the first element of each list is kept. A disabled source, or one that returned
            // an empty list, leaves its field null.
            if (!EmptyUtils.isEmpty(runtasticActivities)) {
                r.runtasticActivity = runtasticActivities.get(0);
            }
            if (!EmptyUtils.isEmpty(gfitActivities)) {
                r.gfitActivity = gfitActivities.get(0);
            }
        }
        return r;
    }

    public static class UserActivityJobResult {
        public List<UserActivity> workouts;
        /**
         * Filled only when type is non-zero, and null for any source that is disabled or returned
         * nothing.
         */
        public UserActivity gfitActivity, runtasticActivity;
    }

    public static class UserActivityJobRequest extends PermissionCheck<UserActivityJobResult> {
        /**
         * Copied from the params by createResultHolder.
         */
        public int source;

        public UserActivityJobRequest(String id) {
            super(id);
        }
    }

    public static class UserActivityJobParams extends JobParams<UserActivityJob> {

        @Override
        public UserActivityJob build() {
            return new UserActivityJob(this);
        }

        /**
         * What type of activity?
         * 0: list all workouts.
         * otherwise: the latest runtastic and/or gfit activity, depending on the enabled sources.
         */
        public int type;
        /**
         * Set by withSourceType: 1 gives "runtastic" and 2 gives "gfit". Other values leave it
         * unchanged, null by default.
         */
        public String sourceName;
        public int sourceType;
        /**
         * Built by withDateRange in the form "$gte:<start>+$lt:<end>", with both ends in UTC.
         */
        public String dateRange;
        public boolean runtasticEnabled, gfitEnabled;

        public UserActivityJobParams(String eventId) {
            super(eventId);
        }

        public UserActivityJobParams withGfitEnabled(boolean gfitEnabled) {
            this.gfitEnabled = gfitEnabled;
            return this;
        }

        /**
         * Type 0 sets limit to 0. Type 1 sets country to "-occurred_at" and limit to 1. Any other
         * value changes only type, leaving limit and country as they were.
         */
        public UserActivityJobParams withType(int type) {
            this.type = type;
            switch (type) {
                case 0:
                    setLimit(0);
                    break;
                case 1:
                    setCountry("-occurred_at").setLimit(1);
                    break;
            }
            return this;
        }

        /**
         * The range spans the whole UTC month that contains fromDate. A fromDate mid-month yields
         * "$gte:" followed by the first of that month at 00:00:00, then "+$lt:" followed by the
         * first of the next month at 00:00:00. Near midnight, the UTC month can differ from the
         * local one.
         */
        public UserActivityJobParams withDateRange(Date fromDate) {
            SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            // The pattern has no zone suffix, so the formatter must be pinned to UTC to print the
            // same wall-clock time as the UTC DateTime.
            apiDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // start of the month in UTC
            DateTime calendar = new DateTime(fromDate, DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay();
            StringBuilder dateRangeBuilder = new StringBuilder(50);
            dateRangeBuilder.append(String.format("$gte:%s", apiDateFormat.format(calendar.toDate())));
            // plusMonths also rolls December over into January of the following year.
            calendar = calendar.plusMonths(1).withTimeAtStartOfDay();
            dateRangeBuilder.append(String.format("+$lt:%s", apiDateFormat.format(calendar.toDate())));
            dateRange = dateRangeBuilder.toString();
            return this;
        }

        public UserActivityJobParams withRuntasticEnabled(boolean runtasticEnabled) {
            this.runtasticEnabled = runtasticEnabled;
            return this;
        }

        /**
         * Values other than 1 and 2 store sourceType without touching sourceName.
         */
        public UserActivityJobParams withSourceType(int sourceType) {
            this.sourceType = sourceType;
            switch (sourceType) {
                case 1:
                    sourceName = "runtastic";
                    break;
                case 2:
                    sourceName = "gfit";
                    break;
            }
            return this;
        }
    }
}
