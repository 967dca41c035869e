package requests2;

import app.network.PermissionCheck;

/**
 * Generic class for actions that return no data
 */
public class VoidActionRequest extends PermissionCheck<Void> {

    /**
     * Same shape as VoidRequest: a Void result and only the toast text.
     */
    public VoidActionRequest(String toast) {
        super(toast);
    }
}
