/*
 * Signs a member in, opens the profile settings screen, scrolls its list to the last row and taps
 * the row showing the logout label, then checks that the sign-in screen was started and that the
 * session holds no login, no token and an empty profile.
 */
package de.lorletec.core.jobs.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.ui.auth.RegisterActivity;
import de.lorletec.ui.gyms.GymsTestApi;
import app.session.UserSession;
import de.lorletec.ui.profile.edit.EditProfileActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;

/** The logout of the profile settings (BaseBindingActivity.logout runs LogoutJob): the session ends and the sign-in screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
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
    public void memberLogsOutFromTheSettingsAndSeesTheSignInScreen() throws Exception {
        UserSession session = GymsTestApi.signIn(standIn, "dora", "secret");
        assertTrue(session.getAppPreferences().isLoggedIn());

        EditProfileActivity settings = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity removes each start it returns, so this drains the starts left by
        // sign-in and setup; the wait below then sees only the start the logout causes.
        while (app.getNextStartedActivity() != null) { }
        RecyclerView list = settings.findViewById(R.id.main_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling only requests a layout; idling the main looper lets the RecyclerView lay out
        // and bind the last rows, so logoutRow can find them among its children.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GymsTestApi.tap(settings, logoutRow(list)); // a finger on the row's label

        // The screen opens only after the queued logout job ran, so the start is polled for
        // through waitFor rather than read once.
        assertEquals(RegisterActivity.class.getName(), GymsTestApi.waitFor(app::getNextStartedActivity).getComponent().getClassName());
        assertFalse(session.getAppPreferences().isLoggedIn());
        assertNull(session.getAppPreferences().getAccessToken());
        assertTrue(session.getUserProfile().isEmpty());
    }

    /** The settings list's row that reads "logout". */
    private static View logoutRow(RecyclerView list) {
        String label = list.getContext().getString(R.string.logout);
        // Only children that are currently laid out are searched, which is why the list was
        // scrolled to its end and idled before this is called.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return row;
        }
        throw new AssertionError("no logout row in the settings list");
    }
}
