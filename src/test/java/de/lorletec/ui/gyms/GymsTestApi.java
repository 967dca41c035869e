package de.lorletec.ui.gyms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.login.LoginCallback;
import app.session.UserSession;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.QueuedJobs;
import org.robolectric.android.controller.ActivityController;

import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.robolectric.Shadows;

/** Puts the gyms part's test data into the API stand-in (as a signed-in client) and waits for the app's job queue. */
public final class GymsTestApi {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static ApiStandIn signedInAt;
    private static String token;

    private GymsTestApi() {
    }

    /** Sends JSON to the stand-in with POST, signed in as a test account (QueuedJobs.send). */
    public static void post(ApiStandIn standIn, String path, String json) throws Exception {
        if (signedInAt != standIn) {
            signedInAt = standIn;
            QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"owner\",\"password\":\"pw\",\"email\":\"owner@example.org\"}");
            token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"owner\",\"password\":\"pw\"}");
        }
        QueuedJobs.send(standIn, "POST", path, token, json);
    }

    /** Answers what the stand-in holds at the path, as its raw envelope. */
    public static String get(ApiStandIn standIn, String path) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(standIn.baseUrl() + path).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The member's profile as the platform lists it (its _id, its user), found by the username. */
    public static JSONObject profile(ApiStandIn standIn, String username) throws Exception {
        return new JSONObject(get(standIn, "api/profile?username=" + username)).getJSONArray("data").getJSONObject(0);
    }

    /** The member's account at the platform (the profile a JSON object), and the global app settings every login reads; answers its token. */
    public static String register(ApiStandIn standIn, String user, String password, String profile) throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"" + user + "\",\"password\":\"" + password
                + "\",\"email\":\"" + user + "@example.org\",\"profile\":" + profile + "}");
        QueuedJobs.send(standIn, "PUT", "api/global-app-settings", token, "{\"is_video_muted\":false}"); // the platform's app settings document
        return token;
    }

    /** The app signs in through its login job, as the sign-in form queues it (an account the platform lacks is registered first, over 16 as the social features ask); answers the app's session. */
    public static UserSession signIn(ApiStandIn standIn, String user, String password) throws Exception {
        if (new JSONObject(get(standIn, "api/profile?username=" + user)).getJSONArray("data").length() == 0) register(standIn, user, password, "{\"is_over_16\":true}");
        LoginCallback login = (LoginCallback) QueuedJobs.run(LoginJob.createParams("sign-in").setMail(user).setPassword(password).build(), "sign-in");
        if (!login.hasNoCause()) throw new AssertionError("sign-in failed: " + login.detail);
        return (UserSession) QueuedJobs.appField("preferences");
    }

    /** Touches the view where it shows on the screen, as a finger does (a view of no size can't be hit). */
    public static void tap(Activity screen, View view) {
        for (int frame = 0; frame < 50 && view.isLayoutRequested() && view.isAttachedToWindow(); frame++) { // she taps what is drawn: a view just built is laid out with a coming frame
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on (delayed posts come due), while the job queue works on its own threads, until the value is there (not null, not false), for at most 20 s; answers it. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        for (T found; ; Thread.sleep(20)) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if ((found = value.get()) != null && !Boolean.FALSE.equals(found)) return found;
            if (System.currentTimeMillis() > end) throw new AssertionError("not there in time");
        }
    }

    /** The first shown text under the view that holds the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The settings' page shown over their list (the page's list of rows), as a row of the list opens it. */
    public static RecyclerView settingsPage(FragmentActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.content).requireView().findViewById(R.id.main_list);
    }

    /** The settings list's row whose label reads the string (required rows add " *"), scrolled whole into view. */
    public static View settingsRow(RecyclerView list, int label) {
        String text = list.getContext().getString(label);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && find(holder.itemView, text) != null) return holder.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    /** The colour the view draws at its centre (native graphics). */
    public static int drawnAtCentre(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The member pulls the list down, as its SwipeRefreshLayout reports a finger's pull. */
    public static void pullDown(View refreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    /** The member switches to another app and back: meanwhile the system keeps the screen's state as a parcel. */
    public static void toBackgroundAndBack(ActivityController<?> screen) {
        Bundle state = new Bundle();
        screen.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();
        screen.restart().resume();
    }
}
