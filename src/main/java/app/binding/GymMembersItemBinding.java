/*
 * Binds one member item layout: a LinearLayout root with a RoundedImageView and a ShadowLayout
 * inside it. inflate builds the view tree and hands its root to bind. bind finds the image and
 * then the shadow layout, and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.common.views.ShadowLayout;

public final class GymMembersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * Found by the id named root, not taken from the cast root view the way rootView is.
   */
  @NonNull
  public final ShadowLayout shadowRoot;

  private GymMembersItemBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView image,
      @NonNull ShadowLayout shadowRoot) {
    this.rootView = rootView;
    this.image = image;
    this.shadowRoot = shadowRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GymMembersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view this layout's root; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(de.mcshape.R.layout.activity_gym_details_members_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GymMembersItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If image is missing the message names it even when root is missing too, since lookups stop
    // at the first null.
    missingId: {
      id = de.mcshape.R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = de.mcshape.R.id.root;
      ShadowLayout shadowRoot = ViewBindings.findChildViewById(rootView, id);
      if (shadowRoot == null) {
        break missingId;
      }

      return new GymMembersItemBinding((LinearLayout) rootView, image, shadowRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
