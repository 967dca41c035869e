/*
 * Wraps an AlertDialog around a single EditText with its own OK and cancel buttons, configured
 * through chained setters before show. The OK button and the keyboard's done action run the same
 * check. With mandatory set, empty input shows an error and keeps the dialog open; otherwise the
 * value goes to the listener passed to show and the dialog closes. Once the dialog appears, a
 * FocusRequester posted to the main looper focuses the field and opens the keyboard.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.insets.KeyboardInsets;
import app.ui.EmptyUtils;
import app.ui.SimpleTextWatcher;

import de.mcshape.R;

public class EditTextDialog {

    public interface DialogInputListener {

        void onValueEntered(String inputValue);
    }

    private EditText inputField;
    private Button okButton;
    private Button cancelButton;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private int okTextRes;

    private boolean mandatory;
    private DialogInputListener listener;

    public EditTextDialog(final Context context) {
        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
        inputField = root.findViewById(R.id.edit_text);
        okButton = root.findViewById(R.id.ok);
        cancelButton = root.findViewById(R.id.cancel);

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When mandatory input is empty, returning false leaves the action unhandled and
                // keeps the dialog open with its error shown.
                if (KeyboardInsets.isImeDoneAction(actionId, event)) {
                    String value = inputField.getText().toString();
                    if (mandatory && EmptyUtils.isEmpty(value)) {
                        inputField.setError(inputField.getContext().getString(R.string.this_field_is_mandatory));
                        return false;
                    }
                    // listener is assigned in show before the dialog opens, so it is set by the
                    // time this runs.
                    listener.onValueEntered(value);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        builder = new AlertDialog.Builder(context, R.style.DefaultAlertDialogTheme);
        builder.setView(root);
    }

    /**
     * A package-level accessor used by FocusRequester, which has no other way to reach the private
     * field.
     */
    static EditText getInputField(EditTextDialog editTextDialog) {
        return editTextDialog.inputField;
    }

    public EditTextDialog setTitle(final int titleRes) {
        // A resource id of 0 leaves the builder or field untouched, so callers can pass 0 to mean
        // none.
        if (!EmptyUtils.isZero(titleRes)) {
            builder.setTitle(titleRes);
        }
        return this;
    }

    public EditTextDialog setHint(final int hintRes) {
        if (!EmptyUtils.isZero(hintRes)) {
            inputField.setHint(hintRes);
        }
        return this;
    }

    public EditTextDialog setInputType(final int type) {
        inputField.setInputType(type);
        return this;
    }

    public EditTextDialog setOkText(final int text) {
        // This only stores the value. show applies it to the OK button, and 0 keeps the layout's
        // own text.
        okTextRes = text;
        return this;
    }

    public EditTextDialog setMandatory(final boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public EditTextDialog setDefaultValue(float value) {
        // The value is written with String.valueOf, so 5f shows as "5.0", and it comes back as a
        // String.
        inputField.setText(String.valueOf(value));
        return this;
    }

    public void show(final DialogInputListener listener) {
        this.listener = listener;

        // Multi-line input gets a taller field
        if ((inputField.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
            // Reached whenever MULTI_LINE is set, whatever other flags are combined with it.
            inputField.setMinLines(3);
        }

        if (okTextRes != 0) {
            okButton.setText(okTextRes);
        }

        cancelButton.setOnClickListener(this::onCancelClicked);
        okButton.setOnClickListener(this::onOkClicked);
        // The dialog is built once from the builder and reused on later show() calls.
        if (dialog == null) {
            dialog = builder.create();
            dialog.setOnShowListener(this::onDialogShown);
        }
        if (this.mandatory) {
            // The watcher clears the mandatory error as soon as any text is typed, so the error
            // never needs resetting by hand.
            inputField.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) inputField.setError(null);
                }
            });
        }
        dialog.show();
    }

    private void onCancelClicked(View view) {
        dialog.dismiss();
    }

    private void onOkClicked(View view) {
        String value = inputField.getText().toString();
        if (this.mandatory && EmptyUtils.isEmpty(value)) {
            inputField.setError(inputField.getContext().getString(R.string.this_field_is_mandatory));
            return;
        }
        this.listener.onValueEntered(value);
        dialog.dismiss();
    }

    private  void onDialogShown(DialogInterface dialogInterface) {
        // Runs FocusRequester 100 ms after the dialog is shown, on the main thread, where views
        // may be touched.
        new Handler(Looper.getMainLooper()).postDelayed(new FocusRequester(this), 100);
    }

}
