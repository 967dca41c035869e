/*
 * Gives typed access to the music screen layout: an app bar, toolbar, content frame, title,
 * description, thumbnail and a playback row with previous, play and next buttons. Views come from
 * inflating the layout through inflate or inflateWithoutParent, or from an existing root handed to
 * bind. bind requires all ten children, and the binding is returned only when every lookup
 * succeeds, so callers never see a half-filled instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MusicViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final LinearLayout playbackLayout;

  @NonNull
  public final AppCompatImageButton prevButton;

  @NonNull
  public final AppCompatImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each argument is stored unchanged; rootView is the layout root and the other ten are its
   * descendants found by bind.
   */
  private MusicViewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout contentFrame, @NonNull TextView descriptionView,
      @NonNull AppCompatImageButton nextButton, @NonNull AppCompatImageButton playButton,
      @NonNull LinearLayout playbackLayout, @NonNull AppCompatImageButton prevButton,
      @NonNull AppCompatImageView thumbnailView, @NonNull TextView titleView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.descriptionView = descriptionView;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playbackLayout = playbackLayout;
    this.prevButton = prevButton;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicViewBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach, leaving the caller to add getRoot
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block runs the ten lookups in a fixed order. The first null breaks out with id
    // naming that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.descr;
      TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageButton nextButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatImageButton playButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // playbackLayout is looked up by its own id like the buttons, so it is required on its own.
      // The buttons are searched for from the root, not from inside this layout.
      id = R.id.playback;
      LinearLayout playbackLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playbackLayout == null) {
        break missingId;
      }

      id = R.id.prev;
      AppCompatImageButton prevButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumbnailView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root of the wrong type would fail with a ClassCastException.
      return new MusicViewBinding((RelativeLayout) rootView, appBar, contentFrame, descriptionView,
          nextButton, playButton, playbackLayout, prevButton, thumbnailView, titleView, toolbar);
    }
    // Example: if the thumbnail is missing, the lookups for app bar through prev succeed, the
    // eighth breaks out, and the exception names the thumbnail's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
