package model.membership;

import ob.c_2;

/**
 * auto_renewal is a primitive, so it is false unless assigned.
 */
public class MembershipCase {
	@c_2("id")
	public String id;

	@c_2("auto_renewal")
	public boolean auto_renewal;
}
