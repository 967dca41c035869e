package schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.mcshape.R;
import recycler.RecyclerSelector;

/**
 * A gym's opening hours, one row per day: the day's name and its slots ("08:00 - 12:00,
 * 14:00 - 20:00").
 */
public class ScheduleAdapter extends RecyclerSelector.AdapterBase<TimeSlot, ScheduleAdapter.ScheduleViewHolder> {

    public ScheduleAdapter(Context context, List<TimeSlot> days) {
        super(R.layout.activity_gym_details_schedule_list_item);
        // Hours.getSchedule keeps each day at its number: index 0 and the days without hours are null
        List<TimeSlot> open = new ArrayList<>(days);
        open.removeAll(Collections.singleton(null));
        setItems(open);
    }

    public class ScheduleViewHolder extends RecyclerSelector.BaseItemHolder<TimeSlot> {

        private final TextView dayText;
        private final TextView hoursText;

        @Keep
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.day);
            hoursText = itemView.findViewById(R.id.hours_value);
        }

        @Override
        public void bind(TimeSlot day) {
            dayText.setText(day.day);
            hoursText.setText(day.toString());
        }
    }
}
