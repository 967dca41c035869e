package de.lorletec.api.modelnoproguard.courses;

import android.util.SparseArray;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import availability.Availability;
import image.ImageSize;

import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;

/**
 * A course as the schedule lists show it. A parent schedule holds the course (id, title,
 * description, image and counts); each of its entries is one slot of a weekday (dayOfWeek 1
 * Monday ... 7 Sunday) or of a fixed date (day), with time, place, instructor and the bookings
 * loaded for it.
 */
public class CourseSchedule {

    /** the course's own entry for a slot, null on the parent itself */
    public CourseSchedule parent;
    public Course course;

    public String courseId;
    public String title;
    public String description;
    public MediaSimple thumb;
    /** the course image at the size the parent was made for */
    public String image;
    public int likeCount;
    public int commentCount;
    public int shareCount;
    public boolean isLiked;
    /** the weekly slots by day 1 (Monday) ... 7 (Sunday), filled for a course's details only */
    public SparseArray<List<Schedule>> schedule;

    public String start;
    public String stop;
    public String location;
    public String instructorName;
    public String instructorAvatarCloudId;
    public String instructorAvatarCloudName;
    /** set for a slot on a fixed date */
    public Date day;
    /** 1 Monday ... 7 Sunday for a weekly slot */
    public int dayOfWeek;
    /** the date and time the slot takes place next */
    public Date realDate;

    public List<Booking> bookings;
    /** the booking the quick booking button books */
    public Booking bookingsQuick;
    public boolean bookingLoaded;
    public boolean listItemExpanded;

    public CourseSchedule() {
    }

    /**
     * The parent entry of a course; with details its weekly slots are kept by day for the course's
     * page.
     */
    public CourseSchedule(Course course, boolean details, ImageSize imageSize) {
        this.course = course;
        this.courseId = course._id;
        this.title = course.title;
        this.description = course.desc;
        // a course without an image has an empty thumb (no url), which the schedule rows read
        this.thumb = course.media == null || course.media.thumb == null ? new MediaSimple() : course.media.thumb;
        this.image = course.getThumb(imageSize);
        this.likeCount = course.getLikeCount();
        this.commentCount = course.commentCount;
        this.shareCount = course.shareCount;
        this.isLiked = course.isLiked;
        HoursSchedule hours = course.getSchedule();
        if (details && hours != null) {
            schedule = new SparseArray<>();
            for (int i = 0; i < 7; i++) {
                schedule.put(i + 1, hours.getDay(i));
            }
        }
    }

    /** A weekly slot of the parent's course on the day (1 Monday ... 7 Sunday). */
    public CourseSchedule(CourseSchedule parent, Schedule slot, int dayOfWeek) {
        this.parent = parent;
        this.dayOfWeek = dayOfWeek;
        this.start = slot.start;
        this.stop = slot.stop;
        this.location = slot.location;
        setInstructor(slot.instructor_profile);
    }

    /** A slot of the parent's course on a fixed date. */
    public CourseSchedule(CourseSchedule parent, ScheduleHoliday holiday) {
        this.parent = parent;
        this.day = holiday.date;
        this.start = holiday.start;
        this.stop = holiday.stop;
        this.location = holiday.location;
        setInstructor(holiday.instructor);
    }

    private void setInstructor(SimpleProfile instructor) {
        if (instructor == null) {
            return;
        }
        instructorName = instructor.getFullName();
        MediaSimple avatar = instructor.getThumb();
        if (avatar != null) {
            instructorAvatarCloudId = avatar.cloudinary_id;
            instructorAvatarCloudName = avatar.cloudinary_name;
        }
    }

    /** The course id, the parent's for a slot. */
    public String getCourseId() {
        return parent != null ? parent.courseId : courseId;
    }

    /** The instructor's square avatar of the size, null without one. */
    public String getInstructorAvatar(int size) {
        if (EmptyUtils.isEmpty(instructorAvatarCloudId)) {
            return null;
        }
        return CdnUrlBuilder.imageUrlWithFormat(instructorAvatarCloudName, instructorAvatarCloudId, size, size, size, size, ".jpg");
    }

    /**
     * The best availability of the bookings: available before will-be-available before not
     * available; not available without bookings.
     */
    public Availability getMaxAvailability() {
        Availability max = Availability.notAvailable;
        if (EmptyUtils.isEmpty(bookings)) {
            return max;
        }
        for (Booking b : bookings) {
            Availability a = b.checkAvailability();
            if (a == Availability.available) {
                return a;
            }
            if (a == Availability.willBeAvailable) {
                max = a;
            }
        }
        return max;
    }

    /** True when there are bookings and each of them is fully booked. */
    public boolean fullyBooked() {
        if (EmptyUtils.isEmpty(bookings)) {
            return false;
        }
        for (Booking b : bookings) {
            if (!b.fullyBooked()) {
                return false;
            }
        }
        return true;
    }

    /** Adds the bookings not held yet (by id). */
    public void addBookings(List<Booking> items) {
        if (bookings == null) {
            bookings = new ArrayList<>();
        }
        Set<String> ids = new HashSet<>();
        for (Booking b : bookings) {
            ids.add(b._id);
        }
        for (Booking b : items) {
            if (ids.add(b._id)) {
                bookings.add(b);
            }
        }
    }

    /** Orders the bookings by date, those without a date last. */
    public void sortBookings() {
        if (EmptyUtils.isEmpty(bookings)) {
            return;
        }
        Collections.sort(bookings, (a, b) -> {
            if (a.date == null) return b.date == null ? 0 : 1;
            if (b.date == null) return -1;
            return a.date.compareTo(b.date);
        });
    }
}
