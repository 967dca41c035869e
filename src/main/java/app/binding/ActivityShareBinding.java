/*
 * Gives typed access to the views of the share activity layout. The inflate overloads build the
 * tree and pass its root to bind. bind fetches eleven required children by ID, reuses the
 * ConstraintLayout root as contentLayout, and builds the binding through the private constructor.
 * A missing child ends in a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.ui.view.ExpandableTextView;
import de.mcshape.R;

public final class ActivityShareBinding implements ViewBinding {
  /**
   * The same instance as contentLayout, which bind fills with the cast root.
   */
  private final ConstraintLayout rootView;

  public final TextView addToTitle;

  public final TextView author;

  public final RoundedImageView avatar;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageButton emotions;

  /**
   * Typed as a plain View, so only View members can be reached without a cast.
   */
  public final View gradient;

  public final TextView sourceAuthor;

  public final RoundedImageView sourceAvatar;

  public final RoundedImageView sourceImage;

  public final ExpandableTextView sourceText;

  public final EditText text;

  public final Toolbar toolbar;

  /**
   * Three RoundedImageView and three TextView parameters share types, so arguments swapped in bind
   * would compile unnoticed and bind the wrong views.
   */
  private ActivityShareBinding(ConstraintLayout rootView, TextView addToTitle,
      TextView author, RoundedImageView avatar,
      AppCompatImageButton emotions, View gradient,
      ConstraintLayout contentLayout, TextView sourceAuthor,
      RoundedImageView sourceAvatar, RoundedImageView sourceImage,
      ExpandableTextView sourceText, EditText text, Toolbar toolbar) {
    this.rootView = rootView;
    this.addToTitle = addToTitle;
    this.author = author;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.emotions = emotions;
    this.gradient = gradient;
    this.sourceAuthor = sourceAuthor;
    this.sourceAvatar = sourceAvatar;
    this.sourceImage = sourceImage;
    this.sourceText = sourceText;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and false: the root is neither attached nor given layout params from a parent.
   */
  public static ActivityShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of parent, so bind below always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry every ID below. The root is cast
   * rather than searched, because findChildViewById looks only beneath it.
   */
  public static ActivityShareBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.add_to_title;
      TextView addToTitle = ViewBindings.findChildViewById(rootView, id);
      if (addToTitle == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.emotions;
      AppCompatImageButton emotions = ViewBindings.findChildViewById(rootView, id);
      if (emotions == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      // Reuses the root; once the five lookups above have passed, a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.source_author;
      TextView sourceAuthor = ViewBindings.findChildViewById(rootView, id);
      if (sourceAuthor == null) {
        break missingId;
      }

      id = R.id.source_avatar;
      RoundedImageView sourceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sourceAvatar == null) {
        break missingId;
      }

      id = R.id.source_image;
      RoundedImageView sourceImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.source_text;
      ExpandableTextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. rootView and contentLayout are passed as
      // the same object.
      return new ActivityShareBinding((ConstraintLayout) rootView, addToTitle, author, avatar,
          emotions, gradient, contentLayout, sourceAuthor, sourceAvatar, sourceImage, sourceText,
          text, toolbar);
    }
    // For example, if the emotions button is absent but the four views before it exist, id is
    // R.id.emotions and the message ends in id/emotions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
