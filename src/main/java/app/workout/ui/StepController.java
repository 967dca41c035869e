/*
 * Drives the signup wizard. The constructor and each press of the next button run advance. advance
 * asks the shown step's canProceed and, if it passes, replaces the step with the next one in the
 * order welcome, personal data, workout details, photo, loading. Every step is added to the back
 * stack, and back stack changes are posted as code 1 events carrying the entry count. Past the
 * loading step, a code 1 event with -1 is posted instead.
 */
package app.workout.ui;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Keep track of which step is shown and advance to next on click
 */
public class StepController {
    private final FragmentActivity activity;
    private final SignupViewModel viewModel;
    private final int containerId;

    public StepController(FragmentActivity activity, SignupViewModel viewModel, int containerId, Button btnNext) {
        this.containerId = containerId;
        this.activity = activity;
        this.viewModel = viewModel;
        btnNext.setOnClickListener(this::onButtonClicked);
        // With an empty container, this first call shows the welcome step.
        advance();
    }

    private void onButtonClicked(View view) {
        advance();
    }

    private void onBackStackChanged() {
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        viewModel.postEvent(new NavEvent(1, count));
    }

    private void advance() {

        FragmentManager fmgr = activity.getSupportFragmentManager();
        fmgr.addOnBackStackChangedListener(this::onBackStackChanged);
        BaseFragment visible = (BaseFragment) fmgr.findFragmentById(containerId);
        if (visible != null && !visible.isVisible()) {
            // the shown step is not visible: clear the back stack and start over
            while (fmgr.getBackStackEntryCount() > 0) {
                // The immediate pop lowers the count on each pass, so the loop ends.
                fmgr.popBackStackImmediate();
            }
            visible = null;
        }
        if (visible == null) {
            commitStep(fmgr, new WelcomeFragment());
            return;
        }
        // A step that fails validation stays shown and displays its own errors.
        if (!visible.canProceed()) {
            return;
        }

        if (visible instanceof WelcomeFragment) {
            commitStep(fmgr, new PersonalDataFragment());
        } else if (visible instanceof PersonalDataFragment) {
            commitStep(fmgr, new WorkoutDetailsFragment());
        } else if (visible instanceof WorkoutDetailsFragment) {
            commitStep(fmgr, new PhotoFragment());
        } else if (visible instanceof PhotoFragment) {
            commitStep(fmgr, new LoadingFragment());
        } else if (visible instanceof LoadingFragment) {
            // A back stack count is never -1, so observers can tell this event apart from those
            // sent by onBackStackChanged.
            viewModel.postEvent(new NavEvent(1, -1));
        }
    }

    /**
     * commit runs asynchronously, so findFragmentById sees the new step only after the transaction
     * has executed.
     */
    private void commitStep(FragmentManager fmgr, Fragment f) {
        fmgr.beginTransaction()
                .addToBackStack(f.getClass().getSimpleName())
                .replace(containerId, f)
                .commit();
    }
}
