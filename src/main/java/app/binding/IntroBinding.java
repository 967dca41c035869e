/*
 * Inflates the intro screen layout and binds its background, logo, titles, guidelines, spacers and
 * three buttons into one immutable holder whose fields are all non-null. Both inflate entry points
 * end in bind, which checks twelve child ids in alphabetical order and casts the root to
 * ConstraintLayout, exposing it both as getRoot and as layout. A failed lookup breaks out of the
 * labelled block with id still holding the id just tried, so the exception names the first missing
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

public final class IntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: it is the root view itself, cast in bind, so it and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView bg;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline guideBottom1;

  @NonNull
  public final Guideline guideBottom2;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final MaterialButton onlineMembership;

  @NonNull
  public final Space spaceButtons;

  @NonNull
  public final AppCompatTextView titleBottom1;

  @NonNull
  public final AppCompatTextView titleBottom2;

  @NonNull
  public final MaterialButton trialTraining;

  /**
   * Private, so every instance comes from bind, which calls it only after each argument was found
   * in the tree.
   */
  private IntroBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull AppCompatImageView bg, @NonNull Space bottomSpace,
      @NonNull MaterialButton continueButton, @NonNull Guideline guideBottom1,
      @NonNull Guideline guideBottom2, @NonNull Guideline guideTop, @NonNull AppCompatImageView logo,
      @NonNull MaterialButton onlineMembership, @NonNull Space spaceButtons,
      @NonNull AppCompatTextView titleBottom1, @NonNull AppCompatTextView titleBottom2,
      @NonNull MaterialButton trialTraining) {
    this.rootView = rootView;
    this.layout = layout;
    this.bg = bg;
    this.bottomSpace = bottomSpace;
    this.continueButton = continueButton;
    this.guideBottom1 = guideBottom1;
    this.guideBottom2 = guideBottom2;
    this.guideTop = guideTop;
    this.logo = logo;
    this.onlineMembership = onlineMembership;
    this.spaceButtons = spaceButtons;
    this.titleBottom1 = titleBottom1;
    this.titleBottom2 = titleBottom2;
    this.trialTraining = trialTraining;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching layout params
    // without adding the view. The addView below then attaches it only when requested.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Assigning id before every lookup keeps it in step with the view being searched, which the
      // exception code after the block depends on.
      id = R.id.bg;
      AppCompatImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.guide_bottom1;
      Guideline guideBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom1 == null) {
        break missingId;
      }

      id = R.id.guide_bottom2;
      Guideline guideBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom2 == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.online_membership;
      MaterialButton onlineMembership = ViewBindings.findChildViewById(rootView, id);
      if (onlineMembership == null) {
        break missingId;
      }

      // The root itself is the layout, so it is cast rather than searched for. A root of another
      // type throws ClassCastException here rather than the missing-view NullPointerException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.space_buttons;
      Space spaceButtons = ViewBindings.findChildViewById(rootView, id);
      if (spaceButtons == null) {
        break missingId;
      }

      id = R.id.title_bottom1;
      AppCompatTextView titleBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom1 == null) {
        break missingId;
      }

      id = R.id.title_bottom2;
      AppCompatTextView titleBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom2 == null) {
        break missingId;
      }

      id = R.id.trial_training;
      MaterialButton trialTraining = ViewBindings.findChildViewById(rootView, id);
      if (trialTraining == null) {
        break missingId;
      }

      return new IntroBinding((ConstraintLayout) rootView, layout, bg, bottomSpace, continueButton,
          guideBottom1, guideBottom2, guideTop, logo, onlineMembership, spaceButtons, titleBottom1,
          titleBottom2, trialTraining);
    }
    // Reached only through a break, so id has always been assigned. getResourceName turns it into
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
