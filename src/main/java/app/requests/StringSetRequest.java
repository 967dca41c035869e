/*
 * Types PermissionCheck to a HashSet of strings, passing the callback up.
 */
package app.requests;

import app.network.PermissionCheck;

import java.util.HashSet;

public class StringSetRequest extends PermissionCheck<HashSet<String>> {

    public StringSetRequest(String callback) {
        super(callback);
    }
}
