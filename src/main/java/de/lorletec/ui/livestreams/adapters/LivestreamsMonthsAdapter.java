/*
 * Shows one row per month from DayModelGroup values, each labelled with the month name and year in
 * the device's default locale, and keeps at most one month flagged. updateMonths rebuilds the rows
 * from a TreeMap, so they follow its ascending Date keys, and an empty or null map clears the
 * list. A tap flags the tapped month, unflags any other flagged month, refreshes only the changed
 * rows and reports the tap to the item click listener. Bind shows the flag as the label's selected
 * state.
 */
package de.lorletec.ui.livestreams.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import de.mcshape.R;

import recycler.RecyclerSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import app.livestreams.schedule.DayModelGroup;

import app.ui.EmptyUtils;
import app.ui.TintUtils;
import app.core.ThemeColors;

public class LivestreamsMonthsAdapter extends RecyclerSelector.AdapterBase<DayModelGroup, LivestreamsMonthsAdapter.LivestreamsMonthsViewHolder> {

    private SimpleDateFormat monthFormat;
    private int selectedColor;
    private ThemeColors theme;

    public LivestreamsMonthsAdapter(Context context, ThemeColors theme) {
        super(R.layout.activity_livestreams_month_item);

        monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        this.theme = theme;

        if (theme.isReady()) {
            // selectedColor is set only when the theme is ready here, otherwise it stays 0 even if
            // the theme becomes ready before holders are created.
            selectedColor = ContextCompat.getColor(context, R.color.secondary_text);
        }
    }

    public void updateMonths(TreeMap<Date, DayModelGroup> monthModelGroup) {
        if (EmptyUtils.isEmpty(monthModelGroup)) {
            clear();
            return;
        }

        // Creates a fresh list sized to the map, so the map's values collection is not held
        // directly, and then rebinds every row.
        items = new ArrayList<>(monthModelGroup.size());
        items.addAll(monthModelGroup.values());
        notifyDataSetChanged();
    }

    public class LivestreamsMonthsViewHolder extends RecyclerSelector.BaseItemHolder<DayModelGroup> {

        TextView monthView;

        @Keep
        public LivestreamsMonthsViewHolder(View itemView) {
            super(itemView);

            monthView = itemView.findViewById(R.id.month);
            if (theme.isReady()) {
                // When the theme is ready, hands secondary_text and the accent color to the tint
                // helper for the month label.
                TintUtils.tintViews(selectedColor, theme.accentColor, monthView);
            }

            itemView.setOnClickListener(v -> onMonthClick(v));
        }

        private void onMonthClick(View v) {
            int adapterPos = getAdapterPosition();
            // Rejects a stale position such as -1 and a position beyond the current list.
            if (adapterPos < 0 || adapterPos > items.size() - 1) {
                return;
            }

            for (int i = 0; i < items.size(); i++) {
                DayModelGroup day = items.get(i);
                if (adapterPos == i) {
                    // Tapping the month that is already flagged stops the loop without clearing
                    // anything, which relies on at most one month being flagged. The tap is still
                    // reported afterwards.
                    if (day.flagged) {
                        break;
                    }
                    day.flagged = true;
                    notifyItemChanged(i);
                } else {
                    if (day.flagged) {
                        day.flagged = false;
                        notifyItemChanged(i);
                    }
                }
            }

            if (itemClickListener != null) {
                itemClickListener.onItemClick(getItem(adapterPos), adapterPos, v, null);
            }
        }

        @Override
        public void bind(DayModelGroup item) {
            // item.month is formatted with a pattern like "MMMM yyyy", which gives a label such as
            // "March 2024" in an English locale.
            monthView.setText(monthFormat.format(item.month));
            monthView.setSelected(item.flagged);
            monthView.setTag(item.flagged);
        }
    }
}
