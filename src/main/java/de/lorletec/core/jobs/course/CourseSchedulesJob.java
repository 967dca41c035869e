/*
 * Fetches courses for a place or for a profile and turns their opening hours into CourseSchedule
 * entries for the ItemKey result. Weekly slots are built per weekday, index 0 to 6 passed as day 1
 * to 7; a slot is dropped when it is cancelled on its next occurrence, and a replacement
 * instructor is applied when one is set for that date. Holiday dates from today on become dated
 * entries. If there is at least one dated entry they fill a date-sorted byDate map; otherwise each
 * weekly entry gets a realDate for its next occurrence. finish is called on the result last.
 */
package de.lorletec.core.jobs.course;

import app.feed2.DateFormatUtils;
import app.feed2.ImageUtils;
import app.network.PermissionCheck;
import app.session.UserSession;
import app.ui.CollectionUtils;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.api.modelnoproguard.courses.HoursSchedule;
import de.lorletec.api.modelnoproguard.courses.Schedule;
import de.lorletec.api.modelnoproguard.courses.ScheduleHoliday;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import calendar.ItemKey;
import image.ImageSize;
import model.ItemKeyPair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;

public class CourseSchedulesJob extends BaseJob<ItemKey> {

    public static class CourseSchedulesJobParams extends JobParams {
        public CourseSchedulesJobParams(String id) {
            super(id);
            // The first page, with up to 1000 courses, is requested in a single call.
            page = 1;
            limit = 1000;
        }

        public String visibility;
        public Boolean poiFilter;
        /**
         * True uses getCoursesForPoi with the poi filter; false uses getCoursesForProfile, which
         * ignores poiFilter.
         */
        public boolean forPoi = true;

        @Override
        public CourseSchedulesJob build() {
            return new CourseSchedulesJob(this);
        }

        public CourseSchedulesJobParams setPoiFilter(Boolean poiFilter) {
            this.poiFilter = poiFilter;
            return this;
        }

        public CourseSchedulesJobParams setForPoi(Boolean forPoi) {
            this.forPoi = forPoi;
            return this;
        }

        /**
         * visibility stays null until this is called.
         */
        public CourseSchedulesJobParams setVisibility(boolean hidden) {
            this.visibility= hidden ? "hidden" : "show";
            return this;
        }
    }

    CourseApi courseService;
    UserSession settings;

    public CourseSchedulesJob(CourseSchedulesJobParams params) {
        super(params);
    }

    public static CourseSchedulesJobParams newParams(String locationId) {
        return new CourseSchedulesJobParams(locationId);
    }

    /**
     * Returns midnight, in the default zone, of the next date with the given weekday, numbered 1
     * (Monday) to 7 (Sunday); today must use the same scale. Example: on Thursday (4), asking for
     * 2 moves a week ahead to next Tuesday; asking for 4 gives today. The default branch maps 7,
     * or any other value, to Sunday.
     */
    private Date nextWeekdayDate(int dayOfWeek, int today) {
        DateTime date = DateTime.now();
        if (dayOfWeek < today) date = date.withFieldAdded(DurationFieldType.weeks(), 1);
        switch (dayOfWeek) {
            case 1:
                return date.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay().toDate();
            case 2:
                return date.withDayOfWeek(DateTimeConstants.TUESDAY).withTimeAtStartOfDay().toDate();
            case 3:
                return date.withDayOfWeek(DateTimeConstants.WEDNESDAY).withTimeAtStartOfDay().toDate();
            case 4:
                return date.withDayOfWeek(DateTimeConstants.THURSDAY).withTimeAtStartOfDay().toDate();
            case 5:
                return date.withDayOfWeek(DateTimeConstants.FRIDAY).withTimeAtStartOfDay().toDate();
            case 6:
                return date.withDayOfWeek(DateTimeConstants.SATURDAY).withTimeAtStartOfDay().toDate();
            default:
                return date.withDayOfWeek(DateTimeConstants.SUNDAY).withTimeAtStartOfDay().toDate();
        }
    }

