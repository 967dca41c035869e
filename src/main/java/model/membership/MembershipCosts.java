package model.membership;

import ob.c_2;

/**
 * Primitive floats: an unset fee reads as 0, never null.
 */
public class MembershipCosts {
	@c_2("fee")
	public float fee;
	@c_2("original_fee")
	public float original_fee;
}
