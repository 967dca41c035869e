/*
 * Types PermissionCheck to Void, always with a null callback.
 */
package app.requests;

import app.network.PermissionCheck;

public class EmptyRequest extends PermissionCheck<Void> {
    /**
     * Being protected, only subclasses or this package can create one.
     */
    protected EmptyRequest() {
        super(null);
    }
}
