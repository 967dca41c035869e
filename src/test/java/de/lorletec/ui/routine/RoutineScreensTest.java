/*
 * Opens RoutineCategoryDetailActivity and RoutinePostDetailActivity under Robolectric against one
 * ApiStandIn shared by both tests. Each test first calls memberRunsStrongBack, which signs a
 * member in and posts a routine profile, a routine and a reminder. One test starts the category
 * screen from a fragment with a RoutineProfile built in code. The other passes parsed push
 * payloads to NotificationHelper.handleIntent and builds whichever activity that starts. Each
 * waits for "Strong back" or "Cat stretch" to show and checks that the screen is not finishing.
 */
package de.lorletec.ui.routine;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.notification.NotificationData;
import app.notification2.NotificationHelper;
import de.lorletec.api.modelnoproguard.routine.RoutineCategory;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** A member's routine category and a routine of it, opened from the app and from their push notifications. */
@RunWith(RobolectricTestRunner.class)
public class RoutineScreensTest {
    /**
     * Shared by every test in the class: set in startStandIn and closed in stopStandIn.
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
    public void categoryOpensWithTheMembersRunAndItsRoutines() throws Exception {
        memberRunsStrongBack("rita");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment list = new Fragment();
        // start is called with this fragment. commitNow attaches the empty fragment to the host
        // straight away, and the intent start issues is read from the host's shadow.
        host.getSupportFragmentManager().beginTransaction().add(list, "routines").commitNow();
        // The run repeats the ids, status and category title posted in memberRunsStrongBack.
        RoutineProfile run = new RoutineProfile();
        run.id = "rpr::1";
        run.routine_category = "rcat::1";
        run.status = "active";
        run.category = new RoutineCategory();
        run.category.id = "rcat::1";
        run.category.title = "Strong back";

        RoutineCategoryDetailActivity.start(list, run);
        RoutineCategoryDetailActivity category = Robolectric.buildActivity(RoutineCategoryDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // "Cat stretch" appears in posts_list only once the category's routines have loaded from
        // the server.
        waitFor(() -> find(category.findViewById(R.id.posts_list), "Cat stretch"));
        assertFalse(category.isFinishing());
    }

    @Test
    public void categoryAndRoutineOpenFromTheirNotifications() throws Exception {
        memberRunsStrongBack("ruth");
        Activity tapped = Robolectric.buildActivity(Activity.class).setup().get();

        // A push of kind routine_open_category targets the category id, and handleIntent is given
        // the parsed notification's target intent.
        NotificationHelper.handleIntent(tapped, push("routine_open_category", "rcat::1", "Keep your back strong").getTarget());
        Intent opened = shadowOf(tapped).getNextStartedActivity();
        // Checks which screen the push opened by the class name of the started component.
        assertEquals(RoutineCategoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        RoutineCategoryDetailActivity category = Robolectric.buildActivity(RoutineCategoryDetailActivity.class, opened).setup().get();
        waitFor(() -> find(category.findViewById(R.id.toolbar_title), "Strong back"));
        assertFalse(category.isFinishing());

        // This push targets the reminder id rem::1, not the routine, yet the routine screen must
        // show the routine's title.
        NotificationHelper.handleIntent(tapped, push("routine", "rem::1", "Time for your stretch").getTarget());
        // getNextStartedActivity takes started intents one at a time, so this returns the intent
        // from the second push.
        opened = shadowOf(tapped).getNextStartedActivity();
        assertEquals(RoutinePostDetailActivity.class.getName(), opened.getComponent().getClassName());
        RoutinePostDetailActivity routine = Robolectric.buildActivity(RoutinePostDetailActivity.class, opened).setup().get();
        waitFor(() -> find(routine.findViewById(R.id.title), "Cat stretch"));
        assertFalse(routine.isFinishing());
    }

    /** A push of the routine kinds, as the messaging service parses it. */
    private static NotificationData push(String category, String target, String subject) {
        // The keys are the ones NotificationData.parse reads, and the push kind is passed
        // separately as its category.
        Map<String, String> payload = new HashMap<>();
        payload.put("notification_subject", subject);
        payload.put("topic_target_id", target);
        return NotificationData.parse(payload, category);
    }

    /** The member (signed in) runs the "Strong back" category since yesterday; today's reminder is for its first routine. */
    private static void memberRunsStrongBack(String member) throws Exception {
        GymsTestApi.signIn(standIn, member, "secret");
        // A fixed past timestamp for the schedule's day 1 entry, which is marked done.
        String yesterday = "2020-01-01T08:00:00.000Z";
        GymsTestApi.post(standIn, "api/routineprofile", "{\"_id\":\"rpr::1\",\"routine_category\":\"rcat::1\",\"status\":\"active\",\"progress\":50,"
                + "\"category\":{\"_id\":\"rcat::1\",\"title\":\"Strong back\",\"duration\":4},"
                + "\"schedule\":[{\"routine\":\"rtn::1\",\"day\":1,\"date\":\"" + yesterday + "\",\"is_done\":true}]}");
        GymsTestApi.post(standIn, "api/routine/all", "{\"_id\":\"rtn::1\",\"title\":\"Cat stretch\",\"routine_category\":\"rcat::1\"}");
        // The reminder is for day 1, points at rtn::1, and carries that routine inline under
        // references.
        GymsTestApi.post(standIn, "api/routinereminds", "{\"_id\":\"rem::1\",\"day\":1,\"routine\":\"rtn::1\","
                + "\"references\":{\"routine\":{\"_id\":\"rtn::1\",\"title\":\"Cat stretch\",\"desc\":\"Round your back slowly.\"}}}");
    }
}
