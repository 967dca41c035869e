/*
 * Wraps an ExoPlayer whose data source uses the injected OkHttp client with one 500 MiB HTTP disk
 * cache shared by all instances. It adds optional extension renderers and optional audio-focus
 * tracking. Construction injects httpClient, builds the data source factory and the player, and
 * sets repeat mode 2, which is ExoPlayer's repeat-all. A URL flows through playUrl to
 * prepareSource, which stores a progressive media source, sets playWhenReady, then calls
 * startPlayback; that re-prepares from the start. Calls that change play state or volume first
 * report the intended state to the AudioFocusManager. After release, player is null, and the
 * methods without a null check require a live player.
 */
package app.video2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;

import javax.inject.Inject;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import okhttp3.CacheControl;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import app.di.AndroidInjectionHelper;
import app.player.AudioFocusManager;
import app.ui.EmptyUtils;

public class VideoPlayer {
    /**
     * Filled by injection at the start of init, which runs in the constructor. VideoPlayerHelper
     * can also set it, but that does not rebuild the factories.
     */
    @Inject
    okhttp3.OkHttpClient httpClient;

    public Uri uri;
    public String url;
    private boolean useDecoderExtensions;

    public com.google.android.exoplayer2.ExoPlayer player;
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    private CacheDataSource.Factory cacheDataSourceFactory;
    private AudioFocusManager tracker;
    private MediaSource mediaSource;
    /**
     * Static, so every player uses one OkHttp cache. It is created on first use with the first
     * caller's directory and size.
     */
    private static okhttp3.Cache httpCache;

    /**
     * Synchronized, so two players initializing at once still create only one cache.
     */
    private static synchronized okhttp3.Cache getHttpCache(File dir, long maxSize) {
        if (httpCache == null) {
            httpCache = new okhttp3.Cache(dir, maxSize);
        }
        return httpCache;
    }

    public VideoPlayer(Context context, boolean useDecoderExtensions, int audioFocusStrategy) {
        init(context, useDecoderExtensions, audioFocusStrategy);
    }

    public VideoPlayer(Context context, boolean useDecoderExtensions) {
        this(context, useDecoderExtensions, 0);
    }

    /**
     * Injection must come first because the HTTP factory below is built from httpClient.
     */
    protected void init(Context context, boolean useDecoderExtensions, int audioFocusStrategy) {
        AndroidInjectionHelper.injectContext(this, context);

        File cacheDir = new File(context.getExternalCacheDir(), "exoplayer");
         // 500 * 1024 * 1024 is 524,288,000 bytes, which fits in an int. The client copies the
         // injected one, adds the shared cache and uses an empty CacheControl.
         OkHttpDataSource.Factory exoHttpFactory = new OkHttpDataSource.Factory(httpClient.newBuilder()
            .cache(getHttpCache(cacheDir, 500 * 1024 * 1024))
            .build())
            .setUserAgent(Util.getUserAgent(context, "de.mcshape"))
            .setCacheControl(new CacheControl.Builder().build());
        this.useDecoderExtensions = useDecoderExtensions;

        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory
                (context, exoHttpFactory);

        player = createPlayer(context);
        player.setRepeatMode(2);
        // A tracker exists only with decoder extensions and a nonzero strategy. StreamVideoPlayer
        // passes true and 2, so it gets one; the two-argument constructor passes 0, so it never
        // has one.
        if (this.useDecoderExtensions && audioFocusStrategy != 0) {
            tracker = new AudioFocusManager(context, audioFocusStrategy);
        }
    }

    protected ExoPlayer createPlayer(Context context) {
        DefaultRenderersFactory factory;
        if (useDecoderExtensions) {
            factory = new DefaultRenderersFactory(context);
        } else {
            factory = new DefaultRenderersFactory(context);
        }
        // Extension renderer mode 1 (on) when decoder extensions were requested, otherwise 0
        // (off).
        factory.setExtensionRendererMode(useDecoderExtensions ? 1 : 0);
        return new ExoPlayer.Builder(context, factory)
                .build();
    }

    public void play(String url) {
        playUrl(url, true);
    }

    public boolean isPaused() {
        return !player.getPlayWhenReady();
    }

    /**
     * Does nothing after release or for an empty URL. URLs starting with "rtmp" go through the
     * lazily made CacheDataSource factory, and all others through the OkHttp-backed default. Any
     * exception while preparing releases the player.
     */
    public void playUrl(String url, boolean play) {
        if (player == null || EmptyUtils.isEmpty(url)) return;
        try {
            this.url = url;
            if (url.startsWith("rtmp")) {
                prepareSource(Uri.parse(url), play, getCacheFactory());
            } else {
                prepareSource(Uri.parse(url), play, dataSourceFactory);
            }
        } catch (Exception ex) {
            release();
        }
    }

