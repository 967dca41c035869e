package de.lorletec.ui.woym;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;

/** A workout post opened by its id (as a notification opens it) shows the workout it holds. */
@RunWith(RobolectricTestRunner.class)
public class WOYMDetailActivityTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void workoutPostShowsItsTypeMusclesAndDuration() throws Exception {
        GymsTestApi.signIn(standIn, "wanda", "secret");
        GymsTestApi.post(standIn, "api/activity", "{\"_id\":\"act::legs\",\"type\":\"workout\",\"activity_type\":\"workout\",\"sub_type\":\"workout\","
                + "\"duration\":\"1800\",\"workout_data\":{\"type\":\"workout\",\"workout_type\":\"Squats 5x5\",\"muscle\":\"Legs\"},"
                + "\"created\":\"2026-01-10T10:00:00.000Z\"}");
        Activity notification = Robolectric.buildActivity(Activity.class).setup().get();

        WOYMDetailActivity.startById(notification, "act::legs");
        WOYMDetailActivity post = Robolectric.buildActivity(WOYMDetailActivity.class, shadowOf(notification).getNextStartedActivity()).setup().get();

        View content = post.findViewById(android.R.id.content);
        waitFor(() -> find(content, "Squats 5x5"));
        assertNotNull(find(content, "Legs"));
        assertNotNull(find(content, "30 min"));
    }
}
