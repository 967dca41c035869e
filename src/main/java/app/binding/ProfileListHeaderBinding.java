/*
 * Binds the activity_profile_list_header layout: a LinearLayout root whose descendants include
 * ConstraintLayout sections with guidelines and barriers, counter text views with title views, a
 * poi block, five SquareImageButton fields, a rating bar and training text views. inflate builds
 * the tree and passes its root to bind. bind looks up every child by ID in one fixed order and
 * constructs the binding only when all are found; otherwise it throws, naming the first missing
 * ID. The root is exposed twice, through getRoot() and the rootLayout field, and both hold the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.common.utils.SizeAwareTextView;
import de.lorletec.common.views.SquareImageButton;
import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.common.views.ratingbar.BaseRatingBar;
import de.lorletec.common.views.viewpager2.TabLayoutAuto;
import de.mcshape.R;

/**
 * Each public field is final and set once by the private constructor. Instances therefore come
 * only from inflate or bind, and every field is non-null once an instance exists.
 */
public final class ProfileListHeaderBinding implements ViewBinding {
  /**
   * The same LinearLayout that rootLayout holds. bind passes rootView, cast, into both constructor
   * slots.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Declared as TabLayoutAuto, so the view under R.id.albums_header must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayoutAuto albumsHeader;

  @NonNull
  public final AppCompatImageView approved;

  /**
   * avatar and poiImage both use RoundedImageView from the com.makeramen library, not a platform
   * ImageView.
   */
  @NonNull
  public final RoundedImageView avatar;

  /**
   * This Space is androidx.legacy.widget.Space. topFollow uses android.widget.Space, so the two
   * spacer views in the layout must match those two different classes.
   */
  @NonNull
  public final Space avatarEndPadding;

  @NonNull
  public final TextView description;

  /**
   * divBottom, divTop and both divVertical fields are typed as plain View, so any view class under
   * their IDs satisfies bind.
   */
  @NonNull
  public final View divBottom;

  @NonNull
  public final View divTop;

  @NonNull
  public final View divVertical1;

  @NonNull
  public final View divVertical2;

  /**
   * An AppCompatImageButton, bound from R.id.edit_poi.
   */
  @NonNull
  public final AppCompatImageButton editPoi;

  @NonNull
  public final TextViewTintDrawable fitnessPoints;

  /**
   * Barrier, Guideline and ConstraintLayout fields come from the ConstraintLayout library. A
   * layout using other helper classes under these IDs fails the typed assignments in bind.
   */
  @NonNull
  public final Barrier fitnessPointsBarrier;

  @NonNull
  public final TextView followers;

  /**
   * followersTitle, followingTitle, photosTitle and videosTitle are SizeAwareTextView. Their
   * matching counters followers, following, photos and videos are plain TextView.
   */
  @NonNull
  public final SizeAwareTextView followersTitle;

  @NonNull
  public final TextView following;

  @NonNull
  public final SizeAwareTextView followingTitle;

  /**
   * The three countersGuideline fields are bound from g_counters1, g_counters2 and g_counters3,
   * not from IDs spelled like the fields.
   */
  @NonNull
  public final Guideline countersGuideline1;

  @NonNull
  public final Guideline countersGuideline2;

  @NonNull
  public final Guideline countersGuideline3;

  @NonNull
  public final Guideline guideline;

  /**
   * Bound from R.id.guideline_pro, separate from the plain guideline field.
   */
  @NonNull
  public final Guideline guidelinePro;

  /**
   * Not looked up by ID; bind casts rootView itself into this field. It is the same object
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Bound from R.id.header_root. It is a ConstraintLayout found below the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout headerRoot;

  @NonNull
  public final AppCompatImageView lookingImg;

  @NonNull
  public final AppCompatButton myProfile;

  /**
   * fitnessPoints and nutritionStyle share the TextViewTintDrawable type.
   */
  @NonNull
  public final TextViewTintDrawable nutritionStyle;

  @NonNull
  public final TextView photos;

  @NonNull
  public final SizeAwareTextView photosTitle;

