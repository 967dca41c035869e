/*
 * Shows a list of Measurement entries. Each row has a formatted date, a one-decimal value followed
 * by the unit given at construction, and a clear control. Taps on the date and value, and clicks
 * on clear, go to the ActionListener, which decides what happens. removeItem then lets the caller
 * drop a row by id. Rows marked converted show their description and hide the clear control.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.mcshape.R;

import java.util.Locale;

import app.profile.model.Measurement;

import recycler.RecyclerSelector;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * Displays historical data in a recycler -> {@link TrainingHistoricalDataViewHolder}
 */
public class TrainingHistoricalDataAdapter extends RecyclerSelector.AdapterBase<Measurement, TrainingHistoricalDataAdapter.TrainingHistoricalDataViewHolder> {

    public interface ActionListener {
        void onClearClick(Measurement m, int pos);

        void onValueClick(Measurement m);

        void onDateClick(Measurement m);
    }

    private ActionListener listener;
    private String unit;

    public TrainingHistoricalDataAdapter(ActionListener listener, String unit) {
        super(R.layout.view_item_date_value);
        this.listener = listener;
        this.unit = unit;
    }

    /**
     * Removes only the first item whose id matches and notifies the recycler of that single
     * position. An empty or null list, or no match, leaves everything unchanged.
     */
    public void removeItem(String id) {
        if (EmptyUtils.isEmpty(items)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (EqualityUtils.stringsEqual(items.get(i).id, id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public class TrainingHistoricalDataViewHolder extends RecyclerSelector.BaseItemHolder<Measurement> {
        TextView dateView;
        TextView descrView;
        TextView valueView;
        View clearView;

        @SuppressLint("ClickableViewAccessibility")
        @Keep
        public TrainingHistoricalDataViewHolder(final View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.date);
            descrView = itemView.findViewById(R.id.descr);
            valueView = itemView.findViewById(R.id.value);
            clearView = itemView.findViewById(R.id.clear);

            dateView.setOnTouchListener((v, event) -> onDateTouch(v, event));

            valueView.setOnTouchListener((v, event) -> onValueTouch(v, event));

            clearView.setOnClickListener(v -> onClearClicked(v));
        }

        /**
         * getAdapterPosition can fall outside the list while a row is being laid out or removed,
         * so the position is checked against items before it reaches the listener.
         */
        private void onClearClicked(View v) {
            int pos = getAdapterPosition();
            if (pos >= 0 && pos <= (items.size() - 1)) {
                Measurement measurement = items.get(pos);
                listener.onClearClick(measurement, pos);
            }
        }

        /**
         * Only the finger-up event counts as a tap. Returning false for down and move lets the
         * view go on handling those events.
         */
        private boolean onDateTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            listener.onDateClick(getItem(this));
            return true;
        }

        private boolean onValueTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            listener.onValueClick(getItem(this));
            return true;
        }

        @Override
        public void bind(Measurement m) {
            if (!EmptyUtils.isUnset(m.date)) {
                dateView.setText(DateTimeUtils.formatDate(m.date));
            } else {
                dateView.setText("");
            }
            // Formats with one decimal in German style, so a value of 72.46 with unit "kg" shows
            // as "72,5 kg".
            valueView.setText(String.format(Locale.GERMAN, "%.1f %s", m.value, unit));

            // INVISIBLE keeps the space of the clear control, so converted rows stay aligned with
            // the others, while GONE takes the description out of the layout entirely.
            if (m.converted) {
                descrView.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.INVISIBLE);
                dateView.setClickable(false);
                valueView.setClickable(false);
            } else {
                descrView.setVisibility(View.GONE);
                clearView.setVisibility(View.VISIBLE);
                dateView.setClickable(true);
                valueView.setClickable(true);
            }
        }
    }
}
