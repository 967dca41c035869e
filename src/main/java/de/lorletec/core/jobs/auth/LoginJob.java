/*
 * Logs a user in from values gathered in a LoginParams builder. createParams starts the builder,
 * its setters chain, and build passes the builder to the LoginJob constructor, which stores it as
 * jobParams. loadResult then picks one of three login paths from those values. The response is
 * delivered through a LoginCallback tagged with AuthAction.Login.
 */
package de.lorletec.core.jobs.auth;

import androidx.annotation.NonNull;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.LoginResponse;

import actions.AuthAction;
import app.auth.LoginRequest;
import app.login.LoginCallback;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Async login for a given user. Supports login by token or by mail and password.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class LoginJob extends BaseJob<LoginResponse> {

	public LoginJob(LoginParams params) {
		super(params);
	}

	/**
	 * Generates builder for LoginJob
	 * @param eventId See {@link PermissionCheck}
	 */
	public static LoginParams createParams(String eventId) {
		return new LoginParams(eventId);
	}

	@NonNull
	@Override
	protected PermissionCheck<LoginResponse> createResultHolder() {
		return new LoginCallback(AuthAction.Login, eventId);
	}

	@Override
	protected LoginResponse loadResult() {
		// The cast holds because the only constructor accepts a LoginParams.
		LoginParams jobParams = (LoginParams) this.jobParams;
		// Auto login is checked first and wins even when mail is empty. It uses the LoginRequest
		// form that takes a boolean true in place of the token.
		if (jobParams.autoLogin) {
			return authService.login(new LoginRequest(jobParams.mail, jobParams.password, true), true);
		}
		// With no mail and no auto login, a silent login is started and the job's result is null.
		if (EmptyUtils.isEmpty(jobParams.mail)) {
			authService.loginSilently(false);
			return null;
		}
		// Mail and token may both be set here; the password may be null when only a token is
		// supplied.
		return authService.login(new LoginRequest(jobParams.mail, jobParams.password, jobParams.token), true);
	}

	/**
	 * Builder class for {@link LoginJob}
	 */
	public static class LoginParams extends JobParams {

		public String mail;
		public String password;
		public String token;
		public boolean autoLogin;

		public LoginParams(String eventId) {
			super(eventId);
		}

		@Override
		public LoginJob build() {
			return new LoginJob(this);
		}

		/**
		 * Login token.
		 */
		public LoginParams setToken(String token) {
			this.token = token;
			return this;
		}

		/**
		 * Set auto login.
		 */
		public LoginParams setAutoLogin() {
			this.autoLogin = true;
			return this;
		}

		/**
		 * Set login password.
		 */
		public LoginParams setPassword(String password) {
			this.password = password;
			return this;
		}

		/**
		 * Login mail.
		 */
		public LoginParams setMail(String mail) {
			this.mail = mail;
			return this;
		}
	}
}