  /**
   * A RelativeLayout, while poiAddress, poiImage, poiTitle and poiTitleIcon are bound separately
   * by their own IDs.
   */
  @NonNull
  public final RelativeLayout poi;

  @NonNull
  public final TextView poiAddress;

  @NonNull
  public final RoundedImageView poiImage;

  @NonNull
  public final TextView poiTitle;

  @NonNull
  public final ImageView poiTitleIcon;

  @NonNull
  public final View proDivider;

  /**
   * proFacebook, proInstagram, proMail, proPhone and proWeb are all SquareImageButton. proIcons is
   * a LinearLayout and proRoot a ConstraintLayout.
   */
  @NonNull
  public final SquareImageButton proFacebook;

  @NonNull
  public final LinearLayout proIcons;

  @NonNull
  public final SquareImageButton proInstagram;

  @NonNull
  public final SquareImageButton proMail;

  @NonNull
  public final SquareImageButton proPhone;

  @NonNull
  public final ConstraintLayout proRoot;

  @NonNull
  public final SquareImageButton proWeb;

  @NonNull
  public final TextView profession;

  /**
   * A BaseRatingBar, bound from R.id.rating. Its neighbour ratingsBarrier is a Barrier under its
   * own ID.
   */
  @NonNull
  public final BaseRatingBar rating;

  @NonNull
  public final Barrier ratingsBarrier;

  /**
   * Fully qualified because the imported name Space already refers to the androidx.legacy class.
   */
  @NonNull
  public final android.widget.Space topFollow;

  @NonNull
  public final Barrier topFollowBarrier;

  @NonNull
  public final Barrier trainingBottomBarrier;

  /**
   * The four training fields are AppCompatTextView, unlike the plain TextView counters.
   */
  @NonNull
  public final AppCompatTextView trainingLevel;

  @NonNull
  public final AppCompatTextView trainingLevelTitle;

  @NonNull
  public final AppCompatTextView trainingTarget;

  @NonNull
  public final AppCompatTextView trainingTargetTitle;

  @NonNull
  public final TextView videos;

  @NonNull
  public final SizeAwareTextView videosTitle;

