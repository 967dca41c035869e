/*
 * Shows one editable row per RatingType, each a RatingItem that starts at value 0. Values come in
 * either from a RatingDetailed, through each category Rating's average, or from a
 * RatingActivityDetailed, through its plain getters. They can also be changed by the user dragging
 * a row's rating bar. toActivityDetailed reads the items list back out, rounding each value into
 * the matching integer field.
 */
package app.rating.ui;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.core.model.RatingType;
import de.lorletec.core.model.useractivity.RatingActivityDetailed;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;

import app.ui.SpanUtils;

public class RatingListAdapter extends RecyclerSelector.AdapterBase<RatingItem, RatingListAdapter.RatingViewHolder> {

    public RatingListAdapter(Context context, RatingDetailed detailed, int layoutId) {
        super(layoutId);
        // Row order follows RatingType.values(). Every type starts at 0 until a detailed rating is
        // applied.
        items = new ArrayList<>(RatingType.values().length);
        for (RatingType type : RatingType.values()) {
            items.add(new RatingItem(context, type, 0));
        }
        // This passes false because the new adapter has no bound rows yet. A null detailed rating
        // leaves every row at 0.
        applyRatingDetailed(detailed,  false);
    }

    public RatingActivityDetailed toActivityDetailed(){
        RatingActivityDetailed ratingActivityDetailed = new RatingActivityDetailed();
        // fill values
        for (RatingItem item : items) {
            // Math.round turns half-star values into whole numbers, for example 3.5 becomes 4 and
            // 2.4 becomes 2. A type without a case below sets no field, so that field keeps its
            // default.
            int val = Math.round(item.value);
            switch (item.type){
                case atmosphere:
                    ratingActivityDetailed.atmosphere = val; break;
                case personal_suppport:
                    ratingActivityDetailed.personal = val; break;
                case accessibility_parking:
                    ratingActivityDetailed.accessibility = val; break;
                case cleanliness:
                    ratingActivityDetailed.cleanliness = val; break;
                case price_value:
                    ratingActivityDetailed.price = val; break;
                case general_impression:
                    ratingActivityDetailed.impression = val; break;
                case recommendation:
                    ratingActivityDetailed.recommendation = val; break;
            }
        }

        return ratingActivityDetailed;
    }

    @Override
    public void bindItem(RatingViewHolder holder, int pos, RatingItem item) {
        holder.titleView.setText(item.title);
        holder.valueView.setText(item.valueText);
        // setRating here fires the bar's listener with fromUser false, which the holder ignores,
        // so binding does not write back into the item.
        holder.rateBar.setRating(item.value);
    }

    @Override
    public RatingViewHolder createViewHolder(View listItemView, int viewType) {
        return new RatingViewHolder(listItemView);
    }

    /**
     * A row is updated when its stored Rating is non-null and not equal to the new one (as
     * Rating.equals judges), or when it is null and the new one is non-null. Because && binds
     * tighter than ||, each condition reads as two pairs. If both are null, the row is left alone.
     */
    public void applyRatingDetailed(RatingDetailed ratingDetailed, boolean notifyDataSetChanged)
    {
        // A null detailed rating is ignored, and every row keeps its current value.
        if(ratingDetailed == null )
            return;
        // apply changes
        // only items whose rating differs from the given one are updated
        boolean changed = false;
        for (RatingItem item : items) {
            switch (item.type){
                case atmosphere:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.atmosphere) ||
                            item.rating == null && ratingDetailed.atmosphere != null) {

                        item.applyRating(ratingDetailed.atmosphere);
                        changed = true;
                    }
                    break;
                case personal_suppport:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.personal) ||
                            item.rating == null && ratingDetailed.personal != null) {

                        item.applyRating(ratingDetailed.personal);
                        changed = true;
                    }
                    break;
                case accessibility_parking:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.accessibility) ||
                            item.rating == null && ratingDetailed.accessibility != null) {

                        item.applyRating(ratingDetailed.accessibility);
                        changed = true;
                    }
                    break;
                case cleanliness:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.cleanliness) ||
                            item.rating == null && ratingDetailed.cleanliness != null) {

                        item.applyRating(ratingDetailed.cleanliness);
                        changed = true;
                    }
                    break;
                case price_value:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.price) ||
                            item.rating == null && ratingDetailed.price != null) {

                        item.applyRating(ratingDetailed.price);
                        changed = true;
                    }
                    break;
                case general_impression:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.impression) ||
                            item.rating == null && ratingDetailed.impression != null) {

                        item.applyRating(ratingDetailed.impression);
                        changed = true;
                    }
                    break;
                case recommendation:
                    if(item.rating != null && !item.rating.equals(ratingDetailed.recommendation) ||
                            item.rating == null && ratingDetailed.recommendation != null) {

                        item.applyRating(ratingDetailed.recommendation);
                        changed = true;
                    }
                    break;
            }
        }

        // The adapter is refreshed only when at least one row was updated and the caller asked for
        // a refresh.
        if(changed && notifyDataSetChanged)
            notifyDataSetChanged();
    }

    /**
     * apply values and update text views
     * @param notifyDataSetChanged if true then {@link RatingListAdapter#notifyDataSetChanged()} will be called
     */
    public void applyActivityDetailed(RatingActivityDetailed ratingActivityDetailed, boolean notifyDataSetChanged)
    {
        // Unlike applyRatingDetailed, every row's value is overwritten without an equality check,
        // and item.rating is left as it was.
        if(ratingActivityDetailed == null )
            return;
        // apply changes
        for (RatingItem item : items) {
            switch (item.type){
                case atmosphere:
                    item.value = ratingActivityDetailed.getAtmosphere(); break;
                case personal_suppport:
                    item.value = ratingActivityDetailed.getPersonal(); break;
                case accessibility_parking:
                    item.value = ratingActivityDetailed.getAccessibility(); break;
                case cleanliness:
                    item.value = ratingActivityDetailed.getCleanliness(); break;
                case price_value:
                    item.value = ratingActivityDetailed.getPrice(); break;
                case general_impression:
                    item.value = ratingActivityDetailed.getImpression(); break;
                case recommendation:
                    item.value = ratingActivityDetailed.getRecommendation(); break;
            }
            // The text is recomputed for every row, so it matches the new value.
            item.valueText = SpanUtils.formatRating(item.value);
        }

        // This refreshes whenever asked, even if no value actually changed.
        if(notifyDataSetChanged)
            notifyDataSetChanged();
    }

    public class RatingViewHolder extends RecyclerSelector.BaseViewHolder {

        private final TextView titleView;
        private final RatingBar rateBar;
        private final TextView valueView;

        public RatingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            rateBar = itemView.findViewById(R.id.rate);
            valueView = itemView.findViewById(R.id.value);

            rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Calls from setRating in bindItem are ignored, so only user drags update the
                    // model.
                    if(!fromUser)
                        return;
                    // The position is read at event time, so the edit lands on the item this
                    // holder currently shows.
                    int position = getAdapterPosition();
                    RatingItem ratingItem = items.get(position);
                    // The value is stored unrounded, for example 3.5 here, and only
                    // toActivityDetailed rounds it. The text is updated at the same time.
                    ratingItem.value = rating;
                    ratingItem.valueText = SpanUtils.formatRating(rating);
                    // Rebinding the row shows the new valueText next to the bar.
                    notifyItemChanged(position);
                }
            });

        }
    }


}
