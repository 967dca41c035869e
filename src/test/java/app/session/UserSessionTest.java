/*
 * Checks the signed-in member's session against an ApiStandIn that is started once for the class
 * and that the app is pointed at. One test registers and signs in a member, then reads the profile
 * back through a fresh UserSession built on the application. The other revokes the token on the
 * server, runs ProjectSettingsJob and expects an error cause, a logged-out session and an empty
 * stored profile.
 */
package app.session;

import static de.lorletec.core.jobs.QueuedJobs.run;
import static de.lorletec.core.jobs.QueuedJobs.send;
import static de.lorletec.ui.gyms.GymsTestApi.register;
import static de.lorletec.ui.gyms.GymsTestApi.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.PermissionCheck;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.project.ProjectSettingsJob;
import de.mcshape.standin.ApiStandIn;

/** The signed-in member's session: stored by the sign-in job, read back by a new session, ended by a 401. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    /**
     * Shared by both tests, so members registered in one stay on the server for the other; each
     * test uses a distinct name.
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
    public void signedInProfileIsReadBackByANewSession() throws Exception {
        register(standIn, "ben", "secret", "{\"first_name\":\"Ben\"}");
        assertTrue(signIn(standIn, "ben", "secret").getAppPreferences().isLoggedIn());

        UserProfile stored = new UserSession(RuntimeEnvironment.getApplication()).getUserProfile();

        assertFalse(stored.isEmpty());
        assertEquals("ben@example.org", stored.email);
        assertEquals("Ben", stored.firstName);
    }

    @Test
    public void revokedTokenGivesTheErrorResultAndLogsOut() throws Exception {
        UserSession session = signIn(standIn, "cleo", "secret");
        // the server no longer knows the token the app holds
        send(standIn, "POST", "auth/refresh-token", session.getAppPreferences().getAccessToken(), "{}");

        PermissionCheck<?> evt = run(ProjectSettingsJob.newParams("screen-2").setProjectIds("prj::studio", null).build(), "screen-2");

        assertTrue(evt.hasCause());
        assertFalse(session.getAppPreferences().isLoggedIn());
        // A new session reads only what was stored, so an empty profile shows that logging out
        // cleared the stored data and not just this object.
        assertTrue(new UserSession(RuntimeEnvironment.getApplication()).getUserProfile().isEmpty());
    }
}
