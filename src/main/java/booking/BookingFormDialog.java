/*
 * Shows a full-width dialog that collects first name, last name, email and phone for a booking,
 * and reports the result through a BookingFormViewModel shared with the hosting activity. The
 * theme, title and starting field values come from the view model's current form data, so that
 * data must be set before the dialog is created. Submit posts the edited data with step 2, cancel
 * posts empty data with step 3, and both then dismiss the dialog.
 */
package booking;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import de.mcshape.R;

public class BookingFormDialog extends DialogFragment {

    private TextView titleView;
    private TextView firstNameView;
    private TextView lastNameView;
    private TextView phoneView;
    private TextView emailView;
    private Button submitButton;

    private BookingFormViewModel viewModel;

    /**
     * Creates a new dialog and shows it with the class's simple name as the fragment tag, so the
     * form data has to be prepared first.
     */
    public static void show(FragmentManager fm) {
        BookingFormDialog dialog = new BookingFormDialog();
        dialog.show(fm, BookingFormDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so this dialog and its host share one instance
        // and the host can observe the steps posted here.
        viewModel = new ViewModelProvider(requireActivity()).get(BookingFormViewModel.class);
        // If the form data is still null this line throws, because the theme is read from it.
        setStyle(STYLE_NO_TITLE, viewModel.getFormData().theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_booking_form, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window to full width and lets the height wrap the content, and the
                // null checks cover a dialog or window that is missing.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        titleView.setText(viewModel.getFormData().title);

        firstNameView = view.findViewById(R.id.first_name);
        // The asterisk added to the layout hint marks the two name fields that submit requires.
        firstNameView.setHint(firstNameView.getHint() + " *");
        lastNameView = view.findViewById(R.id.last_name);
        lastNameView.setHint(lastNameView.getHint() + " *");
        emailView = view.findViewById(R.id.email);
        phoneView = view.findViewById(R.id.phone);

        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this::onSubmitClick);
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        populateFields();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    void cancel() {
        // Posts step 3 with a new, empty data object, so no booking or contact fields reach the
        // observer.
        viewModel.postStep(3);
        dismiss();
    }

    void submit() {
        // Only the two names are checked. Email and phone may be empty, and text made only of
        // spaces counts as filled, because nothing is trimmed.
        if (firstNameView.getText().toString().isEmpty() || lastNameView.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.fill_required_fields, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reuses the object held in the LiveData, so the booking id, course id and title set
        // earlier go back with step 2.
        BookingFormData data = viewModel.getFormData();
        data.first_name = firstNameView.getText().toString();
        data.last_name = lastNameView.getText().toString();
        data.email = emailView.getText().toString();
        data.phone = phoneView.getText().toString();

        viewModel.postFormData(2, data);
        dismiss();
    }

    private void populateFields() {
        // A null field shows as empty text, because TextView treats null as an empty string.
        firstNameView.setText(viewModel.getFormData().first_name);
        lastNameView.setText(viewModel.getFormData().last_name);
        emailView.setText(viewModel.getFormData().email);
        phoneView.setText(viewModel.getFormData().phone);
    }
}
