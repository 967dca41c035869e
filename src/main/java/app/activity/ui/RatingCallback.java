package app.activity.ui;

/**
 * Lets rating sections report rating changes and their measured height, and ask whether editing is
 * allowed.
 */
public interface RatingCallback {
    void onRatingChanged(int rating, String reviewText);
    void onHeightChanged(int height);
    boolean isEditable();
}
