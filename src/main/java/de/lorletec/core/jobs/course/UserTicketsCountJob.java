/*
 * Asks the course API how many tickets the user holds from today on, returning 0 when the call
 * fails or the count is null.
 */
package de.lorletec.core.jobs.course;

import app.network.PermissionCheck;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class UserTicketsCountJob extends BaseJob<Integer> {

    CourseApi api;

    public UserTicketsCountJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<Integer> createResultHolder() {
        return new UserTicketsCountResult(eventId);
    }

    @Override
    protected Integer loadResult() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Only the date is written, in UTC, so the bound is "$gte:<today>" from the UTC start of
        // today.
        String json = String.format("$gte:%s", SDF.format(new DateTime().toDate()));
        try {
            Integer count = api.getUserTicketsCount(json).data;
            return count != null ? count : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static class UserTicketsCountResult extends PermissionCheck<Integer> {
        UserTicketsCountResult(String id) {
            super(id);
        }
    }
}
