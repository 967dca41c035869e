/*
 * Gives typed access to a schedule screen with tabs, a pager, a progress bar, header texts, a
 * divider and a layout guideline. Only bind is offered, so callers must already hold an inflated
 * root view. bind looks up eight required children by id in a fixed order, casts them and passes
 * them to the private constructor. The root stays a plain View and is never cast.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KursplanBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot returns View and bind accepts a root of any class.
   */
  @NonNull
  private final View rootView;

  /**
   * Filled from the id div, not an id named divider, and kept as an uncast View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space headerSpace;

  @NonNull
  public final TextView holidays;

  @NonNull
  public final ViewPager kursplanPager;

  @NonNull
  public final TabLayout kursplanTabs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView schedule;

  private KursplanBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull Guideline guideline, @NonNull Space headerSpace, @NonNull TextView holidays,
      @NonNull ViewPager kursplanPager, @NonNull TabLayout kursplanTabs,
      @NonNull ProgressBar progressBar, @NonNull TextView schedule) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideline = guideline;
    this.headerSpace = headerSpace;
    this.holidays = holidays;
    this.kursplanPager = kursplanPager;
    this.kursplanTabs = kursplanTabs;
    this.progressBar = progressBar;
    this.schedule = schedule;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KursplanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.div;
      // There is no cast, so a view of any class under div is accepted. Only its absence leads to
      // the exception.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_space;
      Space headerSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      id = R.id.holidays;
      TextView holidays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holidays == null) {
        break missingId;
      }

      id = R.id.kursplan_pager;
      // The ViewPager cast ties this id to the androidx ViewPager class; a view of another class
      // here throws ClassCastException.
      ViewPager kursplanPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (kursplanPager == null) {
        break missingId;
      }

      id = R.id.kursplan_tabs;
      TabLayout kursplanTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (kursplanTabs == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      // rootView is passed without a cast, unlike bindings whose root has a declared layout class.
      return new KursplanBinding(rootView, divider, guideline, headerSpace, holidays, kursplanPager,
          kursplanTabs, progressBar, schedule);
    }
    // Only reachable through a break, with id set to the missing view; getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
