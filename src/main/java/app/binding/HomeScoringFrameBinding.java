/*
 * Binds the views of the home_scoring_frame layout to typed fields: guidelines, a progress bar,
 * the current ranking details, and three top-three title/value rows. The only inflate overload
 * takes a parent and an attach flag, inflates the layout and hands its root to bind. bind looks up
 * twenty-six children in a fixed order and either builds an instance holding all of them or
 * throws, naming the first id it could not find. The root ConstraintLayout is stored as both the
 * private rootView and the public rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeScoringFrameBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline025;

    @NonNull
    public final Guideline guideline40;

    @NonNull
    public final Guideline guideline50;

    /**
     * Filled from R.id.progress, so the layout must declare a ProgressBar under that id.
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * Declared as a plain View, so bind stores whatever type the layout uses for
     * R.id.ranking_current_divider without a cast.
     */
    @NonNull
    public final View rankingCurrentDivider;

    @NonNull
    public final AppCompatTextView rankingCurrentFn;

    @NonNull
    public final AppCompatImageView rankingCurrentFnIcon;

    @NonNull
    public final AppCompatTextView rankingCurrentFnTitle;

    @NonNull
    public final AppCompatTextView rankingCurrentGym;

    @NonNull
    public final AppCompatImageView rankingCurrentGymIcon;

    @NonNull
    public final AppCompatTextView rankingCurrentGymTitle;

    @NonNull
    public final AppCompatTextView rankingCurrentLevel;

    @NonNull
    public final AppCompatTextView rankingCurrentScore;

    /**
     * A ConstraintLayout Group, which sets the visibility of the views it references as one unit;
     * it is looked up like any other child.
     */
    @NonNull
    public final Group rankingGroupData;

    @NonNull
    public final AppCompatTextView rankingTitle;

    /**
     * Not found by id: bind casts the root itself, so this is the object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView toRankingDetail;

    /**
     * A plain View like rankingCurrentDivider; the layout defines dividers only after the first
     * and second top-three rows.
     */
    @NonNull
    public final View top31Divider;

    @NonNull
    public final AppCompatTextView top31Title;

    @NonNull
    public final AppCompatTextView top31Value;

    @NonNull
    public final View top32Divider;

    @NonNull
    public final AppCompatTextView top32Title;

    @NonNull
    public final AppCompatTextView top32Value;

    /**
     * The third top-three row has a title and a value but no divider field.
     */
    @NonNull
    public final AppCompatTextView top33Title;

    @NonNull
    public final AppCompatTextView top33Value;

    @NonNull
    public final AppCompatTextView top3Title;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has
     * succeeded; therefore no field is ever null.
     */
    private HomeScoringFrameBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline025, @NonNull Guideline guideline40,
            @NonNull Guideline guideline50, @NonNull ProgressBar progress,
            @NonNull View rankingCurrentDivider, @NonNull AppCompatTextView rankingCurrentFn,
            @NonNull AppCompatImageView rankingCurrentFnIcon,
            @NonNull AppCompatTextView rankingCurrentFnTitle,
            @NonNull AppCompatTextView rankingCurrentGym,
            @NonNull AppCompatImageView rankingCurrentGymIcon,
            @NonNull AppCompatTextView rankingCurrentGymTitle,
            @NonNull AppCompatTextView rankingCurrentLevel,
            @NonNull AppCompatTextView rankingCurrentScore, @NonNull Group rankingGroupData,
            @NonNull AppCompatTextView rankingTitle, @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatTextView toRankingDetail, @NonNull View top31Divider,
            @NonNull AppCompatTextView top31Title, @NonNull AppCompatTextView top31Value,
            @NonNull View top32Divider, @NonNull AppCompatTextView top32Title,
            @NonNull AppCompatTextView top32Value, @NonNull AppCompatTextView top33Title,
            @NonNull AppCompatTextView top33Value, @NonNull AppCompatTextView top3Title) {
        this.rootView = rootView;
        this.guideline025 = guideline025;
        this.guideline40 = guideline40;
        this.guideline50 = guideline50;
        this.progress = progress;
        this.rankingCurrentDivider = rankingCurrentDivider;
        this.rankingCurrentFn = rankingCurrentFn;
        this.rankingCurrentFnIcon = rankingCurrentFnIcon;
        this.rankingCurrentFnTitle = rankingCurrentFnTitle;
        this.rankingCurrentGym = rankingCurrentGym;
        this.rankingCurrentGymIcon = rankingCurrentGymIcon;
        this.rankingCurrentGymTitle = rankingCurrentGymTitle;
        this.rankingCurrentLevel = rankingCurrentLevel;
        this.rankingCurrentScore = rankingCurrentScore;
        this.rankingGroupData = rankingGroupData;
        this.rankingTitle = rankingTitle;
        this.rootLayout = rootLayout;
        this.toRankingDetail = toRankingDetail;
        this.top31Divider = top31Divider;
        this.top31Title = top31Title;
        this.top31Value = top31Value;
        this.top32Divider = top32Divider;
        this.top32Title = top32Title;
        this.top32Value = top32Value;
        this.top33Title = top33Title;
        this.top33Value = top33Value;
        this.top3Title = top3Title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returned as ConstraintLayout, so callers can add or change constraints without casting.
        return rootView;
    }

    @NonNull
    public static HomeScoringFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only the layout params; the inflater never attaches the root, so
        // bind always receives the inflated root itself, not the parent.
        View root = inflater.inflate(R.layout.home_scoring_frame, parent, false);
        // A true flag with a null parent would fail at addView, so attaching needs a real
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScoringFrameBinding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing leaves the block with its id.
        int id;
        // Each failed check breaks out of this block, which skips the return and leads to the
        // throw after it; id keeps the value of the failed lookup.
        missingId: {
            // The lookup order decides which id is reported when several views are missing: the
            // first in this sequence wins.
            id = R.id.guideline_025;
            Guideline guideline025 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline025 == null) {
                break missingId;
            }

            id = R.id.guideline_40;
            Guideline guideline40 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline40 == null) {
                break missingId;
            }

            id = R.id.guideline_50;
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.ranking_current_divider;
            // Not cast, unlike the other lookups, so any view type under this id is accepted.
            View rankingCurrentDivider = ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentDivider == null) {
                break missingId;
            }

            id = R.id.ranking_current_fn;
            AppCompatTextView rankingCurrentFn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentFn == null) {
                break missingId;
            }

            id = R.id.ranking_current_fn_icon;
            AppCompatImageView rankingCurrentFnIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentFnIcon == null) {
                break missingId;
            }

            id = R.id.ranking_current_fn_title;
            AppCompatTextView rankingCurrentFnTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentFnTitle == null) {
                break missingId;
            }

            id = R.id.ranking_current_gym;
            AppCompatTextView rankingCurrentGym = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentGym == null) {
                break missingId;
            }

            id = R.id.ranking_current_gym_icon;
            AppCompatImageView rankingCurrentGymIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentGymIcon == null) {
                break missingId;
            }

            id = R.id.ranking_current_gym_title;
            AppCompatTextView rankingCurrentGymTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentGymTitle == null) {
                break missingId;
            }

            id = R.id.ranking_current_level;
            AppCompatTextView rankingCurrentLevel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentLevel == null) {
                break missingId;
            }

            id = R.id.ranking_current_score;
            AppCompatTextView rankingCurrentScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingCurrentScore == null) {
                break missingId;
            }

            id = R.id.ranking_group_data;
            // A Group is a ConstraintLayout helper child with its own id, so the same null check
            // applies to it.
            Group rankingGroupData = (Group) ViewBindings.findChildViewById(rootView, id);
            if (rankingGroupData == null) {
                break missingId;
            }

            id = R.id.ranking_title;
            AppCompatTextView rankingTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingTitle == null) {
                break missingId;
            }

            // A cast instead of a lookup: a root of another type throws ClassCastException here,
            // before to_ranking_detail and the top-three views are checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.to_ranking_detail;
            AppCompatTextView toRankingDetail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (toRankingDetail == null) {
                break missingId;
            }

            id = R.id.top3_1_divider;
            // Not cast either; the second divider below is handled the same way.
            View top31Divider = ViewBindings.findChildViewById(rootView, id);
            if (top31Divider == null) {
                break missingId;
            }

            id = R.id.top3_1_title;
            AppCompatTextView top31Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top31Title == null) {
                break missingId;
            }

            id = R.id.top3_1_value;
            AppCompatTextView top31Value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top31Value == null) {
                break missingId;
            }

            id = R.id.top3_2_divider;
            View top32Divider = ViewBindings.findChildViewById(rootView, id);
            if (top32Divider == null) {
                break missingId;
            }

            id = R.id.top3_2_title;
            AppCompatTextView top32Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top32Title == null) {
                break missingId;
            }

            id = R.id.top3_2_value;
            AppCompatTextView top32Value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top32Value == null) {
                break missingId;
            }

            id = R.id.top3_3_title;
            AppCompatTextView top33Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top33Title == null) {
                break missingId;
            }

            id = R.id.top3_3_value;
            AppCompatTextView top33Value = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top33Value == null) {
                break missingId;
            }

            id = R.id.top3_title;
            // top3_title is looked up last, after all the row values, so if both it and a row view
            // are missing, the row view's id is the one reported.
            AppCompatTextView top3Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (top3Title == null) {
                break missingId;
            }

            // Reached only when all twenty-six lookups returned non-null; the root is cast again
            // for the private field.
            return new HomeScoringFrameBinding((ConstraintLayout) rootView, guideline025,
                    guideline40, guideline50, progress, rankingCurrentDivider, rankingCurrentFn,
                    rankingCurrentFnIcon, rankingCurrentFnTitle, rankingCurrentGym,
                    rankingCurrentGymIcon, rankingCurrentGymTitle, rankingCurrentLevel,
                    rankingCurrentScore, rankingGroupData, rankingTitle, rootLayout, toRankingDetail,
                    top31Divider, top31Title, top31Value, top32Divider, top32Title, top32Value,
                    top33Title, top33Value, top3Title);
        }
        // For example, if every view up to ranking_title exists but to_ranking_detail does not, id
        // holds R.id.to_ranking_detail, and its full resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced; the
        // message is what tells which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
