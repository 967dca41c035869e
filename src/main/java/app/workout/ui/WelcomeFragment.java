package app.workout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import res.Ids;
import res.Layouts;
import res.Strings;

public class WelcomeFragment extends BaseFragment {

    private TextView titleView;

    @Override
    protected void bindViews(View v, LayoutInflater inflater) {
        // The title is set in bindViews, which runs before applyTints colours it.
        titleView = v.findViewById(Ids.title);
        titleView.setText(Strings.signup_welcome_title);
    }

    @Override
    protected int layoutId() {
        return Layouts.master_wizard_1_welcome;
    }

    @Override
    protected void applyTints() {
        titleView.setTextColor(getPrimaryColor());
    }
}
