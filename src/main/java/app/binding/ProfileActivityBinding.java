/*
 * Gives typed access to the views of a profile layout whose root is a swipe-to-refresh container.
 * Inside it are a collapsing app bar and toolbar, a pager, past and future filter labels,
 * scrolling content, a progress bar and a comment entry area with a reply banner. Both inflate
 * overloads end in bind. bind looks up seventeen children by id in a fixed order, casts the root
 * to SwipeRefreshLayout and passes everything to the private constructor. The first missing child
 * ends bind with a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public swipeRefresh field refers to this same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CommentAndImageEditText commentNew;

  @NonNull
  public final TextView commentReplyTo;

  @NonNull
  public final AppCompatImageButton commentReplyToClose;

  @NonNull
  public final RelativeLayout commentView;

  @NonNull
  public final View commentViewTopShadow;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout eventsFilter;

  @NonNull
  public final AppCompatTextView future;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final AppCompatTextView past;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the id root, a child found by lookup, not the binding's own root view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final FrameLayout scrollContent;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Not looked up: bind fills this by casting rootView, so it always equals getRoot() and is never
   * reported missing.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ProfileActivityBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CommentAndImageEditText commentNew, @NonNull TextView commentReplyTo,
      @NonNull AppCompatImageButton commentReplyToClose, @NonNull RelativeLayout commentView,
      @NonNull View commentViewTopShadow, @NonNull FrameLayout content,
      @NonNull LinearLayout eventsFilter, @NonNull AppCompatTextView future, @NonNull ViewPager pager,
      @NonNull AppCompatTextView past, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull FrameLayout scrollContent,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.commentNew = commentNew;
    this.commentReplyTo = commentReplyTo;
    this.commentReplyToClose = commentReplyToClose;
    this.commentView = commentView;
    this.commentViewTopShadow = commentViewTopShadow;
    this.content = content;
    this.eventsFilter = eventsFilter;
    this.future = future;
    this.pager = pager;
    this.past = past;
    this.progressBar = progressBar;
    this.coordinatorRoot = coordinatorRoot;
    this.scrollContent = scrollContent;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A non-null parent only supplies layout parameters,
    // and the root is added by hand below. With attachToParent true and a null parent, that
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Every lookup stores its id before searching, so a break leaves id naming the absent view.
    // Only the first missing view is reported; for example, if content and pager are both absent,
    // the message names content.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comment_new;
      CommentAndImageEditText commentNew = (CommentAndImageEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentNew == null) {
        break missingId;
      }

      id = R.id.comment_reply_to;
      TextView commentReplyTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentReplyTo == null) {
        break missingId;
      }

      id = R.id.comment_reply_to_close;
      AppCompatImageButton commentReplyToClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (commentReplyToClose == null) {
        break missingId;
      }

      id = R.id.comment_view;
      RelativeLayout commentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.comment_view_top_shadow;
      // Kept as an uncast View, so any view class under this id is accepted.
      View commentViewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (commentViewTopShadow == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.events_filter;
      LinearLayout eventsFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventsFilter == null) {
        break missingId;
      }

      id = R.id.future;
      AppCompatTextView future = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (future == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.past;
      AppCompatTextView past = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (past == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root;
      // The id root names a CoordinatorLayout child here. A view of another class under that id
      // throws ClassCastException.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorRoot == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      FrameLayout scrollContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This cast comes after sixteen lookups have succeeded. A missing child among them is
      // therefore reported before a root of the wrong class fails here with ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // The Toolbar type is the appcompat one; a framework Toolbar under this id would fail the
      // cast.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView goes in twice: cast once for the private root, and again as swipeRefresh.
      return new ProfileActivityBinding((SwipeRefreshLayout) rootView, appbar, collapsingToolbar,
          commentNew, commentReplyTo, commentReplyToClose, commentView, commentViewTopShadow, content,
          eventsFilter, future, pager, past, progressBar, coordinatorRoot, scrollContent, scrollView,
          swipeRefresh, toolbar);
    }
    // getResourceName turns the int id of the first missing view into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
