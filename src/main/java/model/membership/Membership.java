package model.membership;

import java.util.Date;
import java.util.List;

import app.ui.EmptyUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Object to store information about a users membership.
 */
public class Membership {
	@SerializedName("_id")
	public String _id;

	@SerializedName("start_date")
	public Date startDate;

	@SerializedName("status")
	public String status;

	@SerializedName("membership_periods")
	public List<MembershipPeriod> membership_periods;

	@SerializedName("profile")
	public String profile;

	@SerializedName("is_multimember")
	public boolean is_multimember;

	@SerializedName("multi_limit")
	public int multi_limit;

	@SerializedName("membership_case")
	public String membership_case;

	@SerializedName("validity_type")
	public String validity_type;

	@SerializedName("total_periods")
	public int total_periods;

	/**
	 * Holds the expiration_date value.
	 */
	@SerializedName("expiration_date")
	public Date endDate;

	@SerializedName("created")
	public Date created;

	// is the fee paid in advance or in arrears?
	@SerializedName("pay_in_advance")
	public boolean pay_in_advance;

	// which currency are we using
	@SerializedName("currency")
	public String currency;

	@SerializedName("temp_costs")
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
