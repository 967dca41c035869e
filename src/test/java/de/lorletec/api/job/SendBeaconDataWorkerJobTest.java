package de.lorletec.api.job;

import static de.lorletec.core.jobs.QueuedJobs.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.common.model.Config;
import com.kontakt.sdk.android.common.model.Device;
import com.kontakt.sdk.android.common.model.Venue;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.service.BeaconService;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.api.RetrofitApiFactory;
import app.checkin.ui.VisionResultDialogFragment;
import app.dialog.WoPromptDialog;
import app.session.UserSession;
import de.lorletec.VisionActivity;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.gyms.WOActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/**
 * Check-in at a studio: the app queues the check-in work, which asks the API and tells the screens and the member;
 * a signed-in member is checked in on the main screen when the phone sees the studio's beacon or scans a room's code.
 */
@RunWith(RobolectricTestRunner.class)
public class SendBeaconDataWorkerJobTest {
    private static final String VENUE = "0c6f1f0e-7a43-4a6b-9a55-1d2f3e4a5b6c";
    private static final String ROOM = "5f1e2d3c4b5a69788796a5b4";
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
        String token = send(standIn, "POST", "auth/register", null, "{\"username\":\"dora\",\"password\":\"secret\",\"email\":\"dora@example.org\"}");
        send(standIn, "POST", "api/profile/beaconcheckin", token, "{\"_id\":\"" + VENUE + "\",\"is_out\":false}");
        send(standIn, "POST", "api/profile/beaconcheckin", token, "{\"_id\":\"7b6a5c4d-3e2f-4a1b-8c9d-0e1f2a3b4c5d\",\"is_out\":true}");
        // the course that the room holds now, which the member attends
        send(standIn, "POST", "api/courseroom/" + ROOM + "/attend", token, "{\"_id\":\"6a0b1c2d3e4f5a6b7c8d9e0f\"}");
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Before
    public void inItsOwnProcess() {
        QueuedJobs.inItsOwnProcess();
    }

