/*
 * Binds the activity_fullscreen_player layout to typed fields. bind looks up sixteen required
 * child views by id in a fixed order and throws at the first one that is missing; container is the
 * root view itself. Either inflate overload builds the layout and passes its root to bind, and the
 * one-argument form inflates with no parent. Every field is final, so an instance always points at
 * the view tree from the inflation that created it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.common.views.VerticalSeekBar;
import de.mcshape.R;

public final class FullscreenPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to fullscreen_comments, while fullscreenComment is bound to fullscreen_comment. The two
   * ids differ only by the trailing s and are typed as different view classes. The likes, rates
   * and shares pairs follow the same pattern.
   */
  @NonNull
  public final TextViewTintDrawable commentsIcon;

  @NonNull
  public final RelativeLayout fullscreenComment;

  @NonNull
  public final RelativeLayout fullscreenLike;

  @NonNull
  public final TextViewTintDrawable likesIcon;

  /**
   * Comes from activity_fullscreen_player_tv_likes_text, not from an id with the fullscreen_
   * prefix its neighbours use.
   */
  @NonNull
  public final TextView likesText;

  @NonNull
  public final RelativeLayout fullscreenRate;

  @NonNull
  public final TextViewTintDrawable ratesIcon;

  @NonNull
  public final TextView ratesText;

  @NonNull
  public final RelativeLayout fullscreenShare;

  @NonNull
  public final TextViewTintDrawable sharesIcon;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final AppCompatImageView report;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView thumb;

  @NonNull
  public final PlayerView video;

  @NonNull
  public final VerticalSeekBar volume;

  @NonNull
  public final FrameLayout volumeFrame;

  /**
   * Parameters follow the lookup order in bind, not the field order. Several share a type (two
   * TextView, four RelativeLayout, four TextViewTintDrawable, three AppCompatImageView), so
   * swapping two arguments still compiles and binds the wrong view.
   */
  private FullscreenPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView likesText, @NonNull TextView ratesText,
      @NonNull RelativeLayout fullscreenComment, @NonNull TextViewTintDrawable commentsIcon,
      @NonNull RelativeLayout fullscreenLike, @NonNull TextViewTintDrawable likesIcon,
      @NonNull RelativeLayout fullscreenRate, @NonNull TextViewTintDrawable ratesIcon,
      @NonNull RelativeLayout fullscreenShare, @NonNull TextViewTintDrawable sharesIcon,
      @NonNull AppCompatImageView play, @NonNull AppCompatImageView report,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView thumb,
      @NonNull PlayerView video, @NonNull VerticalSeekBar volume,
      @NonNull FrameLayout volumeFrame) {
    this.rootView = rootView;
    this.commentsIcon = commentsIcon;
    this.fullscreenComment = fullscreenComment;
    this.fullscreenLike = fullscreenLike;
    this.likesIcon = likesIcon;
    this.likesText = likesText;
    this.fullscreenRate = fullscreenRate;
    this.ratesIcon = ratesIcon;
    this.ratesText = ratesText;
    this.fullscreenShare = fullscreenShare;
    this.sharesIcon = sharesIcon;
    this.play = play;
    this.report = report;
    this.container = container;
    this.thumb = thumb;
    this.video = video;
    this.volume = volume;
    this.volumeFrame = volumeFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to one.
   */
  @NonNull
  public static FullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params at this point. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_fullscreen_player, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so the exception names the view that is missing. For
      // example, a layout that lacks only volume_frame passes fifteen checks and then reports
      // volume_frame.
      id = R.id.activity_fullscreen_player_tv_likes_text;
      // The lookup is generic, so the declared type is an unchecked cast. A view with this id but
      // of another class throws ClassCastException at the assignment, not the missing-view
      // exception.
      TextView likesText = ViewBindings.findChildViewById(rootView, R.id.activity_fullscreen_player_tv_likes_text);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.activity_fullscreen_player_tv_rate_text;
      TextView ratesText = ViewBindings.findChildViewById(rootView, R.id.activity_fullscreen_player_tv_rate_text);
      if (ratesText == null) {
        break missingId;
      }

      id = R.id.fullscreen_comment;
      RelativeLayout fullscreenComment = ViewBindings.findChildViewById(rootView, R.id.fullscreen_comment);
      if (fullscreenComment == null) {
        break missingId;
      }

      id = R.id.fullscreen_comments;
      TextViewTintDrawable commentsIcon = ViewBindings.findChildViewById(rootView, R.id.fullscreen_comments);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_like;
      RelativeLayout fullscreenLike = ViewBindings.findChildViewById(rootView, R.id.fullscreen_like);
      if (fullscreenLike == null) {
        break missingId;
      }

      id = R.id.fullscreen_likes;
      TextViewTintDrawable likesIcon = ViewBindings.findChildViewById(rootView, R.id.fullscreen_likes);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_rate;
      RelativeLayout fullscreenRate = ViewBindings.findChildViewById(rootView, R.id.fullscreen_rate);
      if (fullscreenRate == null) {
        break missingId;
      }

      id = R.id.fullscreen_rates;
      TextViewTintDrawable ratesIcon = ViewBindings.findChildViewById(rootView, R.id.fullscreen_rates);
      if (ratesIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_share;
      RelativeLayout fullscreenShare = ViewBindings.findChildViewById(rootView, R.id.fullscreen_share);
      if (fullscreenShare == null) {
        break missingId;
      }

      id = R.id.fullscreen_shares;
      TextViewTintDrawable sharesIcon = ViewBindings.findChildViewById(rootView, R.id.fullscreen_shares);
      if (sharesIcon == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, R.id.play);
      if (play == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatImageView report = ViewBindings.findChildViewById(rootView, R.id.report);
      if (report == null) {
        break missingId;
      }

      // The root is reused as container with no lookup, so id still holds R.id.report here. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.thumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, R.id.thumb);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, R.id.video);
      if (video == null) {
        break missingId;
      }

      id = R.id.volume;
      VerticalSeekBar volume = ViewBindings.findChildViewById(rootView, R.id.volume);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_frame;
      FrameLayout volumeFrame = ViewBindings.findChildViewById(rootView, R.id.volume_frame);
      if (volumeFrame == null) {
        break missingId;
      }

      // Arguments must line up with the constructor order, and container and the first argument
      // are the same object.
      return new FullscreenPlayerBinding((ConstraintLayout) rootView, likesText, ratesText,
          fullscreenComment, commentsIcon, fullscreenLike, likesIcon, fullscreenRate, ratesIcon,
          fullscreenShare, sharesIcon, play, report, container, thumb, video, volume, volumeFrame);
    }
    // getResourceName gives the full resource name of the failing id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
