/*
 * Types PermissionCheck to Integer, passing its callback string to the superclass.
 */
package app.requests;

import app.network.PermissionCheck;

public class IntegerRequest extends PermissionCheck<Integer> {
    public IntegerRequest(String callback) {
        super(callback);
    }
}
