package app.video2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.j2_2;
import com.google.android.exoplayer2.k2_2;
import com.google.android.exoplayer2.k2_2.e_2;
import com.google.android.exoplayer2.k3_2;
import com.google.android.exoplayer2.p3_2;
import com.google.android.exoplayer2.s1_2;
import com.google.android.exoplayer2.v_2;
import com.google.android.exoplayer2.w1_2;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.ui.comments.StreamAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.mcshape.R;

import f7.n_2;

import j7.c0_2;

import java.util.List;

import app.session.UserSession;

import t6.s0_2;

import v5.g_2;

import app.feed2.WebUrls;

import app.ui.ViewAnimations;
import app.ui.ViewUtils;

/**
 * Built with decoder extensions and audio focus strategy 2, so a tracker always exists. The
 * thumbnail and overlay are hidden only after Q() has set firstFrameRendered.
 */
public class StreamVideoPlayer extends VideoPlayer implements e_2 {
    private boolean firstFrameRendered;
    private ImageView thumbnailView;
    private SurfaceView surfaceView;
    private ImageView overlayView;
    public Drawable pauseIcon;
    public Drawable playIcon;
    public boolean soundOn;
    private String sourceKey;
    private int imageWidth;
    private int imageHeight;
    private boolean isLivestream;

