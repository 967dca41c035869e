/*
 * Supplies the rows of the day dialog's event list: it resolves the icon and row color resources
 * once in the constructor, then binds each event's icon, title and subtitle and colors each row by
 * whether its position is odd or even.
 */
package de.gartenex.common;

import de.mcshape.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import recycler.ItemHolder;
import recycler.RecyclerSelector;

import java.util.List;


import calendar.CalendarEvent;

public class SelectActivityAdapter extends RecyclerSelector.AdapterBase<CalendarEvent, SelectActivityAdapter.ViewHolder> {

    /**
     * One drawable instance is set as the icon background of every row.
     */
    private ColorDrawable iconBackground;
    private int oddRowColor;
    private int evenRowColor;

    public SelectActivityAdapter(List<CalendarEvent> activities, @ColorRes int iconBackgroundColorResource, @ColorRes int oddRowColorResource, @ColorRes int evenRowColorResource, Context context) {
        super(R.layout.activity_row);
        // The given list is stored as the adapter's items, and the dialog removes rows through
        // this adapter.
        this.items = activities;
        iconBackground = new ColorDrawable(ContextCompat.getColor(context, iconBackgroundColorResource));
        oddRowColor = ContextCompat.getColor(context, oddRowColorResource);
        evenRowColor = ContextCompat.getColor(context, evenRowColorResource);
    }

    /**
     * An inner class, so that each holder can reach the adapter's resolved colors and drawable.
     */
    public class ViewHolder extends RecyclerSelector.BaseItemHolder<CalendarEvent> implements ItemHolder {

        private ViewGroup container;
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;

        @Keep
        public ViewHolder(View rowView) {
            super(rowView);
            container = rowView.findViewById(R.id.container);
            iconView = rowView.findViewById(R.id.icon);
            titleView = rowView.findViewById(R.id.title);
            subtitleView = rowView.findViewById(R.id.subtitle);
            iconView.setBackground(iconBackground);
            // Clicks go through the container, which is also the view that getClickTarget returns.
            container.setOnClickListener(createClickListener(this));
        }

        @Override
        public View getClickTarget() { return container; }

        public View getItemView() { return itemView; }

        @Override
        public void bind(CalendarEvent activity, int position) {
            // Positions 1, 3 and 5 get oddRowColor, and 0, 2 and 4 get evenRowColor; setting the
            // color on every bind stops a recycled row from keeping its old color.
            if(position % 2 != 0) {
                container.setBackgroundColor(oddRowColor);
            } else {
                container.setBackgroundColor(evenRowColor);
            }
            iconView.setImageResource(activity.iconRes);
            titleView.setText(activity.title);
            subtitleView.setText(activity.subtitle);
        }
    }

}
