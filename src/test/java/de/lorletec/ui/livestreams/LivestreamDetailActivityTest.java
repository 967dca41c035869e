/*
 * Drives the livestream details screen under Robolectric against one ApiStandIn shared by the
 * whole class. Each test registers or signs in a user, posts livestreams to the API and opens
 * LivestreamsListActivity by an explicit intent. It then picks a tab and a row, and builds
 * LivestreamDetailActivity from the intent the list started. The tests check the details title,
 * that the on-demand watched state survives reopening and toggles back, and that joining a class
 * keeps the signed-in member in the members list once it loads. watchedButton repeats the
 * list-to-details path for the on-demand tab, so every reopening starts from a newly built list.
 */
package de.lorletec.ui.livestreams;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.session.UserSession;
import app.ui.DateFormats;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** A livestream of today's list, previewed from its row, opens its details screen with its title; an on-demand one there is marked watched and back. */
@RunWith(RobolectricTestRunner.class)
public class LivestreamDetailActivityTest {
    /**
     * Set before any test runs and closed after all of them, so every test's posts and the
     * screens' requests go to this one instance.
     */
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The instance returned after pointAppHere is the one kept for posting and for closing.
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Test
    public void aListedLivestreamsPreviewOpensItsDetails() throws Exception {
        // The returned string is passed as the token of the next post, so the livestream is
        // created by this registered user.
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"tom\",\"password\":\"secret\",\"email\":\"tom@example.org\"}");
        // The date is one hour (3600_000 ms) ahead, as DateFormats formats it, and on_demand is
        // false, which is why the test looks for the row on the livestreams tab.
        QueuedJobs.send(standIn, "POST", "api/livestream", token, "{\"_id\":\"ls::spin\",\"title\":\"Evening Spin\",\"status\":\"active\",\"is_child\":true,"
                + "\"on_demand\":false,\"livestream_date\":\"" + DateFormats.formatDate(new Date(System.currentTimeMillis() + 3600_000L), false) + "\"}");
        ((UserSession) QueuedJobs.appField("preferences")).getProjectData().isLivestreamsAllowed = true;
        // as LivestreamsListActivity.start(activity, null, null, -1, title) opens the list
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivestreamsListActivity.class)
                .putExtra("EXTRA_TARGET_TAB", -1).putExtra("EXTRA_TITLE", "Livestreams");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        LivestreamsListActivity list = Robolectric.buildActivity(LivestreamsListActivity.class, open).setup().get();
        // Rows arrive only after the list has loaded, hence the waitFor below instead of an
        // immediate lookup.
        list.findViewById(R.id.livestreams).performClick();
        View rows = list.findViewById(R.id.list);
        waitFor(() -> find(rows, "Evening Spin"));

        // findViewById returns the first preview view in the list, which the test takes to be this
        // stream's row.
        TextView preview = rows.findViewById(R.id.preview);
        assertEquals(list.getString(R.string.preview), preview.getText().toString());
        // Under Robolectric the click only records the started intent, so the details screen is
        // built by hand from getNextStartedActivity with the extras the list put in it.
        preview.performClick();
        LivestreamDetailActivity detail = Robolectric.buildActivity(LivestreamDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // The action bar carries the generic class details title, while the stream's own title is
        // in R.id.title.
        assertEquals(detail.getString(R.string.class_details), detail.getSupportActionBar().getTitle().toString());
        assertEquals("Evening Spin", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aStreamMarkedWatchedReadsSoWhenReopenedAndASecondTapTakesItBack() throws Exception {
        UserSession member = GymsTestApi.signIn(standIn, "mia", "secret1");
        // Set on the signed-in session before any list is built, as the first test does on the
        // stored preferences.
        member.getProjectData().isLivestreamsAllowed = true;
        // yesterday's class of the member's studio, recorded and offered on demand
        String coach = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"coach.ina\",\"password\":\"secret\",\"email\":\"ina@example.org\"}");
        // Created by a second user for the member's own project, one day (86400_000 ms) back and
        // on demand, so it shows on the on-demand tab.
        QueuedJobs.send(standIn, "POST", "api/livestream", coach, "{\"title\":\"Stretch Replay\",\"status\":\"active\",\"is_child\":true,\"on_demand\":true,"
                + "\"project\":\"" + member.getAppPreferences().getProject() + "\",\"pusher_channels\":[\"presence-stretch\"],\"on_demand_video\":{\"duration\":1800},"
                + "\"livestream_date\":\"" + DateFormats.formatDate(new Date(System.currentTimeMillis() - 86400_000L), false) + "\"}");

        // Each call builds a new list and a new details screen, so this label reflects the state
        // the details load, not a leftover view.
        TextView mark = watchedButton("Stretch Replay");
        assertEquals("Mark as watched", mark.getText().toString());
        tap((Activity) mark.getContext(), mark);
        // The label changes only once the toggle has been processed, so the test waits instead of
        // asserting at once.
        waitFor(() -> mark.getText().toString().equals("Mark as not watched"));

        // A second fresh details screen proves the watched mark outlived the first one.
        TextView reopened = watchedButton("Stretch Replay");
        assertEquals("Mark as not watched", reopened.getText().toString());
        tap((Activity) reopened.getContext(), reopened);
        waitFor(() -> reopened.getText().toString().equals("Mark as watched"));
        // A third reopening confirms the un-marking was kept as well, not only shown on the tapped
        // button.
        assertEquals("Mark as watched", watchedButton("Stretch Replay").getText().toString());
    }

    /** A member joins a running class from its row: once the class's members have loaded, the list still shows her own entry beside the others. */
    @Test
    @Config(qualifiers = "h1600dp") // a tall phone: the list shows every livestream the API holds
    public void aMemberWhoJoinsStaysInTheMembersListWhenItLoads() throws Exception {
        UserSession member = GymsTestApi.signIn(standIn, "lena", "secret2");
        member.getProjectData().isLivestreamsAllowed = true;
        String coach = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"coach.uli\",\"password\":\"secret\",\"email\":\"uli@example.org\"}");
        // the class as the platform holds it once she has joined: she and another member
        QueuedJobs.send(standIn, "POST", "api/livestream", coach, "{\"title\":\"Noon Cycle\",\"status\":\"active\",\"is_child\":true,\"on_demand\":false,"
                + "\"project\":\"" + member.getAppPreferences().getProject() + "\",\"pusher_channels\":[\"presence-cycle\"],"
                + "\"members\":[{\"hr\":0,\"profile\":{\"_id\":\"" + member.getUserId() + "\",\"username\":\"lena\"}},{\"hr\":0,\"profile\":{\"_id\":\"pro::ben\",\"first_name\":\"Ben\"}}],"
                + "\"livestream_date\":\"" + DateFormats.formatDate(new Date(System.currentTimeMillis() + 3600_000L), false) + "\"}");
        // The same extras as the first test's intent: no target tab (-1) and the screen title.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivestreamsListActivity.class)
                .putExtra("EXTRA_TARGET_TAB", -1).putExtra("EXTRA_TITLE", "Livestreams");
        LivestreamsListActivity list = Robolectric.buildActivity(LivestreamsListActivity.class, open).setup().get();
        list.findViewById(R.id.livestreams).performClick();
        // waitFor hands back what find located, the title's text view, not its row.
        View row = waitFor(() -> find(list.findViewById(R.id.list), "Noon Cycle"));
        while (((View) row.getParent()).getId() != R.id.list) row = (View) row.getParent(); // its row
        // Climbing to the direct child of the list first makes this the join button of the same
        // row, not merely the first one in the list.
        row.findViewById(R.id.join).performClick();
        LivestreamDetailActivity detail = Robolectric.buildActivity(LivestreamDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // The details' leave button is tapped after joining, and the members list is then expected
        // to load.
        tap(detail, detail.findViewById(R.id.leave));
        View members = detail.findViewById(R.id.users_list);
        // Waiting for the other member's entry first ensures the members have loaded before the
        // signed-in member's own entry is checked.
        waitFor(() -> find(members, "Ben"));
        assertNotNull("her own entry is listed", find(members, "lena"));
    }

    /** The watched button of the on-demand stream's details, opened from its row in the list screen's on-demand tab. */
    private static TextView watchedButton(String title) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivestreamsListActivity.class)
                .putExtra("EXTRA_TARGET_TAB", -1).putExtra("EXTRA_TITLE", "Livestreams");
        LivestreamsListActivity list = Robolectric.buildActivity(LivestreamsListActivity.class, open).setup().get();
        list.findViewById(R.id.on_demand).performClick();
        View rows = list.findViewById(R.id.list);
        waitFor(() -> find(rows, title));
        rows.findViewById(R.id.preview).performClick();
        // The button with id leave is the one whose text toggles between Mark as watched and Mark
        // as not watched on the on-demand details.
        return Robolectric.buildActivity(LivestreamDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get().findViewById(R.id.leave);
    }
}
