package de.lorletec.ui.music;

import static de.lorletec.ui.gyms.GymsTestApi.find;
import static de.lorletec.ui.gyms.GymsTestApi.tap;
import static de.lorletec.ui.gyms.GymsTestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.media.MediaBrowserServiceCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import de.lorletec.music.ui.MusicService;
import de.lorletec.music.utils.MusicServiceConnection;
import de.mcshape.R;
import de.lorletec.core.jobs.QueuedJobs;
import de.mcshape.standin.ApiStandIn;

/**
 * The music screen, bound to the app's music service as a media browser, lists the playlists the API holds and opens
 * one to its songs; its playback bar shows the song the session plays and sends what its buttons name. (Robolectric's
 * MediaController neither reaches the session nor hears it: the test plays the session's side and records the commands.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicActivityTest.RecordingTransportControls.class)
public class MusicActivityTest {
    private static ApiStandIn standIn;
    private static MusicService session;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ApiStandIn.start().pointAppHere();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.close();
    }

    /** Each test is a fresh start of the app: its music connection (one per process) is made anew. */
    @Before
    public void forgetMusicConnection() throws ReflectiveOperationException {
        Field instance = MusicServiceConnection.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void listsPlaylistsAndOpensOneToItsSongs() throws Exception {
        MusicActivity activity = openWithRunningPlaylist("mia");

        View content = activity.findViewById(R.id.content);
        tap(activity, waitFor(() -> find(content, "Running")));
        waitFor(() -> find(content, "Sprint"));
        assertNotNull(find(content, "Warm up"));
    }

    @Test
    public void playbackBarPausesSkipsAndPlaysAsItsButtonsSay() throws Exception {
        RecordingTransportControls.sent.clear();
        MusicActivity activity = openWithRunningPlaylist("max");
        waitFor(() -> find(activity.findViewById(R.id.content), "Running"));
        // the session plays the first song (its title reaches the platform controller, which Robolectric fakes)
        MediaController controller = sessionController();
        MediaMetadataCompat song = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "song::a")
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Warm up").build();
        shadowOf(controller).setMetadata((MediaMetadata) song.getMediaMetadata());
        shadowOf(controller).executeOnMetadataChanged((MediaMetadata) song.getMediaMetadata());
        playbackState(PlaybackStateCompat.STATE_PLAYING);
        View bar = activity.findViewById(R.id.playback);
        waitFor(bar::isShown);
        assertNotNull(find(bar, "Warm up"));

        bar.findViewById(R.id.play).performClick();
        bar.findViewById(R.id.next).performClick();
        bar.findViewById(R.id.prev).performClick();
        playbackState(PlaybackStateCompat.STATE_PAUSED);
        bar.findViewById(R.id.play).performClick();

        assertEquals(List.of("pause", "skipToNext", "skipToPrevious", "play"), RecordingTransportControls.sent);
    }

    /** A member with the API's "Running" playlist (two songs) opens the music screen, bound to the app's music service. */
    private static MusicActivity openWithRunningPlaylist(String user) throws Exception {
        String token = QueuedJobs.send(standIn, "POST", "auth/register", null, "{\"username\":\"" + user + "\",\"password\":\"secret\",\"email\":\"" + user + "@example.org\"}");
        QueuedJobs.send(standIn, "POST", "api/musicplaylist", token, "{\"_id\":\"pl::run\",\"title\":\"Running\",\"music_cnt\":2,\"music\":["
                + "{\"_id\":\"song::a\",\"title\":\"Warm up\",\"duration\":185},{\"_id\":\"song::b\",\"title\":\"Sprint\"}]}");

        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        session = service;
        return Robolectric.buildActivity(MusicActivity.class).setup().get();
    }

    /** The platform controller the app's music connection made for the service's session. */
    private static MediaController sessionController() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        MusicServiceConnection connection = MusicServiceConnection.Companion.getInstance(app, new ComponentName(app, MusicService.class));
        Field field = MusicServiceConnection.class.getDeclaredField("mediaController");
        field.setAccessible(true);
        return (MediaController) ((MediaControllerCompat) field.get(connection)).getMediaController();
    }

    /** The service's session plays or pauses, able to skip both ways; its controllers hear it from the session. */
    private static void playbackState(int state) throws ReflectiveOperationException {
        Field field = MusicService.class.getDeclaredField("mediaSession");
        field.setAccessible(true);
        ((MediaSessionCompat) field.get(session)).setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, 0, 1f).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sends to the session through its transport controls. */
    @Implements(MediaController.TransportControls.class)
    public static class RecordingTransportControls {
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected void play() {
            sent.add("play");
        }

        @Implementation
        protected void pause() {
            sent.add("pause");
        }

        @Implementation
        protected void skipToNext() {
            sent.add("skipToNext");
        }

        @Implementation
        protected void skipToPrevious() {
            sent.add("skipToPrevious");
        }
    }
}
