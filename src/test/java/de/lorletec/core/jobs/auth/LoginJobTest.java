package de.lorletec.core.jobs.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actions.AuthAction;
import app.login.LoginCallback;
import app.session.UserSession;
import de.lorletec.BaseLorleTecApp;
import de.mcshape.standin.ApiStandIn;
import jobqueue.JobQueue;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The login job as the sign-in form queues it, against the API stand-in: the session then holds token and user. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static ApiStandIn standIn;
    private final BlockingQueue<LoginCallback> results = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    @Subscribe
    public void onLogin(LoginCallback result) {
        results.add(result);
    }

    @Test
    public void memberLogsInAndTheSessionHoldsTokenAndUser() throws Exception {
        JsonObject registered = send("POST", "auth/register", null, "{\"username\":\"carla.s\",\"password\":\"secret3\"}");
        send("PUT", "api/global-app-settings", registered.get("token").getAsString(), "{\"is_video_muted\":false}");

        // as AuthNavigator.submitAuthData builds it from the login form
        LoginCallback result = runQueued(LoginJob.createParams("login-form").setMail("carla.s").setPassword("secret3").setToken(null).build());

        assertTrue(String.valueOf(result.detail), result.succeededFor("login-form"));
        assertEquals(AuthAction.Login, result.callbackHelper);
        UserSession session = (UserSession) graph("preferences");
        assertEquals(result.value.token, session.getAppPreferences().getAccessToken());
        // the session keys the member by the profile; the account's user id is its owner
        assertEquals(registered.get("profileId").getAsString(), session.getUserId());
        assertEquals(registered.get("userId").getAsString(), session.getUserProfile().ownerUserId);
        assertEquals("carla.s", session.getUserProfile().username);
    }

    private LoginCallback runQueued(LoginJob job) throws Exception {
        EventBus.getDefault().register(this);
        try {
            ((JobQueue) graph("jobManager")).addJob(job);
            LoginCallback result = results.poll(20, TimeUnit.SECONDS);
            assertNotNull("no result on the bus", result);
            return result;
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** What the app's graph injected into the Application under that field name. */
    private static Object graph(String field) throws Exception {
        Field f = BaseLorleTecApp.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(RuntimeEnvironment.getApplication());
    }

    /** Sends to the stand-in as a client would; answers the "data" of the envelope. */
    private static JsonObject send(String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(standIn.baseUrl() + path)
                .method(method, RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) request.header("x-access-token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
