/*
 * Request with no result value that carries the text given at construction.
 */
package ui;

import app.network.PermissionCheck;

public class SendMessageRequest extends PermissionCheck<Void> {

    public String text;

    public SendMessageRequest(String requestId, String text) {
        super(requestId);
        this.text = text;
    }
}
