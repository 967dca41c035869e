/*
 * Inflates the shop screen layout and binds its LinearLayout root, progress bar, toolbar and
 * WebView into one immutable holder. inflateWithoutParent and inflate both lead to bind, which
 * finds progress_bar, toolbar and webview in that order. It exposes the root twice, via getRoot
 * and content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class ShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind sets it with a cast, not a lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private ShopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, so the root keeps defaults until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a LinearLayout and lacks progress_bar
      // reports that id, while one that has it fails here with ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ShopBinding((LinearLayout) rootView, content, progressBar, toolbar, webview);
    }
    // With toolbar missing, id still holds R.id.toolbar after the break, so the message names the
    // toolbar and webview is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
