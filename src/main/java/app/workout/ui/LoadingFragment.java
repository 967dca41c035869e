package app.workout.ui;

import de.mcshape.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;


import app.ui.TintUtils;

/**
 * Shows a loading indicator that is toggled by navigation events
 */
public class LoadingFragment extends BaseFragment {

    private TextView titleView;
    private ProgressBar progressBar;


    /**
     * The title is set here, before applyTints colours it.
     */
    @Override
    protected void bindViews(View v, LayoutInflater inflater) {
        titleView = v.findViewById(R.id.title);
        titleView.setText(R.string.loading_title_acquire_trial);

        progressBar = v.findViewById(R.id.loading_view);

        // The observer is bound to this fragment's view lifecycle. Because LiveData delivers its latest
        // value to an observer that becomes active, a 6 or 7 posted earlier applies at once. Other
        // codes leave the bar as it is.
        viewModel.events.observe(getViewLifecycleOwner(), new Observer<NavEvent>() {
            @Override
            public void onChanged(NavEvent e) {
                // 6 shows the indicator, 7 hides it
                if (e.code == 6) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (e.code == 7) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.master_wizard_4_loading;
    }

    @Override
    protected void applyTints() {
        titleView.setTextColor(getPrimaryColor());
        // Only the indeterminate drawable is tinted.
        TintUtils.tintDrawable(progressBar.getIndeterminateDrawable(), getPrimaryColor());
    }
}
