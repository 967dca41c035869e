/*
 * Loads course bookings from CourseService in one of three modes, chosen by the params: a list of
 * schedules, a comma-joined list of course ids, or a single course for either a fixed day or its
 * next weekly occurrence. Callers fill the params through fluent setters or forSchedule, which
 * stores a day, or a nextDate and dayOfWeek, that loadResult later reads through package-level
 * static accessors. Every query passes time bounds as strings such as "$gte:<start>+$lt:<end>",
 * formatted in UTC. Results come back as a BookingsResult, either grouped by booking target or as
 * a plain list, and empty grouped results set publishResult to false and return null.
 */
package de.lorletec.core.jobs.course;

import app.feed2.DateFormatUtils;
import app.network.PermissionCheck;
import app.ui.CollectionUtils;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class CourseBookingsJob extends BaseJob<CourseBookingsJob.BookingsResult> {

    public static class CourseBookingsJobParams extends JobParams {
        public CourseBookingsJobParams(String id) {
            super(id);
            // The inherited placeId and country fields are reused to carry two fixed strings,
            // which every getBookingsForCourse call passes as its last two arguments.
            placeId = "date,target,total_tickets,reserved_tickets,waiting_list_count,sold_tickets,tickets,tickets,waiting_lists,available_from,available_to";
            country = "date";
            // Both start at 1; callers change them through setIncludeTickets and setIncludeWaitingList.
            includeWaitingList = includeTickets = 1;
        }

        public String courseId;
        public String courseIds;
        public Integer includeTickets, includeWaitingList;
        public List<CourseSchedule> schedules;
        /**
         * A value of 0 means no weekday filter, because filterByDayOfWeek returns at once for day
         * <= 0; only the weekly branch of forSchedule sets it.
         */
        private int dayOfWeek;
        /**
         * Not read by the query; createResultHolder copies it into the BookingsTask.
         */
        private int batchSize;
        private DateTime nextDate;
        private DateTime day;

        public CourseBookingsJobParams setIncludeTickets(Integer includeTickets) {
            this.includeTickets = includeTickets;
            return this;
        }

        public CourseBookingsJobParams setIncludeWaitingList(Integer includeWaitingList) {
            this.includeWaitingList = includeWaitingList;
            return this;
        }

        @Override
        public CourseBookingsJob build() {
            return new CourseBookingsJob(this);
        }

        /**
         * Sets either day, for a dated schedule, or nextDate and dayOfWeek, for a weekly one.
         * loadResult checks day first. Example: it is Wednesday 10:00 UTC and a Monday (1)
         * schedule starts at 09:00; withDayOfWeek moves to Monday of the same ISO week, which is
         * before now, so plusWeeks gives next Monday at 09:00.
         */
        public CourseBookingsJobParams forSchedule(CourseSchedule s) {
            this.courseId = s.parent.courseId;
            Date d = s.day;
            if (d != null) {
                //  schedule on a fixed date
                this.day = new DateTime(d, DateTimeZone.UTC);
            } else {
                //  weekly schedule: next occurrence from now
                DateTime now = DateTime.now(DateTimeZone.UTC);
                // Joda numbers days 1 (Monday) to 7 (Sunday); a dayOfWeek of 0 or less means the
                // occurrence falls on today.
                int dow = s.dayOfWeek > 0 ? s.dayOfWeek : now.getDayOfWeek();
                nextDate = DateFormatUtils.applyTime(now, s.start).withDayOfWeek(dow);
                if (nextDate.isBefore(now)) {
                    nextDate = nextDate.plusWeeks(1);
                }
                if (s.dayOfWeek > 0) {
                    this.dayOfWeek = s.dayOfWeek;
                } else {
                    this.dayOfWeek = now.getDayOfWeek();
                }
            }
            return this;
        }

        public CourseBookingsJobParams setSchedules(List<CourseSchedule> schedules) {
            this.schedules = schedules;
            return this;
        }

        public CourseBookingsJobParams setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        /**
         * A null set leaves any earlier value in place; the join order follows the set's iteration
         * order.
         */
        public CourseBookingsJobParams setCourseIds(Set<String> courseIds) {
            if (courseIds == null) {
                return this;
            }
            this.courseIds = SpanUtils.join(",", courseIds);
            return this;
        }

        /**
         * These static accessors let the enclosing job read and write the private fields without
         * public getters.
         */
        static DateTime getNextDate(CourseBookingsJobParams params) {
            return params.nextDate;
        }

        static int getDayOfWeek(CourseBookingsJobParams params) {
            return params.dayOfWeek;
        }

        static int getBatchSize(CourseBookingsJobParams params) {
            return params.batchSize;
        }

        public CourseBookingsJobParams setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        static DateTime getDay(CourseBookingsJobParams params) {
            return params.day;
        }

        static void setNextDate(CourseBookingsJobParams params, DateTime nextDate) {
            params.nextDate = nextDate;
        }
    }

    CourseService api;

    public CourseBookingsJob(CourseBookingsJobParams params) {
        super(params);
    }

    public static CourseBookingsJobParams newParams(String locationId) {
        return new CourseBookingsJobParams(locationId);
    }

    /**
     * Collects the distinct non-empty course ids of the schedules' parents into one
     * comma-separated string; the HashSet drops duplicates, so the order is not fixed.
     */
    private String courseIdsOf(List<CourseSchedule> list) {
        Set<String> courseIds = new HashSet<>();
        for (CourseSchedule s : list) {
            if (!EmptyUtils.isEmpty(s.parent.courseId)) {
                courseIds.add(s.parent.courseId);
            }
        }
        return SpanUtils.join(",", courseIds);
    }

    /**
     * Sends one request per distinct date query, each covering every course scheduled in that
     * range, and merges all bookings into one multimap keyed by booking target. When there are no
     * schedules the date map is null, which isEmpty treats the same as empty.
     */
    private BookingsResult loadScheduledBookings(CourseBookingsJobParams params, String wDateStr, SimpleDateFormat sdf) {
        HashMap<String, String> dateMap = buildDateQueries(params.schedules, sdf);
        if (EmptyUtils.isEmpty(dateMap)) {
            publishResult = false;
            return null;
        }
        HashMap<String, List<Booking>> map = new HashMap<>();
        for (Map.Entry<String, String> en : dateMap.entrySet()) {
            List<Booking> list = api.getBookingsForCourse(en.getValue(), en.getKey(), wDateStr, params.includeTickets, params.includeWaitingList, params.placeId, params.country);
            if (!EmptyUtils.isEmpty(list)) {
                for (Booking b : list) {
                    CollectionUtils.addToMultiMap(map, b.target, b);
                }
            }
        }
        if (EmptyUtils.isEmpty(map)) {
            publishResult = false;
            return null;
        }
        return new BookingsResult(map);
    }

    /**
     * Asks for all bookings of the listed courses from this moment on; the moment comes from the
     * default zone but sdf writes it in UTC.
     */
    private BookingsResult loadBookingsByCourseIds(CourseBookingsJobParams params, String wDateStr, SimpleDateFormat sdf) {
        DateTime now = DateTime.now();
        String json = String.format("$gte:%s", sdf.format(now.toDate()));
        List<Booking> bookings = api.getBookingsForCourse(params.courseIds, json, wDateStr, params.includeTickets, params.includeWaitingList, params.placeId, params.country);
        HashMap<String, List<Booking>> map = null;
        if (!EmptyUtils.isEmpty(bookings)) {
            map = new HashMap<>();
            for (Booking b : bookings) {
                CollectionUtils.addToMultiMap(map, b.target, b);
            }
        }
        if (EmptyUtils.isEmpty(map)) {
            publishResult = false;
            return null;
        }
        return new BookingsResult(map);
    }

    /**
     * Removes, in place, every booking whose UTC calendar date falls on another weekday; bookings
     * without a date stay. The iterator's remove avoids a ConcurrentModificationException, and the
     * list must be modifiable.
     */
    private void filterByDayOfWeek(List<Booking> b, int day) {
        if (EmptyUtils.isEmpty(b) || day <= 0) {
            return;
        }

        for (Iterator<Booking> it = b.iterator(); it.hasNext(); ) {
            Booking booking = it.next();
            if (booking.date == null) {
                continue;
            }
            LocalDate dt = new LocalDate(booking.date, DateTimeZone.UTC);
            if (dt.getDayOfWeek() != day) {
                it.remove();
            }
        }
    }

    @Override
    protected PermissionCheck<BookingsResult> createResultHolder() {
        CourseBookingsJob.BookingsTask t = new CourseBookingsJob.BookingsTask(eventId);
        // The batch size travels from the params to the result holder, which exposes it to whoever
        // consumes the result.
        t.batchSize = CourseBookingsJobParams.getBatchSize((CourseBookingsJobParams)jobParams);
        return t;
    }

    @Override
    protected BookingsResult loadResult() {
        CourseBookingsJobParams params = (CourseBookingsJobParams)jobParams;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        //  waiting list date: none or from now on
        String wDateStr = String.format("$null,$gte:%s", sdf.format(DateTime.now().toDate()));

        // Schedules take priority over courseIds, and both take priority over the single-course
        // fields.
        if (!EmptyUtils.isEmpty(params.schedules)) {
            return loadScheduledBookings(params, wDateStr, sdf);
        } else if (!EmptyUtils.isEmpty(params.courseIds)) {
            return loadBookingsByCourseIds(params, wDateStr, sdf);
        }
        String json;
        // Day D gives "$gte:<D 00:00:00>+$lt:<D+1 00:00:00>"; day was built in UTC, so these are
        // UTC midnights.
        if (CourseBookingsJobParams.getDay(params) != null) {
            //  the whole given day
            json = String.format("$gte:%s+$lt:%s",
                    sdf.format(CourseBookingsJobParams.getDay(params).withTimeAtStartOfDay().toDate()),
                    sdf.format(CourseBookingsJobParams.getDay(params).plusDays(1).withTimeAtStartOfDay().toDate()));
        } else {
            // Without forSchedule's weekly branch nextDate is null; it falls back to now and is
            // written back, so a rerun of the job keeps that same start.
            if (CourseBookingsJobParams.getNextDate(params)  == null) {
                CourseBookingsJobParams.setNextDate(params, DateTime.now());
            }
            json = String.format("$gte:%s", sdf.format(CourseBookingsJobParams.getNextDate(params).toDate()));
        }
        List<Booking> bookings = api.getBookingsForCourse(params.courseId, json, wDateStr, params.includeTickets, params.includeWaitingList, params.placeId, params.country);
        // For a fixed day, or for params not built through forSchedule, dayOfWeek is 0 and nothing
        // is filtered.
        filterByDayOfWeek(bookings, CourseBookingsJobParams.getDayOfWeek(params));
        return new BookingsResult(bookings);
    }

    /**
     * A result holder that also carries the batch size taken from the params.
     */
    public static class BookingsTask extends PermissionCheck<BookingsResult> {
        BookingsTask(String id) { super(id); }
        public int batchSize;
    }

    /**
     * Each constructor sets only one field, so a result holds either grouped bookings or a flat
     * list, and the other field stays null.
     */
    public static class BookingsResult {

        public BookingsResult(Map<String, List<Booking>> map) {
            this.bookingsByTarget = map;
        }

        public BookingsResult(List<Booking> items) {
            this.bookings = items;
        }

        public Map<String, List<Booking>> bookingsByTarget;
        public List<Booking> bookings;
    }

    /**
     * Splits schedules into dated and weekly ones, sets each schedule's realDate as a side effect,
     * groups them by start of day, and maps one query string per day to the comma-joined course
     * ids for that day. Null or empty input returns null.
     */
    public HashMap<String, String> buildDateQueries(List<CourseSchedule> schedules, SimpleDateFormat sdf) {
        if (EmptyUtils.isEmpty(schedules)) {
            return null;
        }

        HashMap<DateTime, List<CourseSchedule>> dated = new HashMap<>();
        HashMap<DateTime, List<CourseSchedule>> weekly = new HashMap<>();
        // Taken lazily, once, so every weekly schedule is measured against the same instant.
        DateTime rt = null;

        for (CourseSchedule s : schedules) {
            Date sd = s.day;
            if (sd != null) {
                DateTime day = new DateTime(sd, DateTimeZone.UTC);
                s.realDate = DateFormatUtils.applyTime(day, s.start).toDate();
                // The day is in UTC, so every schedule on the same UTC date shares one key.
                CollectionUtils.addToMultiMap(dated, day.withTimeAtStartOfDay(), s);
            } else {
                if (rt == null) {
                    rt = DateTime.now(DateTimeZone.UTC);
                }
                // Same next-occurrence rule as forSchedule: move to the target weekday of this
                // week and, if that is already past, add a week.
                DateTime nextDate = DateFormatUtils.applyTime(rt, s.start).withDayOfWeek(s.dayOfWeek > 0 ? s.dayOfWeek : rt.getDayOfWeek());
                if (nextDate.isBefore(rt)) {
                    nextDate = nextDate.plusWeeks(1);
                }
                s.realDate = nextDate.toDate();
                CollectionUtils.addToMultiMap(weekly, nextDate.withTimeAtStartOfDay(), s);
            }
        }

        HashMap<String, String> dateMap = new HashMap<>();
        // Dated days get a closed one-day range, while weekly days get an open range starting at
        // the occurrence's midnight, so the two kinds never share a key.
        for (Map.Entry<DateTime, List<CourseSchedule>> en : dated.entrySet()) {
            //  the whole day
            String json = String.format("$gte:%s+$lt:%s",
                    sdf.format(en.getKey().withTimeAtStartOfDay().toDate()),
                    sdf.format(en.getKey().plusDays(1).withTimeAtStartOfDay().toDate()));

            dateMap.put(json, courseIdsOf(en.getValue()));
        }

        for (Map.Entry<DateTime, List<CourseSchedule>> en : weekly.entrySet()) {
            //  from the start of the day on
            String json = String.format("$gte:%s", sdf.format(en.getKey().toDate()));

            dateMap.put(json, courseIdsOf(en.getValue()));
        }
        return dateMap;
    }

}
