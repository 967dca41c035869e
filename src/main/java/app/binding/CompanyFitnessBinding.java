/*
 * Holds direct references to the views of the fragment_company_fitness layout, so callers can
 * reach them without repeated lookups. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and hands the tree to bind. bind looks up 31 child views by id in a fixed
 * order and throws on the first id it cannot find. Those views form five sections of six
 * (categories list, items list, progress bar, see-all text, title text, wrapper) plus one scroll
 * view. Once built, the binding does not change: every field is final and is set once in the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mcshape.R;

public final class CompanyFitnessBinding implements ViewBinding {
    /**
     * Outer view of the bound tree. bind casts whatever view it was given to FrameLayout, so a
     * layout whose top view has another type fails there with a ClassCastException, after every
     * child lookup has already succeeded.
     */
    private final FrameLayout rootView;

    /**
     * Exercises section. Every field in a section is non-null once constructed, because bind
     * leaves before the constructor on any missing id.
     */
    public final RecyclerView exercisesCategories;

    public final RecyclerView exercisesItems;

    public final ProgressBar exercisesProgress;

    public final TextView exercisesSeeAll;

    public final TextView exercisesTitle;

    public final ConstraintLayout exercisesWrapper;

    /**
     * Livestreams section, with the same six view roles and the same non-null guarantee as the
     * exercises group above.
     */
    public final RecyclerView livestreamsCategories;

    public final RecyclerView livestreamsItems;

    public final ProgressBar livestreamsProgress;

    public final TextView livestreamsSeeAll;

    public final TextView livestreamsTitle;

    public final ConstraintLayout livestreamsWrapper;

    /**
     * Magazine section, filled from the magazine_* ids, which bind resolves after every
     * livestreams view.
     */
    public final RecyclerView magazineCategories;

    public final RecyclerView magazineItems;

    public final ProgressBar magazineProgress;

    public final TextView magazineSeeAll;

    public final TextView magazineTitle;

    public final ConstraintLayout magazineWrapper;

    /**
     * On-demand section, looked up from the ondemand_* ids just before scroll_list.
     */
    public final RecyclerView ondemandCategories;

    public final RecyclerView ondemandItems;

    public final ProgressBar ondemandProgress;

    public final TextView ondemandSeeAll;

    public final TextView ondemandTitle;

    public final ConstraintLayout ondemandWrapper;

    /**
     * The one view outside the five sections; bind looks it up between the ondemand and videos
     * groups.
     */
    public final ScrollView scrollList;

    /**
     * Videos section. It is the last group bind resolves, so a missing videos id is reported only
     * when every earlier view was found.
     */
    public final RecyclerView videosCategories;

    public final RecyclerView videosItems;

    public final ProgressBar videosProgress;

    public final TextView videosSeeAll;

    public final TextView videosTitle;

    public final ConstraintLayout videosWrapper;

    /**
     * bind is the only caller, and it passes arguments by position. Many neighbouring parameters
     * share a type (RecyclerView pairs, TextView pairs), so reordering parameters here needs the
     * same reordering in that call; the compiler would not flag a swap between same-typed
     * neighbours.
     */
    private CompanyFitnessBinding(FrameLayout rootView, RecyclerView exercisesCategories,
            RecyclerView exercisesItems, ProgressBar exercisesProgress, TextView exercisesSeeAll,
            TextView exercisesTitle, ConstraintLayout exercisesWrapper,
            RecyclerView livestreamsCategories, RecyclerView livestreamsItems,
            ProgressBar livestreamsProgress, TextView livestreamsSeeAll, TextView livestreamsTitle,
            ConstraintLayout livestreamsWrapper, RecyclerView magazineCategories,
            RecyclerView magazineItems, ProgressBar magazineProgress, TextView magazineSeeAll,
            TextView magazineTitle, ConstraintLayout magazineWrapper,
            RecyclerView ondemandCategories, RecyclerView ondemandItems,
            ProgressBar ondemandProgress, TextView ondemandSeeAll, TextView ondemandTitle,
            ConstraintLayout ondemandWrapper, ScrollView scrollList,
            RecyclerView videosCategories, RecyclerView videosItems, ProgressBar videosProgress,
            TextView videosSeeAll, TextView videosTitle, ConstraintLayout videosWrapper) {
        this.rootView = rootView;
        this.exercisesCategories = exercisesCategories;
        this.exercisesItems = exercisesItems;
        this.exercisesProgress = exercisesProgress;
        this.exercisesSeeAll = exercisesSeeAll;
        this.exercisesTitle = exercisesTitle;
        this.exercisesWrapper = exercisesWrapper;
        this.livestreamsCategories = livestreamsCategories;
        this.livestreamsItems = livestreamsItems;
        this.livestreamsProgress = livestreamsProgress;
        this.livestreamsSeeAll = livestreamsSeeAll;
        this.livestreamsTitle = livestreamsTitle;
        this.livestreamsWrapper = livestreamsWrapper;
        this.magazineCategories = magazineCategories;
        this.magazineItems = magazineItems;
        this.magazineProgress = magazineProgress;
        this.magazineSeeAll = magazineSeeAll;
        this.magazineTitle = magazineTitle;
        this.magazineWrapper = magazineWrapper;
        this.ondemandCategories = ondemandCategories;
        this.ondemandItems = ondemandItems;
        this.ondemandProgress = ondemandProgress;
        this.ondemandSeeAll = ondemandSeeAll;
        this.ondemandTitle = ondemandTitle;
        this.ondemandWrapper = ondemandWrapper;
        this.scrollList = scrollList;
        this.videosCategories = videosCategories;
        this.videosItems = videosItems;
        this.videosProgress = videosProgress;
        this.videosSeeAll = videosSeeAll;
        this.videosTitle = videosTitle;
        this.videosWrapper = videosWrapper;
    }

    /**
     * Returns the same view object that bind received rather than doing a new lookup, so it is the
     * top of the tree the other fields point into.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here. parent may be null when attachToParent is false,
     * but true with a null parent reaches parent.addView and throws.
     */
    public static CompanyFitnessBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false still lets a non-null parent supply layout parameters for the new
        // root, but does not attach it. The returned view is the layout's own root, not the
        // parent.
        View root = inflater.inflate(R.layout.fragment_company_fitness, parent, false);
        // Attaching happens here, after inflation, and adds the root as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches below the inflated root, so whether it was attached first does not change
        // which views are found.
        return bind(root);
    }

    /**
     * Resolves every required child of rootView by id and returns a binding only when all 31 were
     * found; otherwise it throws instead of returning.
     */
    public static CompanyFitnessBinding bind(View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the error path turns into a name.
        int id;
        // Each failed lookup runs break missingId, which skips the remaining lookups and the
        // constructor and lands on the throw after this block.
        missingId: {
            // Each step assigns id before its lookup, so id names the view currently being
            // searched for. Moving an assignment after its lookup would make the error report the
            // wrong view.
            id = R.id.exercises_categories;
            // The cast assumes the view with this id is a RecyclerView. A view of another type
            // under the same id throws ClassCastException here, not the missing-view error.
            RecyclerView exercisesCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            // Null means no view with this id was found under rootView. The first such id in this
            // order ends the method, so any later missing views go unreported in the same call.
            if (exercisesCategories == null) {
                break missingId;
            }

            id = R.id.exercises_items;
            RecyclerView exercisesItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (exercisesItems == null) {
                break missingId;
            }

            id = R.id.exercises_progress;
            ProgressBar exercisesProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (exercisesProgress == null) {
                break missingId;
            }

            id = R.id.exercises_see_all;
            TextView exercisesSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exercisesSeeAll == null) {
                break missingId;
            }

            id = R.id.exercises_title;
            TextView exercisesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exercisesTitle == null) {
                break missingId;
            }

            id = R.id.exercises_wrapper;
            ConstraintLayout exercisesWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (exercisesWrapper == null) {
                break missingId;
            }

            // Example: if all six exercises views exist but livestreams_categories does not, id
            // still holds the livestreams_categories id when control leaves the block, and no
            // later group is searched.
            id = R.id.livestreams_categories;
            RecyclerView livestreamsCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (livestreamsCategories == null) {
                break missingId;
            }

            id = R.id.livestreams_items;
            RecyclerView livestreamsItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (livestreamsItems == null) {
                break missingId;
            }

            id = R.id.livestreams_progress;
            ProgressBar livestreamsProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (livestreamsProgress == null) {
                break missingId;
            }

            id = R.id.livestreams_see_all;
            TextView livestreamsSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (livestreamsSeeAll == null) {
                break missingId;
            }

            id = R.id.livestreams_title;
            TextView livestreamsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (livestreamsTitle == null) {
                break missingId;
            }

            id = R.id.livestreams_wrapper;
            ConstraintLayout livestreamsWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (livestreamsWrapper == null) {
                break missingId;
            }

            id = R.id.magazine_categories;
            RecyclerView magazineCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (magazineCategories == null) {
                break missingId;
            }

            id = R.id.magazine_items;
            RecyclerView magazineItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (magazineItems == null) {
                break missingId;
            }

            id = R.id.magazine_progress;
            ProgressBar magazineProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (magazineProgress == null) {
                break missingId;
            }

            id = R.id.magazine_see_all;
            TextView magazineSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (magazineSeeAll == null) {
                break missingId;
            }

            id = R.id.magazine_title;
            TextView magazineTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (magazineTitle == null) {
                break missingId;
            }

            id = R.id.magazine_wrapper;
            ConstraintLayout magazineWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (magazineWrapper == null) {
                break missingId;
            }

            id = R.id.ondemand_categories;
            RecyclerView ondemandCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (ondemandCategories == null) {
                break missingId;
            }

            id = R.id.ondemand_items;
            RecyclerView ondemandItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (ondemandItems == null) {
                break missingId;
            }

            id = R.id.ondemand_progress;
            ProgressBar ondemandProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (ondemandProgress == null) {
                break missingId;
            }

            id = R.id.ondemand_see_all;
            TextView ondemandSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ondemandSeeAll == null) {
                break missingId;
            }

            id = R.id.ondemand_title;
            TextView ondemandTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ondemandTitle == null) {
                break missingId;
            }

            id = R.id.ondemand_wrapper;
            ConstraintLayout ondemandWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ondemandWrapper == null) {
                break missingId;
            }

            // scroll_list is checked between the ondemand and videos groups, so its absence is
            // reported before any videos view is looked at.
            id = R.id.scroll_list;
            ScrollView scrollList = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollList == null) {
                break missingId;
            }

            id = R.id.videos_categories;
            RecyclerView videosCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (videosCategories == null) {
                break missingId;
            }

            id = R.id.videos_items;
            RecyclerView videosItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (videosItems == null) {
                break missingId;
            }

            id = R.id.videos_progress;
            ProgressBar videosProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (videosProgress == null) {
                break missingId;
            }

            id = R.id.videos_see_all;
            TextView videosSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videosSeeAll == null) {
                break missingId;
            }

            id = R.id.videos_title;
            TextView videosTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videosTitle == null) {
                break missingId;
            }

            // The 31st and last lookup. Passing this check is the only way control reaches the
            // constructor call.
            id = R.id.videos_wrapper;
            ConstraintLayout videosWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (videosWrapper == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups, and the resulting FrameLayout is what
            // getRoot later returns.
            return new CompanyFitnessBinding((FrameLayout) rootView, exercisesCategories,
                    exercisesItems, exercisesProgress, exercisesSeeAll, exercisesTitle,
                    exercisesWrapper, livestreamsCategories, livestreamsItems, livestreamsProgress,
                    livestreamsSeeAll, livestreamsTitle, livestreamsWrapper, magazineCategories,
                    magazineItems, magazineProgress, magazineSeeAll, magazineTitle, magazineWrapper,
                    ondemandCategories, ondemandItems, ondemandProgress, ondemandSeeAll,
                    ondemandTitle, ondemandWrapper, scrollList, videosCategories, videosItems,
                    videosProgress, videosSeeAll, videosTitle, videosWrapper);
        }
        // Reached only by a break. getResourceName turns the numeric id into a readable name of
        // the form package:id/entry, for example ending in id/livestreams_categories in the case
        // traced above. It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to that name with concat. NullPointerException is
        // the type callers see for every missing view, whichever id failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
