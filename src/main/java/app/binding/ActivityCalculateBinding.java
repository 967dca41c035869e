/*
 * Binds the views of the activity_calculate layout to typed, final fields so callers can reach
 * each child without repeated lookups. Control enters through one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or directly through bind when the view tree
 * already exists. bind looks up each required child by id under the root, stops at the first
 * absent one and throws, and otherwise passes every view to the private constructor, which stores
 * them. After that the instance only hands out references: getRoot returns the root FrameLayout
 * and the public fields expose the children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * Instances come only from the static inflate and bind factories because the constructor is
 * private. An instance holds references and nothing else, and no method here changes the views it
 * was built with.
 */
public final class ActivityCalculateBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and typed as FrameLayout because bind casts the root
   * to that class. Callers reach it through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the child found under the id with the matching name, such as bg1
   * for R.id.bg1 or bg1Gradient for R.id.bg1_gradient. The fields are final and filled once by the
   * constructor. bind calls the constructor only after every lookup has returned a view, so no
   * field is null on a built instance.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg1Gradient;

  @NonNull
  public final View bg2;

  /**
   * Space views such as this one take up room in the layout without drawing anything. Holding them
   * here lets code read or change their size at run time like any other child.
   */
  @NonNull
  public final Space bg2SpaceBottom;

  @NonNull
  public final Space bg2SpaceTop;

  /**
   * Barrier is a ConstraintLayout helper view that places itself from the views it references and
   * draws nothing itself.
   */
  @NonNull
  public final Barrier bottomButtonBarrier;

  /**
   * Image fields are AppCompatImageView and text fields are AppCompatTextView, so bind accepts
   * only those classes or their subclasses under each of these ids.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatTextView image1Title;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final Space image2SpaceBottom;

  @NonNull
  public final AppCompatTextView image2Title;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatTextView image3Title;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final AppCompatTextView image4Title;

  @NonNull
  public final AppCompatImageView imageGirl;

  @NonNull
  public final Space imageGirlAnchorCenter;

  @NonNull
  public final AppCompatImageView imageGirlCheckmark;

  @NonNull
  public final Space imageGirlCheckmarkSpaceBottom;

  @NonNull
  public final Space imageGirlCheckmarkSpaceEnd;

  @NonNull
  public final AppCompatTextView imageGirlTitle1;

  @NonNull
  public final Space imageGirlTitle1Top;

  @NonNull
  public final AppCompatTextView imageGirlTitle2;

  @NonNull
  public final AppCompatTextView imageGirlTitle3;

  @NonNull
  public final Space imageGirlTitle3Top;

  @NonNull
  public final AppCompatTextView imageGirlTitle4;

  @NonNull
  public final Space imageGirlTitle4Top;

  @NonNull
  public final AppCompatImageView imageMan;

  /**
   * imageManDiv, like bg1, bg1Gradient and bg2, is typed as plain View, so any kind of view under
   * its id satisfies bind.
   */
  @NonNull
  public final View imageManDiv;

  @NonNull
  public final Space imageManPaddingTop;

  @NonNull
  public final Space imageManSpaceBottom;

  @NonNull
  public final Space imageManSpaceTop;

  @NonNull
  public final AppCompatTextView imageManTitle1;

  @NonNull
  public final AppCompatTextView imageManTitle2;

  @NonNull
  public final AppCompatTextView imageManTitle3;

  @NonNull
  public final AppCompatImageView imageStep1;

  @NonNull
  public final AppCompatTextView imageStep1Title1;

  @NonNull
  public final AppCompatTextView imageStep1Title2;

  @NonNull
  public final AppCompatImageView imageStep2;

  @NonNull
  public final AppCompatTextView imageStep2Title1;

  @NonNull
  public final AppCompatTextView imageStep2Title2;

  @NonNull
  public final AppCompatImageView imageStep3;

  @NonNull
  public final Space imageStep3SpaceTop;

  @NonNull
  public final AppCompatTextView imageStep3Title1;

  @NonNull
  public final AppCompatTextView imageStep3Title2;

  @NonNull
  public final AppCompatImageView imageStep4;

  @NonNull
  public final Space imageStep4SpaceTop;

  @NonNull
  public final AppCompatTextView imageStep4Title1;

  @NonNull
  public final AppCompatTextView imageStep4Title2;

  @NonNull
  public final AppCompatTextView imageStep4Title4;

  @NonNull
  public final Space imageStepsBottom;

  /**
   * Guideline is another ConstraintLayout helper that draws nothing. The three leftPadding and
   * three rightPadding fields each hold one Guideline found under its own id.
   */
  @NonNull
  public final Guideline leftPadding005;

  @NonNull
  public final Guideline leftPadding01;

  @NonNull
  public final Guideline leftPadding028;

  /**
   * progress and purchase are the only ProgressBar and the only MaterialButton among the fields,
   * so code that sets visibility or a click listener on them reaches them here.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton purchase;

  @NonNull
  public final Guideline rightPadding071;

  @NonNull
  public final Guideline rightPadding09;

  @NonNull
  public final Guideline rightPadding095;

  @NonNull
  public final Space statusBarPadding;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final Space title2TopPadding;

  @NonNull
  public final AppCompatTextView title3;

  @NonNull
  public final AppCompatTextView title4;

  @NonNull
  public final AppCompatTextView title5;

  @NonNull
  public final Space title5TopPadding;

  @NonNull
  public final AppCompatTextView title6;

  @NonNull
  public final AppCompatTextView title7;

  @NonNull
  public final Space title7SpaceBottom;

  @NonNull
  public final AppCompatTextView title8;

  /**
   * topBlock is the one ConstraintLayout among the fields. It cannot be the root, which is a
   * FrameLayout; bind finds it under the root like every other child.
   */
  @NonNull
  public final ConstraintLayout topBlock;

  @NonNull
  public final Space topBlockBottomPadding;

  @NonNull
  public final AppCompatTextView tos;

  /**
   * Private so that only bind can create an instance, which preserves the non-null guarantee of
   * the fields. Parameters arrive in the same order as the fields are declared, and bind's call
   * must list them in exactly that order: many share a type, so a swap would still compile.
   */
  private ActivityCalculateBinding(@NonNull FrameLayout rootView, @NonNull View bg1,
      @NonNull View bg1Gradient, @NonNull View bg2, @NonNull Space bg2SpaceBottom,
      @NonNull Space bg2SpaceTop, @NonNull Barrier bottomButtonBarrier,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView image1,
      @NonNull AppCompatTextView image1Title, @NonNull AppCompatImageView image2,
      @NonNull Space image2SpaceBottom, @NonNull AppCompatTextView image2Title,
      @NonNull AppCompatImageView image3, @NonNull AppCompatTextView image3Title,
      @NonNull AppCompatImageView image4, @NonNull AppCompatTextView image4Title,
      @NonNull AppCompatImageView imageGirl, @NonNull Space imageGirlAnchorCenter,
      @NonNull AppCompatImageView imageGirlCheckmark, @NonNull Space imageGirlCheckmarkSpaceBottom,
      @NonNull Space imageGirlCheckmarkSpaceEnd, @NonNull AppCompatTextView imageGirlTitle1,
      @NonNull Space imageGirlTitle1Top, @NonNull AppCompatTextView imageGirlTitle2,
      @NonNull AppCompatTextView imageGirlTitle3, @NonNull Space imageGirlTitle3Top,
      @NonNull AppCompatTextView imageGirlTitle4, @NonNull Space imageGirlTitle4Top,
      @NonNull AppCompatImageView imageMan, @NonNull View imageManDiv,
      @NonNull Space imageManPaddingTop, @NonNull Space imageManSpaceBottom,
      @NonNull Space imageManSpaceTop, @NonNull AppCompatTextView imageManTitle1,
      @NonNull AppCompatTextView imageManTitle2, @NonNull AppCompatTextView imageManTitle3,
      @NonNull AppCompatImageView imageStep1, @NonNull AppCompatTextView imageStep1Title1,
      @NonNull AppCompatTextView imageStep1Title2, @NonNull AppCompatImageView imageStep2,
      @NonNull AppCompatTextView imageStep2Title1, @NonNull AppCompatTextView imageStep2Title2,
      @NonNull AppCompatImageView imageStep3, @NonNull Space imageStep3SpaceTop,
      @NonNull AppCompatTextView imageStep3Title1, @NonNull AppCompatTextView imageStep3Title2,
      @NonNull AppCompatImageView imageStep4, @NonNull Space imageStep4SpaceTop,
      @NonNull AppCompatTextView imageStep4Title1, @NonNull AppCompatTextView imageStep4Title2,
      @NonNull AppCompatTextView imageStep4Title4, @NonNull Space imageStepsBottom,
      @NonNull Guideline leftPadding005, @NonNull Guideline leftPadding01,
      @NonNull Guideline leftPadding028, @NonNull ProgressBar progress,
      @NonNull MaterialButton purchase, @NonNull Guideline rightPadding071,
      @NonNull Guideline rightPadding09, @NonNull Guideline rightPadding095,
      @NonNull Space statusBarPadding, @NonNull AppCompatTextView title1,
      @NonNull AppCompatTextView title2, @NonNull Space title2TopPadding,
      @NonNull AppCompatTextView title3, @NonNull AppCompatTextView title4,
      @NonNull AppCompatTextView title5, @NonNull Space title5TopPadding,
      @NonNull AppCompatTextView title6, @NonNull AppCompatTextView title7,
      @NonNull Space title7SpaceBottom, @NonNull AppCompatTextView title8,
      @NonNull ConstraintLayout topBlock, @NonNull Space topBlockBottomPadding,
      @NonNull AppCompatTextView tos) {
    // These are plain assignments with no checks; the non-null state depends on bind having tested
    // each view before calling.
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg1Gradient = bg1Gradient;
    this.bg2 = bg2;
    this.bg2SpaceBottom = bg2SpaceBottom;
    this.bg2SpaceTop = bg2SpaceTop;
    this.bottomButtonBarrier = bottomButtonBarrier;
    this.image = image;
    this.image1 = image1;
    this.image1Title = image1Title;
    this.image2 = image2;
    this.image2SpaceBottom = image2SpaceBottom;
    this.image2Title = image2Title;
    this.image3 = image3;
    this.image3Title = image3Title;
    this.image4 = image4;
    this.image4Title = image4Title;
    this.imageGirl = imageGirl;
    this.imageGirlAnchorCenter = imageGirlAnchorCenter;
    this.imageGirlCheckmark = imageGirlCheckmark;
    this.imageGirlCheckmarkSpaceBottom = imageGirlCheckmarkSpaceBottom;
    this.imageGirlCheckmarkSpaceEnd = imageGirlCheckmarkSpaceEnd;
    this.imageGirlTitle1 = imageGirlTitle1;
    this.imageGirlTitle1Top = imageGirlTitle1Top;
    this.imageGirlTitle2 = imageGirlTitle2;
    this.imageGirlTitle3 = imageGirlTitle3;
    this.imageGirlTitle3Top = imageGirlTitle3Top;
    this.imageGirlTitle4 = imageGirlTitle4;
    this.imageGirlTitle4Top = imageGirlTitle4Top;
    this.imageMan = imageMan;
    this.imageManDiv = imageManDiv;
    this.imageManPaddingTop = imageManPaddingTop;
    this.imageManSpaceBottom = imageManSpaceBottom;
    this.imageManSpaceTop = imageManSpaceTop;
    this.imageManTitle1 = imageManTitle1;
    this.imageManTitle2 = imageManTitle2;
    this.imageManTitle3 = imageManTitle3;
    this.imageStep1 = imageStep1;
    this.imageStep1Title1 = imageStep1Title1;
    this.imageStep1Title2 = imageStep1Title2;
    this.imageStep2 = imageStep2;
    this.imageStep2Title1 = imageStep2Title1;
    this.imageStep2Title2 = imageStep2Title2;
    this.imageStep3 = imageStep3;
    this.imageStep3SpaceTop = imageStep3SpaceTop;
    this.imageStep3Title1 = imageStep3Title1;
    this.imageStep3Title2 = imageStep3Title2;
    this.imageStep4 = imageStep4;
    this.imageStep4SpaceTop = imageStep4SpaceTop;
    this.imageStep4Title1 = imageStep4Title1;
    this.imageStep4Title2 = imageStep4Title2;
    this.imageStep4Title4 = imageStep4Title4;
    this.imageStepsBottom = imageStepsBottom;
    this.leftPadding005 = leftPadding005;
    this.leftPadding01 = leftPadding01;
    this.leftPadding028 = leftPadding028;
    this.progress = progress;
    this.purchase = purchase;
    this.rightPadding071 = rightPadding071;
    this.rightPadding09 = rightPadding09;
    this.rightPadding095 = rightPadding095;
    this.statusBarPadding = statusBarPadding;
    this.title1 = title1;
    this.title2 = title2;
    this.title2TopPadding = title2TopPadding;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title5TopPadding = title5TopPadding;
    this.title6 = title6;
    this.title7 = title7;
    this.title7SpaceBottom = title7SpaceBottom;
    this.title8 = title8;
    this.topBlock = topBlock;
    this.topBlockBottomPadding = topBlockBottomPadding;
    this.tos = tos;
  }

  /**
   * Returns the stored root, the same view that was inflated or passed to bind, so a caller can
   * place it, for example as an activity's content view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. Without a container, the root gets no layout parameters
   * from the inflater until it is added somewhere.
   */
  @NonNull
  public static ActivityCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument overload never
    // reaches addView on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds the root to parent, and binds the result. When
   * attachToParent is true, parent must be supplied, because the code calls addView on it.
   */
  @NonNull
  public static ActivityCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the root
    // itself. Passing parent still lets the inflater create layout parameters suited to that
    // parent.
    View root = inflater.inflate(de.mcshape.R.layout.activity_calculate, parent, false);
    // Attaching is done by hand after inflation, so the root, already carrying the parent's layout
    // parameters, joins the parent as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, bind throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree, such as one inflated elsewhere. The root must be a
   * FrameLayout because of the cast before construction, and every listed id must resolve beneath
   * it; otherwise the method throws instead of returning.
   */
  @NonNull
  public static ActivityCalculateBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its resource name.
    int id;
    // Labeled block used as a single exit for failure. Any break skips the return at the end of
    // the block and lands on the error code after it, so control leaves the block without
    // returning only through a break.
    missingId: {
      // Lookups run in the same order as the fields, and that order decides which id is named when
      // several are absent. If both bg2 and tos are missing, the exception names bg2, the earlier
      // lookup.
      id = R.id.bg1;
      // findChildViewById returns null when nothing under the root has this id. For View-typed
      // fields such as bg1, a view of any class with this id is accepted.
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg1_gradient;
      View bg1Gradient = ViewBindings.findChildViewById(rootView, id);
      if (bg1Gradient == null) {
        break missingId;
      }

      id = R.id.bg2;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg2_space_bottom;
      // The result is assigned to Space, so Java inserts a cast. A view of another class under
      // bg2_space_bottom throws ClassCastException on this line instead of taking the missing-view
      // path.
      Space bg2SpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (bg2SpaceBottom == null) {
        break missingId;
      }

      id = R.id.bg2_space_top;
      Space bg2SpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (bg2SpaceTop == null) {
        break missingId;
      }

      id = R.id.bottom_button_barrier;
      Barrier bottomButtonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonBarrier == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image1_title;
      AppCompatTextView image1Title = ViewBindings.findChildViewById(rootView, id);
      if (image1Title == null) {
        break missingId;
      }

      id = R.id.image2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image2_space_bottom;
      Space image2SpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (image2SpaceBottom == null) {
        break missingId;
      }

      id = R.id.image2_title;
      AppCompatTextView image2Title = ViewBindings.findChildViewById(rootView, id);
      if (image2Title == null) {
        break missingId;
      }

      id = R.id.image3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image3_title;
      AppCompatTextView image3Title = ViewBindings.findChildViewById(rootView, id);
      if (image3Title == null) {
        break missingId;
      }

      id = R.id.image4;
      AppCompatImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image4_title;
      AppCompatTextView image4Title = ViewBindings.findChildViewById(rootView, id);
      if (image4Title == null) {
        break missingId;
      }

      id = R.id.image_girl;
      AppCompatImageView imageGirl = ViewBindings.findChildViewById(rootView, id);
      if (imageGirl == null) {
        break missingId;
      }

      id = R.id.image_girl_anchor_center;
      Space imageGirlAnchorCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlAnchorCenter == null) {
        break missingId;
      }

      id = R.id.image_girl_checkmark;
      AppCompatImageView imageGirlCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlCheckmark == null) {
        break missingId;
      }

      id = R.id.image_girl_checkmark_space_bottom;
      Space imageGirlCheckmarkSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlCheckmarkSpaceBottom == null) {
        break missingId;
      }

      id = R.id.image_girl_checkmark_space_end;
      Space imageGirlCheckmarkSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlCheckmarkSpaceEnd == null) {
        break missingId;
      }

      id = R.id.image_girl_title1;
      AppCompatTextView imageGirlTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle1 == null) {
        break missingId;
      }

      id = R.id.image_girl_title1_top;
      Space imageGirlTitle1Top = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle1Top == null) {
        break missingId;
      }

      id = R.id.image_girl_title2;
      AppCompatTextView imageGirlTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle2 == null) {
        break missingId;
      }

      id = R.id.image_girl_title3;
      AppCompatTextView imageGirlTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle3 == null) {
        break missingId;
      }

      id = R.id.image_girl_title3_top;
      Space imageGirlTitle3Top = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle3Top == null) {
        break missingId;
      }

      id = R.id.image_girl_title4;
      AppCompatTextView imageGirlTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle4 == null) {
        break missingId;
      }

      id = R.id.image_girl_title4_top;
      Space imageGirlTitle4Top = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlTitle4Top == null) {
        break missingId;
      }

      id = R.id.image_man;
      AppCompatImageView imageMan = ViewBindings.findChildViewById(rootView, id);
      if (imageMan == null) {
        break missingId;
      }

      // Typed as View, so this lookup fails only when the id is absent, never because of the
      // view's class.
      id = R.id.image_man_div;
      View imageManDiv = ViewBindings.findChildViewById(rootView, id);
      if (imageManDiv == null) {
        break missingId;
      }

      id = R.id.image_man_padding_top;
      Space imageManPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (imageManPaddingTop == null) {
        break missingId;
      }

      id = R.id.image_man_space_bottom;
      Space imageManSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageManSpaceBottom == null) {
        break missingId;
      }

      id = R.id.image_man_space_top;
      Space imageManSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (imageManSpaceTop == null) {
        break missingId;
      }

      id = R.id.image_man_title1;
      AppCompatTextView imageManTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (imageManTitle1 == null) {
        break missingId;
      }

      id = R.id.image_man_title2;
      AppCompatTextView imageManTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (imageManTitle2 == null) {
        break missingId;
      }

      id = R.id.image_man_title3;
      AppCompatTextView imageManTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (imageManTitle3 == null) {
        break missingId;
      }

      // The step ids use mixed spellings: image_step_1 for the image but image_step1_title1 for
      // its text. Each lookup must use the exact id name from the layout, whatever the field is
      // called.
      id = R.id.image_step_1;
      AppCompatImageView imageStep1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep1 == null) {
        break missingId;
      }

      id = R.id.image_step1_title1;
      AppCompatTextView imageStep1Title1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep1Title1 == null) {
        break missingId;
      }

      id = R.id.image_step1_title2;
      AppCompatTextView imageStep1Title2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep1Title2 == null) {
        break missingId;
      }

      id = R.id.image_step_2;
      AppCompatImageView imageStep2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep2 == null) {
        break missingId;
      }

      id = R.id.image_step2_title1;
      AppCompatTextView imageStep2Title1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep2Title1 == null) {
        break missingId;
      }

      id = R.id.image_step2_title2;
      AppCompatTextView imageStep2Title2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep2Title2 == null) {
        break missingId;
      }

      id = R.id.image_step_3;
      AppCompatImageView imageStep3 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep3 == null) {
        break missingId;
      }

      id = R.id.image_step_3_space_top;
      Space imageStep3SpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (imageStep3SpaceTop == null) {
        break missingId;
      }

      id = R.id.image_step3_title1;
      AppCompatTextView imageStep3Title1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep3Title1 == null) {
        break missingId;
      }

      id = R.id.image_step3_title2;
      AppCompatTextView imageStep3Title2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep3Title2 == null) {
        break missingId;
      }

      id = R.id.image_step_4;
      AppCompatImageView imageStep4 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep4 == null) {
        break missingId;
      }

      id = R.id.image_step_4_space_top;
      Space imageStep4SpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (imageStep4SpaceTop == null) {
        break missingId;
      }

      id = R.id.image_step4_title1;
      AppCompatTextView imageStep4Title1 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep4Title1 == null) {
        break missingId;
      }

      id = R.id.image_step4_title2;
      AppCompatTextView imageStep4Title2 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep4Title2 == null) {
        break missingId;
      }

      id = R.id.image_step4_title4;
      AppCompatTextView imageStep4Title4 = ViewBindings.findChildViewById(rootView, id);
      if (imageStep4Title4 == null) {
        break missingId;
      }

      id = R.id.image_steps_bottom;
      Space imageStepsBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageStepsBottom == null) {
        break missingId;
      }

      id = R.id.left_padding_005;
      Guideline leftPadding005 = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding005 == null) {
        break missingId;
      }

      id = R.id.left_padding_01;
      Guideline leftPadding01 = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding01 == null) {
        break missingId;
      }

      id = R.id.left_padding_028;
      Guideline leftPadding028 = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding028 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // purchase is assigned to MaterialButton, so a view under this id that is a Button but not a
      // MaterialButton fails the inserted cast with ClassCastException.
      id = R.id.purchase;
      MaterialButton purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.right_padding_071;
      Guideline rightPadding071 = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding071 == null) {
        break missingId;
      }

      id = R.id.right_padding_09;
      Guideline rightPadding09 = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding09 == null) {
        break missingId;
      }

      id = R.id.right_padding_095;
      Guideline rightPadding095 = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding095 == null) {
        break missingId;
      }

      id = R.id.status_bar_padding;
      Space statusBarPadding = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPadding == null) {
        break missingId;
      }

      id = R.id.title1;
      AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title2_top_padding;
      Space title2TopPadding = ViewBindings.findChildViewById(rootView, id);
      if (title2TopPadding == null) {
        break missingId;
      }

      id = R.id.title3;
      AppCompatTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      AppCompatTextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      AppCompatTextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title5_top_padding;
      Space title5TopPadding = ViewBindings.findChildViewById(rootView, id);
      if (title5TopPadding == null) {
        break missingId;
      }

      id = R.id.title6;
      AppCompatTextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.title7;
      AppCompatTextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.title7_space_bottom;
      Space title7SpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (title7SpaceBottom == null) {
        break missingId;
      }

      id = R.id.title8;
      AppCompatTextView title8 = ViewBindings.findChildViewById(rootView, id);
      if (title8 == null) {
        break missingId;
      }

      // Views nested inside topBlock are still found by the other lookups, because each child of
      // the root is searched through its whole subtree.
      id = R.id.top_block;
      ConstraintLayout topBlock = ViewBindings.findChildViewById(rootView, id);
      if (topBlock == null) {
        break missingId;
      }

      id = R.id.top_block_bottom_padding;
      Space topBlockBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (topBlockBottomPadding == null) {
        break missingId;
      }

      // tos is the last lookup. Once it succeeds, every required view has been found and only
      // construction remains.
      id = R.id.tos;
      AppCompatTextView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups pass. So with a root of another
      // class, a missing child is still reported first if one is absent; otherwise
      // ClassCastException is thrown here. Arguments must follow the constructor's parameter order
      // exactly.
      return new ActivityCalculateBinding((FrameLayout) rootView, bg1, bg1Gradient, bg2,
          bg2SpaceBottom, bg2SpaceTop, bottomButtonBarrier, image, image1, image1Title, image2,
          image2SpaceBottom, image2Title, image3, image3Title, image4, image4Title, imageGirl,
          imageGirlAnchorCenter, imageGirlCheckmark, imageGirlCheckmarkSpaceBottom,
          imageGirlCheckmarkSpaceEnd, imageGirlTitle1, imageGirlTitle1Top, imageGirlTitle2,
          imageGirlTitle3, imageGirlTitle3Top, imageGirlTitle4, imageGirlTitle4Top, imageMan,
          imageManDiv, imageManPaddingTop, imageManSpaceBottom, imageManSpaceTop, imageManTitle1,
          imageManTitle2, imageManTitle3, imageStep1, imageStep1Title1, imageStep1Title2, imageStep2,
          imageStep2Title1, imageStep2Title2, imageStep3, imageStep3SpaceTop, imageStep3Title1,
          imageStep3Title2, imageStep4, imageStep4SpaceTop, imageStep4Title1, imageStep4Title2,
          imageStep4Title4, imageStepsBottom, leftPadding005, leftPadding01, leftPadding028,
          progress, purchase, rightPadding071, rightPadding09, rightPadding095, statusBarPadding,
          title1, title2, title2TopPadding, title3, title4, title5, title5TopPadding, title6, title7,
          title7SpaceBottom, title8, topBlock, topBlockBottomPadding, tos);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // full package:type/entry form, so a missing bg2 gives a message ending in :id/bg2. It throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // instance. The message is the fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
