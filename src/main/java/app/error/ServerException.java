/*
 * Subclass of ServiceException that adds nothing and forwards its four constructor strings
 * unchanged.
 */
package app.error;

public class ServerException extends ServiceException {

    public ServerException(String detail, String message, String value, String details) {
        super(detail, message, value, details);
    }
}