  /**
   * Private, so bind is the only path in. It relies on bind having checked every argument for null
   * and on the root cast having already succeeded.
   */
  private ProfileListHeaderBinding(@NonNull LinearLayout root,
      @NonNull TabLayoutAuto albumsHeader, @NonNull AppCompatImageView approved,
      @NonNull RoundedImageView avatar, @NonNull Space avatarEndPadding,
      @NonNull TextView description, @NonNull View divBottom, @NonNull View divTop,
      @NonNull View divVertical1, @NonNull View divVertical2,
      @NonNull AppCompatImageButton editPoi, @NonNull TextViewTintDrawable fitnessPoints,
      @NonNull Barrier fitnessPointsBarrier, @NonNull TextView followers,
      @NonNull SizeAwareTextView followersTitle, @NonNull TextView following,
      @NonNull SizeAwareTextView followingTitle, @NonNull Guideline countersGuideline1,
      @NonNull Guideline countersGuideline2, @NonNull Guideline countersGuideline3,
      @NonNull Guideline guideline, @NonNull Guideline guidelinePro,
      @NonNull LinearLayout rootLayout, @NonNull ConstraintLayout headerRoot,
      @NonNull AppCompatImageView lookingImg, @NonNull AppCompatButton myProfile,
      @NonNull TextViewTintDrawable nutritionStyle, @NonNull TextView photos,
      @NonNull SizeAwareTextView photosTitle, @NonNull RelativeLayout poi,
      @NonNull TextView poiAddress, @NonNull RoundedImageView poiImage,
      @NonNull TextView poiTitle, @NonNull ImageView poiTitleIcon, @NonNull View proDivider,
      @NonNull SquareImageButton proFacebook, @NonNull LinearLayout proIcons,
      @NonNull SquareImageButton proInstagram, @NonNull SquareImageButton proMail,
      @NonNull SquareImageButton proPhone, @NonNull ConstraintLayout proRoot,
      @NonNull SquareImageButton proWeb, @NonNull TextView profession,
      @NonNull BaseRatingBar rating, @NonNull Barrier ratingsBarrier,
      @NonNull android.widget.Space topFollow,
      @NonNull Barrier topFollowBarrier, @NonNull Barrier trainingBottomBarrier,
      @NonNull AppCompatTextView trainingLevel, @NonNull AppCompatTextView trainingLevelTitle,
      @NonNull AppCompatTextView trainingTarget, @NonNull AppCompatTextView trainingTargetTitle,
      @NonNull TextView videos, @NonNull SizeAwareTextView videosTitle) {
    // Plain field copies in declaration order. The constructor does no validation of its own.
    this.root = root;
    this.albumsHeader = albumsHeader;
    this.approved = approved;
    this.avatar = avatar;
    this.avatarEndPadding = avatarEndPadding;
    this.description = description;
    this.divBottom = divBottom;
    this.divTop = divTop;
    this.divVertical1 = divVertical1;
    this.divVertical2 = divVertical2;
    this.editPoi = editPoi;
    this.fitnessPoints = fitnessPoints;
    this.fitnessPointsBarrier = fitnessPointsBarrier;
    this.followers = followers;
    this.followersTitle = followersTitle;
    this.following = following;
    this.followingTitle = followingTitle;
    this.countersGuideline1 = countersGuideline1;
    this.countersGuideline2 = countersGuideline2;
    this.countersGuideline3 = countersGuideline3;
    this.guideline = guideline;
    this.guidelinePro = guidelinePro;
    this.rootLayout = rootLayout;
    this.headerRoot = headerRoot;
    this.lookingImg = lookingImg;
    this.myProfile = myProfile;
    this.nutritionStyle = nutritionStyle;
    this.photos = photos;
    this.photosTitle = photosTitle;
    this.poi = poi;
    this.poiAddress = poiAddress;
    this.poiImage = poiImage;
    this.poiTitle = poiTitle;
    this.poiTitleIcon = poiTitleIcon;
    this.proDivider = proDivider;
    this.proFacebook = proFacebook;
    this.proIcons = proIcons;
    this.proInstagram = proInstagram;
    this.proMail = proMail;
    this.proPhone = proPhone;
    this.proRoot = proRoot;
    this.proWeb = proWeb;
    this.profession = profession;
    this.rating = rating;
    this.ratingsBarrier = ratingsBarrier;
    this.topFollow = topFollow;
    this.topFollowBarrier = topFollowBarrier;
    this.trainingBottomBarrier = trainingBottomBarrier;
    this.trainingLevel = trainingLevel;
    this.trainingLevelTitle = trainingLevelTitle;
    this.trainingTarget = trainingTarget;
    this.trainingTargetTitle = trainingTargetTitle;
    this.videos = videos;
    this.videosTitle = videosTitle;
  }

  /**
   * Returns the narrowed LinearLayout type rather than View, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls
   * parent.addView.
   */
  @NonNull
  public static ProfileListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated LinearLayout rather than parent. parent still
    // supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_profile_list_header, parent, false);
    // Adding the view here keeps root pointing at the inflated tree, which bind requires for its
    // cast and lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree of this layout, for example one created by another inflater.
   * The root must be a LinearLayout, and every ID below must exist under it with a matching type.
   */
  @NonNull
  public static ProfileListHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // null.
    int id;
    // Labelled block used as an early exit. Each null result breaks here, skipping the constructor
    // and reaching the throw below.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one
      // reached is reported. If both albums_header and avatar are missing, the message names
      // albums_header.
      id = R.id.albums_header;
      TabLayoutAuto albumsHeader = ViewBindings.findChildViewById(rootView, id);
      if (albumsHeader == null) {
        break missingId;
      }

