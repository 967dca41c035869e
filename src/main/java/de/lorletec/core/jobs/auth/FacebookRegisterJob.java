package de.lorletec.core.jobs.auth;

import androidx.annotation.NonNull;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.LoginResponse;

import app.auth.UserAccount;
import app.login.PendingLoginCallback;
import app.network.PermissionCheck;

/**
 * Async registration for a given Facebook account.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class FacebookRegisterJob extends BaseJob<LoginResponse> {

	private final String accessToken;
	private final UserAccount facebookData;

	/**
	 * @param accessToken Facebook access token
	 * @param facebookData User information from Facebook
	 * @param eventId See {@link PermissionCheck}
	 */
	public FacebookRegisterJob(String accessToken, UserAccount facebookData, String eventId) {
		super(eventId);
		this.accessToken = accessToken;
		this.facebookData = facebookData;
	}

	@NonNull
	@Override
	protected PermissionCheck<LoginResponse> createResultHolder() {
		// Same holder setup as FacebookLoginJob: the token and account data ride along with the
		// result regardless of outcome.
		PendingLoginCallback callback = new PendingLoginCallback(eventId);
		callback.accessToken = accessToken;
		callback.account = facebookData;
		return callback;
	}

	@Override
	protected LoginResponse loadResult() {
		// Unlike the Facebook login, registration sends the account data together with the token.
		return authService.registerWithFacebook(accessToken, facebookData);
	}
}
