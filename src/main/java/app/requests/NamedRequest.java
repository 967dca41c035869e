/*
 * Types PermissionCheck to Void and adds public mutable name and count fields.
 */
package app.requests;

import app.network.PermissionCheck;

public class NamedRequest extends PermissionCheck<Void> {
    public String name;
    public int count;

    public NamedRequest(String callback) {
        super(callback);
    }
}