      id = R.id.approved;
      AppCompatImageView approved = ViewBindings.findChildViewById(rootView, id);
      if (approved == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_end_padding;
      // The generic result is cast to androidx.legacy.widget.Space at this assignment. A platform
      // Space under avatar_end_padding would throw ClassCastException here instead of breaking.
      Space avatarEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (avatarEndPadding == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.div_bottom;
      // Typed as View, so this lookup can only fail by returning null, not by a class mismatch.
      View divBottom = ViewBindings.findChildViewById(rootView, id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.div_top;
      View divTop = ViewBindings.findChildViewById(rootView, id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.div_vertical1;
      View divVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (divVertical1 == null) {
        break missingId;
      }

      id = R.id.div_vertical2;
      View divVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (divVertical2 == null) {
        break missingId;
      }

      id = R.id.edit_poi;
      AppCompatImageButton editPoi = ViewBindings.findChildViewById(rootView, id);
      if (editPoi == null) {
        break missingId;
      }

      id = R.id.fitness_points;
      TextViewTintDrawable fitnessPoints = ViewBindings.findChildViewById(rootView, id);
      if (fitnessPoints == null) {
        break missingId;
      }

      id = R.id.fitness_points_barrier;
      Barrier fitnessPointsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fitnessPointsBarrier == null) {
        break missingId;
      }

      id = R.id.followers;
      TextView followers = ViewBindings.findChildViewById(rootView, id);
      if (followers == null) {
        break missingId;
      }

      id = R.id.followers_title;
      SizeAwareTextView followersTitle = ViewBindings.findChildViewById(rootView, id);
      if (followersTitle == null) {
        break missingId;
      }

      id = R.id.following;
      TextView following = ViewBindings.findChildViewById(rootView, id);
      if (following == null) {
        break missingId;
      }

      id = R.id.following_title;
      SizeAwareTextView followingTitle = ViewBindings.findChildViewById(rootView, id);
      if (followingTitle == null) {
        break missingId;
      }

      // The g_counters IDs feed the countersGuideline fields.
      id = R.id.g_counters1;
      Guideline countersGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (countersGuideline1 == null) {
        break missingId;
      }

      id = R.id.g_counters2;
      Guideline countersGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (countersGuideline2 == null) {
        break missingId;
      }

      id = R.id.g_counters3;
      Guideline countersGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (countersGuideline3 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_pro;
      Guideline guidelinePro = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePro == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own view is taken by cast.
      // This throws ClassCastException when the root is not a LinearLayout, before later lookups
      // run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // header_root is searched below the root, so it must be a descendant ConstraintLayout.
      id = R.id.header_root;
      ConstraintLayout headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.looking_img;
      AppCompatImageView lookingImg = ViewBindings.findChildViewById(rootView, id);
      if (lookingImg == null) {
        break missingId;
      }

      id = R.id.my_profile;
      AppCompatButton myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.nutrition_style;
      TextViewTintDrawable nutritionStyle = ViewBindings.findChildViewById(rootView, id);
      if (nutritionStyle == null) {
        break missingId;
      }

      id = R.id.photos;
      TextView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.photos_title;
      SizeAwareTextView photosTitle = ViewBindings.findChildViewById(rootView, id);
      if (photosTitle == null) {
        break missingId;
      }

      id = R.id.poi;
      RelativeLayout poi = ViewBindings.findChildViewById(rootView, id);
      if (poi == null) {
        break missingId;
      }

      id = R.id.poi_address;
      TextView poiAddress = ViewBindings.findChildViewById(rootView, id);
      if (poiAddress == null) {
        break missingId;
      }

      id = R.id.poi_image;
      RoundedImageView poiImage = ViewBindings.findChildViewById(rootView, id);
      if (poiImage == null) {
        break missingId;
      }

      id = R.id.poi_title;
      TextView poiTitle = ViewBindings.findChildViewById(rootView, id);
      if (poiTitle == null) {
        break missingId;
      }

      id = R.id.poi_title_icon;
      ImageView poiTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiTitleIcon == null) {
        break missingId;
      }

      id = R.id.pro_divider;
      View proDivider = ViewBindings.findChildViewById(rootView, id);
      if (proDivider == null) {
        break missingId;
      }

      id = R.id.pro_facebook;
      SquareImageButton proFacebook = ViewBindings.findChildViewById(rootView, id);
      if (proFacebook == null) {
        break missingId;
      }

      id = R.id.pro_icons;
      LinearLayout proIcons = ViewBindings.findChildViewById(rootView, id);
      if (proIcons == null) {
        break missingId;
      }

      id = R.id.pro_instagram;
      SquareImageButton proInstagram = ViewBindings.findChildViewById(rootView, id);
      if (proInstagram == null) {
        break missingId;
      }

      id = R.id.pro_mail;
      SquareImageButton proMail = ViewBindings.findChildViewById(rootView, id);
      if (proMail == null) {
        break missingId;
      }

      id = R.id.pro_phone;
      SquareImageButton proPhone = ViewBindings.findChildViewById(rootView, id);
      if (proPhone == null) {
        break missingId;
      }

      id = R.id.pro_root;
      ConstraintLayout proRoot = ViewBindings.findChildViewById(rootView, id);
      if (proRoot == null) {
        break missingId;
      }

      id = R.id.pro_web;
      SquareImageButton proWeb = ViewBindings.findChildViewById(rootView, id);
      if (proWeb == null) {
        break missingId;
      }

      id = R.id.profession;
      TextView profession = ViewBindings.findChildViewById(rootView, id);
      if (profession == null) {
        break missingId;
      }

      id = R.id.rating;
      BaseRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratings_barrier;
      Barrier ratingsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ratingsBarrier == null) {
        break missingId;
      }

      id = R.id.top_follow;
      // The platform Space class. Mixing it up with the androidx.legacy Space imported above would
      // fail this cast.
      android.widget.Space topFollow = ViewBindings.findChildViewById(rootView, id);
      if (topFollow == null) {
        break missingId;
      }

      id = R.id.top_follow_barrier;
      Barrier topFollowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topFollowBarrier == null) {
        break missingId;
      }

      id = R.id.training_bottom_barrier;
      Barrier trainingBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (trainingBottomBarrier == null) {
        break missingId;
      }

      id = R.id.training_level;
      AppCompatTextView trainingLevel = ViewBindings.findChildViewById(rootView, id);
      if (trainingLevel == null) {
        break missingId;
      }

      id = R.id.training_level_title;
      AppCompatTextView trainingLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainingLevelTitle == null) {
        break missingId;
      }

