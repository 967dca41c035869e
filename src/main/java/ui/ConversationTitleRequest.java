/*
 * Request with a String result and a public title field.
 */
package ui;

import app.network.PermissionCheck;

public class ConversationTitleRequest extends PermissionCheck<String> {

    public String title;

    public ConversationTitleRequest(String requestId) {
        super(requestId);
    }
}
