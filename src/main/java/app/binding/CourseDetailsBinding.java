/*
 * Holds typed references to the views of the course details screen, so screen code reads fields
 * instead of searching the view tree each time. A caller either inflates the
 * activity_course_details layout through one of the inflate methods or passes an already inflated
 * root to bind. Both routes end in bind, which looks up 33 children by id in a fixed order and
 * hands them, with the root, to the private constructor. If any of those children is absent, no
 * binding is built and a NullPointerException names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.mcshape.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field of a
 * returned binding is non-null.
 */
public final class CourseDetailsBinding implements ViewBinding {
    /**
     * The inflated root. The same object is also stored in main, so getRoot() and main always
     * refer to one view.
     */
    private final CoordinatorLayout rootView;

    public final AppCompatButton addCommentButton;

    public final AppBarLayout appBar;

    public final AppCompatButton bookButton;

    public final ConstraintLayout buttons;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Declared as a custom view class, so the view with id comment_new must be that class or a
     * subclass, or the lookup in bind fails with a ClassCastException.
     */
    public final de.lorletec.ui.view.CommentAndImageEditText commentInput;

    public final TextView commentsAddNew;

    public final RecyclerView commentsList;

    public final TextView commentsTitle;

    public final LinearLayout commentsWrapper;

    public final TextView description;

    public final TextView descriptionTitle;

    public final LinearLayout descriptionWrapper;

    public final ImageView header;

    public final RecyclerView holidaysList;

    public final TextView holidaysTitle;

    public final RecyclerView kursplanList;

    public final ViewPager kursplanPager;

    public final TabLayout kursplanTabs;

    public final TextView kursplanTitle;

    public final ImageButton likeButton;

    public final TextView likeCount;

    public final AppCompatButton livestreamsButton;

    /**
     * The root itself, not a child. bind fills it by casting rootView, so this field can never
     * cause the missing-view error.
     */
    public final CoordinatorLayout main;

    public final NestedScrollView scrollView;

    public final ImageButton shareButton;

    public final TextView shareCount;

    public final TextView title;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public final RecyclerView trainersList;

    public final TextView trainersTitle;

    public final ImageView video;

    public final ImageView videoPlay;

    /**
     * Only stores what it is given and checks nothing. The non-null guarantee for each field comes
     * from bind, its only caller.
     */
    private CourseDetailsBinding(CoordinatorLayout rootView, AppCompatButton addCommentButton,
            AppBarLayout appBar, AppCompatButton bookButton, ConstraintLayout buttons,
            CollapsingToolbarLayout collapsingToolbar, de.lorletec.ui.view.CommentAndImageEditText commentInput,
            TextView commentsAddNew, RecyclerView commentsList, TextView commentsTitle,
            LinearLayout commentsWrapper, TextView description, TextView descriptionTitle,
            LinearLayout descriptionWrapper, ImageView header, RecyclerView holidaysList,
            TextView holidaysTitle, RecyclerView kursplanList, ViewPager kursplanPager,
            TabLayout kursplanTabs, TextView kursplanTitle,
            ImageButton likeButton, TextView likeCount, AppCompatButton livestreamsButton,
            CoordinatorLayout main, NestedScrollView scrollView, ImageButton shareButton,
            TextView shareCount, TextView title, Toolbar toolbar, TextView toolbarTitle,
            RecyclerView trainersList, TextView trainersTitle, ImageView video, ImageView videoPlay) {
        this.rootView = rootView;
        this.addCommentButton = addCommentButton;
        this.appBar = appBar;
        this.bookButton = bookButton;
        this.buttons = buttons;
        this.collapsingToolbar = collapsingToolbar;
        this.commentInput = commentInput;
        this.commentsAddNew = commentsAddNew;
        this.commentsList = commentsList;
        this.commentsTitle = commentsTitle;
        this.commentsWrapper = commentsWrapper;
        this.description = description;
        this.descriptionTitle = descriptionTitle;
        this.descriptionWrapper = descriptionWrapper;
        this.header = header;
        this.holidaysList = holidaysList;
        this.holidaysTitle = holidaysTitle;
        this.kursplanList = kursplanList;
        this.kursplanPager = kursplanPager;
        this.kursplanTabs = kursplanTabs;
        this.kursplanTitle = kursplanTitle;
        this.likeButton = likeButton;
        this.likeCount = likeCount;
        this.livestreamsButton = livestreamsButton;
        this.main = main;
        this.scrollView = scrollView;
        this.shareButton = shareButton;
        this.shareCount = shareCount;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.trainersList = trainersList;
        this.trainersTitle = trainersTitle;
        this.video = video;
        this.videoPlay = videoPlay;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use the root as one
     * without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * For screens that own the whole layout. No parent is given, so the root gets no parent layout
     * params and is never attached; the caller must place getRoot() itself.
     */
    public static CourseDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because the root is then added with
     * parent.addView.
     */
    public static CourseDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when attaching, so the inflater uses parent only to build the
        // root's layout params. When LayoutInflater attaches by itself it returns the parent
        // rather than the inflated view, and bind needs the inflated root.
        View root = inflater.inflate(R.layout.activity_course_details, parent, false);
        if (attachToParent) {
            // The view is attached before bind checks its children, so if bind throws, parent
            // already contains the new root.
            parent.addView(root);
        }
        // Both inflate methods return bind's result directly, so a missing view surfaces from
        // inflate as the same NullPointerException.
        return bind(root);
    }

