/*
 * Base for a rating section that holds a review text field and a submit button and passes
 * submitted reviews on to a RatingCallback. bindView finds both views, tints the button when the
 * theme colours are ready and routes its clicks through onSubmitClicked. That method checks
 * ratingListener.isEditable() and then calls the submitReview hook; subclasses call sendReview,
 * which forwards the text and ratingType to the listener. onRatingChanged disables both views and
 * bindActivity enables them again.
 */
package app.activity.ui;

import android.view.View;
import android.widget.TextView;

import app.core.ThemeColors;

import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.lorletec.core.model.useractivity.UserActivity;
import de.mcshape.R;

public abstract class RatingItemBase extends RatingSection implements RatingCallback {

    protected TextView ratingText;
    protected View submitButton;

    protected ThemeColors themeColors;
    protected int ratingType;
    protected RatingCallback ratingListener;
    /**
     * Holds the last text from bind or bindActivity, so subclasses can tell whether the user
     * edited it.
     */
    protected String reviewText;

    public RatingItemBase(int titleRes, int ratingType, RatingCallback ratingListener, ThemeColors themeColors) {
        super(titleRes, -1);
        this.themeColors = themeColors;
        this.ratingType = ratingType;
        this.ratingListener = ratingListener;
    }

    @Override
    public void onRatingChanged(int ratingType, String feedback) {
        // This may run before bindView has found the views; in that case nothing is disabled.
        if (ratingText == null) {
            return;
        }
        ratingText.setEnabled(false);
        submitButton.setEnabled(false);
    }

    @Override
    public void onHeightChanged(int height) {
    }

    @Override
    public void bind(RatingDetailed data, RatingActivityDetailed activity, CharSequence middleText, float ratingToApply, String text, float bodyNum) {
        // The text is stored even before the view exists, but bindView does not put it into the
        // field later.
        reviewText = text;
        if (ratingText != null) {
            ratingText.setText(text);
        }
    }

    @Override
    public void bindView(View v, RatingDetailed data, RatingActivityDetailed activity, CharSequence middleText, float ratingToApply, String text, float bodyNum) {
        ratingText = v.findViewById(R.id.rating_user_text);
        submitButton = v.findViewById(R.id.submit);
        if (themeColors.isReady()) {
            themeColors.applyPrimaryTint(v.getContext(), submitButton);
        }
        submitButton.setOnClickListener(RatingItemBase.this::onSubmitClicked);
    }

    /**
     * Requires bindView to have run first, since both views are used without a null check. A null
     * activity re-enables the views and keeps the current text.
     */
    public void bindActivity(UserActivity activity) {
        ratingText.setEnabled(true);
        submitButton.setEnabled(true);
        if (activity != null) {
            reviewText = activity.getBody();
            ratingText.setText(reviewText);
        }
    }

    private void onSubmitClicked(View v) {
        if (!ratingListener.isEditable()) {
            return;
        }
        submitReview();
    }

    protected void submitReview() {
    }

    /**
     * Checks editability again, so a subclass that calls this directly is still blocked when the
     * listener is not editable.
     */
    protected void sendReview(String title) {
        if (!ratingListener.isEditable()) {
            return;
        }
        ratingListener.onRatingChanged(ratingType, title);
    }

}
