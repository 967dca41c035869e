/*
 * Gives typed access to the Woym detail screen: a toolbar with title and close control, a list,
 * two progress bars and a full-screen frame. It also covers a comment bar with an input, a
 * reply-to label, a reply-to close button and a top shadow view. inflate and inflateWithoutParent
 * inflate the layout and pass its root to bind, which resolves twelve children by id in order and
 * throws on the first one that is missing. The root also serves as contentRoot, so that field and
 * getRoot return one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WoymDetailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final CommentAndImageEditText commentEditText;

  @NonNull
  public final TextView replyToView;

  @NonNull
  public final AppCompatImageButton replyToCloseButton;

  @NonNull
  public final RelativeLayout commentView;

  /**
   * Kept as a plain View because bind stores it without a cast, so any view type works for that
   * id.
   */
  @NonNull
  public final View commentViewTopShadow;

  @NonNull
  public final FrameLayout fullscreenFragment;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSecondary;

  /**
   * Same object as rootView; bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes fourteen references in the order bind passes them. The fields are final, so a binding
   * never points at other views after construction.
   */
  private WoymDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull CommentAndImageEditText commentEditText,
      @NonNull TextView replyToView, @NonNull AppCompatImageButton replyToCloseButton,
      @NonNull RelativeLayout commentView, @NonNull View commentViewTopShadow,
      @NonNull FrameLayout fullscreenFragment, @NonNull RecyclerView listView,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarSecondary,
      @NonNull RelativeLayout contentRoot, @NonNull AppCompatTextView titleView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentEditText = commentEditText;
    this.replyToView = replyToView;
    this.replyToCloseButton = replyToCloseButton;
    this.commentView = commentView;
    this.commentViewTopShadow = commentViewTopShadow;
    this.fullscreenFragment = fullscreenFragment;
    this.listView = listView;
    this.progressBar = progressBar;
    this.progressBarSecondary = progressBarSecondary;
    this.contentRoot = contentRoot;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WoymDetailViewBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without any parent, so the root gets no container layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WoymDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true makes this method call parent.addView directly, so it needs a non-null
    // parent; false leaves attaching to the caller.
    View root = inflater.inflate(R.layout.activity_woym_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WoymDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom. The first null breaks out of this block with id holding that
    // view's id, and later views are never looked up.
    missingId: {
      id = R.id.close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_new;
      CommentAndImageEditText commentEditText = (CommentAndImageEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.comment_reply_to;
      TextView replyToView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replyToView == null) {
        break missingId;
      }

      id = R.id.comment_reply_to_close;
      AppCompatImageButton replyToCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (replyToCloseButton == null) {
        break missingId;
      }

      id = R.id.comment_view;
      RelativeLayout commentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.comment_view_top_shadow;
      // No cast is applied here, so this lookup can fail only by returning null.
      View commentViewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (commentViewTopShadow == null) {
        break missingId;
      }

      id = R.id.fullscreen_fragment;
      FrameLayout fullscreenFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFragment == null) {
        break missingId;
      }

      id = R.id.listRV;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A second ProgressBar under its own id; both must be present for the binding to be built.
      id = R.id.progress_bar2;
      ProgressBar progressBarSecondary = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSecondary == null) {
        break missingId;
      }

      // The root is cast here, before the title and toolbar lookups, so a root of another type
      // throws ClassCastException even if those two views are missing.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.title;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new WoymDetailViewBinding((RelativeLayout) rootView, closeButton, commentEditText,
          replyToView, replyToCloseButton, commentView, commentViewTopShadow, fullscreenFragment,
          listView, progressBar, progressBarSecondary, contentRoot, titleView, toolbar);
    }
    // Example: if the reply-to close button is absent, the first three lookups succeed, the fourth
    // breaks out, and the message names that button's id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
