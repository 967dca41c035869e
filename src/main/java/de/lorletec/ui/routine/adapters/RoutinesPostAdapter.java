/*
 * Lists a profile's past routine schedules, each row showing the routine title, a day label with
 * the day number and formatted date, and a done or pending icon before a chevron. The constructor
 * prepares the icons and label, then fills the list through reloadSchedules, which keeps only
 * schedules dated before now whose routine is in the given list, attaches that routine and sorts
 * oldest first. The schedule objects are the profile's own and are changed in place, both when
 * linked to a routine and when markDone flips their done flag. markDone changes one row and
 * redraws only that row.
 */
package de.lorletec.ui.routine.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import app.ui.TintUtils;
import app.ui.EmptyUtils;

public class RoutinesPostAdapter extends RecyclerSelector.AdapterBase<RoutineSchedule, RoutinesPostAdapter.ViewHolder> {

    /**
     * Renders day of month, abbreviated month, four-digit year and 24-hour time in the device
     * locale.
     */
    private final SimpleDateFormat dateFormat;
    private Drawable chevronIcon;
    private Drawable doneIcon;
    private Drawable pendingIcon;
    private String dayLabel;

    public RoutinesPostAdapter(Context c, RoutineProfile profile, List<Routine> routines) {
        super(R.layout.view_item_home_screen_routine_post);

        // The chevron and pending icons get a grey tint, while the done icon keeps its own
        // colours.
        chevronIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_chevron_right, R.color.grey_400, c);
        doneIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(c, R.drawable.ic_twotone_circle);
        pendingIcon = TintUtils.tintDrawableFromRes(R.drawable.ic_circle_outline, R.color.grey_400, c);
        dayLabel = c.getString(R.string.day);

        reloadSchedules(profile, routines, false);
        // Only bind reads this format, so creating it after the first reload does no harm.
        dateFormat = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault());
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<RoutineSchedule> {

        TextView titleView;
        TextView dayView;

        @Keep
        public ViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title);
            dayView = v.findViewById(R.id.day);
            registerHolder(this);
        }

        @Override
        public void bind(RoutineSchedule routineSchedule) {
            titleView.setText(routineSchedule.routineModel.title);
            // With a day of 3 this gives the day label, a space, 3, then the formatted date in
            // parentheses.
            dayView.setText(String.format("%s %d (%s)", dayLabel, routineSchedule.day, dateFormat.format(routineSchedule.date)));
            if (routineSchedule.is_done) {
                // Relative bounds put the status icon at the start and the chevron at the end,
                // which also holds in right-to-left layouts.
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(doneIcon, null, chevronIcon, null);
            } else {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(pendingIcon, null, chevronIcon, null);
            }
        }
    }

    // Collects the profile's past schedules whose routine is in the given list,
    // links each of them to its routine and sorts them by date
    public void reloadSchedules(RoutineProfile profile, List<Routine> routines, boolean refresh) {
        // The list is always replaced. With null or empty routines it stays empty, and refresh
        // still notifies.
        items = new ArrayList<>();
        if (!EmptyUtils.isEmpty(routines)) {
            RoutineSchedule schedule;
            // Taken once so every schedule is compared against the same instant.
            Date dateNow = DateTime.now().toDate();
            // Only reached with non-empty routines, and then the profile and its schedule list
            // must be non-null.
            for (RoutineSchedule rs : profile.schedule) {
                // We care only about schedules that have occurred
                // Which means - schedule.date is some date before now
                // If so, find a routine associated with this schedule.
                if (!EmptyUtils.isEmpty(rs.routine) && !EmptyUtils.isUnset(rs.date)) {
                    if (rs.date.before(dateNow)) {
                        // This is the same object as in the profile, so setting routineModel below
                        // also changes the profile's schedule.
                        schedule = rs;
                        for (Routine r : routines) {
                            // The first routine with a matching id wins; schedules whose routine
                            // is missing from the list are left out.
                            if (r.id != null && r.id.equals(schedule.routine)) {
                                schedule.routineModel = r;
                                items.add(schedule);
                                break;
                            }
                        }
                    }
                }
            }
            Collections.sort(items, (r1, r2) -> compareByDate(r1, r2));
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    // Sort in ascending order of date
    private static int compareByDate(RoutineSchedule o1, RoutineSchedule o2) {
        // Date.compareTo is negative when o1 is earlier, giving oldest first.
        return o1.date.compareTo(o2.date);
    }

    // Updates the done state of the schedule for the given routine id
    public void markDone(String id, boolean done) {
        RoutineSchedule schedule;
        // Only the first schedule for that routine is touched, even if several share it. Example:
        // with items [A not done, B], markDone(A's routine, true) sets A done and notifies
        // position 0; calling it again finds no change and notifies nothing.
        for (int i = 0; i < items.size(); i++) {
            schedule = items.get(i);
            if (schedule.routine.equals(id)) {
                if (schedule.is_done != done) {
                    schedule.is_done = done;
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }
}
