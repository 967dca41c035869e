/*
 * Binds one trainer item layout: a RelativeLayout root containing a RoundedImageView, its
 * ShadowLayout and a name TextView. inflate builds the tree and passes its root to bind. bind
 * finds image, image_shadow and name in that order and throws a NullPointerException naming the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.common.views.ShadowLayout;

public final class TrainerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ShadowLayout imageShadow;

  @NonNull
  public final TextView name;

  private TrainerItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView image,
      @NonNull ShadowLayout imageShadow, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.imageShadow = imageShadow;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root for bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(de.mcshape.R.layout.view_item_trainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With image and name both absent, lookups stop at image, so only image is reported.
    missingId: {
      id = de.mcshape.R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = de.mcshape.R.id.image_shadow;
      ShadowLayout imageShadow = ViewBindings.findChildViewById(rootView, id);
      if (imageShadow == null) {
        break missingId;
      }

      id = de.mcshape.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new TrainerItemBinding((RelativeLayout) rootView, image, imageShadow, name);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
