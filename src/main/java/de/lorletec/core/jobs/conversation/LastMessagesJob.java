/*
 * Fetches the last message of each conversation, filtered by member id, by conversation type name
 * and by title, and hands the list to a ConversationsRequest for eventId.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;

import java.util.List;

import ui.ConversationsRequest;
import conversation.ConversationType;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Load Convo Meta List
 */
public class LastMessagesJob extends BaseJob<List<Conversation>> {

    ConversationApi conversationService;

    private String memberId;

    private String convType;
    private String convTitle;

    public LastMessagesJob(String eventId) {
		super(eventId);
	}

    @Override
    protected PermissionCheck<List<Conversation>> createResultHolder() {
        return new ConversationsRequest(eventId);
    }

    @Override
    protected List<Conversation> loadResult() {
        if (EmptyUtils.isEmpty(convTitle)) {
            // empty search text means "null" => no search
            convTitle = null;
        }
        // The arguments 1 and 0 are passed as they stand, and the response is returned unchanged,
        // null included.
        return conversationService.getLastMessageForEachConversation(memberId, convType, convTitle, 1, 0).response;
	}

    /**
     * type must not be null, because its name field is read at once into convType; the
     * one-argument constructor instead leaves all three filters null.
     */
    public LastMessagesJob(String eventId, ConversationType type, String convTitle, String memberId) {
        super(eventId);
        this.memberId = memberId;
        this.convType = type.name;
        this.convTitle = convTitle;
    }
}
