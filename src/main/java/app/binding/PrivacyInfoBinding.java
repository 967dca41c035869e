/*
 * Wraps the fragment_edit_profile_privacy_info layout, exposing its FrameLayout root and one
 * WebView. bind looks that WebView up and throws a NullPointerException naming the id if it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivacyInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id text, not webView. That view must be a WebView, or the cast in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private PrivacyInfoBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is added to parent only when attachToParent is true, and that case
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_profile_privacy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyInfoBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.text;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.text);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the WebView has been found.
      return new PrivacyInfoBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
