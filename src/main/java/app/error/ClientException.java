/*
 * Subclass of ServiceException that adds nothing and forwards its four constructor strings
 * unchanged.
 */
package app.error;

public class ClientException extends ServiceException {

    public ClientException(String detail, String message, String value, String details) {
        super(detail, message, value, details);
    }
}
