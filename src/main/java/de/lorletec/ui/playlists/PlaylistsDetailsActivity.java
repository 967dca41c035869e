/*
 * Runs a workout class from a playlist. It takes the playlist from the launch intent and requests
 * the full model through a bus job. Once that result has arrived and a class has been picked, it
 * sets up the description, music, the video player, and either an interval timer (manual classes)
 * or a PlaybackController (automatic classes). Setup is gated by the selectionDone and
 * isDataLoaded flags, and the init methods are called both from the class picker and from the data
 * event, so whichever of the two finishes last completes the setup. In manual mode the activity
 * itself drives the item list, title-only text cards, an end-of-class countdown and a one-second
 * elapsed tick; in automatic mode most of that goes to the controller. Heart-rate readings come in
 * through the sensor callbacks and recolor the HR frame by zone, and rotation rewires
 * ConstraintLayout rules and fades the landscape chrome in and out.
 */
package de.lorletec.ui.playlists;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.PlaybackException;

import de.lorletec.Navigator;
import de.lorletec.api.model.TitleValue;
import de.lorletec.core.model.VideoSimple;
import de.lorletec.core.model.ds.DsPlaylistClassItem;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.playlists.PlaylistClassItem;
import de.lorletec.core.model.playlists.PlaylistMedia;
import de.lorletec.core.model.playlists.PlaylistTimer;
import de.lorletec.ui.view.exo.VideoPlayerController;
import de.mcshape.R;

import ui.detail.ActivityView;
import ui.detail.DetailActivity;
import ui.detail.MenuFreeDetailActivity;

import app.blur.RenderScriptBlur;
import app.dialog.ListDialogFragment;
import app.livestream.HeartRateSensor;
import app.livestream.LivestreamController;
import app.livestream2.PusherClient;
import app.playlists.PlaylistsJob;
import app.workout.EnergyEstimator;
import app.workout.GymViewHolder;
import app.workout.StationSelectDialog;

import app.player.SongPlayer;

import org.parceler.Parcels;

import timer.IntervalTimer;
import timer.TickTimer;

import image.ImageSize;

import player.PlaybackController;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.TaskScheduler;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with the heart-rate monitor as an HR sensor; enable, release, isEnabled,
 * getType and onHrUpdate are its sensor callbacks. Views come from binding2, cast to GymViewHolder
 * where used. Most behaviour is chosen by the boolean flags below, which decide between automatic,
 * livestream, HR-fullscreen and plain manual handling.
 */
@SuppressLint({"SourceLockedOrientationActivity"})
public class PlaylistsDetailsActivity extends DetailActivity implements ActivityView, HeartRateSensor, MenuFreeDetailActivity {
    // True when the last applied configuration had orientation 2,
    // Configuration.ORIENTATION_LANDSCAPE; set in applyOrientationLayout and read by the show,
    // hide, tap and back paths.
    private boolean isLandscape;
    // Read from the EXTRA_AUTOMATIC extra before super.onCreate; picks the auto layout and routes
    // play, tap and HR handling to PlaybackController instead of the item list and interval timer.
    private boolean isAutomatic;
    // Set by startPlayback, resumeTimers and the automatic start in togglePlayPause; cleared by
    // pauseTimers, stopAllTimers and onPlaybackFinished. It gates scheduleControlsHide and
    // onHrUpdate.
    private boolean isPlaying;
    // Set once the class index is known: at once in setupViews for zero or one class, or when the
    // station dialog returns a pick.
    private boolean selectionDone;
    // True only when the playlist enables livestream and has a non-empty class_livestream;
    // computed in onInitialize. A livestream plays a one-item list and gets no end countdown.
    private boolean isLivestream;
    // Derived in onInitialize: HR enabled, the HR fullscreen extra set, and neither livestream nor
    // automatic. In this mode the HR frame is laid over the header frame, and landscape taps pause
    // and resume.
    private boolean isHrFullscreenMode;
    // Raw EXTRA_HR_FULLSCREEN flag; unlike isHrFullscreenMode it stays true for livestream and
    // automatic classes, where it selects the larger HR frame layouts and makes applyZoneColor set
    // a flat background.
    private boolean isHrFullScreen;
    // Set near the end of onGetPlaylistListEvent; the second half of the gate in
    // initPlayerListener and initPlayerController.
    private boolean isDataLoaded;
    // Set at the end of initHrSensors, even when no monitor was created; returned by isEnabled and
    // required by onHrUpdate and by the HR tick restart in resumeTimers.
    private boolean hrReady;
    // Tells a first start from a resume: resumeTimers calls startPlayback while it is false, and
    // togglePlayPause starts item 0. stopAllTimers clears it, so the next play begins the class
    // again.
    private boolean isPlaybackStarted;
    // Set by enable and onHrUpdate, cleared by release.
    private boolean hrActive;
    // Result of initBackgroundAudio; when false, initPlayerListener lets the player view take
    // audio focus.
    private boolean hasAudio;
    // Index into playlist.class_items of the class to run; stays 0 unless the station dialog picks
    // another.
    private int selectedClassIndex = 0;
    // Created only for manual HR classes in initHrSensors; onHrUpdate uses it to turn bpm into
    // accumulated calories and a zone number.
    private EnergyEstimator hrZoneCalculator;
    // Seconds shown in elapsedTime; it goes up by one on each HR executor tick, so it advances
    // only while that tick runs.
    private int elapsedSeconds;
    // Pixels per dp, from converting 1 dp.
    private float displayDensity;
    // An 8 dp margin in pixels, used between the header and the side frames.
    private int gapPx;
    // Portrait header height from the flexible_space_image_height dimension; it also sizes the
    // thumbnail request.
    private int headerImageHeight;
    // HR zone colors, loaded in initHrSensors for manual classes and picked by zone number in
    // onHrUpdate.
    private int greenZoneColor;
    private int blueZoneColor;
    private int yellowZoneColor;
    private int redZoneColor;
    private int noZoneColor;
    // Text colors swapped by applyOrientationLayout: inverse on the black landscape background,
    // primary on the white portrait one.
    private int inverseTextColor;
    private int primaryTextColor;
    // Timer frame tints for the work phase and the other phases, set in initTimer.
    private int workColor;
    private int restColor;
    // Main-thread handler that posts and removes hideControlsTask.
    private Handler uiHandler;
    // Single-thread executor for the one-second elapsed tick. It is created only for manual HR
    // classes, so it is null otherwise, and it is shut down in onDestroy. Ticks are stopped by
    // clearing its queue rather than by cancelling a future.
    private ScheduledThreadPoolExecutor hrExecutor;
    protected PusherClient sessionHelper;
    // Lets showLoading tint the progress drawable only once.
    private boolean indeterminateTinted;
    // Unwrapped from EXTRA_ITEM in onInitialize and updated in place from the full model when the
    // job result arrives.
    private Playlist playlist;
    // Class presentation video; built only when the selected class has videos, and handed to
    // PlaybackController.
    private VideoSimple presentationVideo;
    // Items of the selected class, or the single livestream item. Null entries are kept, so
    // indexes line up with the class's videos list and the player positions.
    private ArrayList<VideoSimple> playlistVideos;
    // Work/rest timer for manual classes with a non-empty class_timer; null otherwise.
    private IntervalTimer intervalTimer;
    // Calls stopAllTimers once the computed class duration has passed; replaced on each
    // startPlayback and never created for livestreams.
    private TaskScheduler countdownTimer;
    // Non-null only while a title-only item is showing. It advances to the next item after 10
    // seconds, and togglePlayPause pauses and resumes it instead of the player.
    private TaskScheduler overlayHideTimer;
    // Looping player, created only for automatic classes and passed to PlaybackController.
    private SongPlayer videoAudioPlayer;
    // Non-looping music track, created only when the playlist has an audio URL; played, paused and
    // stopped together with the class timers.
    private SongPlayer musicPlayer;
    // Drives automatic classes; built by initPlayerController and rebuilt after each finished run.
    private PlaybackController playbackController;
    // Source of HR readings; this activity adds itself as a sensor in initHrSensors and removes
    // itself in onDestroy.
    private LivestreamController heartRateMonitor;

    // Cast of binding2, used mostly by the anonymous listeners; it returns the same object as the
    // inline casts.
    private GymViewHolder binding() {
        return (GymViewHolder) this.binding2;
    }

