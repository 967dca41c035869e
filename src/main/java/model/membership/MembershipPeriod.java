package model.membership;

import java.util.Date;

import ob.c_2;

/**
 * A period with an empty order is the one Membership.getPaymentDate returns.
 */
public class MembershipPeriod {

	@c_2("order")
	public String order;

	@c_2("payment_date")
	public Date payment_date;
}
