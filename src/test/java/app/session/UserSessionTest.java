package app.session;

import static de.lorletec.core.jobs.QueuedJobs.appField;
import static de.lorletec.core.jobs.QueuedJobs.run;
import static de.lorletec.core.jobs.QueuedJobs.send;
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
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.core.jobs.project.ProjectSettingsJob;
import de.mcshape.standin.ApiStandIn;

/** The signed-in member's session: stored by the sign-in job, read back by a new session, ended by a 401. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    /** Registers the member on the stand-in and signs in with the app's login job; answers the graph's session. */
    private static UserSession signIn(String name) throws Exception {
        String token = send(standIn, "POST", "auth/register", null, "{\"username\":\"" + name + "\",\"password\":\"secret\",\"email\":\"" + name + "@example.org\",\"first_name\":\"Ben\"}");
        send(standIn, "PUT", "api/global-app-settings", token, "{\"is_video_muted\":false}");
        PermissionCheck<?> login = run(LoginJob.createParams("login-" + name).setMail(name).setPassword("secret").build(), "login-" + name);
        assertTrue(String.valueOf(login.detail), login.hasNoCause());
        return (UserSession) appField("preferences");
    }

    @Test
    public void signedInProfileIsReadBackByANewSession() throws Exception {
        assertTrue(signIn("ben").getAppPreferences().isLoggedIn());

        UserProfile stored = new UserSession(RuntimeEnvironment.getApplication()).getUserProfile();

        assertFalse(stored.isEmpty());
        assertEquals("ben@example.org", stored.email);
        assertEquals("Ben", stored.firstName);
    }

    @Test
    public void revokedTokenGivesTheErrorResultAndLogsOut() throws Exception {
        UserSession session = signIn("cleo");
        // the server no longer knows the token the app holds
        send(standIn, "POST", "auth/refresh-token", session.getAppPreferences().getAccessToken(), "{}");

        PermissionCheck<?> evt = run(ProjectSettingsJob.newParams("screen-2").setProjectIds("prj::studio", null).build(), "screen-2");

        assertTrue(evt.hasCause());
        assertFalse(session.getAppPreferences().isLoggedIn());
        assertTrue(new UserSession(RuntimeEnvironment.getApplication()).getUserProfile().isEmpty());
    }
}
