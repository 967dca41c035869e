/*
 * Gson-mapped membership fee pair: the current fee and the original fee.
 */
package model.membership;

import com.google.gson.annotations.SerializedName;

public class MembershipCosts {
	@SerializedName("fee")
	public float fee;
	@SerializedName("original_fee")
	public float original_fee;
}
