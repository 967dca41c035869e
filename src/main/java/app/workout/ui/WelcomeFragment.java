/*
 * First signup step, with no input. It shows a welcome title in the primary color and inherits
 * canProceed, so the next press always moves on.
 */
package app.workout.ui;

import de.mcshape.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


public class WelcomeFragment extends BaseFragment {

    private TextView titleView;

    @Override
    protected void bindViews(View v, LayoutInflater inflater) {
        titleView = v.findViewById(R.id.title);
        titleView.setText(R.string.signup_welcome_title);
    }

    @Override
    protected int layoutId() {
        return R.layout.master_wizard_1_welcome;
    }

    @Override
    protected void applyTints() {
        titleView.setTextColor(getPrimaryColor());
    }
}
