package de.lorletec.ui.gyms.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.core.jobs.course.CourseBookingsJob;
import de.lorletec.core.jobs.course.CourseSchedulesJob;
import de.lorletec.core.jobs.course.CourseWaitingListJob;
import de.mcshape.R;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import app.binding.ActivityCoursesScheduleBinding;
import app.booking.CourseDayPagerAdapter;
import calendar.ItemKey;
import model.ItemKeyPair;

/**
 * The course schedule of a studio (the member's home gym from the main screen): a page for each
 * weekday with that day's courses, the quick bookings of the courses, their booking, and the
 * waiting lists the member joins from them.
 */
public class CoursesScheduleActivity extends BookingHostActivity<ActivityCoursesScheduleBinding> {

    private static final String EXTRA_GYM_ID = "EXTRA_GYM_ID";
    private static final String EXTRA_GYM_NAME = "EXTRA_GYM_NAME";
    private static final String EXTRA_SOURCE_TAG = "EXTRA_SOURCE_TAG";

    private CourseDayPagerAdapter pagerAdapter;
    private String gymId;
    /** request id of the schedule and of the bookings loaded for it */
    private final String requestId = UUID.randomUUID().toString();

    /**
     * Opens the schedule of the gym; sourceTag is handed to the day pages (null from the main
     * screen).
     */
    public static void start(Activity activity, String gymId, String gymName, String sourceTag) {
        Intent intent = new Intent(activity, CoursesScheduleActivity.class);
        intent.putExtra(EXTRA_GYM_ID, gymId);
        intent.putExtra(EXTRA_GYM_NAME, gymName);
        intent.putExtra(EXTRA_SOURCE_TAG, sourceTag);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityCoursesScheduleBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityCoursesScheduleBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gymId = getIntent().getStringExtra(EXTRA_GYM_ID);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.kursplan);
            actionBar.setSubtitle(getIntent().getStringExtra(EXTRA_GYM_NAME));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ViewPager pager = findViewById(R.id.kursplan_pager);
        TabLayout tabs = findViewById(R.id.kursplan_tabs);
        pagerAdapter = new CourseDayPagerAdapter(getSupportFragmentManager(), getResources(),
                getIntent().getStringExtra(EXTRA_SOURCE_TAG), settings().getProjectData().isBookingAllowed);
        // All seven day pages stay alive; the pager opens on today (Joda's 1 Monday ... 7 Sunday).
        pager.setOffscreenPageLimit(8);
        pager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(pager);
        pager.setCurrentItem(DateTime.now().getDayOfWeek() - 1);

        loadCourses();
    }

    /** The schedule job sends the gym id as the courses' poi_id. */
    private void loadCourses() {
        setLoading(true);
        dispatchAction(CourseSchedulesJob.newParams(requestId).setLocale(gymId).build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesListEvent(ItemKeyPair event) {
        if (!event.hasPermission(requestId)) {
            return;
        }
        setLoading(false);
        if (event.showToast(this)) {
            return;
        }
        ItemKey week = event.value;
        pagerAdapter.setData(week, true);
        // the quick bookings of all courses of the week, in one request
        Set<String> courseIds = week == null ? Collections.<String>emptySet() : week.getIds();
        if (settings().getProjectData().isBookingAllowed && !courseIds.isEmpty()) {
            dispatchAction(CourseBookingsJob.newParams(requestId).setCourseIds(courseIds).build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookingsEvent(CourseBookingsJob.BookingsTask event) {
        if (!event.hasPermission(requestId) || event.showToast(this)) {
            return;
        }
        if (event.value != null) {
            pagerAdapter.applyBookings(event.value.bookingsByTarget);
        }
    }

    /**
     * A waiting list joined from a day page: the pages mark its booking (step 4 of the booking
     * form).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitingListJobEvent(CourseWaitingListJob.WaitingListTask event) {
        if (event.showToast(this) || event.value == null) {
            return;
        }
        Toast.makeText(this, R.string.in_waiting_list, Toast.LENGTH_SHORT).show();
        bookingForm.postFormData(4, event.value);
    }
}
