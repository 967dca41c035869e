/*
 * Request for a list of conversations, identified only by requestId.
 */
package ui;

import app.network.PermissionCheck;

import de.lorletec.core.model.conversation.Conversation;

import java.util.List;

public class ConversationsRequest extends PermissionCheck<List<Conversation>> {
    public ConversationsRequest(String requestId) {
        super(requestId);
    }
}