    private void prepareSource(Uri uri, boolean play, com.google.android.exoplayer2.upstream.DataSource.Factory ds) {
        if (player == null) {
            return;
        }
        // Every URL gets a progressive source. It is stored so that startPlayback, restart and
        // pauseAndRestart can prepare it again.
        MediaSource es = new ProgressiveMediaSource.Factory(ds).createMediaSource(new MediaItem.Builder().setUri(uri).build());
        mediaSource = es;
        // The play flag is applied before startPlayback, which always resets the position to the
        // start.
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
     * @param videoSource  The {@link MediaSource} to play.
     */
    public void prepareAndPlay(MediaSource videoSource, boolean resetPosition) {
        // A null source is ignored, for example startPlayback before any URL was given. The
        // tracker is told the state is 2, which is ExoPlayer's buffering state, since the player
        // is about to prepare.
        if (videoSource == null) {
            return;
        }
        if (tracker != null) {
            tracker.updateFocus(player.getPlayWhenReady(), 2, player.getVolume());
        }
        player.setMediaSource(videoSource, resetPosition);
        player.prepare();
    }

    /**
     * type is stored into url by saveSource and picks the factory by its "rtmp" prefix. play is
     * passed on as resetPosition, so playWhenReady is left unchanged.
     */
    public void playUriWithType(Uri uri, String type, boolean play) {
        if (EmptyUtils.isEmpty(type) || uri == null) return;
        saveSource(uri, type);
        com.google.android.exoplayer2.upstream.DataSource.Factory ds = type.startsWith("rtmp") ? getCacheFactory() : dataSourceFactory;
        MediaSource es = new ProgressiveMediaSource.Factory(ds).createMediaSource(new MediaItem.Builder().setUri(this.uri).build());
        mediaSource = es;
        prepareAndPlay(es, play);
    }

    public void logVideoSize() {
        if (player == null) return;
        VideoSize vs = player.getVideoSize();
        if (vs != null) {
            Log.d("DBG.ExoPlayerBasic", "getVideoSize: " + vs.width + " " + vs.height);
        }
    }

    /**
     * The tracker is released first, then the player is stopped, released and set to null, and the
     * factories are cleared. A second call does nothing.
     */
    public void release() {
        if (player != null) {
            if (tracker != null) {
                tracker.release();
            }
            player.stop();
            player.release();
            player = null;
            dataSourceFactory = null;
            cacheDataSourceFactory = null;
        }
    }

    /**
     * Reports state 1, which is ExoPlayer's idle state, to the tracker. stop instead reports the
     * player's actual state; both clear playWhenReady.
     */
    public void pause() {
        setPlayingState(false);
    }

    public void stop(){
        setPlayWhenReady(false);
    }

    /**
     * Sets playWhenReady true and then false, then prepares again from the start, so it ends
     * paused at position zero.
     */
    public void restart() {
        setPlayingState(true);
        setPlayWhenReady(false);
        startPlayback();
    }

    /**
     * Prepares again from the start with playWhenReady true.
     */
    public void pauseAndRestart() {
        if (player != null) {
            setPlayingState(true);
            startPlayback();
        }
    }

    public void resume() {
        setPlayWhenReady(true);
    }

    /**
     * Created lazily with default settings, and created again if release cleared it.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory getCacheFactory() {
        if (cacheDataSourceFactory == null)
            cacheDataSourceFactory = new CacheDataSource.Factory();
        return cacheDataSourceFactory;
    }

    public void saveSource(@NonNull Uri uri, @NonNull String type) {
        this.uri = uri;
        this.url = type;
    }

    public void setPlayWhenReady(boolean ready) {
        if (tracker != null) {
            tracker.updateFocus(ready, player.getPlaybackState(), player.getVolume());
        }
        player.setPlayWhenReady(ready);
    }

    public void setVolume(float volume) {
        if (tracker != null) {
            tracker.updateFocus(player.getPlayWhenReady(), player.getPlaybackState(), volume);
        }
        player.setVolume(volume);
    }

    /**
     * The tracker gets the current playWhenReady, not the new value, along with state 1; only the
     * player receives play.
     */
    public void setPlayingState(boolean play) {
        if (tracker != null) {
            tracker.updateFocus(player.getPlayWhenReady(), 1, player.getVolume());
        }
        player.setPlayWhenReady(play);
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }
}
