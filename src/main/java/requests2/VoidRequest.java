package requests2;

import app.network.PermissionCheck;

/**
 * Generic class for API calls that return no data
 */
public class VoidRequest extends PermissionCheck<Void> {

    /**
     * The result type is Void, and only the toast text goes to the superclass.
     */
    public VoidRequest(String toast) {
        super(toast);
    }
}
