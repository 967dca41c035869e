package de.lorletec.ui.notifications;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/**
 * A signed-in member opens the notifications screen: it loads and shows the notifications the API holds for them,
 * and a tap on one opens what it tells of.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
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
    public void showsTheMembersNotifications() throws Exception {
        String userId = GymsTestApi.signIn(standIn, "lena", "secret").getUserId();
        String tom = GymsTestApi.register(standIn, "coach.tom", "secret", "{}");
        QueuedJobs.send(standIn, "POST", "api/profile/" + GymsTestApi.profile(standIn, "coach.tom").getString("_id") + "/status", tom,
                "{\"created\":\"2026-12-01T09:00:00.000Z\",\"body_str\":\"Leg day with @lena\",\"relations\":{\"profiles\":[\"" + userId + "\"]}}"); // his post mentions her

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationsActivity.start(home);
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        View content = screen.findViewById(android.R.id.content);
        View mention = waitFor(() -> find(content, "coach.tom mentioned you"));
        assertNotNull(find(content, "Leg day with @lena"));
        // no load failed on the way (an error would show as a toast)
        assertNull(ShadowToast.getTextOfLatestToast());

        // tapping the row opens the post the member was mentioned in
        while (mention.getId() != R.id.root) mention = (View) mention.getParent();
        mention.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WOYMDetailActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
