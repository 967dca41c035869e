/*
 * Binds five views of a comment entry layout to typed fields. There is no inflate method, so
 * callers must inflate the layout themselves and pass its root to bind. bind checks each required
 * child by id and either returns the holder or throws, naming the first absent view. The root is
 * kept as a plain View and never cast, so bind accepts a root of any view type.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CommentAndImageEditText commentInput;

  @NonNull
  public final View commentTopShadow;

  @NonNull
  public final RelativeLayout commentView;

  @NonNull
  public final AppCompatImageButton replyToClose;

  @NonNull
  public final TextView replyToText;

  /**
   * Arguments follow this parameter order, not the field declaration order above; bind passes them
   * to match this signature.
   */
  private CommentInputBinding(@NonNull View rootView,
      @NonNull CommentAndImageEditText commentInput, @NonNull TextView replyToText,
      @NonNull AppCompatImageButton replyToClose, @NonNull RelativeLayout commentView,
      @NonNull View commentTopShadow) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.replyToText = replyToText;
    this.replyToClose = replyToClose;
    this.commentView = commentView;
    this.commentTopShadow = commentTopShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id at the failing lookup. With comment_new, comment_reply_to and
    // comment_reply_to_close present but comment_view absent, id ends as R.id.comment_view.
    missingId: {
      id = R.id.comment_new;
      CommentAndImageEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_reply_to;
      TextView replyToText = ViewBindings.findChildViewById(rootView, id);
      if (replyToText == null) {
        break missingId;
      }

      id = R.id.comment_reply_to_close;
      AppCompatImageButton replyToClose = ViewBindings.findChildViewById(rootView, id);
      if (replyToClose == null) {
        break missingId;
      }

      id = R.id.comment_view;
      RelativeLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.comment_view_top_shadow;
      View commentTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (commentTopShadow == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, so every @NonNull field is
      // filled.
      return new CommentInputBinding(rootView, commentInput, replyToText, replyToClose, commentView,
          commentTopShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
