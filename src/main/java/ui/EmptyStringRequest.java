/*
 * String-result request whose protected constructor passes a null request id.
 */
package ui;

import app.network.PermissionCheck;

public class EmptyStringRequest extends PermissionCheck<String> {

    protected EmptyStringRequest() {
        super(null);
    }
}
