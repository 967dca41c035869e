package model.membership;

import ob.c_2;

public class CurrencySettings {
	@c_2("separator_before_decimal")
	public String separator_before_decimal;

	@c_2("price_separator")
	public String price_separator;

	@c_2("currency_position")
	public String currency_position;

	@c_2("currency")
	public String currency;

	/**
	 * This is a boxed Boolean and may be null, unlike the primitive passport flag below.
	 */
	@c_2("bank_data_mandatory")
	public Boolean bank_data_mandatory;

	@c_2("passport_number_mandatory")
	public boolean passport_number_mandatory;

	public CurrencySettings(boolean bankDataMandatory) {
		this.bank_data_mandatory = bankDataMandatory;
	}
}
