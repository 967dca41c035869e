package de.lorletec.core.jobs.activity;

import static de.lorletec.core.jobs.QueuedJobs.appField;
import static de.lorletec.core.jobs.QueuedJobs.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.network.PermissionCheck;
import app.session.UserSession;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.notifications.FCMService;
import de.mcshape.standin.ApiStandIn;

/** The unread count that a push asks for (NotificationCountJob from the session) reaches the app icon badge, also after the app restarted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCountJobTest {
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
    public void pushAfterARestartBringsTheUnreadCountToTheBadge() throws Exception {
        String token = send(standIn, "POST", "auth/register", null, "{\"username\":\"lena\",\"password\":\"secret\",\"profile\":{\"is_over_16\":true}}");
        send(standIn, "PUT", "api/global-app-settings", token, "{\"is_video_muted\":false}");
        PermissionCheck<?> login = QueuedJobs.run(LoginJob.createParams("login").setMail("lena").setPassword("secret").build(), "login");
        assertTrue(String.valueOf(login.detail), login.isSuccess());
        String profileId = ((UserSession) appField("preferences")).getUserId();
        send(standIn, "POST", "api/" + profileId + "/personal-stream", token,
                "{\"type\":\"status\",\"created\":\"2026-12-01T09:00:00.000Z\",\"body\":\"Leg day with @lena\"}");

        restart();
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("category", "studio_news").addData("notification_subject", "Yoga at 18:00").addData("message", "A place is free").build());

        assertEquals(1, waitForBadge());
    }

    /** As at a new start of the app: the graph is built anew over what the app stored. */
    private static void restart() throws Exception {
        Field injector = BaseLorleTecApp.class.getDeclaredField("androidInjector");
        injector.setAccessible(true);
        injector.set(RuntimeEnvironment.getApplication(), null);
        ((BaseLorleTecApp) RuntimeEnvironment.getApplication()).androidInjector();
    }

    /** The count on the app icon badge once the job set it (at most 10 s), else -1. */
    private static int waitForBadge() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int count = -1;
        for (int i = 0; i < 200 && count < 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            count = app.getSharedPreferences("badge", Context.MODE_PRIVATE).getInt("count", -1);
        }
        return count;
    }
}
