/*
 * Robolectric tests of the gym workout screen, run against the local API server from ApiStandIn,
 * which is started once for the class. The first test stores a playlist of two stations with their
 * free seats, reports its device to the screen, and picks a station and then a seat from
 * successive choice dialogs, sending the app to the background and back between the two picks. It
 * then reads the join the app sent. The second test opens the screen as the tracker's service does
 * and checks which activity starts once it closes.
 */
package de.lorletec.ui.gyms;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.function.Supplier;

import androidx.fragment.app.DialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.MainActivity;
import de.mcshape.standin.ApiStandIn;

/**
 * The gym workout screen: when the tracker finds a group class's device, the member picks a station and a free seat
 * of it, listed by their names, and the app joins the class there.
 */
@RunWith(RobolectricTestRunner.class)
public class WOActivityTest {
    /**
     * Shared by both tests; it is closed only after all of them have run.
     */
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
    public void aStationAndSeatChosenAfterTheAppWasInTheBackgroundJoinTheGroupClass() throws Exception {
        GymsTestApi.signIn(standIn, "nina", "secret");
        // The Rower has no seats and the Bikes have four; post stores it as its own signed-in
        // owner account.
        GymsTestApi.post(standIn, "api/playlists", "{\"_id\":\"pls::grp\",\"name\":\"Circuit\",\"class_items\":[{\"title\":\"Rower\",\"seats\":0},"
                + "{\"title\":\"Bikes\",\"seats\":4}]}");
        String token = QueuedJobs.send(standIn, "POST", "auth/login", null, "{\"username\":\"nina\",\"password\":\"secret\"}");
        // The free seats of each station, in the order of class_items: none for the Rower, seats 2
        // and 4 for the Bikes.
        QueuedJobs.send(standIn, "PUT", "api/playlists/pls::grp/free-seats", token, "[[],[2,4]]");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        WOActivity.start(main);
        // The controller is kept so the lifecycle can be driven later, in toBackgroundAndBack and
        // in the second test.
        ActivityController<WOActivity> screen = Robolectric.buildActivity(WOActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();

        // the tracker reports the class's device (its code: playlist, then the rest)
        screen.get().onPlaylistDeviceFound("pls::grp,1");
        // Passing null means any dialog list counts as the first one.
        ListView stations = choices(screen, null);
        View bikes = waitFor(() -> find(stations, "Bikes"));
        stations.performItemClick(bikes, stations.getPositionForView(bikes), 0);
        // Passing the stations list makes choices wait until that dialog has been replaced by the
        // seats dialog.
        ListView seats = choices(screen, stations);
        View seat4 = waitFor(() -> find(seats, "Seat 4"));
        // Saves the screen's state into a parcel between the two picks, so the seat pick must
        // still work after a stop and restart.
        GymsTestApi.toBackgroundAndBack(screen);
        seats.performItemClick(seat4, seats.getPositionForView(seat4), 0);

        // waitFor returns only on true, so the join record is fetched again until it holds seat 4.
        waitFor(() -> joined().contains("\"seat\":4"));
        // Station 1 is the Bikes' index in class_items, counting from zero.
        assertTrue(joined(), joined().contains("\"station\":1,\"seat\":4"));
    }

    /** Opened from the tracker's notification, the screen once closed opens the app's main screen. */
    @Test
    public void closedAfterTheTrackersNotificationOpenedItOpensTheMainScreen() throws Exception {
        GymsTestApi.signIn(standIn, "nora", "secret");
        Intent fromTracker = new Intent(RuntimeEnvironment.getApplication(), WOActivity.class).putExtra("KEY_FROM_SERVICE", true);
        ActivityController<WOActivity> screen = Robolectric.buildActivity(WOActivity.class, fromTracker).setup();
        while (Shadows.shadowOf(screen.get()).getNextStartedActivity() != null) ; // what the screen itself opened

        // The activity is finished before its lifecycle is ended, and only activities started
        // after that are checked.
        screen.get().finish();
        screen.pause().stop().destroy();
        // null when nothing was started, which then fails the comparison with the main screen's
        // class name.
        Intent next = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The list of the choice dialog the screen shows next to the one shown before. */
    private static ListView choices(ActivityController<WOActivity> screen, ListView before) throws InterruptedException {
        Supplier<ListView> shown = () -> {
            DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
            return dialog == null || dialog.getDialog() == null ? null : ((AlertDialog) dialog.getDialog()).getListView();
        };
        // Compares by reference, so the list of the earlier dialog is not taken as the new one.
        waitFor(() -> shown.get() != null && shown.get() != before);
        return shown.get();
    }

    private static String joined() {
        try {
            // The raw response body of the join path, searched as text by the test.
            return GymsTestApi.get(standIn, "api/playlists/pls::grp/join");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
