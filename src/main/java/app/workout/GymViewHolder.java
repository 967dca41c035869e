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

/**
 * Holds views from one of two layouts. Only fields bound by the chosen layout are set; the rest
 * stay null.
 */
public class GymViewHolder extends GymListItemViews {

    public ProgressBar progressBar;
    public TextView messageView;
    public ZivaPlayerView videoPlayer;
    public Button actionButton2;
    public ViewGroup topContainer;
    public ViewGroup contentContainer;
    public View divider;
    public TextView subtitleView;
    public ImageView iconView;


    public TextViewPercentage percentView1;
    public TextViewPercentage percentView2;
    public TextViewPercentage percentView3;
    public TextViewPercentage percentView4;
    public Group percentGroup;

    public ViewGroup containerA;
    public ViewGroup layoutC;
    public ClockTextView clockView;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public View spacerView;
    public WebView webView;
    public BlurView blurOverlay;


    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;

    public ViewGroup layoutA;
    public ViewGroup layoutB;

    public TextView label9;
    public TextView label10;

    public TextView label11;
    public ImageView iconA;
    public ImageView iconB;

    public TextView label12;
    public ImageView iconC;

    /**
     * When true, the auto playlist layout is bound, which fills the percent views, clock, labels
     * 6-8, web view and blur overlay. When false, the playlist header is bound, which fills labels
     * 1-5 and 9-12, the layouts A and B and icons A-C.
     */
    public GymViewHolder(boolean autoRegister, LayoutInflater inflater) {
        if (autoRegister) {
            bindFooterView(PlaylistAutoBinding.inflate(inflater));
        } else {
            bindHeaderView(ActivityPlaylistBinding.inflate(inflater));
        }
    }

    @Override
    protected void bindHeaderView(ActivityPlaylistBinding b) {
        // The base class binds its own views first; the fields below are only the extra ones.
        super.bindHeaderView(b);
        progressBar = b.progressBar;
        messageView = b.message;
        videoPlayer = b.player;
        actionButton2 = b.play;

        topContainer = b.titleGradient;
        contentContainer = b.headerFrame;
        divider = b.clickableFrame;
        subtitleView = b.title2;
        iconView = b.playIcon;

        // These fields exist only in the header layout and stay null in footer mode.
        label1 = b.clock;
        label2 = b.round;
        label3 = b.interval;
        label4 = b.workRest;
        label5 = b.workRestTitle;
        layoutA = b.timerFrame;
        layoutB = b.hrFrame;

        label9 = b.name;
        label10 = b.time;
        label11 = b.hr;
        label12 = b.calories;
        iconA = b.avatar;
        iconB = b.hrIcon;
        iconC = b.calIcon;
    }

    @Override
    protected void bindFooterView(PlaylistAutoBinding b) {
        super.bindFooterView(b);

        // These nine fields are shared by both layouts, so they are set in either mode.
        progressBar = b.progressBar;
        messageView = b.message;
        videoPlayer = b.player;
        actionButton2 = b.play;

        topContainer = b.titleGradient;
        contentContainer = b.headerFrame;
        divider = b.clickableFrame;
        subtitleView = b.title2;
        iconView = b.playIcon;

        // The percent views and group exist only in the auto layout.
        percentView1 = b.timerTitle;
        percentView2 = b.timerDuration;
        percentView3 = b.timerWorkRest;
        percentView4 = b.timerSetsRepeats;

        percentGroup = b.timerGroup;

        containerA = b.contentFrame;
        layoutC = b.timerFrame2;
        clockView = b.timer1;
        label6 = b.timer2;
        label7 = b.timer3;
        label8 = b.timer4;
        spacerView = b.timer4ContentBottom;
        webView = b.descriptionWeb;
        blurOverlay = b.blurView;
    }
}
