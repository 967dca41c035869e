/*
 * Holds typed references to the views of the image gallery activity layout, so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each of nineteen required children by ID, reuses the RelativeLayout
 * root itself as containerLayout, and passes everything to the private constructor. If any child
 * is absent, bind throws a NullPointerException naming that resource rather than returning a
 * partial binding. The fields are final, and instances are only created through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.common.views.viewpager2.ViewPagerSafeTouch;
import de.mcshape.R;

public final class ActivityImageGalleryBinding implements ViewBinding {
  /**
   * The same object as containerLayout, because bind passes the cast root for both; it is exposed
   * only through getRoot.
   */
  private final RelativeLayout rootView;

  public final RoundedImageView avatar;

  public final RelativeLayout commentLayout;

  public final TextViewTintDrawable commentsCount;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same instance that
   * getRoot returns.
   */
  public final RelativeLayout containerLayout;

  public final ImageView detailsReport;

  public final TextView galleryCount;

  public final TextView galleryDescription;

  public final LinearLayout gallerySocials;

  public final TextView galleryUser;

  public final RelativeLayout likeLayout;

  public final TextViewTintDrawable likesCount;

  public final TextView likesText;

  public final RelativeLayout rateLayout;

  public final TextViewTintDrawable rateCount;

  public final TextView rateText;

  public final RelativeLayout shareLayout;

  public final TextViewTintDrawable sharesCount;

  public final Toolbar toolbar;

  public final LinearLayout userContainer;

  public final ViewPagerSafeTouch viewPager;

  /**
   * Parameter order differs from the field declaration order, and many parameters share a type
   * (five TextView, four TextViewTintDrawable, five RelativeLayout), so swapped arguments in bind
   * would compile and silently bind the wrong view.
   */
  private ActivityImageGalleryBinding(RelativeLayout rootView,
      TextView likesText, TextView rateText, ImageView detailsReport,
      TextView galleryCount, TextView galleryDescription,
      LinearLayout gallerySocials, TextView galleryUser,
      RoundedImageView avatar, RelativeLayout commentLayout,
      RelativeLayout likeLayout, RelativeLayout rateLayout,
      RelativeLayout shareLayout, RelativeLayout containerLayout,
      Toolbar toolbar, TextViewTintDrawable commentsCount,
      TextViewTintDrawable likesCount, TextViewTintDrawable rateCount,
      TextViewTintDrawable sharesCount, LinearLayout userContainer,
      ViewPagerSafeTouch viewPager) {
    this.rootView = rootView;
    this.likesText = likesText;
    this.rateText = rateText;
    this.detailsReport = detailsReport;
    this.galleryCount = galleryCount;
    this.galleryDescription = galleryDescription;
    this.gallerySocials = gallerySocials;
    this.galleryUser = galleryUser;
    this.avatar = avatar;
    this.commentLayout = commentLayout;
    this.likeLayout = likeLayout;
    this.rateLayout = rateLayout;
    this.shareLayout = shareLayout;
    this.containerLayout = containerLayout;
    this.toolbar = toolbar;
    this.commentsCount = commentsCount;
    this.likesCount = likesCount;
    this.rateCount = rateCount;
    this.sharesCount = sharesCount;
    this.userContainer = userContainer;
    this.viewPager = viewPager;
  }

  /**
   * The covariant return type lets callers use the root as a RelativeLayout without casting.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  public static ActivityImageGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImageGalleryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the new root rather than parent. A non-null parent
    // is still used to build layout params for the root, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants include every ID below. Once the earlier
   * lookups pass, a root of any other type fails with a ClassCastException instead of the
   * missing-view error.
   */
  public static ActivityImageGalleryBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below with id still holding the
    // ID just tried; only the return inside skips that throw.
    missingId: {
      id = R.id.activity_image_gallery_header_tv_likes_text;
      // findChildViewById searches below rootView, not rootView itself, which is why the root is
      // obtained by a cast further down. Its generic result is cast on assignment, so a view of
      // the wrong type with this ID throws ClassCastException rather than being reported missing.
      TextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.activity_image_gallery_header_tv_rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.details_report;
      ImageView detailsReport = ViewBindings.findChildViewById(rootView, id);
      if (detailsReport == null) {
        break missingId;
      }

      id = R.id.gallery_count;
      TextView galleryCount = ViewBindings.findChildViewById(rootView, id);
      if (galleryCount == null) {
        break missingId;
      }

      id = R.id.gallery_description;
      TextView galleryDescription = ViewBindings.findChildViewById(rootView, id);
      if (galleryDescription == null) {
        break missingId;
      }

      id = R.id.gallery_socials;
      LinearLayout gallerySocials = ViewBindings.findChildViewById(rootView, id);
      if (gallerySocials == null) {
        break missingId;
      }

      id = R.id.gallery_user;
      TextView galleryUser = ViewBindings.findChildViewById(rootView, id);
      if (galleryUser == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.rl_like;
      RelativeLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.rl_rate;
      RelativeLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      // No ID lookup and no null check here: the root is reused as containerLayout, so this cast
      // is where a non-RelativeLayout root fails.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_comments;
      TextViewTintDrawable commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.tv_likes;
      TextViewTintDrawable likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextViewTintDrawable rateCount = ViewBindings.findChildViewById(rootView, id);
      if (rateCount == null) {
        break missingId;
      }

      id = R.id.tv_shares;
      TextViewTintDrawable sharesCount = ViewBindings.findChildViewById(rootView, id);
      if (sharesCount == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      // This is the last check; getting past it means all nineteen children were found.
      id = R.id.view_pager;
      ViewPagerSafeTouch viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order, not the lookup
      // order. The first argument and containerLayout are the same view.
      return new ActivityImageGalleryBinding((RelativeLayout) rootView, likesText, rateText,
          detailsReport, galleryCount, galleryDescription, gallerySocials, galleryUser, avatar,
          commentLayout, likeLayout, rateLayout, shareLayout, containerLayout, toolbar, commentsCount,
          likesCount, rateCount, sharesCount, userContainer, viewPager);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into its full
    // package:type/entry form. For example, if only the toolbar was missing, the name ends in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see the missing view as a NullPointerException, not as a resources error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
