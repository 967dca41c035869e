/*
 * Holds typed references to the views of the activity_playlist_auto screen: player, header image,
 * description WebView, play controls, toolbar, app bar, and a block of timer texts positioned by
 * guidelines, spaces and a Group. Both inflate overloads build the tree from that layout and pass
 * it to bind. bind resolves 38 children by id in a fixed order and constructs the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 * Every field is final and assigned once in the private constructor, so callers read views
 * straight from the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.common.views.ClockTextView;
import de.lorletec.common.views.TextViewPercentage;
import de.lorletec.ui.view.exo.ZivaPlayerView;
import de.mcshape.R;

import eightbitlab.com.blurview.BlurView;

public final class PlaylistAutoBinding implements ViewBinding {
  /**
   * This is the inflated root itself, returned by getRoot. rootLayout refers to the very same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  /**
   * Typed as a plain View, so only View methods such as click listeners and visibility are
   * available here without a further cast.
   */
  @NonNull
  public final View clickableFrame;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A WebView child, looked up by the description_web id like any other view; nothing in this
   * class loads content into it.
   */
  @NonNull
  public final WebView descriptionWeb;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatButton play;

  @NonNull
  public final Space playBottomPadding;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final ZivaPlayerView player;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Assigned in bind by casting the root, not by an id lookup. Changing it through this field
   * changes rootView too.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ClockTextView timer1;

  /**
   * Guidelines draw nothing and serve only as anchors for ConstraintLayout constraints. Any view
   * constrained to one moves when its position is changed in code, for example with
   * setGuidelineBegin.
   */
  @NonNull
  public final Guideline timer1ContentBottom;

  @NonNull
  public final Guideline timer1ContentStart;

  /**
   * timer2, timer3 and timer4 are AppCompatTextViews, while timer1 is a ClockTextView. Code
   * handling all four the same way can rely only on what these types share.
   */
  @NonNull
  public final AppCompatTextView timer2;

  @NonNull
  public final Guideline timer2ContentBottom;

  @NonNull
  public final AppCompatTextView timer3;

  @NonNull
  public final Guideline timer3ContentBottom;

  @NonNull
  public final AppCompatTextView timer4;

  /**
   * Unlike the bottom markers for timers 1 to 3, which are Guidelines, this one is a Space. It
   * exposes Space methods rather than Guideline ones such as setGuidelineBegin.
   */
  @NonNull
  public final Space timer4ContentBottom;

  /**
   * Found under the timer_bg id and held as a plain View.
   */
  @NonNull
  public final View timerBackground;

  @NonNull
  public final Space timerBottom;

  @NonNull
  public final Guideline timerContentEnd;

  @NonNull
  public final Guideline timerContentTop;

  @NonNull
  public final TextViewPercentage timerDuration;

  /**
   * A nested ConstraintLayout. Constraint changes made on it affect only its own children, not
   * views of rootLayout.
   */
  @NonNull
  public final ConstraintLayout timerFrame2;

  @NonNull
  public final FrameLayout timerGradient;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Setting it can
   * override visibility set earlier on those views one by one.
   */
  @NonNull
  public final Group timerGroup;

  @NonNull
  public final TextViewPercentage timerSetsRepeats;

  @NonNull
  public final Guideline timerStart;

  @NonNull
  public final TextViewPercentage timerTitle;

  @NonNull
  public final TextViewPercentage timerWorkRest;

  /**
   * title is a plain TextView while title2 is an AppCompatTextView. The two ids are looked up
   * separately and are distinct views.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final FrameLayout titleGradient;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  private PlaylistAutoBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull View clickableFrame, @NonNull FrameLayout contentFrame,
      @NonNull WebView descriptionWeb, @NonNull AppCompatImageView header,
      @NonNull FrameLayout headerFrame, @NonNull TextView message, @NonNull AppCompatButton play,
      @NonNull Space playBottomPadding, @NonNull AppCompatImageView playIcon,
      @NonNull ZivaPlayerView player, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootLayout, @NonNull ClockTextView timer1,
      @NonNull Guideline timer1ContentBottom, @NonNull Guideline timer1ContentStart,
      @NonNull AppCompatTextView timer2, @NonNull Guideline timer2ContentBottom,
      @NonNull AppCompatTextView timer3, @NonNull Guideline timer3ContentBottom,
      @NonNull AppCompatTextView timer4, @NonNull Space timer4ContentBottom,
      @NonNull View timerBackground, @NonNull Space timerBottom,
      @NonNull Guideline timerContentEnd, @NonNull Guideline timerContentTop,
      @NonNull TextViewPercentage timerDuration, @NonNull ConstraintLayout timerFrame2,
      @NonNull FrameLayout timerGradient, @NonNull Group timerGroup,
      @NonNull TextViewPercentage timerSetsRepeats, @NonNull Guideline timerStart,
      @NonNull TextViewPercentage timerTitle, @NonNull TextViewPercentage timerWorkRest,
      @NonNull TextView title, @NonNull AppCompatTextView title2,
      @NonNull FrameLayout titleGradient, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.clickableFrame = clickableFrame;
    this.contentFrame = contentFrame;
    this.descriptionWeb = descriptionWeb;
    this.header = header;
    this.headerFrame = headerFrame;
    this.message = message;
    this.play = play;
    this.playBottomPadding = playBottomPadding;
    this.playIcon = playIcon;
    this.player = player;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.timer1 = timer1;
    this.timer1ContentBottom = timer1ContentBottom;
    this.timer1ContentStart = timer1ContentStart;
    this.timer2 = timer2;
    this.timer2ContentBottom = timer2ContentBottom;
    this.timer3 = timer3;
    this.timer3ContentBottom = timer3ContentBottom;
    this.timer4 = timer4;
    this.timer4ContentBottom = timer4ContentBottom;
    this.timerBackground = timerBackground;
    this.timerBottom = timerBottom;
    this.timerContentEnd = timerContentEnd;
    this.timerContentTop = timerContentTop;
    this.timerDuration = timerDuration;
    this.timerFrame2 = timerFrame2;
    this.timerGradient = timerGradient;
    this.timerGroup = timerGroup;
    this.timerSetsRepeats = timerSetsRepeats;
    this.timerStart = timerStart;
    this.timerTitle = timerTitle;
    this.timerWorkRest = timerWorkRest;
    this.title = title;
    this.title2 = title2;
    this.titleGradient = titleGradient;
    this.toolbar = toolbar;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is nullable here, so attachToParent may only be true with a non-null parent, because
   * addView is then called on it.
   */
  @NonNull
  public static PlaylistAutoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: a non-null parent only yields layout params, and attaching is done
    // by hand below when requested.
    View root = inflater.inflate(R.layout.activity_playlist_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Passes a null parent and no attaching. The root's layout_* attributes are then not resolved
   * against any parent, and the returned root is not attached anywhere.
   */
  @NonNull
  public static PlaylistAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistAutoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several are missing. If both header
      // and toolbar are absent, header is reported because it is checked first.
      id = R.id.blurView;
      // findChildViewById is generic, and its result is cast to the declared type at this
      // assignment. A view with the right id but another class therefore fails with
      // ClassCastException rather than with the missing-id message.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.clickable_frame;
      View clickableFrame = ViewBindings.findChildViewById(rootView, id);
      if (clickableFrame == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.description_web;
      WebView descriptionWeb = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWeb == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_bottom_padding;
      Space playBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (playBottomPadding == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.player;
      // The player must be a ZivaPlayerView; a view of another class under this id fails at this
      // assignment.
      ZivaPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast here, between the progress bar and timer lookups. A root that is not a
      // ConstraintLayout throws ClassCastException before any timer view is searched, and the
      // constructor call casts the same object again for rootView.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.timer1;
      ClockTextView timer1 = ViewBindings.findChildViewById(rootView, id);
      if (timer1 == null) {
        break missingId;
      }

      id = R.id.timer1_content_bottom;
      Guideline timer1ContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (timer1ContentBottom == null) {
        break missingId;
      }

      id = R.id.timer1_content_start;
      Guideline timer1ContentStart = ViewBindings.findChildViewById(rootView, id);
      if (timer1ContentStart == null) {
        break missingId;
      }

      id = R.id.timer2;
      AppCompatTextView timer2 = ViewBindings.findChildViewById(rootView, id);
      if (timer2 == null) {
        break missingId;
      }

      id = R.id.timer2_content_bottom;
      Guideline timer2ContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (timer2ContentBottom == null) {
        break missingId;
      }

      id = R.id.timer3;
      AppCompatTextView timer3 = ViewBindings.findChildViewById(rootView, id);
      if (timer3 == null) {
        break missingId;
      }

      id = R.id.timer3_content_bottom;
      Guideline timer3ContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (timer3ContentBottom == null) {
        break missingId;
      }

      id = R.id.timer4;
      AppCompatTextView timer4 = ViewBindings.findChildViewById(rootView, id);
      if (timer4 == null) {
        break missingId;
      }

      id = R.id.timer4_content_bottom;
      Space timer4ContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (timer4ContentBottom == null) {
        break missingId;
      }

      id = R.id.timer_bg;
      View timerBackground = ViewBindings.findChildViewById(rootView, id);
      if (timerBackground == null) {
        break missingId;
      }

      id = R.id.timer_bottom;
      Space timerBottom = ViewBindings.findChildViewById(rootView, id);
      if (timerBottom == null) {
        break missingId;
      }

      id = R.id.timer_content_end;
      Guideline timerContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (timerContentEnd == null) {
        break missingId;
      }

      id = R.id.timer_content_top;
      Guideline timerContentTop = ViewBindings.findChildViewById(rootView, id);
      if (timerContentTop == null) {
        break missingId;
      }

      id = R.id.timer_duration;
      TextViewPercentage timerDuration = ViewBindings.findChildViewById(rootView, id);
      if (timerDuration == null) {
        break missingId;
      }

      id = R.id.timer_frame2;
      ConstraintLayout timerFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (timerFrame2 == null) {
        break missingId;
      }

      id = R.id.timer_gradient;
      FrameLayout timerGradient = ViewBindings.findChildViewById(rootView, id);
      if (timerGradient == null) {
        break missingId;
      }

      id = R.id.timer_group;
      // The Group is found by id like a normal child. Its referenced ids are not checked here,
      // only its own presence.
      Group timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      id = R.id.timer_sets_repeats;
      TextViewPercentage timerSetsRepeats = ViewBindings.findChildViewById(rootView, id);
      if (timerSetsRepeats == null) {
        break missingId;
      }

      id = R.id.timer_start;
      Guideline timerStart = ViewBindings.findChildViewById(rootView, id);
      if (timerStart == null) {
        break missingId;
      }

      id = R.id.timer_title;
      TextViewPercentage timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      id = R.id.timer_work_rest;
      TextViewPercentage timerWorkRest = ViewBindings.findChildViewById(rootView, id);
      if (timerWorkRest == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_gradient;
      FrameLayout titleGradient = ViewBindings.findChildViewById(rootView, id);
      if (titleGradient == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // app_bar is checked last, so it is reported missing only when every other child was found.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the Guidelines and the TextViewPercentages, so a swap would still compile
      // but wire fields to the wrong views.
      return new PlaylistAutoBinding((ConstraintLayout) rootView, blurView, clickableFrame,
          contentFrame, descriptionWeb, header, headerFrame, message, play, playBottomPadding,
          playIcon, player, progressBar, rootLayout, timer1, timer1ContentBottom, timer1ContentStart,
          timer2, timer2ContentBottom, timer3, timer3ContentBottom, timer4, timer4ContentBottom,
          timerBackground, timerBottom, timerContentEnd, timerContentTop, timerDuration,
          timerFrame2, timerGradient, timerGroup, timerSetsRepeats, timerStart, timerTitle,
          timerWorkRest, title, title2, titleGradient, toolbar, appBar);
    }
    // id holds the last attempted lookup; if timer3 was the first absent child, it is the timer3
    // id. getResourceName renders it as package:id/timer3 in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
