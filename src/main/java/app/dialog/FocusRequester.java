/*
 * Posted by EditTextDialog once its dialog shows. It reaches the private field through
 * EditTextDialog.getInputField.
 */
package app.dialog;

import app.ui.ViewUtils;

// Focuses the input field and brings up the keyboard
class FocusRequester implements Runnable {
    final EditTextDialog owner;

    FocusRequester(EditTextDialog editTextDialog) {
        this.owner = editTextDialog;
    }

    @Override
    public void run() {
        EditTextDialog.getInputField(this.owner).requestFocus();
        ViewUtils.showKeyboard(EditTextDialog.getInputField(this.owner).getContext(), EditTextDialog.getInputField(this.owner));
    }
}
