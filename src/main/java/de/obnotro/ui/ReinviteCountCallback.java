/*
 * Handles the count the reinvite adapter reports: it hides the owner's reinvite list once the
 * adapter is empty, and on a count of exactly 1 it passes the task's config URL to onReinvited.
 */
package de.obnotro.ui;

import app.callback.Callback;

class ReinviteCountCallback implements Callback<Integer> {
	final ReinviteSetupTask setupTask;

	ReinviteCountCallback(final ReinviteSetupTask task) {
		super();
		this.setupTask = task;
	}

	@Override
	public void onSuccess(Integer n) {
		if (VideoChatImpl.getReinviteAdapter(setupTask.owner).isEmpty()) {
            VideoChatImpl.getReinviteListView(setupTask.owner).setVisibility(8);
		}
		if (n == 1) {
            setupTask.owner.onReinvited(setupTask.config.url);
		}
	}
}
