/*
 * Shows routine profiles as a selectable list of category titles, drawing the selected row's title
 * in white and the others in light grey. The selected index starts at the constructor's
 * startIndex. A click sets it to the clicked row, reports the item to the click listener and
 * redraws every row. Whether titles may grow past their width cap is decided once, from the list
 * size at construction.
 */
package de.lorletec.ui.routine.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.List;

import app.ui.EmptyUtils;

public class RoutinesCategoryAdapter extends RecyclerSelector.AdapterBase<RoutineProfile, RoutinesCategoryAdapter.ViewHolder> {
    private boolean shortList;
    /**
     * Matched against each holder's adapter position in bind; it is not range-checked, so a
     * startIndex outside the list leaves every row grey.
     */
    private int selectedPosition;

    public RoutinesCategoryAdapter(List<RoutineProfile> routineProfiles, int startIndex) {
        super(R.layout.activity_routine_category_item);
        this.items = routineProfiles;
        selectedPosition = startIndex;
        // Computed only here, so later changes to items do not update it; a null list counts as
        // not short.
        shortList = routineProfiles != null && routineProfiles.size() <= 2;
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<RoutineProfile> {
        TextView titleView;

        @Keep
        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            if (shortList) {
                // With at most two rows the title may take any width instead of being capped.
                titleView.setMaxWidth(Integer.MAX_VALUE);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getAdapterPosition returns a negative value when the holder has no
                        // current position, which the check below rejects.
                        int position = getAdapterPosition();
                        if (position >= 0 && !EmptyUtils.isEmpty(getItems())) {
                            selectedPosition = position;
                            itemClickListener.onItemClick(getItem(selectedPosition), selectedPosition, view, null);
                            // Rebinding all rows is what turns the previously selected row grey
                            // again, since bind alone decides the colour.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        @Override
        public void bind(RoutineProfile routineProfile) {
            if (routineProfile.getCategory() == null) {
                titleView.setText(R.string.unknown);
            } else {
                titleView.setText(routineProfile.getCategory().title);
            }
            // Compares positions at bind time, so the highlight follows selectedPosition and not
            // the item object.
            if (getAdapterPosition() == selectedPosition) {
                titleView.setTextColor(Color.WHITE);
            } else {
                titleView.setTextColor(Color.LTGRAY);
            }
        }
    }

    /**
     * Copies the status onto the first item whose id matches, then stops; it sends no change
     * notification, so visible rows keep their old look until they are rebound.
     */
    public void updateStatus(RoutineProfile routineProfile) {
        for (RoutineProfile item : items) {
            if (item.id.equals(routineProfile.id)) {
                item.status = routineProfile.status;
                break;
            }
        }
    }
}
