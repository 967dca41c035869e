/*
 * Holds typed references to the views of the fragment_timelines layout so callers can use them
 * without repeated id lookups. Callers either call inflate, which builds the layout and hands its
 * root to bind, or call bind directly on an already inflated root. bind resolves every required
 * child id in a fixed order and passes the results to the private constructor, which only stores
 * them in final fields. If any lookup returns null, no binding is produced and an exception naming
 * that id is thrown instead. An instance never changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import de.lorletec.common.views.cardViews.CardViewConstraint;
import de.lorletec.common.views.viewpager2.TabLayoutAuto2;
import de.mcshape.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Every public
 * field is final and set once, so a binding stays tied to the one view tree it was built from.
 */
public final class TimelinesBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot. bind passes the same RelativeLayout object here and to
     * rootLayout, so both fields refer to one view.
     */
    private final RelativeLayout rootView;

    public final MaterialButton cancelButton;

    public final CardViewConstraint card;

    public final AppCompatImageView chatButton;

    public final MaterialButton createButton;

    /**
     * A ConstraintLayout Group, which holds no content of its own. Changing its visibility applies
     * to every view it references in the layout.
     */
    public final Group createGroup;

    public final AppCompatTextView dateText;

    public final AppCompatImageView expandButton;

    public final TextView friendsText;

    public final AppCompatTextView friendsGoingText;

    /**
     * Another ConstraintLayout Group, like createGroup, used to show or hide its referenced views
     * together.
     */
    public final Group friendsGroup;

    public final RecyclerView friendsList;

    public final AppCompatTextView header;

    public final AppCompatTextView nameText;

    public final TextView placeText;

    public final TextView timeText;

    public final AppCompatTextView timeDaysText;

    public final AppCompatTextView timeDaysDots;

    public final AppCompatTextView timeDaysTitle;

    /**
     * Typed as plain View because bind stores the lookup result without a cast, so any view class
     * in the layout is accepted for this id.
     */
    public final View timeDivider1;

    public final View timeDivider2;

    public final AppCompatTextView timeHoursText;

    public final AppCompatTextView timeHoursDots;

    public final AppCompatTextView timeHoursTitle;

    public final AppCompatTextView timeMinutesText;

    public final AppCompatTextView timeMinutesTitle;

    public final AppCompatEditText titleInput;

    public final MaterialButton partnersFilter;

    public final RecyclerView partnersList;

    public final RelativeLayout partnersWrapper;

    /**
     * Same object as rootView, but exposed publicly, while rootView stays private behind getRoot.
     */
    public final RelativeLayout rootLayout;

    public final NestedScrollView scrollView;

    public final ViewPager2 timelinesPager;

    public final TabLayoutAuto2 timelinesTabs;

    public final AppCompatTextView titleText;

    public final RecyclerView trainTogetherList;

    public final AppCompatTextView trainTogetherTitle;

    /**
     * Private so that instances come only from bind, which ensures that every argument is a
     * non-null view found under one root. The parameter order must match the argument order at the
     * single call in bind. Many parameters share a type, so swapping two of them would still
     * compile and bind the wrong views.
     */
    private TimelinesBinding(
            RelativeLayout rootView,
            MaterialButton cancelButton,
            CardViewConstraint card,
            AppCompatImageView chatButton,
            MaterialButton createButton,
            Group createGroup,
            AppCompatTextView dateText,
            AppCompatImageView expandButton,
            TextView friendsText,
            AppCompatTextView friendsGoingText,
            Group friendsGroup,
            RecyclerView friendsList,
            AppCompatTextView header,
            AppCompatTextView nameText,
            TextView placeText,
            TextView timeText,
            AppCompatTextView timeDaysText,
            AppCompatTextView timeDaysDots,
            AppCompatTextView timeDaysTitle,
            View timeDivider1,
            View timeDivider2,
            AppCompatTextView timeHoursText,
            AppCompatTextView timeHoursDots,
            AppCompatTextView timeHoursTitle,
            AppCompatTextView timeMinutesText,
            AppCompatTextView timeMinutesTitle,
            AppCompatEditText titleInput,
            MaterialButton partnersFilter,
            RecyclerView partnersList,
            RelativeLayout partnersWrapper,
            RelativeLayout rootLayout,
            NestedScrollView scrollView,
            ViewPager2 timelinesPager,
            TabLayoutAuto2 timelinesTabs,
            AppCompatTextView titleText,
            RecyclerView trainTogetherList,
            AppCompatTextView trainTogetherTitle) {

        // Plain assignments with no checks. Null-safety relies entirely on the lookups bind
        // performs before this runs.
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.card = card;
        this.chatButton = chatButton;
        this.createButton = createButton;
        this.createGroup = createGroup;
        this.dateText = dateText;
        this.expandButton = expandButton;
        this.friendsText = friendsText;
        this.friendsGoingText = friendsGoingText;
        this.friendsGroup = friendsGroup;
        this.friendsList = friendsList;
        this.header = header;
        this.nameText = nameText;
        this.placeText = placeText;
        this.timeText = timeText;
        this.timeDaysText = timeDaysText;
        this.timeDaysDots = timeDaysDots;
        this.timeDaysTitle = timeDaysTitle;
        this.timeDivider1 = timeDivider1;
        this.timeDivider2 = timeDivider2;
        this.timeHoursText = timeHoursText;
        this.timeHoursDots = timeHoursDots;
        this.timeHoursTitle = timeHoursTitle;
        this.timeMinutesText = timeMinutesText;
        this.timeMinutesTitle = timeMinutesTitle;
        this.titleInput = titleInput;
        this.partnersFilter = partnersFilter;
        this.partnersList = partnersList;
        this.partnersWrapper = partnersWrapper;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.timelinesPager = timelinesPager;
        this.timelinesTabs = timelinesTabs;
        this.titleText = titleText;
        this.trainTogetherList = trainTogetherList;
        this.trainTogetherTitle = trainTogetherTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because the code then
     * calls parent.addView on it. With attachToParent false, parent may be null.
     */
    public static TimelinesBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {

        // Inflates with attachToRoot false so the call returns the layout root itself rather than
        // the parent. A non-null parent still lets the inflater build layout params for the root.
        // Any attaching happens in the next step.
        View root = inflater.inflate(R.layout.fragment_timelines, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, after inflation has finished and before
            // any child lookups.
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view still throws even though the root may
        // already sit inside parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a RelativeLayout containing all the required ids, not
     * only a tree just built by inflate. Lookups run in the written order and stop at the first
     * failure.
     */
    public static TimelinesBinding bind(View rootView) {

        // Holds the id of the lookup in progress. After a break it still holds the id that failed,
        // and that is the id the error message reports.
        int id;
        // Labelled block used as a single exit for every failed lookup. Each null result breaks
        // here and skips to the error code after the block, while a full success returns from
        // inside it.
        missingId:
        {
            // Each step assigns id before the lookup, so the id reported on failure always matches
            // the view that was not found. Example: if online_workout_chat is absent, the cancel
            // and card lookups succeed, id is set to R.id.online_workout_chat, that lookup yields
            // null, and the block exits with this id.
            id = R.id.online_workout_cancel;
            // The cast applies to whatever view carries this id. A view of another class throws
            // ClassCastException here rather than the missing-view error.
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                // Leaving the block keeps id set and skips every later lookup, so no partially
                // filled binding is ever built.
                break missingId;
            }

            id = R.id.online_workout_card;
            CardViewConstraint card = (CardViewConstraint) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.online_workout_chat;
            AppCompatImageView chatButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null) {
                break missingId;
            }

            id = R.id.online_workout_create;
            MaterialButton createButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.online_workout_create_group;
            Group createGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (createGroup == null) {
                break missingId;
            }

            id = R.id.online_workout_date;
            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.online_workout_expand;
            AppCompatImageView expandButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.online_workout_friends;
            TextView friendsText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (friendsText == null) {
                break missingId;
            }

            id = R.id.online_workout_friends_going;
            AppCompatTextView friendsGoingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (friendsGoingText == null) {
                break missingId;
            }

            id = R.id.online_workout_friends_group;
            Group friendsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (friendsGroup == null) {
                break missingId;
            }

            id = R.id.online_workout_friends_list;
            RecyclerView friendsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (friendsList == null) {
                break missingId;
            }

            id = R.id.online_workout_header;
            AppCompatTextView header = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.online_workout_name;
            AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.online_workout_place;
            TextView placeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (placeText == null) {
                break missingId;
            }

            id = R.id.online_workout_time;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.online_workout_time_days;
            AppCompatTextView timeDaysText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeDaysText == null) {
                break missingId;
            }

            id = R.id.online_workout_time_days_dots;
            AppCompatTextView timeDaysDots = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeDaysDots == null) {
                break missingId;
            }

            id = R.id.online_workout_time_days_title;
            AppCompatTextView timeDaysTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeDaysTitle == null) {
                break missingId;
            }

            id = R.id.online_workout_time_div1;
            // No cast here, so the divider ids accept any view type. Only a missing view makes
            // these lookups fail.
            View timeDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (timeDivider1 == null) {
                break missingId;
            }

            id = R.id.online_workout_time_div2;
            View timeDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (timeDivider2 == null) {
                break missingId;
            }

            id = R.id.online_workout_time_hours;
            AppCompatTextView timeHoursText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeHoursText == null) {
                break missingId;
            }

            id = R.id.online_workout_time_hours_dots;
            AppCompatTextView timeHoursDots = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeHoursDots == null) {
                break missingId;
            }

            id = R.id.online_workout_time_hours_title;
            AppCompatTextView timeHoursTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeHoursTitle == null) {
                break missingId;
            }

            id = R.id.online_workout_time_minutes;
            AppCompatTextView timeMinutesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeMinutesText == null) {
                break missingId;
            }

            id = R.id.online_workout_time_minutes_title;
            AppCompatTextView timeMinutesTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeMinutesTitle == null) {
                break missingId;
            }

            id = R.id.online_workout_title;
            AppCompatEditText titleInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            // The ids from here on lack the online_workout prefix, but lookup and failure handling
            // work the same way.
            id = R.id.partners_filter;
            MaterialButton partnersFilter = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (partnersFilter == null) {
                break missingId;
            }

            id = R.id.partners_list;
            RecyclerView partnersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (partnersList == null) {
                break missingId;
            }

            id = R.id.partners_wrapper;
            RelativeLayout partnersWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (partnersWrapper == null) {
                break missingId;
            }

            // The root is not looked up; it is cast directly, so a root that is not a
            // RelativeLayout throws ClassCastException. This cast comes after the partners
            // lookups, so a missing earlier view is reported before a wrong root type.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.timelines_pager;
            ViewPager2 timelinesPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (timelinesPager == null) {
                break missingId;
            }

            id = R.id.timelines_tabs;
            TabLayoutAuto2 timelinesTabs = (TabLayoutAuto2) ViewBindings.findChildViewById(rootView, id);
            if (timelinesTabs == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.train_together_list;
            RecyclerView trainTogetherList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherList == null) {
                break missingId;
            }

            id = R.id.train_together_title;
            AppCompatTextView trainTogetherTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherTitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. rootLayout is passed twice, once
            // as the private root and once as the public rootLayout field.
            return new TimelinesBinding(
                    rootLayout,
                    cancelButton,
                    card,
                    chatButton,
                    createButton,
                    createGroup,
                    dateText,
                    expandButton,
                    friendsText,
                    friendsGoingText,
                    friendsGroup,
                    friendsList,
                    header,
                    nameText,
                    placeText,
                    timeText,
                    timeDaysText,
                    timeDaysDots,
                    timeDaysTitle,
                    timeDivider1,
                    timeDivider2,
                    timeHoursText,
                    timeHoursDots,
                    timeHoursTitle,
                    timeMinutesText,
                    timeMinutesTitle,
                    titleInput,
                    partnersFilter,
                    partnersList,
                    partnersWrapper,
                    rootLayout,
                    scrollView,
                    timelinesPager,
                    timelinesTabs,
                    titleText,
                    trainTogetherList,
                    trainTogetherTitle);
        }
        // Converts the failing numeric id to its full resource name in package:type/entry form, so
        // the message shows an entry such as id/online_workout_chat rather than a raw integer.
        // getResourceName throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as a NullPointerException naming only the first missing id. Later
        // ids are never checked, so several missing views show up one at a time across runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
