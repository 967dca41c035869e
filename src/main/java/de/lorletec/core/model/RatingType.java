/*
 * Lists the rating categories, each tied to a string resource id for its label, which getTitle
 * resolves through a Context.
 */
package de.lorletec.core.model;

import android.content.Context;

import de.mcshape.R;

public enum  RatingType {

    atmosphere(R.string.atmosphere),
    cleanliness(R.string.cleanliness),
    personal_suppport(R.string.personal_suppport),
    accessibility_parking(R.string.accessibility_parking),
    price_value(R.string.price_value),
    general_impression(R.string.general_impression),
    recommendation(R.string.recommendation);

    /**
     * A resource id, not text.
     */
    private final int title;

    RatingType(int title) {
        this.title = title;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }
}
