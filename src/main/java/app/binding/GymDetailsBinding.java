/*
 * Binds the views of the activity_gym_details layout to typed, final fields so callers can reach
 * them without their own findViewById calls. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up each required child id in a fixed order and casts the root to CoordinatorLayout.
 * It builds an instance only when every lookup succeeds; otherwise it throws with the resource
 * name of the first id it could not find. Once built, the object holds the root and every child
 * reference, and none of those references change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.lorletec.common.views.TextViewTintDrawable;
import de.lorletec.common.views.TouchableFrameLayout;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.mcshape.R;

/**
 * Immutable holder: all fields are final and set once in the private constructor, so the only way
 * to get an instance is through inflate or bind, which guarantee every reference is non-null
 * before construction.
 */
public final class GymDetailsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the same object to CoordinatorLayout and also
   * passes it as rootCoordinator, so this field and rootCoordinator always point at one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from R.id.action rather than an id spelled like the field name, so a search for the
   * field name in the layout will not find it.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView addressTitle;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatButton bookings;

  @NonNull
  public final LinearLayout bottomBarBg;

  @NonNull
  public final TextViewTintDrawable bringFriendBottom;

  @NonNull
  public final LinearLayout buttonsBottom;

  @NonNull
  public final MaterialButton call;

  @NonNull
  public final FloatingActionButton camera;

  @NonNull
  public final MaterialButton checkedinCount;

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

  /**
   * Declared as plain View, so bind accepts any view type under comment_view_top_shadow, and
   * callers get only View methods without a cast.
   */
  @NonNull
  public final View commentViewTopShadow;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final LinearLayout commentsWrapper;

  @NonNull
  public final TextViewTintDrawable contactBottom;

  @NonNull
  public final ConstraintLayout contactButtons;

  @NonNull
  public final TextView description;

  /**
   * A Space found under description_bottom_padding; as a Space it draws nothing and only takes
   * part in layout, so callers will mostly touch its visibility or size.
   */
  @NonNull
  public final Space descriptionBottomPadding;

  @NonNull
  public final MaterialButton facebook;

  @NonNull
  public final FloatingActionButton favorite;

  /**
   * One of the three ViewPager2 fields (with mainTabsPager and ratingPager); each is looked up by
   * its own id, so they are distinct views even though they share a type.
   */
  @NonNull
  public final ViewPager2 gymPager;

  /**
   * One of the three TabLayout fields (with mainTabs and ratingTabs); bind only fetches these
   * views and does not link any tab layout to a pager.
   */
  @NonNull
  public final TabLayout gymTabs;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final AppCompatButton impressum;

  @NonNull
  public final CardView info;

  @NonNull
  public final MaterialButton instagram;

  @NonNull
  public final LinearLayout leadsButtons;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TabLayout mainTabs;

  @NonNull
  public final ViewPager2 mainTabsPager;

  @NonNull
  public final TouchableFrameLayout mapLayout;

  @NonNull
  public final AppCompatTextView moreInformation;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final TextView newsSeeAll;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout newsWrapper;

  @NonNull
  public final TextViewTintDrawable newsletterBottom;

  @NonNull
  public final MaterialButton onlineMembership;

  @NonNull
  public final AppCompatTextView openingTitle;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final TextView photosSeeMore;

  @NonNull
  public final TextView photosTitle;

  @NonNull
  public final LinearLayout photosWrapper;

  @NonNull
  public final AppCompatButton privacy;

  @NonNull
  public final TextViewTintDrawable rateTitle;

  @NonNull
  public final ViewPager2 ratingPager;

  @NonNull
  public final TabLayout ratingTabs;

  /**
   * Not looked up by id: bind takes it from the root view itself, so it is the same object as
   * rootView and getRoot.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final RecyclerView scheduleList;

  @NonNull
  public final AppCompatTextView scheduleTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatButton terms;

  @NonNull
  public final MaterialButton ticket;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView todayOpening;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarButtons;

  /**
   * Matched to R.id.toolbar_buttons2, a separate id from toolbar_buttons, so it and toolbarButtons
   * are different views with different types.
   */
  @NonNull
  public final LinearLayout toolbarButtons2;

  @NonNull
  public final MaterialButton trialTraining;

  @NonNull
  public final TextViewTintDrawable trialTrainingBottom;

  @NonNull
  public final MaterialButton website;

  private GymDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull AppCompatTextView addressTitle, @NonNull AppBarLayout appbar,
      @NonNull AppCompatButton bookings, @NonNull LinearLayout bottomBarBg,
      @NonNull TextViewTintDrawable bringFriendBottom, @NonNull LinearLayout buttonsBottom,
      @NonNull MaterialButton call, @NonNull FloatingActionButton camera,
      @NonNull MaterialButton checkedinCount, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CommentAndImageEditText commentNew, @NonNull TextView commentReplyTo,
      @NonNull AppCompatImageButton commentReplyToClose, @NonNull RelativeLayout commentView,
      @NonNull View commentViewTopShadow, @NonNull RecyclerView commentsList,
      @NonNull TextView commentsTitle, @NonNull LinearLayout commentsWrapper,
      @NonNull TextViewTintDrawable contactBottom, @NonNull ConstraintLayout contactButtons,
      @NonNull TextView description, @NonNull Space descriptionBottomPadding,
      @NonNull MaterialButton facebook, @NonNull FloatingActionButton favorite,
      @NonNull ViewPager2 gymPager, @NonNull TabLayout gymTabs, @NonNull AppCompatImageView header,
      @NonNull AppCompatButton impressum, @NonNull CardView info,
      @NonNull MaterialButton instagram, @NonNull LinearLayout leadsButtons,
      @NonNull FrameLayout mainContent, @NonNull TabLayout mainTabs,
      @NonNull ViewPager2 mainTabsPager, @NonNull TouchableFrameLayout mapLayout,
      @NonNull AppCompatTextView moreInformation, @NonNull RecyclerView newsList,
      @NonNull TextView newsSeeAll, @NonNull TextView newsTitle, @NonNull LinearLayout newsWrapper,
      @NonNull TextViewTintDrawable newsletterBottom, @NonNull MaterialButton onlineMembership,
      @NonNull AppCompatTextView openingTitle, @NonNull RecyclerView photosList,
      @NonNull TextView photosSeeMore, @NonNull TextView photosTitle,
      @NonNull LinearLayout photosWrapper, @NonNull AppCompatButton privacy,
      @NonNull TextViewTintDrawable rateTitle, @NonNull ViewPager2 ratingPager,
      @NonNull TabLayout ratingTabs, @NonNull CoordinatorLayout rootCoordinator,
      @NonNull RecyclerView scheduleList, @NonNull AppCompatTextView scheduleTitle,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatButton terms,
      @NonNull MaterialButton ticket, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView todayOpening, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarButtons, @NonNull LinearLayout toolbarButtons2,
      @NonNull MaterialButton trialTraining, @NonNull TextViewTintDrawable trialTrainingBottom,
      @NonNull MaterialButton website) {
    // Plain field assignments in parameter order; no view is touched or configured here, so
    // building a binding has no effect on the view tree.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addressTitle = addressTitle;
    this.appbar = appbar;
    this.bookings = bookings;
    this.bottomBarBg = bottomBarBg;
    this.bringFriendBottom = bringFriendBottom;
    this.buttonsBottom = buttonsBottom;
    this.call = call;
    this.camera = camera;
    this.checkedinCount = checkedinCount;
    this.collapsingToolbar = collapsingToolbar;
    this.commentNew = commentNew;
    this.commentReplyTo = commentReplyTo;
    this.commentReplyToClose = commentReplyToClose;
    this.commentView = commentView;
    this.commentViewTopShadow = commentViewTopShadow;
    this.commentsList = commentsList;
    this.commentsTitle = commentsTitle;
    this.commentsWrapper = commentsWrapper;
    this.contactBottom = contactBottom;
    this.contactButtons = contactButtons;
    this.description = description;
    this.descriptionBottomPadding = descriptionBottomPadding;
    this.facebook = facebook;
    this.favorite = favorite;
    this.gymPager = gymPager;
    this.gymTabs = gymTabs;
    this.header = header;
    this.impressum = impressum;
    this.info = info;
    this.instagram = instagram;
    this.leadsButtons = leadsButtons;
    this.mainContent = mainContent;
    this.mainTabs = mainTabs;
    this.mainTabsPager = mainTabsPager;
    this.mapLayout = mapLayout;
    this.moreInformation = moreInformation;
    this.newsList = newsList;
    this.newsSeeAll = newsSeeAll;
    this.newsTitle = newsTitle;
    this.newsWrapper = newsWrapper;
    this.newsletterBottom = newsletterBottom;
    this.onlineMembership = onlineMembership;
    this.openingTitle = openingTitle;
    this.photosList = photosList;
    this.photosSeeMore = photosSeeMore;
    this.photosTitle = photosTitle;
    this.photosWrapper = photosWrapper;
    this.privacy = privacy;
    this.rateTitle = rateTitle;
    this.ratingPager = ratingPager;
    this.ratingTabs = ratingTabs;
    this.rootCoordinator = rootCoordinator;
    this.scheduleList = scheduleList;
    this.scheduleTitle = scheduleTitle;
    this.scrollView = scrollView;
    this.terms = terms;
    this.ticket = ticket;
    this.title = title;
    this.todayOpening = todayOpening;
    this.toolbar = toolbar;
    this.toolbarButtons = toolbarButtons;
    this.toolbarButtons2 = toolbarButtons2;
    this.trialTraining = trialTraining;
    this.trialTrainingBottom = trialTrainingBottom;
    this.website = website;
  }

  /**
   * Returns the stored CoordinatorLayout, narrowing the ViewBinding return type so callers can use
   * coordinator-specific methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the root gets no layout params from a parent and is
   * not attached, so the caller must add it to a window or container, for example via
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static GymDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false means the inflater cannot build layout params from a parent, so any
    // layout_ attributes on the root element are not turned into params at this point.
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given, the inflated root gets layout params suited to that parent; when
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static GymDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns the layout root itself, not
    // the parent; the binding needs that root, and attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_gym_details, parent, false);
    // Attaching before bind does not change the lookups, since bind searches beneath the inflated
    // root rather than the parent.
    if (attachToParent) {
      // addView keeps the layout params the inflater created from parent in the call above, so the
      // root is sized as declared in the layout file.
      parent.addView(root);
    }
    // Any missing child id surfaces here as the NullPointerException thrown by bind, after the
    // root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, so callers that inflated the layout elsewhere can
   * bind it here without inflating it again.
   */
  @NonNull
  public static GymDetailsBinding bind(@NonNull View rootView) {
    // Every required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the final return to the throw
    // below; the id variable is assigned before each lookup, so at that point it always holds the
    // id that failed.
    missingId: {
      // Lookups run in the order of the constructor parameters; if two ids are missing, only the
      // earlier one in this sequence is named in the exception.
      id = R.id.action;
      // findChildViewById searches the views beneath rootView and returns null when no match
      // exists; the result is assigned to the declared type, so a view of another type with this
      // id would fail with a ClassCastException, not a null.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      // Each check pairs with one lookup; adding a new required view means adding an id
      // assignment, a lookup, this null test and a matching constructor argument in the same
      // order.
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.address_title;
      AppCompatTextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bookings;
      AppCompatButton bookings = ViewBindings.findChildViewById(rootView, id);
      if (bookings == null) {
        break missingId;
      }

      id = R.id.bottom_bar_bg;
      LinearLayout bottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBg == null) {
        break missingId;
      }

      id = R.id.bring_friend_bottom;
      TextViewTintDrawable bringFriendBottom = ViewBindings.findChildViewById(rootView, id);
      if (bringFriendBottom == null) {
        break missingId;
      }

      id = R.id.buttons_bottom;
      LinearLayout buttonsBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBottom == null) {
        break missingId;
      }

      id = R.id.call;
      MaterialButton call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.camera;
      FloatingActionButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.checkedin_count;
      MaterialButton checkedinCount = ViewBindings.findChildViewById(rootView, id);
      if (checkedinCount == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comment_new;
      // Assigned to the custom edit-text type, so the view under comment_new must be that type or
      // a subclass of it.
      CommentAndImageEditText commentNew = ViewBindings.findChildViewById(rootView, id);
      if (commentNew == null) {
        break missingId;
      }

      id = R.id.comment_reply_to;
      TextView commentReplyTo = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyTo == null) {
        break missingId;
      }

      id = R.id.comment_reply_to_close;
      AppCompatImageButton commentReplyToClose = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyToClose == null) {
        break missingId;
      }

      id = R.id.comment_view;
      RelativeLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.comment_view_top_shadow;
      // Declared as plain View, so any view type under comment_view_top_shadow passes; only a
      // missing id fails here.
      View commentViewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (commentViewTopShadow == null) {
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

      id = R.id.contact_bottom;
      TextViewTintDrawable contactBottom = ViewBindings.findChildViewById(rootView, id);
      if (contactBottom == null) {
        break missingId;
      }

      id = R.id.contact_buttons;
      ConstraintLayout contactButtons = ViewBindings.findChildViewById(rootView, id);
      if (contactButtons == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_bottom_padding;
      // A Space with this id passes; any other view type under description_bottom_padding fails
      // with a ClassCastException instead of the missing-view message.
      Space descriptionBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBottomPadding == null) {
        break missingId;
      }

      id = R.id.facebook;
      MaterialButton facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.favorite;
      FloatingActionButton favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.gym_pager;
      ViewPager2 gymPager = ViewBindings.findChildViewById(rootView, id);
      if (gymPager == null) {
        break missingId;
      }

      id = R.id.gym_tabs;
      TabLayout gymTabs = ViewBindings.findChildViewById(rootView, id);
      if (gymTabs == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.impressum;
      AppCompatButton impressum = ViewBindings.findChildViewById(rootView, id);
      if (impressum == null) {
        break missingId;
      }

      id = R.id.info;
      CardView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.instagram;
      MaterialButton instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.leads_buttons;
      LinearLayout leadsButtons = ViewBindings.findChildViewById(rootView, id);
      if (leadsButtons == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_tabs;
      TabLayout mainTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainTabs == null) {
        break missingId;
      }

      id = R.id.main_tabs_pager;
      ViewPager2 mainTabsPager = ViewBindings.findChildViewById(rootView, id);
      if (mainTabsPager == null) {
        break missingId;
      }

      id = R.id.map_layout;
      // Assigned to the custom frame-layout type, so a plain FrameLayout under map_layout would
      // not pass this assignment.
      TouchableFrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.more_information;
      AppCompatTextView moreInformation = ViewBindings.findChildViewById(rootView, id);
      if (moreInformation == null) {
        break missingId;
      }

      id = R.id.news_list;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.news_see_all;
      TextView newsSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (newsSeeAll == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.news_wrapper;
      LinearLayout newsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (newsWrapper == null) {
        break missingId;
      }

      id = R.id.newsletter_bottom;
      TextViewTintDrawable newsletterBottom = ViewBindings.findChildViewById(rootView, id);
      if (newsletterBottom == null) {
        break missingId;
      }

      id = R.id.online_membership;
      MaterialButton onlineMembership = ViewBindings.findChildViewById(rootView, id);
      if (onlineMembership == null) {
        break missingId;
      }

      id = R.id.opening_title;
      AppCompatTextView openingTitle = ViewBindings.findChildViewById(rootView, id);
      if (openingTitle == null) {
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

      id = R.id.privacy;
      AppCompatButton privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextViewTintDrawable rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rating_pager;
      ViewPager2 ratingPager = ViewBindings.findChildViewById(rootView, id);
      if (ratingPager == null) {
        break missingId;
      }

      id = R.id.rating_tabs;
      TabLayout ratingTabs = ViewBindings.findChildViewById(rootView, id);
      if (ratingTabs == null) {
        break missingId;
      }

      // No lookup or null check is needed here because the root itself is used; if the layout root
      // is not a CoordinatorLayout, this cast throws ClassCastException before the remaining ids
      // are checked.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = R.id.schedule_list;
      RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleList == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      AppCompatTextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatButton terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.ticket;
      MaterialButton ticket = ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today_opening;
      AppCompatTextView todayOpening = ViewBindings.findChildViewById(rootView, id);
      if (todayOpening == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_buttons;
      RelativeLayout toolbarButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons == null) {
        break missingId;
      }

      // Uses the separate toolbar_buttons2 id; it is checked on its own and is not confused with
      // toolbar_buttons above.
      id = R.id.toolbar_buttons2;
      LinearLayout toolbarButtons2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons2 == null) {
        break missingId;
      }

      id = R.id.trial_training;
      MaterialButton trialTraining = ViewBindings.findChildViewById(rootView, id);
      if (trialTraining == null) {
        break missingId;
      }

      id = R.id.trial_training_bottom;
      TextViewTintDrawable trialTrainingBottom = ViewBindings.findChildViewById(rootView, id);
      if (trialTrainingBottom == null) {
        break missingId;
      }

      id = R.id.website;
      MaterialButton website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view; the root is cast again here,
      // which cannot fail because the same cast already succeeded for rootCoordinator.
      return new GymDetailsBinding((CoordinatorLayout) rootView, actionButton, addressTitle,
          appbar, bookings, bottomBarBg, bringFriendBottom, buttonsBottom, call, camera,
          checkedinCount, collapsingToolbar, commentNew, commentReplyTo, commentReplyToClose,
          commentView, commentViewTopShadow, commentsList, commentsTitle, commentsWrapper,
          contactBottom, contactButtons, description, descriptionBottomPadding, facebook, favorite,
          gymPager, gymTabs, header, impressum, info, instagram, leadsButtons, mainContent,
          mainTabs, mainTabsPager, mapLayout, moreInformation, newsList, newsSeeAll, newsTitle,
          newsWrapper, newsletterBottom, onlineMembership, openingTitle, photosList, photosSeeMore,
          photosTitle, photosWrapper, privacy, rateTitle, ratingPager, ratingTabs, rootCoordinator,
          scheduleList, scheduleTitle, scrollView, terms, ticket, title, todayOpening, toolbar,
          toolbarButtons, toolbarButtons2, trialTraining, trialTrainingBottom, website);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/call when the call lookup failed; it throws Resources.NotFoundException
    // itself if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null result, so callers never receive a
    // partly filled binding; the message names only the first missing id, not all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
