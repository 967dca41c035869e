package app.login;

import android.content.Context;
import android.widget.Toast;

import de.lorletec.api.ApiException;
import de.lorletec.core.model.LoginResponse;

import app.api.response.ApiError;
import app.api.response.ApiResponse;
import app.api.response.ErrorMessages;
import actions.AuthAction;
import logging.Logger;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Holds the result of a login request; {@link #showErrors(Context)} displays its error messages.
 */
public class LoginCallback extends PermissionCheck<LoginResponse> {

    /**
     * May be null. PendingLoginCallback always passes null here.
     */
    public AuthAction action;

    public LoginCallback(AuthAction action, String tag) {
        super(tag);
        this.action = action;
    }

    /**
     * @return true in case LoginResponse is available.
     * Use {@link LoginResponse#isUserConfirmed()} for checking user confirmation
     */
    public boolean hasResponse() {
        return value != null;
    }

    /**
     * @return true when this answers the request of eventId and the login succeeded
     */
    public boolean succeededFor(String eventId) {
        return hasPermission(eventId) && hasNoCause();
    }

    /**
     * @return true when LoginResponse is available and confirmed
     */
    public boolean isUserConfirmed() {
        return value != null && value.isUserConfirmed();
    }

    /**
     * Shows one long toast per displayable error. Every error is logged first, so skipped codes
     * still reach the log.
     */
    public void showErrors(Context context) {
        // check if there are any errors to display
        if (value == null || EmptyUtils.isEmpty(value.errors)) {
            return;
        }
        for (Throwable t : value.errors) {
            Logger.logError(t);
            String errorMsg;
            if (t instanceof ApiException) {
                ApiException ae = (ApiException) t;
                ApiResponse<?> ar = ae.error;

                // these codes and the unauthorized status are not shown
                if (ar.code == 4412 || ar.status == 401 || ar.code == 4400) {
                    continue;
                }

                // first check the error code from the array
                String errorPath;

                // errorCode, errorMessage and errorKey are overwritten for each error. After the
                // loop they hold the last API error that was not skipped.
                if (!EmptyUtils.isEmpty(ar.errors)) {
                    ApiError apiError = ar.errors.get(0);
                    // Only the first entry is read. An empty code or message falls back to the
                    // response's own, and an empty path falls back to field.
                    this.messageResId = EmptyUtils.isZero(apiError.code) ? ar.code : apiError.code;
                    this.detail = EmptyUtils.isEmpty(apiError.message) ? ar.message : apiError.message;
                    this.messageKey = EmptyUtils.isEmpty(apiError.path) ? apiError.field : apiError.path;
                } else {
                    this.messageResId = ar.code;
                    this.detail = ar.message;
                    this.messageKey = null;
                }
                if (EmptyUtils.isEmpty(detail)) {
                    // If the message is still empty after the fallbacks, the exception resolves
                    // one from the context.
                    detail = ae.resolveMessage(context);
                }

                errorPath = messageKey;

                errorMsg = ErrorMessages.errorMessageFor(context, messageResId, errorPath, detail, true);

            } else {
                // Other errors show their localized message directly. An empty one produces no
                // toast.
                errorMsg = t.getLocalizedMessage();
            }

            // ignore empty messages
            if (!EmptyUtils.isEmpty(errorMsg)) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

}
