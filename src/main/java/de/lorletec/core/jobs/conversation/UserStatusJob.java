/*
 * Sends a presence change through the conversation service only when the app preferences report a
 * logged-in user; the job has an empty eventId and publishing switched off.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.service.ConversationService;
import de.lorletec.core.jobs.BaseJob;

import app.profile.model.Presence;

public class UserStatusJob extends BaseJob<Void> {
	ConversationService conversationService;

	private final Presence userStatus;

	public UserStatusJob(Presence userStatus) {
		super("");
		this.userStatus = userStatus;
		publishResult = false;
	}

	@Override
	protected Void loadResult() {
		if (prefs.getAppPreferences().isLoggedIn()) {
			conversationService.changeUserStatus(userStatus);
		}
		return null;
	}
}
