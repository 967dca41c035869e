/*
 * Gives typed access to the views of the activity_playlist layout: a ConstraintLayout root holding
 * text fields, images, a player view, a progress bar, a toolbar, an app bar, and ConstraintLayout
 * guidelines and barriers. Both inflate overloads inflate that layout and pass the tree to bind.
 * bind looks up each child by id in a fixed order and, once all are found, hands them to the
 * private constructor in one call. Any missing id aborts bind with a NullPointerException naming
 * that id, so an instance exists only with every field non-null. The holder keeps strong
 * references to all these views for as long as it is reachable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.common.views.TextViewPercentage;
import de.lorletec.ui.view.exo.ZivaPlayerView;
import de.mcshape.R;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one inflated activity_playlist tree; every field is final, so the set of views cannot
 * change after construction.
 */
public final class ActivityPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final AppCompatImageView calIcon;

  @NonNull
  public final TextViewPercentage calTitle;

  @NonNull
  public final TextViewPercentage calories;

  /**
   * Typed as a plain View, so bind takes it without a cast and any view class under this id is
   * accepted.
   */
  @NonNull
  public final View clickableFrame;

  @NonNull
  public final TextViewPercentage clock;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final TextViewPercentage hr;

  @NonNull
  public final ConstraintLayout hrFrame;

  @NonNull
  public final AppCompatImageView hrIcon;

  @NonNull
  public final FrameLayout hrInnerFrame;

  /**
   * Barrier and Guideline fields are ConstraintLayout helper views; they are found by id like any
   * other child and must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Barrier hrTimerFramesBottom;

  @NonNull
  public final Barrier hrTimerFramesStart;

  @NonNull
  public final TextViewPercentage hrTitle;

  @NonNull
  public final TextViewPercentage interval;

  @NonNull
  public final TextViewPercentage intervalTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextViewPercentage name;

  @NonNull
  public final Space namePaddingBottom;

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
   * Not looked up by id: bind assigns the root view itself here, so container and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewPercentage round;

  @NonNull
  public final TextViewPercentage roundTitle;

  @NonNull
  public final TextViewPercentage time;

  @NonNull
  public final Guideline timerBottomPadding;

  @NonNull
  public final Guideline timerEndPadding;

  @NonNull
  public final ConstraintLayout timerFrame;

  @NonNull
  public final Guideline timerStartPadding;

  @NonNull
  public final Guideline timerTopPadding;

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

  @NonNull
  public final TextViewPercentage workRest;

  @NonNull
  public final TextViewPercentage workRestTitle;

  /**
   * Private: only bind calls it, and only after all lookups succeeded, so each argument is already
   * non-null and every stored view belongs to the one tree under root.
   */
  private ActivityPlaylistBinding(@NonNull ConstraintLayout root, @NonNull RoundedImageView avatar,
      @NonNull AppCompatImageView calIcon, @NonNull TextViewPercentage calTitle,
      @NonNull TextViewPercentage calories, @NonNull View clickableFrame,
      @NonNull TextViewPercentage clock, @NonNull TextView description,
      @NonNull AppCompatImageView header, @NonNull FrameLayout headerFrame,
      @NonNull TextViewPercentage hr, @NonNull ConstraintLayout hrFrame,
      @NonNull AppCompatImageView hrIcon, @NonNull FrameLayout hrInnerFrame,
      @NonNull Barrier hrTimerFramesBottom, @NonNull Barrier hrTimerFramesStart,
      @NonNull TextViewPercentage hrTitle, @NonNull TextViewPercentage interval,
      @NonNull TextViewPercentage intervalTitle, @NonNull TextView message,
      @NonNull TextViewPercentage name, @NonNull Space namePaddingBottom,
      @NonNull AppCompatButton play, @NonNull Space playBottomPadding,
      @NonNull AppCompatImageView playIcon, @NonNull ZivaPlayerView player,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout container,
      @NonNull TextViewPercentage round, @NonNull TextViewPercentage roundTitle,
      @NonNull TextViewPercentage time, @NonNull Guideline timerBottomPadding,
      @NonNull Guideline timerEndPadding, @NonNull ConstraintLayout timerFrame,
      @NonNull Guideline timerStartPadding, @NonNull Guideline timerTopPadding,
      @NonNull TextView title, @NonNull AppCompatTextView title2,
      @NonNull FrameLayout titleGradient, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar,
      @NonNull TextViewPercentage workRest, @NonNull TextViewPercentage workRestTitle) {
    // Plain field copies in parameter order. Adding a view means extending the field list, this
    // parameter list, this block and the argument list in bind together. Keep positions aligned,
    // because many neighbours share a type and a swap would still compile.
    this.root = root;
    this.avatar = avatar;
    this.calIcon = calIcon;
    this.calTitle = calTitle;
    this.calories = calories;
    this.clickableFrame = clickableFrame;
    this.clock = clock;
    this.description = description;
    this.header = header;
    this.headerFrame = headerFrame;
    this.hr = hr;
    this.hrFrame = hrFrame;
    this.hrIcon = hrIcon;
    this.hrInnerFrame = hrInnerFrame;
    this.hrTimerFramesBottom = hrTimerFramesBottom;
    this.hrTimerFramesStart = hrTimerFramesStart;
    this.hrTitle = hrTitle;
    this.interval = interval;
    this.intervalTitle = intervalTitle;
    this.message = message;
    this.name = name;
    this.namePaddingBottom = namePaddingBottom;
    this.play = play;
    this.playBottomPadding = playBottomPadding;
    this.playIcon = playIcon;
    this.player = player;
    this.progressBar = progressBar;
    this.container = container;
    this.round = round;
    this.roundTitle = roundTitle;
    this.time = time;
    this.timerBottomPadding = timerBottomPadding;
    this.timerEndPadding = timerEndPadding;
    this.timerFrame = timerFrame;
    this.timerStartPadding = timerStartPadding;
    this.timerTopPadding = timerTopPadding;
    this.title = title;
    this.title2 = title2;
    this.titleGradient = titleGradient;
    this.toolbar = toolbar;
    this.appBar = appBar;
    this.workRest = workRest;
    this.workRestTitle = workRestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Declares ConstraintLayout rather than View as the return type, so callers can use layout
    // methods without a cast.
    return root;
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params suited to it, and attaching is done by hand below, so the returned view is always the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so when a lookup breaks out of the
    // labelled block, id still names the view that was not found.
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the error path
    // below. The block can only be left by a break or by the return at its end.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the descendants of rootView, not rootView itself, walking its
      // children in order and returning the first match, or null when nothing has this id. A view
      // of another class under the id fails the cast with ClassCastException before the null
      // check.
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cal_icon;
      // Order matters for error reporting: with several ids missing, the exception names only the
      // first one reached in this sequence.
      AppCompatImageView calIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (calIcon == null) {
        break missingId;
      }

      id = R.id.cal_title;
      TextViewPercentage calTitle = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (calTitle == null) {
        break missingId;
      }

      id = R.id.calories;
      TextViewPercentage calories = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      id = R.id.clickable_frame;
      // No cast: the lookup is typed to View here, so only absence can fail.
      View clickableFrame = ViewBindings.findChildViewById(rootView, id);
      if (clickableFrame == null) {
        break missingId;
      }

      id = R.id.clock;
      TextViewPercentage clock = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_frame;
      FrameLayout headerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.hr;
      TextViewPercentage hr = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.hr_frame;
      ConstraintLayout hrFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (hrFrame == null) {
        break missingId;
      }

      id = R.id.hr_icon;
      AppCompatImageView hrIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hrIcon == null) {
        break missingId;
      }

      id = R.id.hr_inner_frame;
      FrameLayout hrInnerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (hrInnerFrame == null) {
        break missingId;
      }

      id = R.id.hr_timer_frames_bottom;
      Barrier hrTimerFramesBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (hrTimerFramesBottom == null) {
        break missingId;
      }

      id = R.id.hr_timer_frames_start;
      Barrier hrTimerFramesStart = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (hrTimerFramesStart == null) {
        break missingId;
      }

      id = R.id.hr_title;
      TextViewPercentage hrTitle = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (hrTitle == null) {
        break missingId;
      }

      id = R.id.interval;
      TextViewPercentage interval = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.interval_title;
      TextViewPercentage intervalTitle = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (intervalTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewPercentage name = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_padding_bottom;
      Space namePaddingBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (namePaddingBottom == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatButton play = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_bottom_padding;
      Space playBottomPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (playBottomPadding == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.player;
      // The player view is looked up and cast like any other child; bind only stores the
      // reference.
      ZivaPlayerView player = (ZivaPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, since findChildViewById never matches
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.round;
      TextViewPercentage round = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.round_title;
      TextViewPercentage roundTitle = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (roundTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextViewPercentage time = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timer_bottom_padding;
      // Guidelines are child views of the ConstraintLayout, which is why findChildViewById can
      // return them.
      Guideline timerBottomPadding = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (timerBottomPadding == null) {
        break missingId;
      }

      id = R.id.timer_end_padding;
      Guideline timerEndPadding = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (timerEndPadding == null) {
        break missingId;
      }

      id = R.id.timer_frame;
      ConstraintLayout timerFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerFrame == null) {
        break missingId;
      }

      id = R.id.timer_start_padding;
      Guideline timerStartPadding = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (timerStartPadding == null) {
        break missingId;
      }

      id = R.id.timer_top_padding;
      Guideline timerTopPadding = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (timerTopPadding == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_gradient;
      FrameLayout titleGradient = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleGradient == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // No explicit cast: the generic return type of findChildViewById is inferred as
      // AppBarLayout, so a view of another class under this id still fails with ClassCastException
      // at the assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.work_rest;
      TextViewPercentage workRest = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (workRest == null) {
        break missingId;
      }

      id = R.id.work_rest_title;
      TextViewPercentage workRestTitle = (TextViewPercentage) ViewBindings.findChildViewById(rootView, id);
      if (workRestTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. After the cast to container succeeded,
      // this one cannot fail, and root and container receive the same object.
      return new ActivityPlaylistBinding((ConstraintLayout) rootView, avatar, calIcon, calTitle,
          calories, clickableFrame, clock, description, header, headerFrame, hr, hrFrame, hrIcon,
          hrInnerFrame, hrTimerFramesBottom, hrTimerFramesStart, hrTitle, interval, intervalTitle,
          message, name, namePaddingBottom, play, playBottomPadding, playIcon, player, progressBar,
          container, round, roundTitle, time, timerBottomPadding, timerEndPadding, timerFrame,
          timerStartPadding, timerTopPadding, title, title2, titleGradient, toolbar, appBar, workRest,
          workRestTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // failure is raised as an unchecked NullPointerException, so it propagates to the caller of
    // bind or inflate unless caught.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
