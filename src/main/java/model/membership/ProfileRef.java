package model.membership;

import ob.c_2;

public class ProfileRef {
	@c_2("email")
	public String email;

	@c_2("profileId")
	public String profileId;

	/**
	 * Both values are stored as given, and nulls are accepted.
	 */
	public ProfileRef(String email, String profileId) {
		this.email = email;
		this.profileId = profileId;
	}
}
