/*
 * Detailed rating section: it shows the POI's per-category ratings in a horizontal list and the
 * user's own category ratings in a second list. A review is sent only when it has at least ten
 * characters, all seven categories are nonzero, and the text or the ratings differ from the last
 * values given by bind or bindActivity. Both adapters exist only after bindView, so bind before
 * that just stores the data.
 */
package app.activity.ui;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ThemeColors;
import app.rating.ui.RatingListAdapter;

import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

import app.ui.EqualityUtils;

import recycler.RecyclerSelector;

public class RatingItemView extends RatingItemBase {

    private RatingActivityDetailed ratingActivity;
    private RatingListAdapter detailedAdapter;
    private RatingListAdapter activityAdapter;

    public RatingItemView(RatingCallback ratingListener, ThemeColors themeColors) {
        // Rating type 1 is what sendReview passes to the listener with the review text.
        super(R.string.detailed_ratings, 1, ratingListener, themeColors);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void bind(RatingDetailed data, RatingActivityDetailed activity, CharSequence middleText, float ratingToApply, String text, float bodyNum) {
        super.bind(data, activity, middleText, ratingToApply, text, bodyNum);
        ratingActivity = activity;
        // The adapters are created in bindView; until then the data is only kept in ratingActivity
        // and reviewText.
        if (detailedAdapter != null) {
            detailedAdapter.applyRatingDetailed(data, true);
            activityAdapter.applyActivityDetailed(ratingActivity, true);
        }
    }

    @Override
    public void bindView(View v, RatingDetailed data, RatingActivityDetailed activity, CharSequence middleText, float ratingToApply, String text, float bodyNum) {
        super.bindView(v, data, activity, middleText, ratingToApply, text, bodyNum);
        RecyclerView list = v.findViewById(R.id.list_gym);
        LinearLayoutManager lm = new LinearLayoutManager(v.getContext(), RecyclerView.HORIZONTAL, false);
        detailedAdapter = new RatingListAdapter(v.getContext(), data, R.layout.activity_gym_details_rating_item);
        new RecyclerSelector<>(list, detailedAdapter, false, false, lm);

        // show rating of this activity
        list = v.findViewById(R.id.list_user);
        // With nested scrolling off, this list does not take scroll gestures away from the
        // scrolling parent.
        list.setNestedScrollingEnabled(false);
        activityAdapter = new RatingListAdapter(v.getContext(), null, R.layout.activity_rate_details_rating_item);
        activityAdapter.applyActivityDetailed(activity, false);
        new RecyclerSelector<>(list, activityAdapter, false);
    }

    @Override
    public void bindActivity(UserActivity activity) {
        super.bindActivity(activity);
        if (activity != null) {
            ratingActivity = activity.bodyNumDetailed;
            activityAdapter.applyActivityDetailed(ratingActivity, true);
        }
    }

    @Override
    protected void submitReview() {
        String review = ratingText.getText().toString();

        // For example, "Great gym" has nine characters, so it shows a toast and nothing is sent.
        if (review.length() < 10) {
            Toast.makeText(ratingText.getContext(), R.string.your_review_must_be, Toast.LENGTH_LONG).show();
            return;
        }
        RatingActivityDetailed ratingUser = activityAdapter.toActivityDetailed();

        // A zero in any of the seven categories blocks sending, even if the others are filled in.
        if (ratingUser.isEmpty() ||
                ratingUser.recommendation == 0 || ratingUser.impression == 0 ||
                ratingUser.price == 0 || ratingUser.accessibility == 0 ||
                ratingUser.personal == 0 || ratingUser.cleanliness == 0 ||
                ratingUser.atmosphere == 0) {
            Toast.makeText(ratingText.getContext(), R.string.please_select_ratings_all, Toast.LENGTH_SHORT).show();
            return;
        }
        if (EqualityUtils.stringsEqual(review, reviewText) && ratingUser.equals(ratingActivity)) {
            // user didnt change anything - dont send
            return;
        }
        super.sendReview(review);
    }

    public RatingActivityDetailed getRatingDetails() {
        // Returns null instead of an empty object, so callers can tell that nothing was rated.
        RatingActivityDetailed ratingUser = activityAdapter.toActivityDetailed();
        if (ratingUser.isEmpty()) {
            return null;
        }
        return ratingUser;
    }
}