    /**
     * Returns null for a missing or empty list. Cancelled slots are removed from the passed list
     * itself, so they also disappear from the course's hours data.
     */
    private ArrayList<CourseSchedule> buildSchedules(CourseSchedule parentSchedule,
                                                     List<Schedule> list,
                                                     int dayOfWeek, int today,
                                                     Calendar calNow, Calendar calNextWeek) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }

        ArrayList<CourseSchedule> al = new ArrayList<>();
        for (Iterator<Schedule> it = list.iterator(); it.hasNext(); ) {
            boolean skip = false;
            Schedule as = it.next();
            Date date = null;
            if (!EmptyUtils.isEmpty(as.cancellation_dates)) {
                // The next occurrence is computed only when needed and then reused for the
                // replacement check below.
                date = nextWeekdayDate(dayOfWeek, today);
                for (Date cancellationDate : as.cancellation_dates) {
                    if (cancellationDate == null) {
                        continue;
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(cancellationDate);
                    DateTimeUtils.clearTime(cal);
                    // Both sides are day-truncated Calendar times in the default zone, so the
                    // match is on calendar day alone.
                    if (cal.getTime().equals(date)) {
                        skip = true;
                        break;
                    }
                }
                if (skip) {
                    //  der Kurs fällt an diesem Tag aus und brauch nicht ins Programm aufgenommen werden
                    it.remove();
                }
            }
            if (!skip) {
                //  Einspringer der zur Schicht hinzugefügt werden kann
                if (as.replacement_date != null) {
                    // date is still null here if the slot had no cancellation dates.
                    if (date == null) {
                        date = nextWeekdayDate(dayOfWeek, today);
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(as.replacement_date);
                    DateTimeUtils.clearTime(cal);
                    if (cal.getTime().equals(date)) {
                        if (as.replacement_instructor != null) {
                            // The replacement overwrites the instructor on the shared Schedule
                            // object, so the change outlives this job's result.
                            as.instructor_profile = as.replacement_instructor;
                        }
                    }
                }
                CourseSchedule nps = new CourseSchedule(parentSchedule,
                        as, dayOfWeek);
                al.add(nps);
            }
        }
        return al;
    }

    @Override
    protected PermissionCheck<ItemKey> createResultHolder() {
        // The result holder is keyed by the requested page as well as the event id.
        return new ItemKeyPair(page, eventId);
    }

    @Override
    protected ItemKey loadResult() {
        CourseSchedulesJobParams params = (CourseSchedulesJobParams)jobParams;
        List<Course> courses = params.forPoi ? courseService.getCoursesForPoi(params.locale, params.visibility,
                params.poiFilter, params.page, params.limit).data : courseService.getCoursesForProfile(params.locale, params.visibility, params.page, params.limit).data;

        ItemKey iPair = new ItemKey();

        Calendar calNextWeek = Calendar.getInstance();
        // today is read before the week is added, so it is the current weekday.
        int today = DateTimeUtils.getDayOfWeek(calNextWeek);
        calNextWeek.add(Calendar.WEEK_OF_YEAR, 1);
        DateTimeUtils.clearTime(calNextWeek);

        Calendar calNow = Calendar.getInstance();
        int hourNow = calNow.get(Calendar.HOUR_OF_DAY);
        // Minutes since midnight, for example 14:30 gives 870.
        int minutesNow = hourNow * 60 + calNow.get(Calendar.MINUTE);
        // Cleared to midnight so that holiday dates compare by day.
        DateTimeUtils.clearTime(calNow);
        Date rightNow = calNow.getTime();

        ArrayList<CourseSchedule> dated = null;
        ImageSize imgSiz = ImageUtils.createFromResources(getApplicationContext().getResources());
        for (Course b : courses) {
            HoursSchedule hoursSchedule = b.getSchedule();
            CourseSchedule parentSchedule = null;
            // Only holidays dated today or later count; a holiday today is also dropped once its
            // start time has passed.
            if (!EmptyUtils.isEmpty(b.holiday_schedule)) {
                for (ScheduleHoliday h : b.holiday_schedule) {
                    if (h.date != null && !h.date.before(rightNow)) {
                        boolean beforeNow = false;
                        if (h.date.equals(rightNow)) {
                            // The start is "HH:mm", which this reads as minutes: "09:00" gives 540.
                            int sc = DateTimeUtils.parseDurationSeconds(h.start);
                            // Example: at 10:15 minutesNow is 615, which is more than 540, so a
                            // holiday starting at "09:00" today is skipped.
                            beforeNow = minutesNow > sc;
                        }
                        if (!beforeNow) {
                            if (dated == null) {
                                dated = new ArrayList<>();
                            }
                            // Each kept holiday gets its own parent, and the last one created is
                            // reused for the weekly slots below.
                            parentSchedule = new CourseSchedule(b, false, imgSiz);
                            CourseSchedule nps = new CourseSchedule(parentSchedule, h);
                            dated.add(nps);
                        }
                    }
                }
            }
            if (hoursSchedule != null && !hoursSchedule.isEmpty()) {
                if (parentSchedule == null) {
                    parentSchedule = new CourseSchedule(b, false, imgSiz);
                }

                for (int i = 0; i < 7; i++) {
                    List<Schedule> list = hoursSchedule.getDay(i);
                    // Days without slots store null, because buildSchedules returns null for them.
                    iPair.putDay(i, buildSchedules(parentSchedule, list, i + 1, today, calNow, calNextWeek));
                }
            }
        }

        // Dated entries win: weekly realDates are computed only when no course has a current
        // holiday.
        if (dated != null) {
            iPair.byDate = new TreeMap<>();
            for (CourseSchedule s : dated) {
                CollectionUtils.addToMultiMap(iPair.byDate, s.day, s);
            }
        } else if (!EmptyUtils.isEmpty(iPair.byWeekday)) {
            DateTime now = DateTime.now(DateTimeZone.UTC);
            for (int i = 0; i < iPair.byWeekday.size(); i++) {
                List<CourseSchedule> list = iPair.byWeekday.valueAt(i);
                for (CourseSchedule s : list) {
                    // Same rule as the booking job: target weekday in this week at the slot's
                    // start, pushed one week ahead if already past.
                    DateTime nextDate = DateFormatUtils.applyTime(now, s.start).withDayOfWeek(s.dayOfWeek);
                    if (nextDate.isBefore(now)) {
                        nextDate = nextDate.plusWeeks(1);
                    }
                    s.realDate = nextDate.toDate();
                }
            }
        }

        iPair.finish();

        return iPair;
    }
}
