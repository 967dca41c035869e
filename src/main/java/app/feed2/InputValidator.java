package app.feed2;

import android.app.Activity;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

/**
 * Checks of what users type in at registration, login and in their profile. A failed check marks
 * its field with the reason (or, for the username, says it in a toast) and gives false.
 */
public final class InputValidator {

    /** shortest password the platform takes */
    public static final int MIN_PASSWORD_LENGTH = 6;

    private InputValidator() {
    }

    public static boolean isValidEmail(CharSequence email) {
        return !EmptyUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A username of allowed length and characters (letters, digits, '.' and '_', beginning and
     * ending with a letter or digit, no two separators in a row).
     */
    public static boolean isValidUsername(String username) {
        return Profile.isUsernameLongEnough(username) && !Profile.isUsernameTooLong(username)
                && SpanUtils.hasValidCharacters(username) && SpanUtils.hasValidStart(username)
                && SpanUtils.hasValidEnd(username) && !SpanUtils.containsInvalidSequence(username);
    }

    /**
     * Checks username, email and password of a registration or login form.
     */
    public static boolean validate(Activity activity, String username, EditText emailField, EditText passwordField) {
        if (!Profile.isUsernameLongEnough(username) || Profile.isUsernameTooLong(username)) {
            Toast.makeText(activity, R.string.invalid_username_length, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isValidUsername(username)) {
            Toast.makeText(activity, R.string.invalid_username, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isValidEmail(emailField.getText())) {
            emailField.setError(activity.getString(R.string.no_valid_mail_supplied));
            emailField.requestFocus();
            return false;
        }
        return validatePassword(passwordField, Integer.MAX_VALUE, Gravity.CENTER);
    }

    /**
     * A password of MIN_PASSWORD_LENGTH up to maxLength characters; otherwise the field shows the
     * rule and a toast says it at the given gravity (e.g. Gravity.END).
     */
    public static boolean validatePassword(EditText passwordField, int maxLength, int gravity) {
        int length = passwordField.getText() == null ? 0 : passwordField.getText().length();
        if (length >= MIN_PASSWORD_LENGTH && length <= maxLength) {
            passwordField.setError(null);
            return true;
        }
        String message = passwordField.getContext().getString(R.string.invalid_password_format);
        passwordField.setError(message);
        passwordField.requestFocus();
        Toast toast = Toast.makeText(passwordField.getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
        return false;
    }
}
