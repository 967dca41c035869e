package de.lorletec.ui.gyms.courses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The courses schedule of a gym (CourseSchedulesJob) lists that gym's courses on their weekdays, not another gym's. */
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
        GymsTestApi.waitFor(() -> shows(screen, "Spinning"));

        assertTrue(shows(screen, "Morning Yoga"));
        assertTrue(shows(screen, "Spinning"));
        assertFalse(shows(screen, "Boxing"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