    /** Waits (bounded) for the check-in work to broadcast its outcome. */
    private static Intent outcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return GymsTestApi.waitFor(() -> Shadows.shadowOf(app).getBroadcastIntents().stream().filter(intent -> intent.getAction() != null
                && intent.getAction().startsWith("de.lorletec.ACTION_CHECKIN_") && !intent.getAction().endsWith("_START")).findFirst().orElse(null));
    }

    @Test
    public void beaconCheckInTellsTheScreensAndWelcomesTheMember() throws Exception {
        RetrofitApiFactory.enqueueCheckinBeacon(RuntimeEnvironment.getApplication(), VENUE, "Welcome to the studio!", false, false, "en");

        assertEquals("de.lorletec.ACTION_CHECKIN_SUCCESS_IN", outcome().getAction());
        List<Notification> shown = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Welcome to the studio!", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void workoutPromptOfTheStudiosBeaconIsAnsweredOnTheMainScreen() throws Exception {
        MainActivity main = signedInMain("wes", false);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ; // what the main screen started before
        // the studio's beacon asks the member to open the workout overview
        RetrofitApiFactory.enqueueCheckinBeacon(RuntimeEnvironment.getApplication(), VENUE, "Welcome to the studio!", false, true, "en");
        outcome();
        GymsTestApi.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(WoPromptDialog.class.getName()) != null);
        View prompt = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(WoPromptDialog.class.getName())).requireView();

        GymsTestApi.find(prompt, main.getString(R.string.yes)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WOActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull("one answer leaves no prompt", main.getSupportFragmentManager().findFragmentByTag(WoPromptDialog.class.getName()));
    }

    @Test
    public void checkInThatTheServerAnswersAsCheckedOutSaysSo() throws Exception {
        RetrofitApiFactory.enqueueCheckinBeacon(RuntimeEnvironment.getApplication(), "7b6a5c4d-3e2f-4a1b-8c9d-0e1f2a3b4c5d", "Bye", false, false, "en");

        assertEquals("de.lorletec.ACTION_CHECKIN_SUCCESS_OUT", outcome().getAction());
    }

    @Test
    public void checkInAtAnUnknownVenueGivesTheErrorWithTheServersMessage() throws Exception {
        RetrofitApiFactory.enqueueCheckinBeacon(RuntimeEnvironment.getApplication(), "9d8e7f60-1a2b-4c3d-8e9f-a0b1c2d3e4f5", "Welcome", false, false, "en");

        Intent error = outcome();
        assertEquals("de.lorletec.ACTION_CHECKIN_ERROR", error.getAction());
        assertEquals(404, error.getIntExtra("EXTRA_CODE", 0));
    }

    @Test
    public void memberWithBeaconCheckInIsCheckedInWhenThePhoneSeesTheStudiosBeacon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone: Bluetooth LE on, location and Bluetooth allowed, the beacon library's scanning service bound as the system binds it
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shadows.shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        BeaconService scanning = Robolectric.buildService(BeaconService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                scanning.onBind(new Intent(app, BeaconService.class)));
        // the studio's door beacon as its Kontakt.io account lists it
        KontaktCloud.addDevice(new Device("door", UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e"), new Config(1, 2),
                new Venue(UUID.fromString(VENUE), "Studio Mitte", "Welcome to Studio Mitte"), null, Collections.singletonList("welcome")));
        try {
            MainActivity main = signedInMain("bea", true);

            // the phone passes the door: the beacon library reports the beacon's region outside, then inside
            BeaconManager beacons = BeaconManager.getInstanceForApplication(app);
            GymsTestApi.waitFor(() -> !beacons.getMonitoredRegions().isEmpty());
            Region door = beacons.getMonitoredRegions().iterator().next();
            seen(beacons, door, MonitorNotifier.OUTSIDE);
            seen(beacons, door, MonitorNotifier.INSIDE);

            assertEquals("de.lorletec.ACTION_CHECKIN_SUCCESS_IN", outcome().getAction());
            assertEquals(main.getString(R.string.checked_in_success), shownMessage(main));
        } finally {
            KontaktCloud.clearDevices();
        }
    }

    @Test
    public void roomsCodeScannedOnTheMainScreenChecksTheMemberIn() throws Exception {
        MainActivity main = signedInMain("quinn", false);

        main.findViewById(R.id.icon3).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent scan = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        VisionActivity scanner = Robolectric.buildActivity(VisionActivity.class, scan).setup().get();
        scanner.showMessage("{\"room_id\":\"" + ROOM + "\"}", true); // the scanner read the room's code
        Shadows.shadowOf(main).receiveResult(scan, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());

        assertEquals("de.lorletec.ACTION_CHECKIN_SUCCESS_IN", outcome().getAction());
        assertEquals(main.getString(R.string.checked_in_success), shownMessage(main));
    }

    /** Signs the member in through the login job and completes it as the sign-in screen does (cookies decided); the main screen opens. */
    private static MainActivity signedInMain(String member, boolean beaconCheckIn) throws Exception {
        UserSession session = GymsTestApi.signIn(standIn, member, "secret1");
        session.setCookiesAllowed(true);
        session.setAuthenticated(false);
        session.setStudioCheckin(beaconCheckIn); // as the settings' beacon check-in switch stores it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The beacon library tells the app's region monitor the region's state; the monitor weighs it on its own thread after 2 s. */
    private static void seen(BeaconManager beacons, Region region, int state) throws InterruptedException {
        for (MonitorNotifier notifier : beacons.getMonitoringNotifiers()) {
            notifier.didDetermineStateForRegion(state, region);
        }
        for (int i = 0; i < 6; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    /** The check-in dialog's message once the screen's receiver has shown it (the result's broadcast is sent before it reaches the receiver). */
    private static String shownMessage(MainActivity main) throws InterruptedException {
        return GymsTestApi.waitFor(() -> {
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(VisionResultDialogFragment.class.getName());
            TextView message = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.message);
            return message == null || message.length() == 0 ? null : message.getText().toString(); // the start's dialog has a title only
        });
    }
}
