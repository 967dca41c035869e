/*
 * Shows one course, which arrives as JSON and is wrapped in a CourseSchedule. The header, weekly
 * plan, extra dates, comments and book button are all filled from that schedule. onCreate first
 * binds the views from the intent data. It then dispatches jobs (bookings when allowed,
 * livestreams, the studio), each tagged with this screen's requestId. All @Subscribe handlers
 * except the waiting-list one keep only results carrying that id; they update the bookings,
 * livestreams and schedule fields and refresh the matching views. Booking dialogs and the
 * waiting-list form come from BookingHostActivity.
 */
package de.lorletec.ui.gyms.courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import de.lorletec.api.modelnoproguard.courses.Booking;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.api.modelnoproguard.courses.Schedule;
import de.lorletec.api.modelnoproguard.courses.ScheduleHoliday;
import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.course.CourseBookingsJob;
import de.lorletec.core.jobs.course.CourseWaitingListJob;
import de.lorletec.core.jobs.livestreams.LivestreamJobs;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.comments.CommentsList;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.mcshape.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import activity.ActivityCategory;

import app.binding.CourseDayScheduleBinding;
import app.binding.CourseDetailsBinding;
import app.booking.BookingDialog;
import app.booking.ScheduleDayPagerAdapter;
import app.feed2.ImageUtils;
import app.feed2.ShareHelper;
import app.image.ImageLoader;
import app.requests.UserActivityRequest;
import app.ui.EmptyUtils;
import events.GetPoiByIdEvent;
import types.ActivityType2;
import ui.detail.DetailActivity;

/**
 * A course: its image, title and description, likes and shares, the weekly plan by day (time,
 * room, trainer), the extra dates it is held on, its livestreams, its comments and, where bookings
 * may be loaded, the button that books one of its dates.
 */
public class CourseDetailsActivity extends BookingHostActivity<CourseDetailsBinding> {

    /**
     * Intent extra keys: startCourseDetails writes them and onCreate reads them back.
     */
    private static final String EXTRA_COURSE = "EXTRA_COURSE";
    private static final String EXTRA_BOOKINGS = "EXTRA_BOOKINGS";
    private static final String EXTRA_SOURCE_TAG = "EXTRA_SOURCE_TAG";
    private static final String EXTRA_LOAD_BOOKINGS = "EXTRA_LOAD_BOOKINGS";

    /**
     * Random per activity instance; every dispatchAction call in this class passes it, and the
     * handlers compare it through hasPermission to drop results meant for other screens.
     */
    private final String requestId = UUID.randomUUID().toString();
    private CourseSchedule schedule;
    private ScheduleDayPagerAdapter dayAdapter;
    /**
     * One adapter is shared by all weekday tabs; showDay replaces its rows.
     */
    private final SlotAdapter slotAdapter = new SlotAdapter();
    /**
     * Dates that can be booked, either handed in through the intent or loaded by
     * CourseBookingsJob; the book button shows only while this list is non-empty.
     */
    private List<Booking> bookings;
    /**
     * Filled by onGetLivestreamsEvent and passed to the livestream list when the livestreams
     * button is tapped.
     */
    private List<Livestream> livestreams;
    private CommentsList commentsList;

    /**
     * Opens the course of the schedule (the parent's for a slot). The course goes as its JSON, so
     * that its weekly plan comes along; bookings already picked for it may be handed on.
     */
    public static void startCourseDetails(Activity activity, CourseSchedule s, HashMap<String, Booking> bookings,
                                          String sourceTag, Boolean canLoadBookings) {
        // A slot's schedule points to its course schedule through parent, so opening a slot shows
        // the whole course; without a course nothing starts.
        CourseSchedule courseSchedule = s.parent != null ? s.parent : s;
        if (courseSchedule.course == null) {
            return;
        }
        Intent intent = new Intent(activity, CourseDetailsActivity.class);
        intent.putExtra(EXTRA_COURSE, new Gson().toJson(courseSchedule.course));
        if (bookings != null) {
            // Only the map's values are sent, as a Parcels-wrapped list; the keys are dropped.
            intent.putExtra(EXTRA_BOOKINGS, Parcels.wrap(new ArrayList<>(bookings.values())));
        }
        intent.putExtra(EXTRA_SOURCE_TAG, sourceTag);
        // A null canLoadBookings counts as false.
        intent.putExtra(EXTRA_LOAD_BOOKINGS, canLoadBookings != null && canLoadBookings);
        activity.startActivity(intent);
    }

