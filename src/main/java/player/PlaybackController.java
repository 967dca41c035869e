package player;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.player.SongPlayer;
import app.ui.EmptyUtils;
import app.ui.TaskScheduler;
import app.workout.EnergyEstimator;
import de.lorletec.common.views.ClockTextView;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.VideoSimple;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.playlists.PlaylistClassItem;
import de.lorletec.core.model.playlists.PlaylistMedia;
import de.lorletec.core.model.playlists.PlaylistTimer;
import de.lorletec.ui.view.exo.ZivaPlayerView;
import eightbitlab.com.blurview.BlurView;
import timer.IntervalTimer;
import timer.TickTimer;

/**
 * Plays an automatic class: the presentation video (if any), then each video of the selected
 * class for its own length (an item without a video gets 10 seconds), with the class timer, the
 * music and the video's audio running alongside. The overlay over the video shows the timer and,
 * while heart rate arrives, the heart rate and calories; a tap toggles it. When the last item is
 * over the listener hears onPlaybackFinished.
 */
public class PlaybackController {

    /** told when the class is over */
    public interface PlaybackListener {
        void onPlaybackFinished();
    }

    private final Activity activity;
    private final UserProfile profile;
    private Playlist playlist;
    private final ImageView thumbnail;
    private final ImageView playOverlay;
    private final BlurView blurView;
    private final int classIndex;
    private final ViewGroup timerFrame;
    private final View hrFrame;
    private final ClockTextView timerText;
    private final TextView roundsText;
    private final TextView intervalsText;
    private final TextView heartRateText;
    private final TextView caloriesText;
    private final ZivaPlayerView playerView;
    private final SongPlayer musicPlayer;
    private final SongPlayer videoAudioPlayer;
    private final ArrayList<VideoSimple> videos;
    private final VideoSimple presentationVideo;

    private PlaybackListener listener;
    private IntervalTimer intervalTimer;
    private EnergyEstimator energyEstimator;
    /** switches to the next item when the current one's time is up */
    private TaskScheduler itemTimer;
    /** the item playing: -1 for the presentation video */
    private int position;
    private boolean started;
    private boolean paused;
    private boolean overlayShown = true;
    private boolean hrActive;
    private boolean landscape;

    public PlaybackController(Activity activity, UserProfile profile, Playlist playlist, ImageView thumbnail, ImageView playOverlay,
                              BlurView blurView, LayoutInflater inflater, int classIndex, ViewGroup timerFrame, View hrFrame,
                              ClockTextView timerText, TextView roundsText, TextView intervalsText, TextView heartRateText,
                              TextView caloriesText, ZivaPlayerView playerView, SongPlayer musicPlayer, SongPlayer videoAudioPlayer,
                              ArrayList<VideoSimple> videos, VideoSimple presentationVideo) {
        this.activity = activity;
        this.profile = profile;
        this.playlist = playlist;
        this.thumbnail = thumbnail;
        this.playOverlay = playOverlay;
        this.blurView = blurView;
        this.classIndex = classIndex;
        this.timerFrame = timerFrame;
        this.hrFrame = hrFrame;
        this.timerText = timerText;
        this.roundsText = roundsText;
        this.intervalsText = intervalsText;
        this.heartRateText = heartRateText;
        this.caloriesText = caloriesText;
        this.playerView = playerView;
        this.musicPlayer = musicPlayer;
        this.videoAudioPlayer = videoAudioPlayer;
        this.videos = videos == null ? new ArrayList<>() : videos;
        this.presentationVideo = presentationVideo;
        this.landscape = activity.getResources().getConfiguration().orientation == 2;
    }

    /** The thumbnail shows until the class starts; timer and heart-rate panels stay hidden until then. */
    public PlaybackController setupViews() {
        setVisible(thumbnail, true);
        setVisible(timerFrame, false);
        setVisible(hrFrame, false);
        setVisible(blurView, false);
        setText(heartRateText, "-");
        setText(caloriesText, "0");
        if (profile != null) {
            energyEstimator = new EnergyEstimator(profile);
        }
        return this;
    }

