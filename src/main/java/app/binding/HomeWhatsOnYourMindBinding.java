/*
 * Gives typed access to fourteen views of a layout with a text entry, an avatar, an image preview
 * with clear and play icons, a suggestion list and action buttons. inflate builds the layout and
 * passes its root to bind. bind resolves each required child by id in a fixed order, casts it and
 * passes everything to the private constructor. The first view that is missing ends the lookup
 * with a NullPointerException that names its resource id. Fields are final and are set only by
 * that constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeWhatsOnYourMindBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public container field holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final ImageButton emotions;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView imageClear;

  @NonNull
  public final ImageButton photo;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Never looked up by id: bind fills this with the root view itself, so it can never be reported
   * missing and always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final Space suggestionTopPadding;

  @NonNull
  public final TextView username;

  @NonNull
  public final CardView whatsOnYourMind;

  @NonNull
  public final RoundedImageView woymAvatar;

  @NonNull
  public final AppCompatEditText woymText;

  private HomeWhatsOnYourMindBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomFrame, @NonNull ImageButton emotions, @NonNull ImageView image,
      @NonNull AppCompatImageView imageClear, @NonNull ImageButton photo, @NonNull ImageView play,
      @NonNull ConstraintLayout relativeLayout, @NonNull ConstraintLayout container,
      @NonNull RecyclerView suggestionList, @NonNull Space suggestionTopPadding,
      @NonNull TextView username, @NonNull CardView whatsOnYourMind,
      @NonNull RoundedImageView woymAvatar, @NonNull AppCompatEditText woymText) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.emotions = emotions;
    this.image = image;
    this.imageClear = imageClear;
    this.photo = photo;
    this.play = play;
    this.relativeLayout = relativeLayout;
    this.container = container;
    this.suggestionList = suggestionList;
    this.suggestionTopPadding = suggestionTopPadding;
    this.username = username;
    this.whatsOnYourMind = whatsOnYourMind;
    this.woymAvatar = woymAvatar;
    this.woymText = woymText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWhatsOnYourMindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the parent only lends layout parameters to
    // the root. When the flag is true the root is added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_whats_on_your_mind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWhatsOnYourMindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each lookup first stores the id it is about to search, so any break leaves id pointing at
    // the view that was absent. For example, if both emotions and photo are absent, only emotions
    // is named, because the lookup stops there.
    missingId: {
      id = R.id.bottom_frame;
      LinearLayout bottomFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.emotions;
      ImageButton emotions = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (emotions == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_clear;
      // This cast needs an AppCompatImageView or a subclass. A view of another class under this id
      // throws ClassCastException instead of reaching the missing-view message.
      AppCompatImageView imageClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClear == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageButton photo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root is cast here, after seven lookups, so a missing earlier child is reported before
      // a root of the wrong class would fail this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.suggestionList;
      RecyclerView suggestionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.suggestion_top_padding;
      Space suggestionTopPadding = (Space) ViewBindings.findChildViewById(rootView, id);
      if (suggestionTopPadding == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.whats_on_your_mind;
      CardView whatsOnYourMind = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (whatsOnYourMind == null) {
        break missingId;
      }

      id = R.id.woym_avatar;
      // The cast ties this id to RoundedImageView from the makeramen library; any other class here
      // throws ClassCastException.
      RoundedImageView woymAvatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (woymAvatar == null) {
        break missingId;
      }

      id = R.id.woym_text;
      AppCompatEditText woymText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (woymText == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once, through container, as a
      // public field.
      return new HomeWhatsOnYourMindBinding((ConstraintLayout) rootView, bottomFrame, emotions,
          image, imageClear, photo, play, relativeLayout, container, suggestionList,
          suggestionTopPadding, username, whatsOnYourMind, woymAvatar, woymText);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
