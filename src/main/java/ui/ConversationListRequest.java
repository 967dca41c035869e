/*
 * Request for a list of conversations that passes loadMore and requestId to PermissionCheck.
 */
package ui;

import app.network.PermissionCheck;

import de.lorletec.core.model.conversation.Conversation;

import java.util.List;

public class ConversationListRequest extends PermissionCheck<List<Conversation>> {
    public ConversationListRequest(int loadMore, String requestId) {
        super(loadMore, requestId);
    }
}