    /** The class timer counts the rounds and intervals of the playlist's timer, if it has one. */
    public PlaybackController setupTimer() {
        final PlaylistTimer pt = playlist == null ? null : playlist.class_timer;
        if (pt == null || pt.isEmpty()) {
            intervalTimer = null;
            return this;
        }
        intervalTimer = new IntervalTimer(activity, pt.rounds, pt.intervals, pt.work, pt.rest, pt.intro * 1000, pt.breakBetweenRounds);
        intervalTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onProgress(int phase, int round, int set) {
                setText(roundsText, String.format(Locale.ROOT, "%d/%d", round, pt.rounds));
                setText(intervalsText, String.format(Locale.ROOT, "%d/%d", set, pt.intervals));
            }

            @Override
            public void onText(String text) {
                setText(timerText, text);
            }
        });
        return this;
    }

    public PlaybackController setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        return this;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the class, or goes on with it after a pause.
     */
    public void start() {
        if (started) {
            if (paused) {
                paused = false;
                resumeAll();
            }
            return;
        }
        started = true;
        setVisible(thumbnail, false);
        setVisible(timerFrame, intervalTimer != null);
        setVisible(hrFrame, hrActive);
        setVisible(blurView, landscape);
        playerView.setList(playlistWithPresentation());
        playItem(presentationVideo != null ? -1 : 0);
        if (intervalTimer != null) {
            intervalTimer.start();
        }
        if (musicPlayer != null) {
            musicPlayer.play();
        }
        if (videoAudioPlayer != null) {
            videoAudioPlayer.play();
        }
    }

    /** Pauses the class: the item's time, its video, the timer and the audio stop until start(). */
    public void pause() {
        if (!started || paused) {
            return;
        }
        paused = true;
        if (itemTimer != null) {
            itemTimer.pause();
        }
        playerView.setPlayWhenReady(false);
        if (intervalTimer != null) {
            intervalTimer.pause();
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        if (videoAudioPlayer != null) {
            videoAudioPlayer.pause();
        }
    }

    private void resumeAll() {
        if (itemTimer != null) {
            itemTimer.resume();
        }
        playerView.setPlayWhenReady(true);
        if (intervalTimer != null) {
            intervalTimer.resume();
        }
        if (musicPlayer != null) {
            musicPlayer.play();
        }
        if (videoAudioPlayer != null) {
            videoAudioPlayer.play();
        }
    }

    private ArrayList<VideoSimple> playlistWithPresentation() {
        if (presentationVideo == null) {
            return videos;
        }
        ArrayList<VideoSimple> list = new ArrayList<>(videos.size() + 1);
        list.add(presentationVideo);
        list.addAll(videos);
        return list;
    }

    /**
     * Plays the item and schedules the next one after the item's length.
     */
    private void playItem(int index) {
        position = index;
        if (index >= videos.size()) {
            finish();
            return;
        }
        int listPosition = presentationVideo != null ? index + 1 : index;
        playerView.loadItemAutoPlay(listPosition, null);
        if (itemTimer != null) {
            itemTimer.release();
        }
        itemTimer = new TaskScheduler();
        itemTimer.schedule(() -> activity.runOnUiThread(() -> playItem(position + 1)), itemSeconds(index), TimeUnit.SECONDS);
    }

    /** The length of an item in seconds: its video's, 10 for an item without a video. */
    private int itemSeconds(int index) {
        PlaylistMedia media = null;
        if (index < 0) {
            media = playlist == null ? null : playlist.class_presentation_video;
        } else if (playlist != null && playlist.class_items != null && classIndex < playlist.class_items.size()) {
            PlaylistClassItem item = playlist.class_items.get(classIndex);
            List<PlaylistMedia> list = item == null ? null : item.videos;
            media = list != null && index < list.size() ? list.get(index) : null;
        }
        if (media == null || EmptyUtils.isEmpty(media.cloudinary_id)) {
            return 10;
        }
        return Math.max(1, Math.round(media.duration));
    }

    private void finish() {
        if (itemTimer != null) {
            itemTimer.release();
            itemTimer = null;
        }
        if (intervalTimer != null) {
            intervalTimer.stopTimer();
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        if (videoAudioPlayer != null) {
            videoAudioPlayer.pause();
        }
        started = false;
        paused = false;
        if (listener != null) {
            listener.onPlaybackFinished();
        }
    }

    /** A tap on the playing class shows or hides the overlay over the video. */
    public void toggleOverlay() {
        overlayShown = !overlayShown;
        applyOverlay();
    }

    private void applyOverlay() {
        if (!started) {
            return;
        }
        setVisible(timerFrame, overlayShown && intervalTimer != null);
        setVisible(hrFrame, overlayShown && hrActive);
        // in landscape the overlay lies on the video, which is blurred behind it
        setVisible(blurView, overlayShown && landscape);
        setVisible(playOverlay, false);
    }

    /** Heart rate arrives (or stops): the heart-rate panel follows. */
    public void setHrActive(boolean active) {
        hrActive = active;
        applyOverlay();
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        applyOverlay();
    }

    public void onHrUpdate(float bpm) {
        if (!hrActive) {
            setHrActive(true);
        }
        setText(heartRateText, String.format(Locale.ROOT, "%.0f", bpm));
        if (energyEstimator != null) {
            setText(caloriesText, String.format(Locale.ROOT, "%.0f", energyEstimator.accumulateCalories(bpm)));
        }
    }

    /** Stops the class for good; the players stay with the screen, which releases them. */
    public void release() {
        if (itemTimer != null) {
            itemTimer.release();
            itemTimer = null;
        }
        if (intervalTimer != null) {
            intervalTimer.stopTimer();
            intervalTimer = null;
        }
        listener = null;
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setText(TextView v, String text) {
        if (v != null) {
            v.setText(text);
        }
    }
}
