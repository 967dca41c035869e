/*
 * Opens WOYMDetailActivity with startById from a bare Activity, as a notification does, then
 * builds the screen from the intent that call started. The first two tests post an activity item
 * to the API that ApiStandIn serves and work the post's comment box, which stays hidden until a
 * row's Comment or Reply gives it a target; a send must then reach that target. The last test
 * checks that a null id makes the screen finish during create. The tall-screen qualifiers keep the
 * rows the tests tap laid out.
 */
package de.lorletec.ui.woym;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.json.JSONObject;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.MainActivityTest;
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
        // duration is sent as the string "1800", in seconds, and the screen shows it as "30 min",
        // since 1800 / 60 = 30.
        GymsTestApi.post(standIn, "api/activity", "{\"_id\":\"act::legs\",\"type\":\"workout\",\"activity_type\":\"workout\",\"sub_type\":\"workout\","
                + "\"duration\":\"1800\",\"workout_data\":{\"type\":\"workout\",\"workout_type\":\"Squats 5x5\",\"muscle\":\"Legs\"},"
                + "\"created\":\"2026-01-10T10:00:00.000Z\"}");
        Activity notification = Robolectric.buildActivity(Activity.class).setup().get();

        WOYMDetailActivity.startById(notification, "act::legs");
        WOYMDetailActivity post = Robolectric.buildActivity(WOYMDetailActivity.class, shadowOf(notification).getNextStartedActivity()).setup().get();

        View content = post.findViewById(android.R.id.content);
        // The post loads after setup, so the test waits for the workout type; the muscle and the
        // duration are then asserted without waiting.
        waitFor(() -> find(content, "Squats 5x5"));
        assertNotNull(find(content, "Legs"));
        assertNotNull(find(content, "30 min"));

        View input = post.findViewById(R.id.comment_view);
        assertFalse(input.isShown()); // the box opens from a Comment, which tells it the post
        // The row holding the workout is found through the RecyclerView from its text view, and
        // that row's own comment button is tapped, which gives the input this post.
        tap(post, ((RecyclerView) post.findViewById(R.id.listRV)).findContainingItemView(find(content, "Squats 5x5")).findViewById(R.id.comment));
        ((EditText) input.findViewById(R.id.comment)).setText("Strong squats");
        tap(post, input.findViewById(R.id.send));
        // The API and the screen must both show the comment; the API is checked first, then the
        // list is waited on.
        waitFor(() -> GymsTestApi.get(standIn, "api/activity/act::legs/comment").contains("Strong squats"));
        waitFor(() -> find(content, "Strong squats"));
    }

    /** She opens her comment's Edit and closes it unsent; the reply she then writes to the comment is a reply, and the comment stays. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void replyWrittenAfterAnEditClosedUnsentRepliesToTheComment() throws Exception {
        GymsTestApi.signIn(standIn, "rhea", "secret");
        // A second login yields a token for QueuedJobs.send, so the comment below is posted by
        // this member and its menu offers Edit.
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"rhea\",\"password\":\"secret\"}");
        GymsTestApi.post(standIn, "api/activity", "{\"_id\":\"act::run\",\"type\":\"status\",\"activity_type\":\"status\",\"body_str\":\"Morning run\","
                + "\"created\":\"2026-01-10T10:00:00.000Z\"}");
        QueuedJobs.send(standIn, "POST", "api/activity/act::run/comments", token, "{\"body_str\":\"Nice route\"}");
        // It is the only comment on the post, so the first entry's _id is the id the reply must be
        // posted under.
        String comment = new JSONObject(GymsTestApi.get(standIn, "api/activity/act::run/comment")).getJSONArray("data").getJSONObject(0).getString("_id");
        Activity notification = Robolectric.buildActivity(Activity.class).setup().get();
        WOYMDetailActivity.startById(notification, "act::run");
        WOYMDetailActivity post = Robolectric.buildActivity(WOYMDetailActivity.class, shadowOf(notification).getNextStartedActivity()).setup().get();
        // find returns the comment's text view; the loop below climbs its parents until one holds
        // a reply button, which is the comment's row.
        View row = waitFor(() -> find(post.findViewById(android.R.id.content), "Nice route"));
        while (row.findViewById(R.id.reply) == null) row = (View) row.getParent();

        // Opens the comment's menu and picks Edit, which puts the input into editing this comment.
        tap(post, row.findViewById(R.id.dropdown));
        MainActivityTest.pickFromPostMenu(post.getString(R.string.edit_post));
        View input = post.findViewById(R.id.comment_view);
        // Back, sent before the input method, closes the edit unsent; the reply tapped next must
        // not carry the edit's target.
        input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(post, row.findViewById(R.id.reply));
        ((EditText) input.findViewById(R.id.comment)).setText("Thanks!");
        tap(post, input.findViewById(R.id.send));

        // The reply is read from the comment's own comment path, and the original text must still
        // be on the post, so the send neither went to the post nor edited the comment.
        waitFor(() -> GymsTestApi.get(standIn, "api/activity/" + comment + "/comment").contains("Thanks!"));
        assertTrue(GymsTestApi.get(standIn, "api/activity/act::run/comment").contains("Nice route"));
    }

    /** A notification whose post has no id opens nothing: the screen closes at once, without a crash. */
    @Test
    public void postOpenedWithoutAnIdClosesWithoutACrash() throws Exception {
        GymsTestApi.signIn(standIn, "nora", "secret");
        Activity notification = Robolectric.buildActivity(Activity.class).setup().get();
        // A null id plays a notification that carries none.
        WOYMDetailActivity.startById(notification, null);
        // Only create() runs, because the screen finishes there; destroy() then tears down a
        // screen that never started, which must not crash either.
        ActivityController<WOYMDetailActivity> post = Robolectric.buildActivity(WOYMDetailActivity.class, shadowOf(notification).getNextStartedActivity()).create();
        assertTrue(post.get().isFinishing());
        post.destroy();
    }
}
