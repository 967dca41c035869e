/*
 * Inflates a layout with a FrameLayout root and binds forty-two of its views into one holder whose
 * fields cannot be reassigned: a text field, a scroll container, several standalone list and text
 * views, and a series of result sections. Six sections share one shape of five views: a wrapper
 * layout, a title, a count, a progress bar and a list. The partners section instead has a filter
 * button and no count. inflate hands the new view to bind, which looks each view up by id in a
 * fixed order and either builds the holder or throws an exception naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.mcshape.R;

/**
 * Each public field is final and set once by the private constructor, which only bind calls, so a
 * holder never has a null field. The views themselves stay mutable and belong to the hierarchy
 * under rootView.
 */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a FrameLayout. bind casts the root to that type, so a layout
     * whose root is anything else fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Stands outside the five-view sections. bind looks it up first, so a layout missing it is
     * reported for this view before any other gap.
     */
    @NonNull
    public final RecyclerView detailsList;

    @NonNull
    public final TextView gymsCount;

    @NonNull
    public final RecyclerView gymsList;

    @NonNull
    public final ProgressBar gymsProgress;

    @NonNull
    public final TextView gymsTitle;

    /**
     * Wrapper of the gyms section. The title, count, progress and list are looked up separately
     * from rootView, not through this layout, so each only needs its own id somewhere under the
     * root.
     */
    @NonNull
    public final LinearLayout gymsWrapper;

    @NonNull
    public final TextView membersCount;

    @NonNull
    public final RecyclerView membersList;

    @NonNull
    public final ProgressBar membersProgress;

    @NonNull
    public final TextView membersTitle;

    @NonNull
    public final LinearLayout membersWrapper;

    @NonNull
    public final TextView newsCount;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final ProgressBar newsProgress;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final LinearLayout newsWrapper;

    /**
     * One of three standalone AppCompatTextView fields, together with sports and workout. The view
     * under this id must be an AppCompatTextView or a subclass at runtime, or the assignment in
     * bind fails its cast.
     */
    @NonNull
    public final AppCompatTextView nutrition;

    /**
     * A MaterialButton from the Material Components library. The partners section carries it where
     * the other sections carry a count view.
     */
    @NonNull
    public final MaterialButton partnersFilter;

    @NonNull
    public final RecyclerView partnersList;

    @NonNull
    public final ProgressBar partnersProgress;

    @NonNull
    public final TextView partnersTitle;

    @NonNull
    public final LinearLayout partnersWrapper;

    /**
     * Bound as a NestedScrollView. A plain ScrollView under this id would pass the null check in
     * bind but fail the assignment cast.
     */
    @NonNull
    public final NestedScrollView scrollList;

    /**
     * Belongs to no section, yet bind requires it like every other view, so a layout without it
     * cannot produce a holder at all.
     */
    @NonNull
    public final AppCompatEditText searchField;

    @NonNull
    public final AppCompatTextView sports;

    /**
     * Kept apart from the tagsResult section that follows and has no wrapper, title, count or
     * progress of its own.
     */
    @NonNull
    public final RecyclerView tagsList;

    @NonNull
    public final TextView tagsResultCount;

    @NonNull
    public final RecyclerView tagsResultList;

    @NonNull
    public final ProgressBar tagsResultProgress;

    @NonNull
    public final TextView tagsResultTitle;

    @NonNull
    public final LinearLayout tagsResultWrapper;

    @NonNull
    public final TextView trainTogetherCount;

    @NonNull
    public final RecyclerView trainTogetherList;

    @NonNull
    public final ProgressBar trainTogetherProgress;

    @NonNull
    public final TextView trainTogetherTitle;

    @NonNull
    public final LinearLayout trainTogetherWrapper;

    @NonNull
    public final TextView wodCount;

    @NonNull
    public final RecyclerView wodList;

    @NonNull
    public final ProgressBar wodProgress;

    @NonNull
    public final TextView wodTitle;

    @NonNull
    public final LinearLayout wodWrapper;

    @NonNull
    public final AppCompatTextView workout;

    /**
     * Takes the forty-three views in the same order bind passes them. Many parameters share a
     * type, so swapping two of the same type would still compile and silently cross the fields.
     * The order here and in bind must stay in step.
     */
    private FragmentSearchBinding(@NonNull FrameLayout rootView,
        @NonNull RecyclerView detailsList, @NonNull TextView gymsCount,
        @NonNull RecyclerView gymsList, @NonNull ProgressBar gymsProgress,
        @NonNull TextView gymsTitle, @NonNull LinearLayout gymsWrapper,
        @NonNull TextView membersCount, @NonNull RecyclerView membersList,
        @NonNull ProgressBar membersProgress, @NonNull TextView membersTitle,
        @NonNull LinearLayout membersWrapper, @NonNull TextView newsCount,
        @NonNull RecyclerView newsList, @NonNull ProgressBar newsProgress,
        @NonNull TextView newsTitle, @NonNull LinearLayout newsWrapper,
        @NonNull AppCompatTextView nutrition, @NonNull MaterialButton partnersFilter,
        @NonNull RecyclerView partnersList, @NonNull ProgressBar partnersProgress,
        @NonNull TextView partnersTitle, @NonNull LinearLayout partnersWrapper,
        @NonNull NestedScrollView scrollList, @NonNull AppCompatEditText searchField,
        @NonNull AppCompatTextView sports, @NonNull RecyclerView tagsList,
        @NonNull TextView tagsResultCount, @NonNull RecyclerView tagsResultList,
        @NonNull ProgressBar tagsResultProgress, @NonNull TextView tagsResultTitle,
        @NonNull LinearLayout tagsResultWrapper, @NonNull TextView trainTogetherCount,
        @NonNull RecyclerView trainTogetherList, @NonNull ProgressBar trainTogetherProgress,
        @NonNull TextView trainTogetherTitle, @NonNull LinearLayout trainTogetherWrapper,
        @NonNull TextView wodCount, @NonNull RecyclerView wodList,
        @NonNull ProgressBar wodProgress, @NonNull TextView wodTitle,
        @NonNull LinearLayout wodWrapper, @NonNull AppCompatTextView workout) {
        this.rootView = rootView;
        this.detailsList = detailsList;
        this.gymsCount = gymsCount;
        this.gymsList = gymsList;
        this.gymsProgress = gymsProgress;
        this.gymsTitle = gymsTitle;
        this.gymsWrapper = gymsWrapper;
        this.membersCount = membersCount;
        this.membersList = membersList;
        this.membersProgress = membersProgress;
        this.membersTitle = membersTitle;
        this.membersWrapper = membersWrapper;
        this.newsCount = newsCount;
        this.newsList = newsList;
        this.newsProgress = newsProgress;
        this.newsTitle = newsTitle;
        this.newsWrapper = newsWrapper;
        this.nutrition = nutrition;
        this.partnersFilter = partnersFilter;
        this.partnersList = partnersList;
        this.partnersProgress = partnersProgress;
        this.partnersTitle = partnersTitle;
        this.partnersWrapper = partnersWrapper;
        this.scrollList = scrollList;
        this.searchField = searchField;
        this.sports = sports;
        this.tagsList = tagsList;
        this.tagsResultCount = tagsResultCount;
        this.tagsResultList = tagsResultList;
        this.tagsResultProgress = tagsResultProgress;
        this.tagsResultTitle = tagsResultTitle;
        this.tagsResultWrapper = tagsResultWrapper;
        this.trainTogetherCount = trainTogetherCount;
        this.trainTogetherList = trainTogetherList;
        this.trainTogetherProgress = trainTogetherProgress;
        this.trainTogetherTitle = trainTogetherTitle;
        this.trainTogetherWrapper = trainTogetherWrapper;
        this.wodCount = wodCount;
        this.wodList = wodList;
        this.wodProgress = wodProgress;
        this.wodTitle = wodTitle;
        this.wodWrapper = wodWrapper;
        this.workout = workout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The only factory besides bind, with no overload that omits the parent. A caller without a
     * container passes null and false. parent is given to the inflater for layout params only.
     * attachToRoot stays false so the returned view is the layout's own root, and addView attaches
     * it when asked, which requires a non-null parent.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // Forty-two lookups run in a fixed order, and the first null leaves the block and skips
        // the rest. A layout lacking several views therefore reports only the earliest one in this
        // sequence.
        missingId: {
            id = R.id.details_list;
            // findChildViewById searches the views below rootView and is cast to the declared type
            // at assignment. A wrong-class view under this id raises ClassCastException, not the
            // missing-view error.
            RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
            if (detailsList == null) {
                break missingId;
            }

            // The lookups from here through gyms_wrapper fill the gyms section. The same five-step
            // run of count, list, progress, title and wrapper repeats below for members, news,
            // tagsresult, train_together and wod.
            id = R.id.gyms_count;
            TextView gymsCount = ViewBindings.findChildViewById(rootView, id);
            if (gymsCount == null) {
                break missingId;
            }

            id = R.id.gyms_list;
            RecyclerView gymsList = ViewBindings.findChildViewById(rootView, id);
            if (gymsList == null) {
                break missingId;
            }

            id = R.id.gyms_progress;
            ProgressBar gymsProgress = ViewBindings.findChildViewById(rootView, id);
            if (gymsProgress == null) {
                break missingId;
            }

            id = R.id.gyms_title;
            TextView gymsTitle = ViewBindings.findChildViewById(rootView, id);
            if (gymsTitle == null) {
                break missingId;
            }

            id = R.id.gyms_wrapper;
            LinearLayout gymsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (gymsWrapper == null) {
                break missingId;
            }

            // Members section, same five-view run as gyms. A missing view here is reported only if
            // every gyms view was found.
            id = R.id.members_count;
            TextView membersCount = ViewBindings.findChildViewById(rootView, id);
            if (membersCount == null) {
                break missingId;
            }

            id = R.id.members_list;
            RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
            if (membersList == null) {
                break missingId;
            }

            id = R.id.members_progress;
            ProgressBar membersProgress = ViewBindings.findChildViewById(rootView, id);
            if (membersProgress == null) {
                break missingId;
            }

            id = R.id.members_title;
            TextView membersTitle = ViewBindings.findChildViewById(rootView, id);
            if (membersTitle == null) {
                break missingId;
            }

            id = R.id.members_wrapper;
            LinearLayout membersWrapper = ViewBindings.findChildViewById(rootView, id);
            if (membersWrapper == null) {
                break missingId;
            }

            // News section, same five-view run.
            id = R.id.news_count;
            TextView newsCount = ViewBindings.findChildViewById(rootView, id);
            if (newsCount == null) {
                break missingId;
            }

            id = R.id.news_list;
            RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
            if (newsList == null) {
                break missingId;
            }

            id = R.id.news_progress;
            ProgressBar newsProgress = ViewBindings.findChildViewById(rootView, id);
            if (newsProgress == null) {
                break missingId;
            }

            id = R.id.news_title;
            TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
            if (newsTitle == null) {
                break missingId;
            }

            id = R.id.news_wrapper;
            LinearLayout newsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (newsWrapper == null) {
                break missingId;
            }

            // nutrition is the first of three standalone text views. sports and workout come later
            // in the sequence, so they are not checked side by side.
            id = R.id.nutrition;
            AppCompatTextView nutrition = ViewBindings.findChildViewById(rootView, id);
            if (nutrition == null) {
                break missingId;
            }

            // The partners section differs from the others: the filter button comes first,
            // followed by list, progress, title and wrapper, and no count view is looked up.
            id = R.id.partners_filter;
            MaterialButton partnersFilter = ViewBindings.findChildViewById(rootView, id);
            if (partnersFilter == null) {
                break missingId;
            }

            id = R.id.partners_list;
            RecyclerView partnersList = ViewBindings.findChildViewById(rootView, id);
            if (partnersList == null) {
                break missingId;
            }

            id = R.id.partners_progress;
            ProgressBar partnersProgress = ViewBindings.findChildViewById(rootView, id);
            if (partnersProgress == null) {
                break missingId;
            }

            id = R.id.partners_title;
            TextView partnersTitle = ViewBindings.findChildViewById(rootView, id);
            if (partnersTitle == null) {
                break missingId;
            }

            id = R.id.partners_wrapper;
            LinearLayout partnersWrapper = ViewBindings.findChildViewById(rootView, id);
            if (partnersWrapper == null) {
                break missingId;
            }

            // The next four views, the scroll container, the text field, sports and the tags list,
            // stand outside the sections and are checked between the partners and tagsresult runs.
            id = R.id.scroll_list;
            NestedScrollView scrollList = ViewBindings.findChildViewById(rootView, id);
            if (scrollList == null) {
                break missingId;
            }

            id = R.id.search_field;
            AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            id = R.id.sports;
            AppCompatTextView sports = ViewBindings.findChildViewById(rootView, id);
            if (sports == null) {
                break missingId;
            }

            id = R.id.tags_list;
            RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
            if (tagsList == null) {
                break missingId;
            }

            // The ids in this run are spelled tagsresult_ while the fields are named tagsResult,
            // so renaming either side needs the other changed to match.
            id = R.id.tagsresult_count;
            TextView tagsResultCount = ViewBindings.findChildViewById(rootView, id);
            if (tagsResultCount == null) {
                break missingId;
            }

            id = R.id.tagsresult_list;
            RecyclerView tagsResultList = ViewBindings.findChildViewById(rootView, id);
            if (tagsResultList == null) {
                break missingId;
            }

            id = R.id.tagsresult_progress;
            ProgressBar tagsResultProgress = ViewBindings.findChildViewById(rootView, id);
            if (tagsResultProgress == null) {
                break missingId;
            }

            id = R.id.tagsresult_title;
            TextView tagsResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (tagsResultTitle == null) {
                break missingId;
            }

            id = R.id.tagsresult_wrapper;
            LinearLayout tagsResultWrapper = ViewBindings.findChildViewById(rootView, id);
            if (tagsResultWrapper == null) {
                break missingId;
            }

            // Train-together section, same five-view run.
            id = R.id.train_together_count;
            TextView trainTogetherCount = ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherCount == null) {
                break missingId;
            }

            id = R.id.train_together_list;
            RecyclerView trainTogetherList = ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherList == null) {
                break missingId;
            }

            id = R.id.train_together_progress;
            ProgressBar trainTogetherProgress = ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherProgress == null) {
                break missingId;
            }

            id = R.id.train_together_title;
            TextView trainTogetherTitle = ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherTitle == null) {
                break missingId;
            }

            id = R.id.train_together_wrapper;
            LinearLayout trainTogetherWrapper = ViewBindings.findChildViewById(rootView, id);
            if (trainTogetherWrapper == null) {
                break missingId;
            }

            // Wod section, the last five-view run. Only workout is checked after it.
            id = R.id.wod_count;
            TextView wodCount = ViewBindings.findChildViewById(rootView, id);
            if (wodCount == null) {
                break missingId;
            }

            id = R.id.wod_list;
            RecyclerView wodList = ViewBindings.findChildViewById(rootView, id);
            if (wodList == null) {
                break missingId;
            }

            id = R.id.wod_progress;
            ProgressBar wodProgress = ViewBindings.findChildViewById(rootView, id);
            if (wodProgress == null) {
                break missingId;
            }

            id = R.id.wod_title;
            TextView wodTitle = ViewBindings.findChildViewById(rootView, id);
            if (wodTitle == null) {
                break missingId;
            }

            id = R.id.wod_wrapper;
            LinearLayout wodWrapper = ViewBindings.findChildViewById(rootView, id);
            if (wodWrapper == null) {
                break missingId;
            }

            id = R.id.workout;
            AppCompatTextView workout = ViewBindings.findChildViewById(rootView, id);
            if (workout == null) {
                break missingId;
            }

            // Reached only after all forty-two checks pass. The arguments follow the constructor's
            // parameter order one for one.
            return new FragmentSearchBinding((FrameLayout) rootView, detailsList, gymsCount,
                    gymsList, gymsProgress, gymsTitle, gymsWrapper, membersCount, membersList,
                    membersProgress, membersTitle, membersWrapper, newsCount, newsList, newsProgress,
                    newsTitle, newsWrapper, nutrition, partnersFilter, partnersList,
                    partnersProgress, partnersTitle, partnersWrapper, scrollList, searchField,
                    sports, tagsList, tagsResultCount, tagsResultList, tagsResultProgress,
                    tagsResultTitle, tagsResultWrapper, trainTogetherCount, trainTogetherList,
                    trainTogetherProgress, trainTogetherTitle, trainTogetherWrapper, wodCount,
                    wodList, wodProgress, wodTitle, wodWrapper, workout);
        }
        // For example, if the layout lacks both news_progress and wod_list, the news lookup fails
        // first and id still holds R.id.news_progress. The message then ends with that entry's
        // full package:type/entry name, and wod_list is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
