/*
 * Binds the activity_main layout: a FrameLayout root and ten typed views, among them a toolbar, a
 * progress bar, a bottom navigation bar with its menu root, and several content frames. The
 * inflate overloads funnel into bind, which looks up each required child by id in the order
 * written and throws naming the first one it cannot find. Two fields, rootView and rootFrame,
 * refer to the same root object, so code may use either.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.lorletec.ui.view.BottomNavigationViewLS;
import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final BottomNavigationViewLS bottomNavigation;

  @NonNull
  public final LinearLayout bottomNavigationMenuRoot;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout fullscreenFragment;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout rootContent;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final Toolbar toolbar;

  private MainActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bg,
      @NonNull BottomNavigationViewLS bottomNavigation,
      @NonNull LinearLayout bottomNavigationMenuRoot, @NonNull LinearLayout content,
      @NonNull FrameLayout fullscreenFragment, @NonNull FrameLayout mainContent,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout rootContent,
      @NonNull FrameLayout rootFrame, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationMenuRoot = bottomNavigationMenuRoot;
    this.content = content;
    this.fullscreenFragment = fullscreenFragment;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.rootContent = rootContent;
    this.rootFrame = rootFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in this order, so when several views are absent the error names the earliest.
    // For example, if both bg and content are absent, the message cites bg.
    missingId: {
      // The field mainContent comes from activity_main_content, not from content; content is a
      // separate LinearLayout found further down.
      id = R.id.activity_main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.activity_main_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bg;
      FrameLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationViewLS bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_menu_root;
      LinearLayout bottomNavigationMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationMenuRoot == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fullscreen_fragment;
      FrameLayout fullscreenFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFragment == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootFrame is the root itself, cast rather than looked up because findChildViewById only
      // searches below the root. The cast fails with ClassCastException if the root is not a
      // FrameLayout, even though the earlier lookups already succeeded.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.root_content;
      FrameLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as rootFrame.
      return new MainActivityBinding((FrameLayout) rootView, bg, bottomNavigation,
          bottomNavigationMenuRoot, content, fullscreenFragment, mainContent, progressBar,
          rootContent, rootFrame, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
