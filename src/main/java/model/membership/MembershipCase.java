/*
 * Gson-mapped membership case: its id and an auto-renewal flag.
 */
package model.membership;

import com.google.gson.annotations.SerializedName;

public class MembershipCase {
	@SerializedName("id")
	public String id;

	@SerializedName("auto_renewal")
	public boolean auto_renewal;
}
