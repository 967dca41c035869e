package calendar;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import de.lorletec.api.modelnoproguard.courses.CourseSchedule;

/**
 * The course schedules of a week, as the schedules job builds them: the weekly ones by weekday
 * (0 Monday ... 6 Sunday), and the dated ones (holiday dates) by day. After finish(), the dated
 * ones are also the pages by date (schedulesByDate), and each list is in order of start time.
 */
public class ItemKey {
    public SparseArray<List<CourseSchedule>> byWeekday = new SparseArray<>();
    public TreeMap<Date, List<CourseSchedule>> byDate;
    /** the pages of the date view; null while no schedule has a date */
    public TreeMap<Date, List<CourseSchedule>> schedulesByDate;

    private static final Comparator<CourseSchedule> BY_START = (a, b) -> {
        if (a.start == null) return b.start == null ? 0 : 1;
        if (b.start == null) return -1;
        return a.start.compareTo(b.start);
    };

    /**
     * Adds the schedules of a weekday to those already there.
     */
    public void putDay(int weekday, List<CourseSchedule> schedules) {
        if (schedules == null || schedules.isEmpty()) return;
        List<CourseSchedule> day = byWeekday.get(weekday);
        if (day == null) {
            day = new ArrayList<>();
            byWeekday.put(weekday, day);
        }
        day.addAll(schedules);
    }

    /**
     * The schedules of a weekday, empty when it has none.
     */
    public List<CourseSchedule> schedulesFor(int weekday) {
        List<CourseSchedule> day = byWeekday.get(weekday);
        return day == null ? new ArrayList<>() : day;
    }

    /**
     * The ids of the week's courses, weekly and dated, each once.
     */
    public Set<String> getIds() {
        List<List<CourseSchedule>> days = new ArrayList<>(byDate == null ? Collections.emptyList() : byDate.values());
        for (int i = 0; i < byWeekday.size(); i++) {
            days.add(byWeekday.valueAt(i));
        }
        Set<String> ids = new HashSet<>();
        for (List<CourseSchedule> day : days) {
            if (day == null) continue;
            for (CourseSchedule s : day) {
                if (s.getCourseId() != null && !s.getCourseId().isEmpty()) ids.add(s.getCourseId());
            }
        }
        return ids;
    }

    /**
     * Orders each day's schedules by start time and publishes the dated ones.
     */
    public void finish() {
        for (int i = 0; i < byWeekday.size(); i++) {
            Collections.sort(byWeekday.valueAt(i), BY_START);
        }
        if (byDate != null) {
            for (List<CourseSchedule> day : byDate.values()) {
                Collections.sort(day, BY_START);
            }
        }
        schedulesByDate = byDate;
    }
}
