/*
 * Types PermissionCheck to Void, passing its callback string up.
 */
package app.requests;

import app.network.PermissionCheck;

/**
 * VoidRequest (callback)
 */
public class VoidRequest extends PermissionCheck<Void> {
    public VoidRequest(String callback) {
        super(callback);
    }
}