    // Rewires the ConstraintLayout rules of the header, title, description, timer frame and HR
    // frame for the given orientation, then writes the params back. In these params 0 is the
    // parent id and -1 unsets a rule. Landscape puts the header on the left at full height with
    // the frames on the right, on black. Portrait puts the header under the toolbar at
    // headerImageHeight, with the timer and HR frames side by side below the description, on
    // white. Called from onCreate and onConfigurationChanged.
    private void applyOrientationLayout(Configuration config) {
        this.isLandscape = config.orientation == 2;
        this.displayDensity = ViewUtils.dpToPx(getResources().getDisplayMetrics(), 1);
        // For example, a density of 2.75 gives 2.75 px per dp and a gap of 22 px; the cast drops
        // any fraction.
        this.gapPx = (int) (8.0f * this.displayDensity);
        ConstraintLayout.LayoutParams timerLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).title.getLayoutParams();
        // The description params come from whichever description view the layout has. Both may be
        // missing, as may the timer and HR frames, so these params can stay null and each
        // write-back below is guarded.
        ConstraintLayout.LayoutParams eeLp = null;
        if (((GymViewHolder) this.binding2).descriptionWeb != null) {
            eeLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).descriptionWeb.getLayoutParams();
        } else if (((GymViewHolder) this.binding2).description != null) {
            eeLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).description.getLayoutParams();
        }
        ConstraintLayout.LayoutParams frameLp = null;
        if (((GymViewHolder) this.binding2).timerFrame != null) {
            frameLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).timerFrame.getLayoutParams();
        }
        ConstraintLayout.LayoutParams hrLp = null;
        if (((GymViewHolder) this.binding2).hrFrame != null) {
            hrLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).hrFrame.getLayoutParams();
        }
        ConstraintLayout.LayoutParams vcLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).headerFrame.getLayoutParams();
        ConstraintLayout.LayoutParams thumbLp = (ConstraintLayout.LayoutParams) ((GymViewHolder) this.binding2).playOverlay.getLayoutParams();
        // A pending hide and any running fades are stopped first, so a hide queued under the old
        // orientation cannot fade the chrome after the relayout.
        this.uiHandler.removeCallbacks(this.hideControlsTask);
        cancelAnimations();
        // Read only in the portrait branch: there the play button stays hidden while an automatic
        // or livestream class is playing.
        boolean showChromeInLandscape = this.isAutomatic || this.isLivestream;
        // Landscape: system UI hidden, app bar and play button gone, and the player centred on
        // black (gravity 17 is Gravity.CENTER). scheduleControlsHide posts only while playing, so
        // an idle class keeps its chrome.
        if (this.isLandscape) {
            ViewUtils.hideSystemUi(this);
            scheduleControlsHide(2000L);
            ((GymViewHolder) this.binding2).playButton.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).appBar.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).playerView.setBackgroundColor(Color.BLACK);
            ((GymViewHolder) this.binding2).playerView.setContentGravity(17);
            // False only for a non-automatic class that has the HR fullscreen flag but does not
            // qualify for HR fullscreen mode (HR off or livestream); then the landscape controls
            // are left as they are.
            if (this.isAutomatic || !this.isHrFullScreen || this.isHrFullscreenMode) {
                ((GymViewHolder) this.binding2).landscapeControls.setAlpha(1.0f);
                ((GymViewHolder) this.binding2).landscapeControls.setVisibility(View.VISIBLE);
            }
            ((GymViewHolder) this.binding2).rootLayout.setBackgroundColor(Color.BLACK);
            ((GymViewHolder) this.binding2).title.setTextColor(this.inverseTextColor);
            if (((GymViewHolder) this.binding2).description != null) {
                ((GymViewHolder) this.binding2).description.setTextColor(this.inverseTextColor);
            }
            // Title pinned to the parent top instead of below the header.
            timerLp.topToTop = 0;
            timerLp.topToBottom = -1;
            // Timer frame moved to the top-right corner, taking a quarter of the available height.
            if (frameLp != null) {
                frameLp.setMarginEnd(this.gapPx);
                frameLp.topToTop = 0;
                frameLp.endToEnd = 0;
                frameLp.topToBottom = -1;
                frameLp.startToStart = -1;
                frameLp.endToStart = -1;
                frameLp.matchConstraintPercentWidth = 1.0f;
                frameLp.matchConstraintPercentHeight = 0.25f;
            }
            if (this.isAutomatic) {
                ((GymViewHolder) this.binding2).tapArea.setVisibility(View.VISIBLE);
            }
            // The HR frame has three landscape placements; without HR, the header just keeps a gap
            // at its end.
            if (hrLp != null) {
                if (this.playlist.enable_HR) {
                    // HR fullscreen mode: the HR frame covers the header frame exactly, and the
                    // tap area takes the taps.
                    if (this.isHrFullscreenMode) {
                        ((GymViewHolder) this.binding2).tapArea.setVisibility(View.VISIBLE);
                        hrLp.startToEnd = -1;
                        hrLp.topToBottom = -1;
                        hrLp.matchConstraintPercentWidth = 1.0f;
                        hrLp.matchConstraintPercentHeight = 1.0f;
                        hrLp.endToEnd = R.id.header_frame;
                        hrLp.topToTop = R.id.header_frame;
                        hrLp.startToStart = R.id.header_frame;
                        hrLp.bottomToBottom = R.id.header_frame;
                        hrLp.topMargin = 0;
                        hrLp.dimensionRatio = "";
                        vcLp.setMarginEnd(this.gapPx);
                    } else if ((this.isHrFullScreen && this.isLivestream) || this.isAutomatic) {
                        // Livestream with the fullscreen flag, or automatic: the HR frame fills
                        // the parent, and the header margin is not changed here.
                        hrLp.startToEnd = -1;
                        hrLp.topToBottom = -1;
                        hrLp.matchConstraintPercentWidth = 1.0f;
                        hrLp.matchConstraintPercentHeight = 1.0f;
                        hrLp.endToEnd = 0;
                        hrLp.topToTop = 0;
                        hrLp.startToStart = 0;
                        hrLp.bottomToBottom = 0;
                        hrLp.topMargin = 0;
                        hrLp.dimensionRatio = "";
                    } else {
                        // Default: a quarter-height box under the timer frame, aligned to its end.
                        hrLp.startToEnd = -1;
                        hrLp.topToBottom = R.id.timer_frame;
                        hrLp.matchConstraintPercentWidth = 1.0f;
                        hrLp.matchConstraintPercentHeight = 0.25f;
                        hrLp.endToEnd = R.id.timer_frame;
                        vcLp.setMarginEnd(this.gapPx);
                    }
                } else {
                    vcLp.setMarginEnd(this.gapPx);
                }
            }
            // Automatic: the header spans to the parent end and the info texts shrink; for
            // example, the class label goes from 7% of the width in portrait to 5.6% here.
            if (this.isAutomatic) {
                vcLp.endToEnd = 0;
                vcLp.endToStart = -1;
                ((GymViewHolder) this.binding2).classLabel.setPercentWidth(0.056f);
                ((GymViewHolder) this.binding2).workRestText.setPercentWidth(0.120000005f);
                ((GymViewHolder) this.binding2).roundsText.setPercentWidth(0.048f);
                ((GymViewHolder) this.binding2).durationText.setPercentWidth(0.060000002f);
            } else if (this.isHrFullscreenMode) {
                // Otherwise the header ends at the timer frame, or at the hr_timer_frames_start
                // anchor, leaving the right side for the frames.
                vcLp.endToEnd = -1;
                vcLp.endToStart = R.id.timer_frame;
            } else {
                vcLp.endToEnd = -1;
                vcLp.endToStart = R.id.hr_timer_frames_start;
            }
            // A height of 0 with top and bottom on the parent makes the header fill the full
            // landscape height.
            vcLp.height = 0;
            vcLp.bottomToBottom = 0;
            vcLp.topToTop = 0;
            vcLp.topToBottom = -1;
            // Play overlay height: 20% of its constraint area in landscape, 10% in portrait.
            thumbLp.matchConstraintPercentHeight = 0.2f;
        } else {
            // Portrait: system UI and app bar back, player on white (-1 is opaque white) with
            // gravity 48, which is Gravity.TOP.
            ViewUtils.showSystemUi(this);
            // The play button comes back unless an automatic or livestream class is playing.
            if (!this.isPlaying || !showChromeInLandscape) {
                ((GymViewHolder) this.binding2).playButton.setVisibility(View.VISIBLE);
            }
            ((GymViewHolder) this.binding2).playerView.setBackgroundColor(-1);
            ((GymViewHolder) this.binding2).playerView.setContentGravity(48);
            ((GymViewHolder) this.binding2).appBar.setVisibility(View.VISIBLE);
            // Same condition as in the landscape branch.
            if (this.isAutomatic || !this.isHrFullScreen || this.isHrFullscreenMode) {
                ((GymViewHolder) this.binding2).landscapeControls.setVisibility(View.GONE);
            }
            if (this.isAutomatic) {
                ((GymViewHolder) this.binding2).tapArea.setVisibility(View.GONE);
                ((GymViewHolder) this.binding2).classLabel.setPercentWidth(0.07f);
                ((GymViewHolder) this.binding2).workRestText.setPercentWidth(0.15f);
                ((GymViewHolder) this.binding2).roundsText.setPercentWidth(0.06f);
                ((GymViewHolder) this.binding2).durationText.setPercentWidth(0.075f);
            }
            ((GymViewHolder) this.binding2).rootLayout.setBackgroundColor(-1);
            ((GymViewHolder) this.binding2).title.setTextColor(this.primaryTextColor);
            ((GymViewHolder) this.binding2).title.setAlpha(1.0f);
            ((GymViewHolder) this.binding2).title.setVisibility(View.VISIBLE);
            // A description set GONE because it is empty stays hidden; otherwise the alpha and
            // INVISIBLE state left by hideControlsTask are undone.
            if (((GymViewHolder) this.binding2).descriptionWeb != null) {
                if (((GymViewHolder) this.binding2).descriptionWeb.getVisibility() != View.GONE) {
                    ((GymViewHolder) this.binding2).descriptionWeb.setAlpha(1.0f);
                    ((GymViewHolder) this.binding2).descriptionWeb.setVisibility(View.VISIBLE);
                }
            } else if (((GymViewHolder) this.binding2).description != null && ((GymViewHolder) this.binding2).description.getVisibility() != View.GONE) {
                ((GymViewHolder) this.binding2).description.setTextColor(this.primaryTextColor);
                ((GymViewHolder) this.binding2).description.setAlpha(1.0f);
                ((GymViewHolder) this.binding2).description.setVisibility(View.VISIBLE);
            }
            // Title goes back under the header frame.
            timerLp.topToTop = -1;
            timerLp.topToBottom = R.id.header_frame;
            // Timer frame on the left, 45% wide, below whichever description view exists, ending
            // at the HR frame.
            if (frameLp != null) {
                frameLp.setMarginEnd(0);
                frameLp.topToTop = -1;
                frameLp.endToEnd = -1;
                if (((GymViewHolder) this.binding2).descriptionWeb != null) {
                    frameLp.topToBottom = R.id.description_web;
                } else if (((GymViewHolder) this.binding2).description != null) {
                    frameLp.topToBottom = R.id.description;
                }
                frameLp.startToStart = 0;
                frameLp.endToStart = R.id.hr_frame;
                frameLp.matchConstraintPercentWidth = 0.45f;
                frameLp.matchConstraintPercentHeight = 1.0f;
            }
            if (hrLp != null && this.playlist.enable_HR) {
                if (this.isHrFullscreenMode) {
                    ((GymViewHolder) this.binding2).tapArea.setVisibility(View.VISIBLE);
                    // The HR frame moves onto the header, so the timer frame now ends at the
                    // parent instead of at the HR frame.
                    frameLp.endToStart = -1;
                    frameLp.endToEnd = 0;
                    hrLp.startToEnd = -1;
                    hrLp.topToBottom = -1;
                    hrLp.matchConstraintPercentWidth = 1.0f;
                    hrLp.matchConstraintPercentHeight = 1.0f;
                    hrLp.endToEnd = R.id.header_frame;
                    hrLp.topToTop = R.id.header_frame;
                    hrLp.startToStart = R.id.header_frame;
                    hrLp.bottomToBottom = R.id.header_frame;
                    hrLp.topMargin = 0;
                    hrLp.dimensionRatio = "";
                } else if ((this.isHrFullScreen && this.isLivestream) || this.isAutomatic) {
                    // Livestream with the fullscreen flag, or automatic: the HR frame covers the
                    // header frame.
                    hrLp.startToEnd = -1;
                    hrLp.topToBottom = -1;
                    hrLp.matchConstraintPercentWidth = 1.0f;
                    hrLp.matchConstraintPercentHeight = 1.0f;
                    hrLp.endToEnd = R.id.header_frame;
                    hrLp.topToTop = R.id.header_frame;
                    hrLp.startToStart = R.id.header_frame;
                    hrLp.bottomToBottom = R.id.header_frame;
                    hrLp.topMargin = 0;
                    hrLp.dimensionRatio = "";
                } else {
                    // Default: a 3:2 box, 45% wide, right of the timer frame and below the
                    // description.
                    hrLp.dimensionRatio = "3:2";
                    hrLp.topMargin = this.gapPx;
                    hrLp.startToEnd = R.id.timer_frame;
                    if (((GymViewHolder) this.binding2).descriptionWeb != null) {
                        hrLp.topToBottom = R.id.description_web;
                    } else if (((GymViewHolder) this.binding2).description != null) {
                        hrLp.topToBottom = R.id.description;
                    }
                    hrLp.matchConstraintPercentWidth = 0.45f;
                    hrLp.matchConstraintPercentHeight = 1.0f;
                    hrLp.endToEnd = 0;
                }
            }
            // Header restored under the toolbar at its fixed portrait height and full width.
            vcLp.setMarginEnd(0);
            vcLp.endToEnd = 0;
            vcLp.endToStart = -1;
            vcLp.height = this.headerImageHeight;
            vcLp.bottomToBottom = -1;
            vcLp.topToTop = -1;
            vcLp.topToBottom = R.id.toolbar;
            ((GymViewHolder) this.binding2).tapArea.setVisibility(View.GONE);
            thumbLp.matchConstraintPercentHeight = 0.1f;
        }
        ((GymViewHolder) this.binding2).playOverlay.setLayoutParams(thumbLp);
        ((GymViewHolder) this.binding2).title.setLayoutParams(timerLp);
        // Each view gets its params back through setLayoutParams so the rule changes take effect;
        // the optional views only when they exist.
        if (((GymViewHolder) this.binding2).descriptionWeb != null) {
            ((GymViewHolder) this.binding2).descriptionWeb.setLayoutParams(eeLp);
        } else if (((GymViewHolder) this.binding2).description != null) {
            ((GymViewHolder) this.binding2).description.setLayoutParams(eeLp);
        }
        if (frameLp != null) {
            ((GymViewHolder) this.binding2).timerFrame.setLayoutParams(frameLp);
        }
        if (((GymViewHolder) this.binding2).hrFrame != null) {
            ((GymViewHolder) this.binding2).hrFrame.setLayoutParams(hrLp);
        }
        ((GymViewHolder) this.binding2).headerFrame.setLayoutParams(vcLp);
    }

    // Builds playlistVideos for the player. A normal class gets one VideoSimple per item of the
    // selected class, with nulls kept in place; a livestream gets a single item. Nothing changes
    // when the playlist has neither class items nor a livestream, or when the selected class has
    // no videos, so playlistVideos can stay null.
    private void buildPlaylistVideos() {
        if (EmptyUtils.isEmpty(this.playlist.class_items) && EmptyUtils.isEmpty(this.playlist.class_livestream)) {
            return;
        }
        if (!this.isLivestream) {
            // selectedClassIndex must be a valid index into class_items, or get throws.
            PlaylistClassItem currentClass = this.playlist.class_items != null ? this.playlist.class_items.get(this.selectedClassIndex) : null;
            if (currentClass != null && !EmptyUtils.isEmpty(currentClass.videos)) {
                if (this.playlist.class_presentation_video != null) {
                    this.presentationVideo = new VideoSimple(this.playlist.class_presentation_video);
                }
                this.playlistVideos = new ArrayList<>(currentClass.videos.size());
                for (PlaylistMedia video : currentClass.videos) {
                    if (video != null) {
                        this.playlistVideos.add(new VideoSimple(video));
                    } else {
                        this.playlistVideos.add(null);
                    }
                }
                return;
            }
            return;
        }
        // A livestream is played as a one-item list.
        this.playlistVideos = new ArrayList<>(1);
        this.playlistVideos.add(new VideoSimple(this.playlist.class_livestream));
    }

    private void clearHrState() {
    }

    // Called from enable when there is no controller. It shows the HR frame and starts the
    // one-second elapsed tick, but only for a manual HR class that is already playing; the first
    // tick runs after one second.
    private void startHrPolling() {
        if (!this.isAutomatic && this.isPlaying && this.playlist.enable_HR) {
            ((GymViewHolder) this.binding2).hrFrame.setVisibility(View.VISIBLE);
            if (this.hrExecutor != null) {
                // The executor queue is cleared first, so only one repeating task is ever
                // scheduled. pauseTimers and stopAllTimers also clear it to stop the tick.
                this.hrExecutor.getQueue().clear();
                this.hrExecutor.scheduleAtFixedRate(() -> {
                    onHrTick();
                }, 1L, 1L, TimeUnit.SECONDS);
            }
        }
    }

    // Ends a manual class once the countdown fires. It stops the player and music, resets the
    // interval timer, stops the HR tick and the countdown, and restores the idle controls. View
    // and player work is posted with runOnUiThread because the call comes from the countdown task.
    private void stopAllTimers() {
        if (((GymViewHolder) this.binding2).playerView != null) {
            runOnUiThread(() -> {
                releasePlayerView();
            });
        }
        if (this.musicPlayer != null) {
            runOnUiThread(() -> {
                stopMusic();
            });
        }
        if (this.intervalTimer != null) {
            this.intervalTimer.reset();
        }
        if (this.hrExecutor != null && this.hrExecutor.getQueue() != null) {
            this.hrExecutor.getQueue().clear();
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.release();
        }
        // Clearing isPlaybackStarted makes the next play start the class from item 0 with a fresh
        // countdown.
        this.isPlaying = false;
        this.isPlaybackStarted = false;
        runOnUiThread(() -> {
            showPlaybackControls();
        });
    }

    // Sums the durations of the selected class's items, stores the sum in playlist.class_duration
    // as a side effect, and returns it truncated to whole seconds. Null items add nothing. For
    // example, items of 30.5 s and 45 s plus one without a cloudinary_id give 30.5 + 45 + 10 =
    // 85.5, returned as 85. No class items, or no videos, give 0.
    private int computeClassDuration() {
        if (EmptyUtils.isEmpty(this.playlist.class_items)) {
            return 0;
        }
        float total = 0.0f;
        // class_duration is reset first, so the stored value is this class's sum and not a value
        // left over from another class.
        this.playlist.class_duration = 0.0f;
        PlaylistClassItem cls = this.playlist.class_items.get(this.selectedClassIndex);
        if (EmptyUtils.isEmpty(cls.videos)) {
            return 0;
        }
        // Items without a video get a fixed 10 second slot
        for (PlaylistMedia video : cls.videos) {
            if (video != null) {
                total += EmptyUtils.isEmpty(video.cloudinary_id) ? 10.0f : video.duration;
            }
        }
        if (total > this.playlist.class_duration) {
            this.playlist.class_duration = total;
        }
        return (int) this.playlist.class_duration;
    }

    // Posts hideControlsTask after the delay, but only in landscape while playing, so callers set
    // isPlaying before calling; a delay of 0 hides at once.
    private void scheduleControlsHide(long delay) {
        if (this.isLandscape && this.isPlaying) {
            this.uiHandler.postDelayed(this.hideControlsTask, delay);
        }
    }

    private void hideLoading() {
        ((GymViewHolder) this.binding2).progressBar.setVisibility(View.GONE);
    }

    // The tap area goes to onPlayerTap; the play button and the thumbnail both toggle play and
    // pause.
    private void onFullscreenClick(View v) {
        onPlayerTap();
    }

    private void onPlayClick(View v) {
        togglePlayPause();
    }

    private void onThumbnailClick(View v) {
        togglePlayPause();
    }

    private void releasePlayerView() {
        ((GymViewHolder) this.binding2).playerView.stopPlayback();
        ((GymViewHolder) this.binding2).playerView.setVisibility(View.GONE);
    }

    private void stopMusic() {
        this.musicPlayer.stop();
    }

    // Puts the screen back in its idle state after a manual class ends: overlay, thumbnail, and
    // the play button labelled Play and enabled. showControls then fades the landscape chrome in,
    // and does nothing in portrait.
    private void showPlaybackControls() {
        if (this.isAutomatic) {
            ((GymViewHolder) this.binding2).automaticInfo.setVisibility(View.VISIBLE);
        }
        ((GymViewHolder) this.binding2).playOverlay.setVisibility(View.VISIBLE);
        if (!this.isLandscape) {
            ((GymViewHolder) this.binding2).playButton.setVisibility(View.VISIBLE);
        }
        ((GymViewHolder) this.binding2).playButton.setText(R.string.play);
        ((GymViewHolder) this.binding2).playButton.setEnabled(true);
        ((GymViewHolder) this.binding2).thumbnail.setClickable(true);
        ((GymViewHolder) this.binding2).thumbnail.setVisibility(View.VISIBLE);
        showControls();
    }

    // Skips playback once the activity is finishing, since the call can arrive late from the
    // text-card task.
    private void playVideoSafe(int position) {
        if (isFinishing()) {
            return;
        }
        playVideoAt(position, true);
    }

    // Moves the text-card advance onto the UI thread, because overlayHideTimer runs it from its
    // own task.
    private void playVideoLater(int position) {
        runOnUiThread(() -> {
            playVideoSafe(position);
        });
    }

    // Adds one second and shows it padded with a space on each side; skipped while finishing,
    // since the update is posted from the executor thread.
    private void updateElapsedText() {
        if (isFinishing()) {
            return;
        }
        this.elapsedSeconds++;
        ((GymViewHolder) this.binding2).elapsedTime.setText(" " + DateTimeUtils.formatSeconds(this.elapsedSeconds) + " ");
    }

    // Pauses music, interval timer, countdown and HR tick without touching the video player;
    // called from the player's onPaused and from togglePlayPause for text cards.
    private void pauseTimers() {
        if (this.musicPlayer != null) {
            this.musicPlayer.pause();
        }
        if (this.intervalTimer != null) {
            this.intervalTimer.pause();
        }
        if (this.hrExecutor != null && this.hrExecutor.getQueue() != null) {
            this.hrExecutor.getQueue().clear();
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.pause();
        }
        this.isPlaying = false;
    }

    // Resumes a paused class, or starts it, making the player visible, if it has not started yet.
    // The HR tick is restarted when HR is ready; hrExecutor exists only for manual HR classes, so
    // the null check limits this to them. isPlaying is set before scheduleControlsHide so the hide
    // can be posted.
    private void resumeTimers() {
        if (!this.isPlaybackStarted) {
            ((GymViewHolder) this.binding2).playerView.setVisibility(View.VISIBLE);
            startPlayback();
        } else {
            if (this.intervalTimer != null) {
                this.intervalTimer.resume();
            }
            if (this.countdownTimer != null) {
                this.countdownTimer.resume();
            }
        }
        if (!this.isAutomatic && this.hrReady && this.hrExecutor != null) {
            this.hrExecutor.scheduleAtFixedRate(() -> {
                onHrTick();
            }, 1L, 1L, TimeUnit.SECONDS);
        }
        if (this.musicPlayer != null) {
            this.musicPlayer.play();
        }
        this.isPlaying = true;
        scheduleControlsHide(2000L);
    }

    // Marks the class as started and playing, hides the thumbnail, and starts the interval timer
    // and music. For non-livestreams it arms a fresh countdown of the class duration that ends the
    // class through stopAllTimers. An older countdown is cancelled first so just one is pending; a
    // class whose duration computes to 0 gets a delay of 0.
    private void startPlayback() {
        this.isPlaybackStarted = true;
        this.isPlaying = true;
        ((GymViewHolder) this.binding2).thumbnail.setVisibility(View.GONE);
        if (this.intervalTimer != null) {
            this.intervalTimer.start();
        }
        if (this.musicPlayer != null) {
            this.musicPlayer.play();
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        if (!this.isLivestream) {
            this.countdownTimer = new TaskScheduler();
            this.countdownTimer.schedule(() -> {
                stopAllTimers();
            }, computeClassDuration(), TimeUnit.SECONDS);
        }
    }

    // Creates the looping video-audio player for automatic classes, and the music player when
    // playlist.media.audio gives a non-empty URL. Returns true only when music was loaded; the
    // result becomes hasAudio. It runs before initPlayerController, which is handed both players.
    private boolean initBackgroundAudio() {
        if (this.isAutomatic) {
            this.videoAudioPlayer = new SongPlayer(this, "de.mcshape", 1.0f);
            this.videoAudioPlayer.setLooping(true);
        }
        if (this.playlist.media.audio != null) {
            String audioPath = this.playlist.media.audio.getAudioUrl();
            if (!EmptyUtils.isEmpty(audioPath)) {
                this.musicPlayer = new SongPlayer(this, "de.mcshape", 0.5f);
                this.musicPlayer.setLooping(false);
                this.musicPlayer.load(audioPath);
                return true;
            }
            return false;
        }
        return false;
    }

    // Builds the PlaybackController for automatic classes once a class is picked and the data is
    // loaded; called from the picker, the data event and onPlaybackFinished. playlistVideos must
    // already be built, which initPlayerListener does just before this in both of the first two
    // callers.
    private void initPlayerController() {
        if (!this.selectionDone || !this.isDataLoaded || !this.isAutomatic) {
            return;
        }
        this.playbackController = new PlaybackController(this, settings().getUserProfile(), this.playlist, ((GymViewHolder) this.binding2).thumbnail, ((GymViewHolder) this.binding2).playOverlay, ((GymViewHolder) this.binding2).blurView, getLayoutInflater(), this.selectedClassIndex, ((GymViewHolder) this.binding2).autoTimerFrame, ((GymViewHolder) this.binding2).autoHrFrame, ((GymViewHolder) this.binding2).autoTimerText, ((GymViewHolder) this.binding2).autoRoundsText, ((GymViewHolder) this.binding2).autoIntervalsText, ((GymViewHolder) this.binding2).autoHeartRateText, ((GymViewHolder) this.binding2).autoCaloriesText, ((GymViewHolder) this.binding2).playerView, this.musicPlayer, this.videoAudioPlayer, this.playlistVideos, this.presentationVideo);
        this.playbackController.setupViews().setupTimer().setPlaylist(this.playlist).setListener(new PlaybackController.PlaybackListener() {
            // Restores the idle automatic screen when a run ends, then builds a new controller for
            // the next run.
            @Override
            public void onPlaybackFinished() {
                PlaylistsDetailsActivity.this.isPlaying = false;
                if (!PlaylistsDetailsActivity.this.isLandscape) {
                    ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).playButton.setVisibility(View.VISIBLE);
                }
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).automaticInfo.setVisibility(View.VISIBLE);
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).playOverlay.setVisibility(View.VISIBLE);
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).thumbnail.setVisibility(View.VISIBLE);
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).thumbnail.setAlpha(1.0f);
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).autoTimerFrame.setVisibility(View.GONE);
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).autoHrFrame.setVisibility(View.GONE);
                ((GymViewHolder) PlaylistsDetailsActivity.this.binding2).playerView.setVisibility(View.GONE);
                PlaylistsDetailsActivity.this.initPlayerController();
                PlaylistsDetailsActivity.this.showControls();
            }
        });
        ((GymViewHolder) this.binding2).playButton.setEnabled(true);
        ((GymViewHolder) this.binding2).thumbnail.setClickable(true);
    }

    // Prepares the heart-rate display and monitor for HR-enabled playlists, and otherwise hides
    // the HR frame. Manual classes also get the tick executor, the calorie and zone calculator,
    // the user's name and avatar, and the zone colors. The monitor's streaming is paused at once
    // and this activity is added as a sensor; hrReady is set even when no monitor is returned.
    private void initHrSensors() {
        if (!this.playlist.enable_HR) {
            if (((GymViewHolder) this.binding2).hrFrame != null) {
                ((GymViewHolder) this.binding2).hrFrame.setVisibility(View.GONE);
                return;
            }
            return;
        }
        clearHrState();
        if (!this.isAutomatic) {
            this.hrExecutor = new ScheduledThreadPoolExecutor(1);
            this.hrZoneCalculator = new EnergyEstimator(settings().getUserProfile());
            ((GymViewHolder) this.binding2).userName.setText(settings().getUserProfile().getDisplayName());
            Glide.with(this).load(settings().getUserProfile().avatarUrl).into(((GymViewHolder) this.binding2).userAvatar);
            ((GymViewHolder) this.binding2).heartIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_heart_pulse));
            ((GymViewHolder) this.binding2).fireIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_fire));
            this.greenZoneColor = ContextCompat.getColor(this, R.color.hr_zone_green);
            this.blueZoneColor = ContextCompat.getColor(this, R.color.hr_zone_blue);
            this.yellowZoneColor = ContextCompat.getColor(this, R.color.hr_zone_yellow);
            this.redZoneColor = ContextCompat.getColor(this, R.color.hr_zone_red);
            this.noZoneColor = ContextCompat.getColor(this, R.color.hr_zone_none);
        }
        this.heartRateMonitor = Navigator.createBeaconsManager(this, null);
        if (this.heartRateMonitor != null) {
            this.heartRateMonitor.pauseStreaming();
            this.heartRateMonitor.addSensor(this);
        }
        this.hrReady = true;
    }

    // Builds the IntervalTimer for manual classes from class_timer; a missing or empty timer hides
    // the timer frame and leaves intervalTimer null. The intro is passed in milliseconds, so an
    // intro of 10 becomes 10000. The listener recolors the frame for each phase and writes the
    // round, interval and work/rest texts.
    private void initTimer() {
        if (this.isAutomatic) {
            return;
        }
        PlaylistTimer pt = this.playlist.class_timer;
        if (pt == null || pt.isEmpty()) {
            ((GymViewHolder) this.binding2).timerFrame.setVisibility(View.GONE);
            return;
        }
        // ARGB ints for opaque green (work) and opaque red (every other phase).
        this.workColor = -16711936;
        this.restColor = -65536;
        this.intervalTimer = new IntervalTimer(this, pt.rounds, pt.intervals, pt.work, pt.rest, pt.intro * 1000, pt.breakBetweenRounds);
        this.intervalTimer.setListener(new TickTimer.TickListener() {
            @Override
            public void onProgress(int type, int currentRound, int currentInterval) {
                // Phase types: 0 work, 1 rest, 2 break, 3 intro; any other type leaves the color
                // and label unchanged.
                switch (type) {
                    case 0:
                        TintUtils.setViewBackground(PlaylistsDetailsActivity.this.binding().timerFrame, PlaylistsDetailsActivity.this.workColor);
                        PlaylistsDetailsActivity.this.binding().phaseLabel.setText(R.string.work_rest_work);
                        break;
                    case 1:
                        TintUtils.setViewBackground(PlaylistsDetailsActivity.this.binding().timerFrame, PlaylistsDetailsActivity.this.restColor);
                        PlaylistsDetailsActivity.this.binding().phaseLabel.setText(R.string.work_rest_rest);
                        break;
                    case 2:
                        TintUtils.setViewBackground(PlaylistsDetailsActivity.this.binding().timerFrame, PlaylistsDetailsActivity.this.restColor);
                        PlaylistsDetailsActivity.this.binding().phaseLabel.setText(R.string.work_rest_break);
                        break;
                    case 3:
                        TintUtils.setViewBackground(PlaylistsDetailsActivity.this.binding().timerFrame, PlaylistsDetailsActivity.this.restColor);
                        PlaylistsDetailsActivity.this.binding().phaseLabel.setText(R.string.work_rest_intro);
                        break;
                }
                // Counters read current over total, so round 2 of 5 shows 2/5; workRestProgress
                // shows the configured work and rest, such as 40/20, not progress.
                PlaylistsDetailsActivity.this.binding().roundsProgress.setText(String.format("%d/%d", Integer.valueOf(currentRound), Integer.valueOf(PlaylistsDetailsActivity.this.playlist.class_timer.rounds)));
                PlaylistsDetailsActivity.this.binding().intervalsProgress.setText(String.format("%d/%d", Integer.valueOf(currentInterval), Integer.valueOf(PlaylistsDetailsActivity.this.playlist.class_timer.intervals)));
                PlaylistsDetailsActivity.this.binding().workRestProgress.setText(String.format("%d/%d", Integer.valueOf(PlaylistsDetailsActivity.this.playlist.class_timer.work), Integer.valueOf(PlaylistsDetailsActivity.this.playlist.class_timer.rest)));
            }

            @Override
            public void onText(String text) {
                PlaylistsDetailsActivity.this.binding().timerText.setText(text);
            }
        });
    }

    // Sets up the player once a class is picked and the data is loaded: listener, controls, item
    // list and, for manual classes, the first item. Without music, the player view takes audio
    // focus.
    private void initPlayerListener() {
        if (!this.selectionDone || !this.isDataLoaded) {
            return;
        }
        if (!this.hasAudio) {
            ((GymViewHolder) this.binding2).playerView.enableAudioFocus(this, true);
        }
        ((GymViewHolder) this.binding2).playerView.setListener(new VideoPlayerController.PlayerEventAdapter() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (!PlaylistsDetailsActivity.this.isLivestream) {
                    // ExoPlayer state 3 is READY. The play button and thumbnail, disabled by
                    // togglePlayPause, are re-enabled here, and the button label follows the play
                    // state: Pause while playing, Resume once the class started, else Play.
                    if (playbackState == 3) {
                        PlaylistsDetailsActivity.this.binding().playButton.setEnabled(true);
                        PlaylistsDetailsActivity.this.binding().thumbnail.setClickable(true);
                        if (playWhenReady) {
                            PlaylistsDetailsActivity.this.binding().playButton.setText(R.string.pause);
                            return;
                        } else if (PlaylistsDetailsActivity.this.isPlaybackStarted) {
                            PlaylistsDetailsActivity.this.binding().playButton.setText(R.string.resume);
                            return;
                        } else {
                            PlaylistsDetailsActivity.this.binding().playButton.setText(R.string.play);
                            return;
                        }
                    }
                    // State 4 is ENDED; a manual class then moves on to the player's next
                    // position.
                    if (!PlaylistsDetailsActivity.this.isAutomatic && playbackState == 4) {
                        PlaylistsDetailsActivity.this.playVideoAt(PlaylistsDetailsActivity.this.binding().playerView.getNextPosition(), true);
                    }
                }
            }

            @Override
            public void onPlayerClick() {
                PlaylistsDetailsActivity.this.onPlayerTap();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // On error, a livestream shows a fixed connect message and anything else shows the
                // player's message. Play and thumbnail are disabled, both audio players are
                // released and nulled, and the player is released and hidden.
                if (PlaylistsDetailsActivity.this.isLivestream) {
                    PlaylistsDetailsActivity.this.binding().errorText.setText(R.string.ls_connect_error);
                } else {
                    PlaylistsDetailsActivity.this.binding().errorText.setText(error.getLocalizedMessage());
                }
                PlaylistsDetailsActivity.this.binding().errorText.setVisibility(View.VISIBLE);
                PlaylistsDetailsActivity.this.binding().playButton.setEnabled(false);
                PlaylistsDetailsActivity.this.binding().thumbnail.setClickable(false);
                PlaylistsDetailsActivity.this.binding().playButton.setText(R.string.play);
                if (PlaylistsDetailsActivity.this.musicPlayer != null) {
                    PlaylistsDetailsActivity.this.musicPlayer.release();
                    PlaylistsDetailsActivity.this.musicPlayer = null;
                }
                if (PlaylistsDetailsActivity.this.videoAudioPlayer != null) {
                    PlaylistsDetailsActivity.this.videoAudioPlayer.release();
                    PlaylistsDetailsActivity.this.videoAudioPlayer = null;
                }
                PlaylistsDetailsActivity.this.binding().playerView.release();
                PlaylistsDetailsActivity.this.binding().playerView.setVisibility(View.GONE);
            }

            @Override
            public void onShowControls() {
                PlaylistsDetailsActivity.this.showControls();
            }

            @Override
            public void onFullscreenToggle() {
                // Requests the other orientation (7 is sensor portrait, 6 sensor landscape); the
                // matching layout is applied in onConfigurationChanged.
                if (PlaylistsDetailsActivity.this.isLandscape) {
                    PlaylistsDetailsActivity.this.setRequestedOrientation(7);
                } else {
                    PlaylistsDetailsActivity.this.setRequestedOrientation(6);
                }
            }

            @Override
            public void onPaused() {
                PlaylistsDetailsActivity.this.pauseTimers();
            }

            @Override
            public void onResumed() {
                PlaylistsDetailsActivity.this.resumeTimers();
            }

            @Override
            public void onControlsHideRequested() {
                // Hides the chrome at once, still only in landscape while playing.
                PlaylistsDetailsActivity.this.scheduleControlsHide(0L);
            }
        });
        ((GymViewHolder) this.binding2).playerView.initPlayer();
        ((GymViewHolder) this.binding2).playerView.initControls();
        // Seek bar and skip buttons are hidden for automatic classes and HR fullscreen mode; a
        // livestream loses only the seek bar.
        if (this.isAutomatic || this.isHrFullscreenMode) {
            ((GymViewHolder) this.binding2).playerView.hideSeekBar();
            ((GymViewHolder) this.binding2).playerView.hideSkipButtons();
        }
        // Builds the item list before it is read below; repeat mode 0 after it is ExoPlayer's
        // REPEAT_MODE_OFF.
        buildPlaylistVideos();
        if (this.isLivestream) {
            ((GymViewHolder) this.binding2).playerView.hideSeekBar();
        }
        ((GymViewHolder) this.binding2).playerView.setRepeatMode(0);
        // Manual classes load the list and prepare item 0 without autoplay. A title-only first
        // item is not prepared; play is just enabled, and togglePlayPause later shows it as a text
        // card.
        if (!this.isAutomatic && !EmptyUtils.isEmpty(this.playlistVideos)) {
            ((GymViewHolder) this.binding2).playerView.setList(this.playlistVideos);
            VideoSimple firstVideo = this.playlistVideos.get(0);
            if (firstVideo != null && EmptyUtils.isEmpty(firstVideo.url) && !EmptyUtils.isEmpty(firstVideo.title)) {
                ((GymViewHolder) this.binding2).playButton.setEnabled(true);
                ((GymViewHolder) this.binding2).thumbnail.setClickable(true);
                return;
            }
            playVideoAt(0, false);
        }
    }

    // Fades the landscape controls, a visible description and the title in over 300 ms and shows
    // system UI; does nothing in portrait. Each fade is cancelled before its visibility is set, so
    // a hide that ends during the cancel cannot leave the view INVISIBLE. setListener(null)
    // removes the hide listener from the view's animator, so the end of this fade-in does not hide
    // the view.
    private void showControls() {
        if (!this.isLandscape) {
            return;
        }
        ((GymViewHolder) this.binding2).landscapeControls.animate().cancel();
        ((GymViewHolder) this.binding2).landscapeControls.setAlpha(0.0f);
        ((GymViewHolder) this.binding2).landscapeControls.setVisibility(View.VISIBLE);
        ((GymViewHolder) this.binding2).landscapeControls.animate().alpha(1.0f).setListener(null).setDuration(300L);
        if (((GymViewHolder) this.binding2).descriptionWeb != null) {
            if (((GymViewHolder) this.binding2).descriptionWeb.getVisibility() != View.GONE) {
                ((GymViewHolder) this.binding2).descriptionWeb.animate().cancel();
                ((GymViewHolder) this.binding2).descriptionWeb.setAlpha(0.0f);
                ((GymViewHolder) this.binding2).descriptionWeb.setVisibility(View.VISIBLE);
                ((GymViewHolder) this.binding2).descriptionWeb.animate().alpha(1.0f).setListener(null).setDuration(300L);
            }
        } else if (((GymViewHolder) this.binding2).description != null && ((GymViewHolder) this.binding2).description.getVisibility() != View.GONE) {
            ((GymViewHolder) this.binding2).description.animate().cancel();
            ((GymViewHolder) this.binding2).description.setAlpha(0.0f);
            ((GymViewHolder) this.binding2).description.setVisibility(View.VISIBLE);
            ((GymViewHolder) this.binding2).description.animate().alpha(1.0f).setListener(null).setDuration(300L);
        }
        ((GymViewHolder) this.binding2).title.animate().cancel();
        ((GymViewHolder) this.binding2).title.setAlpha(0.0f);
        ((GymViewHolder) this.binding2).title.setVisibility(View.VISIBLE);
        ((GymViewHolder) this.binding2).title.animate().alpha(1.0f).setListener(null).setDuration(300L);
        ViewUtils.showSystemUi(this);
    }

    // Shows the spinner, tinting its indeterminate drawable with the inverse text color the first
    // time.
    private void showLoading() {
        if (!this.indeterminateTinted) {
            this.indeterminateTinted = true;
            TintUtils.tintDrawable(((GymViewHolder) this.binding2).progressBar.getIndeterminateDrawable(), ContextCompat.getColor(this, R.color.primary_text_inverse));
        }
        ((GymViewHolder) this.binding2).progressBar.setVisibility(View.VISIBLE);
    }

    // Opens this screen for a playlist; a null playlist does nothing. The playlist goes in as a
    // Parceler parcel, and the automatic and HR-fullscreen flags are computed here, so onCreate
    // can read them before super.onCreate.
    public static void launch(Activity activity, Playlist playlist, String title) {
        if (playlist == null) {
            return;
        }
        Intent intent = new Intent(activity, PlaylistsDetailsActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_ITEM", Parcels.wrap(playlist));
        intent.putExtra("EXTRA_AUTOMATIC", playlist.isClassAutomatic());
        intent.putExtra("EXTRA_HR_FULLSCREEN", playlist.isClassHrFullScreen());
        activity.startActivity(intent);
    }

    // Plays or prepares the item at position. forceInit starts playback and shows the player;
    // otherwise the item is only prepared. A class without videos has no item to play.
    private void playVideoAt(int position, boolean forceInit) {
        // position must be a valid index; a null entry skips the text-card branch and is loaded
        // into the player.
        if (EmptyUtils.isEmpty(this.playlistVideos)) {
            return;
        }
        VideoSimple video = this.playlistVideos.get(position);
        // An item with a title but no URL is shown as a text card for 10 seconds
        if (video != null && EmptyUtils.isEmpty(video.url) && !EmptyUtils.isEmpty(video.title)) {
            ((GymViewHolder) this.binding2).itemTitle.setText(video.title);
            ((GymViewHolder) this.binding2).itemTitle.setVisibility(View.VISIBLE);
            ((GymViewHolder) this.binding2).playerView.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).thumbnail.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).playerView.setCurrentPosition(position);
            // The player position is moved to this card first, so getNextPosition gives the item
            // after it.
            final int nextPos = ((GymViewHolder) this.binding2).playerView.getNextPosition();
            // An earlier card's timer is released so just one advance is pending.
            if (this.overlayHideTimer != null) {
                this.overlayHideTimer.release();
                this.overlayHideTimer = null;
            }
            this.overlayHideTimer = new TaskScheduler();
            this.overlayHideTimer.schedule(() -> {
                playVideoLater(nextPos);
            }, 10, TimeUnit.SECONDS);
            return;
        }
        ((GymViewHolder) this.binding2).itemTitle.setVisibility(View.GONE);
        // A real item cancels any pending card advance.
        if (this.overlayHideTimer != null) {
            this.overlayHideTimer.release();
            this.overlayHideTimer = null;
        }
        // With forceInit the item loads with autoplay and the player replaces the thumbnail;
        // otherwise the item is only loaded.
        if (forceInit) {
            ((GymViewHolder) this.binding2).playerView.loadItemAutoPlay(position, null);
            ((GymViewHolder) this.binding2).playerView.setVisibility(View.VISIBLE);
            ((GymViewHolder) this.binding2).thumbnail.setVisibility(View.GONE);
            return;
        }
        ((GymViewHolder) this.binding2).playerView.loadItemWithoutAutoPlay(position, null);
    }

    // Fades the landscape controls, a visible description and the title to 0 over one second, and
    // sets them INVISIBLE when done so they keep their layout space; then hides system UI. Posted
    // by scheduleControlsHide and removed by applyOrientationLayout.
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            PlaylistsDetailsActivity.this.cancelAnimations();
            if (PlaylistsDetailsActivity.this.binding().landscapeControls != null) {
                PlaylistsDetailsActivity.this.binding().landscapeControls.animate().alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PlaylistsDetailsActivity.this.binding().landscapeControls.setVisibility(View.INVISIBLE);
                    }
                }).start();
            }
            // A description set GONE because it is empty is left alone.
            if (PlaylistsDetailsActivity.this.binding().descriptionWeb != null) {
                if (PlaylistsDetailsActivity.this.binding().descriptionWeb.getVisibility() != View.GONE) {
                    PlaylistsDetailsActivity.this.binding().descriptionWeb.animate().alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            PlaylistsDetailsActivity.this.binding().descriptionWeb.setVisibility(View.INVISIBLE);
                        }
                    }).start();
                }
            } else if (PlaylistsDetailsActivity.this.binding().description != null && PlaylistsDetailsActivity.this.binding().description.getVisibility() != View.GONE) {
                PlaylistsDetailsActivity.this.binding().description.animate().alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PlaylistsDetailsActivity.this.binding().description.setVisibility(View.INVISIBLE);
                    }
                }).start();
            }
            PlaylistsDetailsActivity.this.binding().title.animate().alpha(0.0f).setDuration(1000L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PlaylistsDetailsActivity.this.binding().title.setVisibility(View.INVISIBLE);
                }
            }).start();
            ViewUtils.hideSystemUi(PlaylistsDetailsActivity.this);
        }
    };

    // Stops running fades on the chrome views, skipping a GONE description.
    private void cancelAnimations() {
        if (((GymViewHolder) this.binding2).landscapeControls != null) {
            ((GymViewHolder) this.binding2).landscapeControls.animate().cancel();
        }
        if (((GymViewHolder) this.binding2).descriptionWeb != null) {
            if (((GymViewHolder) this.binding2).descriptionWeb.getVisibility() != View.GONE) {
                ((GymViewHolder) this.binding2).descriptionWeb.animate().cancel();
            }
        } else if (((GymViewHolder) this.binding2).description != null && ((GymViewHolder) this.binding2).description.getVisibility() != View.GONE) {
            ((GymViewHolder) this.binding2).description.animate().cancel();
        }
        ((GymViewHolder) this.binding2).title.animate().cancel();
    }

    // Runs on the executor thread once a second and posts the elapsed update to the UI thread.
    private void onHrTick() {
        runOnUiThread(() -> {
            updateElapsedText();
        });
    }

    // Colors the HR frame for a zone: a flat background color when the HR fullscreen flag is set,
    // otherwise through TintUtils.
    private void applyZoneColor(int color) {
        if (this.isHrFullScreen) {
            ((GymViewHolder) this.binding2).hrFrame.setBackgroundColor(color);
        } else {
            TintUtils.setViewBackground(((GymViewHolder) this.binding2).hrFrame, color);
        }
    }

    @Override
    protected void setupScrollListeners() {
    }

    // Goes fullscreen, sets the title, prepares HR, then settles which class to run. With more
    // than one class a station dialog asks; a pick sets selectedClassIndex and selectionDone and
    // retries player setup, and cancelling closes the screen. With zero or one class, selection is
    // done at once with index 0. The thumbnail stays unclickable until setup enables it.
    @Override
    protected void setupViews() {
        ViewUtils.setFullscreen(getWindow());
        ((GymViewHolder) this.binding2).thumbnail.setClickable(false);
        ((GymViewHolder) this.binding2).title.setText(this.playlist.name);
        initHrSensors();
        if (this.playlist.class_items != null && this.playlist.class_items.size() > 1) {
            List<DsPlaylistClassItem> items = new ArrayList<>(this.playlist.class_items.size());
            for (int i = 0; i < this.playlist.class_items.size(); i++) {
                PlaylistClassItem sci = this.playlist.class_items.get(i);
                // Each dialog entry carries its class index as its value, read back with getValue.
                items.add(new DsPlaylistClassItem(sci.title, i));
            }
            StationSelectDialog.show(getSupportFragmentManager(), new ArrayList<>(items), new ListDialogFragment.ItemSelectListener() {
                @Override
                public void onItemSelected(TitleValue item) {
                    PlaylistsDetailsActivity.this.selectedClassIndex = item.getValue();
                    PlaylistsDetailsActivity.this.selectionDone = true;
                    PlaylistsDetailsActivity.this.initPlayerListener();
                    PlaylistsDetailsActivity.this.initPlayerController();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    PlaylistsDetailsActivity.this.finish();
                }
            });
        } else {
            this.selectionDone = true;
        }
        // The blur samples rootLayout with radius 6 and updates automatically.
        if (((GymViewHolder) this.binding2).blurView != null) {
            ((GymViewHolder) this.binding2).blurView.setupWith(((GymViewHolder) this.binding2).rootLayout).setBlurAlgorithm(new RenderScriptBlur(this)).setRadius(6.0f).setBlurAutoUpdate(true).setHasFixedTransformationMatrix(true);
        }
    }

    // Wires the tap area, play button and thumbnail on top of the base class's listeners.
    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        ((GymViewHolder) this.binding2).tapArea.setOnClickListener(v -> {
            onFullscreenClick(v);
        });
        ((GymViewHolder) this.binding2).playButton.setOnClickListener(v -> {
            onPlayClick(v);
        });
        ((GymViewHolder) this.binding2).thumbnail.setOnClickListener(v -> {
            onThumbnailClick(v);
        });
    }

    // Shows the spinner and queues the playlist job with this bus instance's id and the playlist
    // _id; the result comes back in onGetPlaylistListEvent.
    @Override
    protected void onReady() {
        showLoading();
        this.busManager.enqueueJob(PlaylistsJob.createParams(this.busManager.getInstanceId()).setLocale(this.playlist._id).build());
    }

    // Unwraps the playlist and derives isLivestream and isHrFullscreenMode from it together with
    // the flags onCreate already read. Loads the thumbnail sized to screen width by header height,
    // and hides the timer frame for livestreams and automatic classes.
    @Override
    protected void onInitialize() {
        this.playlist = (Playlist) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_ITEM"));
        boolean z = false;
        this.isLivestream = this.playlist.enable_livestream && !EmptyUtils.isEmpty(this.playlist.class_livestream);
        if (this.playlist.enable_HR && this.isHrFullScreen && !this.isLivestream && !this.isAutomatic) {
            z = true;
        }
        this.isHrFullscreenMode = z;
        this.headerImageHeight = ViewUtils.getDimension(getResources(), R.dimen.flexible_space_image_height);
        ImageSize is = new ImageSize(ViewUtils.getScreenWidth(this), this.headerImageHeight);
        Glide.with(this).load(this.playlist.getThumb(is)).into(((GymViewHolder) this.binding2).thumbnail);
        if (this.isLivestream || (this.isAutomatic && ((GymViewHolder) this.binding2).timerFrame != null)) {
            ((GymViewHolder) this.binding2).timerFrame.setVisibility(View.GONE);
        }
    }

    // Handles taps on the player or tap area. Automatic, in landscape: while playing it toggles
    // the controller overlay, shows chrome and schedules a hide; otherwise it starts. Automatic,
    // in portrait: while playing only the overlay toggles. Manual: only HR fullscreen mode or a
    // livestream in landscape reacts. There, a tap while playing shows chrome and then pauses in
    // HR fullscreen mode or schedules a hide for a livestream; an idle tap toggles play.
    void onPlayerTap() {
        if (this.isAutomatic) {
            if (this.isLandscape) {
                if (this.isPlaying) {
                    if (this.playbackController != null) {
                        this.playbackController.toggleOverlay();
                    }
                    showControls();
                    if (this.isHrFullscreenMode) {
                        togglePlayPause();
                        return;
                    } else {
                        scheduleControlsHide(2000L);
                        return;
                    }
                }
                togglePlayPause();
                return;
            } else if (this.isPlaying) {
                if (this.playbackController != null) {
                    this.playbackController.toggleOverlay();
                    return;
                }
                return;
            } else {
                togglePlayPause();
                return;
            }
        }
        if ((this.isHrFullscreenMode || this.isLivestream) && this.isLandscape) {
            if (this.isPlaying) {
                showControls();
                if (this.isHrFullscreenMode) {
                    togglePlayPause();
                    return;
                } else {
                    scheduleControlsHide(2000L);
                    return;
                }
            }
            togglePlayPause();
        }
    }

    // Starts, pauses or resumes playback. Automatic classes hide the idle chrome and start the
    // controller. Manual classes start item 0 and the timers on first use; after that they pause
    // or resume either the text-card timer together with the class timers, or the player.
    void togglePlayPause() {
        // For manual non-livestream classes, play and thumbnail are disabled until the player
        // reports READY and re-enables them; this is skipped while a text card shows, since the
        // card path never loads the player.
        if (!this.isAutomatic && !this.isLivestream && this.overlayHideTimer == null) {
            ((GymViewHolder) this.binding2).playButton.setEnabled(false);
            ((GymViewHolder) this.binding2).thumbnail.setClickable(false);
        }
        if (this.isAutomatic) {
            if (this.playbackController == null) {
                return;
            }
            ((GymViewHolder) this.binding2).playButton.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).automaticInfo.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).playOverlay.setVisibility(View.GONE);
            ((GymViewHolder) this.binding2).playerView.setVisibility(View.VISIBLE);
            this.playbackController.start();
            this.isPlaying = true;
        } else {
            if (this.isLivestream) {
                ((GymViewHolder) this.binding2).playButton.setVisibility(View.GONE);
            }
            ((GymViewHolder) this.binding2).playOverlay.setVisibility(View.GONE);
            // First play: item 0 starts with autoplay, the class timers start, and play is
            // re-enabled right away with the label Pause.
            if (!this.isPlaybackStarted) {
                playVideoAt(0, true);
                startPlayback();
                ((GymViewHolder) this.binding2).playButton.setEnabled(true);
                ((GymViewHolder) this.binding2).thumbnail.setClickable(true);
                ((GymViewHolder) this.binding2).playButton.setText(R.string.pause);
            } else if (this.overlayHideTimer != null) {
                // A text card is showing: its timer and the class timers pause or resume together,
                // and the label follows.
                if (this.overlayHideTimer.isPaused()) {
                    this.overlayHideTimer.resume();
                    resumeTimers();
                    ((GymViewHolder) this.binding2).playButton.setText(R.string.pause);
                } else {
                    this.overlayHideTimer.pause();
                    pauseTimers();
                    ((GymViewHolder) this.binding2).playButton.setText(R.string.resume);
                }
            } else if (((GymViewHolder) this.binding2).playerView.isPlaying()) {
                ((GymViewHolder) this.binding2).playerView.pausePlayer();
                ((GymViewHolder) this.binding2).playOverlay.setVisibility(View.VISIBLE);
            } else {
                ((GymViewHolder) this.binding2).playerView.pausePlayerAndShowControls();
                ((GymViewHolder) this.binding2).playOverlay.setVisibility(View.GONE);
            }
        }
        // The hide is posted only if isPlaying is still true at this point, so a pause leaves the
        // chrome up.
        scheduleControlsHide(1000L);
    }

    // Builds the view holder for the auto or manual layout, so isAutomatic must already hold its
    // final value.
    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        this.binding2 = new GymViewHolder(this.isAutomatic, inflater);
    }

    // Layout choice follows isAutomatic, which onCreate sets before super.onCreate.
    @Override
    protected int getLayoutResId() {
        return this.isAutomatic ? R.layout.activity_playlist_auto : R.layout.activity_playlist;
    }

    // The HR sensor became active: in automatic mode the controller takes it; otherwise the
    // elapsed tick starts if a manual HR class is playing.
    @Override
    public void enable() {
        this.hrActive = true;
        if (this.playbackController != null) {
            this.playbackController.setHrActive(true);
        } else {
            startHrPolling();
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    // Reports ready once initHrSensors has run for an HR playlist.
    @Override
    public boolean isEnabled() {
        return this.hrReady;
    }

    // In landscape, back returns to sensor portrait instead of leaving the screen.
    @Override
    public void onBackPressed() {
        if (this.isLandscape) {
            setRequestedOrientation(7);
        } else {
            super.onBackPressed();
        }
    }

    // Relays out the views for the new orientation and tells the controller whether it is now
    // landscape.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout(newConfig);
        if (this.playbackController != null) {
            this.playbackController.setLandscape(newConfig.orientation == 2);
        }
    }

    // Reads the automatic and HR-fullscreen extras before super.onCreate, so they are set if the
    // base class inflates the layout there. The colors and the handler are set up before
    // applyOrientationLayout, which uses both.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        this.isAutomatic = in.getBooleanExtra("EXTRA_AUTOMATIC", false);
        this.isHrFullScreen = in.getBooleanExtra("EXTRA_HR_FULLSCREEN", false);
        setUseFaceDetect(false);
        super.onCreate(savedInstanceState);
        String title = in.getStringExtra("EXTRA_TITLE");
        if (!EmptyUtils.isEmpty(title) && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        this.inverseTextColor = ContextCompat.getColor(this, R.color.primary_text_inverse);
        this.primaryTextColor = ContextCompat.getColor(this, R.color.primary_text);
        this.uiHandler = new Handler(Looper.getMainLooper());
        applyOrientationLayout(getResources().getConfiguration());
    }

    // Releases the player, both audio players, interval timer, controller, HR executor, monitor
    // and both schedulers before the base cleanup. Each is null-checked, since which ones exist
    // depends on mode and progress; the monitor drops this sensor before it is released.
    @Override
    protected void onDestroy() {
        if (((GymViewHolder) this.binding2).playerView != null) {
            ((GymViewHolder) this.binding2).playerView.release();
        }
        if (this.musicPlayer != null) {
            this.musicPlayer.release();
        }
        if (this.videoAudioPlayer != null) {
            this.videoAudioPlayer.release();
        }
        if (this.intervalTimer != null) {
            this.intervalTimer.stopTimer();
            this.intervalTimer = null;
        }
        if (this.playbackController != null) {
            this.playbackController.release();
            this.playbackController = null;
        }
        if (this.hrExecutor != null) {
            this.hrExecutor.shutdownNow();
            this.hrExecutor = null;
        }
        if (this.heartRateMonitor != null) {
            this.heartRateMonitor.removeSensors(this);
            this.heartRateMonitor.release();
            this.heartRateMonitor = null;
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.release();
            this.countdownTimer = null;
        }
        if (this.overlayHideTimer != null) {
            this.overlayHideTimer.release();
            this.overlayHideTimer = null;
        }
        super.onDestroy();
    }

    // Receives the playlist job result on the main thread. Results the bus manager says to skip,
    // and empty results, are ignored, which leaves the spinner up. Otherwise the first item is
    // merged into the playlist, the automatic info and description are filled, and play is
    // enabled. Then audio, player, timer and controller setup run in that order: hasAudio must be
    // known before the player takes audio focus, and playlistVideos and the music player must
    // exist before the controller is built.
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlaylistListEvent(PlaylistsJob.PlaylistPage result) {
        if (this.busManager.shouldSkipEvent(result)) {
            return;
        }
        if (EmptyUtils.isEmpty((Collection) result.value)) {
            return;
        }
        this.playlist.updateFromFullModel(result.value.get(0));
        // For example, work 40 and rest 20 show 40:20; Locale.ROOT keeps ASCII digits in these
        // texts.
        if (this.isAutomatic) {
            Resources res = getResources();
            ((GymViewHolder) this.binding2).workRestText.setText(String.format(Locale.ROOT, "%d:%d", Integer.valueOf(this.playlist.class_timer.work), Integer.valueOf(this.playlist.class_timer.rest)));
            ((GymViewHolder) this.binding2).roundsText.setText(String.format(Locale.ROOT, "%d %s | %d %s | %d sec %s", Integer.valueOf(this.playlist.class_timer.rounds), res.getQuantityString(R.plurals.rounds_plurals, this.playlist.class_timer.rounds), Integer.valueOf(this.playlist.class_timer.sets), res.getQuantityString(R.plurals.set_plurals, this.playlist.class_timer.sets), Integer.valueOf(this.playlist.class_timer.breakBetweenRounds), getString(R.string.work_rest_break)));
            ((GymViewHolder) this.binding2).durationText.setText(DateTimeUtils.formatDurationMinutes(this.playlist.getDurationMin(), getString(R.string.hour_short2), getString(R.string.min_short)));
        }
        // An empty description is set GONE, which the later show and hide code treats as staying
        // hidden.
        if (((GymViewHolder) this.binding2).descriptionWeb != null) {
            if (!EmptyUtils.isEmpty(this.playlist.desc_str)) {
                showWebViewContent(((GymViewHolder) this.binding2).descriptionWeb, this.playlist.desc_str, 0);
            } else {
                ((GymViewHolder) this.binding2).descriptionWeb.setVisibility(View.GONE);
            }
        } else if (((GymViewHolder) this.binding2).description != null) {
            if (!EmptyUtils.isEmpty(this.playlist.desc_str)) {
                ((GymViewHolder) this.binding2).description.setText(this.playlist.desc_str);
            } else {
                ((GymViewHolder) this.binding2).description.setVisibility(View.GONE);
            }
        }
        ((GymViewHolder) this.binding2).playButton.setEnabled(true);
        ((GymViewHolder) this.binding2).thumbnail.setClickable(true);
        hideLoading();
        this.hasAudio = initBackgroundAudio();
        this.isDataLoaded = true;
        initPlayerListener();
        initTimer();
        initPlayerController();
    }

    // Handles a bpm reading only while HR is ready and the class plays. Automatic classes pass it
    // to the controller. Manual classes show bpm to one decimal and the accumulated calories
    // rounded, both in the default locale: 72 bpm shows 72.0, or 72,0 where the locale uses a
    // comma.
    @Override
    public void onHrUpdate(float bpm) {
        if (this.hrReady && this.isPlaying) {
            this.hrActive = true;
            if (this.playbackController != null) {
                this.playbackController.onHrUpdate(bpm);
                return;
            }
            ((GymViewHolder) this.binding2).heartRateText.setText(String.format("%.1f", Float.valueOf(bpm)));
            if (this.hrZoneCalculator != null) {
                ((GymViewHolder) this.binding2).caloriesText.setText(String.format("%.0f", Float.valueOf(this.hrZoneCalculator.accumulateCalories(bpm))));
                // Zone numbers map to colors: 0 green, 1 red, 2 yellow, 3 blue, anything else the
                // no-zone color.
                switch (this.hrZoneCalculator.heartRateZone(bpm)) {
                    case 0:
                        applyZoneColor(this.greenZoneColor);
                        return;
                    case 1:
                        applyZoneColor(this.redZoneColor);
                        return;
                    case 2:
                        applyZoneColor(this.yellowZoneColor);
                        return;
                    case 3:
                        applyZoneColor(this.blueZoneColor);
                        return;
                    default:
                        applyZoneColor(this.noZoneColor);
                        return;
                }
            }
        }
    }

    // Colors the status bar on API 21 and later, where setStatusBarColor exists. Once the
    // configuration is ready, the app bar, play button and HR frame get the primary tint.
    @Override
    protected void onContentReady() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getStatusBarColor());
        }
        if (getConfiguration().isReady()) {
            getConfiguration().applyPrimaryTint(this, ((GymViewHolder) this.binding2).appBar, ((GymViewHolder) this.binding2).playButton, ((GymViewHolder) this.binding2).hrFrame);
        }
    }

    // The HR sensor was released: clears hrActive and passes that on to the controller.
    @Override
    public void release() {
        this.hrActive = false;
        if (this.playbackController != null) {
            this.playbackController.setHrActive(false);
        }
    }
}
