package app.video2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.s1_2;
import com.google.android.exoplayer2.t_2;
import com.google.android.exoplayer2.y_2;

import i7.t0_2;

import j7.c0_2;

import java.io.File;

import javax.inject.Inject;

import m3.e_2;

import okhttp3.d_2;

import t6.f0_2;
import t6.s_2;

import app.di.AndroidInjectionHelper;
import app.player.AudioFocusManager;
import app.ui.EmptyUtils;

/**
 * Methods that use player without a null check, such as setPlayWhenReady(), setVolume() and
 * isPaused(), require that release() has not run.
 */
public class VideoPlayer {
    @Inject
    okhttp3.OkHttpClient httpClient;

    public Uri uri;
    public String url;
    private boolean useDecoderExtensions;

    public com.google.android.exoplayer2.y_2 player;
    private com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory;
    private m3.c_2.a_2 cacheDataSourceFactory;
    private AudioFocusManager tracker;
    private s_2 mediaSource;

    public VideoPlayer(Context context, boolean useDecoderExtensions, int audioFocusStrategy) {
        init(context, useDecoderExtensions, audioFocusStrategy);
    }

    public VideoPlayer(Context context, boolean useDecoderExtensions) {
        this(context, useDecoderExtensions, 0);
    }

    /**
     * Runs from the constructor, so an override executes before the subclass's own field
     * initializers.
     */
    protected void init(Context context, boolean useDecoderExtensions, int audioFocusStrategy) {
        // Injection has to come first, because httpClient is read in the next statement.
        AndroidInjectionHelper.injectContext(this, context);

        // getExternalCacheDir() can return null; this then becomes the relative path "exoplayer".
        File cacheDir = new File(context.getExternalCacheDir(), "exoplayer");
         // 500 * 1024 * 1024 = 524,288,000 bytes, passed together with cacheDir.
         m3.a_2.a_3 exoHttpFactory = new m3.a_2.a_3(httpClient.x()
            .c(new okhttp3.c_2(cacheDir, 500 * 1024 * 1024))
            .b())
            .d(t0_2.g0(context, "de.mcshape"))
            .c(new d_2.a_2().a());
        // Must be set before createPlayer() below, which reads it to pick the factory.
        this.useDecoderExtensions = useDecoderExtensions;

        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new com.google.android.exoplayer2.upstream.b_2.a_2
                (context, exoHttpFactory);

        player = createPlayer(context);
        player.r(2);
        // Only decoder extensions plus a non-zero strategy create a tracker. The two-argument
        // constructor passes 0, so it never gets one.
        if (this.useDecoderExtensions && audioFocusStrategy != 0) {
            tracker = new AudioFocusManager(context, audioFocusStrategy);
        }
    }

    protected y_2 createPlayer(Context context) {
        t_2 factory;
        if (useDecoderExtensions) {
            factory = new e_2(context);
        } else {
            factory = new m3.d_2(context);
        }
        factory.j(1);
        return new y_2.b_2(context, factory)
                .h();
    }

    public void play(String url) {
        playUrl(url, true);
    }

    public boolean isPaused() {
        return !player.n();
    }

    public void playUrl(String url, boolean play) {
        // A released player or an empty URL is ignored.
        if (player == null || EmptyUtils.isEmpty(url)) return;
        try {
            this.url = url;
            // Only URLs starting with "rtmp" use the lazily created factory from
            // getCacheFactory(); all others use dataSourceFactory.
            if (url.startsWith("rtmp")) {
                prepareSource(Uri.parse(url), play, getCacheFactory());
            } else {
                prepareSource(Uri.parse(url), play, dataSourceFactory);
            }
        } catch (Exception ex) {
            // Any failure releases the player, so later playUrl() calls return early.
            release();
        }
    }

    private void prepareSource(Uri uri, boolean play, com.google.android.exoplayer2.upstream.a_2.a_3 ds) {
        if (player == null) {
            return;
        }
        s_2 es = new f0_2.b_2(ds).b(new s1_2.c_2().e(uri).a());
        mediaSource = es;
        setPlayWhenReady(play);
        startPlayback();
    }

    /**
     * starts the playback based on the current state
     */
    public void startPlayback() {
        prepareAndPlay(mediaSource, true);
    }

    /**
     * Prepares the player for playing.
     *
     * @param videoSource  The {@link s_2} to play.
     */
    public void prepareAndPlay(s_2 videoSource, boolean resetPosition) {
        // A null source is ignored, so startPlayback() before any source was prepared does
        // nothing.
        if (videoSource == null) {
            return;
        }
        if (tracker != null) {
            tracker.updateFocus(player.n(), 2, player.z());
        }
        player.T(videoSource, resetPosition);
        player.l();
    }

    public void playUriWithType(Uri uri, String type, boolean play) {
        if (EmptyUtils.isEmpty(type) || uri == null) return;
        saveSource(uri, type);
        // Here the type string, not the URI, decides which factory is used.
        com.google.android.exoplayer2.upstream.a_2.a_3 ds = type.startsWith("rtmp") ? getCacheFactory() : dataSourceFactory;
        s_2 es = new f0_2.b_2(ds).b(new s1_2.c_2().e(this.uri).a());
        mediaSource = es;
        prepareAndPlay(es, play);
    }

    public void logVideoSize() {
        if (player == null) return;
        c0_2 vs = player.x();
        if (vs != null) {
            Log.d("DBG.ExoPlayerBasic", "getVideoSize: " + vs.a + " " + vs.b);
        }
    }

    /**
     * A second call does nothing, since player is null after the first.
     */
    public void release() {
        if (player != null) {
            if (tracker != null) {
                tracker.release();
            }
            player.D();
            player.release();
            player = null;
            dataSourceFactory = null;
            cacheDataSourceFactory = null;
        }
    }

    public void pause() {
        setPlayingState(true);
    }

    public void stop(){
        setPlayWhenReady(false);
    }

    public void restart() {
        setPlayingState(true);
        setPlayWhenReady(false);
        startPlayback();
    }

    public void pauseAndRestart() {
        if (player != null) {
            pause();
            startPlayback();
        }
    }

    public void resume() {
        setPlayWhenReady(true);
    }

    private com.google.android.exoplayer2.upstream.a_2.a_3 getCacheFactory() {
        if (cacheDataSourceFactory == null)
            cacheDataSourceFactory = new m3.c_2.a_2();
        return cacheDataSourceFactory;
    }

    /**
     * url receives the type string here, not an address.
     */
    public void saveSource(@NonNull Uri uri, @NonNull String type) {
        this.uri = uri;
        this.url = type;
    }

    public void setPlayWhenReady(boolean ready) {
        if (tracker != null) {
            tracker.updateFocus(ready, player.h(), player.z());
        }
        player.H(ready);
    }

    public void setVolume(float volume) {
        if (tracker != null) {
            tracker.updateFocus(player.n(), player.h(), volume);
        }
        player.g(volume);
    }

    public void setPlayingState(boolean play) {
        if (tracker != null) {
            tracker.updateFocus(player.n(), 1, player.z());
        }
        player.t(play);
    }

    public int getPlaybackState() {
        return player.h();
    }
}
