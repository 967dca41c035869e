/*
 * Binds the adapter_course_schedule layout, a RelativeLayout root with text, image, button and
 * card views, to typed fields. Only the three-argument inflate exists, so callers always state a
 * parent and whether to attach; it inflates detached and passes the tree to bind. bind resolves
 * each id in turn and either returns a holder with all fields set or throws NullPointerException
 * naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.common.views.TextViewTintDrawable;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterCourseScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button book;

  @NonNull
  public final ShapeableImageView bookNow;

  @NonNull
  public final AppCompatTextView comments;

  @NonNull
  public final CardView courseDetail;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final TextView instructor;

  @NonNull
  public final RoundedImageView instructorAvatar;

  /**
   * The only field of the custom TextViewTintDrawable class; its id must resolve to that class, or
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TextViewTintDrawable likes;

  @NonNull
  public final TextView location;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView scheduleTime;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final AppCompatTextView shares;

  /**
   * Called only from bind once all thirteen id lookups have succeeded. Argument order must match
   * bind's call exactly, since several neighbours share a type such as TextView and a swap would
   * compile.
   */
  private AdapterCourseScheduleBinding(@NonNull RelativeLayout root, @NonNull Button book,
      @NonNull ShapeableImageView bookNow, @NonNull AppCompatTextView comments,
      @NonNull CardView courseDetail, @NonNull TextView description, @NonNull AppCompatImageView header,
      @NonNull TextView instructor, @NonNull RoundedImageView instructorAvatar,
      @NonNull TextViewTintDrawable likes, @NonNull TextView location,
      @NonNull RelativeLayout container, @NonNull AppCompatTextView scheduleTime,
      @NonNull TextView scheduleTitle, @NonNull AppCompatTextView shares) {
    this.root = root;
    this.book = book;
    this.bookNow = bookNow;
    this.comments = comments;
    this.courseDetail = courseDetail;
    this.description = description;
    this.header = header;
    this.instructor = instructor;
    this.instructorAvatar = instructorAvatar;
    this.likes = likes;
    this.location = location;
    this.container = container;
    this.scheduleTime = scheduleTime;
    this.scheduleTitle = scheduleTitle;
    this.shares = shares;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No single-argument overload here: callers must pass parent, which may be null only when
   * attachToParent is false, since otherwise addView is called on it.
   */
  @NonNull
  public static AdapterCourseScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which bind needs. With a non-null parent,
    // the inflater can still derive layout params from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_course_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCourseScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book;
      // The lookup searches the children of rootView; null means the id is absent and ends the
      // block. A view of another class fails the cast with ClassCastException instead.
      Button book = (Button) ViewBindings.findChildViewById(rootView, id);
      if (book == null) {
        break missingId;
      }

      id = R.id.book_now;
      ShapeableImageView bookNow = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookNow == null) {
        break missingId;
      }

      id = R.id.comments;
      AppCompatTextView comments = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.course_detail;
      CardView courseDetail = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (courseDetail == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.instructor;
      TextView instructor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructor == null) {
        break missingId;
      }

      id = R.id.instructorAvatar;
      RoundedImageView instructorAvatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (instructorAvatar == null) {
        break missingId;
      }

      id = R.id.likes;
      TextViewTintDrawable likes = (TextViewTintDrawable) ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // container needs no lookup, because it is rootView itself. This cast throws
      // ClassCastException if the root is not a RelativeLayout, before the last three lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.schedule_time;
      AppCompatTextView scheduleTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleTime == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      TextView scheduleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.shares;
      AppCompatTextView shares = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shares == null) {
        break missingId;
      }

      // The root argument and container are the same rootView, so getRoot() and container always
      // agree.
      return new AdapterCourseScheduleBinding((RelativeLayout) rootView, book, bookNow, comments,
          courseDetail, description, header, instructor, instructorAvatar, likes, location,
          container, scheduleTime, scheduleTitle, shares);
    }
    // Reached only through a break. getResourceName turns the last id assigned into its resource
    // name, so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
