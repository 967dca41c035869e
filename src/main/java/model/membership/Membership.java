package model.membership;

import java.util.Date;
import java.util.List;

import app.ui.EmptyUtils;
import ob.c_2;

/**
 * Object to store information about a users membership.
 */
public class Membership {
	@c_2("_id")
	public String _id;

	@c_2("start_date")
	public Date startDate;

	@c_2("status")
	public String status;

	@c_2("membership_periods")
	public List<MembershipPeriod> membership_periods;

	@c_2("profile")
	public String profile;

	@c_2("is_multimember")
	public boolean is_multimember;

	@c_2("multi_limit")
	public int multi_limit;

	@c_2("membership_case")
	public String membership_case;

	@c_2("validity_type")
	public String validity_type;

	@c_2("total_periods")
	public int total_periods;

	/**
	 * Holds the expiration_date value.
	 */
	@c_2("expiration_date")
	public Date endDate;

	@c_2("created")
	public Date created;

	// is the fee paid in advance or in arrears?
	@c_2("pay_in_advance")
	public boolean pay_in_advance;

	// which currency are we using
	@c_2("currency")
	public String currency;

	@c_2("temp_costs")
	public MembershipCosts membershipCosts;

	/**
	 * Payment date of the first period that has no order yet
	 */
	public Date getPaymentDate() {
		if (EmptyUtils.isEmpty(membership_periods))
			return null;

		// Periods are checked in list order. The result is null when every period already has an
		// order.
		for (MembershipPeriod mp : membership_periods)
			if (EmptyUtils.isEmpty(mp.order))
				return mp.payment_date;

		return null;
	}

	/**
	 * Checks if this membership was declined, canceled or has finished
	 */
	public boolean isClosed() {
		// Any other status, including null, counts as not closed.
		return "declined_by_admin".equals(status)
			|| "payment_declined".equals(status)
			|| "canceled".equals(status)
			|| "finished".equals(status);
	}

	public boolean isPayInAdvance() {
		return pay_in_advance;
	}
}
