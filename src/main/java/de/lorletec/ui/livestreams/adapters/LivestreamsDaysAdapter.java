/*
 * Shows DayModel items as day-of-month and day-of-week tiles and keeps at most one of them
 * selected. A tap marks the tapped day selected, clears whichever other day was selected,
 * refreshes only the rows whose flag changed, and then reports the day to the base adapter's item
 * click listener. Bind mirrors the selected flag onto the root view's selected state. The theme's
 * accent color is applied as the tile background when the theme is ready at the time each holder
 * is created.
 */
package de.lorletec.ui.livestreams.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.core.ThemeColors;
import app.ui.TintUtils;

import de.lorletec.ui.livestreams.model.DayModel;
import de.mcshape.R;

import recycler.RecyclerSelector;

public class LivestreamsDaysAdapter extends RecyclerSelector.AdapterBase<DayModel, LivestreamsDaysAdapter.LivestreamsDaysViewHolder> {

    /**
     * This field holds theme colors despite its name, and it is read only when holders are
     * created, so holders made before it is ready keep the layout's default background.
     */
    private ThemeColors listener;

    public LivestreamsDaysAdapter(ThemeColors listener) {
        super(R.layout.activity_livestreams_day_item);
        this.listener = listener;
    }

    public class LivestreamsDaysViewHolder extends RecyclerSelector.BaseItemHolder<DayModel> {

        TextView dayOfMonthView;
        TextView dayOfWeekView;
        ViewGroup rootView;

        @Keep
        public LivestreamsDaysViewHolder(View itemView) {
            super(itemView);

            dayOfMonthView = itemView.findViewById(R.id.day_of_month);
            dayOfWeekView = itemView.findViewById(R.id.day_of_week);
            rootView = itemView.findViewById(R.id.root);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPos = getAdapterPosition();
                    // Rejects a tap on a row that no longer has a valid position, such as -1 while
                    // the row is being removed, and a position beyond the current list.
                    if (adapterPos < 0 || adapterPos > items.size() - 1) {
                        return;
                    }

                    for (int i = 0; i < items.size(); i++) {
                        DayModel day = items.get(i);
                        if (adapterPos == i) {
                            // Tapping the already selected day stops the loop without clearing
                            // anything, because single selection means no other day can be
                            // flagged. For example, with A selected among A, B and C, tapping A
                            // changes nothing, while tapping C clears A and selects C.
                            if (day.selected) {
                                break;
                            }
                            day.selected = true;
                            notifyItemChanged(i);
                        } else {
                            if (day.selected) {
                                day.selected = false;
                                notifyItemChanged(i);
                            }
                        }
                    }

                    // The click is still reported when the day was already selected, so the
                    // receiver sees every tap.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getItem(adapterPos), adapterPos, view, null);
                    }
                }
            });

            if (listener.isReady()) {
                TintUtils.setViewBackground(rootView, listener.accentColor);
            }
        }

        @Override
        public void bind(DayModel item) {
            dayOfMonthView.setText(item.dayOfMonth);
            dayOfWeekView.setText(item.dayOfWeek);
            // The selected state drives the background's state list, and the accent tint applied
            // in the constructor depends on it.
            rootView.setSelected(item.selected);
        }
    }
}
