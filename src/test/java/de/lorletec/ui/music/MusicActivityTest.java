package de.lorletec.ui.music;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.lorletec.music.ui.MusicService;
import de.mcshape.R;
import de.lorletec.core.jobs.QueuedJobs;
import de.mcshape.standin.ApiStandIn;

/**
 * The music screen, bound to the app's music service as a media browser, lists the playlists the API holds and opens
 * one to its songs. (Playing goes through the session's transport controls, which Robolectric's MediaController fakes.)
 */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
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
    public void listsPlaylistsAndOpensOneToItsSongs() throws Exception {
        String token = post("auth/register", null, "{\"username\":\"mia\",\"password\":\"secret\",\"email\":\"mia@example.org\"}");
        post("api/musicplaylist", token, "{\"_id\":\"pl::run\",\"title\":\"Running\",\"music_cnt\":2,\"music\":["
                + "{\"_id\":\"song::a\",\"title\":\"Warm up\",\"duration\":185},{\"_id\":\"song::b\",\"title\":\"Sprint\"}]}");

        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();

        View content = activity.findViewById(R.id.content);
        waitFor(() -> find(content, "Running"), "the playlist").performClick();
        assertNotNull(waitFor(() -> find(content, "Sprint"), "the songs of the playlist"));
        assertNotNull(find(content, "Warm up"));
    }

    /** Runs the main looper (letting the IO threads work) until the value shows, at most 10 s. */
    private static <T> T waitFor(Supplier<T> value, String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + what);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sends JSON to the stand-in as a client would; answers the token of a registration. */
    private static String post(String path, String token, String json) throws Exception {
        return QueuedJobs.send(standIn, "POST", path, token, json);
    }
}
