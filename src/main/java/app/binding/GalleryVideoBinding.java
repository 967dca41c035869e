/*
 * Inflates the gallery video layout and binds its play button, thumbnail, video player and root
 * into one immutable holder. inflate creates the tree and delegates to bind, which finds each
 * child by id in a fixed order and stops at the first one absent. It reports that id in a
 * NullPointerException; a successful binding exposes the root both through getRoot and as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import de.mcshape.R;

/**
 * Binding for a gallery view containing a video.
 */
public final class GalleryVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view; bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final AppCompatImageView thumb;

  @NonNull
  public final PlayerView video;

  private GalleryVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView play, @NonNull AppCompatImageView thumb,
      @NonNull PlayerView video) {
    this.rootView = rootView;
    this.content = content;
    this.play = play;
    this.thumb = thumb;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both play and video absent, the first
      // break leaves id at the play id, so the message names play.
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id = R.id.play);
      if (play == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id = R.id.thumb);
      if (thumb == null) {
        break missingId;
      }

      PlayerView video = ViewBindings.findChildViewById(rootView, id = R.id.video);
      if (video == null) {
        break missingId;
      }

      return new GalleryVideoBinding((ConstraintLayout) rootView, content, play, thumb, video);
    }
    // getResourceName yields a package:type/entry string, so the message reads like Missing
    // required view with ID: <package>:id/thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
