/*
 * Collects the sixteen required views of the scoring detail screen behind one LinearLayout-rooted
 * object. Either inflate overload builds the view tree and passes its root to bind, which looks
 * the views up one by one in a fixed order and stops at the first one missing. On success every
 * field holds a non-null view. On failure a NullPointerException names the missing id, and callers
 * get no partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.lorletec.common.views.ratingbar.BaseRatingBar;

public final class ScoringDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view with id fn; the field name differs from the id.
   */
  @NonNull
  public final TextView fnView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView gym;

  @NonNull
  public final AppCompatImageView header;

  /**
   * Bound to the id hearder_container, the name under which bind looks it up.
   */
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final AppCompatTextView level;

  @NonNull
  public final Space levelCenter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView rank;

  @NonNull
  public final AppCompatImageView rankingIconLeft;

  @NonNull
  public final AppCompatImageView rankingIconRight;

  @NonNull
  public final BaseRatingBar ratingLevel;

  @NonNull
  public final AppCompatTextView score;

  /**
   * A child looked up by id scroll_view, separate from the LinearLayout root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView users;

  private ScoringDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView fnView,
      @NonNull Guideline guidelineTop, @NonNull TextView gym, @NonNull AppCompatImageView header,
      @NonNull ConstraintLayout headerContainer, @NonNull AppCompatTextView level,
      @NonNull Space levelCenter, @NonNull ProgressBar progress, @NonNull AppCompatTextView rank,
      @NonNull AppCompatImageView rankingIconLeft, @NonNull AppCompatImageView rankingIconRight,
      @NonNull BaseRatingBar ratingLevel, @NonNull AppCompatTextView score,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView users) {
    this.rootView = rootView;
    this.fnView = fnView;
    this.guidelineTop = guidelineTop;
    this.gym = gym;
    this.header = header;
    this.headerContainer = headerContainer;
    this.level = level;
    this.levelCenter = levelCenter;
    this.progress = progress;
    this.rank = rank;
    this.rankingIconLeft = rankingIconLeft;
    this.rankingIconRight = rankingIconRight;
    this.ratingLevel = ratingLevel;
    this.score = score;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.users = users;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is inflated without any parent to derive
   * layout params from and is returned unattached.
   */
  @NonNull
  public static ScoringDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoringDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root bind expects;
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(de.mcshape.R.layout.activity_scoring_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoringDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A lookup that yields null breaks out with id unchanged, so the error names the first missing
    // view in the order fn, guideline_top, gym and on through users. With both gym and users
    // absent, gym is reported.
    missingId: {
      id = de.mcshape.R.id.fn;
      TextView fnView = ViewBindings.findChildViewById(rootView, id);
      if (fnView == null) {
        break missingId;
      }

      // Layout helpers such as this Guideline and the Space below are required like any other
      // view, so removing one from the layout makes bind throw.
      id = de.mcshape.R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = de.mcshape.R.id.gym;
      TextView gym = ViewBindings.findChildViewById(rootView, id);
      if (gym == null) {
        break missingId;
      }

      id = de.mcshape.R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = de.mcshape.R.id.hearder_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = de.mcshape.R.id.level;
      AppCompatTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = de.mcshape.R.id.level_center;
      Space levelCenter = ViewBindings.findChildViewById(rootView, id);
      if (levelCenter == null) {
        break missingId;
      }

      id = de.mcshape.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = de.mcshape.R.id.rank;
      AppCompatTextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // Both ranking icons come from ids prefixed ranking_current_icon, and each is required on
      // its own.
      id = de.mcshape.R.id.ranking_current_icon_left;
      AppCompatImageView rankingIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (rankingIconLeft == null) {
        break missingId;
      }

      id = de.mcshape.R.id.ranking_current_icon_right;
      AppCompatImageView rankingIconRight = ViewBindings.findChildViewById(rootView, id);
      if (rankingIconRight == null) {
        break missingId;
      }

      // ratingLevel is a BaseRatingBar found by a camelCase id, unlike the other ids here.
      id = de.mcshape.R.id.ratingLevel;
      BaseRatingBar ratingLevel = ViewBindings.findChildViewById(rootView, id);
      if (ratingLevel == null) {
        break missingId;
      }

      id = de.mcshape.R.id.score;
      AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = de.mcshape.R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = de.mcshape.R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = de.mcshape.R.id.users;
      RecyclerView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ScoringDetailBinding((LinearLayout) rootView, fnView, guidelineTop, gym, header,
          headerContainer, level, levelCenter, progress, rank, rankingIconLeft, rankingIconRight,
          ratingLevel, score, scrollView, toolbar, users);
    }
    // Turns the stored numeric id into its resource name so the message identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
