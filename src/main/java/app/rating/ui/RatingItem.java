/*
 * Holds one rating category for display: its title, numeric value, the formatted text of that
 * value, and, once applied, the source Rating. Both the constructor and applyRating set valueText
 * from value, so the two stay in step.
 */
package app.rating.ui;

import android.content.Context;

import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.core.model.RatingType;

import app.ui.SpanUtils;

public class RatingItem {

    public RatingType type;
    public String title;
    public String valueText;
    public float value;
    public Rating rating;

    public RatingItem(Context context, RatingType type, float value) {
        this.title = type.getTitle(context);
        this.type = type;
        this.value = value;
        this.valueText = SpanUtils.formatRating(value);
    }

    /**
     * Keeps the rating and shows its average.
     */
    public void applyRating(Rating rating){
        this.rating = rating;
        // The shown value is the Rating's average, and it is reformatted into valueText right
        // away.
        this.value = rating.getAverage();
        this.valueText = SpanUtils.formatRating(this.value);
    }

}
