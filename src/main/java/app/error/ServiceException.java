/*
 * Error result built on PermissionCheck<String>: the message goes to the parent constructor, and a
 * non-empty detail also sets the inherited detail field and a wrapped Exception cause.
 */
package app.error;

import app.network.PermissionCheck;
import app.ui.EmptyUtils;

public class ServiceException extends PermissionCheck<String> {

    public String details;

    public ServiceException(String detail, String message, String value, String details) {
        super(message);
        if (!EmptyUtils.isEmpty(detail)) {
            this.detail = detail;
            this.cause = new Exception(detail);
        }
        this.value = value;
        this.details = details;
    }
}
