/*
 * Pairs an email with a profile id, both set by the constructor and serialized by Gson.
 */
package model.membership;

import com.google.gson.annotations.SerializedName;

public class ProfileRef {
	@SerializedName("email")
	public String email;

	@SerializedName("profileId")
	public String profileId;

	public ProfileRef(String email, String profileId) {
		this.email = email;
		this.profileId = profileId;
	}
}
