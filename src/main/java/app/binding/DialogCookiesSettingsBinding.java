/*
 * Wraps the inflated dialog_cookies_settings layout and exposes its LinearLayout root, two buttons
 * and one text view as typed fields. inflate builds the view tree and hands its root to bind. bind
 * looks up each child by ID and either builds the binding or throws, naming the first ID it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class DialogCookiesSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button allow;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button dontAllow;

  private DialogCookiesSettingsBinding(@NonNull LinearLayout root, @NonNull Button allow,
      @NonNull TextView description, @NonNull Button dontAllow) {
    this.root = root;
    this.allow = allow;
    this.description = description;
    this.dontAllow = dontAllow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCookiesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. parent is still used for layout params, and any attaching is done by hand
    // afterwards.
    View root = inflater.inflate(R.layout.dialog_cookies_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCookiesSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed.
      id = R.id.allow;
      Button allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dont_allow;
      Button dontAllow = ViewBindings.findChildViewById(rootView, id);
      if (dontAllow == null) {
        break missingId;
      }

      return new DialogCookiesSettingsBinding((LinearLayout) rootView, allow, description,
          dontAllow);
    }
    // If R.id.description is absent, the message ends with that ID's full resource name, in the
    // form package:id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
