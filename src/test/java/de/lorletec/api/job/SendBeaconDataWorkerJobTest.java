package de.lorletec.api.job;

import static de.lorletec.core.jobs.QueuedJobs.send;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.api.ApiFactory2;
import de.mcshape.standin.ApiStandIn;

/** Check-in at a studio's beacon: the app queues the check-in work, which asks the API and tells the screens and the member. */
@RunWith(RobolectricTestRunner.class)
public class SendBeaconDataWorkerJobTest {
    private static final String VENUE = "0c6f1f0e-7a43-4a6b-9a55-1d2f3e4a5b6c";
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
        String token = send(standIn, "POST", "auth/register", null, "{\"username\":\"dora\",\"password\":\"secret\",\"email\":\"dora@example.org\"}");
        send(standIn, "POST", "api/profile/beaconcheckin", token, "{\"_id\":\"" + VENUE + "\",\"is_out\":false}");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    /** The app runs in its own process, and the phone is online (a validated network, as the work's constraint asks). */
    @Before
    public void online() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setProcessName(app.getApplicationInfo().processName);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Waits (bounded) for the check-in work to broadcast its outcome. */
    private static Intent outcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
            for (Intent intent : sent) {
                if (intent.getAction() != null && intent.getAction().startsWith("de.lorletec.ACTION_CHECKIN_")) return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no check-in outcome");
    }

    @Test
    public void beaconCheckInTellsTheScreensAndWelcomesTheMember() throws Exception {
        ApiFactory2.enqueueCheckinBeacon(RuntimeEnvironment.getApplication(), VENUE, "Welcome to the studio!", false, false, "en");

        assertEquals("de.lorletec.ACTION_CHECKIN_SUCCESS_IN", outcome().getAction());
        List<Notification> shown = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Welcome to the studio!", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void checkInAtAnUnknownVenueGivesTheErrorWithTheServersMessage() throws Exception {
        ApiFactory2.enqueueCheckinBeacon(RuntimeEnvironment.getApplication(), "9d8e7f60-1a2b-4c3d-8e9f-a0b1c2d3e4f5", "Welcome", false, false, "en");

        Intent error = outcome();
        assertEquals("de.lorletec.ACTION_CHECKIN_ERROR", error.getAction());
        assertEquals(404, error.getIntExtra("EXTRA_CODE", 0));
    }
}
