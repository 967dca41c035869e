/*
 * Wraps the ad banner layout, whose root is a card, and exposes its button as a typed field.
 * Callers either inflate the layout through inflate, which hands the new root to bind, or call
 * bind on an existing view. bind resolves the button and throws if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AiAdBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton aiAdButton;

  @NonNull
  public final CardView cardView;

  private AiAdBannerBinding(@NonNull CardView rootView, @NonNull MaterialButton aiAdButton,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.aiAdButton = aiAdButton;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the root. Attaching is done explicitly below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home_frame_ai_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAdBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ai_ad_button;
      MaterialButton aiAdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (aiAdButton == null) {
        break missingId;
      }

      // cardView is the root itself, not a child lookup, so it and getRoot return the same object.
      CardView cardView = (CardView) rootView;

      return new AiAdBannerBinding((CardView) rootView, aiAdButton, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
