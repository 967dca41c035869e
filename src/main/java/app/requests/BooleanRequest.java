/*
 * Types PermissionCheck to Boolean and passes its callback string straight to the superclass.
 */
package app.requests;

import app.network.PermissionCheck;

/**
 * Parameter Boolean and callback
 */
public class BooleanRequest extends PermissionCheck<Boolean> {
    public BooleanRequest(String callback) {
        super(callback);
    }
}
