/*
 * Shows each RoutineProfile as a row with its category title and a linear progress bar in a fixed
 * layout. Each holder calls registerHolder on itself when it is created.
 */
package de.lorletec.ui.home.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.mcshape.R;

import recycler.RecyclerSelector;

public class RoutineCategoriesAdapter extends RecyclerSelector.AdapterBase<RoutineProfile, RoutineCategoriesAdapter.ViewHolder> {

    public RoutineCategoriesAdapter() {
        super(R.layout.view_item_home_screen_routine_cat);
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<RoutineProfile> {

        TextView title;
        LinearProgressIndicator progress;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            progress = (LinearProgressIndicator) itemView.findViewById(R.id.workout_progress);

            registerHolder(this);
        }

        @Override
        public void bind(RoutineProfile item) {
            // A profile without a category shows the "unknown" string instead of failing on the
            // title lookup.
            if (item.getCategory() == null) {
                title.setText(R.string.unknown);
            } else {
                title.setText(item.getCategory().title);
            }
            // The cast drops the fraction, so a progress of 42.9 shows as 42. Passing false sets
            // the value without animating.
            progress.setProgressCompat((int) item.progress, false);
        }
    }
}
