package de.lorletec.ui.gyms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.login.LoginCallback;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.QueuedJobs;
import org.robolectric.android.controller.ActivityController;

import de.mcshape.standin.ApiStandIn;
import java.util.function.BooleanSupplier;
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
    public static String get(ApiStandIn standIn, String path) throws Exception {
        try (Response response = CLIENT.newCall(new Request.Builder().url(standIn.baseUrl() + path).build()).execute()) {
            return response.body().string();
        }
    }

    /** The member's profile as the platform lists it (its _id, its user), found by the username. */
    public static JSONObject profile(ApiStandIn standIn, String username) throws Exception {
        return new JSONObject(get(standIn, "api/profile?username=" + username)).getJSONArray("data").getJSONObject(0);
    }

    /** The member's account (over 16, as the app's social features ask) is at the platform; the app signs in through its login job, as the sign-in form queues it. */
    public static void signIn(ApiStandIn standIn, String user, String password) throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"" + user + "\",\"password\":\"" + password
                + "\",\"profile\":{\"is_over_16\":true}}");
        QueuedJobs.send(standIn, "PUT", "api/global-app-settings", token, "{\"is_video_muted\":false}"); // the platform's app settings document
        LoginCallback login = (LoginCallback) QueuedJobs.run(LoginJob.createParams("sign-in").setMail(user).setPassword(password).build(), "sign-in");
        if (!login.hasNoCause()) throw new AssertionError("sign-in failed: " + login.detail);
    }

    /** Touches the view where it shows on the screen, as a finger does (a view of no size can't be hit). */
    public static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the job queue answers on its own threads), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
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
