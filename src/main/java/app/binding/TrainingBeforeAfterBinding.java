/*
 * Binds the before-and-after photo layout to typed fields: for each side a photo, a placeholder
 * image, a progress bar, a clear button, a replace label and a surrounding frame. inflate builds
 * the view tree and passes its root to bind, which finds all twelve children by id in a fixed
 * order. A binding is created only when every lookup succeeds; the first missing id ends the
 * search and is reported through a NullPointerException. The root is reachable only through
 * getRoot, since no public field holds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class TrainingBeforeAfterBinding implements ViewBinding {
  /**
   * Holds the inflated root as passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Looked up under after_clear, and clearBeforeButton under before_clear, so the word order of
   * these ids is the reverse of the field names.
   */
  @NonNull
  public final AppCompatImageButton clearAfterButton;

  @NonNull
  public final FrameLayout alphaAfter;

  @NonNull
  public final FrameLayout alphaBefore;

  @NonNull
  public final AppCompatImageButton clearBeforeButton;

  @NonNull
  public final ImageView photoAfter;

  @NonNull
  public final AppCompatImageView photoAfterPlaceholder;

  @NonNull
  public final ImageView photoBefore;

  @NonNull
  public final AppCompatImageView photoBeforePlaceholder;

  @NonNull
  public final ProgressBar progressAfter;

  @NonNull
  public final ProgressBar progressBefore;

  @NonNull
  public final TextView replaceAfter;

  @NonNull
  public final TextView replaceBefore;

  /**
   * Private, so instances come only from bind once all twelve lookups have succeeded; it stores
   * the references without any checks.
   */
  private TrainingBeforeAfterBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageButton clearAfterButton, @NonNull FrameLayout alphaAfter,
      @NonNull FrameLayout alphaBefore, @NonNull AppCompatImageButton clearBeforeButton,
      @NonNull ImageView photoAfter, @NonNull AppCompatImageView photoAfterPlaceholder,
      @NonNull ImageView photoBefore, @NonNull AppCompatImageView photoBeforePlaceholder,
      @NonNull ProgressBar progressAfter, @NonNull ProgressBar progressBefore,
      @NonNull TextView replaceAfter, @NonNull TextView replaceBefore) {
    this.rootLayout = rootLayout;
    this.clearAfterButton = clearAfterButton;
    this.alphaAfter = alphaAfter;
    this.alphaBefore = alphaBefore;
    this.clearBeforeButton = clearBeforeButton;
    this.photoAfter = photoAfter;
    this.photoAfterPlaceholder = photoAfterPlaceholder;
    this.photoBefore = photoBefore;
    this.photoBeforePlaceholder = photoBeforePlaceholder;
    this.progressAfter = progressAfter;
    this.progressBefore = progressBefore;
    this.replaceAfter = replaceAfter;
    this.replaceBefore = replaceBefore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * This class offers no overload without a parent, so callers pass null and false themselves when
   * they want an unattached root.
   */
  @NonNull
  public static TrainingBeforeAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the new root while false keeps it unattached.
    View root = inflater.inflate(R.layout.fragment_training_before_after, parent, false);
    if (attachToParent) {
      // Attaching separately keeps the inflater returning the new root rather than parent, which
      // bind requires; a true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingBeforeAfterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // id is set before each lookup, so on a null result the break leaves it naming the missing
    // view; later ids are never checked, so only the first absent view appears in the error.
    missingId: {
      id = R.id.after_clear;
      // findChildViewById searches below rootView only; a view of another class under this id
      // throws ClassCastException at the assignment instead of reaching the null check.
      AppCompatImageButton clearAfterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAfterButton == null) {
        break missingId;
      }

      id = R.id.alpha_after;
      FrameLayout alphaAfter = ViewBindings.findChildViewById(rootView, id);
      if (alphaAfter == null) {
        break missingId;
      }

      id = R.id.alpha_before;
      FrameLayout alphaBefore = ViewBindings.findChildViewById(rootView, id);
      if (alphaBefore == null) {
        break missingId;
      }

      id = R.id.before_clear;
      AppCompatImageButton clearBeforeButton = ViewBindings.findChildViewById(rootView, id);
      if (clearBeforeButton == null) {
        break missingId;
      }

      id = R.id.photo_after;
      ImageView photoAfter = ViewBindings.findChildViewById(rootView, id);
      if (photoAfter == null) {
        break missingId;
      }

      id = R.id.photo_after_placeholder;
      AppCompatImageView photoAfterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoAfterPlaceholder == null) {
        break missingId;
      }

      id = R.id.photo_before;
      ImageView photoBefore = ViewBindings.findChildViewById(rootView, id);
      if (photoBefore == null) {
        break missingId;
      }

      id = R.id.photo_before_placeholder;
      AppCompatImageView photoBeforePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoBeforePlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_after;
      ProgressBar progressAfter = ViewBindings.findChildViewById(rootView, id);
      if (progressAfter == null) {
        break missingId;
      }

      id = R.id.progress_before;
      ProgressBar progressBefore = ViewBindings.findChildViewById(rootView, id);
      if (progressBefore == null) {
        break missingId;
      }

      id = R.id.replace_after;
      TextView replaceAfter = ViewBindings.findChildViewById(rootView, id);
      if (replaceAfter == null) {
        break missingId;
      }

      id = R.id.replace_before;
      TextView replaceBefore = ViewBindings.findChildViewById(rootView, id);
      if (replaceBefore == null) {
        break missingId;
      }

      // The cast runs last, after every lookup has succeeded, so a non-FrameLayout root with a
      // missing child reports the missing id; with all children present it throws
      // ClassCastException here.
      return new TrainingBeforeAfterBinding((FrameLayout) rootView, clearAfterButton, alphaAfter,
          alphaBefore, clearBeforeButton, photoAfter, photoAfterPlaceholder, photoBefore,
          photoBeforePlaceholder, progressAfter, progressBefore, replaceAfter, replaceBefore);
    }
    // Only a break reaches this line; getResourceName gives the id in package:type/entry form, for
    // example naming replace_before rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and inflate never return a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