    public StreamVideoPlayer(Context context, UserSession session) {
        super(context, true, 2);
        sourceKey = session.getSourceKey();
        // Both this instance and the anonymous e_2 below are passed to player.L. Only the
        // anonymous one holds the thumbnail-hiding logic in its L override; this class's L just
        // delegates.
        player.L(this);
        // In this anonymous e_2, an empty body replaces the interface default with no action; the
        // other methods delegate to it.
        player.L(new e_2() {
            @Override
            public void a(boolean loading) {
                e_2.super.a(loading);
            }

            @Override
            public void c(c0_2 c0_2Var) {
                e_2.super.c(c0_2Var);
            }

            @Override
            public void e(List list) {
                e_2.super.e(list);
            }

            @Override
            public void l(g_2 g_2Var) {
                e_2.super.l(g_2Var);
            }

            @Override
            public void u(k3_2 timeline, int reason) {

            }

            @Override
            public void j0(s0_2 trackGroups, n_2 trackSelections) {

            }

            @Override
            public void c0(int width, int height) {
                e_2.super.c0(width, height);
            }

            @Override
            public void v(float volume) {
                e_2.super.v(volume);
            }

            @Override
            public void J(int reason, boolean playWhenReady) {
                e_2.super.J(reason, playWhenReady);
            }

            @Override
            public void p(boolean isPlaying) {
                e_2.super.p(isPlaying);
            }

            @Override
            public void t(k2_2.b_2 availableCommands) {
                e_2.super.t(availableCommands);
            }

            @Override
            public void f(j2_2 playbackParameters) {

            }

            @Override
            public void A(w1_2 mediaMetadata) {
                e_2.super.A(mediaMetadata);
            }

            @Override
            public void w(int audioSessionId) {
                e_2.super.w(audioSessionId);
            }

            @Override
            public void Q() {
                e_2.super.Q();
            }

            @Override
            public void l0(boolean skipSilenceEnabled) {

            }

            @Override
            public void Y(boolean playWhenReady, int reason) {
                e_2.super.Y(playWhenReady, reason);
            }

            @Override
            public void o(p3_2 trackSelectionParameters) {
                e_2.super.o(trackSelectionParameters);
            }

            @Override
            public void D(boolean isLoading) {

            }

            @Override
            public void j(int playbackState) {

            }

            @Override
            public void s(PlaybackException error) {

            }

            @Override
            public void h(int repeatMode) {

            }

            @Override
            public void i(boolean shuffleModeEnabled) {

            }

            @Override
            public void r() {

            }

            @Override
            public void R(s1_2 mediaItem, int reason) {
                e_2.super.R(mediaItem, reason);
            }

            @Override
            public void h0(PlaybackException error) {
                e_2.super.h0(error);
            }

            @Override
            public void y(v_2 maxSeekToPreviousPosition) {
                e_2.super.y(maxSeekToPreviousPosition);
            }

            @Override
            public void b(l6.a_2 metadata) {
                e_2.super.b(metadata);
            }

            @Override
            public void L(boolean playWhenReady, int playbackState) {
                // once the first frame is shown and playback is ready, hide the thumbnail and overlay
                if (firstFrameRendered && playWhenReady && playbackState == 3 && overlayView != null) {
                    // player is null after release(), so a late callback leaves the views alone.
                    if (player != null) {
                        ViewAnimations.fadeOutImage(thumbnailView, playIcon);
                        overlayView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void G(k2_2 player, k2_2.d_2 events) {
                e_2.super.G(player, events);
            }

            @Override
            public void g(k2_2.f_2 oldPosition, k2_2.f_2 newPosition, int reason) {
                e_2.super.g(oldPosition, newPosition, reason);
            }

            @Override
            public void z(int seekForwardIncrement) {

            }
        });
        // Starts muted; soundOn must match volume 0.
        setVolume(0);
        soundOn = false;

        pauseIcon = g.a_2.b(context, R.drawable.ic_pause_circle);
        playIcon = g.a_2.b(context, R.drawable.ic_play_circle);
    }

    @Override
    public void L(boolean playWhenReady, int playbackState) {
        e_2.super.L(playWhenReady, playbackState);
    }

    @Override
    public void D(boolean isLoading) {
        e_2.super.D(isLoading);
    }

    @Override
    public void G(k2_2 player, k2_2.d_2 events) {
        e_2.super.G(player, events);
    }

    @Override
    public void c(c0_2 videoSize) {

    }

    @Override
    public void c0(int width, int height) {

    }

    /**
     * Set only while views are bound and the player is live. bindItem() clears it before each new
     * play().
     */
    @Override
    public void Q() {
        if (overlayView != null && player!=null) {
            firstFrameRendered = true;
        }
    }

    @Override
    public void release() {
        super.release();
        surfaceView = null;
        if (thumbnailView != null) {
            // The listener is removed before cancel(), so cancelling fires no callback on a view
            // that is being dropped.
            thumbnailView.animate().setListener(null).cancel();
            thumbnailView = null;
        }
        overlayView = null;
    }

    @Override
    public void J(int reason, boolean playWhenReady) {
        e_2.super.J(reason, playWhenReady);
    }

    @Override
    public void Y(boolean playWhenReady, int reason) {
        e_2.super.Y(playWhenReady, reason);
    }

    @Override
    public void j(int playbackState) {
        e_2.super.j(playbackState);
    }

    @Override
    public void l0(boolean skipSilenceEnabled) {
        e_2.super.l0(skipSilenceEnabled);
    }

    @Override
    public void h(int repeatMode) {
        e_2.super.h(repeatMode);
    }

    @Override
    public void u(k3_2 timeline, int reason) {
        e_2.super.u(timeline, reason);
    }

    @Override
    public void R(s1_2 mediaItem, int reason) {
        e_2.super.R(mediaItem, reason);
    }

    @Override
    public void l(g_2 deviceInfo) {
        e_2.super.l(deviceInfo);
    }

    @Override
    public void w(int audioSessionId) {
        e_2.super.w(audioSessionId);
    }

    public boolean isPlaying() {
        return player != null && player.N();
    }

    public void toggleSound() {
        if (player == null) {
            return;
        }
        // Exact comparison: only volume 0 turns sound on at full volume. Any other volume, even a
        // partial one, mutes.
        if (player.z() == 0f) {
            setVolume(1f);
            soundOn = true;
        } else {
            setVolume(0f);
            soundOn = false;
        }
    }

    public void mute() {
        if (player == null) {
            return;
        }
        setVolume(0f);
        soundOn = false;
    }

    /**
     * Moves playback to a new row's views. The views bound earlier are reset before the new ones
     * are stored, so only one row shows playback.
     */
    public void bindItem(boolean userVisible,
                         @NonNull ImageView thumbnailView,
                         @NonNull ImageView overlayView,
                         @NonNull SurfaceView surfaceView,
                         @NonNull StreamItem streamItem,
                         @Nullable StreamAdapter.VideoItemHolder holder) {
        if (player == null) return;
        // A holder that cannot play drops the stored views, so the reset below skips the earlier
        // row's views.
        if (holder != null && !holder.canPlayVideo()) {
            holder.hidePlayIcon();
            this.overlayView = null;
            this.thumbnailView = null;
        }

        // Broken video: playback is paused, the surface hidden and the overlay shown. The row's
        // views are stored, but nothing plays and the image size stays unchanged.
        if (streamItem.isVideoBroken) {
            pause();
            ViewUtils.setInvisible(surfaceView);
            overlayView.setVisibility(View.VISIBLE);
            url = streamItem.getVideoUrl();
            this.thumbnailView = thumbnailView;
            this.overlayView = overlayView;
            this.surfaceView = surfaceView;
            return;
        }

        imageWidth = streamItem.getImageWidth();
        imageHeight = streamItem.getImageHeight();

        // Invisible rows are not stored, so the views from the earlier bind remain the bound ones.
        if (!userVisible) {
            stop();
            ViewAnimations.fadeInImage(thumbnailView, pauseIcon);
        } else {
            // Return the earlier row to its idle look: overlay visible and an opaque thumbnail
            // showing pauseIcon.
            if (this.overlayView != null) {
                this.overlayView.setVisibility(View.VISIBLE);
            }
            if (this.thumbnailView != null) {
                this.thumbnailView.animate().setListener(null).cancel();
                this.thumbnailView.setImageDrawable(pauseIcon);
                this.thumbnailView.setAlpha(1f);
                this.thumbnailView.setVisibility(View.VISIBLE);
            }

            // A stored surface means an earlier item was bound, so playWhenReady is cleared before
            // switching.
            if (this.surfaceView != null) {
                stop();
            }
            isLivestream = streamItem.isSourceLivestream;
            // The livestream URL is built only when the item has no video URL of its own.
            // source_object must then be a Livestream, or the cast fails.
            boolean useLivestreamUrl = isLivestream && streamItem.getVideoUrl()==null && streamItem.mTarget != null && ((BaseModel) streamItem.mTarget).source_object != null;
            String videoUrl = useLivestreamUrl ? getLivestreamUrl(((Livestream) ((BaseModel) streamItem.mTarget).source_object)) : streamItem.getVideoUrl();
            url = videoUrl;

            this.thumbnailView = thumbnailView;
            this.overlayView = overlayView;
            this.surfaceView = surfaceView;
            player.B(surfaceView);
            // Cleared so the thumbnail stays until Q() runs again for the new source.
            firstFrameRendered = false;
            play(videoUrl);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void g(k2_2.f_2 oldPosition, k2_2.f_2 newPosition, int reason) {
        e_2.super.g(oldPosition, newPosition, reason);
    }

    @Override
    public void t(k2_2.b_2 availableCommands) {
        e_2.super.t(availableCommands);
    }

    @Override
    public void o(p3_2 trackSelectionParameters) {
        e_2.super.o(trackSelectionParameters);
    }

    @Override
    public void z(int seekForwardIncrement) {
        e_2.super.z(seekForwardIncrement);
    }

    @Override
    public void f(j2_2 playbackParameters) {
        e_2.super.f(playbackParameters);
    }

    @Override
    public void p(boolean isPlaying) {
        e_2.super.p(isPlaying);
    }

    @Override
    public void e(List cues) {
        e_2.super.e(cues);
    }

    @Override
    public void b(l6.a_2 metadata) {
        e_2.super.b(metadata);
    }

    @Override
    public void a(boolean loading) {
        e_2.super.a(loading);
    }

    @Override
    public void A(w1_2 mediaMetadata) {
        e_2.super.A(mediaMetadata);
    }

    /**
     * Uses the source key taken from the session at construction.
     */
    private String getLivestreamUrl(Livestream l) {
        return WebUrls.rtmpUrl(l.refId, l.project, sourceKey);
    }

    @Override
    public void h0(PlaybackException error) {
        e_2.super.h0(error);
    }

    @Override
    public void s(PlaybackException error) {
        e_2.super.s(error);
    }

    @Override
    public void v(float volume) {
        e_2.super.v(volume);
    }

    @Override
    public void r() {
        e_2.super.r();
    }

    @Override
    public void y(v_2 fixedSeekIncrementMs) {
        e_2.super.y(fixedSeekIncrementMs);
    }

    @Override
    public void i(boolean shuffleModeEnabled) {
        e_2.super.i(shuffleModeEnabled);
    }

    @Override
    public void j0(s0_2 trackGroups, n_2 trackSelections) {
        e_2.super.j0(trackGroups, trackSelections);
    }
}
