/*
 * Builds a history list from a copy of the analyses, with a blank analysis inserted as row 0. For
 * weight, fat-free mass, muscle mass and body-fat percentage, it computes a lower bound and a
 * range over the real entries and keeps them in public fields for other code. Row 0 has its own
 * view type and layout. The remaining rows show the analysis date on alternating backgrounds.
 */
package de.lorletec.ui.profile.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import app.profile.model.BodyAnalysis;
import app.feed2.DateFormatUtils;

import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;

public class HistoryListAdapter extends RecyclerSelector.AdapterBase<BodyAnalysis, HistoryListAdapter.ViewHolder> {

    /**
     * The smallest value of each series over the real entries, not counting the placeholder row.
     */
    public float minWeight;
    public float minFatFreeMass;
    public float minMuscleMass;
    public float minBodyFat;

    /**
     * Span of each series above its lower bound. For weights 70, 72 and 75, the min is 70 and the
     * range is 5.
     */
    public float weightRange;
    public float fatFreeMassRange;
    public float muscleMassRange;
    public float bodyFatRange;

    public HistoryListAdapter(ArrayList<BodyAnalysis> items) {
        super(R.layout.view_bodycheck_history_line);
        this.items = new ArrayList<>(items);
        // Placeholder entry for the first row
        this.items.add(0, new BodyAnalysis());

        // Min starts at Float.MAX_VALUE, so the first entry replaces it. Float.MIN_VALUE is the
        // smallest positive float, not the most negative, so a max stays there when every value is
        // zero or below.
        minWeight = Float.MAX_VALUE;
        minFatFreeMass = Float.MAX_VALUE;
        minMuscleMass = Float.MAX_VALUE;
        minBodyFat = Float.MAX_VALUE;
        float maxWeight = Float.MIN_VALUE;
        float maxFatFreeMass = Float.MIN_VALUE;
        float maxMuscleMass = Float.MIN_VALUE;
        float maxBodyFat = Float.MIN_VALUE;

        // Starts at 1 to skip the blank placeholder inserted at index 0.
        for (int i = 1; i < this.items.size(); i++) {
            BodyAnalysis item = this.items.get(i);
            float weight = item.weight;
            if (weight < minWeight) {
                minWeight = weight;
            }
            if (weight > maxWeight) {
                maxWeight = weight;
            }

            float fatFreeMass = item.free_fat_mass;
            if (fatFreeMass < minFatFreeMass) {
                minFatFreeMass = fatFreeMass;
            }
            if (fatFreeMass > maxFatFreeMass) {
                maxFatFreeMass = fatFreeMass;
            }

            float muscleMass = item.skeletal_muscle_mass;
            if (muscleMass < minMuscleMass) {
                minMuscleMass = muscleMass;
            }
            if (muscleMass > maxMuscleMass) {
                maxMuscleMass = muscleMass;
            }

            float fatPercent = item.percentage_body_fat;
            if (fatPercent < minBodyFat) {
                minBodyFat = fatPercent;
            }
            if (fatPercent > maxBodyFat) {
                maxBodyFat = fatPercent;
            }
        }

        // When every value is equal, the range becomes that value and the min is halved. With all
        // weights at 80, the min is 40 and the range is 80, which puts 80 halfway at (80 - 40) /
        // 80 = 0.5. With no real entries the loop never runs, and the range comes out near
        // -Float.MAX_VALUE.
        if (maxWeight == minWeight) {
            weightRange = maxWeight;
            minWeight = minWeight / 2f;
        } else {
            weightRange = maxWeight - minWeight;
        }

        if (maxFatFreeMass == minFatFreeMass) {
            fatFreeMassRange = maxFatFreeMass;
            minFatFreeMass = minFatFreeMass / 2f;
        } else {
            fatFreeMassRange = maxFatFreeMass - minFatFreeMass;
        }

        if (maxMuscleMass == minMuscleMass) {
            muscleMassRange = maxMuscleMass;
            minMuscleMass = minMuscleMass / 2f;
        } else {
            muscleMassRange = maxMuscleMass - minMuscleMass;
        }

        if (maxBodyFat == minBodyFat) {
            bodyFatRange = maxBodyFat;
            minBodyFat = minBodyFat / 2f;
        } else {
            bodyFatRange = maxBodyFat - minBodyFat;
        }
    }

    @Override
    public int getItemLayout(int position) {
        // Row 0 uses the history_line layout, and every later row uses the history_header layout.
        if (position == 0) {
            return R.layout.view_bodycheck_history_line;
        }

        return R.layout.view_bodycheck_history_header;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // The separate type 1000 keeps row 0's holder from being reused for the date rows of
            // type 0.
            return 1000;
        }

        return 0;
    }

    public static class ViewHolder extends RecyclerSelector.BaseItemHolder<BodyAnalysis> {

        /**
         * One stripe drawable per holder, reused on each bind.
         */
        private final ColorDrawable stripeBackground;

        TextView titleView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            stripeBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.secondary_background));

            titleView = itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(BodyAnalysis item, int position) {
            // Row 0, the placeholder, is left unbound. Odd rows get no background and even rows
            // get the stripe, so rows 1 and 3 are plain and rows 2 and 4 are striped.
            if (position > 0) {
                titleView.setText(DateFormatUtils.formatDate(item.created));

                if (position % 2 != 0) {
                    itemView.setBackground(null);
                } else {
                    itemView.setBackground(stripeBackground);
                }
            }
        }
    }

}
