/*
 * Prompts the user to open the workout overview: yes starts WOActivity and closes, no just closes.
 * When the view is ready, it cancels notification 102 and shows the KEY_TITLE argument as the
 * title, hiding the title view when that argument is empty.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.WorkoutInvitationBinding;
import app.notification.NotificationChannels;
import app.ui.EmptyUtils;

import de.lorletec.ui.base.BindingFragment;
import de.lorletec.ui.gyms.WOActivity;

public class WoPromptDialog extends BindingFragment<WorkoutInvitationBinding> {

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        this.binding = WorkoutInvitationBinding.inflate(inflater, container, false);
        this.binding.yesButton.setOnClickListener(this::onOpenClicked);
        this.binding.noButton.setOnClickListener(this::onDismissClicked);
    }

    private void onOpenClicked(View v) {
        openWorkoutOverview();
    }

    private void onDismissClicked(View v) {
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    private void openWorkoutOverview() {
        WOActivity.start(getActivity());
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The notification is cancelled even when no arguments were passed.
        NotificationChannels.cancel(getContext(), 102);

        Bundle b = getArguments();

        // Without arguments, the title view keeps its layout state. With arguments, an empty or
        // missing title hides it.
        if (b == null) return;

        final String title = b.getString("KEY_TITLE");

        if (EmptyUtils.isEmpty(title)) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setText(title);
        }
    }
}
