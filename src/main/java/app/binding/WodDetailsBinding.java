/*
 * Holds typed references to the views of the activity_wod_details layout: a CoordinatorLayout root
 * with an app bar, toolbars, several RecyclerViews, a RatingBar, a WebView, buttons, text views
 * and wrapper layouts. inflate turns the layout into a view tree, adds it to a parent if asked,
 * and passes it to bind. bind resolves every child by id under the root in a fixed order. It
 * returns a binding with all fields filled, or throws a NullPointerException naming the first id
 * it could not find. Each field is final and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.lorletec.common.views.CropImageView;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;

public final class WodDetailsBinding implements ViewBinding {
  /**
   * The object passed to bind, after a cast to CoordinatorLayout. getRoot returns it, and the
   * public root field refers to the same object.
   */
  private final CoordinatorLayout rootView;

  public final AppCompatButton addComment;

  public final AppBarLayout appBar;

  public final FloatingActionButton camera;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CommentAndImageEditText commentNew;

  public final TextView commentsAddNew;

  public final RecyclerView commentsList;

  public final TextView commentsTitle;

  public final LinearLayout commentsWrapper;

  public final TextView date;

  public final TextView description;

  /**
   * Bound from description_web. Both this WebView and the description TextView are required, so
   * the layout must carry both for bind to succeed.
   */
  public final WebView descriptionWeb;

  public final LinearLayout descriptionWrapper;

  public final RatingBar giveRate;

  public final CropImageView header;

  public final ImageButton like;

  public final TextView likeCount;

  public final RecyclerView memberPhotosList;

  public final TextView memberPhotosSeeMore;

  public final TextView memberPhotosTitle;

  public final LinearLayout memberPhotosWrapper;

  public final RecyclerView photosList;

  public final TextView photosSeeMore;

  public final TextView photosTitle;

  public final LinearLayout photosWrapper;

  /**
   * Bound from rate_average. Its type is a project view class, so the view carrying that id must
   * be of that class or a subclass.
   */
  public final TextViewTintDrawable rateAverage;

  public final TextView rateTitle;

  /**
   * The same object as rootView. It comes from casting the root rather than from an id lookup, so
   * it can never be named in the missing-view error.
   */
  public final CoordinatorLayout root;

  public final NestedScrollView scrollView;

  public final ImageButton share;

  public final TextView shareCount;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final RecyclerView videosList;

  public final TextView videosSeeMore;

  public final TextView videosTitle;

  public final LinearLayout videosWrapper;

  /**
   * Private, so bind is the only way to create an instance. The parameters are positional and many
   * share a type, such as TextView, RecyclerView and LinearLayout. A reordering here compiles
   * silently unless the call in bind is changed to match.
   */
  private WodDetailsBinding(CoordinatorLayout rootView, AppCompatButton addComment,
      AppBarLayout appBar, FloatingActionButton camera, CollapsingToolbarLayout collapsingToolbar,
      CommentAndImageEditText commentNew, TextView commentsAddNew, RecyclerView commentsList,
      TextView commentsTitle, LinearLayout commentsWrapper, TextView date, TextView description,
      WebView descriptionWeb, LinearLayout descriptionWrapper, RatingBar giveRate,
      CropImageView header, ImageButton like, TextView likeCount, RecyclerView memberPhotosList,
      TextView memberPhotosSeeMore, TextView memberPhotosTitle, LinearLayout memberPhotosWrapper,
      RecyclerView photosList, TextView photosSeeMore, TextView photosTitle,
      LinearLayout photosWrapper, TextViewTintDrawable rateAverage, TextView rateTitle,
      CoordinatorLayout root, NestedScrollView scrollView, ImageButton share, TextView shareCount,
      TextView title, Toolbar toolbar, TextView toolbarTitle, RecyclerView videosList,
      TextView videosSeeMore, TextView videosTitle, LinearLayout videosWrapper) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.appBar = appBar;
    this.camera = camera;
    this.collapsingToolbar = collapsingToolbar;
    this.commentNew = commentNew;
    this.commentsAddNew = commentsAddNew;
    this.commentsList = commentsList;
    this.commentsTitle = commentsTitle;
    this.commentsWrapper = commentsWrapper;
    this.date = date;
    this.description = description;
    this.descriptionWeb = descriptionWeb;
    this.descriptionWrapper = descriptionWrapper;
    this.giveRate = giveRate;
    this.header = header;
    this.like = like;
    this.likeCount = likeCount;
    this.memberPhotosList = memberPhotosList;
    this.memberPhotosSeeMore = memberPhotosSeeMore;
    this.memberPhotosTitle = memberPhotosTitle;
    this.memberPhotosWrapper = memberPhotosWrapper;
    this.photosList = photosList;
    this.photosSeeMore = photosSeeMore;
    this.photosTitle = photosTitle;
    this.photosWrapper = photosWrapper;
    this.rateAverage = rateAverage;
    this.rateTitle = rateTitle;
    this.root = root;
    this.scrollView = scrollView;
    this.share = share;
    this.shareCount = shareCount;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.videosList = videosList;
    this.videosSeeMore = videosSeeMore;
    this.videosTitle = videosTitle;
    this.videosWrapper = videosWrapper;
  }

  /**
   * The return type is narrowed to CoordinatorLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static WodDetailsBinding bind(View rootView) {
    // The first required child that is missing leaves the block with its id set.
    int id;
    missingId: {
      // The checks run in alphabetical order of the id names, and the first null ends the block.
      // If description and title are both absent, the exception names description, because it is
      // checked earlier.
      id = R.id.add_comment;
      AppCompatButton addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.camera;
      FloatingActionButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comment_new;
      // findChildViewById is generic, so the cast to the target type happens at this assignment.
      // If the view with this id has another class, a ClassCastException is thrown instead of the
      // missing-view error.
      CommentAndImageEditText commentNew = ViewBindings.findChildViewById(rootView, id);
      if (commentNew == null) {
        break missingId;
      }

      id = R.id.comments_add_new;
      TextView commentsAddNew = ViewBindings.findChildViewById(rootView, id);
      if (commentsAddNew == null) {
        break missingId;
      }

      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_title;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.comments_wrapper;
      LinearLayout commentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (commentsWrapper == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_web;
      WebView descriptionWeb = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWeb == null) {
        break missingId;
      }

      id = R.id.description_wrapper;
      LinearLayout descriptionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWrapper == null) {
        break missingId;
      }

      id = R.id.give_rate;
      RatingBar giveRate = ViewBindings.findChildViewById(rootView, id);
      if (giveRate == null) {
        break missingId;
      }

      // The same rule applies: a header view that is not a CropImageView fails with
      // ClassCastException at this line, not with the NullPointerException below.
      id = R.id.header;
      CropImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.like;
      ImageButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.member_photos_list;
      RecyclerView memberPhotosList = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotosList == null) {
        break missingId;
      }

      id = R.id.member_photos_see_more;
      TextView memberPhotosSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotosSeeMore == null) {
        break missingId;
      }

      id = R.id.member_photos_title;
      TextView memberPhotosTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotosTitle == null) {
        break missingId;
      }

      id = R.id.member_photos_wrapper;
      LinearLayout memberPhotosWrapper = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotosWrapper == null) {
        break missingId;
      }

      id = R.id.photos_list;
      RecyclerView photosList = ViewBindings.findChildViewById(rootView, id);
      if (photosList == null) {
        break missingId;
      }

      id = R.id.photos_see_more;
      TextView photosSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (photosSeeMore == null) {
        break missingId;
      }

      id = R.id.photos_title;
      TextView photosTitle = ViewBindings.findChildViewById(rootView, id);
      if (photosTitle == null) {
        break missingId;
      }

      id = R.id.photos_wrapper;
      LinearLayout photosWrapper = ViewBindings.findChildViewById(rootView, id);
      if (photosWrapper == null) {
        break missingId;
      }

      id = R.id.rate_average;
      TextViewTintDrawable rateAverage = ViewBindings.findChildViewById(rootView, id);
      if (rateAverage == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      // This cast sits between the rate_title and scroll_view lookups. A root that is not a
      // CoordinatorLayout throws ClassCastException here, ahead of any missing id later in the
      // order.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // The ids title and toolbar_title are separate and both required, so each needs its own view
      // in the layout.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.videos_list;
      RecyclerView videosList = ViewBindings.findChildViewById(rootView, id);
      if (videosList == null) {
        break missingId;
      }

      id = R.id.videos_see_more;
      TextView videosSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (videosSeeMore == null) {
        break missingId;
      }

      id = R.id.videos_title;
      TextView videosTitle = ViewBindings.findChildViewById(rootView, id);
      if (videosTitle == null) {
        break missingId;
      }

      // This is the last check. Getting past it means all 37 lookups returned non-null views.
      id = R.id.videos_wrapper;
      LinearLayout videosWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videosWrapper == null) {
        break missingId;
      }

      // Each argument lines up with the constructor parameter in the same position. root and the
      // first argument are the same object, passed under two types.
      return new WodDetailsBinding((CoordinatorLayout) rootView, addComment, appBar, camera,
          collapsingToolbar, commentNew, commentsAddNew, commentsList, commentsTitle,
          commentsWrapper, date, description, descriptionWeb, descriptionWrapper, giveRate, header,
          like, likeCount, memberPhotosList, memberPhotosSeeMore, memberPhotosTitle,
          memberPhotosWrapper, photosList, photosSeeMore, photosTitle, photosWrapper, rateAverage,
          rateTitle, root, scrollView, share, shareCount, title, toolbar, toolbarTitle, videosList,
          videosSeeMore, videosTitle, videosWrapper);
    }
    // getResourceName gives the full "package:id/entry" form, so a missing videos section would be
    // reported with a name ending in ":id/videos_wrapper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WodDetailsBinding inflateDetached(LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so no addView happens, and the root element's
    // layout_ attributes have no parent to form LayoutParams from.
    return inflate(inflater, null, false);
  }

  public static WodDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for LayoutParams at this point. Attaching is done separately below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_wod_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. Its lookups cover only the newly inflated tree, so
    // attaching does not change which views are found.
    return bind(root);
  }
}
