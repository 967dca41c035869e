/*
 * Registers a new user by passing the stored RegistrationRequest to the auth service's register
 * call. The resulting LoginResponse is delivered through a LoginCallback tagged with
 * AuthAction.Register.
 */
package de.lorletec.core.jobs.auth;

import androidx.annotation.NonNull;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.LoginResponse;

import actions.AuthAction;
import app.auth.RegistrationRequest;
import app.login.LoginCallback;
import app.network.PermissionCheck;

/**
 * Async registration for a given user.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class RegisterJob extends BaseJob<LoginResponse> {

	// Stored by reference, so loadResult sends whatever state this object holds at the moment the
	// job runs.
	private final RegistrationRequest registrationData;

	/**
	 * @param registrationData Registration data
	 * @param eventId See {@link PermissionCheck}
	 */
	public RegisterJob(RegistrationRequest registrationData, String eventId) {
		super(eventId);
		this.registrationData = registrationData;
	}

	@Override
	@NonNull
	protected PermissionCheck<LoginResponse> createResultHolder() {
		return new LoginCallback(AuthAction.Register, eventId);
	}

	@Override
	protected LoginResponse loadResult() {
		return authService.register(registrationData);
	}
}
