/*
 * Holds typed references to the views of the comments screen layout: a comment input, a list, a
 * swipe refresh wrapper, a progress bar and a toolbar. inflateWithoutParent and inflate both end
 * in bind, which looks up each child by id in a fixed order and stops at the first one it cannot
 * find. The root layout itself doubles as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.lorletec.ui.view.CommentEditText;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommentEditText commentInput;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  private CommentsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentEditText commentInput, @NonNull RecyclerView commentsList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout contentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.commentsList = commentsList;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsViewBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so bind always runs on the layout
    // root. When attachToParent is true, parent must not be null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control only reaches the throw when
    // a lookup came back null, and id then holds that lookup's id.
    missingId: {
      id = R.id.comment_et;
      CommentEditText commentInput = (CommentEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comments_list;
      RecyclerView commentsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_srl;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // contentLayout is the root cast, so a root of another type fails here with a
      // ClassCastException before the toolbar is looked up.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CommentsViewBinding((RelativeLayout) rootView, commentInput, commentsList,
          refreshLayout, progressBar, contentLayout, toolbar);
    }
    // Example: if the list is missing, the break after the second lookup leaves id set to the list
    // id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
