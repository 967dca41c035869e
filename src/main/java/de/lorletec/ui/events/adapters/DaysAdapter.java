/*
 * Builds the day strip for one month: a leading "all" entry followed by one entry per day, with a
 * single selected entry. setDays rebuilds the model list from a date. bindItem copies each model's
 * label, number and selected flag into the row views. Each view holder's click handler clears the
 * old selection, selects the clicked row and forwards it to itemClickListener. All holders share
 * one ColorStateList, built by the first holder created once the theme colors are ready.
 */
package de.lorletec.ui.events.adapters;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.ui.events.model.EventsOneDayModel;
import de.mcshape.R;

import app.core.ThemeColors;
import app.feed2.DateFormatUtils;
import app.ui.EmptyUtils;
import app.ui.TintUtils;
import recycler.RecyclerSelector;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class DaysAdapter extends RecyclerSelector.AdapterBase<EventsOneDayModel, DaysAdapter.DaysViewHolder> {

    private final String[] dayNames;
    private String allLabel;

    private boolean showWeekNames;
    private ColorStateList textColors;
    private ThemeColors colorConfig;

    public DaysAdapter(Resources resources, ThemeColors colorConfig, boolean showWeekNames) {
        super(R.layout.fragment_events_page_day_title);

        this.dayNames = DateFormatUtils.getShortWeekdays(resources);
        this.allLabel = resources.getString(R.string.all2);
        this.showWeekNames = showWeekNames;
        this.colorConfig = colorConfig;
    }

    @Override
    public void bindItem(DaysViewHolder holder, int position, EventsOneDayModel item) {
        // A null day marks the label entry made by the one-argument EventsOneDayModel constructor.
        // Its label goes into the number view and the name view is hidden.
        if (item.day == null) {
            holder.dayNumView.setText(item.dayWeek);
            holder.dayNameView.setVisibility(View.GONE);
        } else {
            if (showWeekNames) {
                holder.dayNameView.setText(item.dayWeek);
                holder.dayNameView.setVisibility(View.VISIBLE);
            } else {
                holder.dayNameView.setVisibility(View.GONE);
            }
            holder.dayNumView.setText(item.dayNum);
        }

        // The selected flag is pushed to all three views so that state-dependent colors and
        // backgrounds follow the selection.
        holder.rootView.setSelected(item.selected);
        holder.dayNameView.setSelected(item.selected);
        holder.dayNumView.setSelected(item.selected);
    }

    /**
     * showWeekNames is stored even when day is null, but nothing is refreshed in that case; the
     * new value only shows on the next bind.
     */
    public void setDays(LocalDate day, boolean showWeekNames) {
        this.showWeekNames = showWeekNames;

        if (day == null) {
            return;
        }
        LocalDate now = LocalDate.now();
        if (!showWeekNames) {
            // 2020 is a leap year, so February gets all 29 days
            day = now.withYear(2020).withMonthOfYear(day.getMonthOfYear());
        }
        // A new list replaces the old one, so any previous selection is dropped and the "all"
        // entry at position 0 is selected again.
        items = new ArrayList<>();
        items.add(new EventsOneDayModel(allLabel));
        // The row count comes from the month's length. For example, an April date gives rows 1 to
        // 30, so the list holds 31 items including "all".
        for (int i = 1; i <= day.dayOfMonth().getMaximumValue(); i++) {
            LocalDate selectedDay = day.withDayOfMonth(i);
            EventsOneDayModel item = new EventsOneDayModel(selectedDay, dayNames);
            items.add(item);
        }
        notifyDataSetChanged();
    }


    public class DaysViewHolder extends RecyclerSelector.BaseViewHolder {

        TextView dayNameView;
        TextView dayNumView;
        LinearLayout rootView;

        @Keep
        public DaysViewHolder(View itemView) {
            super(itemView);

            dayNameView = (TextView) itemView.findViewById(R.id.day_name);
            dayNumView = (TextView) itemView.findViewById(R.id.day_num);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);

            // If the theme colors are not ready, the text colors from the layout are kept. The
            // state list is built from the accent and secondary text colors only once and then
            // reused by later holders.
            if (colorConfig.isReady()) {
                if (textColors == null) {
                    textColors = TintUtils.createStateColorList(colorConfig.accentColor, colorConfig.secondaryTextColor);
                }
                dayNameView.setTextColor(textColors);
                dayNumView.setTextColor(textColors);
            }
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // getAdapterPosition is negative when the holder is no longer bound to a position, so
            // such clicks are ignored.
            int i = getAdapterPosition();
            if (i < 0 || EmptyUtils.isEmpty(items)) {
                return;
            }
            EventsOneDayModel item = items.get(i);
            // Clicking the row that is already selected changes nothing and fires no callback.
            if (item.selected) {
                return;
            }

            // Only rows that were actually selected are cleared and redrawn, rather than the whole
            // list.
            for (int j = 0; j < items.size(); j++) {
                if (j == i) {
                    continue;
                }
                final EventsOneDayModel other = items.get(j);
                if (other.selected) {
                    other.selected = false;
                    notifyItemChanged(j);
                }
            }
            // mark as selected
            item.selected = true;
            notifyItemChanged(i);
            // trigger callback
            if (itemClickListener != null) {
                // The listener gets the clicked model, its position and the view, with null for
                // the last argument.
                itemClickListener.onItemClick(items.get(i), i, v, null);
            }
        }
    }
}
