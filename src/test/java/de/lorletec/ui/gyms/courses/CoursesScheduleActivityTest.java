package de.lorletec.ui.gyms.courses;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.BookingDialog;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** The courses schedule of a gym (CourseSchedulesJob): that gym's courses on their weekdays, not another gym's, booked from the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the day page lays out both course rows
public class CoursesScheduleActivityTest {

    private static final String EVERY_DAY = "\"hours_schedule\":{\"monday\":[%1$s],\"tuesday\":[%1$s],\"wednesday\":[%1$s],"
            + "\"thursday\":[%1$s],\"friday\":[%1$s],\"saturday\":[%1$s],\"sunday\":[%1$s]}";

    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopApi() {
        standIn.close();
    }

    @Test
    public void listsTheGymsCourses() throws Exception {
        String slot = "{\"start\":\"09:00\",\"stop\":\"10:00\",\"location\":\"Studio 1\"}";
        GymsTestApi.post(standIn, "api/courses", "{\"_id\":\"crs::1\",\"title\":\"Morning Yoga\",\"poi_id\":\"poi::gym1\","
                + String.format(EVERY_DAY, slot) + "}");
        GymsTestApi.post(standIn, "api/courses", "{\"_id\":\"crs::2\",\"title\":\"Spinning\",\"poi_id\":\"poi::gym1\","
                + String.format(EVERY_DAY, slot.replace("09:00", "18:00")) + "}");
        GymsTestApi.post(standIn, "api/courses", "{\"_id\":\"crs::3\",\"title\":\"Boxing\",\"poi_id\":\"poi::other\","
                + String.format(EVERY_DAY, slot) + "}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesScheduleActivity.class)
                .putExtra("EXTRA_GYM_ID", "poi::gym1").putExtra("EXTRA_GYM_NAME", "Muscle Factory");
        CoursesScheduleActivity activity = Robolectric.buildActivity(CoursesScheduleActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        GymsTestApi.waitFor(() -> find(screen, "Spinning"));

        assertNotNull(find(screen, "Morning Yoga"));
        assertNull(find(screen, "Boxing"));
    }

    /**
     * A signed-in member books tomorrow's course from its quick-book button: the times come up, a tap on one
     * asks to confirm, and the confirmed time opens the booking page for it.
     */
    @Test
    public void memberBooksACourseFromTheSchedule() throws Exception {
        CoursesScheduleActivity activity = scheduleWithBooking("crs::q1", "Power Lifting", "bkg::q1", 2);

        shown(activity.getWindow().getDecorView(), R.id.book_now).performClick();
        GymsTestApi.waitFor(() -> dialog(activity) != null);
        BookingDialog times = dialog(activity);
        times.requireView().<RecyclerView>findViewById(R.id.list).getChildAt(0).performClick();
        GymsTestApi.waitFor(() -> dialog(activity) != times);
        BookingDialog confirm = dialog(activity);
        assertEquals(activity.getString(R.string.book_are_you_sure), confirm.requireView().<TextView>findViewById(R.id.title).getText().toString());
        confirm.requireView().findViewById(R.id.cancel).performClick(); // it carries the booking title

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_url"), page.getStringExtra("key_url").contains("bkg::q1"));
    }

    /** A fully booked date: its quick-book button opens the waiting-list form (name, email, phone), whose Send puts the member on the list. */
    @Test
    public void memberJoinsTheWaitingListOfAFullCourse() throws Exception {
        CoursesScheduleActivity activity = scheduleWithBooking("crs::w1", "Full Spinning", "bkg::w1", 10);

        shown(activity.getWindow().getDecorView(), R.id.book_now).performClick();
        GymsTestApi.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BookingFormDialog") != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag("BookingFormDialog").requireView();
        assertEquals(activity.getString(R.string.first_name) + " *", ((TextView) form.findViewById(R.id.first_name)).getHint().toString());
        ((TextView) form.findViewById(R.id.first_name)).setText("Mia");
        ((TextView) form.findViewById(R.id.last_name)).setText("Berg");
        form.findViewById(R.id.submit).performClick();

        String joined = activity.getString(R.string.in_waiting_list);
        GymsTestApi.waitFor(() -> ShadowToast.showedToast(joined));
        assertTrue(ShadowToast.showedToast(joined));
        String held = GymsTestApi.get(standIn, "api/waiting-list");
        assertTrue(held, held.contains("bkg::w1") && held.contains("Berg"));
    }

    /** A course opened from its row shows its comments, and the member likes it: the API holds the like and the count shows it; a second tap leaves the like (the screen has no unlike). */
    @Test
    public void memberOpensACourseSeesItsCommentsAndLikesIt() throws Exception {
        CoursesScheduleActivity schedule = scheduleWithBooking("crs::c1", "Pilates", "bkg::c1", 2);
        GymsTestApi.post(standIn, "api/courses/crs::c1/comments", "{\"body_str\":\"Loved it\"}");

        ((View) shown(schedule.getWindow().getDecorView(), R.id.schedule_title).getParent()).performClick();
        CourseDetailsActivity course = Robolectric.buildActivity(CourseDetailsActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        View screen = course.getWindow().getDecorView();
        GymsTestApi.waitFor(() -> find(screen, "Loved it"));

        course.findViewById(R.id.like).performClick();
        TextView likes = course.findViewById(R.id.like_count);
        GymsTestApi.waitFor(() -> "1".contentEquals(likes.getText()));
        assertEquals("1", likes.getText().toString());
        assertTrue(GymsTestApi.get(standIn, "api/courses/crs::c1/like").contains("_id"));

        View like = course.findViewById(R.id.like);
        like.performClick();
        GymsTestApi.waitFor(like::isClickable);
        assertEquals("1", likes.getText().toString());
        assertTrue(GymsTestApi.get(standIn, "api/courses/crs::c1/like").contains("_id"));
    }

    /** The member writes a comment on a course and sends it: the API holds it, and the course's comments show it, also when the course is opened again. */
    @Test
    public void memberCommentsOnACourse() throws Exception {
        CoursesScheduleActivity schedule = scheduleWithBooking("crs::c2", "Zumba", "bkg::c2", 2);
        View row = (View) shown(schedule.getWindow().getDecorView(), R.id.schedule_title).getParent();
        row.performClick();
        ActivityController<CourseDetailsActivity> opened = Robolectric.buildActivity(CourseDetailsActivity.class, shadowOf(schedule).getNextStartedActivity()).setup();
        CourseDetailsActivity course = opened.get();

        course.findViewById(R.id.comments_add_new).performClick();
        View input = course.findViewById(R.id.comment_new);
        ((TextView) input.findViewById(R.id.comment)).setText("See you Monday");
        input.findViewById(R.id.send).performClick();
        View comments = course.findViewById(R.id.comments_list);
        GymsTestApi.waitFor(() -> find(comments, "See you Monday"));

        assertTrue(GymsTestApi.get(standIn, "api/courses/crs::c2/comment").contains("See you Monday"));

        opened.pause().stop().destroy(); // closed, and opened again from the schedule
        row.performClick();
        CourseDetailsActivity again = Robolectric.buildActivity(CourseDetailsActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        GymsTestApi.waitFor(() -> find(again.findViewById(R.id.comments_list), "See you Monday"));
    }

    /** A signed-in member, a course of the gym held every day and one date of it tomorrow with {@code sold} of 10 seats taken. */
    private static CoursesScheduleActivity scheduleWithBooking(String courseId, String title, String bookingId, int sold) throws Exception {
        String slot = "{\"start\":\"09:00\",\"stop\":\"10:00\",\"location\":\"Studio 2\"}";
        GymsTestApi.post(standIn, "api/courses", "{\"_id\":\"" + courseId + "\",\"title\":\"" + title + "\",\"poi_id\":\"poi::" + courseId + "\","
                + String.format(EVERY_DAY, slot) + "}");
        String tomorrow = DateTime.now(DateTimeZone.UTC).plusDays(1).withTime(9, 0, 0, 0).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        GymsTestApi.post(standIn, "api/booking", "{\"_id\":\"" + bookingId + "\",\"booking_type\":\"course\",\"target\":\"" + courseId
                + "\",\"date\":\"" + tomorrow + "\",\"total_tickets\":10,\"sold_tickets\":" + sold + "}");
        GymsTestApi.signIn(standIn, "m" + bookingId.hashCode(), "secret").getProjectData().isBookingAllowed = true; // the studio books online

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesScheduleActivity.class)
                .putExtra("EXTRA_GYM_ID", "poi::" + courseId).putExtra("EXTRA_GYM_NAME", "Muscle Factory");
        CoursesScheduleActivity activity = Robolectric.buildActivity(CoursesScheduleActivity.class, intent).setup().get();
        GymsTestApi.waitFor(() -> shown(activity.getWindow().getDecorView(), R.id.book_now) != null);
        return activity;
    }

    /** The booking dialog open now, shown by the screen or by one of its day pages. */
    private static BookingDialog dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookingDialog && f.isAdded()) return (BookingDialog) f;
            Fragment child = f.isAdded() ? f.getChildFragmentManager().findFragmentByTag("BookingDialog") : null;
            if (child != null && child.isAdded()) return (BookingDialog) child;
        }
        return null;
    }

    /** The first view of that id that shows (a day page the pager keeps beside the current one counts). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
