/*
 * Binds the activity_routine_category_detail layout. bind looks up seventeen required children of
 * the root ConstraintLayout by id, in alphabetical order of id, and throws at the first one that
 * is missing, naming it. Both inflate overloads build the layout and pass its root through bind,
 * so every instance comes from one successful pass. Field names do not always match their ids, so
 * when the layout changes, the id in bind must be updated, not just the field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.mcshape.R;

public final class RoutineCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the id activ; the field name differs from the id.
   */
  @NonNull
  public final MaterialButton activeButton;

  /**
   * Bound to the id categories, not to an id with the field's name.
   */
  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView durationTitle;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final RecyclerView postsList;

  /**
   * A plain ProgressBar under posts_progress, separate from the progress field below.
   */
  @NonNull
  public final ProgressBar postsProgress;

  /**
   * Bound to the app-wide id progress, which must be a LinearProgressIndicator in this layout.
   * CoursesBinding binds the same id as a ProgressBar, because each layout decides the class.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final CardView progressFrame;

  @NonNull
  public final AppCompatTextView progressTitle;

  @NonNull
  public final AppCompatTextView progressValue;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView startTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * toolbarSubtitle and toolbarTitle are found by their own ids like any other child, not obtained
   * from the Toolbar.
   */
  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameters follow the alphabetical id order of bind, which here matches the field order. There
   * are six AppCompatTextView and two TextView parameters, so swapping two arguments compiles and
   * binds the wrong view.
   */
  private RoutineCategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activeButton, @NonNull RecyclerView categoriesList,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView duration,
      @NonNull AppCompatTextView durationTitle, @NonNull AppCompatImageView header,
      @NonNull RecyclerView postsList, @NonNull ProgressBar postsProgress,
      @NonNull LinearProgressIndicator progress, @NonNull CardView progressFrame,
      @NonNull AppCompatTextView progressTitle, @NonNull AppCompatTextView progressValue,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView startTitle,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activeButton = activeButton;
    this.categoriesList = categoriesList;
    this.description = description;
    this.duration = duration;
    this.durationTitle = durationTitle;
    this.header = header;
    this.postsList = postsList;
    this.postsProgress = postsProgress;
    this.progress = progress;
    this.progressFrame = progressFrame;
    this.progressTitle = progressTitle;
    this.progressValue = progressValue;
    this.scrollView = scrollView;
    this.startTitle = startTitle;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static RoutineCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutineCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done separately, and
    // only on request.
    View root = inflater.inflate(R.layout.activity_routine_category_detail, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineCategoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a failure names the right view. For example, if only
      // toolbar_title is absent, all sixteen earlier lookups succeed and the exception names
      // toolbar_title.
      id = R.id.activ;
      // findChildViewById is generic, so the declared type is an unchecked cast. A view with the
      // right id but the wrong class throws ClassCastException at the assignment.
      MaterialButton activeButton = ViewBindings.findChildViewById(rootView, R.id.activ);
      if (activeButton == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, R.id.categories);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, R.id.duration);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_title;
      AppCompatTextView durationTitle = ViewBindings.findChildViewById(rootView, R.id.duration_title);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.posts_list;
      RecyclerView postsList = ViewBindings.findChildViewById(rootView, R.id.posts_list);
      if (postsList == null) {
        break missingId;
      }

      id = R.id.posts_progress;
      ProgressBar postsProgress = ViewBindings.findChildViewById(rootView, R.id.posts_progress);
      if (postsProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      // A progress view of another class throws ClassCastException here, not the missing-view
      // exception.
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      CardView progressFrame = ViewBindings.findChildViewById(rootView, R.id.progress_frame);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.progress_title;
      AppCompatTextView progressTitle = ViewBindings.findChildViewById(rootView, R.id.progress_title);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.progress_value;
      AppCompatTextView progressValue = ViewBindings.findChildViewById(rootView, R.id.progress_value);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_title;
      AppCompatTextView startTitle = ViewBindings.findChildViewById(rootView, R.id.start_title);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_subtitle);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast assumes a ConstraintLayout
      // root.
      return new RoutineCategoryDetailBinding((ConstraintLayout) rootView, activeButton,
          categoriesList, description, duration, durationTitle, header, postsList, postsProgress,
          progress, progressFrame, progressTitle, progressValue, scrollView, startTitle, toolbar,
          toolbarSubtitle, toolbarTitle);
    }
    // getResourceName gives the full resource name of the failing id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
