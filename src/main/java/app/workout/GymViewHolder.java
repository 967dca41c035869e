/*
 * Holds public references to the views of one of two playlist layouts, so playlist screens can
 * read and fill them directly. The constructor inflates either the auto playlist layout or the
 * manual playlist header and binds only that layout's views. Fields belonging to the other layout
 * stay null, so callers must check which mode was used before touching mode-specific views. Both
 * bind methods call the superclass first and then copy the binding's views into these fields.
 */
package app.workout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import de.lorletec.common.views.ClockTextView;
import de.lorletec.common.views.TextViewPercentage;
import de.lorletec.ui.gyms.GymListItemViews;
import de.lorletec.ui.view.exo.ZivaPlayerView;

import eightbitlab.com.blurview.BlurView;

import app.binding.ActivityPlaylistBinding;
import app.binding.PlaylistAutoBinding;
import de.mcshape.R;

public class GymViewHolder extends GymListItemViews {

    /**
     * Views from here through playOverlay are bound in both modes, except description, which only
     * the header layout fills.
     */
    public ProgressBar progressBar;
    /** the playlist's title, description (header layout only) and picture, as the playlist screen reads them */
    public TextView title;
    public TextView description;
    public ImageView thumbnail;
    public TextView errorText;
    public ZivaPlayerView playerView;
    public Button playButton;
    public ViewGroup landscapeControls;
    public ViewGroup headerFrame;
    public View tapArea;
    public TextView itemTitle;
    public ImageView playOverlay;


    /**
     * Class info, auto timer and web description views, filled only by bindFooterView.
     */
    public TextViewPercentage classLabel;
    public TextViewPercentage durationText;
    public TextViewPercentage workRestText;
    public TextViewPercentage roundsText;
    public Group automaticInfo;

    public ViewGroup autoHrFrame;
    public ViewGroup autoTimerFrame;
    public ClockTextView autoTimerText;
    public TextView autoRoundsText;
    public TextView autoIntervalsText;
    public TextView autoHeartRateText;
    public TextView autoCaloriesText;
    public View spacerView;
    public WebView descriptionWeb;
    public BlurView blurView;


    /**
     * Manual timer and heart-rate panel views, filled only by bindHeaderView.
     */
    public TextView timerText;
    public TextView roundsProgress;
    public TextView intervalsProgress;
    public TextView workRestProgress;
    public TextView phaseLabel;

    public ViewGroup timerFrame;
    public ViewGroup hrFrame;

    public TextView userName;
    public TextView elapsedTime;

    public TextView heartRateText;
    public ImageView userAvatar;
    public ImageView heartIcon;

    public TextView caloriesText;
    public ImageView fireIcon;

    /**
     * When true, the auto playlist layout is bound, which fills the class info (label, duration,
     * work/rest, rounds), the auto timer, the web description and blur. When false, the playlist
     * header is bound, which fills the manual timer and heart-rate panels.
     */
    public GymViewHolder(boolean autoRegister, LayoutInflater inflater) {
        if (autoRegister) {
            // Only one binding is inflated per holder, so a holder cannot switch modes afterwards.
            bindFooterView(PlaylistAutoBinding.inflate(inflater));
        } else {
            bindHeaderView(ActivityPlaylistBinding.inflate(inflater));
        }
    }

    @Override
    protected void bindHeaderView(ActivityPlaylistBinding b) {
        // The superclass call comes first so its own bindings are in place before these fields are
        // copied.
        super.bindHeaderView(b);
        title = b.title;
        description = b.description;
        // The binding's header image serves as the thumbnail, and titleGradient as the landscape
        // controls.
        thumbnail = b.header;
        progressBar = b.progressBar;
        errorText = b.message;
        playerView = b.player;
        playButton = b.play;

        landscapeControls = b.titleGradient;
        headerFrame = b.headerFrame;
        tapArea = b.clickableFrame;
        itemTitle = b.title2;
        playOverlay = b.playIcon;

        // The clock, round, interval and work/rest views become the manual timer display.
        timerText = b.clock;
        roundsProgress = b.round;
        intervalsProgress = b.interval;
        workRestProgress = b.workRest;
        phaseLabel = b.workRestTitle;
        timerFrame = b.timerFrame;
        hrFrame = b.hrFrame;

        // User name, elapsed time, heart rate, calories, avatar and icons for the heart-rate
        // panel.
        userName = b.name;
        elapsedTime = b.time;
        heartRateText = b.hr;
        caloriesText = b.calories;
        userAvatar = b.avatar;
        heartIcon = b.hrIcon;
        fireIcon = b.calIcon;
    }

    @Override
    protected void bindFooterView(PlaylistAutoBinding b) {
        // Mirrors bindHeaderView for the shared views, but this layout has no description view, so
        // that field stays null.
        super.bindFooterView(b);
        title = b.title;
        thumbnail = b.header;

        progressBar = b.progressBar;
        errorText = b.message;
        playerView = b.player;
        playButton = b.play;

        landscapeControls = b.titleGradient;
        headerFrame = b.headerFrame;
        tapArea = b.clickableFrame;
        itemTitle = b.title2;
        playOverlay = b.playIcon;

        // The timer title, duration, work/rest and sets views are kept as percentage text views
        // for the class info block.
        classLabel = b.timerTitle;
        durationText = b.timerDuration;
        workRestText = b.timerWorkRest;
        roundsText = b.timerSetsRepeats;

        // automaticInfo is the constraint Group over the class info views, letting them be shown
        // or hidden together.
        automaticInfo = b.timerGroup;

        autoHrFrame = b.contentFrame;
        // The calories view is looked up by id inside contentFrame rather than taken from the
        // binding.
        autoCaloriesText = b.contentFrame.findViewById(R.id.calories);
        autoTimerFrame = b.timerFrame2;
        autoTimerText = b.timer1;
        // timer2 to timer4 map to rounds, intervals and heart rate in that order; timer1 is the
        // clock.
        autoRoundsText = b.timer2;
        autoIntervalsText = b.timer3;
        autoHeartRateText = b.timer4;
        spacerView = b.timer4ContentBottom;
        descriptionWeb = b.descriptionWeb;
        blurView = b.blurView;
    }
}
