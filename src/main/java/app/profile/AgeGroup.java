/*
 * Age brackets for profiles, each with a title string resource and a minimum and maximum age; the
 * minimum is the value reported through TitleValue.
 */
package app.profile;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

public enum AgeGroup implements TitleValue  {
    interval1(R.string.age_group1, 18, 25),
    interval2(R.string.age_group2, 25, 35),
    interval3(R.string.age_group3, 35, 45),
    /**
     * The 999 upper bound makes this the open-ended top bracket.
     */
    interval4(R.string.age_group4, 45, 999),


    ;

    private int description, min, max;

    AgeGroup(int description, int min, int max) {
        this.description = description;
        this.min = min;
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(description);
    }

    @Override
    public int getValue() {
        // The lower bound, such as 25 for interval2, is the value that identifies the bracket.
        return min;
    }
}
