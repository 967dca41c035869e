/*
 * Collects an email address in an untitled dialog fragment and passes it to an
 * EmailSubmitListener, together with an integer error code the caller supplied. The static show
 * method puts the code in the arguments and sets the listener. onCreate reads the code back from
 * saved state or from those arguments, and onSaveInstanceState writes it again so it outlives
 * re-creation. Confirm hands over the typed text and the code, then closes; cancel only closes.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import app.binding.AskEmailDialogBinding;

import de.lorletec.ui.base.SessionBaseFragment;

public class AskEmailDialog extends SessionBaseFragment<AskEmailDialogBinding> {

    public interface EmailSubmitListener {

        void onEmailSubmitted(String email, int errorCode);
    }

    private EmailSubmitListener listener;
    private int errorCode;

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        // Window.requestFeature has to be called before the window is given any content, so it
        // runs here on the freshly built dialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        this.binding = AskEmailDialogBinding.inflate(inflater, container, false);
        binding.emailCancel.setOnClickListener(this::onCancelClicked);
        binding.emailConfirm.setOnClickListener(this::onOkClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over the arguments because onSaveInstanceState stores the same
        // key there. With neither available there is no error code, and the dialog closes itself.
        Bundle myArgs = savedInstanceState;
        if (myArgs == null) {
            myArgs = getArguments();
        }

        if (myArgs != null) {
            this.errorCode = myArgs.getInt("key_error_code");
        } else {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_error_code", this.errorCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = requireDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onOkClicked(View view) {
        submitEmail();
    }

    private void submitEmail() {
        // Confirm is disabled first so that a second tap cannot submit again before dismiss takes
        // effect. The text is sent exactly as typed, even when it is empty.
        binding.emailConfirm.setEnabled(false);
        if (listener != null) {
            listener.onEmailSubmitted(binding.emailAddress.getText().toString(), errorCode);
        }
        dismiss();
    }

    public void setListener(EmailSubmitListener listener) {
        this.listener = listener;
    }

    public static void show(
            final FragmentManager fragmentManager, 
            final EmailSubmitListener listener,
            final int errorCode
    ) {
        AskEmailDialog myDialog = new AskEmailDialog();
        final Bundle myArgs = new Bundle();
        myArgs.putInt("key_error_code", errorCode);
        // The listener is held only in a field. A re-created instance has none, so submitEmail
        // then just dismisses.
        myDialog.setListener(listener);
        myDialog.setArguments(myArgs);
        myDialog.show(fragmentManager, "tag_ask_email_dialog_fragment");
    }
}
