package de.lorletec.ui.woym;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** A workout post opened by its id (as a notification opens it) shows the workout it holds and takes a comment. */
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
    @Config(qualifiers = "h1600dp") // a tall phone: the post's Comment shows under its workout
    public void workoutPostShowsItsTypeMusclesAndDurationAndTakesACommentAfterItsCommentIsTapped() throws Exception {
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

        View input = post.findViewById(R.id.comment_view);
        assertFalse(input.isShown()); // the box opens from a Comment, which tells it the post
        tap(post, ((RecyclerView) post.findViewById(R.id.listRV)).findContainingItemView(find(content, "Squats 5x5")).findViewById(R.id.comment));
        ((EditText) input.findViewById(R.id.comment)).setText("Strong squats");
        tap(post, input.findViewById(R.id.send));
        waitFor(() -> GymsTestApi.get(standIn, "api/activity/act::legs/comment").contains("Strong squats"));
        waitFor(() -> find(content, "Strong squats"));
    }
}
