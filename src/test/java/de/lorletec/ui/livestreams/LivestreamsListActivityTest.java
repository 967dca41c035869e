/*
 * Drives the livestreams list screen under Robolectric against one ApiStandIn shared by the whole
 * class. Each test seeds livestreams or project settings through QueuedJobs or GymsTestApi, opens
 * LivestreamsListActivity by an explicit intent and selects a tab. The filter tests click the
 * search button and build LivestreamsFilterActivity from the intent the list started for a result.
 * They set its type, duration and name, apply, and feed the filter's result code and intent back
 * through receiveResult. titles reads the adapter's items, and parcelled copies an intent the way
 * the system delivers it.
 */
package de.lorletec.ui.livestreams;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.session.UserSession;
import app.ui.DateFormats;
import de.mcshape.R;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.livestreams.adapters.LivestreamsListAdapter;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;


/**
 * The livestreams screen of a member whose studio allows livestreams lists the streams the API holds for today; its
 * search filter, confirmed for programs, leaves the programs tab; a signed-in member's filter, for programs or on
 * demand, narrows the recordings by their duration and name.
 */
@RunWith(RobolectricTestRunner.class)
public class LivestreamsListActivityTest {
    /**
     * Started before any test and closed after all of them, so each test's posts and the screen's
     * requests reach the same instance.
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
    public void listsTodaysLivestreams() throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"lea\",\"password\":\"secret\",\"email\":\"lea@example.org\"}");
        // Dated now and active, so it belongs to today's livestreams on the livestreams tab.
        QueuedJobs.send(standIn, "POST", "api/livestream", token, "{\"_id\":\"ls::yoga\",\"title\":\"Morning Yoga\",\"status\":\"active\",\"is_child\":true,\"on_demand\":false,"
                + "\"livestream_date\":\"" + DateFormats.formatDate(new Date(), false) + "\"}");
        // Same day and type as the yoga class, differing only in its cancelled status, so its
        // absence shows the status filters it out.
        QueuedJobs.send(standIn, "POST", "api/livestream", token, "{\"_id\":\"ls::gone\",\"title\":\"Cancelled Spin\",\"status\":\"cancelled\",\"is_child\":true,\"on_demand\":false,"
                + "\"livestream_date\":\"" + DateFormats.formatDate(new Date(), false) + "\"}");
        ((UserSession) QueuedJobs.appField("preferences")).getProjectData().isLivestreamsAllowed = true;

        // as LivestreamsListActivity.start(activity, null, null, -1, title) opens it: no list given, so it loads
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivestreamsListActivity.class)
                .putExtra("EXTRA_TARGET_TAB", -1).putExtra("EXTRA_TITLE", "Livestreams");
        LivestreamsListActivity activity = Robolectric.buildActivity(LivestreamsListActivity.class, open).setup().get();
        // The livestreams tab is selected explicitly; rows appear only after the list loads, hence
        // the waits.
        activity.findViewById(R.id.livestreams).performClick();

        View list = activity.findViewById(R.id.list);
        waitFor(() -> find(list, "Morning Yoga")); // today's livestream is listed
        // Checked after the yoga row has appeared, so a null here means the loaded list left it
        // out, not that loading is unfinished.
        assertNull("a cancelled one is not", find(list, "Cancelled Spin"));
    }

    @Test
    public void signedInMembersRecordingsNarrowedByTheFiltersDurationAndName() throws Exception {
        // Turns livestreams on in the app project's settings, so this test sets no flag on the
        // session.
        GymsTestApi.post(standIn, "api", "{\"_id\":\"" + AuthService.APP_PROJECT + "\",\"settings\":{\"enableLivestream\":true}}"); // the app's project streams
        for (String title : new String[]{"Replay of 20 min", "Replay of 90 min", "Stretch of 20 min"}) {
            // The digits of the title give its length, e.g. "Replay of 90 min" becomes "90", so 90
            // minutes and 5400 seconds are posted below.
            int minutes = Integer.parseInt(title.replaceAll("\\D", ""));
            GymsTestApi.post(standIn, "api/livestream", "{\"title\":\"" + title + "\",\"status\":\"active\",\"is_child\":true,\"on_demand\":true,\"duration\":"
                    + minutes * 60 + ",\"on_demand_video\":{\"duration\":" + minutes * 60 + "},\"livestream_date\":\"" + DateFormats.formatDate(new Date(), false) + "\"}");
        }
        // Signed in after the seeding, so the list below is built for this member.
        GymsTestApi.signIn(standIn, "lou", "secret2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivestreamsListActivity.class)
                .putExtra("EXTRA_TARGET_TAB", -1).putExtra("EXTRA_TITLE", "Livestreams");
        LivestreamsListActivity activity = Robolectric.buildActivity(LivestreamsListActivity.class, open).setup().get();
        activity.findViewById(R.id.on_demand).performClick();
        // The 90-minute replay, which the filters below drop, confirms the unfiltered recordings
        // have loaded.
        waitFor(() -> find(activity.findViewById(R.id.list), "Replay of 90 min"));

        activity.findViewById(R.id.search_button).performClick();
        // The filter is started for a result, so it is taken from the started-for-result record to
        // keep the request intent for receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        LivestreamsFilterActivity filter = Robolectric.buildActivity(LivestreamsFilterActivity.class, opened.intent).setup().get();
        ((Spinner) filter.findViewById(R.id.type)).setSelection(2); // programs, the recordings
        ((Spinner) filter.findViewById(R.id.max_time)).setSelection(3); // up to 30 min
        ((EditText) filter.findViewById(R.id.name)).setText("REPLAY");
        // Expected to finish the filter with its result code and intent, which receiveResult then
        // hands back to the list.
        filter.findViewById(R.id.apply).performClick();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only the 20-minute replay passes, because the 90-minute one exceeds 30 minutes and the
        // stretch fails the name; "REPLAY" matching "Replay" shows the name test ignores case.
        waitFor(() -> titles(activity.findViewById(R.id.list)).equals(List.of("Replay of 20 min")));

        activity.findViewById(R.id.search_button).performClick(); // the filter for the type On demand, with no name
        opened = shadowOf(activity).getNextStartedActivityForResult();
        // This time the intent goes through a parcel, as the system would deliver it, so the
        // filter receives a copy of the list's current filter.
        filter = Robolectric.buildActivity(LivestreamsFilterActivity.class, parcelled(opened.intent)).setup().get();
        ((Spinner) filter.findViewById(R.id.type)).setSelection(1);
        ((EditText) filter.findViewById(R.id.name)).setText("");
        filter.findViewById(R.id.apply).performClick();
        shadowOf(activity).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The 90-minute replay stays out although only type and name were set here, so the
        // 30-minute limit from the first pick travelled in the intent; the empty name lets the
        // stretch back in.
        waitFor(() -> titles(activity.findViewById(R.id.list)).equals(List.of("Replay of 20 min", "Stretch of 20 min")));
    }

    @Test
    public void theFilterPickedForProgramsLeavesTheProgramsTab() throws Exception {
        ((UserSession) QueuedJobs.appField("preferences")).getProjectData().isLivestreamsAllowed = true;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivestreamsListActivity.class)
                .putExtra("EXTRA_TARGET_TAB", -1).putExtra("EXTRA_TITLE", "Livestreams");
        // No tab is clicked, so the screen starts on its default tab.
        LivestreamsListActivity activity = Robolectric.buildActivity(LivestreamsListActivity.class, open).setup().get();

        activity.findViewById(R.id.search_button).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        LivestreamsFilterActivity filter = Robolectric.buildActivity(LivestreamsFilterActivity.class, opened.intent).setup().get();
        ((Spinner) filter.findViewById(R.id.type)).setSelection(2);
        // The apply button is labelled with the confirm string, which is asserted before the
        // click.
        TextView confirm = filter.findViewById(R.id.apply);
        assertEquals(filter.getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();
        // Applying must finish the filter at once, before any result reaches the list.
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Runs the tasks queued on the main looper, so the tab switch triggered by the result has
        // happened before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing programs in the filter leaves the on-demand view shown and the livestreams view
        // hidden.
        assertTrue(activity.findViewById(R.id.on_demand).isShown());
        assertTrue(!activity.findViewById(R.id.livestreams).isShown());
    }

    /** The intent as the started screen gets it from the system: through a parcel, its filter a copy of the list's. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writing leaves the read position at the end, so it is reset to 0 before the intent is
        // read back.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled once the copy exists, since the copy no longer reads from it.
        parcel.recycle();
        return copy;
    }

    /** The titles of the streams the list holds. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items rather than the rows on screen, so items scrolled out of view
        // still count and the order is the adapter's.
        for (Livestream stream : ((LivestreamsListAdapter) list.getAdapter()).getItems()) titles.add(stream.title);
        return titles;
    }
}
