/*
 * Links a mail-and-password account to the given access token by calling the auth service's
 * linkAccounts with all three values. The returned LoginResponse is delivered through a
 * LoginCallback tagged with AuthAction.Link, unlike the Login and Register actions used by the
 * sibling jobs.
 */
package de.lorletec.core.jobs.auth;

import androidx.annotation.NonNull;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.LoginResponse;

import actions.AuthAction;
import app.login.LoginCallback;
import app.network.PermissionCheck;

/**
 * Async account linking for a given user.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class LinkAccountsJob extends BaseJob<LoginResponse> {

	private final String accessToken;
	private final String mail;
	private final String password;

	public LinkAccountsJob(String accessToken, String mail, String password, String eventId) {
		super(eventId);
		this.accessToken = accessToken;
		this.mail = mail;
		this.password = password;
	}

	@NonNull
	@Override
	protected PermissionCheck<LoginResponse> createResultHolder() {
		return new LoginCallback(AuthAction.Link, eventId);
	}

	@Override
	protected LoginResponse loadResult() {
		return authService.linkAccounts(accessToken, mail, password);
	}
}
