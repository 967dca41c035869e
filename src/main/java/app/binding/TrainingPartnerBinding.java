/*
 * Binds the training partner screen layout to typed fields: the toolbar, the partner's photo area
 * with its side icons, text views for name, description, tags and a point of interest, and two
 * action buttons. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and creates the binding only when all are found; the
 * first missing id is reported through a NullPointerException. The root is held twice, as the
 * value of getRoot and as the public rootView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

public final class TrainingPartnerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same root into this field and rootView, so both always
   * point to one object.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout content;

  /**
   * Several fields are looked up under ids with other names: description under descr, leftIcon
   * under left, rightIcon under right, paddingTopSpace under left_right_padding_top, poiText under
   * poi and trainTogetherButton under train2gether, so layout renames must be followed in bind.
   */
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final Space paddingTopSpace;

  @NonNull
  public final MaterialButton openProfileButton;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final ConstraintLayout photoRoot;

  @NonNull
  public final AppCompatTextView poiText;

  @NonNull
  public final AppCompatImageView rightIcon;

  /**
   * Not found by id: bind fills it with the inflated root itself cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tags;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton trainTogetherButton;

  @NonNull
  public final AppCompatTextView username;

  /**
   * Private, so instances come only from bind after all thirteen child lookups have succeeded; it
   * stores the references as given.
   */
  private TrainingPartnerBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout content,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView leftIcon,
      @NonNull Space paddingTopSpace, @NonNull MaterialButton openProfileButton,
      @NonNull AppCompatImageView photo, @NonNull ConstraintLayout photoRoot,
      @NonNull AppCompatTextView poiText, @NonNull AppCompatImageView rightIcon,
      @NonNull LinearLayout rootView, @NonNull AppCompatTextView tags, @NonNull Toolbar toolbar,
      @NonNull MaterialButton trainTogetherButton, @NonNull AppCompatTextView username) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.description = description;
    this.leftIcon = leftIcon;
    this.paddingTopSpace = paddingTopSpace;
    this.openProfileButton = openProfileButton;
    this.photo = photo;
    this.photoRoot = photoRoot;
    this.poiText = poiText;
    this.rightIcon = rightIcon;
    this.rootView = rootView;
    this.tags = tags;
    this.toolbar = toolbar;
    this.trainTogetherButton = trainTogetherButton;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TrainingPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays unattached; the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainingPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater derive layout params, while false defers attaching.
    View root = inflater.inflate(R.layout.activity_training_partner, parent, false);
    if (attachToParent) {
      // Attaching separately keeps the inflater returning the new root rather than parent, which
      // bind needs; a true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingPartnerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // id is written before each lookup so a null result leaves it naming that view for the message
    // after the break; lookups stop at the first miss.
    missingId: {
      id = R.id.content;
      // findChildViewById searches only below rootView and returns null if rootView is not a
      // ViewGroup; a view of another class under this id throws ClassCastException at the
      // assignment.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.descr;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.left;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_right_padding_top;
      Space paddingTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (paddingTopSpace == null) {
        break missingId;
      }

      id = R.id.open_profile;
      MaterialButton openProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (openProfileButton == null) {
        break missingId;
      }

      id = R.id.photo;
      AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_root;
      ConstraintLayout photoRoot = ViewBindings.findChildViewById(rootView, id);
      if (photoRoot == null) {
        break missingId;
      }

      id = R.id.poi;
      AppCompatTextView poiText = ViewBindings.findChildViewById(rootView, id);
      if (poiText == null) {
        break missingId;
      }

      id = R.id.right;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches rootView
      // itself. This runs after the nine lookups above, so a non-LinearLayout root with one of
      // those views missing reports that id, and otherwise throws ClassCastException here.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.tags;
      AppCompatTextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.train2gether;
      MaterialButton trainTogetherButton = ViewBindings.findChildViewById(rootView, id);
      if (trainTogetherButton == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The outer cast repeats the one already made for rootView1 and cannot fail at this point.
      return new TrainingPartnerBinding((LinearLayout) rootView, content, description, leftIcon,
          paddingTopSpace, openProfileButton, photo, photoRoot, poiText, rightIcon, rootView1, tags,
          toolbar, trainTogetherButton, username);
    }
    // Only a break reaches here; getResourceName gives the id in package:type/entry form, for
    // example naming train2gether rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures bind and both inflate overloads never return a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
