/*
 * Tells the server to mark one conversation's messages as read; with an empty eventId and
 * publishResult off, the job runs only for that call.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;

/**
 *  Marks the conversation as read
 */
public class MarkReadJob extends BaseJob<Void> {

	ConversationApi conversationApi;

    private final String conversationId;

	public MarkReadJob(String conversationId) {
		super("");
		publishResult = false;
		this.conversationId = conversationId;
	}

	@Override
	protected Void loadResult() {
		conversationApi.markMessageAsRead(conversationId);
		return null;
	}
}
