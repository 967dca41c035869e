/*
 * Shows a POI's weekly course schedule in a tabbed pager and fills it with bookings for those
 * courses. onCreate reads the POI title, onViewCreated builds the CourseDayPagerAdapter from that
 * title and the session's booking flag, then starts the schedule job. The course event fills the
 * adapter and, when there is no per-date data, dispatches a bookings job. Both handlers return
 * early when the event's check against key returns true.
 */
package app.activity.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.GymCoursesScheduleBinding;
import app.booking.CourseDayPagerAdapter;
import app.session.UserSession;
import app.ui.EmptyUtils;

import de.lorletec.core.jobs.course.CourseBookingsJob;
import de.lorletec.core.jobs.course.CourseSchedulesJob;

import org.greenrobot.eventbus.Subscribe;

import model.ItemKeyPair;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class PoiDetailsFragment extends ProfileChildOne<GymCoursesScheduleBinding> {

    /**
     * Read in onViewCreated, so it must be assigned before the view is created;
     * PoiFragmentBinder.setSession does this.
     */
    protected UserSession session;

    private String poiTitle;
    public CourseDayPagerAdapter pagerAdapter;

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = GymCoursesScheduleBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            poiTitle = bundle.getString("POI_TITLE");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesForPoiEvent(ItemKeyPair event) {
        if (event.checkPermissions(getContext(), key)) {
            return;
        }

        if (event.value != null && !EmptyUtils.isEmpty(event.value.byDate)) {
            pagerAdapter.setData(event.value, true);
        } else {
            // load bookings
            pagerAdapter.setData(event.value, false);
            if (event.value != null) {
                // Bookings are requested for every id in event.value with no single course id;
                // onGetBookingsEvent applies a BookingsTask result to this same adapter.
                jobDispatcher.addJob(CourseBookingsJob.newParams(key).setCourseIds(event.value.getIds()).setCourseId(null).build());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookingsEvent(CourseBookingsJob.BookingsTask event) {
        if (event.checkPermissionsFor(this, key)) return;
        if (event.value != null) {
            // A null value is ignored, so the schedule already in the adapter stays as it is.
            pagerAdapter.applyBookings(event.value.bookingsByTarget);
        }
    }

    /**
     * The adapter needs poiTitle from onCreate and session. The schedule job starts last, so the
     * adapter exists by then. Joda's day of week runs from 1 (Monday) to 7 (Sunday), so
     * subtracting one gives page 0 to 6; on a Wednesday the pager opens on page 2.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View.setNestedScrollingEnabled exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.pager.setNestedScrollingEnabled(true);
        }

        pagerAdapter = new CourseDayPagerAdapter(getChildFragmentManager(), getResources(),
                poiTitle, session.getProjectData().isBookingAllowed);

        // Keeps up to eight pages on each side of the current one alive, so swiping between days
        // does not rebuild them.
        binding.pager.setOffscreenPageLimit(8);
        binding.pager.setAdapter(pagerAdapter);
        binding.tabs.setupWithViewPager(binding.pager);

        // select current day
        binding.pager.setCurrentItem(DateTime.now().getDayOfWeek() - 1);

        loadCourses();
    }

    private void loadCourses() {
        runJob(CourseSchedulesJob.newParams(key).setLocale(userId).build());
    }
}
