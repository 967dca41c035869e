package de.lorletec.core.jobs.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import actions.AuthAction;
import app.login.LoginCallback;
import app.session.UserSession;
import de.lorletec.core.jobs.QueuedJobs;
import de.lorletec.ui.gyms.GymsTestApi;
import de.mcshape.standin.ApiStandIn;

/** The login job as the sign-in form queues it, against the API stand-in: the session then holds token, user and the project of the member's country. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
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
    public void memberLogsInAndTheSessionHoldsTokenAndUser() throws Exception {
        GymsTestApi.register(standIn, "carla.s", "secret3", "{}");

        // as AuthNavigator.submitAuthData builds it from the login form
        LoginCallback result = (LoginCallback) QueuedJobs.run(LoginJob.createParams("login-form").setMail("carla.s").setPassword("secret3").setToken(null).build(), "login-form");

        assertTrue(String.valueOf(result.detail), result.succeededFor("login-form"));
        assertEquals(AuthAction.Login, result.action);
        UserSession session = (UserSession) QueuedJobs.appField("preferences");
        assertEquals(result.value.token, session.getAppPreferences().getAccessToken());
        // the session keys the member by the profile; the account's user id is its owner
        JSONObject profile = GymsTestApi.profile(standIn, "carla.s");
        assertEquals(profile.getString("_id"), session.getUserId());
        assertEquals(profile.getString("user"), session.getUserProfile().ownerUserId);
        assertEquals("carla.s", session.getUserProfile().username);
    }

    @Test
    public void memberWhoseCountryIsHeldGetsItsProjectAtSignIn() throws Exception {
        GymsTestApi.post(standIn, "api/country", "{\"code\":\"at\",\"name\":\"Austria\",\"country_project\":\"prj::austria\"}");
        GymsTestApi.register(standIn, "vroni", "secret5", "{\"is_over_16\":true,\"country\":\"at\"}");

        assertEquals("prj::austria", GymsTestApi.signIn(standIn, "vroni", "secret5").getAppPreferences().getProject());
    }

    /** A member whose studio names its sub-project but no project signs in, and the session takes that studio. */
    @Test
    public void memberWhoseStudioNamesNoProjectSignsIn() throws Exception {
        GymsTestApi.post(standIn, "api/subproject", "{\"_id\":\"sp::solo\"}");
        GymsTestApi.post(standIn, "api/poi", "{\"_id\":\"poi::solo\",\"title\":\"Solo Gym\",\"sub_project\":\"sp::solo\"}");
        GymsTestApi.register(standIn, "sol.m", "secret6", "{\"is_over_16\":true,\"poi\":\"poi::solo\"}");

        LoginCallback result = (LoginCallback) QueuedJobs.run(LoginJob.createParams("solo-form").setMail("sol.m").setPassword("secret6").setToken(null).build(), "solo-form");

        assertTrue(String.valueOf(result.detail), result.succeededFor("solo-form"));
        assertEquals("poi::solo", ((UserSession) QueuedJobs.appField("preferences")).getSettings().studioId);
    }
}
