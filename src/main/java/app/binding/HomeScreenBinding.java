/*
 * Holds typed references to the views of one home screen layout, so callers can reach each view
 * without repeating id lookups. The static bind method searches beneath a given root view for each
 * required id in turn. It stops at the first id it cannot find; otherwise it passes every found
 * view to the private constructor, which stores them in public final fields. A missing view is
 * reported as a NullPointerException naming the resource, so a layout that lacks any of these ids
 * fails at bind time rather than later. getRoot returns the same view that bind received, and the
 * object holds no state beyond these references.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.lorletec.common.views.TextViewStrikethrough;
import de.lorletec.common.views.cardViews.CardViewConstraint;
import de.lorletec.common.views.cardViews.CardViewLinear;
import de.lorletec.common.views.viewpager2.TabLayoutAuto2;

import de.mcshape.R;

/**
 * Instances exist only through bind, because the constructor is private; that is what guarantees
 * every public field below refers to a view actually found in the layout rather than null. The
 * fields are final, so the references never change after bind, though the views they point to can
 * be changed freely.
 */
public final class HomeScreenBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot. It is kept as a plain View and its
   * type is never checked; the lookups in bind only need it to contain the other views.
   */
  @NonNull
  private final View root;

  /**
   * Every public field below is assigned once, from a lookup in bind that has already returned
   * non-null, so the NonNull annotations hold for all of them only because the constructor is
   * reachable from bind alone.
   */
  @NonNull
  public final LinearLayout adBanner;

  /**
   * The field keeps pointing at the stub itself. Under the platform's ViewStub contract, inflate
   * replaces the stub in the hierarchy with the inflated layout and returns that new view, so
   * callers must keep the returned view; a second inflate on the same stub throws
   * IllegalStateException because the stub no longer has a parent. The same holds for the other
   * ViewStub fields.
   */
  @NonNull
  public final ViewStub aiAdBanner;

  @NonNull
  public final MaterialButton appointments;

  @NonNull
  public final MaterialButton bringAFriend;

  @NonNull
  public final MaterialButton buttonMagazine;

  @NonNull
  public final MaterialButton buttonNutrition;

  @NonNull
  public final MaterialButton buttonTraining;

  /**
   * Until a stub is inflated or made visible it takes no space and draws nothing, so this part of
   * the screen costs nothing if it is never used.
   */
  @NonNull
  public final ViewStub communityFrame;

  @NonNull
  public final MaterialButton exercises;

  @NonNull
  public final MaterialButton favLivestreamButton;

  @NonNull
  public final RecyclerView favLivestreamList;

  @NonNull
  public final AppCompatTextView favLivestreamTitle;

  @NonNull
  public final MaterialButton favPoisFavorite;

  @NonNull
  public final LinearLayout favPoisFrame;

  @NonNull
  public final RecyclerView favPoisList;

  @NonNull
  public final MaterialButton favPoisProfile;

  @NonNull
  public final AppCompatTextView favPoisTitle;

  @NonNull
  public final ConstraintLayout homeButtons;

  @NonNull
  public final ViewStub importFrame;

  @NonNull
  public final MaterialButton kursplan;

  @NonNull
  public final ShapeableImageView livestreams;

  /**
   * A Space draws nothing and only takes up room, so changing its size or visibility shifts the
   * neighbouring views instead of showing anything.
   */
  @NonNull
  public final Space livestreamsBottom;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so the views
   * it covers should be shown or hidden through the group; visibility set directly on one of those
   * views can be overridden when the group next applies its state.
   */
  @NonNull
  public final Group livestreamsGroup;

  @NonNull
  public final Space livestreamsPaddingLeft;

  @NonNull
  public final Space livestreamsPaddingRight;

  @NonNull
  public final AppCompatTextView livestreamsSubtitle;

  @NonNull
  public final AppCompatTextView livestreamsTitle;

  @NonNull
  public final LinearLayout newsButtons;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final TextViewStrikethrough newsTitle;

  @NonNull
  public final MaterialButton onlineMembership;

  @NonNull
  public final Space phPaddingLeft;

  @NonNull
  public final Space phPaddingRight;

  /**
   * A Barrier takes its position from the outermost edge of the views it references, so views
   * constrained to it move whenever any of those views changes size or visibility.
   */
  @NonNull
  public final Barrier phWod;

  @NonNull
  public final Space phWodLsSpace;

  @NonNull
  public final Space phWodPaddingBottom;

  @NonNull
  public final Space phWodSpace;

  @NonNull
  public final ShapeableImageView photochallenge;

  @NonNull
  public final Group photochallengeGroup;

  @NonNull
  public final AppCompatTextView photochallengeSubtitle;

  @NonNull
  public final AppCompatTextView photochallengeTitle;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * bind sets nothing on the lists; a RecyclerView lays out no items until both a layout manager
   * and an adapter are set, and that is left to the caller.
   */
  @NonNull
  public final RecyclerView routinesList;

  @NonNull
  public final RecyclerView routinesRemindersList;

  @NonNull
  public final AppCompatTextView routinesRemindersTitle;

  @NonNull
  public final AppCompatTextView routinesTitle;

  @NonNull
  public final ViewStub scoringBlock;

  @NonNull
  public final CardViewLinear shopFrame;

  @NonNull
  public final RecyclerView shopList;

  @NonNull
  public final AppCompatTextView shopOpen;

  @NonNull
  public final TextViewStrikethrough shopTitle;

  @NonNull
  public final ViewStub stubCfAll;

  @NonNull
  public final ViewStub stubCfFn;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it; bind only finds the view and
   * configures nothing.
   */
  @NonNull
  public final ViewPager2 timelinesPager;

  @NonNull
  public final TabLayoutAuto2 timelinesTabs;

  @NonNull
  public final CardViewLinear timerFrame;

  @NonNull
  public final AppCompatImageView timerPause;

  @NonNull
  public final AppCompatImageView timerPlay;

  @NonNull
  public final AppCompatImageView timerStop;

  @NonNull
  public final AppCompatTextView timerTitle;

  @NonNull
  public final MaterialButton trialTraining;

  @NonNull
  public final LinearLayout trialTrainingFrame;

  @NonNull
  public final MaterialButton vcOpenBig;

  /**
   * A Guideline is an invisible anchor inside a ConstraintLayout; it draws nothing and only fixes
   * a position that other views are constrained to.
   */
  @NonNull
  public final Guideline woCenter;

  /**
   * This is the Space from the androidx legacy library, not the android.widget.Space used by the
   * other spacer fields. The lookup in bind casts to the type declared here, so the layout must
   * create this class or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  public final androidx.legacy.widget.Space woCenterSpace;

  /**
   * Typed only as View, so only base View methods are available on it without a cast, and the
   * layout may declare any view class for this id.
   */
  @NonNull
  public final View woDiv;

  @NonNull
  public final ShapeableImageView wod;

  @NonNull
  public final Group wodGroup;

  @NonNull
  public final Space wodPaddingLeft;

  @NonNull
  public final Space wodPaddingRight;

  @NonNull
  public final AppCompatTextView wodSubtitle;

  @NonNull
  public final AppCompatTextView wodTitle;

  @NonNull
  public final CardViewConstraint workoutFrame;

  @NonNull
  public final AppCompatTextView workoutOpen;

  @NonNull
  public final LinearProgressIndicator workoutProgress;

  @NonNull
  public final View workoutProgressArea;

  @NonNull
  public final AppCompatImageView workoutProgressEnd;

  @NonNull
  public final AppCompatImageView workoutProgressMore;

  @NonNull
  public final AppCompatImageView workoutProgressStart;

  @NonNull
  public final AppCompatTextView workoutTitle;

  @NonNull
  public final AppCompatTextView workoutWeek;

  @NonNull
  public final MaterialButton workouts;

  /**
   * The parameters are positional and each is stored in the field of the same name. Because many
   * parameters share a type, swapping two of them in the call from bind would still compile but
   * wire fields to the wrong views. Adding a view means adding a field, a parameter here, an
   * assignment below, a lookup in bind and the matching argument in the same position.
   */
  private HomeScreenBinding(@NonNull View rootView, @NonNull LinearLayout adBanner,
      @NonNull ViewStub aiAdBanner, @NonNull MaterialButton appointments,
      @NonNull MaterialButton bringAFriend, @NonNull MaterialButton buttonMagazine,
      @NonNull MaterialButton buttonNutrition, @NonNull MaterialButton buttonTraining,
      @NonNull ViewStub communityFrame, @NonNull MaterialButton exercises,
      @NonNull MaterialButton favLivestreamButton, @NonNull RecyclerView favLivestreamList,
      @NonNull AppCompatTextView favLivestreamTitle, @NonNull MaterialButton favPoisFavorite,
      @NonNull LinearLayout favPoisFrame, @NonNull RecyclerView favPoisList,
      @NonNull MaterialButton favPoisProfile, @NonNull AppCompatTextView favPoisTitle,
      @NonNull ConstraintLayout homeButtons, @NonNull ViewStub importFrame,
      @NonNull MaterialButton kursplan, @NonNull ShapeableImageView livestreams,
      @NonNull Space livestreamsBottom, @NonNull Group livestreamsGroup,
      @NonNull Space livestreamsPaddingLeft, @NonNull Space livestreamsPaddingRight,
      @NonNull AppCompatTextView livestreamsSubtitle, @NonNull AppCompatTextView livestreamsTitle,
      @NonNull LinearLayout newsButtons, @NonNull RecyclerView newsList,
      @NonNull TextViewStrikethrough newsTitle, @NonNull MaterialButton onlineMembership,
      @NonNull Space phPaddingLeft, @NonNull Space phPaddingRight, @NonNull Barrier phWod,
      @NonNull Space phWodLsSpace, @NonNull Space phWodPaddingBottom, @NonNull Space phWodSpace,
      @NonNull ShapeableImageView photochallenge, @NonNull Group photochallengeGroup,
      @NonNull AppCompatTextView photochallengeSubtitle,
      @NonNull AppCompatTextView photochallengeTitle, @NonNull LinearLayout rootLl,
      @NonNull RecyclerView routinesList, @NonNull RecyclerView routinesRemindersList,
      @NonNull AppCompatTextView routinesRemindersTitle, @NonNull AppCompatTextView routinesTitle,
      @NonNull ViewStub scoringBlock, @NonNull CardViewLinear shopFrame,
      @NonNull RecyclerView shopList, @NonNull AppCompatTextView shopOpen,
      @NonNull TextViewStrikethrough shopTitle, @NonNull ViewStub stubCfAll,
      @NonNull ViewStub stubCfFn, @NonNull ViewPager2 timelinesPager,
      @NonNull TabLayoutAuto2 timelinesTabs, @NonNull CardViewLinear timerFrame,
      @NonNull AppCompatImageView timerPause, @NonNull AppCompatImageView timerPlay,
      @NonNull AppCompatImageView timerStop, @NonNull AppCompatTextView timerTitle,
      @NonNull MaterialButton trialTraining, @NonNull LinearLayout trialTrainingFrame,
      @NonNull MaterialButton vcOpenBig, @NonNull Guideline woCenter,
      @NonNull androidx.legacy.widget.Space woCenterSpace, @NonNull View woDiv,
      @NonNull ShapeableImageView wod, @NonNull Group wodGroup, @NonNull Space wodPaddingLeft,
      @NonNull Space wodPaddingRight, @NonNull AppCompatTextView wodSubtitle,
      @NonNull AppCompatTextView wodTitle, @NonNull CardViewConstraint workoutFrame,
      @NonNull AppCompatTextView workoutOpen, @NonNull LinearProgressIndicator workoutProgress,
      @NonNull View workoutProgressArea, @NonNull AppCompatImageView workoutProgressEnd,
      @NonNull AppCompatImageView workoutProgressMore,
      @NonNull AppCompatImageView workoutProgressStart, @NonNull AppCompatTextView workoutTitle,
      @NonNull AppCompatTextView workoutWeek, @NonNull MaterialButton workouts) {
    // Only the root is stored under a different name; the remaining assignments copy each
    // parameter into its same-named field without checks, since bind has already rejected null
    // values.
    this.root = rootView;
    this.adBanner = adBanner;
    this.aiAdBanner = aiAdBanner;
    this.appointments = appointments;
    this.bringAFriend = bringAFriend;
    this.buttonMagazine = buttonMagazine;
    this.buttonNutrition = buttonNutrition;
    this.buttonTraining = buttonTraining;
    this.communityFrame = communityFrame;
    this.exercises = exercises;
    this.favLivestreamButton = favLivestreamButton;
    this.favLivestreamList = favLivestreamList;
    this.favLivestreamTitle = favLivestreamTitle;
    this.favPoisFavorite = favPoisFavorite;
    this.favPoisFrame = favPoisFrame;
    this.favPoisList = favPoisList;
    this.favPoisProfile = favPoisProfile;
    this.favPoisTitle = favPoisTitle;
    this.homeButtons = homeButtons;
    this.importFrame = importFrame;
    this.kursplan = kursplan;
    this.livestreams = livestreams;
    this.livestreamsBottom = livestreamsBottom;
    this.livestreamsGroup = livestreamsGroup;
    this.livestreamsPaddingLeft = livestreamsPaddingLeft;
    this.livestreamsPaddingRight = livestreamsPaddingRight;
    this.livestreamsSubtitle = livestreamsSubtitle;
    this.livestreamsTitle = livestreamsTitle;
    this.newsButtons = newsButtons;
    this.newsList = newsList;
    this.newsTitle = newsTitle;
    this.onlineMembership = onlineMembership;
    this.phPaddingLeft = phPaddingLeft;
    this.phPaddingRight = phPaddingRight;
    this.phWod = phWod;
    this.phWodLsSpace = phWodLsSpace;
    this.phWodPaddingBottom = phWodPaddingBottom;
    this.phWodSpace = phWodSpace;
    this.photochallenge = photochallenge;
    this.photochallengeGroup = photochallengeGroup;
    this.photochallengeSubtitle = photochallengeSubtitle;
    this.photochallengeTitle = photochallengeTitle;
    this.rootLl = rootLl;
    this.routinesList = routinesList;
    this.routinesRemindersList = routinesRemindersList;
    this.routinesRemindersTitle = routinesRemindersTitle;
    this.routinesTitle = routinesTitle;
    this.scoringBlock = scoringBlock;
    this.shopFrame = shopFrame;
    this.shopList = shopList;
    this.shopOpen = shopOpen;
    this.shopTitle = shopTitle;
    this.stubCfAll = stubCfAll;
    this.stubCfFn = stubCfFn;
    this.timelinesPager = timelinesPager;
    this.timelinesTabs = timelinesTabs;
    this.timerFrame = timerFrame;
    this.timerPause = timerPause;
    this.timerPlay = timerPlay;
    this.timerStop = timerStop;
    this.timerTitle = timerTitle;
    this.trialTraining = trialTraining;
    this.trialTrainingFrame = trialTrainingFrame;
    this.vcOpenBig = vcOpenBig;
    this.woCenter = woCenter;
    this.woCenterSpace = woCenterSpace;
    this.woDiv = woDiv;
    this.wod = wod;
    this.wodGroup = wodGroup;
    this.wodPaddingLeft = wodPaddingLeft;
    this.wodPaddingRight = wodPaddingRight;
    this.wodSubtitle = wodSubtitle;
    this.wodTitle = wodTitle;
    this.workoutFrame = workoutFrame;
    this.workoutOpen = workoutOpen;
    this.workoutProgress = workoutProgress;
    this.workoutProgressArea = workoutProgressArea;
    this.workoutProgressEnd = workoutProgressEnd;
    this.workoutProgressMore = workoutProgressMore;
    this.workoutProgressStart = workoutProgressStart;
    this.workoutTitle = workoutTitle;
    this.workoutWeek = workoutWeek;
    this.workouts = workouts;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the exact view given to bind. It is never the rootLl field, because bind's search
    // skips rootView itself, so rootLl is always a separate view below it.
    return root;
  }

  /**
   * Fills every field by searching beneath rootView for each required id, in the order the fields
   * are declared, and returns a new binding only when all lookups succeed. No view is inflated,
   * created or changed, so calling bind twice on the same root yields two objects that point at
   * the same views.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still names the lookup that
    // failed and the code after the block can report it.
    int id;
    // A labelled block used as an early exit. Any failed lookup breaks out of it, skipping all
    // later lookups and the return, and control falls through to the exception at the end; the
    // return inside the block is the only successful way out.
    missingId: {
      // Assigning id before each lookup matters: a new lookup that skipped this step would, on
      // failure, report the name of the previous view instead of the one actually missing.
      id = R.id.ad_banner;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has this id or when rootView is not a ViewGroup. The result is
      // cast to the declared local type, so a view of an unrelated class under this id raises
      // ClassCastException here instead of being reported as missing.
      LinearLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      // The first failure wins. Once a check fails, none of the later ids are searched, so a
      // layout missing several views reports only the first in this order, and fixing that one may
      // reveal the next.
      if (adBanner == null) {
        break missingId;
      }

      // Stubs are found like any other view, which assumes they have not been inflated yet; after
      // inflation the stub is no longer in the hierarchy, so this lookup would not find it.
      id = R.id.ai_ad_banner;
      ViewStub aiAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (aiAdBanner == null) {
        break missingId;
      }

      id = R.id.appointments;
      MaterialButton appointments = ViewBindings.findChildViewById(rootView, id);
      if (appointments == null) {
        break missingId;
      }

      id = R.id.bring_a_friend;
      MaterialButton bringAFriend = ViewBindings.findChildViewById(rootView, id);
      if (bringAFriend == null) {
        break missingId;
      }

      id = R.id.button_magazine;
      MaterialButton buttonMagazine = ViewBindings.findChildViewById(rootView, id);
      if (buttonMagazine == null) {
        break missingId;
      }

      id = R.id.button_nutrition;
      MaterialButton buttonNutrition = ViewBindings.findChildViewById(rootView, id);
      if (buttonNutrition == null) {
        break missingId;
      }

      id = R.id.button_training;
      MaterialButton buttonTraining = ViewBindings.findChildViewById(rootView, id);
      if (buttonTraining == null) {
        break missingId;
      }

      id = R.id.community_frame;
      ViewStub communityFrame = ViewBindings.findChildViewById(rootView, id);
      if (communityFrame == null) {
        break missingId;
      }

      id = R.id.exercises;
      MaterialButton exercises = ViewBindings.findChildViewById(rootView, id);
      if (exercises == null) {
        break missingId;
      }

      id = R.id.fav_livestream_button;
      MaterialButton favLivestreamButton = ViewBindings.findChildViewById(rootView, id);
      if (favLivestreamButton == null) {
        break missingId;
      }

      id = R.id.fav_livestream_list;
      RecyclerView favLivestreamList = ViewBindings.findChildViewById(rootView, id);
      if (favLivestreamList == null) {
        break missingId;
      }

      id = R.id.fav_livestream_title;
      AppCompatTextView favLivestreamTitle = ViewBindings.findChildViewById(rootView, id);
      if (favLivestreamTitle == null) {
        break missingId;
      }

      id = R.id.fav_pois_favorite;
      MaterialButton favPoisFavorite = ViewBindings.findChildViewById(rootView, id);
      if (favPoisFavorite == null) {
        break missingId;
      }

      id = R.id.fav_pois_frame;
      LinearLayout favPoisFrame = ViewBindings.findChildViewById(rootView, id);
      if (favPoisFrame == null) {
        break missingId;
      }

      id = R.id.fav_pois_list;
      RecyclerView favPoisList = ViewBindings.findChildViewById(rootView, id);
      if (favPoisList == null) {
        break missingId;
      }

      id = R.id.fav_pois_profile;
      MaterialButton favPoisProfile = ViewBindings.findChildViewById(rootView, id);
      if (favPoisProfile == null) {
        break missingId;
      }

      id = R.id.fav_pois_title;
      AppCompatTextView favPoisTitle = ViewBindings.findChildViewById(rootView, id);
      if (favPoisTitle == null) {
        break missingId;
      }

      id = R.id.home_buttons;
      ConstraintLayout homeButtons = ViewBindings.findChildViewById(rootView, id);
      if (homeButtons == null) {
        break missingId;
      }

      id = R.id.import_frame;
      ViewStub importFrame = ViewBindings.findChildViewById(rootView, id);
      if (importFrame == null) {
        break missingId;
      }

      id = R.id.kursplan;
      MaterialButton kursplan = ViewBindings.findChildViewById(rootView, id);
      if (kursplan == null) {
        break missingId;
      }

      id = R.id.livestreams;
      ShapeableImageView livestreams = ViewBindings.findChildViewById(rootView, id);
      if (livestreams == null) {
        break missingId;
      }

      id = R.id.livestreams_bottom;
      Space livestreamsBottom = ViewBindings.findChildViewById(rootView, id);
      if (livestreamsBottom == null) {
        break missingId;
      }

      id = R.id.livestreams_group;
      // Groups, Barriers and Guidelines are found by id like ordinary views because these
      // ConstraintLayout helpers are themselves views placed in the hierarchy.
      Group livestreamsGroup = ViewBindings.findChildViewById(rootView, id);
      if (livestreamsGroup == null) {
        break missingId;
      }

      id = R.id.livestreams_padding_left;
      Space livestreamsPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (livestreamsPaddingLeft == null) {
        break missingId;
      }

      id = R.id.livestreams_padding_right;
      Space livestreamsPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (livestreamsPaddingRight == null) {
        break missingId;
      }

      id = R.id.livestreams_subtitle;
      AppCompatTextView livestreamsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (livestreamsSubtitle == null) {
        break missingId;
      }

      id = R.id.livestreams_title;
      AppCompatTextView livestreamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (livestreamsTitle == null) {
        break missingId;
      }

      id = R.id.news_buttons;
      LinearLayout newsButtons = ViewBindings.findChildViewById(rootView, id);
      if (newsButtons == null) {
        break missingId;
      }

      id = R.id.news_list;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextViewStrikethrough newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.online_membership;
      MaterialButton onlineMembership = ViewBindings.findChildViewById(rootView, id);
      if (onlineMembership == null) {
        break missingId;
      }

      id = R.id.ph_padding_left;
      Space phPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (phPaddingLeft == null) {
        break missingId;
      }

      id = R.id.ph_padding_right;
      Space phPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (phPaddingRight == null) {
        break missingId;
      }

      id = R.id.ph_wod;
      // Found like the others even though a Barrier draws nothing; if the layout lacks it, bind
      // fails just as it would for a visible view.
      Barrier phWod = ViewBindings.findChildViewById(rootView, id);
      if (phWod == null) {
        break missingId;
      }

      id = R.id.ph_wod_ls_space;
      Space phWodLsSpace = ViewBindings.findChildViewById(rootView, id);
      if (phWodLsSpace == null) {
        break missingId;
      }

      id = R.id.ph_wod_padding_bottom;
      Space phWodPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (phWodPaddingBottom == null) {
        break missingId;
      }

      id = R.id.ph_wod_space;
      Space phWodSpace = ViewBindings.findChildViewById(rootView, id);
      if (phWodSpace == null) {
        break missingId;
      }

      id = R.id.photochallenge;
      ShapeableImageView photochallenge = ViewBindings.findChildViewById(rootView, id);
      if (photochallenge == null) {
        break missingId;
      }

      id = R.id.photochallenge_group;
      Group photochallengeGroup = ViewBindings.findChildViewById(rootView, id);
      if (photochallengeGroup == null) {
        break missingId;
      }

      id = R.id.photochallenge_subtitle;
      AppCompatTextView photochallengeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (photochallengeSubtitle == null) {
        break missingId;
      }

      id = R.id.photochallenge_title;
      AppCompatTextView photochallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (photochallengeTitle == null) {
        break missingId;
      }

      // This LinearLayout is found among the descendants of rootView, so it is never the same
      // object as the stored root.
      id = R.id.root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.routines_list;
      RecyclerView routinesList = ViewBindings.findChildViewById(rootView, id);
      if (routinesList == null) {
        break missingId;
      }

      id = R.id.routines_reminders_list;
      RecyclerView routinesRemindersList = ViewBindings.findChildViewById(rootView, id);
      if (routinesRemindersList == null) {
        break missingId;
      }

      id = R.id.routines_reminders_title;
      AppCompatTextView routinesRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (routinesRemindersTitle == null) {
        break missingId;
      }

      id = R.id.routines_title;
      AppCompatTextView routinesTitle = ViewBindings.findChildViewById(rootView, id);
      if (routinesTitle == null) {
        break missingId;
      }

      id = R.id.scoring_block;
      ViewStub scoringBlock = ViewBindings.findChildViewById(rootView, id);
      if (scoringBlock == null) {
        break missingId;
      }

      // The cast accepts this card class or any subclass of it; replacing it in the layout with an
      // unrelated card view fails here with ClassCastException.
      id = R.id.shop_frame;
      CardViewLinear shopFrame = ViewBindings.findChildViewById(rootView, id);
      if (shopFrame == null) {
        break missingId;
      }

      id = R.id.shop_list;
      RecyclerView shopList = ViewBindings.findChildViewById(rootView, id);
      if (shopList == null) {
        break missingId;
      }

      id = R.id.shop_open;
      AppCompatTextView shopOpen = ViewBindings.findChildViewById(rootView, id);
      if (shopOpen == null) {
        break missingId;
      }

      id = R.id.shop_title;
      TextViewStrikethrough shopTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTitle == null) {
        break missingId;
      }

      id = R.id.stub_cf_all;
      ViewStub stubCfAll = ViewBindings.findChildViewById(rootView, id);
      if (stubCfAll == null) {
        break missingId;
      }

      id = R.id.stub_cf_fn;
      ViewStub stubCfFn = ViewBindings.findChildViewById(rootView, id);
      if (stubCfFn == null) {
        break missingId;
      }

      id = R.id.timelines_pager;
      ViewPager2 timelinesPager = ViewBindings.findChildViewById(rootView, id);
      if (timelinesPager == null) {
        break missingId;
      }

      id = R.id.timelines_tabs;
      TabLayoutAuto2 timelinesTabs = ViewBindings.findChildViewById(rootView, id);
      if (timelinesTabs == null) {
        break missingId;
      }

      id = R.id.timer_frame;
      CardViewLinear timerFrame = ViewBindings.findChildViewById(rootView, id);
      if (timerFrame == null) {
        break missingId;
      }

      id = R.id.timer_pause;
      AppCompatImageView timerPause = ViewBindings.findChildViewById(rootView, id);
      if (timerPause == null) {
        break missingId;
      }

      id = R.id.timer_play;
      AppCompatImageView timerPlay = ViewBindings.findChildViewById(rootView, id);
      if (timerPlay == null) {
        break missingId;
      }

      id = R.id.timer_stop;
      AppCompatImageView timerStop = ViewBindings.findChildViewById(rootView, id);
      if (timerStop == null) {
        break missingId;
      }

      id = R.id.timer_title;
      AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      id = R.id.trial_training;
      MaterialButton trialTraining = ViewBindings.findChildViewById(rootView, id);
      if (trialTraining == null) {
        break missingId;
      }

      id = R.id.trial_training_frame;
      LinearLayout trialTrainingFrame = ViewBindings.findChildViewById(rootView, id);
      if (trialTrainingFrame == null) {
        break missingId;
      }

      id = R.id.vc_open_big;
      MaterialButton vcOpenBig = ViewBindings.findChildViewById(rootView, id);
      if (vcOpenBig == null) {
        break missingId;
      }

      id = R.id.wo_center;
      Guideline woCenter = ViewBindings.findChildViewById(rootView, id);
      if (woCenter == null) {
        break missingId;
      }

      id = R.id.wo_center_space;
      // Needs the fully qualified type because the simple name Space is imported as
      // android.widget.Space; the cast here is to the legacy class, so a platform Space under this
      // id would throw ClassCastException.
      androidx.legacy.widget.Space woCenterSpace = ViewBindings.findChildViewById(rootView, id);
      if (woCenterSpace == null) {
        break missingId;
      }

      id = R.id.wo_div;
      // Declared as View, so any view class under this id passes the cast, and only an absent id
      // can make this step fail.
      View woDiv = ViewBindings.findChildViewById(rootView, id);
      if (woDiv == null) {
        break missingId;
      }

      id = R.id.wod;
      ShapeableImageView wod = ViewBindings.findChildViewById(rootView, id);
      if (wod == null) {
        break missingId;
      }

      id = R.id.wod_group;
      Group wodGroup = ViewBindings.findChildViewById(rootView, id);
      if (wodGroup == null) {
        break missingId;
      }

      id = R.id.wod_padding_left;
      Space wodPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (wodPaddingLeft == null) {
        break missingId;
      }

      id = R.id.wod_padding_right;
      Space wodPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (wodPaddingRight == null) {
        break missingId;
      }

      id = R.id.wod_subtitle;
      AppCompatTextView wodSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wodSubtitle == null) {
        break missingId;
      }

      id = R.id.wod_title;
      AppCompatTextView wodTitle = ViewBindings.findChildViewById(rootView, id);
      if (wodTitle == null) {
        break missingId;
      }

      id = R.id.workout_frame;
      CardViewConstraint workoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (workoutFrame == null) {
        break missingId;
      }

      id = R.id.workout_open;
      AppCompatTextView workoutOpen = ViewBindings.findChildViewById(rootView, id);
      if (workoutOpen == null) {
        break missingId;
      }

      id = R.id.workout_progress;
      LinearProgressIndicator workoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgress == null) {
        break missingId;
      }

      id = R.id.workout_progress_area;
      View workoutProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgressArea == null) {
        break missingId;
      }

      id = R.id.workout_progress_end;
      AppCompatImageView workoutProgressEnd = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgressEnd == null) {
        break missingId;
      }

      id = R.id.workout_progress_more;
      AppCompatImageView workoutProgressMore = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgressMore == null) {
        break missingId;
      }

      id = R.id.workout_progress_start;
      AppCompatImageView workoutProgressStart = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgressStart == null) {
        break missingId;
      }

      id = R.id.workout_title;
      AppCompatTextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      id = R.id.workout_week;
      AppCompatTextView workoutWeek = ViewBindings.findChildViewById(rootView, id);
      if (workoutWeek == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is known to be non-null, which is what lets the
      // constructor call below work without further checks.
      id = R.id.workouts;
      MaterialButton workouts = ViewBindings.findChildViewById(rootView, id);
      if (workouts == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The compiler only checks
      // types, so two arguments of the same type in swapped places would compile and silently bind
      // the wrong views.
      return new HomeScreenBinding(rootView, adBanner, aiAdBanner, appointments, bringAFriend,
          buttonMagazine, buttonNutrition, buttonTraining, communityFrame, exercises,
          favLivestreamButton, favLivestreamList, favLivestreamTitle, favPoisFavorite, favPoisFrame,
          favPoisList, favPoisProfile, favPoisTitle, homeButtons, importFrame, kursplan, livestreams,
          livestreamsBottom, livestreamsGroup, livestreamsPaddingLeft, livestreamsPaddingRight,
          livestreamsSubtitle, livestreamsTitle, newsButtons, newsList, newsTitle, onlineMembership,
          phPaddingLeft, phPaddingRight, phWod, phWodLsSpace, phWodPaddingBottom, phWodSpace,
          photochallenge, photochallengeGroup, photochallengeSubtitle, photochallengeTitle, rootLl,
          routinesList, routinesRemindersList, routinesRemindersTitle, routinesTitle, scoringBlock,
          shopFrame, shopList, shopOpen, shopTitle, stubCfAll, stubCfFn, timelinesPager,
          timelinesTabs, timerFrame, timerPause, timerPlay, timerStop, timerTitle, trialTraining,
          trialTrainingFrame, vcOpenBig, woCenter, woCenterSpace, woDiv, wod, wodGroup,
          wodPaddingLeft, wodPaddingRight, wodSubtitle, wodTitle, workoutFrame, workoutOpen,
          workoutProgress, workoutProgressArea, workoutProgressEnd, workoutProgressMore,
          workoutProgressStart, workoutTitle, workoutWeek, workouts);
    }
    // Reached only through a break, so id holds the first required id that was not found.
    // getResourceName turns it into the package:type/entry form, so a missing shop_open view gives
    // a name ending in id/shop_open. getResourceName itself throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, for example "Missing
    // required view with ID: " plus the package:id/shop_open name. Callers must not pass bind a
    // root whose layout lacks any of these views, since there is no partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
