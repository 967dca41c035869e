package de.lorletec.ui.comments;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import types.ActivityType2;

/** A signed-in member writes a comment on a post: the comments screen sends it to the API and shows it as the member's. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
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
    public void sentCommentReachesTheApiAndShowsAsTheMembers() throws Exception {
        String token = GymsTestApi.register(standIn, "emma.k", "secret", "{\"is_over_16\":true}");
        QueuedJobs.send(standIn, "POST", "api/activity/act::1/comments", token, "{\"body_str\":\"Great class!\"}");
        GymsTestApi.signIn(standIn, "emma.k", "secret");

        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        CommentsActivity.start(post, "act::1", ActivityType2.ACTIVITY);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                Shadows.shadowOf(post).getNextStartedActivity()).setup().get();
        View content = comments.findViewById(android.R.id.content);
        waitFor(() -> find(content, "Great class!"));
        assertNotNull(find(content, "emma.k")); // the member's own comment, loaded: under their name

        EditText input = comments.findViewById(R.id.view_comment_edit_text_et_comment);
        input.setText("See you Monday");
        long now = SystemClock.uptimeMillis();
        // the send icon at the end of the input
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, input.getWidth() - 2, 5, 0));

        RecyclerView list = comments.findViewById(R.id.comments_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // the API's answer joins the list above the comment that was there
        assertEquals(2, list.getAdapter().getItemCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(list.getChildAt(1), "Great class!"));
        // the sent one is the member's own: their name, and the delete mark on its date
        assertNotNull(find(list.getChildAt(0), "emma.k"));
        assertNotNull(((TextView) list.getChildAt(0).findViewById(R.id.adapter_comments_tv_related_date)).getCompoundDrawables()[2]);
        assertTrue(GymsTestApi.get(standIn, "api/activity/act::1/comment").contains("\"body_str\":\"See you Monday\""));
    }

    /** The server can't be reached: the failed page ends the loading, so the member's pull asks again and stops spinning when that fails too. */
    @Test
    public void afterAFailedPageThePullAsksAgain() throws Exception {
        System.clearProperty(ApiStandIn.BASE_URL_PROPERTY); // the app asks a server this phone doesn't reach
        try {
            Activity post = Robolectric.buildActivity(Activity.class).setup().get();
            CommentsActivity.start(post, "act::2", ActivityType2.ACTIVITY);
            CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                    Shadows.shadowOf(post).getNextStartedActivity()).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == 1); // the page's error

            SwipeRefreshLayout refresh = comments.findViewById(R.id.comments_srl);
            refresh.setRefreshing(true); // her pull shows the spinner and asks for a refresh
            GymsTestApi.pullDown(refresh);
            waitFor(() -> !refresh.isRefreshing());
            assertEquals(2, ShadowToast.shownToastCount()); // asked again: the second page's error
        } finally {
            standIn.pointAppHere();
        }
    }
}
