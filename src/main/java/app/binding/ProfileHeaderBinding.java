/*
 * Binds the profile header's views to typed final fields: username, age, health, score, poi
 * check-ins, and the membership, shop and tickets buttons with their accompanying texts. There is
 * no inflate method: the caller passes an already inflated header view to bind. bind resolves each
 * child by id and returns the binding, or throws a NullPointerException naming the first id it
 * does not find. The root is kept as a plain View without a cast, so bind accepts any view class
 * as the header root.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

public final class ProfileHeaderBinding implements ViewBinding {
  /**
   * Declared as View rather than a layout class to match bind, which stores the given view without
   * casting. getRoot therefore exposes only View methods.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView ageText;

  @NonNull
  public final AppCompatImageView ageIcon;

  @NonNull
  public final View ageLine;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references. Resizing or hiding
   * one of them can move whatever is constrained to the barrier.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final AppCompatTextView healthText;

  /**
   * Bound from the health_div2 id and held as a plain View.
   */
  @NonNull
  public final View healthDivider;

  /**
   * Setting this Group's visibility applies to every view it references. It can override
   * visibility set on those health views individually.
   */
  @NonNull
  public final Group healthGroup;

  /**
   * Comes from the health_ic id, while healthIconImage comes from health_icon. The two are
   * distinct views and easy to confuse.
   */
  @NonNull
  public final AppCompatImageView healthIcon;

  @NonNull
  public final AppCompatImageView healthIconImage;

  @NonNull
  public final Space healthIconEndPadding;

  @NonNull
  public final AppCompatTextView healthIconText;

  @NonNull
  public final MaterialButton membershipButton;

  @NonNull
  public final AppCompatTextView membershipOpenFees;

  @NonNull
  public final AppCompatTextView poiText;

  @NonNull
  public final AppCompatTextView poiCheckinsValues;

  /**
   * Although used as a divider, it is an AppCompatTextView, so it carries text and can be set
   * through TextView methods.
   */
  @NonNull
  public final AppCompatTextView poiDivider;

  @NonNull
  public final AppCompatTextView scoreText;

  @NonNull
  public final MaterialButton shopButton;

  @NonNull
  public final AppCompatTextView shopOpenPayments;

  @NonNull
  public final AppCompatTextView ticketsCount;

  /**
   * A MaterialButton found under tickets_frame. The count shown next to it is the separate
   * ticketsCount text view.
   */
  @NonNull
  public final MaterialButton ticketsFrame;

  /**
   * A Space, so it takes up room without drawing. Changing its size shifts the views laid out
   * against it.
   */
  @NonNull
  public final Space topButtonsEndSpace;

  @NonNull
  public final AppCompatTextView usernameText;

  private ProfileHeaderBinding(@NonNull View rootView, @NonNull AppCompatTextView ageText,
      @NonNull AppCompatImageView ageIcon, @NonNull View ageLine, @NonNull Barrier buttonsBarrier,
      @NonNull AppCompatTextView healthText, @NonNull View healthDivider,
      @NonNull Group healthGroup, @NonNull AppCompatImageView healthIcon,
      @NonNull AppCompatImageView healthIconImage, @NonNull Space healthIconEndPadding,
      @NonNull AppCompatTextView healthIconText, @NonNull MaterialButton membershipButton,
      @NonNull AppCompatTextView membershipOpenFees, @NonNull AppCompatTextView poiText,
      @NonNull AppCompatTextView poiCheckinsValues, @NonNull AppCompatTextView poiDivider,
      @NonNull AppCompatTextView scoreText, @NonNull MaterialButton shopButton,
      @NonNull AppCompatTextView shopOpenPayments, @NonNull AppCompatTextView ticketsCount,
      @NonNull MaterialButton ticketsFrame, @NonNull Space topButtonsEndSpace,
      @NonNull AppCompatTextView usernameText) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.ageIcon = ageIcon;
    this.ageLine = ageLine;
    this.buttonsBarrier = buttonsBarrier;
    this.healthText = healthText;
    this.healthDivider = healthDivider;
    this.healthGroup = healthGroup;
    this.healthIcon = healthIcon;
    this.healthIconImage = healthIconImage;
    this.healthIconEndPadding = healthIconEndPadding;
    this.healthIconText = healthIconText;
    this.membershipButton = membershipButton;
    this.membershipOpenFees = membershipOpenFees;
    this.poiText = poiText;
    this.poiCheckinsValues = poiCheckinsValues;
    this.poiDivider = poiDivider;
    this.scoreText = scoreText;
    this.shopButton = shopButton;
    this.shopOpenPayments = shopOpenPayments;
    this.ticketsCount = ticketsCount;
    this.ticketsFrame = ticketsFrame;
    this.topButtonsEndSpace = topButtonsEndSpace;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here: the view passed in must already contain all 23 required children, or
   * the first absent one is reported.
   */
  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups follow this fixed order, so when several ids are missing the earliest in this
      // sequence is the one named. For example, if both score and username are absent, score is
      // reported.
      id = R.id.age;
      // The generic result is cast to the declared type at this assignment. A view with the age id
      // but not an AppCompatTextView throws ClassCastException rather than the missing-id error.
      AppCompatTextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.age_ic;
      AppCompatImageView ageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ageIcon == null) {
        break missingId;
      }

      id = R.id.age_line;
      View ageLine = ViewBindings.findChildViewById(rootView, id);
      if (ageLine == null) {
        break missingId;
      }

      id = R.id.buttons_barrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.health;
      AppCompatTextView healthText = ViewBindings.findChildViewById(rootView, id);
      if (healthText == null) {
        break missingId;
      }

      id = R.id.health_div2;
      View healthDivider = ViewBindings.findChildViewById(rootView, id);
      if (healthDivider == null) {
        break missingId;
      }

      id = R.id.health_group;
      Group healthGroup = ViewBindings.findChildViewById(rootView, id);
      if (healthGroup == null) {
        break missingId;
      }

      id = R.id.health_ic;
      AppCompatImageView healthIcon = ViewBindings.findChildViewById(rootView, id);
      if (healthIcon == null) {
        break missingId;
      }

      // This is the health_icon id, checked after health_ic. Each must exist on its own; finding
      // one does not satisfy the other.
      id = R.id.health_icon;
      AppCompatImageView healthIconImage = ViewBindings.findChildViewById(rootView, id);
      if (healthIconImage == null) {
        break missingId;
      }

      id = R.id.health_icon_end_padding;
      Space healthIconEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (healthIconEndPadding == null) {
        break missingId;
      }

      id = R.id.health_icon_text;
      AppCompatTextView healthIconText = ViewBindings.findChildViewById(rootView, id);
      if (healthIconText == null) {
        break missingId;
      }

      id = R.id.membership_button;
      MaterialButton membershipButton = ViewBindings.findChildViewById(rootView, id);
      if (membershipButton == null) {
        break missingId;
      }

      id = R.id.membership_open_fees;
      AppCompatTextView membershipOpenFees = ViewBindings.findChildViewById(rootView, id);
      if (membershipOpenFees == null) {
        break missingId;
      }

      id = R.id.poi;
      AppCompatTextView poiText = ViewBindings.findChildViewById(rootView, id);
      if (poiText == null) {
        break missingId;
      }

      id = R.id.poi_checkins_values;
      AppCompatTextView poiCheckinsValues = ViewBindings.findChildViewById(rootView, id);
      if (poiCheckinsValues == null) {
        break missingId;
      }

      // poi_div must be an AppCompatTextView here, not just any View as ageLine and healthDivider
      // may be.
      id = R.id.poi_div;
      AppCompatTextView poiDivider = ViewBindings.findChildViewById(rootView, id);
      if (poiDivider == null) {
        break missingId;
      }

      id = R.id.score;
      AppCompatTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.shop_button;
      MaterialButton shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.shop_open_payments;
      AppCompatTextView shopOpenPayments = ViewBindings.findChildViewById(rootView, id);
      if (shopOpenPayments == null) {
        break missingId;
      }

      id = R.id.tickets_count;
      AppCompatTextView ticketsCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketsCount == null) {
        break missingId;
      }

      id = R.id.tickets_frame;
      MaterialButton ticketsFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketsFrame == null) {
        break missingId;
      }

      id = R.id.top_buttons_end_space;
      Space topButtonsEndSpace = ViewBindings.findChildViewById(rootView, id);
      if (topButtonsEndSpace == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // No cast is applied to the root, unlike bindings that expose a layout class. Argument order
      // must match the constructor exactly, since many neighbours are AppCompatTextViews and a
      // swap would still compile.
      return new ProfileHeaderBinding(rootView, ageText, ageIcon, ageLine, buttonsBarrier,
          healthText, healthDivider, healthGroup, healthIcon, healthIconImage, healthIconEndPadding,
          healthIconText, membershipButton, membershipOpenFees, poiText, poiCheckinsValues,
          poiDivider, scoreText, shopButton, shopOpenPayments, ticketsCount, ticketsFrame,
          topButtonsEndSpace, usernameText);
    }
    // id holds the failed lookup; if health_group was the first absent child, the message ends
    // with its package:id/health_group name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
