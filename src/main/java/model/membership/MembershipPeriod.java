/*
 * Gson-mapped payment period; Membership.getPaymentDate treats one with an empty order as unpaid.
 */
package model.membership;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class MembershipPeriod {

	@SerializedName("order")
	public String order;

	@SerializedName("payment_date")
	public Date payment_date;
}
