/*
 * Shows the overall star rating and the comment, and validates a review before it is sent through
 * RatingItemBase. bindView must run first to find the star bar and text views. bind and
 * bindActivity update the stored rating and the stars. submitReview compares the current stars and
 * text with the stored values, and sends the review only when something changed.
 */
package app.activity.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.core.ThemeColors;
import app.ui.EqualityUtils;

import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

/**
 * Simple rating section with a star bar.
 */
public class SimpleRatingSection extends RatingItemBase {
    private AppCompatRatingBar ratingBar;
    private TextView commentText;
    /**
     * Last rating known from the bound data, taken from bodyNum rather than ratingToApply.
     * submitReview compares the user's stars with it.
     */
    private float rating;

    public SimpleRatingSection(RatingCallback callback, ThemeColors colors) {
        super(R.string.simple_rating, 0, callback, colors);
    }

    @Override
    public boolean isEditable() { return false;  }

    @Override
    public void bind(RatingDetailed ratingObj, RatingActivityDetailed ratingDetail, CharSequence comment,
                     float ratingToApply, String body, float bodyNum) {
        super.bind(ratingObj, ratingDetail, comment, ratingToApply, body, bodyNum);
        rating = bodyNum;
        // The views exist only after bindView has run, so before that only the stored rating is
        // updated.
        if (ratingBar != null) {
            ratingBar.setRating(bodyNum);
            commentText.setText(comment);
        }
    }

    @Override
    public void bindView(View itemView, RatingDetailed ratingObj, RatingActivityDetailed ratingDetail,
                         CharSequence comment, float ratingToApply, String body, float bodyNum) {
        super.bindView(itemView, ratingObj, ratingDetail, comment, ratingToApply, body, bodyNum);
        ratingBar = itemView.findViewById(R.id.rating_user_bar);
        commentText = itemView.findViewById(R.id.rating);
    }

    @Override
    public void bindActivity(UserActivity a) {
        super.bindActivity(a);
        if (a != null) {
            rating = a.getBodyNum();
            ratingBar.setRating(rating);
        }
    }

    @Override
    protected void submitReview() {
        String reviewText = this.ratingText.getText().toString();
        // A review needs at least 10 characters. For example, "Great gym!" has 10 and passes,
        // while "Nice gym" has 8 and shows the error instead.
        if (reviewText.length() < 10) {
            Toast.makeText(this.ratingText.getContext(),
                    R.string.your_review_must_be, Toast.LENGTH_LONG).show();
            return;
        }

        float starsNow = this.ratingBar.getRating();
        if (starsNow == 0) {
            Toast.makeText(this.ratingText.getContext(),
                    R.string.please_rate, Toast.LENGTH_SHORT).show();
            return;
        }

        // The review is sent only when the text differs from the stored reviewText or the stars
        // differ from rating. Resubmitting the same text with the same 4 stars does nothing.
        if (!EqualityUtils.stringsEqual(reviewText, this.reviewText) || rating != starsNow) {
            super.sendReview(reviewText);
        }
    }

    /**
     * Reads the bar directly, so it returns the stars the user has set, not the stored rating.
     */
    public float getRating() {
        return this.ratingBar.getRating();
    }
}
