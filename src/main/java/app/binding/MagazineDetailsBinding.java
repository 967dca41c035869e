/*
 * Binds the magazine details screen layout to typed fields, one per view the screen code reads or
 * updates, plus the root itself. Control runs from either inflate overload into bind, which looks
 * every child up by id in a fixed order and builds the binding only when all of them are found.
 * The first id that yields no view ends the lookups and becomes the message of a
 * NullPointerException, so a binding is either complete or never created. The instance only holds
 * references; it keeps no state of its own beyond the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.lorletec.common.views.CropImageView;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;

public final class MagazineDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same inflated root into this field and into rootView, so
   * the two always refer to one object.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Several fields differ from their layout ids: commentInput is looked up under comment_new,
   * likeButton under like and shareButton under share, so renaming an id in the layout means
   * changing the matching constant in bind, not the field.
   */
  @NonNull
  public final CommentAndImageEditText commentInput;

  @NonNull
  public final TextView commentsAddNew;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final LinearLayout commentsWrapper;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final WebView descriptionWeb;

  @NonNull
  public final LinearLayout descriptionWrapper;

  @NonNull
  public final RatingBar giveRate;

  @NonNull
  public final CropImageView header;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout likeShareWrapper;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final TextView photosSeeMore;

  @NonNull
  public final TextView photosTitle;

  @NonNull
  public final LinearLayout photosWrapper;

  @NonNull
  public final TextViewTintDrawable rateAverage;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final RelativeLayout rateWrapper;

  @NonNull
  public final RecyclerView recommendedList;

  @NonNull
  public final TextView recommendedTitle;

  @NonNull
  public final LinearLayout recommendedWrapper;

  /**
   * Unlike the other public fields this one is not found by id: bind fills it with the inflated
   * root itself, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RecyclerView videosList;

  @NonNull
  public final TextView videosSeeMore;

  @NonNull
  public final TextView videosTitle;

  @NonNull
  public final LinearLayout videosWrapper;

  /**
   * Private, so instances come only from bind after all 36 child lookups have succeeded; it stores
   * the references as given and checks nothing itself.
   */
  private MagazineDetailsBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CommentAndImageEditText commentInput,
      @NonNull TextView commentsAddNew, @NonNull RecyclerView commentsList,
      @NonNull TextView commentsTitle, @NonNull LinearLayout commentsWrapper, @NonNull TextView date,
      @NonNull TextView description, @NonNull WebView descriptionWeb,
      @NonNull LinearLayout descriptionWrapper, @NonNull RatingBar giveRate,
      @NonNull CropImageView header, @NonNull ImageButton likeButton, @NonNull TextView likeCount,
      @NonNull LinearLayout likeShareWrapper, @NonNull RecyclerView photosList,
      @NonNull TextView photosSeeMore, @NonNull TextView photosTitle,
      @NonNull LinearLayout photosWrapper, @NonNull TextViewTintDrawable rateAverage,
      @NonNull TextView rateTitle, @NonNull RelativeLayout rateWrapper,
      @NonNull RecyclerView recommendedList, @NonNull TextView recommendedTitle,
      @NonNull LinearLayout recommendedWrapper, @NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull ImageButton shareButton,
      @NonNull TextView shareCount, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull RecyclerView videosList,
      @NonNull TextView videosSeeMore, @NonNull TextView videosTitle,
      @NonNull LinearLayout videosWrapper) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.commentInput = commentInput;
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
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.likeShareWrapper = likeShareWrapper;
    this.photosList = photosList;
    this.photosSeeMore = photosSeeMore;
    this.photosTitle = photosTitle;
    this.photosWrapper = photosWrapper;
    this.rateAverage = rateAverage;
    this.rateTitle = rateTitle;
    this.rateWrapper = rateWrapper;
    this.recommendedList = recommendedList;
    this.recommendedTitle = recommendedTitle;
    this.recommendedWrapper = recommendedWrapper;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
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
   * The narrower CoordinatorLayout return type still satisfies ViewBinding's View contract and
   * spares callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MagazineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller has to place the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagazineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater derives layout params from it; false keeps the new root
    // unattached for now.
    View root = inflater.inflate(R.layout.activity_magazine_details, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater's own flag keeps the inflater's return
      // value equal to the new root, which bind needs; with that flag set the inflater would
      // return parent instead. A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagazineDetailsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each step writes id before its lookup, so when a lookup returns null, id still names that
    // view as control breaks out. Lookups run in the listed order and stop at the first miss, so
    // only one missing view is reported even when several are absent.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup. The result is cast to the declared type at the assignment, so a view of another
      // class under this id throws ClassCastException instead of being reported as missing.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comment_new;
      CommentAndImageEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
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

      id = R.id.header;
      CropImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.like;
      ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_share_wrapper;
      LinearLayout likeShareWrapper = ViewBindings.findChildViewById(rootView, id);
      if (likeShareWrapper == null) {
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

      id = R.id.rate_wrapper;
      RelativeLayout rateWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rateWrapper == null) {
        break missingId;
      }

      id = R.id.recommended_list;
      RecyclerView recommendedList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      id = R.id.recommended_title;
      TextView recommendedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedTitle == null) {
        break missingId;
      }

      id = R.id.recommended_wrapper;
      LinearLayout recommendedWrapper = ViewBindings.findChildViewById(rootView, id);
      if (recommendedWrapper == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById never matches
      // rootView itself. The cast runs only after the 26 lookups above have succeeded, so a root
      // of the wrong type with one of those views missing is reported as the missing id, and
      // otherwise fails here with ClassCastException.
      CoordinatorLayout rootView1 = (CoordinatorLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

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

      id = R.id.videos_wrapper;
      LinearLayout videosWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videosWrapper == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootLayout for getRoot and once as the
      // public rootView field; this outer cast cannot fail because rootView1 above already proved
      // the type.
      return new MagazineDetailsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          commentInput, commentsAddNew, commentsList, commentsTitle, commentsWrapper, date,
          description, descriptionWeb, descriptionWrapper, giveRate, header, likeButton, likeCount,
          likeShareWrapper, photosList, photosSeeMore, photosTitle, photosWrapper, rateAverage,
          rateTitle, rateWrapper, recommendedList, recommendedTitle, recommendedWrapper, rootView1,
          scrollView, shareButton, shareCount, title, toolbar, toolbarTitle, videosList,
          videosSeeMore, videosTitle, videosWrapper);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the layout id, for example toolbar_title,
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
