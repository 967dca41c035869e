package de.lorletec.core.jobs.auth;

import androidx.annotation.NonNull;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.LoginResponse;

import app.auth.LoginRequest;
import app.auth.UserAccount;
import app.login.PendingLoginCallback;
import app.network.PermissionCheck;

/**
 * Async login with a given Facebook account.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class FacebookLoginJob extends BaseJob<LoginResponse> {

	private final String accessToken;
	private final UserAccount facebookData;

	/**
	 * @param accessToken Facebook access token
	 * @param facebookData User information from Facebook
	 * @param eventId See {@link PermissionCheck}
	 */
	public FacebookLoginJob(String accessToken, UserAccount facebookData, String eventId) {
		super(eventId);
		this.accessToken = accessToken;
		this.facebookData = facebookData;
	}

	@NonNull
	@Override
	protected PermissionCheck<LoginResponse> createResultHolder() {
		// The access token and Facebook data travel with the result holder, so the receiver still
		// has them whatever the outcome.
		PendingLoginCallback callback = new PendingLoginCallback(eventId);
		callback.accessToken = accessToken;
		callback.account = facebookData;
		return callback;
	}

	@Override
	protected LoginResponse loadResult() {
		// Only the access token is sent; facebookData is not part of the login request.
		return authService.login(new LoginRequest(accessToken), true);
	}
}
