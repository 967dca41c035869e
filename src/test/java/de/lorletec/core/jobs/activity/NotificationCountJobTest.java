package de.lorletec.core.jobs.activity;

import static de.lorletec.core.jobs.QueuedJobs.send;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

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
import org.robolectric.shadows.ShadowPackageManager;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.notifications.FCMService;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;
import me.leolin.shortcutbadger.ShortcutBadger;

/** The unread count that a push asks for (NotificationCountJob from the session) reaches the app icon badge, also after the app restarted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCountJobTest {
    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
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
        launcherShowsBadges();
        String profileId = GymsTestApi.signIn(standIn, "lena", "secret").getUserId();
        String tom = GymsTestApi.register(standIn, "coach.tom", "secret", "{}");
        send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, "coach.tom").getString("_id") + "/status", tom,
                "{\"created\":\"2026-12-01T09:00:00.000Z\",\"body_str\":\"Leg day with @lena\",\"relations\":{\"profiles\":[\"" + profileId + "\"]}}"); // his post mentions her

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
        // the badge library asks for the launcher once a process
        for (String name : new String[]{"sIsBadgeCounterSupported", "sShortcutBadger", "sComponentName"}) {
            Field cached = ShortcutBadger.class.getDeclaredField(name);
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    /** The phone's launcher shows badge counts: it receives the count ShortcutBadger broadcasts. */
    private static void launcherShowsBadges() {
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(BADGE_COUNT_UPDATE));
    }

    /** The count last sent to the launcher, once the job sent one above 0. */
    private static int waitForBadge() throws InterruptedException {
        return GymsTestApi.waitFor(() -> {
            int count = -1;
            for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (BADGE_COUNT_UPDATE.equals(sent.getAction())) count = sent.getIntExtra("badge_count", -1);
            }
            return count < 1 ? null : count;
        });
    }
}