    @Override
    protected CourseDetailsBinding createBinding(LayoutInflater layoutInflater) {
        return CourseDetailsBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson returns null for a null string, so a missing extra closes the screen; the return
        // keeps the rest of onCreate from running without a course.
        Course course = new Gson().fromJson(getIntent().getStringExtra(EXTRA_COURSE), Course.class);
        if (course == null) {
            finish();
            return;
        }
        // The rest of the screen reads title, counts, plan and courseId from this schedule rather
        // than from course.
        schedule = new CourseSchedule(course, true, ImageUtils.createFromResources(getResources()));
        if (getIntent().hasExtra(EXTRA_BOOKINGS)) {
            bookings = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_BOOKINGS));
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Views are bound first from local data; the jobs dispatched below answer later through
        // the @Subscribe handlers.
        bindCourse(course);
        bindPlan();
        bindHolidays(course.holiday_schedule);
        updateBookButton();
        setupComments();

        // Bookings are fetched only when the starter allowed it; otherwise only those handed in
        // through the intent can be booked.
        if (getIntent().getBooleanExtra(EXTRA_LOAD_BOOKINGS, false)) {
            dispatchAction(CourseBookingsJob.newParams(requestId).setCourseId(schedule.courseId).build());
        }
        dispatchAction(LivestreamJobs.newListParams(requestId).course(schedule.courseId).loadLivestreams(true).build());
        // The studio is looked up only when the course names one; its title becomes the action bar
        // subtitle.
        if (!EmptyUtils.isEmpty(course.poi_id)) {
            dispatchAction(new GetPoiJob(course.poi_id, requestId));
        }
    }

    private void bindCourse(Course course) {
        binding.toolbarTitle.setText(schedule.title);
        binding.title.setText(schedule.title);
        if (EmptyUtils.isEmpty(schedule.description)) {
            binding.descriptionWrapper.setVisibility(View.GONE);
        } else {
            binding.description.setText(schedule.description);
        }
        ImageLoader.loadOptional(Glide.with(this), schedule.image, binding.header, true);
        binding.video.setVisibility(course.getVideo() == null ? View.GONE : View.VISIBLE);
        // The play icon copies the video view's visibility, so the two show and hide together.
        binding.videoPlay.setVisibility(binding.video.getVisibility());
        showLikes();
        binding.shareCount.setText(String.valueOf(schedule.shareCount));
        // The comment count is appended in parentheses after the comments label, e.g. a count of 3
        // gives "(3)".
        binding.commentsTitle.setText(getString(R.string.comments) + " (" + schedule.commentCount + ")");
        binding.likeButton.setOnClickListener(v -> like());
        binding.shareButton.setOnClickListener(v -> share());
        // Scrolls down to the comments block instead of opening a separate input.
        binding.addCommentButton.setOnClickListener(v -> binding.scrollView.smoothScrollTo(0, binding.commentsWrapper.getTop()));
        // The trainer section always stays hidden here; the livestreams button stays hidden until
        // onGetLivestreamsEvent finds some.
        binding.trainersTitle.setVisibility(View.GONE);
        binding.trainersList.setVisibility(View.GONE);
        binding.livestreamsButton.setVisibility(View.GONE);
        binding.livestreamsButton.setOnClickListener(v -> LivestreamsListActivity.start(this, null, livestreams, 0, schedule.title));
        // The lambda reads the bookings field at click time, so bookings loaded after onCreate are
        // used.
        binding.bookButton.setOnClickListener(v -> BookingDialog.showForBookings(getSupportFragmentManager(), schedule, bookings, 1));
    }

    /** One tab for each weekday the course is held on; the list shows the slots of the tab's day. */
    private void bindPlan() {
        binding.kursplanList.setLayoutManager(new LinearLayoutManager(this));
        binding.kursplanList.setAdapter(slotAdapter);
        // Without a plan map, the title and tabs are hidden and the list stays empty. dayAdapter
        // then stays null, and showDay is reached only through the listener and the call set up
        // below.
        if (schedule.schedule == null) {
            binding.kursplanTitle.setVisibility(View.GONE);
            binding.kursplanTabs.setVisibility(View.GONE);
            return;
        }
        dayAdapter = new ScheduleDayPagerAdapter(getResources(), schedule);
        binding.kursplanPager.setAdapter(dayAdapter);
        binding.kursplanTabs.setupWithViewPager(binding.kursplanPager);
        // Both selecting and reselecting a tab refill the shared slot list with that tab's day.
        binding.kursplanTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showDay(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showDay(tab.getPosition());
            }
        });
        // The listener was added after the tabs were set up, so the first day is filled here by
        // hand.
        if (dayAdapter.getCount() > 0) {
            showDay(0);
        }
    }

    private void showDay(int position) {
        // The tab position becomes the weekday key through dayAdapter; a day with no list gives no
        // rows.
        List<Schedule> slots = schedule.schedule.get(dayAdapter.getDayValue(position));
        List<String[]> rows = new ArrayList<>();
        if (slots != null) {
            for (Schedule s : slots) {
                // With a start of 9:00 and a stop of 10:00, column 0 reads "9:00 - 10:00"; the
                // trainer column is null when no instructor profile is set.
                rows.add(new String[]{s.start + " - " + s.stop, s.location,
                        s.instructor_profile == null ? null : s.instructor_profile.getFullName()});
            }
        }
        slotAdapter.setRows(rows);
    }

    private void bindHolidays(List<ScheduleHoliday> holidays) {
        if (EmptyUtils.isEmpty(holidays)) {
            binding.holidaysTitle.setVisibility(View.GONE);
            binding.holidaysList.setVisibility(View.GONE);
            return;
        }
        // Medium date style in the default locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        List<String[]> rows = new ArrayList<>();
        for (ScheduleHoliday h : holidays) {
            // An undated entry gets no prefix; a dated one reads "<date>, start - stop".
            String day = h.date == null ? "" : df.format(h.date) + ", ";
            rows.add(new String[]{day + h.start + " - " + h.stop, h.location,
                    h.instructor == null ? null : h.instructor.getFullName()});
        }
        // Uses a separate adapter, because slotAdapter holds the selected weekday's rows.
        SlotAdapter adapter = new SlotAdapter();
        adapter.setRows(rows);
        binding.holidaysList.setLayoutManager(new LinearLayoutManager(this));
        binding.holidaysList.setAdapter(adapter);
    }

    /** The course's comments, newest first, and the input that adds one (as the detail screens have them). */
    private void setupComments() {
        binding.commentInput.setup(binding.getRoot(), this, null, getConfiguration());
        commentsList = new CommentsList.Builder(this)
                .setProfile(settings().getUserProfile()).setOwnerId(prefs.getUserId())
                .setRecyclerView(binding.commentsList).setInputView(binding.commentInput)
                .setContextType(ActivityType2.COURSES).setParentId(schedule.courseId)
                .setHeaderView(binding.commentsAddNew).setPagingEnabled(false)
                .setGridMode(true).setCallbacks(new DetailActivity.StreamCommentsFactory()).build();
        // Loads the comments once the list is built.
        commentsList.refresh();
    }

    private void showLikes() {
        binding.likeCount.setText(String.valueOf(schedule.likeCount));
        binding.likeButton.setSelected(schedule.isLiked);
    }

    /** Likes the course, once; the button waits for the answer. */
    private void like() {
        // Stops when requireAuthorized returns false or the course is already liked; there is no
        // unlike.
        if (!requireAuthorized() || schedule.isLiked) {
            return;
        }
        // Blocks repeat taps until onCreateActivityEvent turns clicks back on, whether the like
        // succeeded or not.
        binding.likeButton.setClickable(false);
        dispatchAction(new SaveActivityJob(ActivityType2.COURSES, schedule.courseId, ActivityCategory.LIKE, requestId));
    }

    /** The share chooser; a share made counts when it comes back (onActivityResult). */
    private void share() {
        if (!requireAuthorized()) {
            return;
        }
        ShareHelper.shareContent(this, null, isRegistered(), schedule.title, schedule.description, null, schedule.image,
                null, schedule.courseId, null, ActivityType2.COURSES, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When ShareHelper returns 1, the share counted: the count grows by one locally and the
        // result is not passed to the comments.
        if (ShareHelper.onShareResult(this, EventBus.getDefault(), requestCode, data, ActivityType2.COURSES,
                schedule.courseId, null, dispatcher) == 1) {
            schedule.shareCount++;
            binding.shareCount.setText(String.valueOf(schedule.shareCount));
            return;
        }
        // Any other result goes to the comments list.
        commentsList.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The comments list may consume the back press; otherwise the activity closes as usual.
        if (commentsList != null && commentsList.onBackPressed(true)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commentsList is null when onCreate finished early because the course was missing.
        if (commentsList != null) {
            commentsList.destroy(true);
        }
    }

    /** The book button shows while there are bookings to pick from. */
    private void updateBookButton() {
        // A null list counts as empty, so the button is hidden.
        binding.bookButton.setVisibility(EmptyUtils.isEmpty(bookings) ? View.GONE : View.VISIBLE);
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
    public void onGetBookingsEvent(CourseBookingsJob.BookingsTask event) {
        // Drops results from other screens, results where showToast returns true, and results with
        // no value.
        if (!event.hasPermission(requestId) || event.showToast(this) || event.value == null) {
            return;
        }
        // An empty result keeps the bookings from the intent; a non-empty one replaces them both
        // here and on the schedule that the book dialog gets.
        if (!EmptyUtils.isEmpty(event.value.bookings)) {
            bookings = event.value.bookings;
            schedule.bookings = bookings;
        }
        updateBookButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitingListJobEvent(CourseWaitingListJob.WaitingListTask event) {
        // Unlike the other handlers, this one does not check requestId, so any waiting-list result
        // that reaches this activity shows the toast.
        if (event.showToast(this) || event.value == null) {
            return;
        }
        Toast.makeText(this, R.string.in_waiting_list, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLivestreamsEvent(LivestreamJobs.LivestreamsLoadedEvent event) {
        if (!event.hasPermission(requestId) || event.showToast(this) || event.value == null) {
            return;
        }
        // Only the regular livestreams are kept; the button appears when there is at least one.
        livestreams = event.value.regular;
        binding.livestreamsButton.setVisibility(EmptyUtils.isEmpty(livestreams) ? View.GONE : View.VISIBLE);
    }

    /** The like made (like) counts on the course. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateActivityEvent(UserActivityRequest event) {
        if (!event.hasPermission(requestId)) {
            return;
        }
        // Clicks are turned back on before the error check, so a failed like can be tried again.
        binding.likeButton.setClickable(true);
        if (event.showToast(this)) {
            return;
        }
        // Counts locally instead of reloading: for example, a likeCount of 4 becomes 5 and the
        // button shows as selected.
        schedule.isLiked = true;
        schedule.likeCount++;
        showLikes();
    }

    /** The studio of the course, under the title. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent event) {
        if (!event.hasPermission(requestId) || event.showToast(this) || event.value == null) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(event.value.getTitle());
        }
    }

    /** Rows of a day's plan or of the extra dates: time, room and trainer. */
    private static class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.Holder> {
        /**
         * Starts empty, so getItemCount is 0 before setRows is called.
         */
        private List<String[]> rows = new ArrayList<>();

        void setRows(List<String[]> rows) {
            // Keeps the caller's list and redraws all rows.
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(CourseDayScheduleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Each row holds time, room and trainer; a null entry leaves that text view empty.
            String[] row = rows.get(position);
            holder.binding.timeText.setText(row[0]);
            holder.binding.roomText.setText(row[1]);
            holder.binding.trainerText.setText(row[2]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final CourseDayScheduleBinding binding;

            Holder(CourseDayScheduleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