    /**
     * Accepts any root, whether inflated here or elsewhere, as long as it is a CoordinatorLayout
     * with all the listed children. A root of another type gets through the first 23 lookups and
     * then fails with a ClassCastException at the cast to main.
     */
    public static CourseDetailsBinding bind(View rootView) {
        // Any missing view leaves the block with its id, which is reported below.
        int id;
        // The block ends in a return, so control only reaches the code after it through a break,
        // with id still set to the lookup that failed.
        missingId: {
            // id is assigned before each lookup, never after, so at any break it holds the id of
            // the view just found missing. Because the checks run in this fixed order, if both
            // like and share are absent, the error names like, which is checked first.
            id = R.id.add_comment;
            // findChildViewById searches the children of rootView rather than matching rootView
            // itself. Its result is cast to the declared type, so a view with this id but of
            // another class throws ClassCastException instead of reporting a missing view.
            AppCompatButton addCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (addCommentButton == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.book;
            AppCompatButton bookButton = ViewBindings.findChildViewById(rootView, id);
            if (bookButton == null) {
                break missingId;
            }

            id = R.id.buttons;
            ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.comment_new;
            de.lorletec.ui.view.CommentAndImageEditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.comments_add_new;
            TextView commentsAddNew = ViewBindings.findChildViewById(rootView, id);
            if (commentsAddNew == null) {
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

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description_title;
            TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTitle == null) {
                break missingId;
            }

            id = R.id.description_wrapper;
            LinearLayout descriptionWrapper = ViewBindings.findChildViewById(rootView, id);
            if (descriptionWrapper == null) {
                break missingId;
            }

            id = R.id.header;
            ImageView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.holidays_list;
            RecyclerView holidaysList = ViewBindings.findChildViewById(rootView, id);
            if (holidaysList == null) {
                break missingId;
            }

            id = R.id.holidays_title;
            TextView holidaysTitle = ViewBindings.findChildViewById(rootView, id);
            if (holidaysTitle == null) {
                break missingId;
            }

            id = R.id.kursplan_list;
            RecyclerView kursplanList = ViewBindings.findChildViewById(rootView, id);
            if (kursplanList == null) {
                break missingId;
            }

            id = R.id.kursplan_pager;
            ViewPager kursplanPager = ViewBindings.findChildViewById(rootView, id);
            if (kursplanPager == null) {
                break missingId;
            }

            id = R.id.kursplan_tabs;
            TabLayout kursplanTabs = ViewBindings.findChildViewById(rootView, id);
            if (kursplanTabs == null) {
                break missingId;
            }

            id = R.id.kursplan_title;
            TextView kursplanTitle = ViewBindings.findChildViewById(rootView, id);
            if (kursplanTitle == null) {
                break missingId;
            }

            id = R.id.like;
            ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.like_count;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.livestreams;
            AppCompatButton livestreamsButton = ViewBindings.findChildViewById(rootView, id);
            if (livestreamsButton == null) {
                break missingId;
            }

            // The root is taken directly, because the child search never returns rootView itself.
            // This step needs no null check and does not change id, which still holds the id of
            // the previous lookup.
            CoordinatorLayout main = (CoordinatorLayout) rootView;

            // Lookups go on after the cast in the same pattern, so a failure from here on still
            // reports the id set just before it.
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.share;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.share_count;
            TextView shareCount = ViewBindings.findChildViewById(rootView, id);
            if (shareCount == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.trainers_list;
            RecyclerView trainersList = ViewBindings.findChildViewById(rootView, id);
            if (trainersList == null) {
                break missingId;
            }

            id = R.id.trainers_title;
            TextView trainersTitle = ViewBindings.findChildViewById(rootView, id);
            if (trainersTitle == null) {
                break missingId;
            }

            id = R.id.video;
            ImageView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.video_play;
            ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
            if (videoPlay == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once through main. The arguments must
            // keep the constructor's parameter order. Many neighbouring parameters share a type
            // such as TextView, so a swap would compile but bind the wrong view to a field.
            return new CourseDetailsBinding((CoordinatorLayout) rootView, addCommentButton,
                    appBar, bookButton, buttons, collapsingToolbar, commentInput, commentsAddNew,
                    commentsList, commentsTitle, commentsWrapper, description, descriptionTitle,
                    descriptionWrapper, header, holidaysList, holidaysTitle, kursplanList,
                    kursplanPager, kursplanTabs, kursplanTitle, likeButton, likeCount,
                    livestreamsButton, main, scrollView, shareButton, shareCount, title, toolbar,
                    toolbarTitle, trainersList, trainersTitle, video, videoPlay);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message ends in id/like_count when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, so callers that guard against a bad layout must
        // catch that type; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