      id = R.id.training_target;
      AppCompatTextView trainingTarget = ViewBindings.findChildViewById(rootView, id);
      if (trainingTarget == null) {
        break missingId;
      }

      id = R.id.training_target_title;
      AppCompatTextView trainingTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainingTargetTitle == null) {
        break missingId;
      }

      id = R.id.videos;
      TextView videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      id = R.id.videos_title;
      SizeAwareTextView videosTitle = ViewBindings.findChildViewById(rootView, id);
      if (videosTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root slot. It is the same object as rootLayout, so both
      // fields end up identical.
      return new ProfileListHeaderBinding((LinearLayout) rootView, albumsHeader, approved, avatar,
          avatarEndPadding, description, divBottom, divTop, divVertical1, divVertical2, editPoi,
          fitnessPoints, fitnessPointsBarrier, followers, followersTitle, following, followingTitle,
          countersGuideline1, countersGuideline2, countersGuideline3, guideline, guidelinePro,
          rootLayout, headerRoot, lookingImg, myProfile, nutritionStyle, photos, photosTitle, poi,
          poiAddress, poiImage, poiTitle, poiTitleIcon, proDivider, proFacebook, proIcons,
          proInstagram, proMail, proPhone, proRoot, proWeb, profession, rating, ratingsBarrier,
          topFollow, topFollowBarrier, trainingBottomBarrier, trainingLevel, trainingLevelTitle,
          trainingTarget, trainingTargetTitle, videos, videosTitle);
    }
    // getResourceName turns the failed ID into its package:id/entry form, for example ending in
    // id/videos_title when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a descriptive message rather than returning a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
