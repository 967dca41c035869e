package de.lorletec.ui.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.login.LoginCallback;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.ui.magazine.MagazineListActivityTest;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import jobqueue.JobQueue;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import types.ActivityType2;

/** A signed-in member writes a comment on a post: the comments screen sends it to the API and shows it as the member's. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    private static ApiStandIn standIn;
    private final BlockingQueue<LoginCallback> logins = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Subscribe
    public void onLogin(LoginCallback result) {
        logins.add(result);
    }

    @Test
    public void sentCommentReachesTheApiAndShowsAsTheMembers() throws Exception {
        String token = MagazineListActivityTest.post(standIn, "auth/register", null,
                "{\"username\":\"emma.k\",\"password\":\"secret\",\"profile\":{\"is_over_16\":true}}");
        MagazineListActivityTest.post(standIn, "api/activity/act::1/comments", token, "{\"body_str\":\"Great class!\"}");
        // the studio's app settings, which the login reads
        new OkHttpClient().newCall(new Request.Builder().url(standIn.baseUrl() + "api/global-app-settings").header("x-access-token", token)
                .put(RequestBody.create("{\"is_video_muted\":false}", MediaType.get("application/json"))).build()).execute().close();
        signIn("emma.k", "secret");

        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        CommentsActivity.start(post, "act::1", ActivityType2.ACTIVITY);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class,
                Shadows.shadowOf(post).getNextStartedActivity()).setup().get();
        View content = comments.findViewById(android.R.id.content);
        assertNotNull(MagazineListActivityTest.waitFor(content, "Great class!"));

        EditText input = comments.findViewById(R.id.view_comment_edit_text_et_comment);
        input.setText("See you Monday");
        long now = SystemClock.uptimeMillis();
        // the send icon at the end of the input
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, input.getWidth() - 2, 5, 0));

        RecyclerView list = comments.findViewById(R.id.comments_list);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        // the API's answer joins the list above the comment that was there
        assertEquals(2, list.getAdapter().getItemCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MagazineListActivityTest.find(list.getChildAt(1), "Great class!"));
        try (Response sent = new OkHttpClient().newCall(new Request.Builder()
                .url(standIn.baseUrl() + "api/activity/act::1/comment").build()).execute()) {
            assertTrue(sent.body().string().contains("\"body_str\":\"See you Monday\""));
        }
    }

    /** Signs the member in as the sign-in form does: the login job on the app's job queue. */
    private void signIn(String username, String password) throws Exception {
        Field queue = BaseLorleTecApp.class.getDeclaredField("jobManager");
        queue.setAccessible(true);
        EventBus.getDefault().register(this);
        try {
            ((JobQueue) queue.get(RuntimeEnvironment.getApplication()))
                    .addJob(LoginJob.createParams("login").setMail(username).setPassword(password).build());
            LoginCallback result = logins.poll(20, TimeUnit.SECONDS);
            assertTrue(String.valueOf(result == null ? null : result.detail), result != null && result.succeededFor("login"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
