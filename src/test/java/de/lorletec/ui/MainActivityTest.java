package de.lorletec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.dialog.CookieSettingsFragment;
import nm.SearchFragment;
import app.login.LoginCallback;
import de.lorletec.core.jobs.auth.LoginJob;
import de.lorletec.ui.intro.IntroActivity;
import de.mcshape.R;
import de.mcshape.standin.ApiStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.ui.home.HomeFragment;
import jobqueue.JobQueue;

/** A member signed in through the app's login job: the intro leads to the main screen, which shows home and switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static ApiStandIn standIn;

    @BeforeClass
    public static void startApi() throws IOException {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopApi() {
        standIn.close();
    }

    @Test
    public void signedInMemberGetsHomeAndSwitchesTabs() throws Exception {
        MainActivity main = openMainScreen("anna");
        // home waits for the member's decision on cookies
        assertNull(shown(main));
        CookieSettingsFragment cookies = (CookieSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment");
        cookies.getDialog().findViewById(R.id.allow).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.icon2).performClick();
        idle();
        assertTrue(shown(main) instanceof SearchFragment);
        main.findViewById(R.id.icon1).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aKeptCookieDecisionOpensHomeAtOnce() throws Exception {
        MainActivity first = openMainScreen("ben");
        ((CookieSettingsFragment) first.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"))
                .getDialog().findViewById(R.id.dont_allow).performClick();
        idle();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("CookiesSettingsFragment"));
        assertTrue(shown(again) instanceof HomeFragment);
    }

    /** Signs the member in, then starts the app at its intro, which leads a signed-in member on to the main screen. */
    private static MainActivity openMainScreen(String user) throws Exception {
        Robolectric.buildActivity(IntroActivity.class).setup(); // first start: the intro shows its buttons
        LoginCallback login = signIn(user, "secret1");
        assertTrue(String.valueOf(login.detail), login.isSuccess());
        // a phone creates the intro, which sends the member on and finishes
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).create().get();
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
    }

    /** The member's account is at the platform; the app signs in through its login job on the graph's queue and hears the result on the bus. */
    static LoginCallback signIn(String user, String password) throws Exception {
        String token = send("POST", "auth/register", null, "{\"username\":\"" + user + "\",\"password\":\"" + password + "\",\"email\":\"" + user + "@example.org\"}");
        send("PUT", "api/global-app-settings", token, "{\"is_video_muted\":false}");
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            Field queue = BaseLorleTecApp.class.getDeclaredField("jobManager");
            queue.setAccessible(true);
            ((JobQueue) queue.get(RuntimeEnvironment.getApplication()))
                    .addJob(LoginJob.createParams("sign-in").setMail(user).setPassword(password).build());
            LoginCallback login = results.seen.poll(20, TimeUnit.SECONDS);
            assertNotNull("no login result on the bus", login);
            return login;
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    /** Puts data at the platform as its own clients do; answers the token a registration hands out. */
    static String send(String method, String path, String token, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(standIn.baseUrl() + path)
                .method(method, RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) request.header("x-access-token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            assertTrue(body, response.isSuccessful());
            JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
            return data.isJsonObject() && data.getAsJsonObject().has("token") ? data.getAsJsonObject().get("token").getAsString() : null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Results {
        final BlockingQueue<LoginCallback> seen = new LinkedBlockingQueue<>();

        @Subscribe
        public void onLogin(LoginCallback r) {
            seen.add(r);
        }
    }
}
